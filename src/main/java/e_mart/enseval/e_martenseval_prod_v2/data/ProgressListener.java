package e_mart.enseval.e_martenseval_prod_v2.data;

/**
 * Receives the notification count from Service/sNotification; MainActivity implements it.
 */
public interface ProgressListener {
    /**
     * A boxed Integer; unboxing it throws if null is passed.
     */
    void onProgress(Integer count);
}
