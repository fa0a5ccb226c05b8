/*
 * Shows a list of past orders, one string map per row, with the PO number, user, date, payment
 * method, a total and a sent or failed status, plus buttons to copy the order into the local cart
 * table, open it or resend it. The Filter narrows the rows by PO number by swapping the items list
 * that getCount, getItem and getView all read, while the first full list is kept in allItems.
 * Copying reads the order's detail lines from tHistoriDetail joined with tShipAllProduct through
 * DatabaseManager and writes them into tOrderCart. If the cart still holds open rows, the copy
 * asks for confirmation and merges into them; otherwise it clears the cart table and inserts.
 * Every button finishes the hosting screen after starting the next one, so the Context passed in
 * must be an Activity.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import e_mart.enseval.e_martenseval_prod_v2.HistoryOrderActivity;
import e_mart.enseval.e_martenseval_prod_v2.KeranjangActivityNew;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter whose rows are built by hand in getView and whose shown list can be replaced by its
 * own Filter.
 */
public class OrderHistoryAdapter  extends SimpleAdapter implements Filterable {
    private Context context;
    /**
     * List the adapter currently shows; it starts as the constructor's list and is replaced by
     * each filter result.
     */
    private List<Map<String, String>> items;
    /**
     * Snapshot of the full list, copied from items on the first filtering and used as the source
     * for every later filter.
     */
    private List<Map<String, String>> allItems;
    private int layoutResId;
    /**
     * Scratch list for query results in the copy button, holding first the open-cart check and
     * then the history lines being copied.
     */
    private List<Map<String, String>> cartRows;
    /**
     * Row values written by getView for whichever row was bound last; the click listeners read
     * items.get(position) instead, so they do not depend on these fields.
     */
    private Map<String, String> currentRow = new HashMap<String, String>();
    String username, orderDate,  totalAmount,   paymentMethod , orderStatus , noPo ;

