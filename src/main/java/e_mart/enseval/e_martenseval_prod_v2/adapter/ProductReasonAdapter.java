/*
 * Lists products with a reason and an invoice reference, and narrows them with a case-insensitive
 * search on the product name. Its own list, data, feeds getCount, getItem and getView. The filter
 * snapshots data on its first run and searches that snapshot from then on; publishResults then
 * swaps data for the matches and redraws. Binding any row also resets the date and time formats
 * stored as static fields in AppUtils.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductReasonAdapter extends SimpleAdapter implements Filterable {
    /**
     * Unfiltered rows, captured on the first filter pass and never refreshed. Every search,
     * including an empty one, returns rows as they were at that moment.
     */
    private List<Map<String, String>> originalData;
    /**
     * Values from the row bound most recently; each getView call overwrites them.
     */
    String productName, productCode, reason, invoice;

    private List<Map<String, String>> data;
    private Map<String, String> currentRow = new HashMap<String, String>();
    private int layoutResource;
    private Context context;

    public ProductReasonAdapter(Context context, List<Map<String, String>> data, int layoutResource, String[] from, int[] to) {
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

                // A null or empty query yields the whole snapshot, restoring the full list.
                if (constraint == null || constraint.length() == 0) {
                    results.count = originalData.size();
                    results.values = originalData;
                } else {
                    // Both sides are lower-cased, so "para" matches a name_prod of "Paracetamol".
                    // Every row needs a name_prod, since its value is dereferenced without a null
                    // check.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < originalData.size(); i++) {
                        filterableString = originalData.get(i);
                        String txtDesc = filterableString.get("name_prod");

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
                // getCount, getItem and getView read this field, so the new list takes effect when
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
        // SimpleAdapter returns the position as the id, so ids follow the current filtered order.
        return super.getItemId(position);
    }

    @SuppressLint({"InflateParams", "SimpleDateFormat"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // These are static fields in AppUtils, so every row bind resets them for any code that
        // uses them: month/day/year for dates and a 24-hour clock for times, where kk runs from 1
        // to 24.
        AppUtils.dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        AppUtils.timeFormat = new SimpleDateFormat("kk:mm:ss");
        final ArrayList<Map<String, String>> FilteredArrayOrigin = new ArrayList<>();
        View row = convertView;

        if (row == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            row = layoutInflater.inflate(layoutResource, null);
        }

        ReasonViewHolder viewHolder = new ReasonViewHolder();

        // Reads from the filtered list, so positions count within the current search result.
        currentRow = data.get(position);

        // Views are looked up only when the row map is not empty. The setText calls below use them
        // unconditionally, so each row needs at least one entry.
        if (!currentRow.isEmpty()) {
            viewHolder.nameView = row.findViewById(R.id.txt_OrderNameProd);
            viewHolder.descView = row.findViewById(R.id.txt_OrderNameProdDecs);
            viewHolder.reasonView = row.findViewById(R.id.txt_reason);
            viewHolder.invoiceView = row.findViewById(R.id.txt_invoice);
        }

        productName = currentRow.get("name_prod");
        productCode = currentRow.get("kd_prod");
        reason = currentRow.get("reason");
        invoice = currentRow.get("invoice");

        viewHolder.invoiceView.setText(invoice);
        // The name view receives the product code (kd_prod), and the description view receives the
        // product name (name_prod).
        viewHolder.nameView.setText(productCode);
        viewHolder.descView.setText(productName);
        viewHolder.reasonView.setText(reason);
        return row;
    }

    /**
     * Groups one row's views for a single getView call. It is built fresh each time and is not
     * kept on the row view.
     */
    static class ReasonViewHolder {

        TextView nameView, descView, reasonView, invoiceView;
    }
}
