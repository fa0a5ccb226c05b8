/*
 * Shows product rows, each a map of string fields, with quantity controls and an add-to-cart
 * button, and narrows them by product code or name. getView binds code, UOM, name and quantity to
 * the row views and attaches listeners that write the edited quantity back into the row map and
 * into the tShipAllProduct table through saveShipQty. The add button checks the entered quantity
 * and the row's hna value, then either inserts a new tOrderCart row or, after a confirm dialog,
 * adds the quantity to the cart row already stored for that product code. A filter searches a
 * snapshot taken on its first run and assigns the matches to items, which every getView reads.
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

import androidx.appcompat.app.AlertDialog;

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
 * Count, item and view all come from the items field, not from the list given to SimpleAdapter.
 */
public class ProductCartAdapter extends SimpleAdapter implements Filterable {
    private Context context;

    /**
     * Rows on screen; the positions captured by the row listeners index into this list, and the
     * filter replaces it.
     */
    private List<Map<String, String>> items;

    /**
     * Holds the full, unfiltered rows copied on the first filter run; null before that.
     */
    private List<Map<String, String>> filteredItems;

    /**
     * Row map of the latest bind or listener call; each listener reloads it from items before
     * changing it.
     */
    private Map<String, String> currentItem = new HashMap<>();

    private int layoutRes;

    /**
     * Scratch strings shared by all rows; productCode, productName and qtyInput are read again by
     * the confirm dialog, so they hold the values of the latest add click.
     */
    String kodeText, nameText , uomText, qtyText, qtyInput, productCode, productName, itemId, price, uomValue, discount;

    public ProductCartAdapter(Context context,
                              List<Map<String, String>> items,
                              int resource,
                              String[] from,
                              int[] to) {
        super(context, items, resource, from, to);

        Handler mHandler = new Handler();

        this.context = context;
        this.items = items;
        this.layoutRes = resource;
    }

    /**
     * Writes the row's current qty to tShipAllProduct. Update versus insert depends on whether the
     * table holds any row at all, not a row for this kode; the update changes only rows whose kode
     * equals this row's kode, and the insert writes the values map, which carries the qty column
     * alone.
     */
    private void saveShipQty(int position) {
        ContentValues values = new ContentValues();
        String kode = items.get(position).get("kode");
        values.put("qty", items.get(position).get("qty"));

        DatabaseManager databaseManager = new DatabaseManager(context);
        // Reading every row serves only the size test below; this connection is closed before a
        // second one does the write.
        List<Map<String, String>> countShipAllProduct = databaseManager.queryToMaps("Select * From tShipAllProduct");

        databaseManager.close();

        DatabaseManager databaseManagerInsert = new DatabaseManager(context);
        if(countShipAllProduct.size() > 0)
            databaseManagerInsert.update("tShipAllProduct", values,"kode = ?", new String[]{kode});
        else
            databaseManagerInsert.insert("tShipAllProduct", values);
        databaseManagerInsert.close();
    }

    @Override
    public int getCount() {
        // Reads items so the count follows the filter.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // SimpleAdapter returns the position as the id.
        return super.getItemId(i);
    }

    /**
     * Views of one list row.
     */
    static class ViewHolder {

        TextView kodeView;
        TextView supNameView;
        TextView prodNameView;
        TextView maxButton;
        TextView minButton;
        EditText qtyEdit;
        TextView addButton;
    }

