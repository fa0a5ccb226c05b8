/*
 * Runs on the UI thread after a failed price-calculation request for an existing cart line. It
 * logs the Volley error under "TAG" and shows its text in a long toast. The cart row keeps its old
 * quantity and totals.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.util.Log;
import android.widget.Toast;

class QpErrorRunnable implements Runnable {
    final QpErrorListener errorListener;
    final com.android.volley.VolleyError error;

    QpErrorRunnable(QpErrorListener errorListener, com.android.volley.VolleyError error) {
        this.errorListener = errorListener;
        this.error = error;
    }

    @Override
    public void run() {
        Log.e("TAG", "onResponse: ", this.error);
        Toast.makeText(this.errorListener.confirmListener.runnable.callback.listener.task.adapter.context, "Error" + String.valueOf(this.error), Toast.LENGTH_LONG).show();
    }
}
