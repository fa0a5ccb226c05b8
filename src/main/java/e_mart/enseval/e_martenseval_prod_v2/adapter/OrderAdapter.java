/*
 * Binds product rows, each a map of string columns, to list item views where the user sets an
 * order quantity and adds the product to a cart. A filter narrows the shown rows by product name
 * and swaps the items list that getCount, getItem and getView all read. Each quantity change,
 * whether typed or made with the increment and decrement controls, is written back to the row map
 * and stored in tLastPO3M through saveLastPoQty. The add control checks the quantity against the
 * row's MAX_ORDER_QTY. It then either inserts a new tOrderCart row or, after the user confirms,
 * adds to the quantity of the row already there.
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

public class OrderAdapter extends SimpleAdapter implements Filterable {
    /**
     * Overwritten by every getView call with the columns of the row being bound, so after
     * scrolling they hold the last bound row rather than any particular one.
     */
    String quantity;
    String uom;
    String productName;
    String average;
    String productCode;
    private Context context;
    private List<Map<String, String>> items;
    /**
     * Shared by getView and the row listeners; each of them reassigns it from items before
     * writing, so it only points at the row last touched.
     */
    private Map<String, String> currentRow = new HashMap<>();
    /**
     * Null until the first filter run, then a snapshot of the rows in items at that moment; rows
     * added to the caller's list later are not in it, but the row maps inside are shared, so qty
     * edits show through both lists.
     */
    private List<Map<String, String>> filteredItems;

    private int layoutResId;


    public OrderAdapter(Context context, List<Map<String, String>> items, final int layoutResId,
                        final String[] from, final int[] to) {
        super(context, items, layoutResId, from, to);
        new Handler();
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
    }


    static class ViewHolder {
        TextView codeText;
        EditText qtyInput;
        TextView addButton;
        TextView supplierText;
        TextView maxButton;
        TextView minButton;
        TextView nameText;
        TextView avgQtyText;


    }

    @Override
    public int getCount() {
        // Counts the current items list, which is the filtered result once publishResults has run.
        return items.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                final List<Map<String, String>> results = new ArrayList<>();
                final Map<String, String> xyz = new HashMap<>();

                // Keep a copy of the full list so that filters always search all rows
                if (filteredItems == null)
                    filteredItems = new ArrayList<>(items);

                // An empty or null constraint returns the whole snapshot, which brings every row
                // back after a search is cleared.
                if (constraint != null && constraint.length() != 0) {
                    String searchStr = constraint.toString().toLowerCase();


                    for (int i = 0; i < filteredItems.size(); i++) {
                        Map<String, String> product = filteredItems.get(i);

                            // Case-insensitive substring match on prodname; for example the search
                            // text "AMOX" becomes "amox" and matches a row whose prodname is
                            // "Amoxicillin 500".
                            if (product.get("prodname").toString().toLowerCase().contains(searchStr.toString())) {
                            results.add(product);
                        }
                    }
                    oReturn.count = results.size();
                    oReturn.values = results;
                } else {

                    oReturn.count = filteredItems.size();
                    oReturn.values = filteredItems;
                }
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces items with the result list, so from now on the positions passed to
                // getView and captured by the listeners index the filtered rows.
                items = null;
                items = (List<Map<String, String>>) results.values;
                notifyDataSetChanged();
            }
        };

    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int pos) {
        return super.getItemId(pos);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Resets the shared AppUtils formats on every bind; the add handler below reads them to
        // build the CartUpdate stamp.
        AppUtils.dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        AppUtils.timeFormat = new SimpleDateFormat("kk:mm:ss");



        final List<Map<String, String>> offSetItems = new ArrayList<>();

        // Inflates a new row only when no recycled view is given; on reuse, the listeners set
        // below replace the ones from the earlier bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResId, null);

        }
        // A fresh holder is filled on each call rather than kept on the view, so every bind
        // repeats the findViewById lookups.
        final ViewHolder holder = new ViewHolder();
        currentRow = items.get(position);

        if (!currentRow.isEmpty()) {
            holder.codeText = (TextView) convertView.findViewById(R.id.txt_kodeprod);
            holder.supplierText = (TextView) convertView.findViewById(R.id.txt_sup_name);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_prodname);
            holder.addButton = (TextView) convertView.findViewById(R.id.btn_add);
            holder.avgQtyText = (TextView) convertView.findViewById(R.id.txt_avg_qty);
            holder.maxButton = (TextView) convertView.findViewById(R.id.txt_max);
            holder.minButton = (TextView) convertView.findViewById(R.id.txt_min);
            holder.qtyInput = (EditText) convertView.findViewById(R.id.input_qty);
        }
        // The row maps must carry the keys kodeprod, UOM, prodname, avg3_qrt and qty; a missing
        // key yields null, which TextView shows as empty text.
        productCode = currentRow.get("kodeprod");
        uom = currentRow.get("UOM");
        productName = currentRow.get("prodname");
        average = currentRow.get("avg3_qrt");
        quantity = currentRow.get("qty");

        holder.qtyInput.setText(quantity);
        holder.codeText.setText(productCode);
        holder.nameText.setText(uom);
        holder.supplierText.setText(productName);
        holder.avgQtyText.setText(average);

        // Called before the EditText handles the key, and returning false lets the field handle it
        // afterwards; both key down and key up arrive here, and the key up call stores text that
        // already includes the key.
        holder.qtyInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // You can check for specific key codes if you like
                EditText txt = (EditText) v;
                currentRow = items.get(position);
                currentRow.put("qty", txt.getText().toString());
                items.set(position,currentRow);
                saveLastPoQty(position);
                return false;
            }
        });

        holder.maxButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                String inputQty = holder.qtyInput.getText().toString().trim();
                inputQty = inputQty.isEmpty() == true? "0": inputQty;
                Integer MaxQty = Integer.parseInt(inputQty) + 1;
                String.valueOf(MaxQty);
                // An empty field counts as zero before the step. The ceiling is MAX_ORDER_QTY
                // minus one: with MAX_ORDER_QTY "10" the limit is 9, so a field holding 8 steps to
                // 9, while a field holding 9 would give 10 and shows the toast instead.
                Integer maxOrder = Integer.parseInt(items.get(position).get("MAX_ORDER_QTY"))-1;

                if (MaxQty > maxOrder ) {
                Toast.makeText(context, "Maksimal Order Anda Adalah " + maxOrder, Toast.LENGTH_LONG).show();

            } else {

                // Writes the new value to the field, the row map and tLastPO3M so all three stay
                // in step.
                holder.qtyInput.setText(Integer.toString(MaxQty));
                currentRow = items.get(position);
                currentRow.put("qty", Integer.toString(MaxQty));
                items.set(position,currentRow);
                saveLastPoQty(position);

            }

        }

    });

    holder.minButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View v) {

            String inputQty = holder.qtyInput.getText().toString().trim();
            inputQty = inputQty.isEmpty() == true? "0": inputQty;
            Integer MinQty = Integer.parseInt(inputQty) - 1;
            String.valueOf(MinQty);

            // A field holding 1 steps to 0; an empty field or 0 gives -1, which only shows the
            // toast and leaves the value unchanged.
            if (MinQty < 0) {
                Toast.makeText(context, "Minimal Order Anda Adalah 1", Toast.LENGTH_LONG).show();

            } else {
                holder.qtyInput.setText(Integer.toString(MinQty));
                currentRow = items.get(position);
                currentRow.put("qty", Integer.toString(MinQty));
                items.set(position,currentRow);
                saveLastPoQty(position);

            }

        }

    });

        holder.addButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View v) {

            ContentValues cv = new ContentValues();
            String inputQty = holder.qtyInput.getText().toString().trim();
            // The limits follow the increment control: the quantity must be at least 1 and at most
            // MAX_ORDER_QTY minus one, so with MAX_ORDER_QTY 10 an entry of 10 is refused.
            Integer MaxOrder = Integer.parseInt(items.get(position).get("MAX_ORDER_QTY"));
            String productCode = items.get(position).get("kodeprod");
            String productName = items.get(position).get("prodname");

            String selectedProduct = items.get(position).get("ITEM_ID");
            String selectedQty = items.get(position).get("hna");
            String selectedUom = items.get(position).get("UOM");
            String selectBarcode = items.get(position).get("DISKON");


                    if (inputQty.isEmpty() || Integer.parseInt(inputQty) == 0) {
                        Toast.makeText(context, "Minimal Order Anda Adalah 1", Toast.LENGTH_LONG).show();
                    } else if (Integer.parseInt(inputQty) > MaxOrder - 1) {

                        Toast.makeText(context, "Maksimal Order Anda Adalah " + (MaxOrder - 1), Toast.LENGTH_LONG).show();
                    } else {

                        // New cart rows start with StatusOrder N, a zero price and zero totals, so
                        // the subtotal computed by the confirm branch below stays zero for rows
                        // created here.
                        cv.put("CartOrderOwner", AppUtils.getOrderOwner(context));
                        cv.put("CartProductCode", productCode);
                        cv.put("ProductName", productName);
                        cv.put("ITEM_ID", "-");
                        cv.put("CartPrice", "0");
                        cv.put("CartQuantity", Integer.parseInt(inputQty));
                        cv.put("UOM", selectedUom);
                        cv.put("Diskon", "0");
                        cv.put("StatusOrder", "N");
                        cv.put("CartSubTotal", "0");
                        cv.put("totalDiskon", "0");
                        cv.put("totalDPP", "0");
                        cv.put("totalPPN", "0");
                        cv.put("totalFinal", "0");
                        // The date and time strings are joined with no separator; the kk pattern
                        // gives hours 01 to 24.
                        cv.put("CartUpdate", AppUtils.dateFormat.format(new Date()) + AppUtils.timeFormat.format(new Date()));
                        // Looks for an existing cart line with this product code; sqlEscapeString
                        // quotes the code as a SQL string literal.
                        String query = "Select * From tOrderCart Where CartProductCode = " + DatabaseUtils.sqlEscapeString(String.valueOf(productCode));
                        DatabaseManager db2;
                        db2 = new DatabaseManager(context);
                        List<Map<String, String>> list1 = db2.queryToMaps(query);
                        db2.close();

                        DatabaseManager db;
                        db = new DatabaseManager(context);

                        // A product already in the cart asks the user before merging; otherwise
                        // the prepared values are inserted as a new line.
                        if (list1.size() > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    context);
                            builder.setMessage("Anda Sudah Order " + productName + ", Apakah Anda Ingin Menambah Jumlah Order ?");

                            builder.setCancelable(false);

                            // Adds the entered quantity to the existing cart row
                            builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    ContentValues cv = new ContentValues();
                                    // Re-reads the cart row when the user confirms, so the sum
                                    // uses the quantity stored at that moment rather than when the
                                    // dialog opened.
                                    String query = "Select * From tOrderCart Where CartProductCode = " + DatabaseUtils.sqlEscapeString(String.valueOf(productCode));
                                    DatabaseManager db2;
                                    db2 = new DatabaseManager(context);
                                    List<Map<String, String>> list1 = db2.queryToMaps(query);
                                    db2.close();

                                    DatabaseManager db;
                                    db = new DatabaseManager(context);

                                    String qty = String.valueOf(list1.get(0).get("CartQuantity"));
                                    int price = Integer.parseInt(list1.get(0).get("CartPrice"));

                                    // Adds the entered amount to the stored one and recomputes the
                                    // subtotal as CartPrice times the new quantity: stored 3 plus
                                    // entered 2 gives 5, and a CartPrice of 0 keeps CartSubTotal
                                    // at 0.
                                    Integer newQuantity = Integer.parseInt(qty) + Integer.parseInt(inputQty);
                                    cv.put("CartQuantity", newQuantity);
                                    Integer ttlprice = price * newQuantity;

                                    cv.put("CartSubTotal", ttlprice);


                                    // Only CartQuantity and CartSubTotal change, and the update
                                    // matches every cart row that has this product code.
                                    db.update("tOrderCart", cv, "CartProductCode = ?", new String[]{String.valueOf(productCode)});

                                    Toast.makeText(context, "Di Tambahkan " + Integer.parseInt(inputQty) + " Pada " + productName, Toast.LENGTH_SHORT).show();
                                    AppUtils.playNotificationSound(context);
                                }
                            });
                            builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Declining leaves the cart unchanged.
                                    dialog.cancel();

                                }
                            });

                            builder.show();


                        } else {
                            // The values built above, with the validated quantity, become the new
                            // cart row; notifyDataSetChanged then redraws the list.
                            db.insert("tOrderCart", cv);
                            db.close();
                            notifyDataSetChanged();
                            Toast.makeText(context, Integer.parseInt(inputQty) + " Item " + productName + " Masuk Keranjang ", Toast.LENGTH_SHORT).show();
                            AppUtils.playNotificationSound(context);
                        }

                    }


                }

            });


            return convertView;

    }

    // Stores the row's quantity in tLastPO3M, updating when the table already has rows
    private void saveLastPoQty(int position) {
        // The branch checks whether tLastPO3M has a row for this product: it updates that row, or
        // inserts one holding qty and kodeprod.
        ContentValues cv = new ContentValues();
        // Reads qty from the row map, so callers must store the new quantity there before calling.
        String productCode = items.get(position).get("kodeprod");
            cv.put("qty", items.get(position).get("qty"));
        String query2 = "Select * From tLastPO3M Where kodeprod = ?";
        DatabaseManager db2;
        db2 = new DatabaseManager(context);
        // The product code is bound to the ? placeholder instead of being quoted into the query
        // text.
        List<Map<String, String>> list1 = db2.queryToMaps(query2, String.valueOf(productCode));
        db2.close();

        DatabaseManager db;
        db = new DatabaseManager(context);

        if (list1.size() > 0) {
            db.update("tLastPO3M", cv, "kodeprod = ?", new String[]{String.valueOf(productCode)});
        } else {
            // kodeprod is added only for the insert, because the update already selects the row by
            // it.
            cv.put("kodeprod", productCode);
            db.insert("tLastPO3M", cv);
        }

        db.close();
    }

}
