/*
 * Binds LabelHolder entries to rows of the row_pengiriman layout in a RecyclerView, one row per
 * list item. Each label is a pipe-separated string. A label containing ENSEVAL is shown whole with
 * the pipes stripped, beside a caption from AppUtils.getDeliveryLabel. Any other label shows its
 * fifth field, and its seventh field followed by " Pengiriman".
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.model.LabelHolder;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;

import java.util.List;

public class DeliveryAdapter2 extends RecyclerView.Adapter<DeliveryAdapter2.DeliveryHolder> {

    private List<LabelHolder> items;
    private Context context;

    public DeliveryAdapter2(Context context, List<LabelHolder> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public DeliveryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pengiriman, parent, false);
        DeliveryHolder holder = new DeliveryHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final DeliveryHolder holder, int position) {
        final LabelHolder model = items.get(position);
        String value = model.getLabel();
        // The -1 limit keeps trailing empty fields, so "a|b|c|d|e|f|" still yields 7 entries with
        // val[6] empty. The non-ENSEVAL branch needs at least 7 fields, or the index throws.
        String[] val = value.split("\\|", -1);
        if (model.getLabel().contains("ENSEVAL")) {
            holder.txt1.setText(model.getLabel().replace("|", ""));
            holder.txt2.setText(AppUtils.getDeliveryLabel(context));
        } else {
            // Example: the label "A|B|C|D|Kota|F|3" gives txt1 "Kota" and txt2 "3 Pengiriman".
            holder.txt1.setText(val[4]);
            holder.txt2.setText(val[6] + " Pengiriman");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DeliveryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txt1, txt2;

        public DeliveryHolder(View view) {
            super(view);
            txt1 = (TextView) view.findViewById(R.id.row2);
            txt1 = (TextView) view.findViewById(R.id.row3);
            txt2 = (TextView) view.findViewById(R.id.row4);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }
    }


}
