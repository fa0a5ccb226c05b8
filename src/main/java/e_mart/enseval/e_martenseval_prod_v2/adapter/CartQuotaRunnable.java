/*
 * Runs on the UI thread with the GetCsLangPaten response. It first stores the supplier code and
 * point in the adapter's vendorId and vatAmount. When the sales channel code is "801", it sends a
 * GetListQPCal GET request through the CacheManager Volley queue, and UpdateResponseListener or
 * UpdateErrorListener continues from there. Otherwise it dismisses the loading dialog and
 * validates the typed quantity the same way UpdateClickListener does. It then rewrites the
 * tOrderCart row with unitPrice × quantity and no discount, logs the change through
 * insertCartItem, and restarts the cart screen.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.apollographql.apollo.api.Response;

import e_mart.enseval.e_martenseval_prod_v2.GetCsLangPatenQuery;
import e_mart.enseval.e_martenseval_prod_v2.KeranjangActivityNew;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;

import java.util.Date;
import java.util.List;
import java.util.Map;

class CartQuotaRunnable implements Runnable {
    final CartQuotaCallback callback;
    final Response response;

    CartQuotaRunnable(CartQuotaCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // Unlike QuotaCheckRunnable, this code does not check response.data() or getLangPaten()
        // for null, so a null value throws a NullPointerException.
        String subDistrictCode = ((GetCsLangPatenQuery.GetCsLangPatenData) response.data()).getLangPaten().getCustid();
        String salurCode = ((GetCsLangPatenQuery.GetCsLangPatenData) response.data()).getLangPaten().getKodesalur();
        // UpdateResponseRunnable later reads vatAmount into totalPPN. vendorId is used in the URL
        // path below.
        callback.runnable.callback.listener.adapter.vendorId = ((GetCsLangPatenQuery.GetCsLangPatenData) response.data()).getLangPaten().getKodesup();
        callback.runnable.callback.listener.adapter.vatAmount = ((GetCsLangPatenQuery.GetCsLangPatenData) response.data()).getLangPaten().getPoint();

        if (((GetCsLangPatenQuery.GetCsLangPatenData) response.data()).getLangPaten().getSalesChannelCode().equals("801")) {
            // Parses the quantity text captured when Update was clicked, not the field's current
            // text.
            int proQuantity = Integer.parseInt(callback.runnable.callback.quantity);

            String url ;

            // The path joins ship-to, custid, sales code, vendor, product, price cast to int and
            // salur code, then the quantity. For example, price "12500.75" with quantity 6 ends
            // the path with "/12500/<salur>/6".
            url = AppUtils.getBaseUrl(callback.runnable.callback.listener.adapter.context) + "API_QP/v1/GetListQPCal/" + AppUtils.getShipToCode(callback.runnable.callback.listener.adapter.context) +
                    "/" + subDistrictCode +
                    "/" + AppUtils.getSalesCode(callback.runnable.callback.listener.adapter.context) +
                    "/" + callback.runnable.callback.listener.adapter.vendorId +
                    "/" + callback.runnable.callback.listener.productCode +
                    "/" + (int) Double.parseDouble(callback.runnable.callback.listener.unitPrice) +
                    "/" + salurCode +
                    "/" + proQuantity;
            Request<String> stringRequest = new StringRequest(Request.Method.GET, url,
                    new UpdateResponseListener(this, proQuantity, salurCode),
                    new UpdateErrorListener(this));
            // The timeout is 500 000 ms with one retry and backoff multiplier 1.0, so the retry
            // waits the same 500 s again.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(500000, 1, 1.0f);
            stringRequest.setRetryPolicy(retryPolicy);
            CacheManager.getInstance(callback.runnable.callback.listener.adapter.context.getApplicationContext()).add(stringRequest);
        } else {
            // The dialog is dismissed before validation, so every branch below, including a
            // rejected quantity, leaves no loading dialog showing.
            if (callback.runnable.callback.listener.adapter.loadingDialog.isShowing()) {
                callback.runnable.callback.listener.adapter.loadingDialog.dismiss();
            }

            // This branch re-reads the EditText now, so text changed after clicking Update is what
            // gets saved.
            String amount = callback.runnable.callback.listener.quantityInput.getText().toString().trim();
            if (amount.isEmpty()) {
                Toast.makeText(callback.runnable.callback.listener.adapter.context, "Minimal Order Anda Adalah " + callback.runnable.callback.listener.minQty.toString(), Toast.LENGTH_LONG).show();
            } else {
                int count = Integer.parseInt(amount);
                int min = Integer.valueOf(callback.runnable.callback.listener.minQty);
                // A multiple of the minimum leaves no remainder. With minQty "3", 6 passes and 7
                // is rejected. A minQty of "0" makes this line throw ArithmeticException.
                int check =count % min;

                if (amount.isEmpty() || check != 0 ) {
                    Toast.makeText(callback.runnable.callback.listener.adapter.context, "Order Harus Kelipatan  "+callback.runnable.callback.listener.minQty.toString(), Toast.LENGTH_LONG).show();
                } else {
                    // Exceeding maxQty shows a toast, and the next check runs either way.
                    if (Integer.parseInt(amount) > Integer.parseInt(callback.runnable.callback.listener.maxQty)) {
                        Toast.makeText(callback.runnable.callback.listener.adapter.context, "Anda order lebih dari " + callback.runnable.callback.listener.maxQty.toString(), Toast.LENGTH_LONG).show();
                    }
                    // This rejects a quantity of zero or less. For example, 0 gives -1, so a toast
                    // appears and nothing is saved.
                    if (Integer.parseInt(amount) - 1 < 0) {
                        Toast.makeText(callback.runnable.callback.listener.adapter.context, "Minimal Order Anda Adalah 1", Toast.LENGTH_LONG).show();
                    } else {
                        String quantityInput = callback.runnable.callback.listener.quantityInput.getText().toString().trim();

                        ContentValues dv = new ContentValues();
                        // The current row is looked up by product code, and cursor4.get(0) needs
                        // at least one match. An empty result makes get(0) throw. productName for
                        // the toast comes from this row.
                        final String sql4ButtonEdit = "Select * From tOrderCart Where CartProductCode = " + DatabaseUtils.sqlEscapeString(callback.runnable.callback.listener.productCode);

                        DatabaseManager dbSelectedit = new DatabaseManager(callback.runnable.callback.listener.adapter.context);
                        final List<Map<String, String>> cursor4 = dbSelectedit.queryToMaps(sql4ButtonEdit);
                        dbSelectedit.close();
                        DatabaseManager cartdm = new DatabaseManager(callback.runnable.callback.listener.adapter.context);
                        ContentValues dv2 = new ContentValues();
                        final String productCode = String.valueOf(cursor4.get(0).get("CartQuantity"));
                        final Double productPrice = Double.parseDouble(cursor4.get(0).get("CartPrice"));
                        final String productName = cursor4.get(0).get("ProductName");
                        final Integer productQtyby1 = Integer.parseInt(productCode);
                        final Integer productQtyFromInput = Integer.parseInt(quantityInput);

                        // There is no discount in this branch. For example, "10000" × 6 = 60000.0,
                        // written to both CartSubTotal and totalFinal.
                        Double totalFinal = Double.valueOf(callback.runnable.callback.listener.unitPrice) * productQtyFromInput;

                        // The date and time strings are joined with no separator, in the formats
                        // AppUtils defines.
                        dv2.put("CartUpdate", AppUtils.dateFormat.format(new Date()) + AppUtils.timeFormat.format(new Date()));
                        dv2.put("CartQuantity", productQtyFromInput);
                        dv2.put("CartSubTotal", totalFinal);
                        dv2.put("totalFinal", totalFinal);

                        // The update matches by CartProductCode, so every row with that code gets
                        // the new quantity and totals.
                        cartdm.update("tOrderCart", dv2, "CartProductCode = ?", new String[]{callback.runnable.callback.listener.productCode});
                        cartdm.close();

                        AppUtils.insertCartItem(
                                callback.runnable.callback.listener.adapter.context,
                                AppUtils.getCartOwner(callback.runnable.callback.listener.adapter.context),
                                callback.runnable.callback.listener.productCode,
                                callback.runnable.callback.listener.productName,
                                String.valueOf(callback.runnable.callback.listener.stock),
                                Double.parseDouble(callback.runnable.callback.listener.unitPrice),
                                salurCode,
                                productQtyFromInput,
                                totalFinal,
                                totalFinal,
                                AppUtils.getShipToCode(callback.runnable.callback.listener.adapter.context),
                                AppUtils.getSalesCode(callback.runnable.callback.listener.adapter.context),
                                "UpdateFromCart");
                        callback.runnable.callback.listener.adapter.notifyDataSetChanged();
                        Toast.makeText(callback.runnable.callback.listener.adapter.context, productName + " Sudah di Update ", Toast.LENGTH_SHORT).show();
                        // Closes the edit dialog, then replaces the cart screen so it reloads from
                        // tOrderCart.
                        callback.runnable.callback.listener.adapter.editQtyDialog.dismiss();
                        ((Activity) callback.runnable.callback.listener.adapter.context).finish();
                        Intent intent = new Intent(callback.runnable.callback.listener.adapter.context, KeranjangActivityNew.class);
                        callback.runnable.callback.listener.adapter.context.startActivity(intent);
                    }
                }
            }
        }
    }
}
