/*
 * Shows order history rows, each a map of string fields, in a list and narrows them by customer PO
 * number. getView reads the row map at a position from the items list and copies eleven of its
 * fields into the TextViews of the row layout; getCount and getItem read the same list. The filter
 * keeps a one-time snapshot of the rows and publishes a matching subset by assigning it to items,
 * then asks the list to redraw, so later getView and getCount calls see only the filtered rows.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list handed to the constructor also goes to SimpleAdapter, but this class answers count,
 * item and view from its own items field, which the filter replaces.
 */
public class OrderHistoryAdapter2 extends SimpleAdapter implements Filterable {
        private Context context;

        /**
         * Rows currently shown; starts as the constructor's list and becomes whatever list
         * publishResults last received.
         */
        private List<Map<String, String>> items;

        /**
         * Despite its name this holds the full, unfiltered rows, copied on the first filter run
         * and searched by every later run; it is null until then.
         */
        private List<Map<String, String>> filteredItems;

        /**
         * Set by getView to the map at the bound position; the field reads that fill the row come
         * from it.
         */
        private Map<String, String> currentItem = new HashMap<>();

        private int layoutRes;

        /**
         * Scratch values shared by all binds; each getView call overwrites all eleven before
         * setting text.
         */
        String poNumber, orderNumber, orderDate, custName, salesperson,
            invoiceNumber, deliveryNote, driverName, departure, eta, receipt;

        public OrderHistoryAdapter2(Context context,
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
            // Counts items, not the list given to SimpleAdapter, so after filtering the count
            // matches the filtered rows.
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // SimpleAdapter uses the position as the id, so a row's id changes when the filter
            // changes which rows are shown.
            return super.getItemId(i);
        }



        /**
         * Views of one order history row.
         */
        static class OrderViewHolder {

            TextView nameView;
            TextView orderView;
            TextView dateView;
            TextView poNumberView;
            TextView salesView;
            TextView invoiceView;
            TextView deliveryView;
            TextView driverView;
            TextView departView;
            TextView etaView;
            TextView receiptView;
        }

        /**
         * Binds the order at the given position to a row view.
         *
         * @param pos         The position within the list for this view
         * @param conView When this parameter is null a new view needs to be created, otherwise it can be reused.
         * @param parent      The parent AdapterView containing the view in the list.
         */
        @Override
        public View getView(final int pos, View conView, final ViewGroup parent) {

            final OrderViewHolder holder;
            List<Map<String,String>> testView = new ArrayList<>();
            // A null conView means no row is being recycled, so the layout passed to the
            // constructor is inflated without a parent.
            if (conView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                conView = inflater.inflate(layoutRes, null);
            }

            holder = new OrderViewHolder();
            // The assignment inside the test also sets currentItem for the reads below; the views
            // are looked up only when that row map has entries.
            if(!(currentItem = items.get(pos)).isEmpty()){
                holder.poNumberView = (TextView) conView.findViewById(R.id.po_number);
                holder.orderView = (TextView) conView.findViewById(R.id.nomor_so);
                holder.dateView = (TextView) conView.findViewById(R.id.tanggal);
                holder.nameView = (TextView) conView.findViewById(R.id.nama);
                holder.salesView = (TextView) conView.findViewById(R.id.salesman);
                holder.invoiceView = (TextView) conView.findViewById(R.id.faktur);
                holder.deliveryView = (TextView) conView.findViewById(R.id.sj_number);
                holder.driverView = (TextView) conView.findViewById(R.id.driver);
                holder.departView = (TextView) conView.findViewById(R.id.depart);
                holder.etaView = (TextView) conView.findViewById(R.id.eta);
                holder.receiptView = (TextView) conView.findViewById(R.id.receipt);
            }

            // Keys mix English and Indonesian names and must match the caller's row keys exactly,
            // case included; the ETA key, for example, starts with a capital P.
            poNumber = currentItem.get("customer_po_number");
            orderNumber = currentItem.get("order_number");
            orderDate = currentItem.get("order_date");
            custName = currentItem.get("cust_account_name");
            salesperson = currentItem.get("salesperson");
            invoiceNumber = currentItem.get("nomor_faktur");
            deliveryNote = currentItem.get("nomor_surat_jalan");
            driverName = currentItem.get("nama_pengemudi");
            departure = currentItem.get("kendaraan_berangkat");
            eta = currentItem.get("Perkiraan_Barang_Sampai");
            receipt = currentItem.get("barang_diterima_konsumen");



            holder.poNumberView.setText(poNumber);
            holder.orderView.setText(orderNumber);
            holder.dateView.setText(orderDate);
            holder.nameView.setText(custName);
            holder.salesView.setText(salesperson);
            holder.invoiceView.setText(invoiceNumber);
            holder.deliveryView.setText(deliveryNote);
            holder.driverView.setText(driverName);
            holder.departView.setText(departure);
            holder.etaView.setText(eta);
            holder.receiptView.setText(receipt);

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
                        // The copy is a new list holding the same row maps, so it survives
                        // publishResults swapping items, while a change made to a row map shows
                        // through both lists.
                        filteredItems = new ArrayList<>(items);

                    }

                    // An empty or null constraint returns the whole snapshot, which brings every
                    // row back after a search is cleared.
                    if (charSequence == null || charSequence.length() == 0) {
                        results.count = filteredItems.size();
                        results.values = filteredItems;
                    }else{
                        // Both sides are lower-cased, so matching ignores case: constraint "AB"
                        // becomes "ab", and a PO of "Po-aB7" becomes "po-ab7", which contains it,
                        // so that row is kept.
                        charSequence = charSequence.toString().toLowerCase();
                        for(int i = 0; i<filteredItems.size(); i++) {
                            // Every row must carry a customer_po_number value, since toString is
                            // called on it; the test is a substring match anywhere in the PO
                            // number.
                            if (filteredItems.get(i).get("customer_po_number").toString().toLowerCase().contains(charSequence.toString())) {
                                myList.add(filteredItems.get(i));
                            }

                        }
                        results.count = myList.size();
                        results.values = myList;
                    }
                    return results;
                }
                @Override    protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replacing items, not the SimpleAdapter list, is what makes getCount, getItem
                    // and getView show the result; notifyDataSetChanged then makes the list
                    // redraw.
                    items = null;
                    items = (List<Map<String, String>>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

    }
