/*
 * Shows brand and category cards, each with a title, a category line and an image loaded through
 * Picasso. Every bind loads the image again from its source instead of taking it from a cache.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.model.BrandCategory;

import java.util.List;

public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.PromoViewHolder> {
    /**
     * Item bound most recently; every bind overwrites it.
     */
    BrandCategory item;
    private Context context;
    private List<BrandCategory> items;

    public PromoAdapter(Context context, List<BrandCategory> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public void onBindViewHolder(PromoViewHolder promoViewHolder, int i) {
        this.item = this.items.get(i);
        // The card title is the brand code, while the brand name is used below as the image
        // location passed to Picasso.
        String brandCode = this.item.getBrandCode();
        promoViewHolder.name.setText(brandCode);
        String brandName = this.item.getBrandName();
        // The second line joins the category code and category name with a dash.
        promoViewHolder.period.setText(this.item.getCategoryCode() + " - " + this.item.getCategoryName() );

        // drop any cached copy of the image before loading it again
        Picasso.with( context ).invalidate(brandName);
        RequestCreator req = Picasso.with( context ).load(brandName);
        // With both policies set to NO_CACHE, the image skips the memory cache and the disk cache,
        // so scrolling a card back into view fetches it again.
        req.memoryPolicy(MemoryPolicy.NO_CACHE);
        req.networkPolicy(NetworkPolicy.NO_CACHE);
        // The image is resized to 400 by 200 pixels. The placeholder shows while it loads, and the
        // error drawable replaces it if loading fails.
        req.resize( 400, 200 );
        req.placeholder( e_mart.enseval.e_martenseval_prod_v2.R.drawable.icons8);
        req.error( e_mart.enseval.e_martenseval_prod_v2.R.drawable.noimage);
        req.into(promoViewHolder.image);
    }

    @Override
    public PromoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_list_promo, viewGroup, false);
        return new PromoViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class PromoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView period;

        public PromoViewHolder(View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.txt_name_promo);
            this.image = (ImageView) view.findViewById(R.id.itemImage);
            this.period = (TextView) view.findViewById(R.id.txt_periode);
            TextView notifView =  (TextView) view.findViewById(R.id.img_notif);
        }
    }
}
