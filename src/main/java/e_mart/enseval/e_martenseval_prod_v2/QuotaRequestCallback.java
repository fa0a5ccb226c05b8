/*
 * Receives the GetMaxProductQty answer for OrderButtonClickListener and keeps the entered quantity
 * for the later cart steps. A success is handed to QuotaCheckRunnable on the UI thread; a failure
 * only closes the loading dialog.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import com.apollographql.apollo.ApolloCall;

class QuotaRequestCallback extends ApolloCall.Callback<GetMaxProductQtyQuery.Data> {

    final OrderButtonClickListener clickListener;
    /**
     * The text the user typed, not the cumulative total sent to the quota query.
     */
    final String quantity;

    QuotaRequestCallback(OrderButtonClickListener clickListener,
                         String quantity) {
        this.clickListener = clickListener;
        this.quantity = quantity;
    }

    @Override
    public void onFailure(com.apollographql.apollo.exception.ApolloException exception) {
        exception.toString();
        //Handle errors here
        if (clickListener.activity.loadingDialog.isShowing()) {
            clickListener.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onResponse(final com.apollographql.apollo.api.Response<GetMaxProductQtyQuery.Data> response) {
        // Handing the work to the UI thread lets QuotaCheckRunnable close dialogs and show new
        // ones there.
        clickListener.activity.runOnUiThread(new QuotaCheckRunnable(this, response));
    }
}
