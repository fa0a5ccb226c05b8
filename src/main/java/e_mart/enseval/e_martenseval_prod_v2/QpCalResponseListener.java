/*
 * Handles the QP service's reply when a product not yet in the cart is added from the detail
 * screen. It takes the activity and the entered quantity from the chain of callbacks, then prices
 * the line from the per-item discount in the reply. On status "0" it builds a tOrderCart row. It
 * inserts the row at once when the quantity is within maxQty. Above maxQty it asks the user first
 * and hands the row to ConfirmAddToCartListener. Any other status, or a reply that is not valid
 * JSON, closes the loading dialog and shows a toast.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response half of the QP calculation request for a product not yet in the cart; OrderErrorListener
 * is the error half. Status "0" builds the cart row from the per-item discount in the reply, as
 * adapter/ItemPriceResponseRunnable does for the catalogue.
 */
class QpCalResponseListener implements com.android.volley.Response.Listener<String> {

    final OrderResponseRunnable responseRunnable;
    final String discount;

    QpCalResponseListener(OrderResponseRunnable responseRunnable, String discount) {
        this.responseRunnable = responseRunnable;
        this.discount = discount;
    }

    @Override
    public void onResponse(final String response) {
        // Both the activity and the quantity string come from the callback chain; the quantity is
        // the text the user entered and is parsed as an int each time it is used.
        final DetailProdukActivity activity = responseRunnable.requestCallback.checkRunnable.quotaCallback.clickListener.activity;
        final String quantity = responseRunnable.requestCallback.checkRunnable.quotaCallback.quantity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject result = new JSONObject(response);
                    String vStatus = result.getString("status");
                    // Only a trimmed status of exactly "0" counts as success.
                    if (vStatus.trim().equals("0")) {
                        if (activity.loadingDialog.isShowing()) {
                            activity.loadingDialog.dismiss();
                        }
                        // Worked example: harga "8000", quantity "5" and tot_Disc_item "120.3"
                        // give subTotal 40000 and totDisc 601.5, which rounds to 602, so
                        // amountTotal is 39398.
                        Double subTotal = Double.valueOf(activity.harga) * Integer.parseInt(quantity);
                        double totDisc = Integer.parseInt(quantity) * Double.parseDouble(result.getString("tot_Disc_item"));
                        // Net = subtotal - round(quantity x per-item discount), as on the catalogue.
                        Double amountTotal = subTotal - Math.round(totDisc);
                        String totDiscItem = result.getString("tot_Disc_item");

                        ContentValues values = new ContentValues();
                        values.put("CartOrderOwner", AppUtils.getOrderOwner(activity.getApplicationContext()));
                        values.put("CartProductCode", activity.productCode);
                        values.put("ProductName", activity.productName);
                        values.put("ITEM_ID", activity.hazard);
                        values.put("CartPrice", activity.harga);
                        values.put("CartQuantity", Integer.parseInt(quantity));
                        values.put("UOM", activity.uom);
                        values.put("Diskon", discount);
                        values.put("StatusOrder", "N");
                        values.put("DiskonTunai", activity.imageUrl);
                        // Unlike the update path, the totals are stored as strings of the Double
                        // values, for example "39398.0".
                        values.put("CartSubTotal", String.valueOf(amountTotal));
                        values.put("totalDiskon", activity.stock);
                        values.put("totalDPP", String.valueOf(Math.round(Double.valueOf(totDiscItem))));
                        values.put("totalPPN", activity.qpCode);
                        values.put("totalFinal", String.valueOf(subTotal));
                        values.put("CartPartner", activity.partner);
                        values.put("qty_max", activity.maxQty);
                        values.put("qty_min", activity.minQty);
                        values.put("ket_uom", activity.description);
                        values.put("CartUpdate", AppUtils.dateFormat.format(new Date()) + AppUtils.timeFormat.format(new Date()));

                        // The manager is opened before the maxQty check; on the confirmation path
                        // it goes to ConfirmAddToCartListener along with the row, and it is closed
                        // here only on the direct path.
                        DatabaseManager mgr = new DatabaseManager(activity.getApplicationContext());
                        // Above maxQty the insert waits for the user's confirmation.
                        if (Integer.parseInt(quantity) > Integer.parseInt(activity.maxQty)) {
                            AlertDialog.Builder finish = new AlertDialog.Builder(activity);
                            finish.setMessage("Apakah Anda yakin membeli produk "
                                    + activity.productName + " lebih dari " + activity.maxQty.toString());
                            finish.setCancelable(false);
                            finish.setPositiveButton("Ya", new ConfirmAddToCartListener(responseRunnable, mgr, values, discount, amountTotal, quantity));
                            finish.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // On "Tidak" nothing is inserted; the loading dialog was
                                    // already dismissed above, so the user stays on the detail
                                    // screen.
                                    dialog.cancel();
                                }
                            });
                            finish.show();
                            // The return stops the insert below from running before the user
                            // answers the dialog.
                            return;
                        }
                        // A new row is inserted rather than updated, because this path is for a
                        // product not yet in the cart.
                        mgr.insert("tOrderCart", values);
                        mgr.close();

                        // Logs the change as "AddFromDetail", with the entered quantity and both
                        // totals.
                        AppUtils.logCartChange(activity, AppUtils.getOrderOwner(activity), activity.productCode,
                                activity.productName, String.valueOf(activity.stock), Double.parseDouble(activity.harga),
                                discount, Integer.parseInt(quantity), amountTotal, subTotal,
                                AppUtils.getShipTo(activity), AppUtils.getCustomerId(activity), "AddFromDetail");

                        // The toast uses the application context, so it still shows after finish
                        // closes the activity.
                        activity.finish();
                        Toast.makeText(activity.getApplicationContext(),
                                Integer.parseInt(quantity) + " Item " + activity.productName + " Masuk Keranjang ",
                                Toast.LENGTH_SHORT).show();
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
}
