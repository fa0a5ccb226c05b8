/*
 * Shows a customer's five receivable amounts and their sum, caching them in SQLite. onCreateView
 * looks in tBidangUsaha for a PRODGetPiutangEnc2.aspx row whose GRUPLANG equals today's date key.
 * A hit renders tTotalPiutang through showTotalPiutang, while a miss starts PiutangFetchTask. The
 * task downloads and decrypts the totals, and haveUpdatedResult stores them, stamps today's key
 * and renders them. After one successful fetch, later view creations that day reuse the stored
 * totals. Tapping one of the five rows opens its detail screen, or shows a warning when that
 * amount is "0".
 */
package e_mart.enseval.e_martenseval_prod_v2.fragments;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import e_mart.enseval.e_martenseval_prod_v2.Piutang_7DaysBeforeDueDate;
import e_mart.enseval.e_martenseval_prod_v2.Piutang_DueDateToDay;
import e_mart.enseval.e_martenseval_prod_v2.Piutang_NotYetDue;
import e_mart.enseval.e_martenseval_prod_v2.Piutang_OverDue1v30Days;
import e_mart.enseval.e_martenseval_prod_v2.Piutang_OverDue30Days;
import e_mart.enseval.e_martenseval_prod_v2.R;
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

public class PiutangFragment extends Fragment {

    /**
     * Kept so onDestroy can cancel a fetch that is still running.
     */
    private PiutangFetchTask fetchTask;
    private ProgressDialog progressDialog;

    LinearLayout btn7DaysBefore,btnNotYetDue, btnDueToday,btnOverDue1to30,btnOverDue30, listContainer;
    TextView totalFinal, total1, total2, total3, total4, total5;

    TextView label1,label2,label3,label4,label5;

    View emptyView,progressView,failedView;
    /**
     * Raw amount strings from the cached row. The click listeners compare them with "0" to choose
     * between a warning and a detail screen.
     */
    String amount7DaysBefore,amountNotYetDue, amountDueToday,amountOverDue1to30,amountOverDue30;

    /**
     * Replaced with a new DatabaseManager at each use and closed right after.
     */
    DatabaseManager dbHelper;
    List<Map<String, String>> pCurrentList = new ArrayList<>();
    private Handler mHandler = new Handler();
    String piutangUrl;
    private String logTag = "Profil";
    private int year;
    private int month;
    private int day;

    public PiutangFragment() {
        // Required empty public constructor
    }

