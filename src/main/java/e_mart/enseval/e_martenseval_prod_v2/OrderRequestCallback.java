/*
 * Receives the result of the GetCsLangPaten query started by QuotaCheckRunnable. On success it
 * hands the response to an OrderResponseRunnable posted to the activity's UI thread; on failure it
 * only calls toString on the exception.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import com.apollographql.apollo.ApolloCall;

class OrderRequestCallback extends ApolloCall.Callback<GetCsLangPatenQuery.GetCsLangPatenData> {

    final QuotaCheckRunnable checkRunnable;

    OrderRequestCallback(QuotaCheckRunnable checkRunnable) {
        this.checkRunnable = checkRunnable;
    }

    @Override
    public void onFailure(com.apollographql.apollo.exception.ApolloException exception) {
        exception.toString();
    }

    @Override
    public void onResponse(final com.apollographql.apollo.api.Response<GetCsLangPatenQuery.GetCsLangPatenData> response) {
        // The runnable gets this callback, so it can reach the activity and the entered quantity
        // through checkRunnable.
        checkRunnable.quotaCallback.clickListener.activity.runOnUiThread(new OrderResponseRunnable(this, response));
    }

}
