/*
 * Reports a failed QP calculation request from OrderResponseRunnable as a toast. A
 * NoConnectionError gets the connection-problem message and any other VolleyError gets the general
 * system-error message. The toast is shown on the activity's UI thread.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.widget.Toast;

import com.android.volley.VolleyError;

class OrderErrorListener implements com.android.volley.Response.ErrorListener {

    final OrderResponseRunnable responseRunnable;

    OrderErrorListener(OrderResponseRunnable responseRunnable) {
        this.responseRunnable = responseRunnable;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        // Posting to the UI thread ensures the toast is created on the main looper whatever thread
        // delivers the error.
        responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (volleyError instanceof com.android.volley.NoConnectionError) {
                    Toast.makeText(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.getApplicationContext(),
                            "Mohon Maaf, Terjadi Masalah Koneksi",Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.getApplicationContext(),
                            "Maaf, Terjadi Kesalahan Sistem ",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
