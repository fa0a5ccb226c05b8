/*
 * Shows a list of categories in a RecyclerView, one row per Category with its name and an icon
 * fetched from the server by category code. onCreateViewHolder inflates a row, the view holder
 * looks up its widgets once, and onBindViewHolder fills them and wires the icon tap. A tap opens
 * AllProductActivity with the category code and name as extras. getItemCount reads the size of the
 * list given to the constructor.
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

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import e_mart.enseval.e_martenseval_prod_v2.AllProductActivity;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.model.Category;

import java.util.List;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder> {
    /**
     * Kept as passed in, so changes the caller makes to this list show up after the adapter is
     * notified.
     */
    private List<Category> products;
    private Context context;

    public CategoryAdapter2(Context context, List<Category> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rowlayout, viewGroup, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder productViewHolder, final int i) {
        // The field is overwritten on every bind, so the click handler below uses the final locals
        // taken from it. A tap then opens its own row's category rather than the last one bound.
        selectedProduct = products.get(i);
        productViewHolder.nameView.setText(selectedProduct.getName());
        final String categoryCode = selectedProduct.getCode();
        final String categoryName = selectedProduct.getName();
        // For example, code "A1" gives base URL + "redeempoint/Assets/icon_kategori/A1.png".
        String SERVER_ICON_PATH = AppUtils.getBaseUrl(context) + "redeempoint/Assets/icon_kategori/" + selectedProduct.getCode() + ".png";

        // Dropping any cached copy and loading with NO_CACHE memory and network policies makes
        // Picasso fetch the icon from the server on each bind.
        Picasso.with(context).invalidate(SERVER_ICON_PATH);
        Picasso.with(context).invalidate(SERVER_ICON_PATH);
        RequestCreator builder = Picasso.with(context).load(SERVER_ICON_PATH);
        MemoryPolicy memoryCacheStrategy = MemoryPolicy.NO_CACHE;
        builder.memoryPolicy(memoryCacheStrategy);
        NetworkPolicy hddCacheStrategy = NetworkPolicy.NO_CACHE;
        builder.networkPolicy(hddCacheStrategy);
        // The icon is scaled to 150x150 and center-cropped. The icons8 placeholder shows while it
        // loads, and noimage shows if the load fails.
        builder.resize(150, 150);
        builder.centerCrop();
        builder.placeholder(R.drawable.icons8);
        builder.error(R.drawable.noimage);
        builder.into(productViewHolder.iconView);

        // Set again on every bind because holders are reused for other positions and must not keep
        // an older row's codes.
        productViewHolder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inent = new Intent(context, AllProductActivity.class);
                inent.putExtra("kode", categoryCode);
                inent.putExtra("namekat", categoryName);
                context.startActivity(inent);
            }
        });
    }

    /**
     * Scratch reference to the item being bound. It is only meaningful during onBindViewHolder.
     */
    Category selectedProduct;

    /**
     * Caches the name text and icon image lookups so binding does not search the layout again.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView iconView;

        public CategoryViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            iconView = (ImageView) view.findViewById(R.id.icon_kat);
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw.
        return products.size();
    }


}
