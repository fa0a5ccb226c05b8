/*
 * Shows another position-mapped icon grid, sharing the primary category grid's row layout and
 * parallel titles/icons lists. Its targets match that grid except that position 1 opens
 * PiutangActivity. The order of the titles and icons lists must follow the branch order in the
 * click handler, since the position alone selects the destination.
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
import e_mart.enseval.e_martenseval_prod_v2.PiutangActivity;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.StatusOrderVolley;
import e_mart.enseval.e_martenseval_prod_v2.page_report;

import java.util.ArrayList;

public class SecondaryCategoryAdapter extends RecyclerView.Adapter<SecondaryCategoryAdapter.CategoryViewHolder2> {
    /**
     * Row labels. Their size sets getItemCount, so icons must hold at least as many entries.
     */
    ArrayList<String> titles;
    /**
     * Drawable resource ids matched to titles by index.
     */
    ArrayList<Integer> icons;
    /**
     * Builds and starts every Intent fired by a row tap.
     */
    Context context;

    public SecondaryCategoryAdapter(Context context, ArrayList<String> titles, ArrayList<Integer> icons){
        this.context = context;
        this.titles=titles;
        this.icons=icons;

    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public CategoryViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is inflated without attaching, so RecyclerView controls adding it while the
        // parent's layout params still apply.
        View v = inflater.inflate(R.layout.rowlayoutkategori, parent, false);
        return new CategoryViewHolder2(v);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder2 holder, final int position) {
        holder.titleView.setText(titles.get(position));
        holder.iconView.setImageResource(icons.get(position));
        // A fresh listener replaces the previous one on each bind, using the position captured at
        // that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i;
                // Rows 0, 4 and 5 all open AllProductActivity with different kode and namekat
                // extras. For example, row 5 sends kode "NP" and namekat "New Product". Only row 0
                // adds an empty kd_product.
                if (position == 0) {
                    i = new Intent(context, AllProductActivity.class);
                    i.putExtra("kode", "-");
                    i.putExtra("namekat", "-");
                    i.putExtra("kd_product", "");

                } else if(position == 1){
                    i = new Intent(context, PiutangActivity.class);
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
                    // Positions above 6 have no destination, so nothing starts.
                    return;
                }
                context.startActivity(i);
            }
        });
    }

    /**
     * Caches the row's label and icon views so each bind only sets values.
     */
    public class CategoryViewHolder2 extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;

        public CategoryViewHolder2(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.name);
            iconView = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
