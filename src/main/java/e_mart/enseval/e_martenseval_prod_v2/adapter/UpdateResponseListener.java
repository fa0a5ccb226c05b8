/*
 * Handles a successful GetListQPCal Volley request. It carries the parsed quantity and salurCode
 * from CartQuotaRunnable and passes the raw body to UpdateResponseRunnable on the UI thread.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Activity;

import com.android.volley.Response;

class UpdateResponseListener implements Response.Listener<String> {
    final CartQuotaRunnable runnable;
    final int quantity;
    final String salurCode;

    UpdateResponseListener(CartQuotaRunnable runnable, int quantity, String salurCode) {
        this.runnable = runnable;
        this.quantity = quantity;
        this.salurCode = salurCode;
    }

    @Override
    public void onResponse(String body) {
        ((Activity) runnable.callback.runnable.callback.listener.adapter.context).runOnUiThread(
                new UpdateResponseRunnable(this, body));
    }
}
