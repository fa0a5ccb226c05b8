/*
 * Closes the existing-order dialog of the locally priced path and leaves the cart row unchanged;
 * the runnable argument is ignored.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.DialogInterface;

class ExistingOrderCancelListener implements DialogInterface.OnClickListener {

    ExistingOrderCancelListener(ShipInfoRunnable runnable) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
