/*
 * Only closes the quota message dialog; the add does not continue from it.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.DialogInterface;

class OrderLimitCancelListener implements DialogInterface.OnClickListener {
    OrderLimitCancelListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
