/*
 * Adds the newly entered quantity to a product row that is already in the tOrderCart table, when
 * the user presses "Ya" on the dialog that OrderResponseRunnable shows on its non-801 path. It
 * reads the stored row, adds the quantity, recomputes the totals from the stored CartPrice and
 * writes them back. It then logs the change as "UpdateFromDetail" and closes the product activity.
 * The activity is reached through the chain of fields from OrderResponseRunnable back to
 * OrderButtonClickListener.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.widget.Toast;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.util.List;
import java.util.Map;

class AddToCartDialogListener implements DialogInterface.OnClickListener {

    /**
     * Gives access to the activity and its product fields through the chain of callbacks that led
     * to this dialog.
     */
    final OrderResponseRunnable responseRunnable;
    /**
     * The text the user entered, not yet added to the cart quantity; it must parse as an int.
     */
    final String quantity;
    final String discount;

    AddToCartDialogListener(OrderResponseRunnable responseRunnable,
                            String quantity, String discount) {
        this.responseRunnable = responseRunnable;
        this.quantity = quantity;
        this.discount = discount;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        ContentValues values = new ContentValues();

        // The product code is escaped with sqlEscapeString because it is concatenated into the
        // WHERE clause.
        String query = "Select * From tOrderCart Where CartProductCode = " + DatabaseUtils.sqlEscapeString(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.productCode);
        DatabaseManager mgr = new DatabaseManager(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.getApplicationContext());
        List<Map<String, String>> data = mgr.queryToMaps(query);
        mgr.close();


        // A second manager is opened because the first one was closed right after the read.
        mgr = new DatabaseManager(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.getApplicationContext());

        ContentValues qty = new ContentValues();
        // The dialog is shown only after this same query returned at least one row, so data.get(0)
        // exists; CartQuantity and CartPrice must hold integer strings or parseInt throws
        // NumberFormatException.
        int qtyLama = Integer.parseInt(String.valueOf(data.get(0).get("CartQuantity")));
        int priceLama = Integer.parseInt(String.valueOf(data.get(0).get("CartPrice")));
        int newQty = (Integer.parseInt(String.valueOf(qtyLama)) + Integer.parseInt(quantity));
        // The product is computed in int arithmetic and then widened to double, e.g. CartPrice
        // 5000, CartQuantity 10 and entered quantity 5 give newQty 15 and newTotal 75000.0.
        double newTotal = priceLama * newQty;
        qty.put("CartQuantity", newQty);
        qty.put("CartSubTotal", newTotal);
        qty.put("totalFinal", newTotal);
        // Every row with this product code is updated, and both CartSubTotal and totalFinal
        // receive the same recomputed total.
        mgr.update("tOrderCart", qty, "CartProductCode = " + DatabaseUtils.sqlEscapeString(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.productCode), null);
        mgr.close();

        String owner = AppUtils.getOrderOwner(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity);
        // The log gets the new cumulative quantity and total, not just the added amount, and is
        // tagged "UpdateFromDetail" to tell it apart from first-time inserts.
        AppUtils.logCartChange(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity,
                owner, responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.productCode,
                responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.productName,
                String.valueOf(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.stock),
                Double.parseDouble(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.harga),
                discount,
                newQty,
                newTotal, newTotal,
                AppUtils.getShipTo(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity),
                AppUtils.getCustomerId(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity),
                "UpdateFromDetail");

        Toast.makeText(responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.getApplicationContext(),
                "Di Tambahkan " + Integer.parseInt(quantity) + " Pada " + responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.productName, Toast.LENGTH_SHORT).show();
        // Closing the activity ends the order flow; the toast above uses the application context,
        // so it still shows after finish.
        responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity.finish();
    }
}
