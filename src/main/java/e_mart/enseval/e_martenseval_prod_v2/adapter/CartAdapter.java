/*
 * Binds cart rows, each a map from string keys to string values, into a list and filters them by
 * product name. The filter's background step copies the rows into a snapshot the first time it
 * runs and searches that snapshot on every later run. The publish step then swaps the adapter's
 * working list for the result and refreshes the view, so getCount, getItem and getView all read
 * whichever list was published last. getView copies the row's values into shared fields and
 * formats the money columns through AppUtils.formatCurrency.
 */
package e_mart.enseval.e_martenseval_prod_v2.adapter;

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

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartAdapter extends SimpleAdapter implements Filterable {

    private Context context;
    /**
     * Working list that every read goes through; it starts as the list given to the constructor
     * and is replaced wholesale by publishResults, while SimpleAdapter's own data stays the
     * original list.
     */
    private List<Map<String, String>> items;
    /**
     * Stays null until the first filter run, then holds the unfiltered rows for all later
     * searches.
     */
    private List<Map<String, String>> filteredItems;
    private int layoutResId;
    /**
     * Reassigned on each getView call to the row being bound; the initial empty map is never read.
     */
    private Map<String, String> currentItem = new HashMap<>();
    /**
     * Scratch fields overwritten on every getView call, so their values only mean something during
     * a single bind.
     */
    String productName, cartPrice, cartQuantity, cartSubTotal, uom, discount, totalDiscount, totalDpp, totalFinal;

    public CartAdapter(Context context, List<Map<String, String>> items, int layoutResId, String[] from, int[] to) {
        super(context, items, layoutResId, from, to);
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        // Counting from items rather than from the superclass means the row count follows the last
        // published filter result.
        return items.size();
    }


    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<Map<String, String>> filteredList = new ArrayList<>();
                Map<String, String> filteredItem = new HashMap<>();

                // Without the snapshot, each query would search the previous result. For example,
                // with 5 rows, "abc" might publish 2 rows, and a later "a" still searches all 5.
                if (filteredItems == null) {
                    filteredItems = new ArrayList<>(items);
                }


                // A null or empty query publishes the snapshot list itself, so after clearing the
                // query, items and filteredItems are the same object.
                if ((constraint != null) && (constraint.length() != 0)) {
                    // The query is lowercased once here, and each product name is lowercased
                    // inside the loop.
                    constraint = constraint.toString().toLowerCase();

                    for (int i = 0; i < filteredItems.size(); i++) {
                        Map<String, String> item = filteredItems.get(i);

                        // Matching is a case-insensitive substring test on the "ProductName" key; a
                        // row without that key throws here.
                        if (item.get("ProductName").toString().toLowerCase().contains(constraint.toString())) {
                            filteredList.add(item);
                        }
                    }
                    filterResults.count = filteredList.size();
                    filterResults.values = filteredList;
                } else {
                    filterResults.count = filteredItems.size();
                    filterResults.values = filteredItems;
                }

                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The results come from performFiltering's background step, and publishResults
                // runs on the UI thread, so the list swap and notifyDataSetChanged happen together
                // there.
                items = null;
                items = (List<Map<String, String>>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }


    @Override
    public Object getItem(int position) {
        // Positions index the published list, so position 0 after filtering is the first matching
        // row, not the first cart row.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // SimpleAdapter returns the position itself as the id.
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        List<String> someList = new ArrayList<>();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResId, null);
        }

        // A new holder is built on every call and never stored on the view, so the view lookups
        // repeat for each bind.
        CartViewHolder holder = new CartViewHolder();

        // The assignment and the test share one expression: currentItem is updated first, and the
        // views are looked up only when that row map has entries.
        if (!(currentItem = items.get(position)).isEmpty()) {
            holder.nameView     = (TextView) convertView.findViewById(R.id.txt_OrderNameProd);
            holder.descView     = (TextView) convertView.findViewById(R.id.txt_OrderNameProdDecs);
            holder.priceView    = (TextView) convertView.findViewById(R.id.txt_OrderPrice);
            holder.quantityView = (TextView) convertView.findViewById(R.id.txt_OrderQTY);
            holder.discountView = (TextView) convertView.findViewById(R.id.txt_OrderDiskon);
            holder.uomView      = (TextView) convertView.findViewById(R.id.txt_OrderUOM);
            holder.subTotalView = (TextView) convertView.findViewById(R.id.txt_OrderTotal);
            holder.totalDiscountView = (TextView) convertView.findViewById(R.id.txt_OrderTotaldiskon);
            holder.totalDppView = (TextView) convertView.findViewById(R.id.txt_OrderTotalDPP);
            TextView totalPpnView = (TextView) convertView.findViewById(R.id.txt_OrderTotalPPN);
            holder.finalTotalView = (TextView) convertView.findViewById(R.id.txt_OrderTotalFinal);
            holder.rowNumberView = (TextView) convertView.findViewById(R.id.balfa);
        }

                // Keys missing from the map yield null values.
                productName = currentItem.get("ProductName");
                cartPrice = currentItem.get("CartPrice");
                cartQuantity = currentItem.get("CartQuantity");
                cartSubTotal = currentItem.get("CartSubTotal");
                discount = currentItem.get("Diskon");
                uom = currentItem.get("UOM");
                totalDiscount = currentItem.get("totalDiskon");
                totalDpp = currentItem.get("totalDPP");
                String totalPpn = currentItem.get("totalPPN");
                totalFinal = currentItem.get("totalFinal");

        // Row numbers are 1-based: position 0 shows "1".
        holder.rowNumberView.setText(String.valueOf(position + 1));
        // The name view shows the product code, and the description view below shows the product
        // name.
        holder.nameView.setText(currentItem.get("CartProductCode"));
        holder.descView.setText(productName);
        holder.quantityView.setText(cartQuantity);
        // If any formatCurrency call throws, the amounts after it in this block are not set, and a
        // recycled view keeps its earlier text for them.
        try {
            // Format amounts for display
            holder.priceView.setText(AppUtils.formatCurrency(cartPrice));
            holder.subTotalView.setText(AppUtils.formatCurrency(cartSubTotal));
            holder.totalDiscountView.setText(AppUtils.formatCurrency(totalDiscount));
            holder.totalDppView.setText(AppUtils.formatCurrency(totalDpp));
            holder.finalTotalView.setText(AppUtils.formatCurrency(totalFinal));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The discount value is shown unformatted with a percent suffix: "10" becomes "10 %".
        holder.discountView.setText(discount + " %");
        holder.uomView.setText(uom);

        return convertView;
    }
    /**
     * Plain holder for one bind's views; getView does not reuse it between calls.
     */
    static class CartViewHolder {
        TextView nameView, priceView, quantityView, discountView, uomView, subTotalView, totalDiscountView, totalDppView, finalTotalView, rowNumberView, descView;

    }
}
