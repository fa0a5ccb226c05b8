/*
 * Shows products in a RecyclerView grid, one grid_item_promo cell per NewProduct, with its name
 * and an image loaded by Picasso. Every image load bypasses Picasso's caches. Tapping any image
 * opens AllProductActivity on a fixed new-product listing rather than on the tapped item.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.AllProductActivity;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.model.NewProduct;

import java.util.List;

public class PromoAdapter2 extends RecyclerView.Adapter<PromoAdapter2.PromoHolder> {

    private List<NewProduct> items;
    private Context context;
/**
 * Holds whichever item was bound most recently; each onBindViewHolder call overwrites it, so it
 * does not follow any particular row.
 */
NewProduct currentItem;
    public PromoAdapter2(Context context, List<NewProduct> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public PromoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_promo, parent, false);
        PromoHolder holder = new PromoHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final PromoHolder holder, int position) {
        currentItem = items.get(position);

        holder.label.setText(currentItem.getName());
        String url = currentItem.getImageUrl();

        com.squareup.picasso.Picasso imageRequestManager = com.squareup.picasso.Picasso.with(context);
        // Evicting the URL and then setting NO_CACHE for both memory and network makes every bind
        // fetch the image again instead of reusing a cached copy, including rebinds while
        // scrolling.
        imageRequestManager.invalidate(url);
        com.squareup.picasso.RequestCreator requestBuilder = com.squareup.picasso.Picasso.with(context).load(url);
        requestBuilder.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE);
        requestBuilder.networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE);
        // The image is scaled to 150 by 150 pixels and centre-cropped. The icons8 drawable shows
        // while loading, and noimage shows if the request fails.
        requestBuilder.resize(150, 150);
        requestBuilder.centerCrop();
        requestBuilder.placeholder(R.drawable.icons8);
        requestBuilder.error(R.drawable.noimage);
        requestBuilder.into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras are constant, so every cell leads to the same screen with kode NP and
                // the title New Product.
                Intent i = new Intent(context, AllProductActivity.class);
                i.putExtra("kode", "NP");
                i.putExtra("namekat", "New Product");
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PromoHolder extends RecyclerView.ViewHolder {

        TextView label;
        ImageView image;

        public PromoHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.grid_item_label);
            image = (ImageView) view.findViewById(R.id.grid_item_image);
        }

    }
}
