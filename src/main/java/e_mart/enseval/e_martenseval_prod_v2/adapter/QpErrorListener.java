/*
 * Receives a failed GetListQPCal request for a product already in the cart and runs
 * QpErrorRunnable on the UI thread through the adapter's Activity, reached via the confirm
 * listener's chain.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Activity;

class QpErrorListener implements com.android.volley.Response.ErrorListener {
    final ConfirmExistingAddListener confirmListener;

    QpErrorListener(ConfirmExistingAddListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        ((Activity) this.confirmListener.runnable.callback.listener.task.adapter.context).runOnUiThread(new QpErrorRunnable(this, error));
    }
}
