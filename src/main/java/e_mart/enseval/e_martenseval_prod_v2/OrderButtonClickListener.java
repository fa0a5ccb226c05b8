/*
 * Starts the order flow when the order button is pressed on DetailProdukActivity. It checks the
 * entered quantity against minQty, then adds any quantity already in the cart for this product. It
 * sends that total to the GetMaxProductQty GraphQL query and passes the entered quantity on to
 * QuotaRequestCallback. Every later step in the flow reaches the activity through this listener's
 * activity field.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.network.GraphqlClientProvider;

import java.util.List;
import java.util.Map;

class OrderButtonClickListener implements View.OnClickListener {

    final DetailProdukActivity activity;
    final EditText quantityField;

    OrderButtonClickListener(DetailProdukActivity activity, EditText quantityField) {
        this.activity = activity;
        this.quantityField = quantityField;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed so that surrounding spaces do not make an otherwise valid number
        // fail to parse.
        String quantity = quantityField.getText().toString().trim();

        // Empty text and zero both get the minimum-order message; other non-numeric text makes
        // parseInt throw NumberFormatException.
        if (quantity.isEmpty() || Integer.parseInt(quantity) == 0) {
            String message = "Minimal Order Anda Adalah " + activity.minQty.toString();
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        } else {
            // Only multiples of minQty go ahead, e.g. minQty 5 accepts 10 (remainder 0) and
            // rejects 12 (remainder 2); minQty must parse to a non-zero integer or the modulo
            // throws ArithmeticException.
            int fQty = Integer.parseInt(quantity) % Integer.valueOf(activity.minQty);
            if (fQty == 0) {
                // The loading dialog stays up until QuotaCheckRunnable or
                // QuotaRequestCallback.onFailure dismisses it.
                activity.showLoadingDialog();
                //Request to server
                int sumQty = Integer.parseInt(quantity);

                //local database
                String query = "Select * From tOrderCart Where CartProductCode = " + DatabaseUtils.sqlEscapeString(activity.productCode);
                DatabaseManager mgr = new DatabaseManager(activity);
                List<Map<String, String>> data = mgr.queryToMaps(query);
                mgr.close();

                // The quota is checked against the cumulative amount, e.g. 10 already in the cart
                // plus 5 entered sends qty "15".
                if (data.size() > 0) {
                    sumQty = (Integer.parseInt(String.valueOf(data.get(0).get("CartQuantity"))) + Integer.parseInt(quantity));
                }
                String value = "getMaxKuota: " + sumQty;
                // The -1 limit keeps empty trailing fields. part[1] is read only when partner
                // does not contain "ENSEVAL".
                String[] part = activity.partner.split("\\|", -1);
                // Without the marker a fixed code is used; otherwise the second pipe-separated
                // field of partner is used, so partner must contain at least one "|" or part[1]
                // throws ArrayIndexOutOfBoundsException.
                String kodesubdist = activity.partner.contains("ENSEVAL") ? "111111" : part[1];
                String valex = "getMaxKuota: " + kodesubdist;

                //request maxquantity productnya
                com.apollographql.apollo.ApolloClient GqClientMaxQuota =
                        new GraphqlClientProvider(activity)
                                .createGraphqlClient();
                GetMaxProductQtyQuery.Builder builderGetMaxQuota =
                        GetMaxProductQtyQuery.builder();
                builderGetMaxQuota.kodeprod(activity.productCode);
                builderGetMaxQuota.shipto(AppUtils.getShipTo(activity));
                builderGetMaxQuota.qty(String.valueOf(sumQty));
                builderGetMaxQuota.kodesubdist(kodesubdist);
                // The callback receives the entered quantity rather than sumQty, because later
                // steps insert or add exactly what the user typed.
                GqClientMaxQuota.query(builderGetMaxQuota.build()).enqueue(new QuotaRequestCallback(this, quantity));
            } else {
                Toast.makeText(activity.getApplicationContext(),
                        "Order Harus Kelipatan  " + activity.minQty, Toast.LENGTH_LONG).show();
            }
        }
    }
}
