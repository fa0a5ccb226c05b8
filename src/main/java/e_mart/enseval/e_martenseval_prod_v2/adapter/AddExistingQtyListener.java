/*
 * Handles the Yes button of the dialog that asks whether to add to a product already in the cart,
 * on the locally priced path. It reads the existing cart row, adds the entered quantity to the
 * stored one, rewrites quantity and totals in place, and logs the change as an update. The adapter
 * and product are reached through the ShipInfoRunnable chain passed in.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.widget.Toast;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.util.List;
import java.util.Map;

class AddExistingQtyListener implements DialogInterface.OnClickListener {
    final ShipInfoRunnable runnable;
    final String inputQty;
    final String secondCode;

    AddExistingQtyListener(ShipInfoRunnable runnable, String inputQty, String secondCode) {
        this.runnable = runnable;
        this.inputQty = inputQty;
        this.secondCode = secondCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        ContentValues cv_order_now = new ContentValues();
        String sqlSelect = "Select * From tOrderCart Where CartProductCode = " + DatabaseUtils.sqlEscapeString(this.runnable.callback.listener.product.getProductCode());
        DatabaseManager db = new DatabaseManager(this.runnable.callback.listener.task.adapter.context);
        List<Map<String, String>> data = db.queryToMaps(sqlSelect);
        db.close();
        DatabaseManager db2 = new DatabaseManager(this.runnable.callback.listener.task.adapter.context);
        ContentValues contentValues = new ContentValues();
        // Assumes the row exists: ShipInfoRunnable shows this dialog only after finding one, and
        // data.get(0) throws on an empty list. CartPrice must be an integer string for
        // Integer.parseInt.
        Integer preVal = Integer.valueOf(Integer.parseInt(String.valueOf(data.get(0).get("CartQuantity"))));
        Integer cartPrice = Integer.valueOf(Integer.parseInt(data.get(0).get("CartPrice")));
        // Totals are recomputed from the current list price, with no discount. Example: stored 6,
        // input "6" and price "10000" give 12 and 120000. The price string must have no decimal
        // part here.
        final Integer val3 = preVal + Integer.parseInt(this.inputQty);
        final Integer val4 = Integer.parseInt(this.runnable.callback.listener.product.getPriceList()) * val3;
        contentValues.put("CartQuantity", val3);
        contentValues.put("CartSubTotal", val4);
        contentValues.put("totalFinal", val4);
        // The WHERE clause matches every cart row with this product code, escaped with
        // sqlEscapeString.
        db2.update("tOrderCart", contentValues, "CartProductCode = " + DatabaseUtils.sqlEscapeString(this.runnable.callback.listener.product.getProductCode()), null);
        Toast.makeText(this.runnable.callback.listener.task.adapter.context, "Di Tambahkan " + Integer.parseInt(this.inputQty) + " Pada " + this.runnable.callback.listener.product.getCategoryCode(), Toast.LENGTH_SHORT).show();
        // Logged with the "UpdateFromOrder" tag and the new total quantity, not the amount just
        // added.
        AppUtils.recordCartActivity(this.runnable.callback.listener.task.adapter.context, AppUtils.getUsername(this.runnable.callback.listener.task.adapter.context), this.runnable.callback.listener.product.getProductCode(), this.runnable.callback.listener.product.getCategoryCode(), this.runnable.callback.listener.task.adapter.stockQty, Double.valueOf(this.runnable.callback.listener.product.getPriceList()), this.secondCode, val3, val4.doubleValue(), val4.doubleValue(), AppUtils.getShipTo(this.runnable.callback.listener.task.adapter.context), AppUtils.getOrgId(this.runnable.callback.listener.task.adapter.context), "UpdateFromOrder");
    }
}
