/*
 * Decides how the product goes into the cart, using the GetCsLangPaten response on the UI thread.
 * The sales channel code "801" leads to the QP calculation path. There, a product already in the
 * cart gets an add-more dialog backed by QpAddToCartDialogListener; otherwise a Volley GET goes to
 * GetListQPCal and its result goes to QpCalResponseListener. Any other code validates the quantity
 * again and builds a full tOrderCart row. It then asks to add to an existing row, asks for
 * confirmation above maxQty, or inserts the row directly. All activity state comes through
 * requestCallback's chain of fields.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;

import java.util.Date;
import java.util.List;
import java.util.Map;

class OrderResponseRunnable implements Runnable {

    final OrderRequestCallback requestCallback;
    /**
     * The response is read without a null check, so getData() and getLangPaten() must be non-null
     * here.
     */
    final com.apollographql.apollo.api.Response<GetCsLangPatenQuery.GetCsLangPatenData> response;

    OrderResponseRunnable(OrderRequestCallback requestCallback,
                          com.apollographql.apollo.api.Response<GetCsLangPatenQuery.GetCsLangPatenData> response) {
        this.requestCallback = requestCallback;
        this.response = response;
    }

    @Override
    public void run() {
        // hazard and discount are passed on to the dialog listeners, the QP URL and the stored
        // row.
        String hazard = response.getData().getLangPaten().getCustid();
        String discount = response.getData().getLangPaten().getKodesalur();

        // orderUom and qpCode are written to the activity before branching: the QP URL reads
        // orderUom and the inserted row stores qpCode as totalPPN.
        requestCallback.checkRunnable.quotaCallback.clickListener.activity.orderUom = response.getData().getLangPaten().getKodesup();
        requestCallback.checkRunnable.quotaCallback.clickListener.activity.qpCode = response.getData().getLangPaten().getPoint();
        // Only an exact "801" selects the QP path; disctun must be non-null because equals is
        // called on it.
        String disctun = response.getData().getLangPaten().getSalesChannelCode();

        // status 801 goes through the QP calculation service
        if (disctun.equals("801")) {
            String query = "Select * From tOrderCart Where CartProductCode = " + DatabaseUtils.sqlEscapeString(requestCallback.checkRunnable.quotaCallback.clickListener.activity.productCode);
            DatabaseManager mgr = new DatabaseManager(requestCallback.checkRunnable.quotaCallback.clickListener.activity.getApplicationContext());
            List<Map<String, String>> data = mgr.queryToMaps(query);
            mgr.close();

            if (data.size() > 0) {
                // Cumulative quantity for the add-more dialog, e.g. CartQuantity 10 plus entered 5
                // gives tempQty 15.
                int tempQty = (Integer.parseInt(String.valueOf(data.get(0).get("CartQuantity"))) + Integer.parseInt(requestCallback.checkRunnable.quotaCallback.quantity));
                AlertDialog.Builder finish = new AlertDialog.Builder(requestCallback.checkRunnable.quotaCallback.clickListener.activity);

                finish.setMessage("Anda Sudah Order "
                        + requestCallback.checkRunnable.quotaCallback.clickListener.activity.productName + ", Apakah Anda Ingin Menambah Jumlah Order ?");
                // The dialog cannot be dismissed by back or outside taps, so the user must choose
                // "Ya" or "Tidak".
                finish.setCancelable(false);
                finish.setPositiveButton("Ya", new QpAddToCartDialogListener(this, hazard, discount, tempQty));
                finish.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Declining also closes the loading dialog if it is still up, since this
                        // path does not dismiss it before showing the dialog.
                        if (requestCallback.checkRunnable.quotaCallback.clickListener.activity.loadingDialog.isShowing()) {
                            requestCallback.checkRunnable.quotaCallback.clickListener.activity.loadingDialog.dismiss();
                        }
                        dialog.cancel();
                    }
                });

                finish.show();
            } else {
                String url;
                // The path segments are ship-to, hazard, customer id, orderUom, product code,
                // harga truncated to int and then discount and entered quantity, all concatenated
                // as-is, e.g. harga "12500.75" contributes "12500".
                url = AppUtils.getBaseUrl(requestCallback.checkRunnable.quotaCallback.clickListener.activity.getApplicationContext()) + "API_QP_EMOS/v1/GetListQPCal/"
                        + AppUtils.getShipTo(requestCallback.checkRunnable.quotaCallback.clickListener.activity.getApplicationContext()) + "/" + hazard + "/"
                        + AppUtils.getCustomerId(requestCallback.checkRunnable.quotaCallback.clickListener.activity.getApplicationContext()) + "/" + requestCallback.checkRunnable.quotaCallback.clickListener.activity.orderUom + "/"
                        + requestCallback.checkRunnable.quotaCallback.clickListener.activity.productCode + "/" + ((int)Double.parseDouble(requestCallback.checkRunnable.quotaCallback.clickListener.activity.harga)) + "/"
                        + discount + "/" + requestCallback.checkRunnable.quotaCallback.quantity;
                // A successful reply goes to QpCalResponseListener with the discount and a failure
                // goes to OrderErrorListener, which shows a toast.
                com.android.volley.Request<String> strRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, url, new QpCalResponseListener(this, discount),
                        new OrderErrorListener(this));
                // Volley's DefaultRetryPolicy arguments are the initial timeout in milliseconds
                // (500000, i.e. 500 seconds), the number of retries (1) and the backoff multiplier
                // (1f).
                strRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(500000, 1, 1f));
                CacheManager.getInstance(requestCallback.checkRunnable.quotaCallback.clickListener.activity.getApplicationContext()).add(strRequest);
            }
        } else {

            // On this path the loading dialog is closed before any dialog or toast is shown.
            if (requestCallback.checkRunnable.quotaCallback.clickListener.activity.loadingDialog.isShowing()) {
                requestCallback.checkRunnable.quotaCallback.clickListener.activity.loadingDialog.dismiss();
            }

            Toast toast;
            ContentValues values = new ContentValues();

            // The entered quantity is checked again with the same rules as
            // OrderButtonClickListener: non-empty, non-zero and a multiple of minQty.
            if (!requestCallback.checkRunnable.quotaCallback.quantity.isEmpty() && Integer.parseInt(requestCallback.checkRunnable.quotaCallback.quantity) != 0) {
                int fQty;
                fQty = Integer.parseInt(requestCallback.checkRunnable.quotaCallback.quantity) % Integer.valueOf(requestCallback.checkRunnable.quotaCallback.clickListener.activity.minQty);
                // harga times the entered quantity as a Double, e.g. harga "2500" and quantity 4
                // give 10000.0; harga must parse as a number.
                Double subTotal = Double.valueOf(requestCallback.checkRunnable.quotaCallback.clickListener.activity.harga) * Integer.parseInt(requestCallback.checkRunnable.quotaCallback.quantity);

                if (fQty == 0) {
                    // The row is built before the existing-row check, so the same values can go to
                    // a direct insert or to ConfirmAddToCartListener; columns take the activity
                    // fields exactly as listed here, e.g. ITEM_ID from hazard, totalDiskon from
                    // stock and totalPPN from qpCode.
                    values.put("CartOrderOwner", AppUtils.getOrderOwner(requestCallback.checkRunnable.quotaCallback.clickListener.activity.getApplicationContext()));
                    values.put("CartProductCode", requestCallback.checkRunnable.quotaCallback.clickListener.activity.productCode);
                    values.put("ProductName", requestCallback.checkRunnable.quotaCallback.clickListener.activity.productName);
                    values.put("ITEM_ID", requestCallback.checkRunnable.quotaCallback.clickListener.activity.hazard);
                    values.put("CartPrice", requestCallback.checkRunnable.quotaCallback.clickListener.activity.harga);
                    values.put("CartQuantity", Integer.parseInt(requestCallback.checkRunnable.quotaCallback.quantity));
                    values.put("UOM", requestCallback.checkRunnable.quotaCallback.clickListener.activity.uom);
                    values.put("Diskon", discount);
                    // New rows start with StatusOrder "N".
                    values.put("StatusOrder", "N");
                    values.put("DiskonTunai", requestCallback.checkRunnable.quotaCallback.clickListener.activity.imageUrl);
                    values.put("CartSubTotal", String.valueOf(subTotal));
                    values.put("totalDiskon", requestCallback.checkRunnable.quotaCallback.clickListener.activity.stock);
                    values.put("totalDPP", "0");
                    values.put("totalPPN", requestCallback.checkRunnable.quotaCallback.clickListener.activity.qpCode);
                    values.put("totalFinal", String.valueOf(subTotal));
                    values.put("CartPartner", requestCallback.checkRunnable.quotaCallback.clickListener.activity.partner);
                    values.put("qty_max", requestCallback.checkRunnable.quotaCallback.clickListener.activity.maxQty);
                    values.put("qty_min", requestCallback.checkRunnable.quotaCallback.clickListener.activity.minQty);
                    values.put("ket_uom", requestCallback.checkRunnable.quotaCallback.clickListener.activity.description);
                    // CartUpdate is the formatted date string followed directly by the formatted
                    // time string, with no separator added here.
                    values.put("CartUpdate", AppUtils.dateFormat.format(new Date()) + AppUtils.timeFormat.format(new Date()));


                    String query = "Select * From tOrderCart Where CartProductCode = " + DatabaseUtils.sqlEscapeString(requestCallback.checkRunnable.quotaCallback.clickListener.activity.productCode);
                    DatabaseManager mgr = new DatabaseManager(requestCallback.checkRunnable.quotaCallback.clickListener.activity.getApplicationContext());
                    List<Map<String, String>> data = mgr.queryToMaps(query);
                    mgr.close();

                    // A product already in the cart is never inserted a second time from this
                    // path; the user is asked whether to add to the existing quantity instead.
                    if (data.size() > 0) {
                        AlertDialog.Builder finish = new AlertDialog.Builder(requestCallback.checkRunnable.quotaCallback.clickListener.activity);
                        finish.setMessage("Anda Sudah Order "
                                + requestCallback.checkRunnable.quotaCallback.clickListener.activity.productName + ", Apakah Anda Ingin Menambah Jumlah Order ?");
                        finish.setCancelable(false);
                        finish.setPositiveButton("Ya", new AddToCartDialogListener(this, requestCallback.checkRunnable.quotaCallback.quantity,discount));
                        finish.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                        finish.show();
                        // Returning here skips the toast.show() at the end, where toast would
                        // otherwise be unassigned; the dialog listener shows its own message.
                        return;

                        //kondisi untuk dialog tambah order jika kelipatannya bukan item pertama masuk keranjang
                    } else {
                        // maxQty must parse as an int; for example maxQty "20" and quantity 30
                        // lead to the confirmation dialog, while quantity 20 is inserted directly.
                        if (Integer.parseInt(requestCallback.checkRunnable.quotaCallback.quantity) > Integer.parseInt(requestCallback.checkRunnable.quotaCallback.clickListener.activity.maxQty)) {
                            AlertDialog.Builder finish = new AlertDialog.Builder(requestCallback.checkRunnable.quotaCallback.clickListener.activity);
                            finish.setMessage("Apakah Anda yakin membeli produk "
                                    + requestCallback.checkRunnable.quotaCallback.clickListener.activity.productName + " lebih dari " + requestCallback.checkRunnable.quotaCallback.clickListener.activity.maxQty.toString());
                            finish.setCancelable(false);
                            // The insert is left to ConfirmAddToCartListener, which receives the
                            // manager, the prepared row, the discount and the subtotal, and runs
                            // only if "Ya" is pressed.
                            finish.setPositiveButton("Ya", new ConfirmAddToCartListener(this, mgr, values,discount, subTotal, requestCallback.checkRunnable.quotaCallback.quantity));
                            finish.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                            finish.show();
                            // As above, returning avoids the final toast.show() with no toast
                            // assigned.
                            return;
                        } else {
                            // A quantity within maxQty needs no confirmation and is inserted at
                            // once.
                            mgr.insert("tOrderCart", values);
                            mgr.close();

                            String owner = AppUtils.getOrderOwner(requestCallback.checkRunnable.quotaCallback.clickListener.activity);
                            // Logged as "AddFromDetail" with the entered quantity and the same
                            // subtotal as both the subtotal and the final total.
                            AppUtils.logCartChange(requestCallback.checkRunnable.quotaCallback.clickListener.activity,
                                    owner, requestCallback.checkRunnable.quotaCallback.clickListener.activity.productCode,
                                    requestCallback.checkRunnable.quotaCallback.clickListener.activity.productName,
                                    String.valueOf(requestCallback.checkRunnable.quotaCallback.clickListener.activity.stock),
                                    Double.parseDouble(requestCallback.checkRunnable.quotaCallback.clickListener.activity.harga),
                                    discount,
                                    Integer.parseInt(requestCallback.checkRunnable.quotaCallback.quantity),
                                    subTotal, subTotal,
                                    AppUtils.getShipTo(requestCallback.checkRunnable.quotaCallback.clickListener.activity),
                                    AppUtils.getCustomerId(requestCallback.checkRunnable.quotaCallback.clickListener.activity),
                                    "AddFromDetail");

                            // The activity is finished before the toast is shown; the toast uses
                            // the application context, so it still appears.
                            requestCallback.checkRunnable.quotaCallback.clickListener.activity.finish();
                            toast = Toast.makeText(requestCallback.checkRunnable.quotaCallback.clickListener.activity.getApplicationContext(),
                                    Integer.parseInt(requestCallback.checkRunnable.quotaCallback.quantity) + " Item " + requestCallback.checkRunnable.quotaCallback.clickListener.activity.productName + " Masuk Keranjang ",
                                    Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    // Reached when the entered quantity is not a multiple of minQty.
                    toast = Toast.makeText(requestCallback.checkRunnable.quotaCallback.clickListener.activity.getApplicationContext(), "Order Harus Kelipatan  " + requestCallback.checkRunnable.quotaCallback.clickListener.activity.minQty, Toast.LENGTH_LONG);
                }
            } else {
                // Reached when the entered quantity is empty or zero.
                toast = Toast.makeText(requestCallback.checkRunnable.quotaCallback.clickListener.activity.getApplicationContext(), "Minimal Order Anda Adalah " + requestCallback.checkRunnable.quotaCallback.clickListener.activity.minQty.toString(), Toast.LENGTH_LONG);
            }
            toast.show();
        }
    }
}
