/*
 * Closes the existing-order dialog of the service-priced path without touching the cart; the
 * runnable argument is not kept.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener(ShipInfoRunnable runnable) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
