/*
 * Lets the user look up order statuses for a date range, download them from the server, cache them
 * in the local tOrderStatus table and list them with a text filter. Start-up fetches today's
 * orders at once. After that, the Go button fetches the range picked with the two date buttons.
 * StatusOrderTask downloads the response off the main thread, saveOrders parses it and replaces
 * the table, and loadOrdersFromDatabase rebinds the list. Tapping a row opens
 * StatusOrderDetailActivity for that order.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;

import e_mart.enseval.e_martenseval_prod_v2.adapter.OrderHistoryAdapter2;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatusOrderActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, TextWatcher {
    /**
     * Which date button opened the shared picker: 0 for start, 1 for end. The click handlers set
     * it just before showDialog, and onDateSet reads it to choose the field to update. Being
     * static, it is shared by every instance of the activity.
     */
    static int pickerTarget;
    /*Status Order*/
    private StatusOrderTask statusOrderTask;
    private DatabaseManager db;

    private ProgressDialog progressDialog;
    /**
     * The last picked or default date, with month zero-based as Calendar gives it. onCreateDialog
     * uses it as the picker's initial value.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Compact year-month-day strings sent to the server. An empty value means the user has not
     * picked that date yet, which the Go button checks. initDefaultDates does not fill these, so
     * both dates must be picked before Go will fetch.
     */
    private String startDate = "";
    private String endDate = "";
    private Button btndate1, btndate2, btngo_status;
    private ListView lstStatus;
    private OrderHistoryAdapter2 adapter;

    private EditText edtFind;

    private LinearLayout find_layout, find_table;

    /**
     * Writes the picked date to the button chosen by pickerTarget and builds its query string. The
     * button shows a one-based month, and the query string pads the month to two digits, so month
     * index 2 becomes "03".
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int yearSelected,
                              int monthOfYear, int dayOfMonth) {

            year = yearSelected;
            month = monthOfYear;
            day = dayOfMonth;

            switch (pickerTarget) {
                case 0: {
                    btndate1.setText(day + "-" + (month + 1) + "-" + year + " ");
                    String strYear = String.valueOf(year);
                    String strMonth = String.valueOf(month + 1);
                    if (strMonth.length() < 2) {
                        strMonth = "0" + strMonth;
                    }
                    String strDay = String.valueOf(day);
                    startDate = strYear + strMonth + strDay;
                    break;
                }
                case 1: {
                    btndate2.setText(day + "-" + (month + 1) + "-" + year + " ");
                    String strYear = String.valueOf(year);
                    String strMonth = String.valueOf(month + 1);
                    if (strMonth.length() < 2) {
                        strMonth = "0" + strMonth;
                    }
                    String strDay = String.valueOf(day);
                    endDate = strYear + strMonth + strDay;
                    break;
                }
                default:
                    break;
            }

        }
    };

    /**
     * Rebuilds the list from the cached table, newest order_date first. Each name in from is bound
     * to the view id at the same index in to, so the two arrays must stay the same length and
     * order.
     */
    private void loadOrdersFromDatabase() {
        String[] from = new String[]{"customer_po_number", "order_number", "order_date", "cust_account_name",
                "salesperson", "nomor_faktur", "nomor_surat_jalan", "nama_pengemudi", "kendaraan_berangkat",
                "Perkiraan_Barang_Sampai", "barang_diterima_konsumen"};

        int[] to = new int[]{R.id.po_number, R.id.nomor_so, R.id.tanggal, R.id.nama, R.id.salesman, R.id.faktur,
                R.id.sj_number, R.id.driver, R.id.depart, R.id.eta, R.id.receipt};

        List<Map<String, String>> rows;
        db = new DatabaseManager(getApplicationContext());
        String sql = "select * from tOrderStatus Order By order_date DESC";
        rows = db.queryToMaps(sql);
        db.close();
        // Clearing the adapter first means an empty table leaves an empty list, with adapter null
        // so afterTextChanged skips filtering.
        adapter = null;
        lstStatus.setAdapter(null);

        if (rows.size() > 0) {
            adapter = new OrderHistoryAdapter2(getApplicationContext(), rows,
                    R.layout.row_status_order, from, to);

            lstStatus.setAdapter(adapter);
        }
    }

    /**
     * Runs one HTTP fetch for the URL built by fetchStatusOrders and hands the body to saveOrders
     * on the main thread.
     */
    private class StatusOrderTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgress("Please wait...");
        }

        @Override
        protected String doInBackground(String... urls) {
            return HttpFetcher.fetch(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // An empty body, or one containing "error" anywhere, counts as a failure. The
                // thrown exception is caught just below, which shows the alert and returns before
                // anything is saved, so the cached table stays untouched.
                if (TextUtils.isEmpty(result) || result.contains("error")) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    throw new NullPointerException("Please Try Again");
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtils.showAlert(StatusOrderActivity.this, "Warning", "Please Try Again");
                return;
            }
            // On this path the dialog is dismissed before the save and reload run.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (saveOrders(result)) {
                loadOrdersFromDatabase();
            } else {
                AppUtils.showAlert(StatusOrderActivity.this, "Information", "Please Try Again");
            }
        }

    }

    /**
     * Replaces the whole tOrderStatus table with the rows parsed from the server response. It
     * reports success only when at least one row was inserted and the insert count matches the
     * parsed row count, so an empty response returns false.
     */
    private boolean saveOrders(String data) {
        boolean isSuccess = false;
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();

        // The same column list drives both parsing and inserting, so each parsed field lands in
        // the column of that name.
        String[] cols = DatabaseHelper.ORDER_STATUS_COLUMNS;
        // Separator tokens of the server response format
        String[] delimiters = new String[]{"~!`", "~@`", "~U`", "~#`",
                "~$`", "~%`", "~^`", "~&`", "~*`", "~(`", "~)`", "~[`"};

        int result = 0;
        try {
            db = new DatabaseManager(getApplicationContext());
            // Parsing runs before the delete, so a StringIndexOutOfBoundsException from malformed
            // data leaves the old rows in place.
            rows = RowParser.parseRows(data, delimiters, cols);
            db.delete("tOrderStatus", null, null);
            result = db.insertAll("tOrderStatus", rows, cols);
            if (result > 0 && result == rows.size()) {
                isSuccess = true;
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            Log.e("STATUS ORDER", "Please Try Again");
        }
        db.close();
        return isSuccess;
    }

    /**
     * A new non-cancelable dialog is made for each fetch and stored in progressDialog, which
     * onPostExecute and onDestroy dismiss.
     */
    private void showProgress(String msg) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (adapter == null) {
            return;
        }
        adapter.getFilter().filter(s.toString());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Both date buttons open the same managed dialog, id 999, and differ only in the pickerTarget
     * they set first.
     */
    public void setupListeners() {
        btndate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerTarget = 0;
                showDialog(999);
            }
        });

        btndate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerTarget = 1;
                showDialog(999);
            }
        });

        btngo_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "Please Try Again";
                String title;
                if (startDate.equals("")) {
                    title = "Please Choose Start Date";
                } else if (endDate.equals("")) {
                    title = "Please Choose End Date";
                } else {
                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        fetchStatusOrders(startDate, endDate);
                        return;
                    }
                    title = "Warning";
                    msg = "Please check your connection";
                }
                AppUtils.showAlert(StatusOrderActivity.this, title, msg);
            }
        });

    }

    /**
     * Fetch all orders from server based on specific date range
     */
    public void fetchStatusOrders(String start, String end) {

        String url = AppUtils.getBaseUrl(getApplicationContext()) + "PRODStatusOrder.aspx?shipid=" + AppUtils.getShipId(getApplicationContext()) + "&orgid=" + AppUtils.getOrgId(getApplicationContext()) +
                "&date1=" + start + "&date2=" + end;

        statusOrderTask = new StatusOrderTask();
        statusOrderTask.execute(new String[]{url});
    }

    /**
     * Seeds year, month and day from the current date, so the picker opens on today. It then
     * fetches today's orders by using the same date as both start and end.
     */
    public void initDefaultDates() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        String startYear = String.valueOf(year);
        String startMonth = String.valueOf(month + 1);
        if (startMonth.length() < 2) {
            startMonth = "0" + startMonth;
        }
        String startDay = String.valueOf(day);
        String start = startYear + startMonth + startDay;

        String endYear = String.valueOf(year);
        String endMonth = String.valueOf(month + 1);
        if (endMonth.length() < 2) {
            endMonth = "0" + endMonth;
        }
        String endDay = String.valueOf(day);
        String end = endYear + endMonth + endDay;

        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            fetchStatusOrders(start, end);
        } else {
            AppUtils.showAlert(this, "Warning", "Please check your connection");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MultiDex.install runs before super.onCreate, so secondary dex classes are loadable
        // before the rest of start-up.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_order);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Status Order");

        ProgressBar pb = (ProgressBar) findViewById(R.id.progressbar);

        find_layout = (LinearLayout) findViewById(R.id.linearLayout_find);
        find_table = (LinearLayout) findViewById(R.id.layout_find_date);

        btndate1 = (Button) findViewById(R.id.btn_d1);
        btndate2 = (Button) findViewById(R.id.btn_d2);
        btngo_status = (Button) findViewById(R.id.btn_go_status);

        lstStatus = (ListView) findViewById(R.id.lstStatusOrder);
        lstStatus.setOnItemClickListener(this);

        edtFind = (EditText) findViewById(R.id.edtFind);
        edtFind.addTextChangedListener(this);

        // The views and listeners above must exist before this call, because the fetch it starts
        // will later bind lstStatus and show the progress dialog.
        initDefaultDates();
        setupListeners();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 999:
                return new DatePickerDialog(this,
                        pickerListener, year, month, day);
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu_v3, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Map<String, String> row = new HashMap<String, String>();
        row = (Map<String, String>) parent.getItemAtPosition(position);
        String nomor_so = row.get("order_number");
        String po_number = row.get("customer_po_number");
        Intent intent = new Intent(StatusOrderActivity.this,
                StatusOrderDetailActivity.class);
        intent.putExtra("SO", nomor_so);
        intent.putExtra("PO", po_number);
        intent.putExtra("SHIP_ID", AppUtils.getShipId(getApplicationContext()));
        startActivity(intent);

    }

    /**
     * Cancels any running fetch and closes the progress dialog, so no dialog window outlives the
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (statusOrderTask != null) { statusOrderTask.cancel(true); }
        if (progressDialog != null && progressDialog.isShowing()) { progressDialog.dismiss(); }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_search:
                find_table.setVisibility(View.GONE);
                find_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.action_date:
                find_table.setVisibility(View.VISIBLE);
                find_layout.setVisibility(View.GONE);
                break;
        }
        return true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
