/*
 * Handles the answer of the price/stock POST sent by AddToCartTask. Span markup is removed from
 * the body, and a "~" anywhere marks failure. Otherwise the "info" array is read: each entry
 * stores price, total, channel code and stock on the adapter and launches a GetCsLangPaten query,
 * whose answer ShipInfoCallback carries on. Any parse error only closes the loading dialog.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.ContentValues;
import android.util.Log;

import e_mart.enseval.e_martenseval_prod_v2.GetCsLangPatenQuery;
import e_mart.enseval.e_martenseval_prod_v2.network.GraphqlClientProvider;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.model.ProductImage;

import org.json.JSONException;
import org.json.JSONObject;

class StockResponseListener implements com.android.volley.Response.Listener<String> {
    final ProductAdapter.AddToCartTask task;
    final ProductImage product;

    StockResponseListener(ProductAdapter.AddToCartTask task, ProductImage productImage) {
        this.task = task;
        this.product = productImage;
    }

    @Override
    public void onResponse(String s) {
        // The body may arrive wrapped in a Label2 span; removing the tags leaves plain JSON or the
        // failure text.
        s = s.replace("<span id=\"Label2\">", "").replace("</span>", "");
        // Failure bodies contain "~"; only the dialog is closed and no message is shown.
        if (s.contains("~")) {
            if (this.task.adapter.loadingDialog.isShowing()) {
                this.task.adapter.loadingDialog.dismiss();
            }
        } else {
            try {
                this.task.adapter.shipInfo = new JSONObject(s).getJSONArray("info");
                // Each entry starts its own query, and the adapter fields keep the values of the
                // last entry handled. An empty array starts no query.
                for (int i = 0; i < this.task.adapter.shipInfo.length(); i++) {
                    try {
                        JSONObject object = this.task.adapter.shipInfo.getJSONObject(i);
                        // getString throws JSONException when a key is missing, so these three
                        // calls require the keys even though the values are not kept.
                        object.getString("CODE");
                        object.getString("NAME");
                        object.getString("UOM_CODE");
                        String vStock = object.getString("STOCK");
                        String vHna = object.getString("HNA");
                        String vKodeSalur = object.getString("KODE_SALUR");
                        String vTotal = object.getString("TOTAL");
                        // HNA is decoded with AppUtils.decodeValue under the given key.
                        this.task.adapter.hnaPrice = AppUtils.decodeValue(vHna, "YOUR_PRICE_KEY");
                        this.task.adapter.totalQty = vTotal;
                        this.task.adapter.kodeSalur = vKodeSalur;
                        // ".00" is removed so stock reads as a whole number: "120.00" becomes
                        // "120". A value such as "120.50" stays non-numeric, and the parse below
                        // throws.
                        this.task.adapter.stockQty = vStock.replace(".00", "");
                        // Only a check: a NumberFormatException lands in the generic catch, which
                        // closes the dialog and skips the query for this entry.
                        Integer.parseInt(this.task.adapter.stockQty);
                        ContentValues cv_order = new ContentValues();
                        com.apollographql.apollo.ApolloClient apolloClient = new GraphqlClientProvider(this.task.adapter.context).createGraphqlClient();
                        GetCsLangPatenQuery.GetCsLangPatenBuilder builder = GetCsLangPatenQuery.builder();
                        builder.shipid(AppUtils.getShipTo(this.task.adapter.context));
                        // kodeSalur, just set from this entry, selects the channel for the query.
                        builder.kodesalur(this.task.adapter.kodeSalur);
                        builder.kodeprod(this.product.getProductCode());
                        apolloClient.query(builder.build()).enqueue(new ShipInfoCallback(this));
                    } catch (JSONException e) {
                        Log.e("TAG", "onResponse: ", e);
                        if (this.task.adapter.loadingDialog.isShowing()) {
                            this.task.adapter.loadingDialog.dismiss();
                        }
                    } catch (Exception e2) {
                        Log.e("TAG", "onResponse: ", e2);
                        if (this.task.adapter.loadingDialog.isShowing()) {
                            this.task.adapter.loadingDialog.dismiss();
                        }
                    }
                }
            } catch (JSONException e3) {
                Log.e("TAG", "onResponse: ", e3);
                e3.printStackTrace();
                if (this.task.adapter.loadingDialog.isShowing()) {
                    this.task.adapter.loadingDialog.dismiss();
                }
            }
        }
    }
}
