/*
 * Shows the cart as a list of groups, one row per ItemGroup. Each row shows the group's header
 * code, an item count and a formatted total that AppUtils looks up by the current user and the
 * group's header name, plus a nested vertical list of the group's items backed by a CartAdapter3.
 * The add button finishes the hosting Activity. The delete button asks for confirmation, removes
 * matching tOrderCart rows, syncs the group's items through AppUtils.syncCart and restarts
 * KeranjangActivityNew. The context must be an Activity, because both button handlers cast it to
 * one.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.KeranjangActivityNew;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.model.ItemGroup;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class CartGroupAdapter extends RecyclerView.Adapter<CartGroupAdapter.GroupViewHolder> {

    private Context context;
    /**
     * Reassigned on every bind, so it holds only the adapter of the row bound most recently.
     */
    private CartAdapter3 innerAdapter;
    /**
     * Held by reference, so getItemCount and binding read the caller's list directly.
     */
    private List<ItemGroup> groups;

    public CartGroupAdapter(Context context, List<ItemGroup> groups) {
        new ArrayList<>();
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, final int position) {
        // The header code is only displayed; the count, the total and the delete all key on the
        // header name instead.
        final ItemGroup group = groups.get(position);
        holder.distributorText.setText(group.getHeaderCode().toString());
        // The count comes from AppUtils per bind, keyed by user id and header name, rather than
        // from group.getItems().
        holder.itemText.setText(String.valueOf(AppUtils.countItems(context, AppUtils.getUserId(context), group.getHeaderName().toString())));
        try {
            // If formatPrice throws ParseException, the trace is printed and countText keeps
            // whatever text the recycled view already had.
            holder.countText.setText("Total : " + AppUtils.formatPrice(String.valueOf(AppUtils.sumTotal(context, AppUtils.getUserId(context), group.getHeaderName().toString()))));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage("Apakah Anda Ingin Hapus Data Ini?");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("Ya",(dialog, id) -> {

                    // Looks the group up again using the bind-time position captured by this
                    // listener.
                    final ItemGroup group = groups.get(position);
                    ContentValues values = new ContentValues();
                    String productCode = group.getHeaderName();
                    DatabaseManager dm = new DatabaseManager(context);
                    // The header name is wrapped in % wildcards for LIKE, so every row whose
                    // CartPartner contains it anywhere is deleted; for example, a name X matches
                    // both X|... and aX|....
                    dm.delete("tOrderCart", "CartPartner like ?",
                                                new String[]{"%" + productCode + "%"});
                    // The groups list is not changed here, so this only rebinds the existing rows;
                    // the Activity restart below reloads the data.
                    notifyDataSetChanged();
                    dm.close();

                    String sessionTokenValue = AppUtils.getSessionToken(context);
                    String userId = AppUtils.getUserId(context);
                    String devicesId = AppUtils.getDeviceId(context);
                    // The deleted group's items are passed to syncCart along with the user id,
                    // session token and device id read from AppUtils.
                    AppUtils.syncCart(context,userId, sessionTokenValue,devicesId, group.getItems());
                    ((Activity) context).finish();
                    // Finishing and then starting KeranjangActivityNew recreates the cart screen,
                    // so it reads the database again.
                    Intent backIntent = new Intent(context, KeranjangActivityNew.class);
                    context.startActivity(backIntent);


                });
                alertDialogBuilder.setNegativeButton("Tidak", (dialog, id) -> dialog.cancel());
                alertDialogBuilder.show();


            }

        });

        // A new inner adapter is built on every bind, so a recycled row never keeps the previous
        // group's items.
        innerAdapter = new CartAdapter3(context, group.getItems());

        // tambahkan layout manajer
        // kita menggunakan linear manajer dengan orientasi vertical
        holder.cartItemsList.setLayoutManager(
                 new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // With nested scrolling off, the inner list moves with the outer list instead of scrolling
        // by itself.
        holder.cartItemsList.setNestedScrollingEnabled(false);
        holder.cartItemsList.setHasFixedSize(true);
        holder.cartItemsList.setItemAnimator(new DefaultItemAnimator());
        // tambahkan inner adapter
        holder.cartItemsList.setAdapter(innerAdapter);

    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every group row uses the rowkeranjangactivity layout; the adapter has a single view
        // type.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowkeranjangactivity, parent, false);
        return new GroupViewHolder(v);
    }

    /**
     * Caches a row's child views once, when the holder is created, so binding does no view
     * lookups.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView distributorText;
        TextView itemText;
        private RecyclerView cartItemsList;
        TextView countText;
        TextView addButton;
        ImageView deleteButton;

        public GroupViewHolder(View itemView) {
            super(itemView);
            distributorText = (TextView) itemView.findViewById(R.id.item_distributor);
            itemText = (TextView) itemView.findViewById(R.id.item_text);
            cartItemsList = (RecyclerView) itemView.findViewById(R.id.lstOrderCart);
            countText = (TextView) itemView.findViewById(R.id.item_count);
            addButton = (TextView) itemView.findViewById(R.id.btn_tambah_product);
            deleteButton = (ImageView) itemView.findViewById(R.id.txtdeleteorder);

        }
    }

}
