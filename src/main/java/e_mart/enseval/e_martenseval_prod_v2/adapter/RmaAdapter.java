/*
 * Binds product rows to list item views where the user types an invoice number and a return
 * reason, then records a return line in tDaftarRMA. A filter narrows rows by product code or name
 * and replaces the items list that getCount, getItem and getView read. The add control stores a
 * new return only when both fields are filled and no return for that product code exists yet. When
 * one already exists, it only shows a message.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.os.Handler;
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

public class RmaAdapter extends SimpleAdapter implements Filterable  {
    /**
     * Written by the add click handler from its own row just before it builds the insert values;
     * each click overwrites them.
     */
    String invoiceNumber;
    String returnReason;
    String productName;
    String productCode;
    String selectedProductCode;
    String selectedProductName;
    private Context context;
    private List<Map<String, String>> items;
    private Map<String, String> currentRow = new HashMap<>();
    /**
     * Null until the first filter run, then a copy of the full row list that every later search
     * scans.
     */
    private List<Map<String, String>> filteredItems;

    private int layoutResId;
    String selectedItemId;
    String selectedPrice;
    String selectedUom;
    String selectedDiscount;



    public RmaAdapter(Context context, List<Map<String, String>> items, final int layoutResId,
                      final String[] from, final int[] to) {
        super(context, items, layoutResId, from, to);
        new Handler();
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
    }


    static class ViewHolder {
        TextView codeText;
        TextView supplierText;
        EditText invoiceInput;
        EditText reasonInput;
        TextView addButton;


    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                final List<Map<String, String>> results = new ArrayList<>();
                final Map<String, String> xyz = new HashMap<>();

                // Keep a copy of the full list so that filters always search all rows
                if (filteredItems == null)
                    filteredItems = new ArrayList<>(items);

                if (constraint != null && constraint.length() != 0) {
                    String searchStr = constraint.toString().toLowerCase();


                    for (int i = 0; i < filteredItems.size(); i++) {
                        Map<String, String> product = filteredItems.get(i);

                        // Matches case-insensitively on kode first and then on name, so a row is
                        // added once even when both contain the text; "ab" matches kode "AB12" or
                        // any name containing "Ab".
                        if (product.get("kode").toString().toLowerCase().contains(searchStr.toString())) {
                            results.add(product);
                        } else if (product.get("name").toString().toLowerCase().contains((searchStr.toString()))) {
                            results.add(product);
                        }
                    }
                    oReturn.count = results.size();
                    oReturn.values = results;
                } else {

                    // An empty or null constraint returns the full copy, which brings back every
                    // row.
                    oReturn.count = filteredItems.size();
                    oReturn.values = filteredItems;
                }
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // From here positions refer to the filtered list, and the click handler reads
                // items at click time using the position it was bound with.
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
        // Resets the shared AppUtils formats used below for the RMAUpdate stamp.
        AppUtils.dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        AppUtils.timeFormat = new SimpleDateFormat("kk:mm:ss");


        final List<Map<String, String>> offSetItems = new ArrayList<>();


        // A new row is inflated only when no recycled view is given; on reuse, the click listener
        // below replaces the earlier one.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResId, null);

        }
        // Filled fresh on each call; the lookups run only when the row map is non-empty.
        final ViewHolder holder = new ViewHolder();
        currentRow = items.get(position);

        if (!currentRow.isEmpty()) {
            holder.codeText = (TextView) convertView.findViewById(R.id.txt_kodeprod);
            holder.supplierText = (TextView) convertView.findViewById(R.id.txt_sup_name);
            holder.addButton = (TextView) convertView.findViewById(R.id.btn_add);
            holder.invoiceInput = (EditText) convertView.findViewById(R.id.txt_rma_invoice);
            holder.reasonInput = (EditText) convertView.findViewById(R.id.txt_rma_reason);
        }
        // A player is created only after a successful insert and released when it finishes.
        productCode = currentRow.get("kode");
        String uom = currentRow.get("UOM");
        productName = currentRow.get("name");
        String average = currentRow.get("hna");
        String quantity = currentRow.get("qty");

        holder.codeText.setText(productCode);
        holder.supplierText.setText(productName);



        holder.addButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                ContentValues cv = new ContentValues();
                // Trimmed, so input made only of spaces counts as empty and fails the check below.
                invoiceNumber = holder.invoiceInput.getText().toString().trim();
                returnReason = holder.reasonInput.getText().toString().trim();
                selectedProductCode = items.get(position).get("kode");
                selectedProductName = items.get(position).get("name");
                selectedItemId = items.get(position).get("item_id");
                selectedPrice = items.get(position).get("hna");
                selectedUom = items.get(position).get("UOM");
                selectedDiscount = items.get(position).get("Diskon");

                    if (invoiceNumber.isEmpty() || returnReason.isEmpty()) {
                        Toast.makeText(context, "Data Belum Lengkap", Toast.LENGTH_LONG).show();
                    } else {
                        // The return line gets a zero quantity, a dash for uom and Status N, along
                        // with the typed invoice and reason.
                        cv.put("kd_prod", selectedProductCode);
                        cv.put("name_prod", selectedProductName);
                        cv.put("qty", "0");
                        cv.put("uom", "-");
                        cv.put("invoice", invoiceNumber);
                        cv.put("reason", returnReason);
                        cv.put("Status", "N");
                        // The date and time strings are joined with no separator between them.
                        cv.put("RMAUpdate", AppUtils.dateFormat.format(new Date()) + AppUtils.timeFormat.format(new Date()));
                        // Checks for any earlier return of this product code. Invoice and reason
                        // are not part of the match, so a second return for the same product is
                        // refused even with a different invoice.
                        String query = "Select * From tDaftarRMA Where kd_prod = " + DatabaseUtils.sqlEscapeString(String.valueOf(selectedProductCode));
                        DatabaseManager db2;
                        db2 = new DatabaseManager(context);
                        List<Map<String, String>> list1 = db2.queryToMaps(query);
                        db2.close();

                        DatabaseManager db;
                        db = new DatabaseManager(context);

                        if (list1.size() > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    context);
                            // Both buttons only close the dialog; nothing is written when a return
                            // for the product already exists.
                            builder.setMessage("Sudah Ada Return Dari Produk " + selectedProductName);

                            builder.setCancelable(false);

                            builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();

                                }
                            });
                            builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                }
                            });

                            builder.show();
                        } else {

                            holder.invoiceInput.setText("");
                            holder.reasonInput.setText("");

                            // Inserts the prepared line, closes the database and redraws the list;
                            // the inputs were cleared just before, so the row is ready for another
                            // entry.
                            db.insert("tDaftarRMA", cv);
                            db.close();
                            notifyDataSetChanged();
                            Toast.makeText(context, " Sukses Input ", Toast.LENGTH_SHORT).show();
                            AppUtils.playNotificationSound(context);
                        }
                    }


            }

        });


        return convertView;
    }

}
