/*
 * Acts on the quota answer on the UI thread. It closes the loading dialog, then either shows the
 * quota message and stops, or continues the add through ProductAdapter.fetchListPrice.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import androidx.appcompat.app.AlertDialog;

import e_mart.enseval.e_martenseval_prod_v2.GetMaxProductQtyQuery;
import e_mart.enseval.e_martenseval_prod_v2.R;

class OrderLimitRunnable implements Runnable {
    final OrderLimitCallback callback;
    final com.apollographql.apollo.api.Response response;

    OrderLimitRunnable(OrderLimitCallback orderLimitCallback, com.apollographql.apollo.api.Response response) {
        this.callback = orderLimitCallback;
        this.response = response;
    }

    @Override
    public void run() {
        if (this.callback.adapter.loadingDialog.isShowing()) {
            this.callback.adapter.loadingDialog.dismiss();
        }
        // A missing data object or quota entry ends the add silently after the dialog is closed.
        if (this.response.data() == null || ((GetMaxProductQtyQuery.Data) this.response.data()).getMaxProductQty() == null) {
            return;
        }
        String vIsUsing = ((GetMaxProductQtyQuery.Data) this.response.data()).getMaxProductQty().getStatusKuota();
        String vMaxQty = ((GetMaxProductQtyQuery.Data) this.response.data()).getMaxProductQty().getSisaKuota();
        // statusKuota "Y" means a quota applies. A sisaKuota of "0" shows one fixed message, and
        // any other value, e.g. "4", is put into the other message as the remaining amount. Either
        // way the flow stops at this dialog.
        if (vIsUsing.equals("Y")) {
            if (vMaxQty.equals("0")) {
                vMaxQty = "Mohon maaf Anda melebihi batas order produk " + this.callback.product.getCategoryCode();
            } else {
                vMaxQty = "Sisa jumlah order untuk product " + this.callback.product.getCategoryCode() + " adalah " + vMaxQty;
            }
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.callback.adapter.context);
            alertDialogBuilder.setMessage(vMaxQty);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(R.string.lbl_yes, new OrderLimitCancelListener());
            alertDialogBuilder.show();
        } else {
            // Any other status continues with the quantity entered, not the combined cart quantity
            // that was sent to the quota query.
            this.callback.adapter.fetchListPrice(this.callback.qty, this.callback.product);
        }
    }
}
