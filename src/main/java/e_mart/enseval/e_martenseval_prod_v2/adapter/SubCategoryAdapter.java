/*
 * Lists categories as plain name rows. Tapping a name shows it in a toast and opens
 * AllProductActivity with that category's code and name. The adapter keeps the list passed to the
 * constructor as given.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.AllProductActivity;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.model.Category2;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder>{
    private Context context;
    private List<Category2> categories;
    /**
     * Overwritten with each bound row, so after binding it holds the last row bound. The click
     * handler does not read it.
     */
    Category2 selectedCategory;
    public SubCategoryAdapter(Context context, List<Category2> categoryList) {
        this.context = context;
        this.categories = categoryList;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(final SubCategoryHolder holder, final int position) {

        selectedCategory = categories.get(position);
        holder.nameView.setText(selectedCategory.getName());

        // Copied into final locals so the anonymous listener captures this row's values, not the
        // shared selectedCategory field that the next bind overwrites.
        final String code = selectedCategory.getCode();
        final String name = selectedCategory.getName();
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, name, Toast.LENGTH_SHORT).show();
                Intent i = new Intent(context, AllProductActivity.class);
                // The extras "kode" and "namekat" carry the code and name, the same keys
                // PromoCategoryAdapter sends to AllProductActivity.
                i.putExtra("kode", code);
                i.putExtra("namekat", name);
                context.startActivity(i);
            }
        });


    }

    @Override
    public SubCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowlayoutsubkategori, parent, false);

        return new  SubCategoryHolder(itemView);
    }



    public class SubCategoryHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        public SubCategoryHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);

        }
    }


}
