/*
 * Binds FAQ entries (LinkedCodes) into RecyclerView rows through data binding. Both the item list
 * and a query string are set from outside, and each setter triggers a full rebind. The row whose
 * primary code equals the query is drawn as selected. A row click reports its position and primary
 * code to the ItemClickListener.
 */
package e_mart.enseval.e_martenseval_prod_v2.faq;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.ItemClickListener;
import e_mart.enseval.e_martenseval_prod_v2.databinding.ProductItemBinding;
import e_mart.enseval.e_martenseval_prod_v2.model.LinkedCodes;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {

    private ItemClickListener listener = null;
    /**
     * Null until setItems is called; getItemCount reports 0 in that case, so nothing is bound.
     */
    private List<LinkedCodes> items;
    /**
     * Compared by exact equals with each row's primary code. Null or unmatched values select no
     * row.
     */
    private String query;

    /**
     * With a null listener, no click handler is attached to any row.
     */
    public FaqAdapter(Context fragmentReference, ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int i) {
        // Ids come from each item's hashCode, which fits the stable ids FaqPageFragment enables,
        // as long as an item's hashCode does not change between updates.
        return items.get(i).hashCode();
    }

    @Override
    public void onBindViewHolder(final FaqAdapter.FaqViewHolder holder, int position) {

        LinkedCodes item = items.get(position);
        String no = "onBindViewHolder: " + position;

        String code = "onBindViewHolder: " + item.getPrimaryCode();

        // For example, with query "A01" only the row whose primary code is "A01" gets selected set
        // to true.
        holder.binding.setSelected(item.getPrimaryCode().equals(query));
        holder.binding.setItem(item);
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // create a new view
        ProductItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.rv_item_faq, parent, false);

        final FaqViewHolder vh = new FaqViewHolder(binding);

        if (listener != null) {
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition returns -1 while the row is detached or the data is being
                    // changed, and items.get(-1) then throws. That exception is caught and logged
                    // instead of crashing.
                    try {
                        listener.onItemClick(v, vh.getAdapterPosition(), items.get(vh.getAdapterPosition()).getPrimaryCode());

                    } catch (IndexOutOfBoundsException e) {
                        Log.e("FaqAdapter", "onClick: Adapter hasn't fully loaded");
                    }
                }
            });
        }

        return vh;
    }

    public void setQuery(String query) {
        this.query = query;
        // Rebinds every row so the old selection is cleared and the new one is drawn.
        notifyDataSetChanged();
    }

    public void setItems(List<LinkedCodes> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class FaqViewHolder extends RecyclerView.ViewHolder {

        private final ProductItemBinding binding;

        public FaqViewHolder(ProductItemBinding itemBinding) {

            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

}
