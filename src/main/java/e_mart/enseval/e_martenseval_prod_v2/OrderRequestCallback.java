package e_mart.enseval.e_martenseval_prod_v2;

import e.b.a.a;

/**
 * Callback for the price-list query. Successful responses are moved to the UI thread.
 */
class OrderRequestCallback extends a.a_2<GetCsLangPatenQuery.GetCsLangPatenData> {

    final QuotaCheckRunnable checkRunnable;

    OrderRequestCallback(QuotaCheckRunnable checkRunnable) {
        this.checkRunnable = checkRunnable;
    }

    @Override
    public void b(e.b.a.k.b_2 exception) {
        // Errors are only stringified, so the loading dialog shown earlier stays open on failure.
        exception.toString();
    }

    @Override
    public void f(final e.b.a.i.k_2<GetCsLangPatenQuery.GetCsLangPatenData> response) {
        checkRunnable.quotaCallback.clickListener.activity.runOnUiThread(new OrderResponseRunnable(this, response));
    }

}
