/*
 * Handles the Yes button that confirms a quantity above the product's maximum order on the locally
 * priced path. It writes the row ShipInfoRunnable already built into tOrderCart, closes the
 * database handed over with it, shows a toast and logs the add. Nothing is recomputed here; subTot
 * is the undiscounted list price times quantity.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.Toast;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

class AddOverLimitListener implements DialogInterface.OnClickListener {
    final ShipInfoRunnable runnable;
    final String inputQty;
    final Double subTot;
    final DatabaseManager vDb;
    final String vTotDisc;
    final ContentValues vOrder;

    AddOverLimitListener(ShipInfoRunnable runnable, DatabaseManager databaseManager, ContentValues contentValues, String inputQty, String vTotDisc, Double subTot) {
        this.runnable = runnable;
        this.vDb = databaseManager;
        this.vOrder = contentValues;
        this.inputQty = inputQty;
        this.vTotDisc = vTotDisc;
        this.subTot = subTot;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The row was fully prepared before the dialog opened, so a Yes inserts exactly what was
        // validated then.
        this.vDb.insert("tOrderCart", this.vOrder);
        this.vDb.close();
        Toast.makeText(this.runnable.callback.listener.task.adapter.context, Integer.parseInt(this.inputQty) + " Item " + this.runnable.callback.listener.product.getCategoryCode() + " Masuk Keranjang ", Toast.LENGTH_SHORT).show();
        // The logged quantity comes from adapter.inputQty, not the inputQty field. Both hold the
        // same value unless another add click has changed the adapter field in the meantime.
        AppUtils.recordCartActivity(this.runnable.callback.listener.task.adapter.context, AppUtils.getUsername(this.runnable.callback.listener.task.adapter.context), this.runnable.callback.listener.product.getProductCode(), this.runnable.callback.listener.product.getCategoryCode(), this.runnable.callback.listener.task.adapter.stockQty, Double.valueOf(this.runnable.callback.listener.product.getPriceList()), this.vTotDisc, Integer.parseInt(this.runnable.callback.listener.task.adapter.inputQty), this.subTot.doubleValue(), this.subTot.doubleValue(), AppUtils.getShipTo(this.runnable.callback.listener.task.adapter.context), AppUtils.getOrgId(this.runnable.callback.listener.task.adapter.context), "AddFromOrder");
    }
}
