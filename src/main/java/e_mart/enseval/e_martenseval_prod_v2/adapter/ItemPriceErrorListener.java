/*
 * Receives a failed GetListQPCal request for a new cart line and hands the error to
 * ItemPriceErrorRunnable on the UI thread, where the toast must run. The adapter context must be
 * an Activity for the cast.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Activity;

class ItemPriceErrorListener implements com.android.volley.Response.ErrorListener {
    final ShipInfoRunnable runnable;

    ItemPriceErrorListener(ShipInfoRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        ((Activity) this.runnable.callback.listener.task.adapter.context).runOnUiThread(new ItemPriceErrorRunnable(this, error));
    }
}
