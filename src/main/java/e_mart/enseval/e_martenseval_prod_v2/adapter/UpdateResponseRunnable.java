/*
 * Saves a quantity change confirmed by the GetListQPCal service. It parses the JSON body and stops
 * with a toast unless status, trimmed, is "0". It then computes gross and discounted totals from
 * tot_Disc_item, rewrites the tOrderCart row, and logs the change through insertCartItem. Finally
 * it closes the edit dialog and restarts the cart screen. Every JSON read happens before the
 * update, so a malformed body or missing key only raises the "Error1" toast and writes nothing.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.Toast;

import e_mart.enseval.e_martenseval_prod_v2.KeranjangActivityNew;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateResponseRunnable implements Runnable {
    final UpdateResponseListener listener;
    final String body;

    UpdateResponseRunnable(UpdateResponseListener listener, String body) {
        this.listener = listener;
        this.body = body;
    }

    @Override
    public void run() {
        // Dismissed first, so every outcome below ends with no loading dialog showing.
        if (listener.runnable.callback.runnable.callback.listener.adapter.loadingDialog.isShowing())
            listener.runnable.callback.runnable.callback.listener.adapter.loadingDialog.dismiss();

        JSONObject jsonResponseDTO = null;
        try {
            jsonResponseDTO = new JSONObject(body);
            String status = jsonResponseDTO.getString("status");

            // " 0 " passes after trimming. Any other status, such as "1", shows "Terjadi Kesalahan
            // 1" and writes nothing.
            if (!status.trim().equals("0")) {
                Toast.makeText(listener.runnable.callback.runnable.callback.listener.adapter.context, "Terjadi Kesalahan " + status, Toast.LENGTH_LONG).show();
                return;
            }
            DatabaseManager cartdm = new DatabaseManager(listener.runnable.callback.runnable.callback.listener.adapter.context);
            ContentValues dv = new ContentValues();
            // tot_Disc_item is treated as a per-unit discount. For example, with quantity 6, price
            // "10000" and discount "150.4": totalFinal is 60000.0, totalDiscount is 902.4 (rounded
            // to 902), and totalFinals is 59098.0.
            Double totalFinal = listener.quantity * Double.valueOf(listener.runnable.callback.runnable.callback.listener.unitPrice);
            Double totalDiscount = listener.quantity * Double.valueOf(jsonResponseDTO.getString("tot_Disc_item"));
            Double totalFinals = totalFinal - (Math.round(totalDiscount));

            dv.put("CartOrderOwner", AppUtils.getCartOwner(listener.runnable.callback.runnable.callback.listener.adapter.context));
            dv.put("CartProductCode", listener.runnable.callback.runnable.callback.listener.productCode);
            // ITEM_ID receives the adapter's hazardFlag, totalPPN receives the point from
            // CartQuotaRunnable, and qty_max and qty_min come from the row bound last.
            dv.put("ITEM_ID", listener.runnable.callback.runnable.callback.listener.adapter.hazardFlag);
            dv.put("CartPrice", listener.runnable.callback.runnable.callback.listener.unitPrice);
            dv.put("CartQuantity", listener.quantity);
            dv.put("StatusOrder", "N");
            dv.put("CartSubTotal", totalFinals);
            // totalDPP stores the rounded per-unit discount as text, so "150.4" becomes "150".
            dv.put("totalDPP", String.valueOf(Math.round(Double.valueOf(jsonResponseDTO.getString("tot_Disc_item")))));
            dv.put("totalPPN", listener.runnable.callback.runnable.callback.listener.adapter.vatAmount);
            dv.put("totalFinal", totalFinal);
            dv.put("qty_max", listener.runnable.callback.runnable.callback.listener.adapter.maxQty);
            dv.put("qty_min", listener.runnable.callback.runnable.callback.listener.adapter.minQty);
            dv.put("CartUpdate", AppUtils.dateFormat.format(new Date()) + AppUtils.timeFormat.format(new Date()));

            cartdm.update("tOrderCart", dv, "CartProductCode = ?", new String[]{listener.runnable.callback.runnable.callback.listener.productCode});
            cartdm.close();
            // The log receives the discounted totalFinals as its total and the gross totalFinal as
            // its final total, which is the reverse of how the two values are stored in the table
            // above.
            AppUtils.insertCartItem(
                    listener.runnable.callback.runnable.callback.listener.adapter.context,
                    AppUtils.getCartOwner(listener.runnable.callback.runnable.callback.listener.adapter.context),
                    listener.runnable.callback.runnable.callback.listener.productCode,
                    listener.runnable.callback.runnable.callback.listener.productName,
                    String.valueOf(listener.runnable.callback.runnable.callback.listener.stock),
                    Double.parseDouble(listener.runnable.callback.runnable.callback.listener.unitPrice),
                    listener.salurCode,
                    listener.quantity,
                    totalFinals,
                    totalFinal,
                    AppUtils.getShipToCode(listener.runnable.callback.runnable.callback.listener.adapter.context),
                    AppUtils.getSalesCode(listener.runnable.callback.runnable.callback.listener.adapter.context),
                    "UpdateFromCart");
            listener.runnable.callback.runnable.callback.listener.adapter.notifyDataSetChanged();
            Toast.makeText(listener.runnable.callback.runnable.callback.listener.adapter.context, " Sudah di Update ", Toast.LENGTH_SHORT).show();
            // Closes the edit dialog, then finishes and restarts the cart screen so it reloads the
            // updated row.
            listener.runnable.callback.runnable.callback.listener.adapter.editQtyDialog.dismiss();
            ((Activity) listener.runnable.callback.runnable.callback.listener.adapter.context).finish();
            Intent intent = new Intent(listener.runnable.callback.runnable.callback.listener.adapter.context, KeranjangActivityNew.class);
            listener.runnable.callback.runnable.callback.listener.adapter.context.startActivity(intent);
        } catch (JSONException e1) {
            e1.printStackTrace();
            Toast.makeText(listener.runnable.callback.runnable.callback.listener.adapter.context, "Error1" + e1, Toast.LENGTH_LONG).show();
        }
    }
}
