/*
 * Binds a list of Partner entries into rows of R.layout.rowlayoutpartner. Each row shows the
 * partner's name and a 250×250 center-cropped icon that Picasso loads with its caches bypassed.
 * The list passed to the constructor is kept as the field items, which getItemCount and
 * onBindViewHolder both read. Tapping a row's image starts an ACTION_VIEW intent for that
 * partner's url through the stored context.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import e_mart.enseval.e_martenseval_prod_v2.model.Partner;

import java.util.List;

public class PartnerAdapter extends RecyclerView.Adapter<PartnerAdapter.PartnerViewHolder> {

    private Context context;
    private List<Partner> items;
    /**
     * Overwritten on every bind, so after scrolling it holds whichever item was bound last, not
     * the item of any particular row.
     */
    Partner currentItem;

    public PartnerAdapter(Context context, List<Partner> partnerList) {
        this.context = context;
        this.items = partnerList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PartnerViewHolder holder, int position) {
        currentItem = items.get(position);

        holder.nameView.setText(currentItem.getName());
        final String iconUrl=currentItem.getImageUrl();
        // Kept in a final local so each row's click listener opens its own url; reading
        // currentItem inside onClick would give the last bound item instead.
        final String url=currentItem.getUrl();
        // Removing this URL from Picasso's memory cache, together with the two NO_CACHE policies
        // below, makes every bind download the icon again, so a new image at the same URL shows
        // up.
        Picasso.with(context).invalidate(iconUrl);
        RequestCreator builder=Picasso.with(context)
                .load(iconUrl);
        builder.memoryPolicy(MemoryPolicy.NO_CACHE);
        builder.networkPolicy(NetworkPolicy.NO_CACHE);
        // Picasso rejects centerCrop unless a target size has been set, so this resize must come
        // before it.
        builder.resize(250,250);
        builder.centerCrop();
        builder.error(R.drawable.noimage);
        builder.into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public PartnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowlayoutpartner, parent, false);

        return new PartnerViewHolder(view);
    }

    public class PartnerViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        ImageView imageView;
        public PartnerViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.name);
            imageView = (ImageView)itemView.findViewById(R.id.image);
        }
    }


}
