/*
 * Handles the user's "yes" to adding more of a product that is already in the cart. It reaches
 * back through the chain of callback objects to the DetailProdukActivity and sends a GET to the QP
 * calculation service with the combined quantity. It then rewrites the matching tOrderCart row
 * from the reply. On status "0" it updates the row, logs the change, shows a toast and closes the
 * detail screen. Any other status, or a reply that is not valid JSON, only closes the loading
 * dialog and shows a toast. Network failures go to OrderErrorListener with the same
 * responseRunnable.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.widget.Toast;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Positive button of the "already ordered" dialog on the QP path. It asks the QP service to price
 * the combined quantity, cart plus entered, and rewrites the existing cart row with the reply, as
 * adapter/ConfirmExistingAddListener does for the catalogue.
 */
class QpAddToCartDialogListener implements DialogInterface.OnClickListener {

    final OrderResponseRunnable responseRunnable;
    /**
     * hazard and discount are placed into the request URL; discount is also stored in the row's
     * Diskon column.
     */
    final String hazard;
    final String discount;
    /**
     * tempQty is the combined quantity. It is sent to the service and also used to price and store
     * the row.
     */
    final int tempQty;

    QpAddToCartDialogListener(OrderResponseRunnable responseRunnable,
                              String hazard, String discount, int tempQty) {
        this.responseRunnable = responseRunnable;
        this.hazard = hazard;
        this.discount = discount;
        this.tempQty = tempQty;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is reached through the chain of callbacks that led to this dialog; every
        // field read later, such as harga, productCode and loadingDialog, comes from it.
        final DetailProdukActivity activity = responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity;
        // The same request as for a first add, with the combined quantity as the last segment.
        String url = AppUtils.getBaseUrl(activity.getApplicationContext()) + "API_QP_EMOS/v1/GetListQPCal/"
                + AppUtils.getShipTo(activity.getApplicationContext()) + "/" + hazard + "/"
                + AppUtils.getCustomerId(activity.getApplicationContext()) + "/" + activity.orderUom + "/"
                + activity.productCode + "/" + ((int) Double.parseDouble(activity.harga)) + "/"
                + discount + "/" + tempQty;
        // The price segment is harga cut to an int, so "12500.75" is sent as 12500.
        com.android.volley.Request<String> strRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // All UI work in the reply, including the dialog, toasts and finish, is run
                // through the activity's runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject result = new JSONObject(response);
                            String vStatus = result.getString("status");
                            if (vStatus.trim().equals("0")) {
                                if (activity.loadingDialog.isShowing()) {
                                    activity.loadingDialog.dismiss();
                                }
                                // Worked example: tempQty 3, harga "10000" and tot_Disc_item
                                // "333.4" give subTotal 30000 and totDisc 1000.2, which rounds to
                                // 1000, so amountTotal is 29000.
                                double subTotal = tempQty * Double.valueOf(activity.harga);
                                double totDisc = tempQty * Double.parseDouble(result.getString("tot_Disc_item"));
                                // Net = subtotal - round(quantity x per-item discount).
                                double amountTotal = subTotal - Math.round(totDisc);
                                String totDiscItem = result.getString("tot_Disc_item");

                                // The row reuses some columns: DiskonTunai gets imageUrl,
                                // totalDiskon the stock, totalDPP the rounded per-item discount
                                // and totalPPN the qpCode.
                                ContentValues values = new ContentValues();
                                values.put("CartOrderOwner", AppUtils.getOrderOwner(activity.getApplicationContext()));
                                values.put("CartProductCode", activity.productCode);
                                values.put("ProductName", activity.productName);
                                values.put("ITEM_ID", activity.hazard);
                                values.put("CartPrice", activity.harga);
                                values.put("CartQuantity", tempQty);
                                values.put("UOM", activity.uom);
                                values.put("Diskon", discount);
                                values.put("StatusOrder", "N");
                                values.put("DiskonTunai", activity.imageUrl);
                                values.put("CartSubTotal", amountTotal);
                                values.put("totalDiskon", activity.stock);
                                // Only the per-item discount is rounded here, so "333.4" is stored
                                // as "333".
                                values.put("totalDPP", String.valueOf(Math.round(Double.valueOf(totDiscItem))));
                                values.put("totalPPN", activity.qpCode);
                                values.put("totalFinal", subTotal);
                                values.put("CartPartner", activity.partner);
                                values.put("qty_max", activity.maxQty);
                                values.put("qty_min", activity.minQty);
                                values.put("ket_uom", activity.description);
                                // The date and time strings are joined with no separator between
                                // them.
                                values.put("CartUpdate", AppUtils.dateFormat.format(new Date()) + AppUtils.timeFormat.format(new Date()));

                                DatabaseManager mgr = new DatabaseManager(activity.getApplicationContext());
                                // The row is matched by product code alone, so every cart row with
                                // this code is rewritten. sqlEscapeString quotes the code so it
                                // can sit inside the WHERE text.
                                mgr.update("tOrderCart", values, "CartProductCode = " + DatabaseUtils.sqlEscapeString(activity.productCode), null);
                                mgr.close();

                                // Logs the change as "UpdateFromDetail", with the combined
                                // quantity and both totals.
                                AppUtils.logCartChange(activity, AppUtils.getOrderOwner(activity), activity.productCode,
                                        activity.productName, String.valueOf(activity.stock), Double.parseDouble(activity.harga),
                                        discount, tempQty, amountTotal, subTotal,
                                        AppUtils.getShipTo(activity), AppUtils.getCustomerId(activity), "UpdateFromDetail");

                                Toast.makeText(activity.getApplicationContext(),
                                        "Di Tambahkan " + tempQty + " Pada " + activity.productName, Toast.LENGTH_SHORT).show();
                                // finish closes the detail screen only after the update and the
                                // log are done; the return then skips the error toast below.
                                activity.finish();
                                return;
                            }
                            // A status other than "0" closes the loading dialog and shows the status.
                            if (activity.loadingDialog.isShowing()) {
                                activity.loadingDialog.dismiss();
                            }
                            Toast.makeText(activity.getApplicationContext(), "Terjadi Kesalahan " + vStatus, Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (activity.loadingDialog.isShowing()) {
                                activity.loadingDialog.dismiss();
                            }
                            Toast.makeText(activity.getApplicationContext(), "Error1" + e, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }, new OrderErrorListener(responseRunnable));
        // The timeout is 500000 ms with one retry; with a multiplier of 1 the retry waits up to
        // 1000000 ms.
        strRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(500000, 1, 1f));
        // The request is queued through CacheManager's shared instance for the application
        // context.
        CacheManager.getInstance(activity.getApplicationContext()).add(strRequest);
    }
}
