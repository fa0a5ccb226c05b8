/*
 * Shows order-cart rows, each held as a string map, with an edit-quantity dialog per row, a delete
 * confirmation and a name filter. getView binds a row's cart fields (price, quantity, subtotal,
 * discount, and the DPP, PPN and final totals) to a ViewHolder and wires the update and delete
 * controls. Both controls write to the tOrderCart table through DatabaseManager, then finish the
 * hosting Activity and start OrderActivity, so the list is rebuilt from the database rather than
 * edited in place. getFilter swaps in a new items list, which getCount, getItem and the click
 * handlers all read. The context must be an Activity, because these handlers cast it to one.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import e_mart.enseval.e_martenseval_prod_v2.OrderActivity;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCartAdapter extends SimpleAdapter implements Filterable {

    /**
     * The rows shown now; publishResults replaces this list, a delete removes from it, and the
     * click handlers index into it by position.
     */
    private List<Map<String, String>> items;
    /**
     * A snapshot of items taken on the first filter call and used as the source for every later
     * filter, so an empty constraint restores that first list.
     */
    private List<Map<String, String>> filteredItems;
    private int itemLayout;
    private Context context;
    /**
     * Each showEditQtyDialog call replaces this field with a new dialog; the dialog's button
     * handlers dismiss it through the field.
     */
    private Dialog editDialog;
    /**
     * Scratch fields that each getView call overwrites; they hold the row bound last, not any
     * particular position.
     */
    String productName;
    String cartPrice;
    String cartQuantity;
    String cartSubTotal;
    String discount;
    String uom;
    String totalDiscount;
    String totalDpp;
    String totalPpn;
    String totalFinal;
    String cartPartner;

    /**
     * The map of the row bound most recently in getView.
     */
    private Map<String, String> currentItem = new HashMap<String, String>();

    public OrderCartAdapter(Context context, List<Map<String, String>> items,
                            int itemLayout, String[] strings, int[] is) {
        // SimpleAdapter receives the same list, but getCount, getItem and getView here read
        // this.items and bind the views themselves.
        super(context, items, itemLayout, strings, is);

        this.context = context;
        this.items = items;
        this.itemLayout = itemLayout;

    }

    /**
     * The max and min controls step the typed quantity up or down by min. The update button checks
     * the value, reads the stored row by productCode for its price, writes the new quantity,
     * subtotal and timestamp, and restarts OrderActivity.
     */
    private void showEditQtyDialog(final String productCode, String qty, int position, final String productName,
                                   String price, final String max, final String min, final String uom) {

        editDialog = new Dialog(context);
        editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editDialog.setContentView(R.layout.dialogbox_edit_qty);
        editDialog.setCancelable(false);
        final TextView txtNamaBrg = (TextView) editDialog.findViewById(R.id.txt_name_prod);
        final TextView txthrg = (TextView) editDialog.findViewById(R.id.txt_harga);
        txtNamaBrg.setText(productName);
        try {
            txthrg.setText(AppUtils.formatPrice(price));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The dialog fills the screen width and wraps its content in height.
        WindowManager.LayoutParams lp = editDialog.getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        editDialog.getWindow().setAttributes(lp);


        final EditText txtQty = (EditText) editDialog.findViewById(R.id.input_qty);
        txtQty.setText(qty.toString());
        TextView UPDATEMax = (TextView) editDialog.findViewById(R.id.txt_max);
        UPDATEMax.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String text = txtQty.getText().toString().trim();
                // An empty field counts as 0, so with min 2 the first press sets 2; later presses
                // add min again, e.g. 5 becomes 7. max is not checked until update.
                if(text.isEmpty()) text="0";
                int max = Integer.parseInt(text);
                int minx = Integer.parseInt(min);
                int calc = (max + minx);
                String hasil = Integer.toString(calc);
                txtQty.setText(hasil);

            }
        });

        TextView UPDATeMin = (TextView) editDialog.findViewById(R.id.txt_min);
        UPDATeMin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String text = txtQty.getText().toString().trim();
                if(text.isEmpty()) text="0";
                // Steps down by min. For example, with min 2, a value of 3 becomes 1, while 1
                // would become -1, which only shows a toast and leaves the field as it is. A
                // result of 0 is accepted here.
                int qty = Integer.parseInt(text) - Integer.parseInt(min);
                String ParseText = String.valueOf(qty);
                if (qty < 0) {
                    Toast.makeText(context, "Minimal Order Anda Adalah 1", Toast.LENGTH_LONG).show();

                } else {
                    txtQty.setText(Integer.toString(qty));
                }

            }
        });

        Button update = (Button) editDialog.findViewById(R.id.btnUpdate);
        update.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String text = txtQty.getText().toString().trim();

                // An empty field is refused with a toast that quotes min.
                if(text.isEmpty()){
                    Toast.makeText(context, "Minimal Order Anda Adalah " + min.toString(), Toast.LENGTH_LONG).show();
                }
                else {
                // The over-max toast is separate from the check below; saving depends only on the
                // value being at least 1. Non-numeric text makes parseInt throw
                // NumberFormatException.
                if(Integer.parseInt(text)>Integer.parseInt(max)){
                    Toast.makeText(context, "Anda order lebih dari " + max.toString(), Toast.LENGTH_LONG).show();
                }
                // text - 1 < 0 holds for 0 and below, so 0 is refused and 1 is saved.
                if(Integer.parseInt(text)-1<0)
                    Toast.makeText(context, "Minimal Order Anda Adalah 1", Toast.LENGTH_LONG).show();
                else {
                String qty1 = txtQty.getText().toString().trim();
                ContentValues values = new ContentValues();
                // The product code is quoted with sqlEscapeString before it is joined into the
                // query.
                String checkData = "Select * From tOrderCart Where CartProductCode = "
                        + DatabaseUtils.sqlEscapeString(productCode);
                DatabaseManager dm = new DatabaseManager(context);
                List<Map<String, String>> data = dm.queryToMaps(checkData);
                dm.close();

                DatabaseManager dm2 = new DatabaseManager(context);
                ContentValues cv = new ContentValues();

                // The first matching row supplies the stored price used for the subtotal, and the
                // name used in the toast.
                String cartQty = String.valueOf(data.get(0).get("CartQuantity"));
                int cartPrice = Integer.parseInt(data.get(0).get("CartPrice"));
                String cartProductName = data.get(0).get("ProductName");
                int diobat = Integer.parseInt(cartQty);
                int jadikan = Integer.parseInt(qty1);
                // The timestamp is MM/dd/yyyy followed directly by kk:mm:ss, with no separator,
                // using the formats that getView assigns to AppUtils.
                String cartUpdate = AppUtils.dateFormat.format(new Date());
                cartUpdate += AppUtils.timeFormat.format(new Date());
                cv.put("CartUpdate", cartUpdate);
                cv.put("CartQuantity", jadikan);
                // The subtotal is recomputed from the new quantity; for example, 4 at a CartPrice
                // of 12500 stores 50000.
                cv.put("CartSubTotal", (jadikan * (cartPrice)));

                // Every row whose CartProductCode equals this code gets the new values.
                dm2.update("tOrderCart", cv, "CartProductCode = ?",
                        new String[]{productCode});
                // items is not changed, so this only redraws; the restart below reloads the
                // quantity and totals from tOrderCart.
                notifyDataSetChanged();
                Toast.makeText(context, cartProductName+" Sudah di Update ", Toast.LENGTH_SHORT).show();
                editDialog.dismiss();
                ((Activity) context).finish();
                Intent backIntent = new Intent(context, OrderActivity.class);
                context.startActivity(backIntent);
            }
            }
        }
        });

        ImageView cancel = (ImageView) editDialog.findViewById(R.id.btnCancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        editDialog.show();
    }

    @Override
    public int getCount() {
        // Counts this.items, which after filtering is the filtered list.
        return items.size();
    }

    @Override
    public Filter getFilter() {

        // A new Filter is built on each call; its state lives in the adapter's items and
        // filteredItems fields.
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The result replaces items outright, so positions in later clicks refer to the
                // filtered rows.
                items = null;
                items = (List<Map<String, String>>) results.values;

                notifyDataSetChanged();

            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                List<Map<String, String>> filterTampung = new ArrayList<Map<String, String>>();
                Map<String, String> filterT;

                // Only the first call takes the copy; later calls filter that same snapshot.
                if (filteredItems == null)
                    filteredItems = new ArrayList<Map<String, String>>(items);

                // A null or empty constraint hands back the snapshot itself, not a copy, as the
                // new items.
                if (constraint == null || constraint.length() == 0) {
                    results.count = filteredItems.size();
                    results.values = filteredItems;

                } else {

                    // Matching is a case-insensitive substring test on each row's prodname value;
                    // for example, "Para" matches a name containing "para".
                    constraint = constraint.toString().toLowerCase();

                    for (int k = 0; k < filteredItems.size(); k++) {
                        filterT = filteredItems.get(k);

                        String data = filterT.get("prodname").toString().toLowerCase();

                        if (data.contains(constraint.toString())) {

                            filterTampung.add(filterT);
                        }

                    }

                    results.count = filterTampung.size();
                    results.values = filterTampung;

                }
                return results;
            }
        };

        return filter;

    }

    @Override
    public Object getItem(int position) {
        // Returns the row map from the current items, which may be the filtered list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // SimpleAdapter returns the position as the id.
        return super.getItemId(position);

    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Reassigns the shared AppUtils formats on every bind; the edit dialog's timestamp depends
        // on them being set.
        AppUtils.dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        AppUtils.timeFormat = new SimpleDateFormat("kk:mm:ss");
        new ArrayList<Map<String, String>>();
        View vi = convertView;
        // A recycled view is reused; otherwise the row layout is inflated with no parent.
        if (convertView == null) {

            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            vi = mInflater.inflate(itemLayout, null);

        }

         // A fresh holder is built and filled by findViewById on every call; nothing is stored on
         // the view.
         holder = new ViewHolder();
        // The assignment sets currentItem for the rest of the method; views are looked up only
        // when the map is non-empty.
        if (!(currentItem = items.get(position)).isEmpty()) {
            holder.productNameView = (TextView) vi
                    .findViewById(R.id.txt_OrderNameProd);
            holder.productDescView = (TextView) vi
                    .findViewById(R.id.txt_OrderNameProdDecs);
            holder.priceView = (TextView) vi
                    .findViewById(R.id.txt_OrderPrice);
            holder.qtyView = (TextView) vi
                    .findViewById(R.id.txt_OrderQTY);
            holder.discountView = (TextView) vi
                    .findViewById(R.id.txt_OrderDiskon);
            holder.uomView = (TextView) vi
                    .findViewById(R.id.txt_OrderUOM);
            holder.totalView = (TextView) vi
                    .findViewById(R.id.txt_OrderTotal);
            holder.totalDiscountView = (TextView) vi
                    .findViewById(R.id.txt_OrderTotaldiskon);
            holder.totalDppView = (TextView) vi
                    .findViewById(R.id.txt_OrderTotalDPP);
            holder.totalPpnView = (TextView) vi
                    .findViewById(R.id.txt_OrderTotalPPN);
            holder.finalTotalView = (TextView) vi
                    .findViewById(R.id.txt_OrderTotalFinal);
            holder.positionView = (TextView) vi
                    .findViewById(R.id.balfa);
            holder.deleteView = (TextView) vi
                    .findViewById(R.id.txtdeleteorder);
            holder.updateView = (TextView) vi
                    .findViewById(R.id.btnUpdate);

            holder.partnerView = (TextView) vi
                    .findViewById(R.id.txt_partner);

            holder.deliveryView = (TextView) vi
                    .findViewById(R.id.txt_janji_pengiriman);

        }




        // The values are copied as raw strings and formatted only when they are displayed.
        this.productName = currentItem.get("ProductName");
        this.cartPrice = currentItem.get("CartPrice");
        this.cartQuantity = currentItem.get("CartQuantity");
        this.cartSubTotal = currentItem.get("CartSubTotal");
        this.discount = currentItem.get("Diskon");
        this.uom = currentItem.get("UOM");
        this.totalDiscount = currentItem.get("totalDiskon");
        this.totalDpp = currentItem.get("totalDPP");
        this.totalPpn = currentItem.get("totalPPN");
        this.totalFinal = currentItem.get("totalFinal");
        String Update = currentItem.get("CartUpdate");
        this.cartPartner = currentItem.get("CartPartner");

        final String UOMMax = currentItem.get("qty_max");
        final String UOMMin = currentItem.get("qty_min");


        String UOM = currentItem.get("ket_uom");

                // The title shows the product code and the UOM value; the product name goes in the
                // description view.
                holder.productNameView.setText(currentItem.get("CartProductCode")+ "| UOM :" + uom);
                holder.productDescView.setText(productName);
                holder.qtyView.setText(cartQuantity);
                // Shows a 1-based row number, so position 0 shows 1.
                holder.positionView.setText(String.valueOf(position+1));
                try {
                    // If a formatPrice call throws, the price views after it in this block keep
                    // their previous text.
                    holder.priceView.setText(AppUtils.formatPrice(cartPrice));
                    holder.totalView.setText(AppUtils.formatPrice(cartSubTotal));
                    holder.totalDiscountView.setText(AppUtils.formatPrice(totalDiscount));
                    holder.totalDppView.setText(AppUtils.formatPrice(totalDpp));
                    holder.totalPpnView.setText(AppUtils.formatPrice(totalPpn));
                    holder.finalTotalView.setText(AppUtils.formatPrice(totalFinal));
                } catch (ParseException e) {
                    e.printStackTrace();


                }
                // The -1 limit keeps trailing empty fields, so "a|b|c|d|e|f|" still splits into 7
                // parts.
                String[] parts = cartPartner.split("\\|", -1);
                // A partner string containing this literal is shown whole with its pipes removed,
                // and the delivery line is hidden. Any other partner must have at least seven
                // fields: for "a|b|c|d|NAME|f|3", field 4 gives NAME and field 6 gives "3
                // Pengiriman".
                if(cartPartner.contains("ENSEVAL")){
                    holder.partnerView.setText("Dilayani Oleh : " + cartPartner.replace("|", ""));
                    holder.deliveryView.setVisibility(View.GONE);
                }
                else{
                    holder.partnerView.setText("Dilayani Oleh : " + parts[4]);
                    holder.deliveryView.setText(parts[6] + " Pengiriman");
                }
                holder.discountView.setText(discount + " %");
                // The stock label depends on totalDiskon: a value above 0 gives blue available
                // text, and 0 or less gives red empty text; a non-integer value throws
                // NumberFormatException.
                if (Integer.parseInt(totalDiscount)>0){
                    holder.uomView.setText("Stock Tersedia" );
                    holder.uomView.setTextColor(Color.BLUE);
                }
                else
                {
                    holder.uomView.setText("Stock Kosong" );
                    holder.uomView.setTextColor(Color.RED);
                }



        // The row values are read from items at click time using the captured position.
        holder.updateView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                String productCode = items.get(position)
                        .get("CartProductCode");
                String qty = items.get(position)
                        .get("CartQuantity");
                String product = items.get(position)
                        .get("ProductName");
                String price = items.get(position)
                        .get("CartPrice");
                String max = items.get(position)
                        .get("qty_max");
                String min = items.get(position)
                        .get("qty_min");
                String uom = items.get(position)
                        .get("ket_uom");

                showEditQtyDialog(productCode, qty, position, product, price, max, min, uom);
            }
        });

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {



                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setMessage("Apakah Anda Ingin Hapus Data Ini?");
                    alertDialogBuilder.setCancelable(false);
                    // The row is deleted only if a tOrderCart row with this code exists; in either
                    // case the Activity is finished and OrderActivity is started.
                    alertDialogBuilder.setPositiveButton("Ya",(dialog, id) -> {
                        ContentValues values = new ContentValues();
                        String productCode = (String) items.get(position).get("CartProductCode");
                        values.put("CartProductCode", productCode);

                        String SQL_SELECT = "Select * From tOrderCart Where CartProductCode = "
                                + DatabaseUtils.sqlEscapeString(productCode);

                        DatabaseManager dm = new DatabaseManager(context);
                        List<Map<String, String>> data = dm.queryToMaps(SQL_SELECT);
                        dm.close();

                        DatabaseManager dm2 = new DatabaseManager(context);
                        if (data.size() > 0) {
                            dm2.delete("tOrderCart", "CartProductCode=?",
                                    new String[]{productCode});
                            // Removing from items shifts later positions down by one; the restart
                            // below rebuilds the list anyway.
                            items.remove(position);
                            notifyDataSetChanged();


                        }

                        dm2.close();

                        ((Activity) context).finish();
                        Intent backIntent = new Intent(context, OrderActivity.class);
                        context.startActivity(backIntent);


                    });
                    alertDialogBuilder.setNegativeButton("Tidak", (dialog, id) -> dialog.cancel());
                    alertDialogBuilder.show();



            }
        });


        return vi;
    }

    /**
     * Holds one row's child views; getView creates a new one on every call.
     */
    static class ViewHolder {
        TextView productNameView;
        TextView productDescView;

        TextView priceView;
        TextView qtyView;
        TextView uomView;
        TextView discountView;
        TextView totalView;
        TextView totalDiscountView;
        TextView totalDppView;
        TextView totalPpnView;
        TextView finalTotalView;
        TextView deleteView;
        TextView updateView;
        TextView partnerView;
        TextView deliveryView;
        TextView positionView;

    }

}
