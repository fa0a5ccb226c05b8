/*
 * Shows suggested products as RecyclerView cards and opens the product detail screen when one is
 * tapped. Each bind fills the card from one ProductImage and sets a New/Promo badge from flags in
 * the sub-category. It also picks the serving-partner text from a "|"-separated partner string,
 * loads the image through Picasso with caching off, and formats the price with
 * AppUtils.formatCurrency. The click listener set in onBindViewHolder replaces the holder's own
 * empty listener registered in its constructor.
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

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.DetailProdukActivity;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.model.ProductImage;

import java.text.ParseException;
import java.util.List;

/**
 * Product suggestion cards. ProductImage fields are reused: category code holds the supplier name
 * and product name the UOM.
 */
public class ProductSuggestAdapter extends RecyclerView.Adapter<ProductSuggestAdapter.ProductSuggestViewHolder> {

    private Context context;
    private List<ProductImage> products;

    public ProductSuggestAdapter(Context context, List<ProductImage> products) {
        this.context = context;
        this.products = products;
    }
    @Override
    public ProductSuggestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_produk_suggest, parent, false);
        return new ProductSuggestViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(ProductSuggestViewHolder holder, int position) {
        final ProductImage productImage = products.get(position);
        holder.productCodeView.setText(productImage.getProductCode());
        holder.supplierView.setText(productImage.getCategoryCode());
        holder.uomDescView.setText(productImage.getUomNote());

        // An empty UOM note leaves the parentheses out. For example, name "BOX" with note "10 PCS"
        // gives "UOM : BOX (10 PCS)", and with an empty note just "UOM : BOX".
        if(productImage.getUomNote().length() < 1){
            holder.uomView.setText("UOM : "+productImage.getProductName());
        }else{
            holder.uomView.setText("UOM : "+productImage.getProductName()+" ("+productImage.getUomNote()+")");
        }

        holder.notifView.setVisibility(View.GONE);
        // The sub-category string carries flags: "NP" shows New, "PP" shows Promo, and both show
        // "New,Promo".
        if(productImage.getSubCategory().contains("NP")){
            holder.notifView.setVisibility(View.VISIBLE);
            holder.notifView.setText("New");
            if(productImage.getSubCategory().contains("PP")){
                holder.notifView.setText("New,Promo");
            }
        }else if(!productImage.getSubCategory().contains("PP")){
            holder.notifView.setVisibility(View.GONE);
        }else{
            holder.notifView.setVisibility(View.VISIBLE);
            holder.notifView.setText("Promo");
            if(productImage.getSubCategory().contains("NP")){
                holder.notifView.setText("New,Promo");
            }
        }

        // The -1 limit keeps trailing empty fields, so "a|b|c|d|" splits into five parts. The else
        // branch reads the fifth part and needs at least five fields.
        String[] strSplit = productImage.getPartner().split("\\|",-1);
        // When the partner string contains the checked literal, the whole string is shown with
        // every "|" removed instead of a single field.
        if(productImage.getPartner().contains("ENSEVAL")){
            holder.partnerView.setText("Dilayani Oleh : "+productImage.getPartner().replace("|",""));
        }else{
            holder.partnerView.setText("Dilayani Oleh : "+strSplit[4]);
        }

        String imageUrl = productImage.getImageUrl();
        // Drop any cached copy, then load the image uncached
        com.squareup.picasso.Picasso.with(context).invalidate(imageUrl);
        // Images are resized to 150x150 and center-cropped. The placeholder shows while loading
        // and the error drawable shows if loading fails.
        com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.with(context).load(imageUrl);
        imageRequest.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE);
        imageRequest.networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE);
        imageRequest.resize(150,150);
        imageRequest.centerCrop();
        imageRequest.placeholder(R.drawable.icons8);
        imageRequest.error(R.drawable.noimage);
        imageRequest.into(holder.imageView);

        // Registered on every bind and replacing the holder's listener, so a recycled card opens
        // the product it was last bound to.
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeProd = productImage.getProductCode();
                // Following the field reuse on the class, vNameProd carries the category code and
                // vUOM the product name.
                String nameProd = productImage.getCategoryCode();
                String urlImg = productImage.getImageUrl();
                String uomProd = productImage.getProductName();
                String partner = productImage.getPartner();
                // vHarga carries the raw price-list string, not the formatted text shown on the
                // card.
                String thumb = productImage.getPriceList();
                String desc = productImage.getUomNote();
                String max = productImage.getMaxOrder();
                String min = productImage.getMinOrder();
                String hazard = productImage.getStatus();
                String Kategori = productImage.getSubCategory();

                Intent intent = new Intent(context, DetailProdukActivity.class);
                intent.putExtra("vKodeProd", codeProd);
                intent.putExtra("vNameProd", nameProd);
                intent.putExtra("vUrlImg", urlImg);
                intent.putExtra("vUOM", uomProd);
                intent.putExtra("vPartner", partner);
                intent.putExtra("vHarga", thumb);
                intent.putExtra("vDesc", desc);
                intent.putExtra("vMax", max);
                intent.putExtra("vMin", min);
                intent.putExtra("vHazard", hazard);
                intent.putExtra("vKategori",Kategori);

                context.startActivity(intent);

            }
        });

        // If formatting throws, the price view keeps whatever text a recycled card had.
        String thumb = productImage.getPriceList();

        try {
            holder.priceView.setText("Harga : "+ AppUtils.formatCurrency(thumb));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty onClick is registered on the card in the constructor and is always replaced in
     * onBindViewHolder.
     */
    public class ProductSuggestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView productCodeView, supplierView, priceView, uomView, partnerView, uomDescView, notifView;
        ImageView imageView;
        LinearLayout cardLayout;
        public ProductSuggestViewHolder(View itemView) {
            super(itemView);

            productCodeView = (TextView) itemView.findViewById(R.id.txt_kodeprod);
            supplierView = (TextView) itemView.findViewById(R.id.txt_sup_name);
            uomView = (TextView) itemView.findViewById(R.id.txt_uom);
            cardLayout = (LinearLayout) itemView.findViewById(R.id.card_view);

            partnerView = (TextView) itemView.findViewById(R.id.txt_partner);
            // The partner view starts hidden, and nothing in this adapter makes it visible again.
            partnerView.setVisibility(View.GONE);
            priceView = (TextView) itemView.findViewById(R.id.txt_harga_prod);
            uomDescView = (TextView) itemView.findViewById(R.id.txt_uom_desc);
            notifView = (TextView) itemView.findViewById(R.id.img_notif);
            // The badge starts hidden; onBindViewHolder decides its visibility on each bind.
            notifView.setVisibility(View.GONE);
            imageView = (ImageView) itemView.findViewById(R.id.itemImage);
            cardLayout.setOnClickListener(this);
        }



        @Override
        public void onClick(View v) {
        }
    }
}
