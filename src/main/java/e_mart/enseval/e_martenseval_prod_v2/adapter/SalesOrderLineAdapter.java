/*
 * Shows sales order lines, each a map of string fields, and narrows them by order item. getView
 * copies the item, the description, the quantity with its unit and the six values SPRN to EEPM as
 * plain text, and passes the gross, list, selling and extended prices through
 * AppUtils.formatCurrency. getCount, getItem and getView all read the items field. The filter
 * replaces it with the rows whose LineSOORDER_ITEM contains the search text, taken from a snapshot
 * made on its first run.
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

public class SalesOrderLineAdapter extends SimpleAdapter implements Filterable{
    private Context context;

    /**
     * Rows currently shown; publishResults replaces this list.
     */
    private List<Map<String, String>> items;

    /**
     * Holds the full, unfiltered lines copied on the first filter run; null before that.
     */
    private List<Map<String, String>> filteredItems;

    /**
     * Set by getView to the map at the bound position.
     */
    private Map<String, String> currentItem = new HashMap<>();

    private int layoutRes;

    /**
     * Scratch strings shared by all rows and overwritten on every bind.
     */
    String lineItem, lineDesc, qtyUom, orderQty, listPrice, sellingPrice, extendedPrice, gross, sprn, sepm, dprn, depm, eprn, eepm;

    public SalesOrderLineAdapter(Context context,
                                 List<Map<String, String>> items,
                                 int resource,
                                 String[] from,
                                 int[] to) {
        super(context, items, resource, from, to);

        this.context = context;
        this.items = items;
        this.layoutRes = resource;
    }

    @Override
    public int getCount() {
        // Follows items so the count matches the filtered rows.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // SimpleAdapter uses the position as the id.
        return super.getItemId(i);
    }



    /**
     * Views of one sales order line row.
     */
    static class LineViewHolder {

        TextView itemView, descView, qtyView, priceView, sellView, extPriceView, grossView, sprnView, sepmView, dprnView, depmView,
                eprnView, eepmView;
    }

    /**
     * Binds the sales order line at the given position to a row view.
     *
     * @param pos         The position within the list for this view
     * @param conView When this parameter is null a new view needs to be created, otherwise it can be reused.
     * @param parent      The parent AdapterView containing the view in the list.
     */
    @Override
    public View getView(final int pos, View conView, final ViewGroup parent) {

        final LineViewHolder holder;
        List<Map<String,String>> testView = new ArrayList<>();
        // Inflate a new row when there is no view to reuse
        if (conView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            conView = inflater.inflate(layoutRes, null);
        }

        holder = new LineViewHolder();
        // The assignment also sets currentItem for the reads below; the views are looked up only
        // when the row map has entries.
        if(!(currentItem = items.get(pos)).isEmpty()){
            holder.itemView = (TextView) conView.findViewById(R.id.txt_Line_SO_item);
            holder.descView = (TextView) conView.findViewById(R.id.txt_Line_SO_Desc);
            holder.qtyView = (TextView) conView.findViewById(R.id.txt_Line_SO_Qty);
            holder.priceView = (TextView) conView.findViewById(R.id.txt_Line_SO_Price);
            holder.sellView = (TextView) conView.findViewById(R.id.txt_Line_SO_Sell);
            holder.extPriceView = (TextView) conView.findViewById(R.id.txt_Extended_Price);
            holder.grossView = (TextView) conView.findViewById(R.id.txt_Gross);
            holder.sprnView = (TextView) conView.findViewById(R.id.txt_S_PRN);
            holder.sepmView = (TextView) conView.findViewById(R.id.txt_S_EPM);
            holder.dprnView = (TextView) conView.findViewById(R.id.txt_D_PRN);
            holder.depmView = (TextView) conView.findViewById(R.id.txt_D_EPM);
            holder.eprnView = (TextView) conView.findViewById(R.id.txt_E_PRN);
            holder.eepmView = (TextView) conView.findViewById(R.id.txt_E_EPM);
        }

        // Most keys carry a LineSO prefix, while the six codes SPRN to EEPM do not; all must match
        // the caller's row keys exactly.
        lineItem = currentItem.get("LineSOORDER_ITEM");
        lineDesc = currentItem.get("LineSODESC");
        orderQty = currentItem.get("LineSOORDER_QTY");
        listPrice = currentItem.get("LineSOUNIT_LIST_PRICE");
        sellingPrice = currentItem.get("LineSOUNIT_SELLING_PRICE");
        extendedPrice = currentItem.get("LineSOEXTENDED_PRICE");
        gross = currentItem.get("LineSOGROSS");
        qtyUom = currentItem.get("LineSOORDER_QTY_UOM");
        sprn = currentItem.get("SPRN");
        sepm = currentItem.get("SEPM");
        dprn = currentItem.get("DPRN");
        depm = currentItem.get("DEPM");
        eprn = currentItem.get("EPRN");
        eepm = currentItem.get("EEPM");



        holder.itemView.setText(lineItem);
        holder.descView.setText(lineDesc);
        // Quantity and unit are joined into one text: orderQty "12" and UOM "BOX" show "12 QTY /
        // BOX", and a missing key appears as the word null, because that is how string
        // concatenation renders a null value.
        holder.qtyView.setText(orderQty + " QTY"+" / " +qtyUom);
        holder.sprnView.setText(sprn);
        holder.sepmView.setText(sepm);
        holder.dprnView.setText(dprn);
        holder.depmView.setText(depm);
        holder.eprnView.setText(eprn);
        holder.eepmView.setText(eepm);

        // The four prices are formatted in this order, and a ParseException from one skips the
        // rest: a bad listPrice, for example, leaves the selling and extended views with their
        // earlier text, while gross has already been set.
        try {
            holder.grossView.setText(AppUtils.formatCurrency(gross));
            holder.priceView.setText(AppUtils.formatCurrency(listPrice));
            holder.sellView.setText(AppUtils.formatCurrency(sellingPrice));

            holder.extPriceView.setText(AppUtils.formatCurrency(extendedPrice));
        } catch (ParseException e) {
            // The error is only printed, and the row view is still returned.
            e.printStackTrace();
        }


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
                    // A new list holding the same line maps; later searches use this copy, not the
                    // current items.
                    filteredItems = new ArrayList<>(items);

                }

                // An empty or null constraint returns the whole snapshot.
                if (charSequence == null || charSequence.length() == 0) {
                    results.count = filteredItems.size();
                    results.values = filteredItems;
                }else{
                    charSequence = charSequence.toString().toLowerCase();
                    for(int i = 0; i<filteredItems.size(); i++) {
                        // Case-insensitive substring test on LineSOORDER_ITEM, so "ab" keeps the
                        // item "XAB-1"; every row needs that key, since toString is called on it.
                        if (filteredItems.get(i).get("LineSOORDER_ITEM").toString().toLowerCase().contains(charSequence.toString())) {
                            myList.add(filteredItems.get(i));
                        }

                    }
                    results.count = myList.size();
                    results.values = myList;
                }
                return results;
            }
            @Override    protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swapping items makes the count and the views follow the result, and
                // notifyDataSetChanged makes the list redraw.
                items = null;
                items = (List<Map<String, String>>) results.values;
                notifyDataSetChanged();
            }
        };
    }

}
