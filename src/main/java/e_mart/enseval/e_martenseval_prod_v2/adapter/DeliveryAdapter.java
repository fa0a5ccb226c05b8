/*
 * Lists cart partners, showing each one's name and the formatted sum of its open cart lines from
 * the local database. Each bind splits the LabelHolder text on '|' and calls getCartTotal for that
 * partner, so every bound row runs its own SQL query on the calling thread. Labels containing
 * ENSEVAL are handled apart: the whole label with its pipes removed is shown, and the total is
 * summed for the text ENSEVAL instead of a split field.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.model.LabelHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeliveryAdapter extends RecyclerView.Adapter<DeliveryAdapter.DeliveryViewHolder> {

    private List<LabelHolder> items;
    private Context context;

    public DeliveryAdapter(Context context, List<LabelHolder> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Sums CartSubTotal over tOrderCart rows with StatusOrder 'N' whose CartPartner contains the
     * supplier text anywhere. Because of the surrounding % wildcards, a short text also matches
     * longer partner names. The sum is read back under the SQL alias totallow.
     */
    public static String getCartTotal(Context context, String supplier)
    {
        List<Map<String, String>> rValue = new ArrayList<Map<String, String>>();
        DatabaseManager dbManager = new DatabaseManager(context);
        // single quotes are doubled so the supplier text stays inside the SQL literal
        String Query = "Select sum(CartSubTotal)  as totallow  from tOrderCart Where StatusOrder = 'N' and CartPartner like  '%"+String.valueOf(supplier).replace("'", "''")+"%'";
        rValue = dbManager.queryToMaps(Query);
        // The connection is closed as soon as the rows are in memory, before the result map is
        // read.
        dbManager.close();
        int iRecCount = rValue.size();
        String total = rValue.get(0).get("totallow");
        if (iRecCount > 0) {
            return total;
        } else {
            return "0";
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DeliveryAdapter.DeliveryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.row_pengiriman, parent, false);
        return new DeliveryAdapter.DeliveryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DeliveryAdapter.DeliveryViewHolder holder, int position) {
        LabelHolder label = items.get(position);
        // The -1 limit keeps trailing empty fields. For example, "a|b|c|d|" yields five entries
        // with index 4 equal to "". A label with fewer than four pipes has no index 4 for the else
        // branch.
        String[] cartPartner = label.getLabel().split("\\|", -1);
        // For example, a label "X|ENSEVAL" is shown as "XENSEVAL" and totals every open line whose
        // partner contains ENSEVAL.
        if(label.getLabel().contains("ENSEVAL")) {
            holder.titleView.setText(label.getLabel().replace("|", ""));
            try {
                holder.priceView.setText(AppUtils.formatCurrency(getCartTotal(context,"ENSEVAL")));
            } catch (ParseException e) {
                // On a parse failure only the stack trace is printed, and the price view keeps
                // whatever text the recycled row last showed.
                e.printStackTrace();
            }

        }else{
            // The fifth pipe-separated field serves both as the shown name and as the LIKE filter,
            // so the label and its total always refer to the same text.
            holder.titleView.setText(cartPartner[4]);
            try {
                holder.priceView.setText(AppUtils.formatCurrency(getCartTotal(context,cartPartner[4])));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    public class DeliveryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Filled from row3 and row4 of row_pengiriman, looked up once when the holder is made.
         */
        TextView titleView, priceView;

        public DeliveryViewHolder(View itemView) {
            super(itemView);
            TextView tv = (TextView) itemView.findViewById(R.id.row2);
            titleView = (TextView) itemView.findViewById(R.id.row3);
            priceView = (TextView) itemView.findViewById(R.id.row4);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }


}
