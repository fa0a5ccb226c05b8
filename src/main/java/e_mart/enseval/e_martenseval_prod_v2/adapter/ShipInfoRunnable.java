/*
 * Decides, on the UI thread, how a product enters the cart once the GetCsLangPaten answer is in.
 * Products whose sales channel is not "801" are priced locally: the quantity is checked again, a
 * row is prepared, and then it is added to an existing line, inserted, or held behind an
 * over-maximum dialog. Channel "801" hands pricing to the GetListQPCal service, either directly
 * for a new line or after a confirm dialog for an existing one. The two branches that end in a
 * dialog share the final setNegativeButton and show calls.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import e_mart.enseval.e_martenseval_prod_v2.GetCsLangPatenQuery;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.model.ProductImage;

import java.util.Date;
import java.util.List;
import java.util.Map;

class ShipInfoRunnable implements Runnable {
    final ShipInfoCallback callback;
    final com.apollographql.apollo.api.Response response;

    ShipInfoRunnable(ShipInfoCallback callback, com.apollographql.apollo.api.Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        ProductAdapter adapter = this.callback.listener.task.adapter;
        ProductImage product = this.callback.listener.product;
        // response.data() and getLangPaten() must be non-null. These four values feed the cart row
        // and the service URL as text_area, Diskon, qp and totalPPN.
        String text_area = ((GetCsLangPatenQuery.GetCsLangPatenData) response.data()).getLangPaten().getCustid();
        String diskon_tunai = ((GetCsLangPatenQuery.GetCsLangPatenData) response.data()).getLangPaten().getKodesalur();
        String qp = ((GetCsLangPatenQuery.GetCsLangPatenData) response.data()).getLangPaten().getKodesup();
        String tot_Disc_item = ((GetCsLangPatenQuery.GetCsLangPatenData) response.data()).getLangPaten().getPoint();
        AlertDialog.Builder alertDialogBuilder;
        DialogInterface.OnClickListener cancelListener;
        // Code 801: the price is calculated by the GetListQPCal service
        if (!((GetCsLangPatenQuery.GetCsLangPatenData) response.data()).getLangPaten().getSalesChannelCode().equals("801")) {
            // On this branch the loading dialog closes before any check, so every exit below
            // leaves it closed.
            if (adapter.loadingDialog.isShowing()) {
                adapter.loadingDialog.dismiss();
            }
            ContentValues cv_order = new ContentValues();
            String inputQty = adapter.inputQty;
            // Repeats the add-button checks on adapter.inputQty, which holds the quantity entered
            // when the add began.
            if (inputQty.isEmpty() || Integer.parseInt(inputQty) == 0) {
                Toast.makeText(adapter.context, "Minimal Order Anda Adalah " + product.getMinOrder().toString(), Toast.LENGTH_LONG).show();
                return;
            }
            // Example: input 10 with multiple 6 leaves 4 and stops with the multiple toast; 12
            // leaves 0 and continues.
            int remainder = Integer.parseInt(inputQty) % Integer.valueOf(product.getMinOrder()).intValue();
            // Undiscounted subtotal, price times quantity: "10000" × 6 = 60000.0. It is stored as
            // the string "60000.0" in both CartSubTotal and totalFinal, and totalDPP is "0" on
            // this path.
            Double vDataSubTotal = Double.valueOf(product.getPriceList()).doubleValue() * ((double) Integer.parseInt(inputQty));
            if (remainder != 0) {
                Toast.makeText(adapter.context, "Order Harus Kelipatan  " + product.getMinOrder(), Toast.LENGTH_LONG).show();
                return;
            }
            cv_order.put("CartOrderOwner", AppUtils.getUsername(adapter.context));
            cv_order.put("CartProductCode", product.getProductCode());
            cv_order.put("ProductName", product.getCategoryCode());
            cv_order.put("ITEM_ID", product.getStatus());
            cv_order.put("CartPrice", product.getPriceList());
            cv_order.put("CartQuantity", Integer.valueOf(Integer.parseInt(inputQty)));
            cv_order.put("UOM", product.getProductName());
            cv_order.put("Diskon", diskon_tunai);
            cv_order.put("StatusOrder", "N");
            cv_order.put("DiskonTunai", product.getImageUrl());
            cv_order.put("CartSubTotal", String.valueOf(vDataSubTotal));
            cv_order.put("totalDiskon", adapter.stockQty);
            cv_order.put("totalDPP", "0");
            cv_order.put("totalPPN", tot_Disc_item);
            cv_order.put("totalFinal", String.valueOf(vDataSubTotal));
            cv_order.put("CartPartner", product.getPartner());
            cv_order.put("qty_max", product.getMaxOrder());
            cv_order.put("qty_min", product.getMinOrder());
            cv_order.put("ket_uom", product.getUomNote());
            cv_order.put("CartUpdate", AppUtils.dateFormat.format(new Date()) + AppUtils.timeFormat.format(new Date()));
            // One lookup decides between adding to an existing line and inserting a new one.
            String sqlSelect = "Select * From tOrderCart Where CartProductCode = " + DatabaseUtils.sqlEscapeString(product.getProductCode());
            DatabaseManager db = new DatabaseManager(adapter.context);
            List<Map<String, String>> data = db.queryToMaps(sqlSelect);
            db.close();
            // An existing line takes priority over the maximum-order check. Its dialog adds the
            // entered quantity with no maximum check.
            if (data.size() > 0) {
                AlertDialog.Builder existingOrderDialog = new AlertDialog.Builder(adapter.context);
                existingOrderDialog.setMessage("Anda Sudah Order " + product.getCategoryCode() + ", Apakah Anda Ingin Menambah Jumlah Order ?");
                existingOrderDialog.setCancelable(false);
                existingOrderDialog.setPositiveButton("Ya", new AddExistingQtyListener(this, inputQty, diskon_tunai));
                existingOrderDialog.setNegativeButton("Tidak", new ExistingOrderCancelListener(this));
                existingOrderDialog.show();
                return;
            }
            // A quantity equal to the maximum still inserts directly, e.g. 10 against "10"; 12
            // against "10" goes to the confirm dialog.
            if (Integer.parseInt(inputQty) <= Integer.parseInt(product.getMaxOrder())) {
                db.insert("tOrderCart", cv_order);
                db.close();
                Toast.makeText(adapter.context, Integer.parseInt(inputQty) + " Item " + product.getCategoryCode() + " Masuk Keranjang ", Toast.LENGTH_SHORT).show();
                AppUtils.recordCartActivity(adapter.context, AppUtils.getUsername(adapter.context), product.getProductCode(), product.getCategoryCode(), adapter.stockQty, Double.valueOf(product.getPriceList()), diskon_tunai, Integer.parseInt(adapter.inputQty), vDataSubTotal.doubleValue(), vDataSubTotal.doubleValue(), AppUtils.getShipTo(adapter.context), AppUtils.getOrgId(adapter.context), "AddFromOrder");
                return;
            }
            alertDialogBuilder = new AlertDialog.Builder(adapter.context);
            alertDialogBuilder.setMessage("Apakah Anda yakin membeli produk " + product.getCategoryCode() + " lebih dari " + product.getMaxOrder().toString());
            alertDialogBuilder.setCancelable(false);
            // The row, the database and the subtotal go to AddOverLimitListener, which inserts
            // only on Yes.
            alertDialogBuilder.setPositiveButton("Ya", new AddOverLimitListener(this, db, cv_order, inputQty, diskon_tunai, vDataSubTotal));
            cancelListener = new NoOpCancelListener(this);
        } else {
            String sqlSelect2 = "Select * From tOrderCart Where CartProductCode = " + DatabaseUtils.sqlEscapeString(product.getProductCode());
            DatabaseManager db2 = new DatabaseManager(adapter.context);
            List<Map<String, String>> data2 = db2.queryToMaps(sqlSelect2);
            db2.close();
            // No line for this product yet: the entered quantity goes to the service, and
            // ItemPriceResponseRunnable inserts the row.
            if (data2.size() <= 0) {
                // The price is truncated to whole units, as in ConfirmExistingAddListener.
                String vUrl = AppUtils.getBaseUrl(adapter.context) + "API_QP/v1/GetListQPCal/" + AppUtils.getShipTo(adapter.context) + "/" + text_area + "/" + AppUtils.getOrgId(adapter.context) + "/" + qp + "/" + product.getProductCode() + "/" + ((int) Double.parseDouble(product.getPriceList())) + "/" + diskon_tunai + "/" + adapter.inputQty;
                com.android.volley.Request<String> request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, vUrl, new ItemPriceResponseListener(this, diskon_tunai, tot_Disc_item), new ItemPriceErrorListener(this));
                // Timeout 500000 ms, one retry, backoff multiplier 1.0.
                request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(500000, 1, 1.0f));
                CacheManager.getInstance(adapter.context.getApplicationContext()).add(request);
                return;
            }
            // Existing line: the combined quantity, e.g. 6 stored plus 6 entered = 12, is what
            // ConfirmExistingAddListener sends for recalculation.
            int old_order2 = Integer.parseInt(String.valueOf(data2.get(0).get("CartQuantity")));
            int ordered2 = Integer.parseInt(adapter.inputQty) + old_order2;
            alertDialogBuilder = new AlertDialog.Builder(adapter.context);
            alertDialogBuilder.setMessage("Anda Sudah Order " + product.getCategoryCode() + ", Apakah Anda Ingin Menambah Jumlah Order ?");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("Ya", new ConfirmExistingAddListener(this, text_area, qp, diskon_tunai, ordered2, tot_Disc_item));
            cancelListener = new CancelClickListener(this);
        }
        // Reached only from the over-maximum dialog of the local branch and the existing-line
        // dialog of the 801 branch; every other exit returns early.
        alertDialogBuilder.setNegativeButton("Tidak", cancelListener);
        alertDialogBuilder.show();
    }
}
