/*
 * Runs on the UI thread after a failed price-calculation request for a new cart line. It logs the
 * Volley error and shows its text in a long toast. Nothing is written to the cart.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.util.Log;
import android.widget.Toast;

class ItemPriceErrorRunnable implements Runnable {
    final ItemPriceErrorListener errorListener;
    final com.android.volley.VolleyError error;

    ItemPriceErrorRunnable(ItemPriceErrorListener errorListener, com.android.volley.VolleyError error) {
        this.errorListener = errorListener;
        this.error = error;
    }

    @Override
    public void run() {
        Log.e("TAG", "onResponse: ", this.error);
        Toast.makeText(this.errorListener.runnable.callback.listener.task.adapter.context, "Error" + String.valueOf(this.error), Toast.LENGTH_LONG).show();
    }
}
