/*
 * Receives the GetMaxProductQty query result that UpdateClickListener sends, and keeps the typed
 * quantity for later steps. On failure it dismisses the loading dialog. On success it runs
 * QuotaCheckRunnable on the UI thread of the adapter's Activity context.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Activity;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import e_mart.enseval.e_martenseval_prod_v2.GetMaxProductQtyQuery;

class QuotaCheckCallback extends ApolloCall.Callback<GetMaxProductQtyQuery.Data> {
    final UpdateClickListener listener;
    /**
     * This is the trimmed quantity text from the moment of the click. CartQuotaRunnable parses it
     * for the "801" request.
     */
    final String quantity;

    QuotaCheckCallback(UpdateClickListener listener, String quantity) {
        this.listener = listener;
        this.quantity = quantity;
    }

    @Override
    public void onFailure(ApolloException e) {
        e.toString();
        if (listener.adapter.loadingDialog.isShowing()) {
            listener.adapter.loadingDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Response<GetMaxProductQtyQuery.Data> response) {
        ((Activity)listener.adapter.context).runOnUiThread(
                new QuotaCheckRunnable(this, response));
    }
}
