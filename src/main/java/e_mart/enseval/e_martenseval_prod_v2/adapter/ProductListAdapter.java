/*
 * Binds product rows, each a string map, to list items showing code, UOM, name, three-quarter
 * average and quantity, and lets the user type or step a quantity and add the product to an order
 * cart. Every quantity change is written into the row map and then stored in tLastPO through
 * saveLastPo. The add button checks the quantity against MAX_ORDER_QTY, then either inserts a
 * tOrderCart row or, after a confirmation dialog, adds to the quantity already in the cart.
 * Filtering swaps the items list, and getCount, getItem, getView and the click handlers all read
 * whatever list items holds at that moment.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends SimpleAdapter but overrides getCount, getItem and getView, so rows come from the items
 * field, which filtering can replace, and not from the list handed to the superclass.
 */
public class ProductListAdapter extends SimpleAdapter implements Filterable {

    private Context context;
    private List<Map<String, String>> items;
    /**
     * Holds the map of the row last bound or edited; it is the same object as the entry in items,
     * so put calls on it change the list row directly.
     */
    private Map<String,String> currentRow = new HashMap<>();

    /**
     * Stays null until the first filter run, then holds a snapshot of items that every later
     * filter starts from, so successive filters do not narrow each other.
     */
    private List<Map<String, String>> originalList;

    private int layoutResource;
    /**
     * Reassigned on every getView call, so they always hold the values of the row bound most
     * recently, not of any particular row.
     */
    String uom,kodeProd,prodName,avgQuarter ,qty;
    int maxOrderQty;

    private Handler handler = new Handler();


    /**
     * items keeps the caller's list reference, so edits to row maps are visible to whoever passed
     * the data in.
     */
    public ProductListAdapter(Context context, List<Map<String, String>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.context = context;
        this.items = data;
        this.layoutResource = resource;
    }

    /*Handle Input Qty*/
    private void saveLastPo(int position){

        // Reads kodeprod and qty from the row at position in the current items list, so callers
        // must put the new qty into that row before calling; while a filter is active, position
        // indexes the filtered list.
        ContentValues values;
        values = new ContentValues();

        // The query checks whether tLastPO already has a row for this kodeprod. An update is
        // chosen when it does, otherwise a new row is inserted.
        String kode = items.get(position).get("kodeprod");
        String SelectStatus = "Select * From tLastPO Where kodeprod = ?";

        values.put("qty", items.get(position).get("qty"));

        DatabaseManager manager = new DatabaseManager(context);
        // The lookup passes kode as a bind argument to the query.
        List<Map<String, String>> maps = manager.queryToMaps(SelectStatus, kode);
        manager.close();

        // The lookup and the write use separate managers, each closed after its own step.
        DatabaseManager managerLastPo = new DatabaseManager(context);

        // The first change for a product inserts a row and later changes update it, so tLastPO
        // keeps one qty per kodeprod.
        if (maps.size() > 0) {

            // The key is quoted into the where clause with sqlEscapeString, so whereArgs is null.
            String whereClause = "kodeprod = " + DatabaseUtils.sqlEscapeString(kode);
            managerLastPo.update("tLastPO", values, whereClause, null);

        } else {
            // The inserted row carries qty and kodeprod.
            values.put("kodeprod", kode);
            managerLastPo.insert("tLastPO", values);

        }
        managerLastPo.close();


    }



