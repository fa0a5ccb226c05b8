/*
 * Shows the lines of one sales order: the order number arrives in the launching intent's "SO"
 * extra and is sent to the server on a background task. The reply is parsed into rows that replace
 * the whole local tLineSO table. After a successful save, the list, the summed total and the
 * item-count subtitle are rebuilt by reading that table back. The search box filters the adapter
 * built from it, and a progress dialog blocks the screen from the start of the task until the
 * reply is handled.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;

import e_mart.enseval.e_martenseval_prod_v2.adapter.SalesOrderLineAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own TextWatcher so typing in the search box filters the list; only afterTextChanged
 * does any work.
 */
public class LineSOActivity extends AppCompatActivity implements TextWatcher {

    private ListView listView;
    private Toolbar toolbar;
    private DatabaseManager database;
    private EditText searchEdit;
    private TextView totalSoText;
    String soNumber;
    private SalesOrderLineAdapter adapter;
    private LoadLineSoTask loadTask;
    /**
     * Created in the task's onPreExecute and dismissed in its onPostExecute, so it must not be
     * replaced while a load is running.
     */
    private ProgressDialog progressDialog;
    String url;
    private Handler handler = new Handler();
    private String logTag = "Profil";

    public LineSOActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(LineSOActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.line_so_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Line SO");

        searchEdit = (EditText) findViewById(R.id.edtFind);
        totalSoText = (TextView) findViewById(R.id.total_so);
        searchEdit.addTextChangedListener(this);
        listView = (ListView) findViewById(R.id.lstlineSO);

        // getString on these extras assumes the intent carried a bundle; "SO" feeds the request
        // URL, while "PO" is read but not used below.
        Bundle soPo = getIntent().getExtras();
        soNumber = soPo.getString("SO");
        String poNumber = soPo.getString("PO");

        // When offline only an alert is shown, so the adapter stays null and the search box
        // filters nothing.
        if (AppUtils.isOnline(getApplicationContext())) {
            fetchLineSo(soNumber);
        } else {
            AppUtils.showAlertDialog(this, "Warning", "Please check your connection");
        }
    }

    /**
     * Rebuilds the list and the total label from whatever is currently in tLineSO. It is called
     * only after saveLines reports success, so the table holds the rows of the order just fetched.
     */
    private void refreshList() {
        String[] cols = new String[] {"ORDER_NUMBER", "CUST_PO_NUMBER", "SALESREP_NAME"};
        int[] ids = new int[] {R.id.txt_kodeprod, R.id.txt_sup_name, R.id.txt_prodname};

        //data from lineso
        database = new DatabaseManager(getApplicationContext());
        List<Map<String, String>> dataRecords = database.queryToMaps("select * from tLineSO");
        database.close();

        // The old adapter is dropped first, so an empty table leaves an empty list instead of the
        // previous order's rows.
        adapter = null;
        listView.setAdapter(null);
        if (dataRecords.size() > 0) {
            adapter = new SalesOrderLineAdapter(getApplicationContext(), dataRecords, R.layout.row_line_so, cols, ids);
            listView.setAdapter(adapter);
        }

        //Get total so
        database = new DatabaseManager(getApplicationContext());
        // Sums the extended price of every line, so two lines of 1500 and 2500 give totalso 4000
        // before formatting.
        List<Map<String, String>> resultList = database.queryToMaps("Select sum(LineSOEXTENDED_PRICE)  as totalso  from tLineSO");
        database.close();
        try {
            String total = resultList.get(0).get("totalso");
            String totalSo = AppUtils.formatAmount(total);
            totalSoText.setText("Total SO : " + totalSo);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when every parsed row was inserted. The server text is split into records
     * using the marker strings below and the column list from DatabaseHelper.
     */
    private boolean saveLines(String data) {

        boolean saved = false;
        List<Map<String, String>> recs = new ArrayList<Map<String, String>>();
        // field markers used by the server response
        String[] headers = new String[] {
                "~Q`", "~W`", "~E`", "~R`", "~T`", "~Y`", "~U`", "~I`",
                "~O`", "~P`", "~A`", "~S`", "~D`", "~F`", "~G`", "~H`", "~J`",
                "~K`", "~M`", "~Z`", "~X`", "~C`", "~V`"};

        try {
            database = new DatabaseManager(getApplicationContext());
            // Parsing runs before the delete, so a StringIndexOutOfBoundsException from malformed
            // input leaves the existing table untouched.
            recs = RowParser.parseRows(data, headers, DatabaseHelper.LINE_SO_COLUMNS);
            database.delete("tLineSO", null, null);
            int result = database.insertAll("tLineSO", recs, DatabaseHelper.LINE_SO_COLUMNS);
            // With 5 parsed rows and 5 inserted this returns true; 0 parsed rows gives false even
            // though the table has already been cleared.
            if ((result > 0) && (result == recs.size())) {
                saved = true;
            }
        }
        catch (StringIndexOutOfBoundsException e){
            e.printStackTrace();
            Log.e(logTag,"Please Try Again");
        }
        database.close();

        return saved;
    }

    /**
     * Builds the request URL from the base URL, the order number as vNoSO and the stored org as
     * vOrg, then starts a new task for it.
     */
    public void fetchLineSo(String noSO) {
        url = AppUtils.getBaseUrl(getApplicationContext()) + "PRODGetLineSO.aspx?vNoSO=" + noSO + "&vOrg=" + AppUtils.getOrg(getApplicationContext());
        loadTask = new LoadLineSoTask();
        loadTask.execute(url);
    }

    private class LoadLineSoTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(LineSOActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception during the fetch becomes a null result, which onPostExecute treats
                // the same as an empty reply.
                return HttpFetcher.fetch(params[0]);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // An empty reply, or one containing the text "error", counts as a failure; a
                // usable reply falls through to the save below.
                if (!TextUtils.isEmpty(result) && !result.contains("error")) {

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    // This thrown exception is caught by the handler just below, which dismisses
                    // the dialog and returns without saving.
                    throw new NullPointerException("Please Try Again");
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                progressDialog.dismiss();
                return;
            }

            progressDialog.dismiss();
            // If saving fails, the dialog is already closed but the list, total and subtitle are
            // left as they were.
            if (saveLines(result)) {
                refreshList();

                database = new DatabaseManager(getApplicationContext());
                List<Map<String, String>> dataRecords = database.queryToMaps("select * from tLineSO");
                database.close();

                // The subtitle counts the rows read back from the table, so 3 saved lines show
                // "Item ( 3 )".
                int itemCount = dataRecords.size();
                String ItemSubtitle = "Item ( " + itemCount + " )";
                getSupportActionBar().setSubtitle(String.valueOf(ItemSubtitle));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The adapter only exists once rows have been loaded, so text typed before that has no
        // effect.
        if (adapter != null) {
            adapter.getFilter().filter(s.toString());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
