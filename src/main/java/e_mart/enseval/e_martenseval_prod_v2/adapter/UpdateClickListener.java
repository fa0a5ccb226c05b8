/*
 * Handles the edit dialog's Update button. It validates the typed quantity against the minimum
 * step, and when the quantity is positive it shows the loading dialog and sends GetMaxProductQty
 * with product code, ship-to, quantity and subdistrict code. QuotaCheckCallback continues from
 * there. The fields keep the edited line's values, and later classes reach them through their
 * callback chain.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.apollographql.apollo.ApolloClient;

import e_mart.enseval.e_martenseval_prod_v2.GetMaxProductQtyQuery;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.network.GraphqlClientProvider;

class UpdateClickListener implements View.OnClickListener {
    /**
     * All fields are set once from the edit dialog. salurCode holds the dialog's pkgCode, and
     * stock is the integer stock from the row's last bind.
     */
    final CartAdapter3 adapter;
    final EditText quantityInput;
    final String minQty;
    final String maxQty;
    final String productCode;
    final String productName;
    final String salurCode;
    final String unitPrice;
    final int stock;

    UpdateClickListener(CartAdapter3 adapter, EditText quantityInput, String minQty, String maxQty, String productCode, String productName, String salurCode, String unitPrice, int stock) {
        this.adapter = adapter;
        this.quantityInput = quantityInput;
        this.minQty = minQty;
        this.maxQty = maxQty;
        this.productCode = productCode;
        this.productName = productName;
        this.salurCode = salurCode;
        this.unitPrice = unitPrice;
        this.stock = stock;
    }

    @Override
    public void onClick(View view) {

        // ini logicnya ketika user klik update di dialogbox edit QTY
        final String amount = quantityInput.getText().toString().trim();

        if (amount.isEmpty()) {
            Toast.makeText(adapter.context, "Minimal Order Anda Adalah " + minQty.toString(), Toast.LENGTH_LONG).show();
        }else {
            int count = Integer.parseInt(amount);
            int min = Integer.valueOf(minQty);
            // With minQty "3", 9 leaves remainder 0 and passes, while 10 leaves 1 and is rejected.
            // A minQty of "0" throws ArithmeticException.
            int check =count % min;
            if (amount.isEmpty() || check != 0 ) {
                Toast.makeText(adapter.context, "Order Harus Kelipatan  "+minQty.toString(), Toast.LENGTH_LONG).show();
            } else {
                // This shows a toast only; the positive-quantity check still runs.
                if (Integer.parseInt(amount) > Integer.parseInt(maxQty)) {
                    Toast.makeText(adapter.context, "Anda order lebih dari " + maxQty.toString(), Toast.LENGTH_LONG).show();
                }
                // A quantity of zero or less, such as 0, shows a toast, and no query or loading
                // dialog follows.
                if (Integer.parseInt(amount) - 1 < 0) {
                    Toast.makeText(adapter.context, "Minimal Order Anda Adalah 1", Toast.LENGTH_LONG).show();
                } else {

                    // Shown before the query. The failure callbacks and the later runnables in the
                    // chain dismiss it.
                    adapter.showLoadingDialog();
                    // The partner string is split on "|" and the second field is used as the
                    // subdistrict.
                    String[] separated = adapter.partnerInfo.split("\\|", -1);
                    // partnerInfo belongs to the row bound last. When it contains the marker
                    // checked here, the fixed code "111111" is used. A value with no "|", such as
                    // "ABC", would make separated[1] throw.
                    String kodesubdist = adapter.partnerInfo.contains("ENSEVAL") ? "111111" : separated[1];
                    String logMessage = "getMaxKuota: " + kodesubdist;
                    ApolloClient apolloClient = new GraphqlClientProvider(adapter.context).createGraphqlClient();
                    GetMaxProductQtyQuery.Builder builderKuota = GetMaxProductQtyQuery.builder();
                    builderKuota.kodeprod(productCode);
                    builderKuota.shipto(AppUtils.getShipToCode(adapter.context));
                    builderKuota.qty(amount);
                    builderKuota.kodesubdist(kodesubdist);

                    apolloClient.query(builderKuota.build()).enqueue(new QuotaCheckCallback(this, amount));

                }

            }
        }
    }
}
