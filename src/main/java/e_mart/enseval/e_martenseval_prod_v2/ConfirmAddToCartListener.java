/*
 * Inserts a new cart row after the user confirms an order quantity above the product's maxQty.
 * OrderResponseRunnable builds the ContentValues and the DatabaseManager and leaves the insert to
 * this listener, which runs only when "Ya" is pressed. After the insert it logs the change as
 * "AddFromDetail", closes the product activity and shows a toast.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.Toast;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

class ConfirmAddToCartListener implements DialogInterface.OnClickListener {

    final OrderResponseRunnable responseRunnable;
    /**
     * Supplied by OrderResponseRunnable and closed here after the insert, so this listener is the
     * last user of it.
     */
    final DatabaseManager mgr;
    /**
     * Holds the complete tOrderCart row built by OrderResponseRunnable, including CartQuantity and
     * both totals.
     */
    final ContentValues values;
    final String discount;
    /**
     * harga times the entered quantity, logged as both the subtotal and the final total.
     */
    final Double subTotal;
    final String quantity;

    ConfirmAddToCartListener(OrderResponseRunnable responseRunnable,
                             DatabaseManager mgr, ContentValues values,
                             String discount, Double subTotal, String quantity) {
        this.responseRunnable = responseRunnable;
        this.mgr = mgr;
        this.values = values;
        this.discount = discount;
        this.subTotal = subTotal;
        this.quantity = quantity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The insert waits for the user's confirmation; pressing "Tidak" only cancels the dialog
        // and nothing is written.
        mgr.insert("tOrderCart", values);
        mgr.close();

        String owner = AppUtils.getOrderOwner(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity);
        AppUtils.logCartChange(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity,
                owner, responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.productCode,
                responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.productName,
                String.valueOf(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.stock),
                Double.parseDouble(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.harga),
                discount,
                Integer.parseInt(responseRunnable.requestCallback.checkRunnable.quotaCallback.quantity),
                subTotal, subTotal,
                AppUtils.getShipTo(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity),
                AppUtils.getCustomerId(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity),
                "AddFromDetail");

        responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.finish();
        // The message uses the application context, so it still shows after the activity has
        // finished.
        Toast.makeText(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.getApplicationContext(),
                        Integer.parseInt(quantity) + " Item " + responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.productName + " Masuk Keranjang ",
                Toast.LENGTH_SHORT).show();
    }
}
