/*
 * Shows a fixed grid of titled icons in a RecyclerView and opens an activity when a row is tapped.
 * The target activity depends only on the row's position. The titles and icons lists are read in
 * parallel by index, and getItemCount follows titles alone. Both lists must therefore be at least
 * equally long and ordered to match the position branches in onBindViewHolder.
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
import e_mart.enseval.e_martenseval_prod_v2.ListStockOut;
import e_mart.enseval.e_martenseval_prod_v2.MainDaftarTagih;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.StatusOrderVolley;
import e_mart.enseval.e_martenseval_prod_v2.page_report;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Row labels. Their size sets the row count, so icons must hold at least this many entries or
     * binding a later row throws an index error.
     */
    ArrayList<String> titles;
    /**
     * Drawable resource ids, paired with titles by index.
     */
    ArrayList<Integer> icons;
    /**
     * Used both to build each Intent and to start it from the click handler.
     */
    Context context;

    public CategoryAdapter(Context context, ArrayList<String> titles, ArrayList<Integer> icons){
        this.context = context;
        this.titles=titles;
        this.icons=icons;

    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so RecyclerView adds the row itself, while passing parent still
        // applies the row layout's params.
        View v = inflater.inflate(R.layout.rowlayoutkategori, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        holder.titleView.setText(titles.get(position));
        holder.iconView.setImageResource(icons.get(position));
        // A new listener replaces the holder's old one on every bind. The final position is
        // captured at bind time, so the tap acts on the index the row was last bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i;
                // The position picks the destination. Rows 0, 4 and 5 all open AllProductActivity,
                // differing only in extras: a tap on row 4 sends kode "PP" and namekat "Product
                // Promo". Only row 0 also sends an empty kd_product.
                if (position == 0) {
                    i = new Intent(context, AllProductActivity.class);
                    i.putExtra("kode", "-");
                    i.putExtra("namekat", "-");
                    i.putExtra("kd_product", "");

                } else if(position == 1){
                    i = new Intent(context, MainDaftarTagih.class);
                }else if(position == 2){
                    i = new Intent(context, StatusOrderVolley.class);
                }else if(position == 3){
                    i = new Intent(context, page_report.class);
                }else if(position == 4){
                    i = new Intent(context, AllProductActivity.class);
                    i.putExtra("kode", "PP");
                    i.putExtra("namekat", "Product Promo");

                } else if(position == 5){
                    i = new Intent(context, AllProductActivity.class);
                    i.putExtra("kode", "NP");
                    i.putExtra("namekat", "New Product");

                } else if(position == 6){
                    i = new Intent(context, ListStockOut.class);
                } else {
                    // Any position above 6 has no destination, so the tap is ignored and no
                    // activity starts.
                    return;
                }
                context.startActivity(i);
            }
        });
    }

    /**
     * Looks up the label and icon views once per inflated row so each bind only sets values.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        ImageView iconView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.name);
            iconView = (ImageView) itemView.findViewById(R.id.image);
        }
    }

}
