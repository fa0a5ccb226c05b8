/*
 * Shows customer rows in a list and narrows them with a case-insensitive search on the customer
 * name. Each row is a string map. The adapter keeps its own list in data, and getCount, getItem
 * and getView read that list instead of the one SimpleAdapter holds. The first time the filter
 * runs it takes a snapshot of data and searches that snapshot from then on; publishResults then
 * replaces data with the matches and asks the list to redraw. getView fills in the ship-to id,
 * name, city and address, and shows a marker icon when the row's status_pilih value is "Y".
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerAdapter extends SimpleAdapter implements Filterable {
    /**
     * Snapshot of the unfiltered rows, null until the first filter pass. Once set it is never
     * refreshed from data, so every later search, and clearing the search, works from the rows
     * that were present at that moment.
     */
    private List<Map<String, String>> originalData;
    DatabaseManager dbHelper;

    /**
     * Rows currently shown. It starts as the constructor's list and is replaced by each published
     * filter result.
     */
    private List<Map<String, String>> data;
    private Map<String, String> currentRow = new HashMap<String, String>();
    private int layoutResource;
    private Context context;

    public CustomerAdapter(Context context, List<Map<String, String>> data, int layoutResource, String[] from, int[] to) {
        super(context, data, layoutResource, from, to);

        this.context = context;
        this.data = data;
        this.layoutResource = layoutResource;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Filter getFilter() {

        Filter retFilter = new Filter() {

            @SuppressLint("DefaultLocale")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                List<Map<String, String>> FilteredArrayOrigin = new ArrayList<>();
                Map<String, String> filterableString = new HashMap<>();

                if (originalData == null){
                    originalData = new ArrayList<>(data);
                }

                // A null or empty query returns the whole snapshot, which is how clearing the
                // search brings every row back.
                if (constraint == null || constraint.length() == 0) {
                    results.count = originalData.size();
                    results.values = originalData;
                } else {
                    // The query and the name are both lower-cased before the substring test, so
                    // "maju" matches a cust_name of "Toko Maju". Every row must carry a cust_name,
                    // because its value is dereferenced without a null check.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < originalData.size(); i++) {
                        filterableString = originalData.get(i);
                        String txtDesc = filterableString.get("cust_name");

                        if (txtDesc.toString().toLowerCase().contains(constraint.toString())) {
                            FilteredArrayOrigin.add(filterableString);
                        }
                    }

                    results.count = FilteredArrayOrigin.size();
                    results.values = FilteredArrayOrigin;
                }
                return results;

            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Now we have to inform the adapter about the new list filtered
                data = null;
                // getCount, getItem and getView all read this field, so the new list shows up once
                // notifyDataSetChanged makes the list redraw.
                data = (List<Map<String, String>>) results.values;
                notifyDataSetChanged();
            }
        };
        return retFilter;

    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // SimpleAdapter returns the position itself as the id, so ids follow the current filtered
        // order and not any customer key.
        return super.getItemId(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        dbHelper = new DatabaseManager(context);
        final ArrayList<Map<String, String>> FilteredArrayOrigin = new ArrayList<>();
        View row = convertView;

        if (row == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            row = layoutInflater.inflate(layoutResource, null);
        }

        CustomerViewHolder viewHolder = new CustomerViewHolder();

        // Reads from the filtered list, so positions count within the current search result.
        currentRow = data.get(position);

        // Views are looked up only when the row map is not empty. The calls below use those views
        // unconditionally, so each row map is expected to hold at least one entry.
        if (!currentRow.isEmpty()) {
            viewHolder.province = row.findViewById(R.id.txtCustomerProv);
            viewHolder.address = row.findViewById(R.id.txtCustomerAddress);
            viewHolder.icon = row.findViewById(R.id.ic_action_next_item);
            viewHolder.customerName = row.findViewById(R.id.txtCustomerName);
            viewHolder.shipTo = row.findViewById(R.id.balfa);
            dbHelper.close();
        }

        // String.valueOf turns a missing status_pilih into the text "null", so a row without that
        // key gets the icon hidden instead of throwing.
        if (String.valueOf(currentRow.get("status_pilih")).equals("Y") ){
            viewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }

        viewHolder.shipTo.setText("Ship to : " + currentRow.get("shipto_id"));
        viewHolder.customerName.setText(currentRow.get("cust_name"));
        viewHolder.province.setText(currentRow.get("city"));
        viewHolder.address.setText(currentRow.get("address"));
        return row;
    }

    /**
     * Groups one row's views for a single getView call. It is built fresh each time and is not
     * kept on the row view.
     */
    static class CustomerViewHolder {

        TextView customerName, province, address, shipTo;
        ImageView icon;
    }



}
