/*
 * Shows a customer's five receivable totals and their sum, with a tap target per bucket that opens
 * that bucket's detail screen. On creation it checks connectivity and then a tBidangUsaha row
 * stamped with today's date for this endpoint: if one exists, totals come from the local
 * tTotalPiutang table; otherwise FetchTotalsTask downloads and decrypts them. A successful fetch
 * replaces tTotalPiutang, records today's date in tBidangUsaha and then calls displayTotals, so at
 * most one download per day is needed. displayTotals always reads only the first stored row.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class PiutangActivity extends AppCompatActivity {

    private String logTag = "Profil";

    private ProgressDialog progressDialog;

    private Toolbar toolbar;

    private DatabaseManager localDb;

    TextView totalFinal, totalPiutang1, totalPiutang2, totalPiutang3, totalPiutang4, totalPiutang5;
    TextView labelPiutang1, labelPiutang2, labelPiutang3, labelPiutang4, labelPiutang5;

    LinearLayout detailButton1, detailButton2, detailButton3, detailButton4, detailButton5;

    /**
     * Scratch copies of today's date, overwritten each time onCreate or a successful fetch builds
     * the date stamp.
     */
    private int year;
    private int month;
    private int day;

    /**
     * kodeProd through discount hold the five bucket amounts of the first cached row as strings;
     * the click listeners read them at tap time, so they reflect the most recent displayTotals
     * call.
     */
    String piutangUrl;
    String kodeProd;
    String prodName;
    String startDate;
    String endDate;
    String discount;

    private FetchTotalsTask fetchTask;

    /**
     * Parses the decrypted response into row maps keyed by the tTotalPiutang columns, wipes the
     * table and inserts the new rows. Returns true only when at least one row was inserted and the
     * insert count equals the parsed row count; a partial insert or an empty parse returns false
     * and leaves whatever rows did get written.
     */
    private boolean storeResponse(final String result) {
        boolean ok = false;

        List<Map<String, String>> rowList = new ArrayList<Map<String, String>>();
        // Five delimiter strings handed to RowParser to split the response into rows and fields.
        final String[] rowDelimiters = new String[] { "~@`", "~!`", "~&`", "~*`", "~|`" };

        try {
            localDb = new DatabaseManager(getApplicationContext());

            rowList = RowParser.parseRows(result, rowDelimiters, DatabaseHelper.TOTAL_PIUTANG_COLUMNS);
            // Deleting with a null where clause clears the whole table, so only the latest
            // response is ever cached.
            localDb.delete("tTotalPiutang", null, null);
            final int insertCount = localDb.insertAll("tTotalPiutang", rowList, DatabaseHelper.TOTAL_PIUTANG_COLUMNS);

            // For example, 1 parsed row with 1 inserted succeeds, while 0 parsed rows, or 2 parsed
            // with 1 inserted, fails.
            if (insertCount > 0 && insertCount == rowList.size()) {
                ok = true;
            }
        }

        catch (StringIndexOutOfBoundsException siobe) {
            siobe.printStackTrace();
            Log.e(logTag, "Please Try Again");
        }

        localDb.close();

        return ok;
    }

    /**
     * Reads tTotalPiutang, takes only the first row, writes its five amounts and their sum into
     * the text views and wires the five detail buttons. With an empty table nothing is shown and
     * the buttons keep no listeners.
     */
    public void displayTotals() {

        List<Map<String, String>> rowList = new ArrayList<Map<String, String>>();

        localDb = new DatabaseManager(getApplicationContext());

        rowList = localDb.queryToMaps("select * from tTotalPiutang");

        localDb.close();

        if (rowList.size() > 0) {

            // Each of the five columns must parse as a number, otherwise parseDouble throws. For
            // example, values 100, 50, 0, 0 and 25 give a total of 175.0, whose string "175.0" is
            // then formatted for display.
            final Double total = Double.parseDouble(rowList.get(0).get("kodeprod")) + Double.parseDouble(rowList.get(0).get("prodname")) + Double.parseDouble(rowList.get(0).get("startdate")) + Double.parseDouble(rowList.get(0).get("enddate")) + Double.parseDouble(rowList.get(0).get("discount"));

            kodeProd = String.valueOf(rowList.get(0).get("kodeprod"));
            prodName = String.valueOf(rowList.get(0).get("prodname"));
            startDate = String.valueOf(rowList.get(0).get("startdate"));
            endDate = String.valueOf(rowList.get(0).get("enddate"));
            discount = String.valueOf(rowList.get(0).get("discount"));

            // A ParseException from formatNumber is only printed, so the remaining text views
            // after the failing one stay unset.
            try {
                totalFinal.setText(e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.formatNumber(String.valueOf(total)));
                totalPiutang1.setText(e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.formatNumber(kodeProd));
                totalPiutang2.setText(e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.formatNumber(prodName));
                totalPiutang3.setText(e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.formatNumber(startDate));
                totalPiutang4.setText(e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.formatNumber(endDate));
                totalPiutang5.setText(e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.formatNumber(discount));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Each listener blocks navigation with an alert when its bucket's string is exactly
            // "0"; any other value opens the matching detail screen.
            detailButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(kodeProd.equals("0"))
                    {
                        e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.showAlert(PiutangActivity.this, "Warning", "Nilai Piutang Anda O");
                    }
                    else {
                        final Intent intent = new Intent(PiutangActivity.this, Piutang_NotYetDue.class);
                        // The extra is the string resource id, an int, not the label text itself.
                        intent.putExtra("Status", R.string.lbl_piutang1);
                        startActivity(intent);
                    }
                }
            });

            detailButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(prodName.equals("0"))
                    {
                        e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.showAlert(PiutangActivity.this, "Warning", "Nilai Piutang Anda O");
                    }
                    else {
                        final Intent intent = new Intent(PiutangActivity.this, Piutang_7DaysBeforeDueDate.class);
                        intent.putExtra("Status", R.string.lbl_piutang2);
                        startActivity(intent);
                    }
                }
            });

            detailButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(startDate.equals("0"))
                    {
                        e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.showAlert(PiutangActivity.this, "Warning", "Nilai Piutang Anda O");
                    }
                    else {
                        final Intent intent = new Intent(PiutangActivity.this, Piutang_DueDateToDay.class);
                        intent.putExtra("Status", R.string.lbl_piutang3);
                        startActivity(intent);
                    }
                }
            });

            detailButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(endDate.equals("0"))
                    {
                        e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.showAlert(PiutangActivity.this, "Warning", "Nilai Piutang Anda O");
                    }
                    else {
                        final Intent intent = new Intent(PiutangActivity.this, Piutang_OverDue1v30Days.class);
                        intent.putExtra("Status", R.string.lbl_piutang4);
                        startActivity(intent);
                    }
                }
            });

            detailButton5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(discount.equals("0"))
                    {
                        e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.showAlert(PiutangActivity.this, "Warning", "Nilai Piutang Anda O");
                    }
                    else {
                        final Intent intent = new Intent(PiutangActivity.this, Piutang_OverDue30Days.class);
                        intent.putExtra("Status", R.string.lbl_piutang5);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Builds the endpoint URL from the stored base URL plus the customer number and org id as
     * query parameters, then starts a new download task.
     */
    public void fetchTotals(){

        piutangUrl = e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.getBaseUrl(getApplicationContext()) + "PRODGetPiutangEnc2.aspx?custno=" + e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.getCustomerNumber(getApplicationContext()) + "&orgid=" + e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.getOrgId(getApplicationContext());

        fetchTask = new FetchTotalsTask();
        fetchTask.execute(piutangUrl);

    }

    /**
     * Download flow: a blocking progress dialog opens, the response is fetched and decrypted off
     * the UI thread, and the result is validated, stored and displayed back on the UI thread.
     */
    private class FetchTotalsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(PiutangActivity.this);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot dismiss it while the request is in flight.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // The customer number is the decryption key. Any decryption exception leaves jsonData
            // empty, which onPostExecute treats as a failed request.
            final String json = HttpFetcher.fetch(params[0]);
            String jsonData = "";

            try {
                jsonData = e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.decrypt(json, e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.getCustomerNumber(getApplicationContext()));
            }

            catch (Exception e){
                e.printStackTrace();
            }

            return jsonData;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

            try {
                // An empty result or any text containing "error" counts as failure. The thrown
                // exception is caught just below, which shows a warning alert after the toast and
                // returns before anything is stored.
                if (TextUtils.isEmpty(result) || result.contains("error")) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();

                    throw new NullPointerException("Please Try Again");
                }
            }

            catch (NullPointerException npe) {
                npe.printStackTrace();

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.showAlert(PiutangActivity.this, "Warning", "Please Try Again");

                return;
            }

            // Reached only for a result that passed the check above.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // When storing fails, nothing is stamped or displayed, so the next launch tries the
            // download again.
            if (storeResponse(result)) {
                final Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);

                String mth = "";
                // Calendar months start at 0, so 1 is added; single-digit months get a leading
                // zero, e.g. index 2 becomes "03" and index 10 becomes "11".
                if(String.valueOf(month+1).length()<2)
                {
                    mth = "0"+String.valueOf(month+1);
                }
                else
                {
                    mth = String.valueOf(month+1);
                }

                // The year, the padded month and the unpadded day are joined, e.g. month index 2
                // and day 5 give the year followed by "035". onCreate builds its lookup key the
                // same way, so the two must stay in step.
                final String refDate = String.valueOf(year) + mth + String.valueOf(day);

                ContentValues values = new ContentValues();
                List<Map<String, String>> rowList = new ArrayList<Map<String, String>>();

                localDb = new DatabaseManager(PiutangActivity.this);

                // One tBidangUsaha row per endpoint name holds the last fetch date in GRUPLANG.
                rowList = localDb.queryToMaps("select * from tBidangUsaha Where NAMA_GRUPLANG = 'PRODGetPiutangEnc2.aspx'");

                final int rowCount = rowList.size();

                // Remember the date of the last successful fetch
                values.put("GRUPLANG", refDate);

                // Updates the existing stamp row, or inserts one naming this endpoint on the first
                // successful fetch.
                if(rowCount > 0){

                    localDb.update("tBidangUsaha", values, "NAMA_GRUPLANG = 'PRODGetPiutangEnc2.aspx'", null);

                }else {

                    values.put("NAMA_GRUPLANG", "PRODGetPiutangEnc2.aspx");

                    localDb.insert("tBidangUsaha", values);
                }

                localDb.close();

                // Shows the newly stored totals from the database rather than from the response
                // string.
                displayTotals();

            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // MultiDex is installed before super.onCreate.
        MultiDex.install(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.piutangactivity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        final String action = "PiutangActivity";
        final String site = AppUtils.getSite(getApplicationContext());
        final String latitude = AppUtils.getLatitude(getApplicationContext());
        final String longitude = AppUtils.getLongitude(getApplicationContext());
        final String deviceOS = AppUtils.getOsName(getApplicationContext()) + "." + String.valueOf(AppUtils.getOsVersion(getApplicationContext()));

        // Records this screen visit with user, device, OS, date, time, server, site and location
        // details.
        e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.logActivity(getApplicationContext(), e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.getUserId(getApplicationContext()), action, e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.encodeValue(e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.getDeviceId(getApplicationContext())), deviceOS, e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.getCurrentDate(), e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.getCurrentTime(), e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.getBaseUrl(getApplicationContext()), site, latitude, longitude);

        totalFinal = (TextView) findViewById(R.id.txt_totalpiutangfinal);
        totalPiutang1 = (TextView) findViewById(R.id.txt_totalpiutang1);
        totalPiutang2 = (TextView) findViewById(R.id.txt_totalpiutang2);
        totalPiutang3 = (TextView) findViewById(R.id.txt_totalpiutang3);
        totalPiutang4 = (TextView) findViewById(R.id.txt_totalpiutang4);
        totalPiutang5 = (TextView) findViewById(R.id.txt_totalpiutang5);

        labelPiutang1 = (TextView) findViewById(R.id.lbl_totalpiutang1);
        labelPiutang2 = (TextView) findViewById(R.id.lbl_totalpiutang2);
        labelPiutang3 = (TextView) findViewById(R.id.lbl_totalpiutang3);
        labelPiutang4 = (TextView) findViewById(R.id.lbl_totalpiutang4);
        labelPiutang5 = (TextView) findViewById(R.id.lbl_totalpiutang5);

        labelPiutang1 = (TextView) findViewById(R.id.lbl_totalpiutang1);
        labelPiutang2 = (TextView) findViewById(R.id.lbl_totalpiutang2);
        labelPiutang3 = (TextView) findViewById(R.id.lbl_totalpiutang3);
        labelPiutang4 = (TextView) findViewById(R.id.lbl_totalpiutang4);

        // The five bucket labels use the same string resources later passed as the "Status" extra.
        labelPiutang1.setText(R.string.lbl_piutang1);
        labelPiutang2.setText(R.string.lbl_piutang2);
        labelPiutang3.setText(R.string.lbl_piutang3);
        labelPiutang4.setText(R.string.lbl_piutang4);
        labelPiutang5.setText(R.string.lbl_piutang5);

        detailButton1 = (LinearLayout) findViewById(R.id.btn_detai_total_piutang1);
        detailButton2 = (LinearLayout) findViewById(R.id.btn_detai_total_piutang2);
        detailButton3 = (LinearLayout) findViewById(R.id.btn_detai_total_piutang3);
        detailButton4 = (LinearLayout) findViewById(R.id.btn_detai_total_piutang4);
        detailButton5 = (LinearLayout) findViewById(R.id.btn_detai_total_piutang5);

         // Without a connection the screen shows only an alert, even when totals cached today
         // already exist.
         if (e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.isConnected(getApplicationContext())) {

             final Calendar calendar = Calendar.getInstance();
             year = calendar.get(Calendar.YEAR);
             month = calendar.get(Calendar.MONTH);
             day = calendar.get(Calendar.DAY_OF_MONTH);

             String mth = "";
             if(String.valueOf(month+1).length()<2)
             {
                 mth = "0"+String.valueOf(month+1);
             }
             else
             {
                 mth = String.valueOf(month+1);
             }

             final String refDate = String.valueOf(year) + mth + String.valueOf(day);

            List<Map<String, String>> rowList = new ArrayList<Map<String, String>>();

            localDb = new DatabaseManager(PiutangActivity.this);

            // A row matches only when its stamp equals today's key, so any earlier stamp sends
            // control to fetchTotals.
            rowList = localDb.queryToMaps("select * from tBidangUsaha Where GRUPLANG = '"+refDate+"' and NAMA_GRUPLANG = 'PRODGetPiutangEnc2.aspx'");

            localDb.close();

            final int rowCount = rowList.size();

            // Data already fetched today is shown from the local cache
            if(rowCount > 0 ){

                // Cached totals from today are shown without a network request or progress dialog.
                displayTotals();

            }else {

                fetchTotals();

            }

        } else {

            // No totals are loaded in this branch, so the value fields stay as the layout defines
            // them.
            e_mart.enseval.e_martenseval_prod_v2.data.AppUtils.showAlert(PiutangActivity.this, "Warning", "Please check your connection");

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen; every menu item is reported as handled.
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }

}