    /**
     * The same list goes to SimpleAdapter, but rows are bound here from items and layoutResId
     * only, so from and to matter only to the superclass.
     */
    public OrderHistoryAdapter(Context context, List<Map<String, String>> items, int resource, String[] from, int[] to) {
        super(context, items, resource, from, to);
        this.context = context;
        this.items = items;
        this.layoutResId = resource;
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example O'Brien becomes O''Brien, and null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public int getCount() {
        // Counts the current, possibly filtered, list rather than the superclass data.
        return items.size();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                FilterResults results = new FilterResults();
                List<Map<String, String>> filteredData = new ArrayList<Map<String, String>>();
                Map<String,String> item = new HashMap<>() ;
                // Taken only once, so the list as it stood at the first filtering stays the base
                // for all later searches.
                if (allItems == null) {
                    allItems = new ArrayList<Map<String, String>>(items); // saves the original data in allItems

                }
                if (text == null || text.length() == 0) {
                    // if editText is empty, set the original data value, which is allItems
                    results.count = allItems.size();
                    results.values = allItems;
                } else {
                    // Capture present constraint sequence in a string variable in lower case
                    String constraint = text.toString().toLowerCase();
                    // For example, the constraint "po12" keeps a row whose no_po is "PO-1234" and
                    // drops one whose no_po is "PO-9900".
                    for (int i = 0; i < allItems.size(); i++) {
                        Map<String,String> data = allItems.get(i);
                        String pn = data.get("no_po");
                        // The match is a case-insensitive substring test on the PO number the
                        // row shows.
                        if (pn.toString().toLowerCase().contains(constraint.toString())) {
                            filteredData.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = filteredData.size();
                    results.values = filteredData;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          Filter.FilterResults results) {
                // Runs on the UI thread; after the swap, getCount and getView read the filtered
                // rows. For an empty constraint, items becomes the allItems snapshot itself.
                items=null;
                items = (List<Map<String,String>>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    @Override
    public Object getItem(int position) {
        // Returns a row from the current filtered list, matching what getView shows at that
        // position.
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        // SimpleAdapter returns the position as the id, so ids change whenever the filter changes.
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getCurrencyInstance();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setCurrencySymbol("Rp.");
        decimalFormatSymbols.setMonetaryDecimalSeparator(',');
        decimalFormatSymbols.setGroupingSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);

        final List<Map<String, String>>  rowItems = new ArrayList<Map<String, String>>();
        // Reuses a recycled row view when one is given; otherwise a new one is inflated with no
        // parent.
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutResId, null);
        }
        // A fresh holder is filled on every call and is not stored on the view, so the child
        // lookups run each time a row is bound.
        ViewHolder holder = new ViewHolder();
        currentRow = items.get(position);
        // Child views are looked up only when the row map has entries; the code below relies on
        // them having been found.
        if (!currentRow.isEmpty()) {
            holder.sysOrgView      = (TextView) view.findViewById(R.id.txt_report_sys_org);
            holder.usernameView = (TextView) view.findViewById(R.id.txt_report_username);
            holder.dateView = (TextView) view.findViewById(R.id.txt_report_tanggal);
            holder.paymentMethodView = (TextView) view.findViewById(R.id.txt_report_payment_method);
            holder.totalView       = (TextView) view.findViewById(R.id.txt_report_OrderTotalFinal);
            holder.resendButton = (Button) view.findViewById(R.id.btn_resend);
            holder.copyButton = (Button) view.findViewById(R.id.btn_copy);
            holder.openButton = (Button) view.findViewById(R.id.btn_open);
            holder.statusView =(TextView) view.findViewById(R.id.txt_report_status);

        }
        noPo = currentRow.get("no_po");
        String OrSy = currentRow.get("ORIG_SYS_DOCUMENT_REF"); ;
        orderStatus = currentRow.get("StatusOrder"); ;
        username = currentRow.get("username"); ;
        orderDate = currentRow.get("tanggal"); ;
        paymentMethod = currentRow.get("payment_method");
        // The AppUtils setting picks the total column: "Y" uses totalFinal, and any other value,
        // null included, uses sub_total.
        if ("Y".equals(AppUtils.getUseTotalFinal(context)))
        {
            totalAmount = currentRow.get("totalFinal");
        }
        else
        {
            totalAmount = currentRow.get("sub_total");
        }

        // Only the value "Y" counts as sent. Any other status, null included, shows as failed and
        // makes the resend button visible.
        if ("Y".equals(orderStatus))
        {
            holder.statusView.setText("Order Masuk Ke Sistem");
            holder.resendButton.setVisibility(View.GONE);
        }
        else
        {
            holder.statusView.setText("Order Gagal Kirim");
            holder.resendButton.setVisibility(View.VISIBLE);
        }

        holder.sysOrgView.setText(noPo);
        holder.usernameView.setText(username);
        holder.dateView.setText(orderDate);
        holder.paymentMethodView.setText(paymentMethod);


        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ContentValues valse = new ContentValues();

                cartRows = new ArrayList<Map<String, String>>();

                // Looks for cart rows still open (StatusOrder 'N'). If any exist, the copy asks
                // first and merges; otherwise it clears the cart and inserts.
                String selectQueryCheckCart = "select  * from tOrderCart Where StatusOrder = 'N' ";
                DatabaseManager db_helper_getOrderCart = new DatabaseManager(context);
                cartRows = db_helper_getOrderCart.queryToMaps(selectQueryCheckCart);
                db_helper_getOrderCart.close();

                if (cartRows.size() > 0)
                {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setMessage("Masih Ada Data Di keranjang Apakah Anda Yakin Untuk Meng-Copy ");
                    dialog.setCancelable(false);

                    dialog.setPositiveButton("Ya",
                            new DialogInterface.OnClickListener() {
                                // On confirmation, each history line is merged into the cart, and
                                // then the cart screen is opened.
                                public void onClick(DialogInterface dialog, int id) {
                                    final ContentValues valse = new ContentValues();

                                    cartRows = new ArrayList<Map<String, String>>();

                                    // Reads the distinct detail lines of this row's order.
                                    // Product, quantity, UOM and partner come from tHistoriDetail,
                                    // and the order limits come from the product whose kode
                                    // matches. The position is resolved against items at click
                                    // time.
                                    String selectQueryCheckCart = "select distinct CartProductCode,ProductName,CartQuantity,a.UOM,a.partner,b.minorder,b.maxorder from tHistoriDetail a , tShipAllProduct b Where CartProductCode = kode and ORIG_SYS_DOCUMENT_REF = '" + escapeSql(items.get(position).get("ORIG_SYS_DOCUMENT_REF")) + "' ";
                                    DatabaseManager db_helper_getOrderCart = new DatabaseManager(context);
                                    cartRows = db_helper_getOrderCart.queryToMaps(selectQueryCheckCart);
                                    db_helper_getOrderCart.close();

                                    for (int d = 0; d < cartRows.size(); d++) {
                                        // These values are filled for the insert case; the merge
                                        // case writes only updateValues.
                                        final ContentValues values = new ContentValues();
                                        DatabaseManager dbHelper = new DatabaseManager(context);
                                        // Price, discount and totals are written as zero; only
                                        // product data, quantity, order limits and partner come
                                        // from history.
                                        values.put("CartOrderOwner", AppUtils.getCartOrderOwner(context));
                                        values.put("CartProductCode", cartRows.get(d).get("CartProductCode"));
                                        values.put("ProductName", cartRows.get(d).get("ProductName"));
                                        values.put("ITEM_ID", "-");
                                        values.put("CartPrice", "0");
                                        values.put("CartQuantity", cartRows.get(d).get("CartQuantity"));
                                        values.put("UOM", cartRows.get(d).get("UOM"));
                                        values.put("Diskon", "0");
                                        values.put("StatusOrder", "N");
                                        values.put("CartSubTotal", "0");
                                        values.put("totalDiskon", "0");
                                        values.put("totalDPP", "0");
                                        values.put("totalPPN", "0");
                                        values.put("totalFinal", "0");
                                        values.put("qty_min", cartRows.get(d).get("minorder"));
                                        values.put("qty_max", cartRows.get(d).get("maxorder"));
                                        values.put("CartPartner", cartRows.get(d).get("partner"));


                                        // Looks for a cart row with the same product code,
                                        // whatever its status, to choose between adding quantities
                                        // and inserting a new row.
                                        String selectQuery = "Select * From tOrderCart Where CartProductCode = '" +  escapeSql(cartRows.get(d).get("CartProductCode")) + "'";
                                        DatabaseManager db_helper_getDetailProduct = new DatabaseManager(context);
                                        List<Map<String, String>> Item = db_helper_getDetailProduct.queryToMaps(selectQuery);
                                        db_helper_getDetailProduct.close();

                                        dbHelper = new DatabaseManager(context);
                                        if (Item.size() > 0)
                                        {
                                            final ContentValues updateValues = new ContentValues();
                                            int qty_min = 0;
                                            int qty_max = 0;
                                            int Price = 0;
                                            double Disc = 0;
                                            String qty = String.valueOf(Item.get(0).get("CartQuantity"));

                                            Price = Integer.parseInt(Item.get(0).get("CartPrice")) ;
                                            Disc = Double.parseDouble(Item.get(0).get("Diskon")) ;
                                            qty_min =Integer.parseInt(qty);
                                            // Adds the history quantity to the cart quantity, for
                                            // example 3 in the cart plus 2 from history gives 5.
                                            // The subtotal then becomes 5 times the cart row's
                                            // existing CartPrice, so 5 × 4000 = 20000. A
                                            // non-numeric quantity or price throws
                                            // NumberFormatException.
                                            qty_max = qty_min +  Integer.parseInt(cartRows.get(d).get("CartQuantity")) ;
                                            updateValues.put("CartQuantity", qty_max);
                                            updateValues.put("CartSubTotal",  qty_max * Price);

                                            // The update matches on product code alone, so every
                                            // cart row with that code receives the new quantity
                                            // and subtotal.
                                            dbHelper.update("tOrderCart", updateValues, "CartProductCode = '" + escapeSql(cartRows.get(d).get("CartProductCode")) + "'", null);
                                        }
                                        else{
                                            dbHelper.insert("tOrderCart", values);
                                            dbHelper.close();
                                        }
                                    }
                                    // After all lines are written, the cart screen opens and this
                                    // screen finishes.
                                    Toast.makeText(context, "Order Sudah Di copy di Keranjang Belanja",  android.widget.Toast.LENGTH_SHORT).show();
                                    Intent i = new Intent(context, KeranjangActivityNew.class);
                                    context.startActivity(i);
                                    ((Activity) context).finish();
                                }
                            });

                    // Declining only closes the dialog and shows a message; the cart table is left
                    // as it was.
                    dialog.setNegativeButton("Tidak",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    Toast.makeText(context, "Order tidak Di copy di Keranjang Belanja", android.widget.Toast.LENGTH_SHORT).show();
                                }
                            });
                    dialog.show();
                }
                else {
                    cartRows = new ArrayList<Map<String, String>>();

                    selectQueryCheckCart = "select distinct CartProductCode,ProductName,CartQuantity,a.UOM,a.partner,b.minorder,b.maxorder from tHistoriDetail a , tShipAllProduct b Where CartProductCode = kode and ORIG_SYS_DOCUMENT_REF = '" + escapeSql(items.get(position).get("ORIG_SYS_DOCUMENT_REF")) + "' ";
                    db_helper_getOrderCart = new DatabaseManager(context);
                    // Deletes every row of tOrderCart before the history lines are read. This path
                    // is reached only when no cart row has StatusOrder 'N', so any rows in other
                    // states are removed too.
                    db_helper_getOrderCart.delete("tOrderCart",null,null);
                    cartRows = db_helper_getOrderCart.queryToMaps(selectQueryCheckCart);
                    db_helper_getOrderCart.close();

                    // Each history line becomes a new cart row with zero price and totals, the
                    // same as the insert case of the merge path.
                    for (int d = 0; d < cartRows.size(); d++) {
                        final ContentValues values = new ContentValues();
                        DatabaseManager dbHelper = new DatabaseManager(context);
                        values.put("CartOrderOwner", AppUtils.getCartOrderOwner(context));
                        values.put("CartProductCode", cartRows.get(d).get("CartProductCode"));
                        values.put("ProductName", cartRows.get(d).get("ProductName"));
                        values.put("ITEM_ID", "-");
                        values.put("CartPrice", "0");
                        values.put("CartQuantity", cartRows.get(d).get("CartQuantity"));
                        values.put("UOM", cartRows.get(d).get("UOM"));
                        values.put("Diskon", "0");
                        values.put("StatusOrder", "N");
                        values.put("CartSubTotal", "0");
                        values.put("totalDiskon", "0");
                        values.put("totalDPP", "0");
                        values.put("totalPPN", "0");
                        values.put("totalFinal", "0");
                        values.put("qty_min", cartRows.get(d).get("minorder"));
                        values.put("qty_max", cartRows.get(d).get("maxorder"));
                        values.put("CartPartner", cartRows.get(d).get("partner"));

                        dbHelper.insert("tOrderCart", values);
                        dbHelper.close();
                    }
                    Toast.makeText(context, "Order Sudah Di copy di Keranjang Belanja", android.widget.Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(context, KeranjangActivityNew.class);
                    context.startActivity(i);
                    ((Activity) context).finish();
                }

            }
        });

        // Opens the order screen with the same extras as the open button. The "status" extra
        // carries payment_method, and "order" carries StatusOrder.
        holder.resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HistoryOrderActivity.class);
                intent.putExtra("NoPO", items.get(position).get("no_po"));
                intent.putExtra("orig_sys", items.get(position).get("ORIG_SYS_DOCUMENT_REF"));
                intent.putExtra("status", items.get(position).get("payment_method"));
                intent.putExtra("order", items.get(position).get("StatusOrder"));
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });


        // Passes the clicked row's PO number and ORIG_SYS_DOCUMENT_REF so the order screen can
        // load that order, then finishes this screen.
        holder.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HistoryOrderActivity.class);
                intent.putExtra("NoPO", items.get(position).get("no_po"));
                intent.putExtra("orig_sys", items.get(position).get("ORIG_SYS_DOCUMENT_REF"));
                intent.putExtra("status", items.get(position).get("payment_method"));
                intent.putExtra("order", items.get(position).get("StatusOrder"));
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });

        // formatAmount may throw ParseException. It is caught and logged, and the total view then
        // keeps its earlier text, which on a recycled row belongs to another order.
        try {
            if ("Y".equals(AppUtils.getUseTotalFinal(context)))
            {
                holder.totalView.setText(AppUtils.formatAmount(totalAmount));
            }
            else
            {
                holder.totalView.setText(AppUtils.formatAmount(totalAmount));

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Holds one row's child views for the duration of a getView call.
     */
    static class ViewHolder {
        TextView sysOrgView;
        TextView usernameView;
        TextView dateView;
        TextView paymentMethodView;
        TextView totalView;
        Button resendButton ;
        Button copyButton ;
        Button openButton ;
        TextView statusView;
    }
}
