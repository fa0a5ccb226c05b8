/*
 * Receives the GetListQPCal body for a product not yet in the cart and passes it to
 * ItemPriceResponseRunnable on the UI thread. secondCode and vTotDisc carry values from the
 * GraphQL result into the stored row's Diskon and totalPPN columns.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Activity;

class ItemPriceResponseListener implements com.android.volley.Response.Listener<String> {
    final ShipInfoRunnable runnable;
    final String secondCode;
    final String vTotDisc;

    ItemPriceResponseListener(ShipInfoRunnable runnable, String secondCode, String vTotDisc) {
        this.runnable = runnable;
        this.secondCode = secondCode;
        this.vTotDisc = vTotDisc;
    }

    @Override
    public void onResponse(String s) {
        ((Activity) this.runnable.callback.listener.task.adapter.context).runOnUiThread(new ItemPriceResponseRunnable(this, s));
    }
}
