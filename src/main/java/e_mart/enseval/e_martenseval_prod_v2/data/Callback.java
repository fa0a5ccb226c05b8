package e_mart.enseval.e_martenseval_prod_v2.data;

/**
 * Called when an action is done; faq/ErrorFragment calls it from its retry button.
 */
public interface Callback {
    /**
     * Takes no result; the caller only learns that the action finished.
     */
    void onComplete();
}
