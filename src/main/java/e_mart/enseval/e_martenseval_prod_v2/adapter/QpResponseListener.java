/*
 * Receives the GetListQPCal body for an existing cart line and passes it to QpResponseRunnable on
 * the UI thread. The ConfirmExistingAddListener it holds carries the combined quantity and codes.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Activity;

class QpResponseListener implements com.android.volley.Response.Listener<String> {
    final ConfirmExistingAddListener confirmListener;

    QpResponseListener(ConfirmExistingAddListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onResponse(String s) {
        ((Activity) this.confirmListener.runnable.callback.listener.task.adapter.context).runOnUiThread(new QpResponseRunnable(this, s));
    }
}
