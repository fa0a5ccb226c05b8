/*
 * Turns the GetListQPCal answer for a new cart line into a tOrderCart row. The JSON must carry
 * "status" and, when it is "0", a per-unit discount in "tot_Disc_item". From that and the list
 * price the runnable computes the discounted amount, then inserts at once or, above the maximum
 * order, asks first through ConfirmOverLimitAddListener. Any other status only shows a toast, and
 * malformed JSON is caught and reported.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.model.ProductImage;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class ItemPriceResponseRunnable implements Runnable {
    final ItemPriceResponseListener responseListener;
    final String response;

    ItemPriceResponseRunnable(ItemPriceResponseListener responseListener, String response) {
        this.responseListener = responseListener;
        this.response = response;
    }

    @Override
    public void run() {
        ProductAdapter adapter = this.responseListener.runnable.callback.listener.task.adapter;
        ProductImage product = this.responseListener.runnable.callback.listener.product;
        try {
            JSONObject result = new JSONObject(this.response);
            String vStatus = result.getString("status");
            // trim() lets " 0" or "0\n" count as success.
            if (vStatus.trim().equals("0")) {
                if (adapter.loadingDialog.isShowing()) {
                    adapter.loadingDialog.dismiss();
                }
                DatabaseManager db = new DatabaseManager(adapter.context);
                ContentValues cv_order = new ContentValues();
                // Worked example: input "6", price "10000", tot_Disc_item "250.4". The subtotal is
                // 6 × 10000 = 60000.0, the discount is 6 × 250.4 = 1502.4, rounded to 1502, so the
                // amount is 58498.0. Only the total discount is rounded, not the per-unit value.
                double vDataSubTotalN = ((double) Integer.parseInt(adapter.inputQty)) * Double.parseDouble(product.getPriceList());
                double vTotDisc = ((double) Integer.valueOf(adapter.inputQty).intValue()) * Double.parseDouble(result.getString("tot_Disc_item"));
                double vAmnTotal = Double.parseDouble(String.valueOf(Double.valueOf(vDataSubTotalN))) - ((double) Math.round(vTotDisc));
                String vTot_Disc_item = result.getString("tot_Disc_item");
                cv_order.put("CartOrderOwner", AppUtils.getUsername(adapter.context));
                cv_order.put("CartProductCode", product.getProductCode());
                cv_order.put("ProductName", product.getCategoryCode());
                // Columns and getters are paired the same way as in ShipInfoRunnable and
                // QpResponseRunnable: ITEM_ID from getStatus, DiskonTunai from getImageUrl,
                // totalDiskon from the adapter's stock. All three writers must change together.
                cv_order.put("ITEM_ID", product.getStatus());
                cv_order.put("CartPrice", product.getPriceList());
                cv_order.put("CartQuantity", Integer.valueOf(Integer.parseInt(adapter.inputQty)));
                cv_order.put("UOM", product.getProductName());
                cv_order.put("Diskon", this.responseListener.secondCode);
                cv_order.put("StatusOrder", "N");
                cv_order.put("DiskonTunai", product.getImageUrl());
                cv_order.put("CartSubTotal", String.valueOf(vAmnTotal));
                cv_order.put("totalDiskon", adapter.stockQty);
                // totalDPP holds the rounded per-unit discount, e.g. "250" for "250.4".
                // CartSubTotal holds the discounted amount and totalFinal the undiscounted
                // subtotal.
                cv_order.put("totalDPP", String.valueOf(Math.round(Double.valueOf(vTot_Disc_item).doubleValue())));
                cv_order.put("totalPPN", this.responseListener.vTotDisc);
                cv_order.put("totalFinal", String.valueOf(vDataSubTotalN));
                cv_order.put("CartPartner", product.getPartner());
                cv_order.put("qty_max", product.getMaxOrder());
                cv_order.put("qty_min", product.getMinOrder());
                cv_order.put("ket_uom", product.getUomNote());
                // Date and time text are joined with no separator, in the formats AppUtils
                // defines.
                cv_order.put("CartUpdate", AppUtils.dateFormat.format(new Date()) + AppUtils.timeFormat.format(new Date()));
                // Only the new quantity is compared with getMaxOrder, and both must parse as
                // integers. Example: 12 against "10" opens the dialog, and the row is written only
                // on Yes.
                if (Integer.parseInt(adapter.inputQty) > Integer.parseInt(product.getMaxOrder())) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.context);
                    alertDialogBuilder.setMessage("Apakah Anda yakin membeli produk " + product.getCategoryCode() + " lebih dari " + product.getMaxOrder().toString());
                    alertDialogBuilder.setCancelable(false);
                    // The open database and the filled row go to the listener, which inserts the
                    // row and closes the database.
                    alertDialogBuilder.setPositiveButton("Ya", new ConfirmOverLimitAddListener(this, db, cv_order, vAmnTotal, vDataSubTotalN));
                    alertDialogBuilder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    alertDialogBuilder.show();
                    return;
                }
                // Within the limit the row is inserted straight away and the add is logged as
                // AddFromOrder.
                db.insert("tOrderCart", cv_order);
                db.close();
                Toast.makeText(adapter.context, Integer.parseInt(adapter.inputQty) + " Item " + product.getCategoryCode() + " Masuk Keranjang ", Toast.LENGTH_SHORT).show();
                AppUtils.recordCartActivity(adapter.context, AppUtils.getUsername(adapter.context), product.getProductCode(), product.getCategoryCode(), adapter.stockQty, Double.valueOf(product.getPriceList()), this.responseListener.secondCode, Integer.parseInt(adapter.inputQty), vAmnTotal, vDataSubTotalN, AppUtils.getShipTo(adapter.context), AppUtils.getOrgId(adapter.context), "AddFromOrder");
                return;
            }
            // A non-zero status shows vStatus, and nothing is written.
            Toast.makeText(adapter.context, "Terjadi Kesalahan " + vStatus, Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(adapter.context, "Error1" + e, Toast.LENGTH_LONG).show();
        }
    }
}
