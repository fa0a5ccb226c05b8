package e_mart.enseval.e_martenseval_prod_v2;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.adapter.PiutangAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;
import e_mart.enseval.e_martenseval_prod_v2.model.Invoice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The invoices of one receivables age bucket (PiutangActivity / PiutangFragment open one subclass
 * per bucket, with the bucket's label as the int extra "Status"). The screen fetches the bucket's
 * rows from PRODGetPiutangDetail.aspx?custno&orgid&bucket, stores them in the bucket's table and
 * shows that table with PiutangAdapter; offline it shows what the table last stored.
 */
public abstract class PiutangDetailActivity extends AppCompatActivity {

    /** Row markers of the detail reply, one per column of the receivable tables, in column order. */
    static final String[] ROW_MARKERS = {"~!`", "~@`", "~#`", "~$`", "~%`", "~^`", "~&`", "~*`", "~(`", "~)`"};

    private final String table;
    private final String[] columns;
    private final int bucket;
    private final int label;

    private RecyclerView recyclerView;
    private PiutangAdapter adapter;
    private View progressView, failedView, emptyView;
    private FetchTask fetchTask;

    /**
     * @param table   the bucket's table (tPiutangBeforDueday, tPiutang7day, ...)
     * @param columns its columns (DatabaseHelper.PIUTANG_*_COLUMNS)
     * @param bucket  the bucket number the server knows: 1 not yet due, 2 due within 7 days,
     *                3 due today, 4 overdue 1-30 days, 5 overdue more than 30 days
     * @param label   the bucket's label, the title when the caller passes no "Status"
     */
    protected PiutangDetailActivity(String table, String[] columns, int bucket, int label) {
        // Android creates activities through a no-argument constructor, so each bucket subclass
        // passes its fixed values here from its own.
        this.table = table;
        this.columns = columns;
        this.bucket = bucket;
        this.label = label;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.piutang_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // "Status" holds a string resource id; without the extra, getIntExtra falls back to label.
        getSupportActionBar().setTitle(getIntent().getIntExtra("Status", label));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        progressView = findViewById(R.id.lyt_progress_bar);
        failedView = findViewById(R.id.lyt_gagal);
        emptyView = findViewById(R.id.lyt_data_kosong);
        ((TextView) findViewById(R.id.no_item_message)).setText("Tidak ada tagihan");
        Button retryButton = (Button) findViewById(R.id.failed_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });

        // Starts empty; showStored fills it from the table.
        adapter = new PiutangAdapter(this, new ArrayList<Invoice>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        load();
    }

    /** Fetches the bucket when online; offline, shows the stored rows. */
    private void load() {
        if (AppUtils.isConnected(getApplicationContext())) {
            // Customer number and org id are URL-encoded; the bucket is a plain number, e.g.
            // bucket 4 ends the URL in "&bucket=4".
            String url = AppUtils.getBaseUrl(getApplicationContext()) + "PRODGetPiutangDetail.aspx?custno="
                    + AppUtils.encode(AppUtils.getCustomerNumber(getApplicationContext()))
                    + "&orgid=" + AppUtils.encode(AppUtils.getOrgId(getApplicationContext()))
                    + "&bucket=" + bucket;
            // A new task each time because an AsyncTask can execute only once; retry gets its own.
            fetchTask = new FetchTask();
            fetchTask.execute(url);
        } else {
            // Offline the stored rows show and the failed view stays hidden; only the alert tells
            // the user the data may be old.
            showStored();
            AppUtils.showAlert(this, "Warning", "Please check your connection");
        }
    }

    /** Replaces the bucket's table with the reply's rows; false when the reply has rows that were not all stored. */
    private boolean store(String reply) {
        List<Map<String, String>> rows = RowParser.parseRows(reply, ROW_MARKERS, columns);
        DatabaseManager database = new DatabaseManager(getApplicationContext());
        // The table is emptied first, so it holds only this reply; a reply with no rows leaves it
        // empty and store returns true (0 == 0).
        database.delete(table, null, null);
        int inserted = database.insertAll(table, rows, columns);
        database.close();
        // E.g. 12 parsed rows but 11 inserted gives false and the failed view, while those 11 rows
        // remain for offline use.
        return inserted == rows.size();
    }

    /** Shows the bucket's table, in the order the server sent it. */
    private void showStored() {
        DatabaseManager database = new DatabaseManager(getApplicationContext());
        // Rows were inserted in reply order, so id order is the server's order.
        List<Map<String, String>> rows = database.queryToMaps("select * from " + table + " order by id");
        database.close();

        List<Invoice> invoices = new ArrayList<>();
        for (Map<String, String> row : rows) {
            invoices.add(new Invoice(text(row, "TRX_NUMBER"), text(row, "FR_TRX_DATE"), text(row, "FR_DUE_DATE"),
                    text(row, "sisa"), text(row, "aging"), text(row, "overdue"), text(row, "EF_NO_FAKTUR"),
                    text(row, "total"), text(row, "salesman"), text(row, "direktorat")));
        }
        adapter.setItems(invoices);
        progressView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        emptyView.setVisibility(invoices.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(invoices.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private static String text(Map<String, String> row, String column) {
        String value = row.get(column);
        // A column the row lacks shows as "".
        return value == null ? "" : value;
    }

    private class FetchTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // While fetching, only the progress view is visible.
            progressView.setVisibility(View.VISIBLE);
            failedView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // An empty or null reply is taken as failure in onPostExecute.
            return HttpFetcher.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(String reply) {
            // A reply arriving while the activity finishes is dropped and its views left alone.
            if (isFinishing()) {
                return;
            }
            // store runs only for a non-empty reply without "error", so such a failure leaves the
            // stored table untouched.
            if (TextUtils.isEmpty(reply) || reply.contains("error") || !store(reply)) {
                progressView.setVisibility(View.GONE);
                failedView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            }
            showStored();
        }
    }

    @Override
    protected void onDestroy() {
        if (fetchTask != null) {
            // After cancel, AsyncTask no longer calls onPostExecute, so no reply reaches the
            // destroyed views.
            fetchTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
