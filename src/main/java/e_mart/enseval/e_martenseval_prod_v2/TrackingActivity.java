/*
 * Shows the delivery progress of each sales order under one purchase order for the chosen ship-to.
 * onCreate reads the PO number, and when a network is up loadTracking sends a Volley GET whose
 * reply, stripped of its Label2 span, goes to showTracking. showTracking turns the "info" JSON
 * array into one map per sales order through trackingRow, which builds the display texts and
 * derives a status from the dates, and binds the maps with a SimpleAdapter. The empty text is
 * shown only when no row was built.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The delivery status of one purchase order (extra PO), opened from the order status list and the
 * order detail screens: for each sales order of that PO on the chosen ship-to, when it was ordered,
 * invoiced, sent (delivery note and driver), expected and received. The server replies in the
 * Label2 JSON form of the order status list, with the same keys (PRODTrackingOrder.aspx).
 */
public class TrackingActivity extends AppCompatActivity {

    private static final String TAG = TrackingActivity.class.getSimpleName();
    /**
     * FIELDS and VIEWS are parallel: the map key at each index is shown in the view at the same
     * index, so both must keep the same order and length.
     */
    private static final String[] FIELDS = {"so", "ordered", "invoice", "sent", "eta", "received", "status"};
    private static final int[] VIEWS = {R.id.txt_tracking_so, R.id.txt_tracking_ordered, R.id.txt_tracking_invoice,
            R.id.txt_tracking_sent, R.id.txt_tracking_eta, R.id.txt_tracking_received, R.id.txt_tracking_status};

    private ListView trackingList;
    private TextView emptyText;
    private ProgressDialog progressDialog;
    private String poNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trackingactivity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Tracking Order");

        // A missing PO becomes "", so the subtitle and the URL never get null.
        poNumber = getIntent().getStringExtra("PO");
        if (poNumber == null) {
            poNumber = "";
        }
        getSupportActionBar().setSubtitle(poNumber);

        trackingList = (ListView) findViewById(R.id.lstTracking);
        emptyText = (TextView) findViewById(R.id.txt_tracking_empty);

        if (AppUtils.isConnected(getApplicationContext())) {
            loadTracking();
        } else {
            AppUtils.showAlert(TrackingActivity.this, "Warning", "Please check your connection");
        }
    }

    private void loadTracking() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Mohon Tunggu...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        String url = AppUtils.getBaseUrl(getApplicationContext()) + "PRODTrackingOrder.aspx"
                + "?shipid=" + AppUtils.encodeParam(AppUtils.getShipId(getApplicationContext()))
                + "&po=" + AppUtils.encodeParam(poNumber);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissProgress();
                        // Only the span tags are removed; the rest of the reply is handed on as
                        // JSON text.
                        showTracking(response.replace("<span id=\"Label2\">", "").replace("</span>", ""));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        dismissProgress();
                        Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                });
        request.setShouldCache(false);
        CacheManager.getInstance(getApplicationContext()).add(request);
    }

    /** One list row per sales order of the PO; "~" or an empty list means no delivery data yet. */
    private void showTracking(String json) {
        List<Map<String, String>> rows = new ArrayList<>();
        // A reply containing "~" is taken as no delivery data and is not parsed. An unreadable
        // reply stops at the first JSON error, and the rows built before it are still shown.
        if (!json.contains("~")) {
            try {
                JSONArray info = new JSONObject(json).getJSONArray("info");
                for (int i = 0; i < info.length(); i++) {
                    rows.add(trackingRow(info.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        trackingList.setAdapter(new SimpleAdapter(this, rows, R.layout.row_tracking, FIELDS, VIEWS));
        // The empty text replaces the list whenever no row was built, whether from "~", a JSON
        // error or an empty "info" array.
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static Map<String, String> trackingRow(JSONObject order) {
        // optString gives "" for a missing key, so every text below has a value and an empty date
        // shows as "-".
        String depart = order.optString("depart");
        String receipt = order.optString("receipt");
        String sj = order.optString("no_sj");
        String driver = order.optString("driver");
        Map<String, String> row = new HashMap<>();
        row.put("so", "No. SO : " + order.optString("order_number"));
        row.put("ordered", "Pesanan Dibuat : " + order.optString("order_date"));
        row.put("invoice", "Faktur : " + dash(order.optString("no_faktur")));
        // For example, a depart time with an empty no_sj and a driver name shows "Dikirim :
        // <depart> (SJ -, <driver>)"; without a depart time the whole part is "-".
        row.put("sent", "Dikirim : " + (depart.isEmpty() ? "-" : depart + " (SJ " + dash(sj) + ", " + dash(driver) + ")"));
        row.put("eta", "Perkiraan Barang Sampai : " + dash(order.optString("Perkiraan_Barang_Sampai")));
        row.put("received", "Diterima : " + dash(receipt));
        String status;
        // Order of precedence: cancelled wins over received, received over departed, and anything
        // else counts as in process. For example, a row with both depart and receipt set shows
        // "Pesanan Sudah Diterima".
        if ("Cancelled".equalsIgnoreCase(order.optString("status"))) {
            status = "Pesanan Dibatalkan";
        } else if (!receipt.isEmpty()) {
            status = "Pesanan Sudah Diterima";
        } else if (!depart.isEmpty()) {
            status = "Pesanan Dalam Pengiriman";
        } else {
            status = "Pesanan Sedang Diproses";
        }
        row.put("status", status);
        return row;
    }

    private static String dash(String value) {
        // Both null and "" become "-".
        return value == null || value.isEmpty() ? "-" : value;
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }

    /**
     * The home arrow finishes the screen; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