    /**
     * Binds the product at the given position to a row view.
     *
     * @param pos         The position within the list for this view
     * @param conView When this parameter is null a new view needs to be created, otherwise it can be reused.
     * @param parent      The parent AdapterView containing the view in the list.
     */
    @Override
    public View getView(final int pos, View conView, final ViewGroup parent) {
        // These shared AppUtils formats are reset on every bind; the add button later uses them to
        // stamp CartUpdate.
        AppUtils.dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        AppUtils.timeFormat = new SimpleDateFormat("kk:mm:ss");

        final ViewHolder holder;
        List<Map<String,String>> testView = new ArrayList<>();
        // Inflate a new row when there is no view to reuse
        if (conView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            conView = inflater.inflate(layoutRes, null);
        }

        holder = new ViewHolder();
        // The assignment also sets currentItem for the binding below; the views are looked up only
        // when the row map has entries.
        if(!(currentItem = items.get(pos)).isEmpty()){
            holder.kodeView = (TextView) conView.findViewById(R.id.txt_kodeprod);
            holder.supNameView = (TextView) conView.findViewById(R.id.txt_sup_name);
            holder.prodNameView = (TextView) conView.findViewById(R.id.txt_prodname);
            holder.addButton = (TextView) conView.findViewById(R.id.btn_add);
            TextView availQtyView = (TextView) conView.findViewById(R.id.txt_avg_qty);
            holder.maxButton = (TextView) conView.findViewById(R.id.txt_max);
            holder.minButton = (TextView) conView.findViewById(R.id.txt_min);
            holder.qtyEdit = (EditText) conView.findViewById(R.id.input_qty);
        }

        // A notification sound is played after a successful cart insert or cart update.

        kodeText = currentItem.get("kode");
        // The view held as prodNameView receives the UOM and supNameView receives the name; qty
        // fills the edit box, so a quantity set earlier by the buttons or keys reappears when the
        // row is bound again.
        uomText = currentItem.get("UOM");
        nameText = currentItem.get("name");
        String discText = currentItem.get("hna");
        qtyText = currentItem.get("qty");
        holder.kodeView.setText(kodeText);
        holder.prodNameView.setText(uomText);
        holder.supNameView.setText(nameText);
        holder.qtyEdit.setText(qtyText);

        // Listeners are attached anew on every bind with pos captured, so each one acts on the
        // position of the latest bind of this row view.
        holder.qtyEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                EditText qtyProd = (EditText) v;
                currentItem = items.get(pos);
                // The listener runs before the EditText handles the key and returns false so the
                // key is still handled; a key-down therefore stores the text before that key, and
                // the key-up after it stores the text with it.
                currentItem.put("qty",qtyProd.getText().toString());
                // items.set puts back the same map that was just changed in place; because the
                // snapshot shares the map objects, the new qty is kept across filtering.
                items.set(pos ,currentItem);
                // Every key event writes to the database, so one keystroke can lead to two writes.
                saveShipQty(pos);
                return false;
            }
        });

        // Adds one to the shown quantity: empty text counts as 0, so an empty box becomes 1 and
        // "4" becomes 5; the new value goes to the edit box, the row map and tShipAllProduct.
        holder.maxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int count = 0;
                String txtQty = holder.qtyEdit.getText().toString().trim();
                if(txtQty.isEmpty()){
                    txtQty = "0";
                }
                count = Integer.parseInt(txtQty);
                count++;
                holder.qtyEdit.setText(Integer.toString(count));
                currentItem = items.get(pos);
                currentItem.put("qty",Integer.toString(count));
                items.set(pos ,currentItem);
                saveShipQty(pos);
            }
        });

        // Subtracts one but refuses a result below zero: "1" becomes 0 and is saved, while "0" or
        // an empty box would give -1, so only a toast is shown and nothing changes.
        holder.minButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = 0;
                String txtQty = holder.qtyEdit.getText().toString().trim();
                if(txtQty.isEmpty()){
                    txtQty = "0";
                }
                count = Integer.parseInt(txtQty);
                count--;
                String count2 = String.valueOf(count);
                if(count < 0){
                    Toast.makeText(context, "Minimal Order Anda Adalah 1", Toast.LENGTH_LONG).show();
                }else{
                    holder.qtyEdit.setText(Integer.toString(count));
                    currentItem = items.get(pos);
                    currentItem.put("qty",Integer.toString(count));
                    items.set(pos ,currentItem);
                    saveShipQty(pos);
                }
            }
        });

        // Adds the entered quantity of this product to tOrderCart; an empty or zero quantity, or
        // an hna of "0", each end with a toast and no write.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                qtyInput = holder.qtyEdit.getText().toString().trim();

                // Row fields are read at click time from items, so they belong to whatever row
                // sits at pos in the current, possibly filtered, list.
                productCode = items.get(pos).get("kode");
                productName = items.get(pos).get("name");
                itemId = items.get(pos).get("item_id");
                price = items.get(pos).get("hna");
                uomValue = items.get(pos).get("UOM");
                discount = items.get(pos).get("Diskon");

                if(qtyInput.isEmpty() || Integer.parseInt(qtyInput) == 0){
                    Toast.makeText(context, "Minimal Order Anda Adalah 1", Toast.LENGTH_LONG).show();
                }else {
                    // The hna text is compared with the string "0"; it is not parsed as a number.
                    if(!price.equals("0")) {
                        // New cart rows are written with StatusOrder N, "-" as ITEM_ID and "0" for
                        // price, discount and every total; only owner, code, name, quantity, UOM
                        // and the update stamp come from this click.
                        values.put("CartOrderOwner", AppUtils.getCartOwner(context));
                        values.put("CartProductCode", productCode);
                        values.put("ProductName", productName);
                        values.put("ITEM_ID", "-");
                        values.put("CartPrice", "0");
                        values.put("CartQuantity", Integer.parseInt(qtyInput));
                        values.put("UOM", uomValue);
                        values.put("Diskon", "0");
                        values.put("StatusOrder", "N");
                        values.put("CartSubTotal", "0");
                        values.put("totalDiskon", "0");
                        values.put("totalDPP", "0");
                        values.put("totalPPN", "0");
                        values.put("totalFinal", "0");
                        // CartUpdate is the date format output followed directly by the time
                        // format output, with no separator between them.
                        values.put("CartUpdate", AppUtils.dateFormat.format(new Date()) + AppUtils.timeFormat.format(new Date()));
                        AlertDialog.Builder builder;

                        // sqlEscapeString wraps the product code in quotes and doubles any single
                        // quote inside it, so the code is matched as one SQL string literal.
                        String queryString = "Select * From tOrderCart Where CartProductCode = " + DatabaseUtils.sqlEscapeString(productCode);
                        DatabaseManager databaseManager = new DatabaseManager(context);
                        List<Map<String, String>> countCheckQty = databaseManager.queryToMaps(queryString);

                        databaseManager.close();


                        DatabaseManager databaseManagerInsert = new DatabaseManager(context);
                        // If a cart row for this code already exists, the user is asked before
                        // anything is added; otherwise the prepared values are inserted as a new
                        // row.
                        if (countCheckQty.size() > 0) {
                            builder = new AlertDialog.Builder(context);
                            builder.setMessage("Anda Sudah Order " + productName + ", " + "Apakah Anda Ingin Menambah Jumlah Order ?");
                            // Not cancelable, so the dialog ends only through Ya or Tidak.
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ContentValues values = new ContentValues();
                                    // The cart row is read again when Ya is pressed, so the sum
                                    // uses the quantity stored at that moment.
                                    String queryString = "Select * From tOrderCart Where CartProductCode = " + DatabaseUtils.sqlEscapeString(productCode);
                                    DatabaseManager databaseManager = new DatabaseManager(context);

                                    List<Map<String, String>> countCheckQty = databaseManager.queryToMaps(queryString);

                                    databaseManager.close();


                                    DatabaseManager databaseManagerInsert = new DatabaseManager(context);
                                    // Only the first matching row is used. Example: a stored
                                    // quantity of 3 and an input of 2 give 5, and a stored
                                    // CartPrice of 12 makes the subtotal 60; a row inserted by
                                    // this adapter has CartPrice 0, so its subtotal stays 0.
                                    String prevQty = String.valueOf(countCheckQty.get(0).get("CartQuantity"));
                                    int price = Integer.parseInt(countCheckQty.get(0).get("CartPrice"));
                                    int totalQty = Integer.parseInt(prevQty) + Integer.parseInt(qtyInput);

                                    values.put("CartQuantity", totalQty);
                                    values.put("CartSubTotal", price * totalQty);

                                    // Here the code is bound as a parameter; every cart row with
                                    // this code gets the new quantity and subtotal.
                                    databaseManagerInsert.update("tOrderCart", values, "CartProductCode = ?", new String[]{productCode});

                                    Toast.makeText(context, "Di Tambahkan " + Integer.parseInt(qtyInput) + " Pada " + productName, Toast.LENGTH_SHORT).show();
                                    AppUtils.playNotificationSound(context);
                                }
                            });
                            builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            builder.show();
                        } else {
                            // After the insert, notifyDataSetChanged rebinds the rows, and the
                            // quantity stays in the row map as entered.
                            databaseManagerInsert.insert("tOrderCart", values);
                            databaseManagerInsert.close();
                            notifyDataSetChanged();
                            Toast.makeText(context, Integer.parseInt(qtyInput) + " Item " + productName + " Masuk Keranjang ", Toast.LENGTH_SHORT).show();
                            AppUtils.playNotificationSound(context);
                        }
                    } else {
                        Toast.makeText(context, "Mohon Maaf Harga Produk Masih Belum Tersedia ", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        return conView;
    }

    @Override
    public Filter getFilter() {
        return new Filter(){
            @Override   protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults results = new FilterResults();
                List<Map<String, String>> myList = new ArrayList<>();
                Map<String, String> map = new HashMap<String, String>();

                // Keep a copy of the unfiltered list on the first filter run
                if (filteredItems == null) {
                    // A new list holding the same row maps, so qty edits made through any of the
                    // lists show in all of them.
                    filteredItems = new ArrayList<>(items);

                }

                // An empty or null constraint returns the whole snapshot, restoring every row.
                if (charSequence == null || charSequence.length() == 0) {
                    results.count = filteredItems.size();
                    results.values = filteredItems;
                }else{
                    charSequence = charSequence.toString().toLowerCase();
                    for(int i = 0; i<filteredItems.size(); i++) {
                        // A row matches when the lower-cased constraint occurs in its lower-cased
                        // kode or name: "ab" keeps code "AB12" as well as name "Cable". Every row
                        // needs a kode value, and name is read only when kode does not match,
                        // because the || stops at the first true test.
                        if (filteredItems.get(i).get("kode").toString().toLowerCase().contains(charSequence.toString())
                            ||
                                filteredItems.get(i).get("name").toString().toLowerCase().contains(charSequence.toString())) {
                            myList.add(filteredItems.get(i));
                        }

                    }
                    results.count = myList.size();
                    results.values = myList;
                }
                return results;
            }
            @Override    protected void publishResults(CharSequence constraint, FilterResults results) {
                // getCount, getItem and getView read this field, so list positions now refer to
                // the published rows.
                items = null;
                items = (List<Map<String, String>>) results.values;
                notifyDataSetChanged();
            }
        };
    }

}
