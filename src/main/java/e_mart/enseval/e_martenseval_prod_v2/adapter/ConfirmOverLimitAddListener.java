/*
 * Handles the Yes button of the over-maximum dialog on the service-priced path. It inserts the row
 * ItemPriceResponseRunnable built, closes that database, shows a toast, and logs the add with the
 * discounted amount and undiscounted subtotal computed there. The adapter and product are reached
 * through the response listener's chain.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.Toast;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.model.ProductImage;

class ConfirmOverLimitAddListener implements DialogInterface.OnClickListener {
    final ItemPriceResponseRunnable responseRunnable;
    final double vAmnTotal;
    final DatabaseManager vDb;
    final double vDataSubTotalN;
    final ContentValues vOrder;

    ConfirmOverLimitAddListener(ItemPriceResponseRunnable responseRunnable, DatabaseManager databaseManager, ContentValues contentValues, double vAmnTotal, double vDataSubTotalN) {
        this.responseRunnable = responseRunnable;
        this.vDb = databaseManager;
        this.vOrder = contentValues;
        this.vAmnTotal = vAmnTotal;
        this.vDataSubTotalN = vDataSubTotalN;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        ItemPriceResponseListener responseListener = this.responseRunnable.responseListener;
        ProductAdapter adapter = responseListener.runnable.callback.listener.task.adapter;
        ProductImage product = responseListener.runnable.callback.listener.product;
        // The database stays open from ItemPriceResponseRunnable until this click, which inserts
        // and then closes it.
        this.vDb.insert("tOrderCart", this.vOrder);
        this.vDb.close();
        Toast.makeText(adapter.context, Integer.parseInt(adapter.inputQty) + " Item " + product.getCategoryCode() + " Masuk Keranjang ", Toast.LENGTH_SHORT).show();
        // secondCode from the response listener is logged as the discount code, the same value
        // stored in the row's Diskon column.
        AppUtils.recordCartActivity(adapter.context, AppUtils.getUsername(adapter.context), product.getProductCode(), product.getCategoryCode(), adapter.stockQty, Double.valueOf(product.getPriceList()), responseListener.secondCode, Integer.parseInt(adapter.inputQty), this.vAmnTotal, this.vDataSubTotalN, AppUtils.getShipTo(adapter.context), AppUtils.getOrgId(adapter.context), "AddFromOrder");
    }
}
