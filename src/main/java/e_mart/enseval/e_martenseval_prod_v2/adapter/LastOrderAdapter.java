/*
 * Renders a list whose first position is a promo header and whose other positions are last-ordered
 * products, all in one card layout. onBindViewHolder picks the header or product branch by
 * position and toggles which of the two inner LinearLayouts is visible. The product branch
 * restores the card background that the view holder saved. The header shows the promo period and
 * description from AppUtils, and its show-all link opens AllProductActivity for the XP category.
 * Product rows show code, supplier, UOM, price, a server image and, for XP promos, an extra-point
 * note. Tapping a product opens the same screen with the product code added.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import e_mart.enseval.e_martenseval_prod_v2.AllProductActivity;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.model.LastOrderProduct;

import java.text.ParseException;
import java.util.List;

public class LastOrderAdapter extends RecyclerView.Adapter<LastOrderAdapter.LastOrderViewHolder> {
    /**
     * Index 0 stands for the header; its entry is fetched but none of its fields are shown, so
     * products start at index 1.
     */
    private List<LastOrderProduct> products;
    private Context context;

    public LastOrderAdapter(Context context, List<LastOrderProduct> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public LastOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_produk_lastorder, parent, false);
        return new LastOrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final LastOrderViewHolder holder, final int position) {
        // Overwritten on each bind and read only within this call.
        selectedLastOrder = products.get(position);
        // Position 0 is the header; every other position is a product.
        if (position == 0) {

            holder.periodText.setText(AppUtils.getPromoPeriod(context));
            holder.promoText.setText(AppUtils.getPromoDescription(context));
            // Header and product layouts share one card, so each branch sets the visibility and
            // background it relies on.
            holder.itemList.setVisibility(View.GONE);
            holder.promoList.setVisibility(View.VISIBLE);
            holder.cardView.setBackgroundColor(Color.TRANSPARENT);

            // Opens the XP category with "XTRA POINT" as its display name and no product code.
            holder.showAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent searchActivity = new Intent(context, AllProductActivity.class);
                    searchActivity.putExtra("kode", "XP".toString());
                    searchActivity.putExtra("namekat", "XTRA POINT".toString());
                    context.startActivity(searchActivity);
                }
            });

        } else {
            // Any promo info containing "XP" counts as an extra-point promo.
            if (selectedLastOrder.getPromoInfo().contains("XP")) {
                // promo info holds the extra points and the unit count separated by '|'
                String arrSplit[] = selectedLastOrder.getPromoInfo().split("\\|");
                // For example, promo info "50|10|XP" gives "+50 Point" and "* Tambahan poin untuk
                // 10 unit pertama". A value with no '|' splits into one element, and reading
                // arrSplit[1] throws ArrayIndexOutOfBoundsException.
                String notifId = arrSplit[0];
                String categoryId = arrSplit[1];
                holder.notifText.setVisibility(View.VISIBLE);
                holder.categoryCode.setVisibility(View.VISIBLE);
                holder.notifText.setText("+" + notifId.toString() + " Point");
                holder.categoryCode.setText("* Tambahan poin untuk " + categoryId.toString() + " unit pertama");
            } else {
                // Hidden here; the XP branch makes them visible again.
                holder.notifText.setVisibility(View.GONE);
                holder.categoryCode.setVisibility(View.GONE);
            }

            // The header branch may have left this reused card transparent with the promo block
            // shown. The product branch therefore reverses both and puts back the background saved
            // when the holder was created.
            holder.promoList.setVisibility(View.GONE);
            holder.itemList.setVisibility(View.VISIBLE);
            holder.cardView.setBackground(holder.cardBackground);
            holder.productCode.setText(selectedLastOrder.getProductCode());
            holder.uomText.setText("UOM : " + selectedLastOrder.getUom());
            // formatPrice can throw ParseException. In that case only the stack trace is printed
            // and priceText keeps whatever text the reused holder had before.
            try {
                holder.priceText.setText(AppUtils.formatPrice(selectedLastOrder.getPrice()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            final String productId = selectedLastOrder.getProductCode();
            final String productName = selectedLastOrder.getSupplierName();
            holder.supplierName.setText(selectedLastOrder.getSupplierName());
            // For example, product code "P01" gives base URL + "image/P01.jpg".
            String imgProduct = AppUtils.getBaseUrl(context) + "image/" + selectedLastOrder.getProductCode() + ".jpg";

            // Invalidating the URL and using NO_CACHE policies forces a fresh download on each
            // bind. The image is sized and given the placeholder and error drawables the same way
            // as category icons.
            Picasso.with(context).invalidate(imgProduct);
            RequestCreator builder3 = Picasso.with(context).load(imgProduct);
            MemoryPolicy memoryCacheStrategy3 = MemoryPolicy.NO_CACHE;
            builder3.memoryPolicy(memoryCacheStrategy3);
            NetworkPolicy hddCacheStrategy3 = NetworkPolicy.NO_CACHE;
            builder3.networkPolicy(hddCacheStrategy3);
            builder3.resize(150, 150);
            builder3.centerCrop();
            builder3.placeholder(R.drawable.icons8);
            builder3.error(R.drawable.noimage);
            builder3.into(holder.itemImage);


            // Unlike the header link, this passes "kd_product" along with the XP category, using
            // the "X-TRA POINT" name.
            holder.itemList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent searchActivity = new Intent(context, AllProductActivity.class);
                    searchActivity.putExtra("kode", "XP".toString());
                    searchActivity.putExtra("namekat", "X-TRA POINT".toString());
                    searchActivity.putExtra("kd_product", productId);
                    context.startActivity(searchActivity);
                }
            });

        }

    }

    /**
     * Scratch reference to the row being bound; the click handlers use the final locals instead.
     */
    LastOrderProduct selectedLastOrder;

    public class LastOrderViewHolder extends RecyclerView.ViewHolder {
        TextView productCode;
        TextView supplierName;
        /**
         * These fields cover both the header and the product layout; each bind shows only one of
         * the two blocks.
         */
        TextView uomText, priceText, showAllButton, periodText, promoText, categoryCode, notifText;
        ImageView itemImage;
        LinearLayout itemList, promoList;
        CardView cardView;
        /**
         * The card's own background, captured before any bind changes it, so product rows can undo
         * the header's transparent color.
         */
        Drawable cardBackground;

        public LastOrderViewHolder(View view) {
            super(view);
            productCode = (TextView) view.findViewById(R.id.txt_kodeprod);
            itemImage = (ImageView) view.findViewById(R.id.itemImage);
            supplierName = (TextView) view.findViewById(R.id.txt_sup_name);
            cardView = (CardView) view.findViewById(R.id.card_view);
            // Read here, at creation, because later binds may replace the background.
            cardBackground = cardView.getBackground();
            promoList = (LinearLayout) view.findViewById(R.id.list_promo);
            itemList = (LinearLayout) view.findViewById(R.id.list_item);
            showAllButton = (TextView) view.findViewById(R.id.list_all);
            uomText = (TextView) view.findViewById(R.id.txt_uom);
            priceText = (TextView) view.findViewById(R.id.txt_hna);
            periodText = (TextView) view.findViewById(R.id.txt_periode);
            promoText = (TextView) view.findViewById(R.id.ket_promo);
            categoryCode = (TextView) view.findViewById(R.id.txt_kodekat);
            notifText = (TextView) view.findViewById(R.id.img_notif);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the header entry at index 0 as well as the products.
        return products.size();
    }


}
