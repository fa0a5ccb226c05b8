/*
 * Renders a product's quantity-tier price list, with one row per PriceTag. Each row shows its
 * quantity range and discount, the product's base price struck through, and the tier's own price.
 * All rows share the single base price given to the constructor, and every other value comes from
 * the row's own tag.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.model.PriceTag;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class PriceTagAdapter extends RecyclerView.Adapter<PriceTagAdapter.PriceTagViewHolder> {
    /**
     * The empty default list is replaced by the constructor's argument. The adapter then reads the
     * caller's list directly, so changes to it appear after a notify call.
     */
    private List<PriceTag> items = new ArrayList<>();
    /**
     * Set from the productPrice argument. This one value is formatted into every row's
     * struck-through price.
     */
    String priceCode;
    private final PriceTagListener listener;

    public PriceTagAdapter(Context context, String productCode, String productPrice, List<PriceTag> items, PriceTagListener listener) {
        this.items = items;
        this.priceCode = productPrice;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PriceTagViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.row_list_price_tag, parent, false);
        return new PriceTagViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PriceTagViewHolder holder, int position) {
        PriceTag item = items.get(position);
        // Binding is handed to the holder together with the adapter's single listener.
        holder.bindPriceTag(item, listener);
    }

    class PriceTagViewHolder extends RecyclerView.ViewHolder {
        private TextView discountItemView;
        private TextView priceItemView;
        private TextView discountPercentView;
        private TextView originalPriceView;

        public PriceTagViewHolder(View itemView) {
            super(itemView);
            discountItemView = (TextView) itemView.findViewById(R.id.txt_disc_item);
            priceItemView = (TextView) itemView.findViewById(R.id.txt_price_item);
            discountPercentView = (TextView) itemView.findViewById(R.id.txt_disc_per_item);
            originalPriceView = (TextView) itemView.findViewById(R.id.txt_price_coret_item);
        }

        @SuppressLint("ResourceAsColor")
        public void bindPriceTag(PriceTag tag, PriceTagListener listener) {
            // For example, a tag with min 10, max 49 and discount 5 shows "10 - 49 Pcs" and "Disc
            // 5%".
            discountItemView.setText(tag.getMinQty() + " - " + tag.getMaxQty() + " Pcs");
            discountPercentView.setText("Disc " + tag.getDiscount() + "%");
            // The flags value is assigned, not OR-ed, so strike-through becomes the only paint
            // flag on this view.
            originalPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Both prices share one try block. If the base price fails to parse, the tier price is
            // not set either, and the row keeps the text from its previous binding.
            try {
                originalPriceView.setText(AppUtils.formatCurrency(priceCode));
                // The numeric tier price is turned into text first because formatCurrency takes a
                // string.
                priceItemView.setText(AppUtils.formatCurrency(String.valueOf(tag.getPrice())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passed to every row, but no row calls onOrderClick yet.
     */
    public interface PriceTagListener{
        void onOrderClick(String description, String harga, String kodeSalur, String total, String stockItems);
    }
}
