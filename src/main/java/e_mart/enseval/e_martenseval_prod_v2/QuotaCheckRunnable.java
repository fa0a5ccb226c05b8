/*
 * Acts on the GetMaxProductQty quota answer on the UI thread after closing the loading dialog. If
 * the quota status is "Y", it shows a dialog with the remaining quantity, or says the limit has
 * been exceeded when the remainder is "0". Otherwise it sends the GetCsLangPaten query for the
 * ship-to, salurCode and product code, and the flow goes on in OrderRequestCallback.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.network.GraphqlClientProvider;

class QuotaCheckRunnable implements Runnable {

    final QuotaRequestCallback quotaCallback;
    final com.apollographql.apollo.api.Response<GetMaxProductQtyQuery.Data> response;

    QuotaCheckRunnable(QuotaRequestCallback quotaCallback,
                       com.apollographql.apollo.api.Response<GetMaxProductQtyQuery.Data> response) {
        this.quotaCallback = quotaCallback;
        this.response = response;
    }

    @Override
    public void run() {
        // The loading dialog is closed first, so every outcome below, including the silent return,
        // leaves it closed.
        if (quotaCallback.clickListener.activity.loadingDialog.isShowing()) {
            quotaCallback.clickListener.activity.loadingDialog.dismiss();
        }

        String dataAtas;
        String dataBawah;

        // With no data or no MaxProductQty object, the flow stops here with no message and no
        // further request.
        if (response.getData() == null || response.getData().getMaxProductQty() == null) {
            return;
        }
        dataAtas = response.getData().getMaxProductQty().getStatusKuota();
        String exceeded = "getMaxKuota: " + dataAtas;
        dataBawah = response.getData().getMaxProductQty().getSisaKuota();
        String left = "getMaxKuota: " + dataBawah;

        // The constant is compared with equals, so a null status or remainder goes to the other
        // branch instead of throwing.
        if ("Y".equals(dataAtas)) {
            // A remainder of "0" gets the limit-exceeded text; any other remainder is shown as the
            // quantity still allowed.
            if ("0".equals(dataBawah)) {
                dataBawah = "Mohon maaf Anda melebihi batas order produk "
                        + quotaCallback.clickListener.activity.productName;
            } else {
                dataBawah = "Sisa jumlah order untuk product "
                        + quotaCallback.clickListener.activity.productName + " adalah "
                        + dataBawah;
            }
            AlertDialog.Builder dialogQuota = new AlertDialog.Builder(quotaCallback.clickListener.activity);
            dialogQuota.setMessage(dataBawah);
            dialogQuota.setCancelable(false);
            // The only button just closes the dialog; the order does not go on after a "Y" status.
            dialogQuota.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            dialogQuota.show();
        } else {
            //request info langpaten
            com.apollographql.apollo.ApolloClient ApolloClientNew =
                    new GraphqlClientProvider(
                            quotaCallback.clickListener.activity.getApplicationContext())
                            .createGraphqlClient();
            GetCsLangPatenQuery.GetCsLangPatenBuilder builderGerhanaLang =
                    GetCsLangPatenQuery.builder();
            builderGerhanaLang.shipid(
                    AppUtils.getShipTo(quotaCallback.clickListener.activity.getApplicationContext()));
            builderGerhanaLang.kodesalur(quotaCallback.clickListener.activity.salurCode);
            builderGerhanaLang.kodeprod(quotaCallback.clickListener.activity.productCode);
            // This callback is passed on, so later steps can reach the activity and the entered
            // quantity through quotaCallback.
            ApolloClientNew.query(builderGerhanaLang.build()).enqueue(new OrderRequestCallback(this));
        }
    }
}
