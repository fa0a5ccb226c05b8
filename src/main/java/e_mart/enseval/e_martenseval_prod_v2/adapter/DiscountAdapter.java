/*
 * Lists discounts in a RecyclerView, one row_view_discount row per Discount, showing the product
 * code, the product name and the discount value. The constructor keeps the caller's list itself.
 * setItems swaps in a copy and redraws every row. getItemCount and onBindViewHolder both read
 * whichever list is current.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.model.Discount;

import java.util.ArrayList;
import java.util.List;

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.DiscountHolder> {
    private List<Discount> items;

    public DiscountAdapter(List<Discount> items) {
        this.items = items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final DiscountHolder holder, final int position) {
        // position comes from RecyclerView and lies between 0 and getItemCount() - 1, so get stays
        // in range while the list is unchanged.
        final Discount item=  items.get(position);

        holder.productCodeView.setText(item.getProductCode());
        holder.productNameView.setText(item.getProductName());
        holder.discountView.setText(item.getDiscountValue());


    }

    @Override
    public DiscountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_view_discount, parent, false);

        return new  DiscountHolder(itemView);
    }
    public void setItems(List<Discount> items){
        // Copying keeps later changes to the caller's list out of the adapter until setItems is
        // called again. A null argument makes addAll throw NullPointerException.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public class DiscountHolder extends RecyclerView.ViewHolder {
        public TextView productCodeView;
        public TextView productNameView;
        public TextView discountView;
        public DiscountHolder(View itemView) {
            super(itemView);
            productCodeView = itemView.findViewById(R.id.txt_discount_product_code);
            productNameView = itemView.findViewById(R.id.txt_discount_product_name);
            discountView =  itemView.findViewById(R.id.txt_discount_value_discount);
        }
    }
}
