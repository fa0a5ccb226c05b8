/*
 * Loads the stock-out report for the current ship-to from the server, fills a RecyclerView with it
 * and filters the rows from a search query. onCreate sets up the views and adapter, then calls
 * loadStockOut, which builds the request URL and starts LoadStockOutTask. That task only queues a
 * Volley request; the response or error callback then parses the JSON into the shared items list
 * and switches which of the progress, empty, failed or list views is visible. The url field must
 * be set before the task runs, and the adapter must exist before any response arrives.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import e_mart.enseval.e_martenseval_prod_v2.adapter.ReportStockAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.model.ShipmentInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListStockOut extends AppCompatActivity implements SearchView.OnQueryTextListener {
    Button btnStatusOrder;
    View progressLayout;
    View failedLayout;
    View emptyLayout;
    TextView noItemMessage;
    String url;
    private ReportStockAdapter adapter;
    private Toolbar toolbar;
    /**
     * Full, unfiltered result list; the adapter is built on this same list, the response handler
     * clears and refills it in place, and search filtering always reads from it rather than from
     * what is shown.
     */
    private List<ShipmentInfo> items = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Holds the "info" array of the most recent successfully parsed response.
     */
    JSONArray info = null;
    /**
     * Currency formatter set to Indonesian-style symbols in onCreate, with "Rp." as symbol, ','
     * for decimals and '.' for grouping.
     */
    DecimalFormat currencyFormat = (DecimalFormat) DecimalFormat.getCurrencyInstance();
    DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();

    /**
     * Case-insensitive substring match of the query against each item's origin (filled from
     * KODEPROD) and destination (filled from PRODNAME); for example "ab" keeps an item whose code
     * is "AB12". An empty query matches every string, so it returns all items in their original
     * order.
     */
    private List<ShipmentInfo> filterItems(List<ShipmentInfo> items, String query) {
        // Convert the query to lowercase
        query = query.toLowerCase();

        // Create a new list to store the filtered items
        List<ShipmentInfo> filteredItems = new ArrayList<>();

        // Loop through each item in the list
        for (ShipmentInfo item : items) {
            // Get the item's texts the query is matched against
            String primaryText = item.getOrigin().toLowerCase();
            String secondaryText = item.getDestination().toLowerCase();

            // Check if the query matches either text
            if (primaryText.contains(query) || secondaryText.contains(query)) {
                // If the item matches the query, add it to the filtered list
                filteredItems.add(item);
            }
        }

        // Return the filtered list of items
        return filteredItems;
    }

    /**
     * Requires a network check to pass before any request is made; when offline it only shows an
     * alert and leaves the current views and list untouched.
     */
    public void loadStockOut() {
        boolean online = AppUtils.isNetworkAvailable(getApplicationContext());
        if (online) {
            // The ship-to id travels as a query parameter even though the request is sent as POST
            // with no body parameters.
            url = AppUtils.getBaseUrl(getApplicationContext()) + "PRODListStockOut.aspx?shipid="+AppUtils.getShipToId(getApplicationContext());
            new LoadStockOutTask().execute();
        } else {
            AppUtils.showAlert(ListStockOut.this, "Warning", "Please check your connection");


        }
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filters from the full items list on every keystroke and hands the result to the adapter,
        // so deleting characters brings back rows that were hidden earlier.
        List<ShipmentInfo> filteredItems = filterItems(items, query);

        adapter.setItems(filteredItems);

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView carry out its default submit handling; filtering
        // already happened as the text changed.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MultiDex is installed before super.onCreate so that classes from secondary dex files can
        // be loaded during activity setup.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_report_header);

        toolbar =  (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Stock Out");
        recyclerView = (RecyclerView) findViewById(R.id.lstreportOrder);
        // The list starts hidden and is shown only once at least one row has been parsed from the
        // response.
        recyclerView.setVisibility(View.GONE);
        btnStatusOrder = (Button) findViewById(R.id.btn_status_order);
        Button retryBtn = (Button) findViewById(R.id.failed_retry);

        failedLayout = findViewById(R.id.lyt_gagal);
        progressLayout = findViewById(R.id.lyt_progress_bar);
        emptyLayout = findViewById(R.id.lyt_data_kosong);
        View notFound = (View) findViewById(R.id.lyt_data_not_found);
        noItemMessage = (TextView) findViewById(R.id.no_item_message);
        noItemMessage.setText("Belum Ada Data");

        adapter = new ReportStockAdapter(ListStockOut.this, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        failedLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        // Opens the order status screen and finishes this one, so Back from there does not return
        // to this list.
        btnStatusOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(ListStockOut.this, StatusOrderVolley.class);
                startActivity(myIntent);
                finish();
            }
        });

        // Only changes the formatting symbols; the currency pattern still comes from the default
        // locale.
        formatSymbols.setCurrencySymbol("Rp.");
        formatSymbols.setMonetaryDecimalSeparator(',');
        formatSymbols.setGroupingSeparator('.');
        currencyFormat.setDecimalFormatSymbols(formatSymbols);

        // Runs last so that the adapter, layouts and url-building helpers are all ready before the
        // request starts.
        loadStockOut();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Consumes every menu selection; only the Up button has an effect, closing the screen.
        return true;
    }

    /**
     * Shows the progress view, then enqueues a Volley request; the actual work happens in the
     * Volley callbacks, not in the AsyncTask.
     */
    private class LoadStockOutTask extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Volley delivers both the success and the error listener on the main thread, which is
            // why these callbacks can touch views directly.
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            // The server wraps its JSON in a span label; removing the opening and
                            // closing tags leaves the raw JSON text for JSONObject to parse.
                            result = result.replace("<span id=\"Label2\">","");
                            result = result.replace("</span>","");

                            // A '~' in the body shows the empty view, but parsing still runs
                            // afterwards, so the visibility set below can replace this state.
                            if (result.contains("~")){
                                emptyLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                progressLayout.setVisibility(View.GONE);
                            }

                            try {
                                // Cleared before parsing, so a reload replaces rather than
                                // appends, and a response that fails to parse leaves the list
                                // empty.
                                items.clear();
                                JSONObject jsonResponse = new JSONObject(result);
                                info = jsonResponse.getJSONArray("info");
                                // An empty "info" array shows the empty view; the loop below then
                                // does nothing, so the list stays hidden.
                                if (info.length() == 0) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    progressLayout.setVisibility(View.GONE);
                                }
                                int i = 0;
                                for (i = 0; i < info.length(); i++) {
                                    // Each element is parsed on its own, so one bad element does
                                    // not stop the remaining elements from being added.
                                    try {
                                        JSONObject jsonObject = info.getJSONObject(i);
                                        ShipmentInfo shipment;
                                        shipment = new ShipmentInfo();
                                        shipment.setShipId((jsonObject.getString("ship_id")));
                                        shipment.setTrackingNumber((jsonObject.getString("pesan")));
                                        shipment.setBanyak((jsonObject.getString("banyak")));
                                        shipment.setOrigin((jsonObject.getString("KODEPROD")));
                                        shipment.setDestination((jsonObject.getString("PRODNAME")));
                                        shipment.setServiceCode((jsonObject.getString("username")));
                                        shipment.setCustomerPoNumber((jsonObject.getString("customer_po_number")));
                                        shipment.setWeight((jsonObject.getString("PAYMENTTYPE")));
                                        shipment.setShippingFee((jsonObject.getString("creation_date")));
                                        shipment.setCourierName((jsonObject.getString("cancelmeaning")));

                                        items.add(shipment);
                                        // Since i is always below info.length() inside the loop,
                                        // each added row switches to showing the list and hides
                                        // the empty and progress views.
                                        if (i < info.length()) {
                                            emptyLayout.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            progressLayout.setVisibility(View.GONE);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A failed element shows the failed view, but a later
                                        // successful element sets the list visible again.
                                        failedLayout.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                        progressLayout.setVisibility(View.GONE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // If the body is not a JSON object with an "info" array, every
                                // panel including the failed view is hidden.
                                failedLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                progressLayout.setVisibility(View.GONE);
                            }
                            // Runs after success and after parse failure alike, so the adapter
                            // always reflects the cleared or refilled items list.
                            adapter.notifyDataSetChanged();
                        }
                    },

                    new Response.ErrorListener() {

                        // NoConnectionError is a subclass of NetworkError in Volley, so it has to
                        // be tested in the first branch before the NetworkError check; each
                        // matched type shows the failed view and hides the list and progress
                        // views.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            //This indicates that the request has either time out or there is no connection
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                Toast.makeText(getApplicationContext(), "TimeoutError and NoConnectionError  ", Toast.LENGTH_SHORT).show();
                                failedLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                progressLayout.setVisibility(View.GONE);
                            }
                            // Error indicating that there was an Authentication Failure while performing the request
                            else if (error instanceof AuthFailureError) {
                                failedLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                progressLayout.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "AuthFailureError  ", Toast.LENGTH_SHORT).show();
                            }
                            //Indicates that the server has responded with an error
                            else if (error instanceof ServerError) {
                                failedLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                progressLayout.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "ServerError", Toast.LENGTH_SHORT).show();
                            }
                            //Indicates that there was network error while performing the request
                            else if (error instanceof NetworkError) {
                                failedLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                progressLayout.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "NetworkError", Toast.LENGTH_SHORT).show();
                            }
                            else if (error instanceof ParseError) {
                                failedLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                progressLayout.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "ParseError", Toast.LENGTH_SHORT).show();
                            } else {
                                // Any other error type leaves every view as it was, so the
                                // progress view stays visible.
                                return;
                            }


                        }
                    }
            );
            // Timeout of 500000 ms, one retry, backoff multiplier 1, so the retry waits the same
            // timeout again.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    500000,
                    1,
                    1));
            CacheManager.getInstance(getApplicationContext()).add(stringRequest);
            // Returns right after handing the request to CacheManager; the result arrives later
            // through the listeners above.
            return null;

        }

        @Override
        protected void onPostExecute(String result) {

            // Runs as soon as the request is queued, before any response, so it cannot be used to
            // update the list.
            super.onPostExecute(result);


        }

    }
}
