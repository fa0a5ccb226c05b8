/*
 * Handles the max-quantity answer on the UI thread. It always dismisses the loading dialog first,
 * then returns silently if the data or its payload is null. When the quota status is "Y", it shows
 * an alert and stops. Otherwise it sends GetCsLangPaten with ship-to, salurCode and product code,
 * and CartQuotaCallback continues from there.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.DialogInterface;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;

import e_mart.enseval.e_martenseval_prod_v2.GetCsLangPatenQuery;
import e_mart.enseval.e_martenseval_prod_v2.GetMaxProductQtyQuery;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.network.GraphqlClientProvider;

class QuotaCheckRunnable implements Runnable {
    final QuotaCheckCallback callback;
    final Response response;

    QuotaCheckRunnable(QuotaCheckCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // Dismissed before the second query, so later isShowing checks in the chain find it
        // already closed.
        if (callback.listener.adapter.loadingDialog.isShowing()) {
            callback.listener.adapter.loadingDialog.dismiss();
        }
        StringBuilder builder;
        String getMaxKuota;

        GetMaxProductQtyQuery.Data data = (GetMaxProductQtyQuery.Data)this.response.data();
        if (data == null || data.getMaxProductQty() == null) {
            return;
        }
        getMaxKuota = data.getMaxProductQty().getStatusKuota();
        String flagMessage = "getMaxKuota: "+getMaxKuota;

        String getMaxKuotaId = data.getMaxProductQty().getSisaKuota();
        String remainingMessage = "getMaxKuota: "+getMaxKuotaId;

        // Calling "Y".equals is null-tolerant, so a null status takes the else branch and the
        // update continues.
        if ("Y".equals(getMaxKuota)) {
            // A remaining quota of "0" produces the "limit exceeded" text ending in the product
            // name. Any other value such as "5" produces "Sisa jumlah order untuk product <name>
            // adalah 5".
            if ("0".equals(getMaxKuotaId)) {
                builder = new StringBuilder();
                builder.append("Mohon maaf Anda melebihi batas order produk ");
                getMaxKuotaId = callback.listener.productName;
            } else {
                builder = new StringBuilder();
                builder.append("Sisa jumlah order untuk product ");
                builder.append(callback.listener.productName);
                builder.append(" adalah ");
            }
            getMaxKuotaId = builder.append(getMaxKuotaId).toString();
            androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder(callback.listener.adapter.context);
            builder2.setMessage(getMaxKuotaId);
            builder2.setCancelable(false);
            builder2.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialogInterface, final int n) {
                    dialogInterface.cancel();
                }
            });
            builder2.show();
        } else {
            // A new Apollo client is created for each check, using the adapter's context.
            final ApolloClient createGraphqlClient = new GraphqlClientProvider(callback.listener.adapter.context).createGraphqlClient();
            final GetCsLangPatenQuery.GetCsLangPatenBuilder builder3 = GetCsLangPatenQuery.builder();
            builder3.shipid(AppUtils.getShipToCode(callback.listener.adapter.context));
            builder3.kodesalur(callback.listener.salurCode);
            builder3.kodeprod(callback.listener.productCode);

            createGraphqlClient.query(builder3.build()).enqueue(new CartQuotaCallback(this));
        }
    }
}
