/*
 * Applies the GetListQPCal answer to a product already in the cart. On status "0" it recomputes
 * subtotal and discounted amount for the combined quantity chosen in ConfirmExistingAddListener,
 * then overwrites the existing tOrderCart row for the product code. Other statuses show a toast,
 * and malformed JSON is caught. The row layout matches the insert in ItemPriceResponseRunnable, so
 * an updated row reads like a new one.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.util.Log;
import android.widget.Toast;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.model.ProductImage;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class QpResponseRunnable implements Runnable {
    final QpResponseListener responseListener;
    final String response;

    QpResponseRunnable(QpResponseListener responseListener, String response) {
        this.responseListener = responseListener;
        this.response = response;
    }

    @Override
    public void run() {
        ConfirmExistingAddListener confirmListener = this.responseListener.confirmListener;
        ProductAdapter adapter = confirmListener.runnable.callback.listener.task.adapter;
        ProductImage product = confirmListener.runnable.callback.listener.product;
        try {
            JSONObject result = new JSONObject(this.response);
            String vStatus = result.getString("status");
            if (vStatus.trim().equals("0")) {
                if (adapter.loadingDialog.isShowing()) {
                    adapter.loadingDialog.dismiss();
                }
                DatabaseManager db = new DatabaseManager(adapter.context);
                ContentValues cv_order = new ContentValues();
                // Worked example: 6 in the cart plus 6 added gives vOrderQtyNextCheck 12. With
                // price "10000" and tot_Disc_item "250.4", the subtotal is 120000.0, the discount
                // 3004.8 rounds to 3005, and the amount is 116995.0. The request was made for the
                // combined quantity, and the result replaces the old totals rather than adding to
                // them.
                Double vDataSubTotalN = Double.valueOf(((double) confirmListener.vOrderQtyNextCheck) * Double.valueOf(product.getPriceList()).doubleValue());
                Double vTotDisc = Double.valueOf(((double) confirmListener.vOrderQtyNextCheck) * Double.valueOf(result.getString("tot_Disc_item")).doubleValue());
                Double vAmnTotal = Double.valueOf(vDataSubTotalN.doubleValue() - ((double) Math.round(vTotDisc.doubleValue())));
                String vTot_Disc_item = result.getString("tot_Disc_item");
                cv_order.put("CartOrderOwner", AppUtils.getUsername(adapter.context));
                cv_order.put("CartProductCode", product.getProductCode());
                cv_order.put("ProductName", product.getCategoryCode());
                cv_order.put("ITEM_ID", product.getStatus());
                cv_order.put("CartPrice", product.getPriceList());
                cv_order.put("CartQuantity", Integer.valueOf(confirmListener.vOrderQtyNextCheck));
                cv_order.put("UOM", product.getProductName());
                cv_order.put("Diskon", confirmListener.secondCode);
                cv_order.put("StatusOrder", "N");
                cv_order.put("DiskonTunai", product.getImageUrl());
                // Unlike the insert paths, CartSubTotal and totalFinal are stored here as Double
                // values, not strings.
                cv_order.put("CartSubTotal", vAmnTotal);
                cv_order.put("totalDiskon", adapter.stockQty);
                cv_order.put("totalDPP", String.valueOf(Math.round(Double.valueOf(vTot_Disc_item).doubleValue())));
                cv_order.put("totalPPN", confirmListener.vTotDisc);
                cv_order.put("totalFinal", vDataSubTotalN);
                cv_order.put("CartPartner", product.getPartner());
                cv_order.put("qty_max", product.getMaxOrder());
                cv_order.put("qty_min", product.getMinOrder());
                cv_order.put("ket_uom", product.getUomNote());
                cv_order.put("CartUpdate", AppUtils.dateFormat.format(new Date()) + AppUtils.timeFormat.format(new Date()));
                // Every column is rewritten, including CartOrderOwner and CartUpdate, and the
                // WHERE clause matches all rows with this product code.
                db.update("tOrderCart", cv_order, "CartProductCode = " + DatabaseUtils.sqlEscapeString(product.getProductCode()), null);
                Toast.makeText(adapter.context, "Di Tambahkan " + confirmListener.vOrderQtyNextCheck + " Pada " + product.getCategoryCode(), Toast.LENGTH_SHORT).show();
                // Logged as UpdateFromOrder with the new total quantity, not the increment.
                AppUtils.recordCartActivity(adapter.context, AppUtils.getUsername(adapter.context), product.getProductCode(), product.getCategoryCode(), adapter.stockQty, Double.valueOf(product.getPriceList()), confirmListener.secondCode, confirmListener.vOrderQtyNextCheck, vAmnTotal, vDataSubTotalN, AppUtils.getShipTo(adapter.context), AppUtils.getOrgId(adapter.context), "UpdateFromOrder");
                return;
            }
            // With a non-zero status the existing row stays as it was.
            Toast.makeText(adapter.context, "Terjadi Kesalahan " + vStatus, Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            Log.e("TAG", "onResponse: ", e);
            e.printStackTrace();
            Toast.makeText(adapter.context, "Error1" + e, Toast.LENGTH_LONG).show();
        }
    }
}
