/*
 * Shows promo products as cards with code, unit, formatted price, supplier name and a server image
 * looked up by product code. The image is fetched again on every bind, because the URL is
 * invalidated first and both Picasso caches are bypassed. Tapping a card opens the full promo
 * product list, not the product on that card. The bound product is kept in the shared currentItem
 * field, which each bind overwrites.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.Context;
import android.content.Intent;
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
import e_mart.enseval.e_martenseval_prod_v2.model.PromoProduct;

import java.text.ParseException;
import java.util.List;

public class PromoProductAdapter extends RecyclerView.Adapter<PromoProductAdapter.PromoProductViewHolder> {

    /**
     * Reassigned on each bind. Afterwards it holds whichever product RecyclerView bound last,
     * which need not be the row on screen or the one tapped.
     */
    PromoProduct currentItem;
    private Context context;
    private List<PromoProduct> products;

    public PromoProductAdapter(Context context, List<PromoProduct> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public PromoProductViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.card_produk_promo, parent, false);
        return new PromoProductViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PromoProductViewHolder holder, final int position) {
        // The product at this position, read fresh on each bind and stored in the shared field.
        currentItem = products.get(position);

        holder.codeView.setText(currentItem.getProductCode());
        holder.uomView.setText("UOM : "+currentItem.getUom());
        try {
            // On a parse failure only the stack trace is printed, and the price view keeps the
            // recycled row's old text.
            holder.hnaView.setText(AppUtils.formatCurrency(currentItem.getHna()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        currentItem.getProductCode();
        currentItem.getSupplierName();
        holder.supplierView.setText(currentItem.getSupplierName());
        // Builds the image path as base URL + "image/" + product code + ".jpg", so code A1 gives
        // <base>image/A1.jpg. The code is inserted unencoded, so spaces or slashes in a code
        // change the path.
        String imgUrl2 = AppUtils.getBaseUrl(context) + "image/"+currentItem.getProductCode()+".jpg";
        // Drops any memory-cached bitmap for this URL so a stale image is not shown first.
        Picasso.with(context).invalidate(imgUrl2);
            RequestCreator request = Picasso.with(context).load(imgUrl2);
        // MemoryPolicy.NO_CACHE skips reading and writing the memory cache. NetworkPolicy.NO_CACHE
        // skips the disk cache and goes to the network, so every bind downloads the image.
        request.memoryPolicy(MemoryPolicy.NO_CACHE);
        request.networkPolicy(NetworkPolicy.NO_CACHE);
        // Decodes to 150x150 and center-crops, giving a fixed square thumbnail whatever the source
        // size.
        request.resize(150, 150);
        request.centerCrop();
        // The placeholder shows while loading, and the error drawable replaces it if the download
        // or decode fails.
        request.placeholder(R.drawable.icons8);
        request.error(R.drawable.noimage);
        request.into(holder.imageView);

    // The listener sits on the inner list_item layout rather than itemView, so taps outside that
    // layout do nothing.
    holder.listItemLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Sends the same extras as the promo entry reached from the category grid, with an
            // empty kd_product.
            Intent i = new Intent(context, AllProductActivity.class);
            i.putExtra("kode", "PP");
            i.putExtra("namekat", "Product Promo");
            i.putExtra("kd_product", "");

            context.startActivity(i);
        }
    });

    }

    /**
     * Finds the card's code, supplier, unit, price, image and clickable layout views once per
     * inflated card.
     */
    public class PromoProductViewHolder extends RecyclerView.ViewHolder {
        TextView codeView,supplierView, uomView, hnaView;
        ImageView imageView;
        LinearLayout listItemLayout;

        public PromoProductViewHolder(View itemView) {
            super(itemView);

            codeView = (TextView) itemView.findViewById(R.id.txt_kodeprod);
            imageView = (ImageView) itemView.findViewById(R.id.itemImage);
            supplierView = (TextView) itemView.findViewById(R.id.txt_sup_name);
            CardView cardView = (CardView) itemView.findViewById(R.id.card_view);
            TextView listAll = (TextView) itemView.findViewById(R.id.list_all);
            uomView =(TextView)itemView.findViewById(R.id.txt_uom);
            hnaView =(TextView)itemView.findViewById(R.id.txt_hna);
            listItemLayout = (LinearLayout) itemView.findViewById(R.id.list_item);
        }

    }
}
