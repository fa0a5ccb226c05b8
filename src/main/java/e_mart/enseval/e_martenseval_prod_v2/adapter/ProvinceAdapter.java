/*
 * Lists business fields as tappable rows and reports a tap back to the caller through
 * ProvinceListener. Each row shows the group name, while the group code is written to a hidden
 * text view. setItems replaces the data with a copy and redraws all rows.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.model.BusinessField;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ProvinceHolder>{
    private List<BusinessField> items;
    private final ProvinceListener listener;

    public ProvinceAdapter(Context context, List<BusinessField> items, ProvinceListener listener) {
        this.items = items;
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ProvinceHolder holder, final int position) {
        holder.bind(items.get(position), listener);

    }

    @Override
    public ProvinceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_prov, parent, false);

        return new  ProvinceHolder(itemView);
    }
    public void setItems(List<BusinessField> items){
        // Copying keeps later changes to the caller's list out of the adapter. A null argument
        // makes addAll throw NullPointerException.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The holder is static, so it reaches no adapter state, and the listener comes in through bind
     * instead.
     */
    static class ProvinceHolder extends RecyclerView.ViewHolder {
        private TextView idView;
        private TextView nameView;
        public ProvinceHolder(View itemView) {
            super(itemView);
            idView = (TextView) itemView.findViewById(R.id.txt_id);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);

        }

        /**
         * Binding replaces any earlier click listener on the row's itemView, so a recycled holder
         * always reports the item it currently shows.
         */
        public void bind(BusinessField item, ProvinceListener listener){
            idView.setText(item.getGroup());
            nameView.setText(String.valueOf(item.getGroupName()));

            idView.setVisibility(View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onProvinceSelected(item);
                    }
                });
        }
    }
    /**
     * onProvinceSelected receives the BusinessField of the tapped row, once for each tap.
     */
    public interface ProvinceListener {
        void onProvinceSelected(BusinessField item);

    }


}
