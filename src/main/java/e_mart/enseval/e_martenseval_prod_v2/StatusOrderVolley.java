/*
 * Shows a list of order statuses that it fetches from a server over a date range. On creation it
 * loads the last ten days up to today and sends an event log. The partner layout reloads the same
 * range from a partner endpoint. Two date pickers plus the search button request a custom range of
 * at most 30 days. Every load sets the shared url field before a task starts, because the tasks
 * read that field. Each response handler clears and refills the shared orders list, then switches
 * between the list, progress, empty and failed views. The search box filters the loaded rows by PO
 * number.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import e_mart.enseval.e_martenseval_prod_v2.adapter.StatusOrderAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.model.AccountDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own SearchView listener, so typing in the search box re-filters the loaded rows
 * without another request.
 */
public class StatusOrderVolley extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private static final String TAG = StatusOrderVolley.class.getSimpleName();
    /**
     * Holds the info array from the most recent successful parse, whichever task produced it.
     */
    JSONArray infoArray = null;
    /**
     * Counts only the rows that parsed without error, so it can be lower than infoArray.length()
     * when some rows fail.
     */
    int orderCount = 0;
    private RecyclerView recyclerView;
    private StatusOrderAdapter adapter;
    /**
     * The one list that both response handlers clear and refill in place, and that filterOrders
     * reads from. It is passed to the adapter when the adapter is built.
     */
    private List<AccountDetails> orders = new ArrayList<>();
    /**
     * Written by the search button and both loaders just before they start a task. The tasks build
     * their request from this field rather than from their argument, so it must be set first.
     */
    private String url;
    /**
     * These hold yyyyMMdd strings for the query. They stay empty until a date is picked, and the
     * search button checks for that before it does anything.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * These hold dd/MM/yyyy strings, and only the day-count calculation in the search button
     * slices them by fixed positions.
     */
    private String startDisplay = "";
    private String endDisplay = "";
    /**
     * 0 sends the picked date to the start fields and 1 sends it to the end fields. It is static,
     * so every instance of this activity shares it.
     */
    static int pickerTarget = 0;
    /**
     * Exactly one of these views, or the RecyclerView, is meant to be visible at a time. Every
     * branch of the handlers sets all of them explicitly.
     */
    View failedView, progressView, emptyView;
    /**
     * Set by each loader and copied onto every parsed row through setMobile, so each row records
     * which loader fetched it.
     */
    String source;
    LinearLayout ensevalLayout, partnerLayout;
    private TextView totalSoText, dayCountText;
    private Button searchButton;

    // Filters the order list by the typed query.
    @Override
    public boolean onQueryTextChange(String query) {

        // Filters from the full orders list, not from the last filtered result, so deleting
        // characters widens the match again.
        final List<AccountDetails> filteredModelList = filterOrders(orders, query);
        adapter.updateOrders(filteredModelList);
        return true;

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit action to SearchView's default handling; filtering
        // already happened as the text changed.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_order_json);
        MultiDex.install(this);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Status Order");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The list stays hidden until a response handler finds at least one row.
        recyclerView.setVisibility(View.GONE);

        ensevalLayout = (LinearLayout) findViewById(R.id.lay_enseval);
        partnerLayout = (LinearLayout) findViewById(R.id.lay_partner);
        LinearLayout periodeLayout = (LinearLayout) findViewById(R.id.linearLayout_find);
        LinearLayout dateLayout = (LinearLayout) findViewById(R.id.layout_find_date);
        startDateButton = (Button) findViewById(R.id.btn_d1);
        endDateButton = (Button) findViewById(R.id.btn_d2);
        dayCountText = (TextView) findViewById(R.id.txt_total_day);
        totalSoText = (TextView) findViewById(R.id.txt_total_so);
        searchButton = (Button) findViewById(R.id.btn_go_status);


        // Built once over the orders list. Later refreshes go through notifyDataSetChanged or
        // updateOrders, never through a new adapter.
        adapter = new StatusOrderAdapter(this, orders);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


        failedView = (View) findViewById(R.id.lyt_gagal);
        progressView = (View) findViewById(R.id.lyt_progress_bar);
        emptyView = (View) findViewById(R.id.lyt_data_kosong);

        recyclerView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        // Listeners are attached before the first load, so the pickers and layouts work even when
        // offline and no load starts.
        setClickListeners();

        // Offline, only an alert is shown: nothing is fetched and no event log is sent.
        if (AppUtils.isOnline(getApplicationContext())) {
            loadEnsevalOrders();
            manageEventHandler();

        } else {
            AppUtils.showAlert(this, "Warning", "Please check your connection");
        }


    }

    private void manageEventHandler() {
        // Builds the version as name and code joined by a dot; for example, name 2.1 and code 15
        // give "2.1.15".
        var version = AppUtils.getVersionName(getApplicationContext()) + "." + AppUtils.getVersionCode(getApplicationContext());
        var shipToId = AppUtils.getShipToId(getApplicationContext());
        var orgName = AppUtils.getOrgName(getApplicationContext());
        var accessToken = AppUtils.getAccessToken(getApplicationContext());
        var employeeId = AppUtils.getEmployeeId(getApplicationContext());
        var eventDate = AppUtils.getEventDate(getApplicationContext());
        var formattedDate = AppUtils.encode(eventDate);
        var deviceOs = AppUtils.getDeviceOs();
        var timeStamp = AppUtils.getTimestamp();
        // TAG is the class's simple name, so the log records this activity as the screen that was
        // opened.
        var controllerName = TAG;
        var baseUrl = AppUtils.getBaseUrl(getApplicationContext());
        AppUtils.sendEventLog(
                getApplicationContext(),
                employeeId,
                controllerName,
                formattedDate,
                version,
                deviceOs,
                timeStamp,
                baseUrl,
                shipToId,
                orgName,
                accessToken
        );
    }

    public void setClickListeners() {

        ensevalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four views are hidden first, so only the response handlers decide which one
                // appears.
                recyclerView.setVisibility(View.GONE);
                failedView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Acme  ", Toast.LENGTH_SHORT).show();
                if (AppUtils.isOnline(getApplicationContext())) {

                    loadEnsevalOrders();
                } else {
                    AppUtils.showAlert(StatusOrderVolley.this, "Warning", "Please check your connection");
                }
                // Starts a fresh copy of this activity and finishes this one. The new copy's
                // onCreate runs its own default load, while the request started just above belongs
                // to the finishing copy.
                Intent intent = new Intent(StatusOrderVolley.this, StatusOrderVolley.class);
                startActivity(intent);
                finish();
            }

        });
        partnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.setVisibility(View.GONE);
                failedView.setVisibility(View.GONE);
                // Unlike the other layout, this one shows progress right away; the task's
                // onPreExecute shows it again.
                progressView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Partner  ", Toast.LENGTH_SHORT).show();
                if (AppUtils.isOnline(getApplicationContext())) {
                    loadPartnerOrders();

                } else {
                    AppUtils.showAlert(StatusOrderVolley.this, "Warning", "Please check your connection");
                }
            }
        });
        startDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int DIALOG_DATE = 999;
                // Marks the start fields as the target for onDateSet before the shared dialog
                // opens.
                pickerTarget = 0;
                // Both buttons use the same dialog id. The activity's managed dialogs call
                // onCreateDialog only on the first showDialog for an id and reuse that dialog
                // afterwards.
                showDialog(DIALOG_DATE);
            }
        });
        endDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int DIALOG_DATE = 999;
                pickerTarget = 1;
                showDialog(DIALOG_DATE);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates must be picked first; startDate and endDate are set only in
                // onDateSet, never by the loaders.
                if (startDate.equals("")) {
                    AppUtils.showAlert(StatusOrderVolley.this, "Warning", "Please Choose Start Date");
                } else if (endDate.equals("")) {
                    AppUtils.showAlert(StatusOrderVolley.this, "Warning", "Please Choose End Date");
                } else {
                    // The slices rely on the padded dd/MM/yyyy layout from onDateSet: characters
                    // 0–2 are the day, 3–5 the month and 6–10 the year.
                    int yearStart = Integer.parseInt(startDisplay.substring(6, 10));
                    int monthStart = Integer.parseInt(startDisplay.substring(3, 5));
                    int dayStart = Integer.parseInt(startDisplay.substring(0, 2));
                    int yearEnd = Integer.parseInt(endDisplay.substring(6, 10));
                    int monthEnd = Integer.parseInt(endDisplay.substring(3, 5));
                    int dayEnd = Integer.parseInt(endDisplay.substring(0, 2));

                    // Counts every month as 30 days and every year as 365. For example, day 25 of
                    // month 1 to day 10 of month 2 in the same year gives 10 − 25 + 1·30 = 15.
                    int dayCount = dayEnd - dayStart + (monthEnd - monthStart) * 30 + (yearEnd - yearStart) * 365;
                    getSupportActionBar().setSubtitle("Pencarian : " + String.valueOf(dayCount) + " Hari");
                    dayCountText.setText("Pencarian : " + String.valueOf(dayCount) + " Hari ");

                    // Accepts 0 to 30 inclusive. A negative count means the end comes before the
                    // start; a count of 0 means both dates are the same day.
                    if (dayCount > 30 || dayCount < 0) {
                        AppUtils.showAlert(StatusOrderVolley.this, "Warning", "Maaf Maksimal Pencarian 30 Hari Dan Minimal Untuk Pencarian Hari Ini");
                    } else {
                        if (AppUtils.isOnline(getApplicationContext())) {
                            // The dates go out as yyyyMMdd, the same layout the loaders use for
                            // their default range.
                            url = AppUtils.getBaseUrl(getApplicationContext()) + "PRODStatusOrderJSONStatusEkternalNew2.aspx?shipid=" + AppUtils.getShipId(getApplicationContext()) + "&orgid=" + AppUtils.getOrgId(getApplicationContext()) + "&date1=" + AppUtils.encode(startDate) + "&date2=" + AppUtils.encode(endDate);
                            // The url field is set on the line above, and the task reads that
                            // field.
                            OrdersTask orderTask = new OrdersTask();
                            orderTask.execute(url);
                        } else {
                            AppUtils.showAlert(StatusOrderVolley.this, "Warning", "Please check your connection");
                        }

                    }
                }
            }
        });


    }

    private Button endDateButton;
    private Button startDateButton;
    private int pickerYear, pickerMonth, pickerDay;
    /**
     * Shared by both date buttons; pickerTarget decides which pair of fields the picked date
     * fills.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            pickerYear = year;
            pickerMonth = month;
            pickerDay = day;
            if (pickerTarget == 0) {
                String yearStart = String.valueOf(pickerYear);
                // DatePicker months are 0-based, so 1 is added, and day and month are zero-padded
                // to two digits. For example, month 0 and day 7 give "01" and "07".
                String monthStart = String.valueOf(pickerMonth + 1);
                String dayStart = String.valueOf(pickerDay);

                if (monthStart.length() < 2) {
                    monthStart = "0" + monthStart;
                }
                if (dayStart.length() < 2) {
                    dayStart = "0" + dayStart;
                }

                // The button shows an unpadded d-M-yyyy label. Only startDate and startDisplay are
                // padded.
                startDateButton.setText(pickerDay + "-" + (pickerMonth + 1) + "-" + pickerYear + " ");
                // Writes the padded yyyyMMdd query value and the dd/MM/yyyy value that the day
                // count slices.
                startDate = yearStart + monthStart + dayStart;
                startDisplay = dayStart + "/" + monthStart + "/" + yearStart;
            } else if (pickerTarget == 1) {
                String yearEnd = String.valueOf(pickerYear);
                String monthEnd = String.valueOf(pickerMonth + 1);
                String dayEnd = String.valueOf(pickerDay);

                if (monthEnd.length() < 2) {
                    monthEnd = "0" + monthEnd;
                }
                if (dayEnd.length() < 2) {
                    dayEnd = "0" + dayEnd;
                }

                endDateButton.setText(pickerDay + "-" + (pickerMonth + 1) + "-" + pickerYear + " ");
                endDate = yearEnd + monthEnd + dayEnd;
                endDisplay = dayEnd + "/" + monthEnd + "/" + yearEnd;
            }
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 999:
                // Opens on pickerYear, pickerMonth and pickerDay, which the loaders set to today.
                // onDateSet overwrites them with each pick.
                return new DatePickerDialog(this, dateSetListener, pickerYear,
                        pickerMonth, pickerDay);
        }
        // Any other dialog id gets no dialog.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        failedView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Reports every menu item as handled, the up arrow included.
        return true;
    }

    /**
     * Loads the default order list. doInBackground only builds and queues a Volley request, and
     * the views change later in that request's listeners.
     */
    private class OrdersTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... sUrl) {

            // Uses the url field rather than sUrl; execute is always called with the value the
            // field holds at that moment. Volley runs these listeners on the main thread, so they
            // can touch views directly.
            com.android.volley.Request<String> padtConnect = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The server may wrap its JSON in a span element. Removing the opening and
                    // closing tags leaves plain JSON for JSONObject.
                    response = response.replace("<span id=\"Label2\">", "");
                    response = response.replace("</span>", "");
                    // These markers only show the empty view; parsing is still attempted. For an
                    // empty response, new JSONObject throws, the outer catch hides the failed,
                    // list and progress views, and the empty view stays visible.
                    if (response.contains("~") || response.contains("{\"info\" : []} ") ||
                            response.isEmpty()) {

                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                    }
                    try {
                        // Clears the list before parsing, so a failed parse still leaves an empty
                        // list after notifyDataSetChanged.
                        orders.clear();
                        JSONObject jObj = new JSONObject(response);

                        // Throws if the info key is missing, which sends control to the outer
                        // catch.
                        infoArray = jObj.getJSONArray("info");

                        orderCount = 0;
                        if (infoArray.length() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            progressView.setVisibility(View.GONE);
                        } else {
                            // Each row is parsed inside its own try, so one bad row does not stop
                            // the rows after it.
                            for (int i = 0; i < infoArray.length(); i++) {
                                try {

                                    JSONObject obj = infoArray.getJSONObject(i);

                                    AccountDetails account = new AccountDetails();
                                    account.setAccountNo(obj.getString("order_number"));
                                    // order_date goes into StoreName, which OrderDateComparator
                                    // parses for sorting.
                                    account.setStoreName(obj.getString("order_date"));
                                    account.setBranchName(obj.getString("Perkiraan_Barang_Sampai"));
                                    // cust_po_number goes into RegionCode, which is the only field
                                    // filterOrders matches against.
                                    account.setRegionCode(obj.getString("cust_po_number"));
                                    account.setZipCode(obj.getString("cust_account_name"));
                                    account.setCityName(obj.getString("salesperson"));
                                    account.setDistrictName(obj.getString("no_faktur"));
                                    account.setProvinceName(obj.getString("no_sj"));
                                    account.setCountryCode(obj.getString("driver"));
                                    account.setBankName(obj.getString("depart"));
                                    account.setAccountHolder(obj.getString("receipt"));
                                    account.setFullName(obj.getString("order_channel"));
                                    account.setBankAccount(obj.getString("status"));
                                    account.setEmail(obj.getString("dilayani"));
                                    // Tags each row with the loader that requested it.
                                    account.setMobile(source);

                                    // Counted only after every getString above has succeeded, so
                                    // rows with a missing key are left out of the total.
                                    orderCount = orderCount + 1;

                                    orders.add(account);
                                    // The list is sorted again after each add, so it stays
                                    // newest-first while it fills.
                                    Collections.sort(orders, new OrderDateComparator());

                                    // i is always below the length inside the loop, so each parsed
                                    // row shows the list and hides the empty and progress views.
                                    if (i < infoArray.length()) {
                                        emptyView.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        progressView.setVisibility(View.GONE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    failedView.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    progressView.setVisibility(View.GONE);
                                }
                            }
                            // Shows how many rows parsed; for example, 12 entries with 2 bad rows
                            // shows " Total SO : 10".
                            totalSoText.setText(" Total SO : " + String.valueOf(orderCount));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        failedView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                    }
                    // Runs on every parse path, so the adapter also sees a cleared list after a
                    // failure.
                    adapter.notifyDataSetChanged();
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    // Volley's NoConnectionError is a NetworkError, so it must be tested before
                    // the NetworkError branch to get its own toast. An error of any other type is
                    // only logged.
                    if (error instanceof TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                        Toast.makeText(getApplicationContext(), "TimeoutError and NoConnectionError" + "  ", Toast.LENGTH_SHORT).show();
                        failedView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                    } else if (error instanceof com.android.volley.AuthFailureError) {
                        Toast.makeText(getApplicationContext(), "AuthFailureError" + "  ", Toast.LENGTH_SHORT).show();
                        failedView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                    } else if (error instanceof ServerError) {
                        Toast.makeText(getApplicationContext(), "ServerError", Toast.LENGTH_SHORT).show();
                        failedView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                    } else if (error instanceof com.android.volley.NetworkError) {
                        Toast.makeText(getApplicationContext(), "NetworkError", Toast.LENGTH_SHORT).show();
                        failedView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                    } else if (error instanceof com.android.volley.ParseError) {
                        Toast.makeText(getApplicationContext(), "ParseError", Toast.LENGTH_SHORT).show();
                        failedView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                    }
                }
            }
            );
            // The timeout is 500000 ms with one retry. With multiplier 1.0, Volley's
            // DefaultRetryPolicy adds timeout × 1.0 after a failure, so the retry waits up to
            // 1000000 ms.
            int socketTimeout = 500000;
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            padtConnect.setRetryPolicy(policy);

            // Adding request to request queue
            CacheManager.getInstance(getApplicationContext()).add(padtConnect);
            // Returns at once, so onPostExecute runs before the response arrives and does no view
            // work.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Matches the lowercased query as a substring of each row's lowercased RegionCode (the PO
     * number). For example, "ab1" matches "PO-AB12".
     */
    private List<AccountDetails> filterOrders(List<AccountDetails> models, String query) {
        query = query.toLowerCase();

        final List<AccountDetails> filteredModelList = new ArrayList<>();
        for (AccountDetails model : models) {
            final String text = model.getRegionCode().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Partner counterpart of OrdersTask, fed by loadPartnerOrders. It has the same request, retry
     * policy and error handling, but parses rows differently.
     */
    private class PartnerOrdersTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... sUrl) {

            com.android.volley.Request<String> padtConnect = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    response = response.replace("<span id=\"Label2\">", "");
                    response = response.replace("</span>", "");
                    // Unlike the other task, only "~" is checked before parsing. An empty info
                    // array shows the empty view after parsing, with the total at 0.
                    if (response.contains("~")) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                    }
                    try {
                        orders.clear();
                        JSONObject jObj = new JSONObject(response);
                        // Parsing json array response
                        // loop through each json object

                        infoArray = jObj.getJSONArray("info");
                        if (infoArray.length() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            progressView.setVisibility(View.GONE);
                        }

                        orderCount = 0;
                        for (int i = 0; i < infoArray.length(); i++) {
                            try {
                                JSONObject obj = infoArray.getJSONObject(i);
                                AccountDetails account = new AccountDetails();

                                account.setAccountNo(obj.getString("order_number"));
                                account.setStoreName(obj.getString("order_date"));
                                account.setBranchName(obj.getString("Perkiraan_Barang_Sampai"));
                                account.setRegionCode(obj.getString("cust_po_number"));
                                account.setZipCode(obj.getString("cust_account_name"));
                                account.setCityName(obj.getString("salesperson"));
                                account.setDistrictName(obj.getString("no_faktur"));
                                account.setProvinceName(obj.getString("no_sj"));
                                account.setCountryCode(obj.getString("driver"));
                                account.setBankName(obj.getString("depart"));
                                account.setAccountHolder(obj.getString("receipt"));
                                // Both FullName and BankAccount take order_source_id, whereas
                                // OrdersTask fills them from order_channel and status.
                                account.setFullName(obj.getString("order_source_id"));
                                account.setBankAccount(obj.getString("order_source_id"));
                                account.setEmail(obj.getString("dilayani"));
                                account.setMobile(source);

                                orderCount = orderCount + 1;

                                // Rows are not sorted here, so they keep the server's order.
                                orders.add(account);

                                if (i < infoArray.length()) {
                                    emptyView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    progressView.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                failedView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                progressView.setVisibility(View.GONE);
                            }
                        }
                        // Runs even when the info array is empty, which resets the total to 0.
                        totalSoText.setText(" Total SO : " + String.valueOf(orderCount));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        failedView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }

            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    if (error instanceof TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                        Toast.makeText(getApplicationContext(), "TimeoutError and NoConnectionError" + "  ", Toast.LENGTH_SHORT).show();
                        failedView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                    } else if (error instanceof com.android.volley.AuthFailureError) {
                        Toast.makeText(getApplicationContext(), "AuthFailureError" + "  ", Toast.LENGTH_SHORT).show();
                        failedView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                    } else if (error instanceof ServerError) {
                        Toast.makeText(getApplicationContext(), "ServerError", Toast.LENGTH_SHORT).show();
                        failedView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                    } else if (error instanceof com.android.volley.NetworkError) {
                        Toast.makeText(getApplicationContext(), "NetworkError", Toast.LENGTH_SHORT).show();
                        failedView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                    } else if (error instanceof com.android.volley.ParseError) {
                        Toast.makeText(getApplicationContext(), "ParseError", Toast.LENGTH_SHORT).show();
                        failedView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                    }
                }
            }
            );
            int socketTimeout = 500000;
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            padtConnect.setRetryPolicy(policy);

            // Adding request to request queue
            CacheManager.getInstance(getApplicationContext()).add(padtConnect);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Default loader, run from onCreate and from a fresh instance. It requests the ten days up to
     * today and tags rows with its own source.
     */
    public void loadEnsevalOrders() {
        source = "Enseval";
        Calendar cal = Calendar.getInstance();
        // Seeds the picker fields with today's date, so the first date dialog opens on today.
        pickerYear = cal.get(Calendar.YEAR);
        pickerMonth = cal.get(Calendar.MONTH);
        pickerDay = cal.get(Calendar.DAY_OF_MONTH);

        String yearStart = String.valueOf(pickerYear);
        String monthStart = String.valueOf(pickerMonth + 1);
        String dayStart = String.valueOf(pickerDay);

        if (monthStart.length() < 2) {
            monthStart = "0" + monthStart;
        }
        if (dayStart.length() < 2) {
            dayStart = "0" + dayStart;
        }

        // Today as yyyyMMdd is the end of the range.
        String endingDate = yearStart + monthStart + dayStart;
        String prevDate;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat sdfOut = new SimpleDateFormat("yyyyMMdd");
        String dateString;
        Calendar c = Calendar.getInstance();

        dateString = dayStart + "/" + monthStart + "/" + yearStart;


        try {
            c.setTime(sdf.parse(dateString));
            // Calendar rolls over month and year bounds; for example, day 5 of a month that
            // follows a 31-day month becomes day 26 of that earlier month.
            c.add(Calendar.DATE, -10);
            prevDate = sdfOut.format(c.getTime());


        } catch (ParseException e) {
            e.printStackTrace();
            prevDate = null;
        }

        if (AppUtils.isOnline(getApplicationContext())) {
            // Same endpoint as the search button, but with the computed ten-day range in place of
            // picked dates.
            url = AppUtils.getBaseUrl(getApplicationContext()) + "PRODStatusOrderJSONStatusEkternalNew2.aspx?shipid=" + AppUtils.getShipId(getApplicationContext()) + "&orgid=" + AppUtils.getOrgId(getApplicationContext()) + "&date1=" + AppUtils.encode(prevDate) + "&date2=" + AppUtils.encode(endingDate);


            OrdersTask orderTask = new OrdersTask();
            orderTask.execute(url);
        } else {
            AppUtils.showAlert(StatusOrderVolley.this, "Warning", "Please check your connection");
        }
    }

    /**
     * Computes the same ten-day range as the default loader, but queries the partner endpoint and
     * starts PartnerOrdersTask.
     */
    public void loadPartnerOrders() {
        // Partner rows get this tag through setMobile.
        source = "partner";
        Calendar cal = Calendar.getInstance();
        pickerYear = cal.get(Calendar.YEAR);
        pickerMonth = cal.get(Calendar.MONTH);
        pickerDay = cal.get(Calendar.DAY_OF_MONTH);


        String yearStart = String.valueOf(pickerYear);
        String monthStart = String.valueOf(pickerMonth + 1);
        String dayStart = String.valueOf(pickerDay);

        if (monthStart.length() < 2) {
            monthStart = "0" + monthStart;
        }
        if (dayStart.length() < 2) {
            dayStart = "0" + dayStart;
        }

        String endingDate = yearStart + monthStart + dayStart;

        String prevDate;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat sdfOut = new SimpleDateFormat("yyyyMMdd");
        String dateString;
        Calendar c = Calendar.getInstance();

        dateString = dayStart + "/" + monthStart + "/" + yearStart;

        try {
            c.setTime(sdf.parse(dateString));
            c.add(Calendar.DATE, -10);
            prevDate = sdfOut.format(c.getTime());


        } catch (ParseException e) {
            e.printStackTrace();
            prevDate = null;

        }

        if (AppUtils.isOnline(getApplicationContext())) {
            // Partner orders come from AppUtils.getBaseUrl, and the query adds status=partner.
            url = AppUtils.getBaseUrl(getApplicationContext()) + "redeempoint/EMOSStatusOrderBP.aspx?shipid=" + AppUtils.getShipId(getApplicationContext()) + "&orgid=" + AppUtils.getOrgId(getApplicationContext()) + "&date1=" + AppUtils.encode(prevDate) + "&date2=" + AppUtils.encode(endingDate) + "&status=partner";
            PartnerOrdersTask orderTask = new PartnerOrdersTask();
            orderTask.execute(url);
        } else {
            AppUtils.showAlert(StatusOrderVolley.this, "Warning", "Please check your connection");
        }
    }

    /* Sorts orders by their date-time, newest first. */
    public class OrderDateComparator implements Comparator<AccountDetails> {
        @Override
        public int compare(AccountDetails a, AccountDetails b) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Date dateTrn = null;
            Date dateTrn2 = null;
            try {
                dateTrn2 = dateFormat.parse(b.getStoreName());
                dateTrn = dateFormat.parse(a.getStoreName());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return dateTrn2.compareTo(dateTrn);
        }
    }
}
