/*
 * Shows categories as rows with a name and a remotely loaded image, and opens AllProductActivity
 * for a category when its image is tapped. Each bind builds the image URL from the app's base URL
 * and the category code and fetches it with Picasso. The fetch bypasses the caches, so a replaced
 * image appears on the next bind.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.AllProductActivity;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.model.Category2;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class PromoCategoryAdapter extends RecyclerView.Adapter<PromoCategoryAdapter.PromoCategoryHolder>{
    private Context context;
    private List<Category2> categories;
    /**
     * Set to the row being bound on each bind. The click handler uses the code and name copied
     * into final locals instead, so each row opens its own category.
     */
    Category2 selectedCategory;
    public PromoCategoryAdapter(Context context, List<Category2> categoryList) {
        this.context = context;
        this.categories = categoryList;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(final PromoCategoryHolder holder, final int position) {

        selectedCategory = categories.get(position);
        holder.nameView.setText(selectedCategory.getName());

        final String code = selectedCategory.getCode();
        final String name = selectedCategory.getName();
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category code goes in the extra "kode" and the name in "namekat", and
                // AllProductActivity is started from the adapter's context.
                Toast.makeText(context, name, Toast.LENGTH_SHORT).show();
                Intent i = new Intent(context, AllProductActivity.class);
                i.putExtra("kode", code);
                i.putExtra("namekat", name);
                context.startActivity(i);
            }
        });

        // Category image, loaded with caching turned off and a fallback drawable
        String url = AppUtils.getBaseUrl(context) + "redeempoint/Assets/kategori/"+selectedCategory.getCode()+".jpg";
        Picasso.with(context).invalidate(url);
        RequestCreator request = Picasso.with(context).load(url);
        // The NO_CACHE memory and network policies make Picasso skip looking the image up in its
        // memory cache and disk cache, so each bind downloads it again. If loading fails, the
        // noimage drawable is shown.
        request.memoryPolicy(MemoryPolicy.NO_CACHE);
            request.networkPolicy(NetworkPolicy.NO_CACHE);
            request.error(R.drawable.noimage);
        request.into(holder.imageView);
    }

    @Override
    public PromoCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowlayoutsubkategoripromo, parent, false);

        return new  PromoCategoryHolder(itemView);
    }



    public class PromoCategoryHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView imageView;
        public PromoCategoryHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            imageView = (ImageView) itemView.findViewById(R.id.promo_list);

        }
    }


}
