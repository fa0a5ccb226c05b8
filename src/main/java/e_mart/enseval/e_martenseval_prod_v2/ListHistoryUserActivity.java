/*
 * Fetches the login history for the stored customer number with a Volley POST, strips label markup
 * from the reply, parses its "info" JSON array into ProductLine objects and shows them in a
 * RecyclerView. The adapter is bound to historyList in onCreate before the request starts, so rows
 * appear only when the response handler appends to that list and calls notifyDataSetChanged. The
 * screen also shows this device's id and type, with a button that copies the id to the clipboard.
 * A single progress dialog field is shared by the request and its callbacks and is closed through
 * dismissProgress.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import e_mart.enseval.e_martenseval_prod_v2.adapter.LoginLogAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.model.ProductLine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListHistoryUserActivity extends AppCompatActivity {

    TextView imeiText, typeText;
    Button copyButton;
    private RecyclerView recyclerView;
    private LoginLogAdapter adapter;
    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    String url;
    private String logTag = "Profil";

    /**
     * Hold the last parsed "info" array and the number of entries read from it; count is reset at
     * the start of each response.
     */
    JSONArray infoArray = null;
    int count = 0;
    /**
     * The adapter keeps this same list instance, so it must be changed in place rather than
     * reassigned.
     */
    private List<ProductLine> historyList = new ArrayList<ProductLine>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(ListHistoryUserActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logloginactivity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("History Log User");

        imeiText = (TextView) findViewById(R.id.txt_outlte_imei);
        typeText = (TextView) findViewById(R.id.txt_outlte_type);
        copyButton = (Button) findViewById(R.id.btn_copy);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Bound to the still-empty list here; the response handler fills that list later.
        adapter = new LoginLogAdapter(ListHistoryUserActivity.this, historyList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ListHistoryUserActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The request runs asynchronously, so the device info below is shown before any history
        // arrives.
        fetchLoginLog();

        bindDeviceInfo();
    }

    /**
     * When offline, an alert is shown and the method returns before any dialog or request is
     * created. Otherwise the dialog is shown and the URL is built with the customer number as
     * vCustNumber.
     */
    private void fetchLoginLog() {

        if (AppUtils.isOnline(this)) {

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Mohon Tunggu...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            url = AppUtils.getBaseUrl(this) + "PRODLogLogin.aspx?vCustNumber=" + AppUtils.getCustomerNumber(ListHistoryUserActivity.this);

        } else {
            AppUtils.showAlertDialog(this, "Warning", "Please check your connection");
            return;
        }

        // Building the StringRequest sends nothing by itself; it is handed to CacheManager's add
        // at the end of this method.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // strip the label markup around the JSON payload
                        String parseData = response.replace("<span id=\"Label2\">", "");
                        parseData = parseData.replace("</span>", "");

                        // A reply containing "~" closes the dialog at once; parsing is still
                        // attempted afterwards.
                        if (parseData.toString().contains("~")) {
                            dismissProgress();
                        }

                        try {
                            // The reply must be a JSON object with an "info" array. If it is not,
                            // the outer catch skips all rows and the list stays as it was.
                            JSONObject jsonObject = new JSONObject(parseData);
                            infoArray = jsonObject.getJSONArray("info");
                            count = 0;

                            for (int i = 0; i < infoArray.length(); i++) {

                                try {
                                    // Each entry must have all seven string fields; one that lacks
                                    // any of them raises JSONException and only that entry is
                                    // skipped.
                                    JSONObject supp_data = infoArray.getJSONObject(i);

                                    ProductLine prodLine = new ProductLine();
                                    prodLine.setUsername(supp_data.getString("username"));
                                    prodLine.setImei(supp_data.getString("imei"));
                                    prodLine.setStatus(supp_data.getString("status"));
                                    prodLine.setCreateDate(supp_data.getString("create_date"));
                                    prodLine.setUpdateDate(supp_data.getString("update_date"));
                                    prodLine.setTypeDevice(supp_data.getString("type_device"));
                                    prodLine.setCustomerNumber(supp_data.getString("customernumber"));

                                    count++;

                                    // Entries are only ever appended here and historyList is never
                                    // cleared in this class.
                                    historyList.add(prodLine);

                                    if (i < infoArray.length()) {
                                        dismissProgress();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dismissProgress();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs whether or not parsing succeeded, so the view always redraws from
                        // the current list and the dialog is always closed.
                        adapter.notifyDataSetChanged();
                        dismissProgress();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(logTag, "Error: " + error.getMessage());
                        // Checked in this order, so timeouts and lost connections get their own
                        // message before the broader NetworkError branch is reached.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            dismissProgress();
                            Toast.makeText(ListHistoryUserActivity.this,
                                    "TimeoutError and NoConnectionError  ", Toast.LENGTH_SHORT)
                                    .show();
                        } else if (error instanceof AuthFailureError) {
                            dismissProgress();
                            Toast.makeText(ListHistoryUserActivity.this, "AuthFailureError  ",
                                    Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            dismissProgress();
                            Toast.makeText(ListHistoryUserActivity.this, "ServerError",
                                    Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            dismissProgress();
                            Toast.makeText(ListHistoryUserActivity.this, "NetworkError",
                                    Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            dismissProgress();
                            Toast.makeText(ListHistoryUserActivity.this, "ParseError",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // The timeout is 500000 ms (500 seconds), with one retry and a backoff multiplier of 1.0,
        // so the retry waits just as long.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1, 1.0f));

        CacheManager.getInstance(getApplicationContext()).add(stringRequest);

    }

    /**
     * Shows the device id and type from AppUtils. The copy button copies whatever the id label
     * currently shows, not a fresh call to AppUtils.
     */
    private void bindDeviceInfo() {

        imeiText.setText(AppUtils.getDeviceId(this));
        typeText.setText(AppUtils.getDeviceType());

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textToCopy = imeiText;
                String copyStr = textToCopy.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Salin Id Device", copyStr);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ListHistoryUserActivity.this, "Salin Id Device", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Nulls the field after dismissing, so the many repeat calls from the response paths do
     * nothing once the dialog is closed.
     */
    private void dismissProgress(){
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
            finish();
        // Always reports the item as handled, so the superclass never sees any menu selection.
        return true;
    }
}
