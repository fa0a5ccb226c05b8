/*
 * Receives the GetCsLangPaten answer that StockResponseListener requested for one product. A
 * response goes, with this callback, to ShipInfoRunnable on the UI thread, which decides how the
 * cart is written.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Activity;
import android.util.Log;

import e_mart.enseval.e_martenseval_prod_v2.GetCsLangPatenQuery;

/**
 * Handles the discount query. An error is logged and closes the loading dialog.
 */
class ShipInfoCallback extends com.apollographql.apollo.ApolloCall.Callback<GetCsLangPatenQuery.GetCsLangPatenData> {
    /**
     * Link back to the stock step; ShipInfoRunnable and every listener after it reach the task,
     * adapter and product through it.
     */
    final StockResponseListener listener;

    ShipInfoCallback(StockResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(com.apollographql.apollo.exception.ApolloException apiException) {
        Log.e("TAG", "onResponse: ", apiException);
        apiException.toString();
        if (this.listener.task.adapter.loadingDialog.isShowing()) {
            this.listener.task.adapter.loadingDialog.dismiss();
        }
    }

    @Override
    public void onResponse(com.apollographql.apollo.api.Response<GetCsLangPatenQuery.GetCsLangPatenData> response) {
        ((Activity) this.listener.task.adapter.context).runOnUiThread(new ShipInfoRunnable(this, response));
    }
}
