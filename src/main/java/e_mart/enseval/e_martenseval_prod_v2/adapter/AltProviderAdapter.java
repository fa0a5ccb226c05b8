/*
 * Shows AltProviderItem entries in a RecyclerView, one row_prov row each, with the provider id
 * filled but hidden and only the name visible. A tap on any row hands the item bound to that row
 * to the single listener given at construction. The adapter reads the caller's own list until
 * setItems is first called. From then on it works on a private copy that only the next setItems
 * call replaces.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.model.AltProviderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * AltProviderAdapter menampilkan daftar {@link AltProviderItem} yang dapat diklik.
 */
public class AltProviderAdapter extends RecyclerView.Adapter<AltProviderAdapter.AltProviderViewHolder> {

    /**
     * Holds the caller's list after construction and a private copy after each setItems call.
     * Every count and bind reads whichever list is current.
     */
    private List<AltProviderItem> items;
    private final AltProviderClickListener clickListener;

    /**
     * The context argument is not stored, because rows are inflated from the parent's context. The
     * listener is fixed for the adapter's lifetime.
     */
    public AltProviderAdapter(Context requireContext, List<AltProviderItem> districtArrayList, AltProviderClickListener clickListener) {
        this.items = districtArrayList;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AltProviderViewHolder holder, int position) {
        holder.bind(items.get(position), clickListener);
    }

    @Override
    public AltProviderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_prov, parent, false);
        return new AltProviderViewHolder(view);
    }

    /**
     * Copies the given entries into a new list and redraws every row, so later edits to the
     * caller's list are not seen until setItems is called again. Passing null makes addAll throw.
     */
    public void setItems(List<AltProviderItem> districtArrayList) {
        items = new ArrayList<>();
        items.addAll(districtArrayList);
        notifyDataSetChanged();
    }

    static class AltProviderViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView idView;

        public AltProviderViewHolder(View view) {
            super(view);
            idView = view.findViewById(R.id.txt_id);
            nameView = view.findViewById(R.id.txt_name);
        }

        public void bind(final AltProviderItem item, final AltProviderClickListener clickListener) {
            // The id is written and then hidden, so only the name shows, but the row's id view
            // still carries the provider id.
            idView.setText(item.getProvId());
            nameView.setText(String.valueOf(item.getProvName()));
            idView.setVisibility(View.GONE);

            // The handler is set again on every bind because recycled rows get new items. Each
            // handler captures the item bound here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(item);
                }
            });
        }
    }

    public interface AltProviderClickListener {
        void onItemClick(AltProviderItem item);
    }
}
