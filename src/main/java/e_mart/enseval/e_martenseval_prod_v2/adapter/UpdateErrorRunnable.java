/*
 * On the UI thread, it dismisses the loading dialog if showing and shows a long toast with "Error"
 * plus the VolleyError text. The edit dialog stays open and tOrderCart is untouched, so Update can
 * be pressed again.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.widget.Toast;

import com.android.volley.VolleyError;

class UpdateErrorRunnable implements Runnable {
    final UpdateErrorListener listener;
    final VolleyError error;

    UpdateErrorRunnable(UpdateErrorListener listener, VolleyError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        if (listener.runnable.callback.runnable.callback.listener.adapter.loadingDialog.isShowing()) {
            listener.runnable.callback.runnable.callback.listener.adapter.loadingDialog.dismiss();
        }
        Toast.makeText(listener.runnable.callback.runnable.callback.listener.adapter.context , "Error" + error , Toast.LENGTH_LONG).show();
    }
}
