/*
 * Shows District entries in a RecyclerView, one row_prov row each, with the district id filled but
 * hidden and only the name visible. A tap on any row hands the item bound to that row to the
 * single listener given at construction. The adapter reads the caller's own list until setItems is
 * first called. From then on it works on a private copy that only the next setItems call replaces.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.model.District;

import java.util.ArrayList;
import java.util.List;

/**
 * ProviderAdapter menampilkan daftar {@link District} yang dapat diklik.
 */
public class ProviderAdapter extends RecyclerView.Adapter<ProviderAdapter.ProviderViewHolder> {

    /**
     * Holds the caller's list after construction and a private copy after each setItems call.
     * Every count and bind reads the current one.
     */
    private List<District> items;
    private final ProviderClickListener clickListener;

    /**
     * The context argument is not kept, because rows inflate from the parent's context. The
     * listener stays the same for the adapter's lifetime.
     */
    public ProviderAdapter(Context requireContext, List<District> districtArrayList, ProviderClickListener clickListener) {
        this.items = districtArrayList;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ProviderViewHolder holder, int position) {
        holder.bind(items.get(position), clickListener);
    }

    @Override
    public ProviderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_prov, parent, false);
        return new ProviderViewHolder(view);
    }

    /**
     * Copies the given districts into a new list and redraws every row, so later changes to the
     * caller's list stay hidden until the next setItems call. A null argument makes addAll throw.
     */
    public void setItems(List<District> districtArrayList) {
        items = new ArrayList<>();
        items.addAll(districtArrayList);
        notifyDataSetChanged();
    }

    static class ProviderViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView idView;

        public ProviderViewHolder(View view) {
            super(view);
            idView = view.findViewById(R.id.txt_id);
            nameView = view.findViewById(R.id.txt_name);
        }

        public void bind(final District item, final ProviderClickListener clickListener) {
            // The id is set and then hidden, so only the name is visible, but the row's id view
            // still holds the district id.
            idView.setText(item.getId());
            nameView.setText(String.valueOf(item.getName()));
            idView.setVisibility(View.GONE);

            // A new handler is installed on each bind because recycled rows are rebound to other
            // districts. It captures the item bound here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(item);
                }
            });
        }
    }

    public interface ProviderClickListener {
        void onItemClick(District item);
    }
}