    @Override
    public int getCount() {
        // After filtering, this is the size of the filtered list.
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call, but all of them share the originalList snapshot.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<Map<String, String>> filteredList = new ArrayList<>();
                Map<String, String> filteredItem = new HashMap<>();

                // Copy original list if it's not already done
                if (originalList == null) {
                    // Taken only while null, because publishResults later replaces items with a
                    // filtered list. The copy is a new list, yet the row maps are shared, so qty
                    // edits made while filtered also appear in the snapshot.
                    originalList = new ArrayList<>(items);
                }

                // An empty constraint returns the snapshot list itself, so items then refers to
                // originalList.
                if (constraint == null || constraint.length() == 0) {
                    // If filter text is empty, show all items
                    results.count = originalList.size();
                    results.values = originalList;
                } else {
                    // Filter items based on prodname
                    String filterPattern = constraint.toString().toLowerCase();
                    for (int i = 0; i < originalList.size(); i++) {
                        Map<String, String> item = originalList.get(i);
                        String prodname = item.get("prodname").toString();
                        if(prodname.toLowerCase().contains(filterPattern.toString())){
                            filteredList.add(item);
                        }
                    }
                    results.count = filteredList.size();
                    results.values = filteredList;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing items and notifying makes the list rebind every row from the new list.
                items = null;
                items= (List<Map<String, String>>) results.values;
                notifyDataSetChanged();
            }
        };
    }



    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // SimpleAdapter returns the position as the id.
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Sets the shared AppUtils formats on each bind; the add handler uses them later to build
        // CartUpdate.
        AppUtils.dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        AppUtils.timeFormat = new SimpleDateFormat("kk:mm:ss");
        final List<Map<String, String>> CartItems = new ArrayList<Map<String, String>>();

        View view = convertView;
        // A recycled view is reused; only a fresh one is inflated, with no parent.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutResource, null);
        }

        // A new holder is made on each call and is not stored as the view's tag, so the view
        // lookups are repeated on every bind.
        final ViewHolder holder = new ViewHolder();
        currentRow = items.get(position);

        // The views are looked up only for a non-empty row map.
        if(!currentRow.isEmpty()) {
            holder.productCode = (TextView) view.findViewById(R.id.txt_kodeprod);
            holder.supplierName = (TextView) view.findViewById(R.id.txt_sup_name);
            holder.productName = (TextView) view.findViewById(R.id.txt_prodname);
            holder.addButton = (TextView) view.findViewById(R.id.btn_add);
            holder.avgQty = (TextView) view.findViewById(R.id.txt_avg_qty);
            holder.maxButton = (TextView) view.findViewById(R.id.txt_max);
            holder.minButton = (TextView) view.findViewById(R.id.txt_min);
            holder.qtyInput = (EditText) view.findViewById(R.id.input_qty);

        }

        /*Asign Data Here from Query Result*/
        kodeProd = currentRow.get("kodeprod");
        uom = currentRow.get("UOM");
        prodName = currentRow.get("prodname");
        avgQuarter = currentRow.get("avg3_qrt");
        qty = currentRow.get("qty");



        // The txt_prodname view receives the UOM value and txt_sup_name receives prodname.
        holder.productCode.setText(kodeProd);
        holder.productName.setText(uom);
        holder.supplierName.setText(prodName);
        holder.avgQty.setText(avgQuarter);
        holder.qtyInput.setText(qty);

        // The listener is replaced on each bind, so it captures the current position. It copies
        // the field text into the row's qty and saves on every key event, and it returns false so
        // the EditText still handles the key.
        holder.qtyInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                EditText qtyInputX = (EditText)v;
                currentRow = items.get(position);
                currentRow.put("qty",qtyInputX.getText().toString());
                items.set(position,currentRow);


                saveLastPo(position);
                return false;
            }
        });

        holder.maxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field counts as 0.
                String qtyCheck = holder.qtyInput.getText().toString().trim();
                int x = Integer.parseInt(qtyCheck.isEmpty() ? "0" : qtyCheck);
                x = x + 1;
                String newItem = String.valueOf(x);
                // The upper bound is MAX_ORDER_QTY minus one. With MAX_ORDER_QTY "10", MaxQty is
                // 9, so a click at 9 gives x = 10, shows the toast and leaves 9 in place.
                int MaxQty = (Integer.parseInt(items.get(position).get("MAX_ORDER_QTY")) - 1);
                if(x > MaxQty){
                    Toast.makeText(context, "Maksimal Order Anda Adalah "
                                    +(MaxQty), Toast.LENGTH_LONG)
                            .show();
                }
                else {
                    // The field, the row map and tLastPO are updated in that order, and saveLastPo
                    // reads the map just written.
                    holder.qtyInput.setText(Integer.toString(x));
                    currentRow = items.get(position);
                    currentRow.put("qty",Integer.toString(x));
                    items.set(position,currentRow);

                    saveLastPo(position);
                }
            }
        });
        holder.minButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qtyCheck = holder.qtyInput.getText().toString().trim();
                int x = Integer.parseInt(qtyCheck.isEmpty() ? "0" : qtyCheck);
                x = x - 1;
                String newItem = String.valueOf(x);
                // Stepping down from 1 gives 0, which is accepted and saved; only stepping below 0
                // shows the toast.
                if(x < 0){
                    Toast.makeText(context, "Minimal Order Anda Adalah "
                                    +(1), Toast.LENGTH_LONG)
                            .show();
                }
                else {
                    holder.qtyInput.setText(Integer.toString(x));
                    currentRow = items.get(position);
                    currentRow.put("qty",Integer.toString(x));
                    items.set(position,currentRow);


                    saveLastPo(position);
                }
            }
        });
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values;
                values = new ContentValues();
                boolean status_add_item = true;
                String Selectstatus = "";
                String qtyCheck = holder.qtyInput.getText().toString().trim();

                // Parsed at click time from the row the listener was bound to.
                maxOrderQty = Integer.parseInt(items.get(position).get("MAX_ORDER_QTY"));

                String cartCode = items.get(position).get("kodeprod");
                String cartItemId = items.get(position).get("ITEM_ID");
                String cartProductName = items.get(position).get("prodname");
                String cartprice = items.get(position).get("hna");
                String cartuom = items.get(position).get("UOM");
                String cartdiskon = items.get(position).get("DISKON");

                 /*Check the value first*/
                if (!qtyCheck.isEmpty() && (Integer.parseInt(qtyCheck) != 0)) {
                    if (Integer.parseInt(qtyCheck) > (maxOrderQty - 1)){
                        Toast.makeText(context, "Maksimal Order Anda Adalah "
                                        +(maxOrderQty - 1), Toast.LENGTH_LONG)
                                .show();

                        /*Kalau melebihi Angka Tidak jadi Insert to DB*/
                        status_add_item = false;}
                    else status_add_item  = true;
                }

                else {
                    Toast.makeText(context, "Minimal Order Anda Adalah "
                                    +(1), Toast.LENGTH_LONG)
                            .show();
                    status_add_item = false;
                }

                if(status_add_item){
                    values.put("CartOrderOwner",AppUtils.getOrderOwner(context));
                    values.put("CartProductCode",cartCode);
                    values.put("ProductName",cartProductName);
                    values.put("ITEM_ID", "-");
                    // Price, discount and totals are stored as "0" on insert.
                    values.put("CartPrice", "0");
                    values.put("CartQuantity", Integer.parseInt(qtyCheck));
                    values.put("UOM", cartuom);
                    values.put("Diskon","0");
                    values.put("StatusOrder", "N");
                    values.put("CartSubTotal", "0");
                    values.put("totalDiskon", "0");
                    values.put("totalDPP", "0");
                    values.put("totalPPN", "0");
                    values.put("totalFinal", "0");
                    // The stamp is MM/dd/yyyy followed directly by kk:mm:ss (hours 01–24), with no
                    // separator between them.
                    values.put("CartUpdate", AppUtils.dateFormat.format(new Date()) +  AppUtils.timeFormat.format(new Date()));

                    // The cart lookup matches on product code only, not on owner or order status.
                    Selectstatus = "Select * From tOrderCart Where CartProductCode = " + DatabaseUtils.sqlEscapeString(cartCode);
                    DatabaseManager manager = new DatabaseManager(context);
                    List<Map<String, String>> maps = manager.queryToMaps(Selectstatus);
                    manager.close();

                    DatabaseManager managerLastPo = new DatabaseManager(context);
                    // If the product is already in the cart, the user is asked before any change,
                    // and the values built above are not used on this path.
                    if(maps.size() > 0){

                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        builder.setMessage("Anda Sudah Order "+cartProductName+", Apakah Anda Ingin Menambah Jumlah Order ?");
                        builder.setCancelable(false);
                        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                ContentValues values;
                                values = new ContentValues();

                                String SelectStatus = "Select * From tOrderCart Where CartProductCode = " + DatabaseUtils.sqlEscapeString(cartCode);

                                DatabaseManager manager = new DatabaseManager(context);

                                List<Map<String, String>> maps = manager.queryToMaps(SelectStatus);
                                manager.close();

                                DatabaseManager managerLastPo = new DatabaseManager(context);

                                // Uses the first matching row. The new quantity is stored plus
                                // entered, so 3 stored and 2 entered gives 5, and the subtotal is
                                // 5 times CartPrice, which is 0 for rows inserted by this adapter.
                                String cartQtyItem = String.valueOf(maps.get(0).get("CartQuantity"));
                                int cartQtyItemNow = Integer.parseInt(qtyCheck);
                                int priceItem = Integer.parseInt(maps.get(0).get("CartPrice"));
                                int subCartQty = (Integer.parseInt(cartQtyItem)) + (cartQtyItemNow);

                                values.put("CartQuantity",subCartQty);
                                values.put("CartSubTotal",subCartQty * priceItem);

                                String whereClause = "CartProductCode = " + DatabaseUtils.sqlEscapeString(cartCode);
                                // Updates every cart row with this product code.
                                managerLastPo.update("tOrderCart",values,whereClause,null);

                                Toast.makeText(context, "Di Tambahkan "+ Integer.parseInt(qtyCheck) + " Pada " + cartProductName, Toast.LENGTH_SHORT).show();
                                AppUtils.playNotificationSound(context);

                            }
                        });
                        // Set Negative Button
                        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        // The dialog is shown without blocking, so this onClick returns before the
                        // user answers.
                        builder.show();



                    }
                    else {
                        // A new cart row is inserted, then the manager is closed and the rows are
                        // rebound.
                        managerLastPo.insert("tOrderCart", values);
                        managerLastPo.close();
                        // Inform the UI that the data set has changed
                        notifyDataSetChanged();

                        Toast.makeText(context, "" + Integer.parseInt(qtyCheck) + " Item " + cartProductName + " Masuk Keranjang ", Toast.LENGTH_SHORT).show();
                        AppUtils.playNotificationSound(context);
                    }


                }
            }
        });
        return view;

    }



    /**
     * Groups the row's views for one getView call and its listeners; it is never reused across
     * calls.
     */
    static class ViewHolder {

        TextView supplierName;
        TextView productName ;
        TextView productCode;
        TextView addButton;
        TextView avgQty;
        TextView maxButton;
        TextView minButton;
        EditText qtyInput;

    }

}
