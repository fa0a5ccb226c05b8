/*
 * Receives the result of the GetCsLangPaten query that QuotaCheckRunnable sends. On failure it
 * dismisses the adapter's loading dialog if it is showing. On success it runs CartQuotaRunnable on
 * the UI thread of the adapter's Activity context.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Activity;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import e_mart.enseval.e_martenseval_prod_v2.GetCsLangPatenQuery;

class CartQuotaCallback extends ApolloCall.Callback<GetCsLangPatenQuery.GetCsLangPatenData> {
    final QuotaCheckRunnable runnable;

    CartQuotaCallback(QuotaCheckRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onFailure(ApolloException e) {
        e.toString();
        // The adapter is reached through the chain of callbacks that created this one, back to the
        // UpdateClickListener that started the update.
        if (runnable.callback.listener.adapter.loadingDialog.isShowing()) {
            runnable.callback.listener.adapter.loadingDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Response<GetCsLangPatenQuery.GetCsLangPatenData> response) {
        ((Activity)runnable.callback.listener.adapter.context).runOnUiThread(
                new CartQuotaRunnable(this, response));
    }
}
