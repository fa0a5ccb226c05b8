/*
 * Handles a failed GetListQPCal Volley request by passing the error to UpdateErrorRunnable on the
 * UI thread of the adapter's Activity context.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateErrorListener implements Response.ErrorListener {
    final CartQuotaRunnable runnable;

    UpdateErrorListener(CartQuotaRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ((Activity) runnable.callback.runnable.callback.listener.adapter.context).runOnUiThread(
                new UpdateErrorRunnable(this, error));
    }
}
