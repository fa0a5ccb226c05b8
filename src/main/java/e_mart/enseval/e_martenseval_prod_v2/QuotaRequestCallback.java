package e_mart.enseval.e_martenseval_prod_v2;

import e.b.a.a;

/**
 * Callback for the max-quota query. It keeps the quantity as typed, not the cart-combined total,
 * and later steps use that value.
 */
class QuotaRequestCallback extends a.a_2<GetMaxProductQtyQuery.Data> {

    final OrderButtonClickListener clickListener;
    final String quantity;

    QuotaRequestCallback(OrderButtonClickListener clickListener,
                         String quantity) {
        this.clickListener = clickListener;
        this.quantity = quantity;
    }

    @Override
    public void b(e.b.a.k.b_2 exception) {
        // Only the loading dialog is dismissed on error, and the user gets no message.
        exception.toString();
        //Handle errors here
        if (clickListener.activity.loadingDialog.isShowing()) {
            clickListener.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void f(final e.b.a.i.k_2<GetMaxProductQtyQuery.Data> response) {
        clickListener.activity.runOnUiThread(new QuotaCheckRunnable(this, response));
    }
}