    /**
     * Clears the field after dismissing, so a second call does nothing.
     */
    private void dismissProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts a running doInBackground, and AsyncTask then skips
        // onPostExecute, so the destroyed fragment's views are not touched.
        if (fetchTask != null) {
            fetchTask.cancel(true);
            fetchTask = null;
        }
        dismissProgressDialog();
    }
    /**
     * Replaces the whole tTotalPiutang table with rows parsed from the decrypted body. It reports
     * success only when at least one row was parsed and every parsed row was inserted: 1 parsed
     * and 1 inserted gives true, while 0 and 0 gives false.
     */
    private boolean storeTotalPiutang(String content) {
        List<Map<String, String>> pCurrentList = new ArrayList<>();
        // RowParser splits the content on these five tokens, matching the pieces against
        // TOTAL_PIUTANG_COLUMNS.
        String delimiters[]={"~@`","~!`","~&`","~*`","~|`"};
        boolean result = false;
        try {
            dbHelper = new DatabaseManager(getActivity().getApplicationContext());
            pCurrentList = RowParser.parseRows(
                    content, delimiters, DatabaseHelper.TOTAL_PIUTANG_COLUMNS);

            // Old totals are deleted before inserting, so the table holds only the latest fetch.
            // If nothing is inserted, the table stays empty and no date stamp is written.
            dbHelper.delete("tTotalPiutang", null, null);

            int rows = dbHelper.insertAll("tTotalPiutang", pCurrentList, DatabaseHelper.TOTAL_PIUTANG_COLUMNS);

            if (rows > 0  && rows == pCurrentList.size()) {
                result = true;
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            Log.e(logTag, "Please Try Again");
        }
        dbHelper.close();
        return result;
    }
    /**
     * Reads only the first tTotalPiutang row, whose five columns hold the amounts. In order,
     * kodeprod, prodname, startdate, enddate and discount feed amountNotYetDue, amount7DaysBefore,
     * amountDueToday, amountOverDue1to30 and amountOverDue30.
     */
    public void showTotalPiutang(){
        List<Map<String, String>> pCurrentList = new ArrayList<>();
        dbHelper = new DatabaseManager(getActivity().getApplicationContext());
        String query = "select * from tTotalPiutang";
        pCurrentList = dbHelper.queryToMaps(query);
        dbHelper.close();
        // With no cached row, nothing is rendered and no click listeners are attached.
        if(pCurrentList.size() > 0){
            Double total=0.0;
            // Each of the five values must parse as a double, or NumberFormatException escapes.
            // For example, 100, 50, 0, 25 and 0 sum to 175.0, which is formatted into totalFinal.
            total=Double.parseDouble(pCurrentList.get(0).get("kodeprod"))+Double.parseDouble(pCurrentList.get(0).get("prodname"))+
                    Double.parseDouble(pCurrentList.get(0).get("startdate"))+Double.parseDouble(pCurrentList.get(0).get("enddate"))+Double.parseDouble(pCurrentList.get(0).get("discount"));
            amountNotYetDue = String.valueOf(pCurrentList.get(0).get("kodeprod"));
            amount7DaysBefore = String.valueOf(pCurrentList.get(0).get("prodname"));
            amountDueToday = String.valueOf(pCurrentList.get(0).get("startdate"));
            amountOverDue1to30= String.valueOf(pCurrentList.get(0).get("enddate"));
            amountOverDue30= String.valueOf(pCurrentList.get(0).get("discount"));
            // formatValue declares ParseException. A failure skips the remaining text updates, but
            // the listeners below are still attached.
            try {
                totalFinal.setText(AppUtils.formatValue(String.valueOf(total)));
                total1.setText(AppUtils.formatValue(amountNotYetDue));
                total2.setText(AppUtils.formatValue(amount7DaysBefore));
                total3.setText(AppUtils.formatValue(amountDueToday));
                total4.setText(AppUtils.formatValue(amountOverDue1to30));
                total5.setText(AppUtils.formatValue(amountOverDue30));
            } catch (ParseException e) {
                e.printStackTrace();
            }


            btnNotYetDue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exact string "0" triggers the warning; a value such as "0.00" still
                    // opens the detail screen.
                    if(amountNotYetDue.equals("0")){
                        AppUtils.showMessage(getActivity(),"Warning", "Nilai Piutang Anda O");
                    }else{
                        Intent i = new Intent(getActivity().getApplicationContext(), Piutang_NotYetDue.class);
                        // The extra carries the string resource id as an int, not the label text.
                        i.putExtra("Status",R.string.lbl_piutang1);
                        startActivity(i);
                    }
                }
            });

            btn7DaysBefore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(amount7DaysBefore.equals("0")){
                        AppUtils.showMessage(getActivity(),"Warning", "Nilai Piutang Anda O");
                    }else{
                        Intent i = new Intent(getActivity().getApplicationContext(), Piutang_7DaysBeforeDueDate.class);
                        i.putExtra("Status",R.string.lbl_piutang2);
                        startActivity(i);
                    }

                }
            });

            btnDueToday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(amountDueToday.equals("0")){
                        AppUtils.showMessage(getActivity(),"Warning", "Nilai Piutang Anda O");
                    }else{
                        Intent i = new Intent(getActivity().getApplicationContext(), Piutang_DueDateToDay.class);
                        i.putExtra("Status",R.string.lbl_piutang3);
                        startActivity(i);
                    }
                }
            });

            btnOverDue1to30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(amountOverDue1to30.equals("0")){
                        AppUtils.showMessage(getActivity(),"Warning", "Nilai Piutang Anda O");
                    }else{
                        Intent i = new Intent(getActivity().getApplicationContext(), Piutang_OverDue1v30Days.class);
                        i.putExtra("Status",R.string.lbl_piutang4);
                        startActivity(i);
                    }
                }
            });

            btnOverDue30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(amountOverDue30.equals("0")){
                        AppUtils.showMessage(getActivity(),"Warning", "Nilai Piutang Anda O");
                    }else{
                        Intent i = new Intent(getActivity().getApplicationContext(), Piutang_OverDue30Days.class);
                        i.putExtra("Status",R.string.lbl_piutang5);
                        startActivity(i);
                    }
                }
            });
        }
    }
    /**
     * Builds the request from the base URL plus the customer number and org id as query
     * parameters, then starts the background task. The task is kept in a field so it can be
     * cancelled.
     */
    public void fetchPiutang(){
        piutangUrl = AppUtils.getBaseUrl(getActivity().getApplicationContext()) + "PRODGetPiutangEnc2.aspx?custno=" +
                AppUtils.getCustNo(getActivity().getApplicationContext()) +
                "&orgid=" + AppUtils.getOrgId(getActivity().getApplicationContext());
        fetchTask = new PiutangFetchTask();
        fetchTask.execute(piutangUrl);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.piutangactivitymospay, container, false);

        listContainer = (LinearLayout) view.findViewById(R.id.list_all_piutang);
        failedView = view.findViewById(R.id.lyt_gagal);
        progressView = view.findViewById(R.id.lyt_progress_bar);
        Button failedRetry = (Button) view.findViewById(R.id.failed_retry);

        emptyView = view.findViewById(R.id.lyt_data_kosong);

        // Initial state: totals visible, and the failure, progress and empty views hidden. The
        // fetch task toggles these later.
        listContainer.setVisibility(View.VISIBLE);
        failedView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        totalFinal = (TextView)view.findViewById(R.id.txt_totalpiutangfinal);
        total1 = (TextView)view.findViewById(R.id.txt_totalpiutang1);
        total2 = (TextView)view.findViewById(R.id.txt_totalpiutang2);
        total3 = (TextView)view.findViewById(R.id.txt_totalpiutang3);
        total4 = (TextView)view.findViewById(R.id.txt_totalpiutang4);
        total5 = (TextView)view.findViewById(R.id.txt_totalpiutang5);

        label1 = (TextView)view.findViewById(R.id.lbl_totalpiutang1);
        label2 = (TextView)view.findViewById(R.id.lbl_totalpiutang2);
        label3 = (TextView)view.findViewById(R.id.lbl_totalpiutang3);
        label4 = (TextView)view.findViewById(R.id.lbl_totalpiutang4);
        label5 = (TextView)view.findViewById(R.id.lbl_totalpiutang5);

        label1 = (TextView)view.findViewById(R.id.lbl_totalpiutang1);
        label2 = (TextView)view.findViewById(R.id.lbl_totalpiutang2);
        label3 = (TextView)view.findViewById(R.id.lbl_totalpiutang3);
        label4 = (TextView)view.findViewById(R.id.lbl_totalpiutang4);

        label1.setText(R.string.lbl_piutang1);
        label2.setText(R.string.lbl_piutang2);
        label3.setText(R.string.lbl_piutang3);
        label4.setText(R.string.lbl_piutang4);
        label5.setText(R.string.lbl_piutang5);

        // Layout rows 1 to 5 correspond in order to the five amounts and labels.
        btnNotYetDue = (LinearLayout) view.findViewById(R.id.btn_detai_total_piutang1);
        btn7DaysBefore = (LinearLayout) view.findViewById(R.id.btn_detai_total_piutang2);
        btnDueToday = (LinearLayout) view.findViewById(R.id.btn_detai_total_piutang3);
        btnOverDue1to30 = (LinearLayout) view.findViewById(R.id.btn_detai_total_piutang4);
        btnOverDue30 = (LinearLayout) view.findViewById(R.id.btn_detai_total_piutang5);

        // Without a connection, neither the cache nor the server is read, so the totals stay
        // blank.
        if (AppUtils.isConnected(getActivity().getApplicationContext())) {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            String stryear = String.valueOf(year);
            // Calendar.MONTH is zero-based, hence the +1, and the month is padded to two digits,
            // so index 2 becomes "03". The day is not padded. haveUpdatedResult builds its key the
            // same way, so the two keys match.
            String strmonth= String.valueOf(month+1);
            if (strmonth.length()<2) {
                strmonth = "0"+ strmonth;
            }
            String strday= String.valueOf(day);

            // Today's date key; totals are only refetched once per day
            String strSelected = stryear+strmonth+strday;
            List<Map<String, String>> pCurrentList = new ArrayList<>();
            dbHelper = new DatabaseManager(getActivity().getApplicationContext());
            // The key is built only from Calendar digits and concatenated into the SQL text.
            String query = "select * from tBidangUsaha Where GRUPLANG = '"+ strSelected +"' and NAMA_GRUPLANG = 'PRODGetPiutangEnc2.aspx'";
            pCurrentList = dbHelper.queryToMaps(query);
            dbHelper.close();

            // A matching row means a fetch already succeeded today, so the cached totals are shown
            // without a request.
            if(pCurrentList.size() > 0){
                showTotalPiutang();
            }else {
                fetchPiutang();
            }
        }else {
            AppUtils.showMessage(getActivity().getApplicationContext(), "Warning", "Please check your connection");
        }

        return view;
    }

    private class PiutangFetchTask extends AsyncTask<String, Void, String> {

        /**
         * Fetches and decrypts on the worker thread, passing the customer number as the key
         * argument. If decryption throws, "" is returned, which onPostExecute treats as a failure.
         */
        @Override
        protected String doInBackground(String... params) {
            String result = HttpFetcher.fetch(params[0]);
            String decrypt = "";
            try {
                decrypt = AppUtils.decrypt(result, AppUtils.getCustNo(getActivity()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return decrypt;
        }

        @Override
        protected void onPreExecute() {
            // Hides the totals behind the progress view until a result arrives.
            progressView.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(String content) {
            super.onPostExecute(content);
            try {
                // A null or empty body, or any body containing "error", shows the empty view and a
                // retry toast. The cached table and date stamp stay untouched.
                if (TextUtils.isEmpty(content) || content.contains("error")) {
                    emptyView.setVisibility(View.VISIBLE);
                    listContainer.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                return;
            }
            emptyView.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);

            // Storing, stamping and rendering all run here on the main thread.
            haveUpdatedResult(content);
        }
    }
    /**
     * Continues only when storeTotalPiutang succeeds. It rebuilds today's date key and writes it
     * as GRUPLANG on the tBidangUsaha row named PRODGetPiutangEnc2.aspx, the row onCreateView
     * looks up next time.
     */
    boolean haveUpdatedResult(String content) {
        boolean result = false;
        if (storeTotalPiutang(content)) {

            final Calendar p = Calendar.getInstance();
            year = p.get(Calendar.YEAR);
            month = p.get(Calendar.MONTH);
            day = p.get(Calendar.DAY_OF_MONTH);
            String stryearD = String.valueOf(year);
            String strmonthD= String.valueOf(month+1);
            if (strmonthD.length()<2) {
                strmonthD = "0"+ strmonthD;
            }
            String strdayD = String.valueOf(day);
            String strSelectedD = stryearD+strmonthD+strdayD;

            ContentValues values = new ContentValues();
            List<Map<String, String>> pCurrentListD = new ArrayList<>();
            dbHelper = new DatabaseManager(getActivity().getApplicationContext());
            String query = "select * from tBidangUsaha Where NAMA_GRUPLANG = 'PRODGetPiutangEnc2.aspx'";
            pCurrentListD = dbHelper.queryToMaps(query);
            int rows = pCurrentListD.size();

            // Remember the date of the last successful fetch
            values.put("GRUPLANG",strSelectedD);
            // Updates the marker row when it exists. Otherwise the row is inserted with its name,
            // so later lookups by NAMA_GRUPLANG find it.
            if (rows > 0) {
                dbHelper.update("tBidangUsaha", values,
                        "NAMA_GRUPLANG = 'PRODGetPiutangEnc2.aspx'", null);
            } else {
                values.put("NAMA_GRUPLANG","PRODGetPiutangEnc2.aspx");
                dbHelper.insert("tBidangUsaha",values);
            }
            dbHelper.close();
            // Renders from the table just written, not from the parsed list.
            showTotalPiutang();
        }
        return result;
    }
}
