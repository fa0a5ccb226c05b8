/*
 * Shows a second position-driven icon grid, built on the same row layout and parallel titles/icons
 * lists as the category grid. Positions 0 to 4 each open a different activity. The promo entry
 * first builds a page address from stored app settings and passes it on to PromoActivity.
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

import e_mart.enseval.e_martenseval_prod_v2.MainDaftarTagihV2;
import e_mart.enseval.e_martenseval_prod_v2.MainStatusPembayaran;
import e_mart.enseval.e_martenseval_prod_v2.PiutangActivity;
import e_mart.enseval.e_martenseval_prod_v2.ProfileActivity;
import e_mart.enseval.e_martenseval_prod_v2.PromoActivity;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    /**
     * Row labels. Their count sets getItemCount, so icons needs at least as many entries.
     */
    ArrayList<String> titles;
    /**
     * Drawable resource ids matched to titles by index.
     */
    ArrayList<Integer> icons;
    /**
     * Context that builds and starts every Intent fired from a row tap.
     */
    Context context;

    public MenuAdapter(Context context, ArrayList<String> titles, ArrayList<Integer> icons){
        this.context = context;
        this.titles=titles;
        this.icons=icons;

    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public MenuAdapter.MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.rowlayoutkategori, parent, false);
        return new MenuAdapter.MenuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MenuAdapter.MenuViewHolder holder, final int position) {
        holder.titleView.setText(titles.get(position));
        holder.iconView.setImageResource(icons.get(position));
        // The listener is replaced on each bind and keeps the position from that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i;
                if (position == 0) {
                    i = new Intent(context, MainDaftarTagihV2.class);


                } else if(position == 1){
                    i = new Intent(context, MainStatusPembayaran.class);
                }else if(position == 2){
                    i = new Intent(context, PiutangActivity.class);
                }else if(position == 3){
                    // Joins the stored base URL with the customer number and ship-to as query
                    // values. For example, base B, customer C and ship-to S give B +
                    // "payment/promo.aspx?custnumber=C&shipto=S". The values are concatenated
                    // without URL encoding, so they must already be valid query text.
                    String vurl = AppUtils.getBaseUrl(context) + "payment/promo.aspx?custnumber="+
                            AppUtils.getCustomerNumber(context)+"&shipto="+ AppUtils.getShipTo(context) ;
                    i = new Intent(context, PromoActivity.class);
                    // PromoActivity gets only the finished address under the vurl key, not the
                    // separate values.
                    i.putExtra("vurl", vurl);
                }else if(position == 4){
                    i = new Intent(context, ProfileActivity.class);
                }else {
                    return;
                }
                context.startActivity(i);
            }
        });
    }

    /**
     * Caches the row's label and icon views so binding only sets values.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        ImageView iconView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.name);
            iconView = (ImageView) itemView.findViewById(R.id.image);
        }
    }

}
