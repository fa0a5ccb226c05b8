/*
 * Shows one sales order's delivery status and item lines, and lets the user rate the delivery
 * driver. onCreate reads SO, PO and SHIP_ID from the intent extras and fills the header from the
 * stored tOrderStatus row. When online, it then fetches the item lines over HTTP on a background
 * task. The response is split into rows, replaces the whole tOrderStatusDetail table, and only
 * when every parsed row was inserted is that table read back into the list behind the horizontal
 * RecyclerView. Each storage method creates and closes its own DatabaseManager, so no connection
 * stays open between calls.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.adapter.OrderDetailAdapter;
import e_mart.enseval.e_martenseval_prod_v2.model.OrderDetailItem;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatusOrderDetailActivity extends AppCompatActivity {

    /**
     * Order keys set once in onCreate from the intent; used in the local queries, the request URL
     * and the survey submission.
     */
    private String soNumber, poNumber, shipId;
    private Dialog surveyDialog;
    private OrderDetailAdapter itemAdapter;
    /**
     * Kept so onDestroy can cancel a request still running.
     */
    private FetchStatusTask fetchTask;
    /**
     * Created by showProgress in onPreExecute, which runs before onPostExecute reads it.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds only the most recent manager; every method that touches storage assigns a new one and
     * closes it before returning.
     */
    private DatabaseManager dbHelper;
    Button ratingButton, detailButton;
    private TextView orderNumberView;
    private TextView etaView;
    private TextView customerNameView;
    private TextView salespersonView;
    private TextView invoiceNumberView;
    private TextView deliveryNoteView;
    private TextView driverNameView;
    private TextView vehicleDepartView;
    private TextView receivedByView;
    private TextView orderNumberCopyView;
    private TextView orderDateView;
    private TextView customerPoView;
    private TextView customerPoRefView;
    private TextView itemCountView;
    private RecyclerView itemsRecycler;
    /**
     * Given to itemAdapter in onCreate and only ever appended to by loadOrderDetails; nothing here
     * clears it.
     */
    private List<OrderDetailItem> orderDetails = new ArrayList<>();

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        // Null passes through, so concatenating it puts the text null inside the quotes; for
        // example O'Brien becomes O''Brien.
        return value == null ? null : value.replace("'", "''");
    }

    private void fetchStatusFromServer(String soNumber, String poNumber, String shipId) {
        // Base URL from AppUtils, to which the page name and query string are appended.
        String idUser = AppUtils.getBaseUrl(this.getApplicationContext());
        // Only the PO number is passed through encodeValue; ship id and SO number go into the
        // query string as they are.
        String viewUrl = idUser+"PRODStatusOrderDetail1.aspx?shipid="+shipId+"&so="+soNumber+"&po="+AppUtils.encodeValue(poNumber);
        // A fresh task per call, since an AsyncTask instance can be executed only once.
        fetchTask = new FetchStatusTask();
        fetchTask.execute(viewUrl);
    }

    /**
     * Fills the header views from the first tOrderStatus row matching both order and PO number;
     * with no match the views keep whatever text the layout gave them.
     */
    private void loadOrderStatus(){
        dbHelper = new DatabaseManager(this.getApplicationContext());
        String viewSQL = "select * from tOrderStatus Where order_number = '"+escapeSql(soNumber)+"' and customer_po_number = '"+escapeSql(poNumber)+"' ";

        List<Map<String, String>> result = dbHelper.queryToMaps(viewSQL);
        // The rows are already copied into maps, so the manager can be closed before the views are
        // filled.
        dbHelper.close();

        if(result.size()>0){

            orderNumberView.setText(result.get(0).get("order_number"));
            etaView.setText(result.get(0).get("Perkiraan_Barang_Sampai"));
            customerNameView.setText(result.get(0).get("cust_account_name"));
            salespersonView.setText(result.get(0).get("salesperson"));
            invoiceNumberView.setText(result.get(0).get("nomor_faktur"));
            deliveryNoteView.setText(result.get(0).get("nomor_surat_jalan"));
            driverNameView.setText(result.get(0).get("nama_pengemudi"));
            vehicleDepartView.setText(result.get(0).get("kendaraan_berangkat"));
            receivedByView.setText(result.get(0).get("barang_diterima_konsumen"));
            // The same order_number is shown a second time in another part of the layout.
            orderNumberCopyView.setText(result.get(0).get("order_number"));
            orderDateView.setText(result.get(0).get("order_date"));
            customerPoView.setText(result.get(0).get("customer_po_number"));
            customerPoRefView.setText(result.get(0).get("customer_po_number_ref"));

        }
    }

    /**
     * Reads every row of tOrderStatusDetail with no filter, relying on saveOrderDetails having
     * just replaced the table with this order's lines.
     */
    private void loadOrderDetails(){
        dbHelper = new DatabaseManager(this.getApplicationContext());
        String viewSQL = "select * from tOrderStatusDetail";

        List<Map<String, String>> result = dbHelper.queryToMaps(viewSQL);
        dbHelper.close();

        if (result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {

                // Rows are appended to the existing list, so a second call would show each item
                // twice.
                orderDetails.add(new OrderDetailItem(
                    result.get(i).get("id"),
                    result.get(i).get("KODE_ITEM"),
                    result.get(i).get("NAMA_ITEM"),
                    result.get(i).get("SATUAN"),
                    result.get(i).get("QTY_PESAN"),
                    result.get(i).get("QTY_DIKIRIM"),
                    result.get(i).get("QTY_FAKTUR")
                ));
                // The adapter is notified once per row, inside the loop, rather than once at the
                // end.
                itemAdapter.notifyDataSetChanged();

            }
            // With zero rows this is skipped and the count view keeps its earlier text.
            itemCountView.setText(""+result.size());
        }
    }

    /**
     * Returns true only when at least one row was inserted and the insert count equals the parsed
     * count; a response that parses to no rows returns false after emptying the table.
     */
    private boolean saveOrderDetails(String rawResponse){
        List<Map<String, String>> list = new ArrayList<>();
        String delimiter = "~!`";
        String delimiter1 = "~@`";
        String delimiter2 = "~#`";
        String delimiter3 = "~$`";
        String delimiter4 = "~%`";
        String delimiter5 = "~^`";
        String delimiter6 = "~&`";
        String delimiter7 = "~*`";
        String delimiter8 = "~(`";
        String delimiter9 = "~)`";
        String delimiter10 = "~[`";
        String delimiter11 = "~]`";
        // These twelve separators are handed to RowParser.parseRows in this order, together with
        // the column list.
        String[] separators = new String[] {delimiter, delimiter1, delimiter2, delimiter3, delimiter4, delimiter5, delimiter6, delimiter7, delimiter8, delimiter9, delimiter10, delimiter11};

        boolean result = false;
        try {
            dbHelper = new DatabaseManager(this.getApplicationContext());
            String table = "tOrderStatusDetail";
            String[] cols = DatabaseHelper.ORDER_STATUS_DETAIL_COLUMNS;
            List<Map<String, String>> rowList = RowParser.parseRows(rawResponse, separators, cols);
            // The delete comes after parsing, so a response that makes parseRows throw leaves the
            // previous rows in place.
            dbHelper.delete(table, null, null);
            int inserted = dbHelper.insertAll(table, rowList, cols);
            if (inserted > 0 && inserted == rowList.size()) {
                result = true;
            }
        } catch (StringIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }

        // Closed outside the try so it also runs after the caught exception.
        dbHelper.close();

        return result;
    }

    /**
     * The parameter is what gets submitted, while the query below uses the field; onCreate passes
     * the field, so both hold the same order number.
     */
    private void showSurveyDialog(String soNumber){
        surveyDialog = new Dialog(this);
        surveyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        surveyDialog.setContentView(R.layout.dialogbox_survey_driver);
        // Not cancelable, so only the Cancel and Submit buttons close it.
        surveyDialog.setCancelable(false);
        WindowManager.LayoutParams params = surveyDialog.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        surveyDialog.getWindow().setAttributes(params);

        dbHelper = new DatabaseManager(this.getApplicationContext());
        String viewSQL = "select * from tOrderStatus Where order_number = '"+escapeSql(this.soNumber)+"' and customer_po_number = '"+escapeSql(poNumber)+"' ";

        List<Map<String, String>> result = dbHelper.queryToMaps(viewSQL);
        dbHelper.close();

        if(result.size()>0){
            TextView nodriver = surveyDialog.findViewById(R.id.txtNameDriver);
            TextView txtSJ = surveyDialog.findViewById(R.id.txtNoSJ);

            // An empty delivery note number is replaced by the lbl_sj_kosong string.
            txtSJ.setText(result.get(0).get("nomor_surat_jalan")
                    .equals("") ? getString(R.string.lbl_sj_kosong) :
                    result.get(0).get("nomor_surat_jalan"));
            nodriver.setText(result.get(0).get("nama_pengemudi"));
        }

        final RatingBar ratingBar = surveyDialog.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                TextView txt_rating = surveyDialog.findViewById(R.id.txt_rating);
                // Bands by the raw rating: below 2, below 3, below 4, below 5, else the top band;
                // for example 3.5 shows "Cukup Puas (3.5)".
                txt_rating.setText(rating < 2.0f ? "Sangat Tidak Puas ("+rating+")":
                        rating < 3.0f ? "Tidak Puas ("+rating+")":
                        rating < 4.0f ? "Cukup Puas ("+rating+")":
                        rating < 5.0f ? "Puas ("+rating+")":
                        "Sangat Puas ("+rating+")");
            }
        });

        final EditText edt_komentar = surveyDialog.findViewById(R.id.edt_komentar);
        Button btn_cancel = surveyDialog.findViewById(R.id.btnCancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                surveyDialog.dismiss();
            }
        });

        Button btn_ok = surveyDialog.findViewById(R.id.btnSubmit);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = edt_komentar.getText().toString().trim();
                // Halves the bar's progress with integer division and bands the result like the
                // live label; progress 7 gives 3, so the label is "Cukup Puas " and the submitted
                // score is "3".
                String rate = ratingBar.getProgress()/2 < 2 ? "Sangat Tidak Puas ":
                        ratingBar.getProgress()/2 < 3 ? "Tidak Puas ":
                                ratingBar.getProgress()/2 < 4 ? "Cukup Puas ":
                                        ratingBar.getProgress()/2 < 5 ? "Puas ":
                                                "Sangat Puas ";

                // A trimmed comment over 200 characters leaves the dialog open and submits
                // nothing, with no message shown.
                if(comment.length()<=200) {
                    AppUtils.submitSurvey(StatusOrderDetailActivity.this.getApplicationContext(),
                            soNumber,
                            AppUtils.getUserId(StatusOrderDetailActivity.this.getApplicationContext()),
                            String.valueOf(ratingBar.getProgress() / 2),
                            comment,
                            rate,
                            "Enseval"
                    );

                    surveyDialog.dismiss();
                }
            }
        });

        surveyDialog.show();
    }

    /**
     * doInBackground runs the HTTP fetch off the UI thread; onPreExecute and onPostExecute run on
     * the UI thread around it.
     */
    private class FetchStatusTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            return HttpFetcher.fetch(url[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try{
                // A null or empty body, or one containing "error" anywhere, counts as failure; the
                // thrown exception routes into the catch, so the toast and the warning dialog both
                // appear.
                if(TextUtils.isEmpty(result) || result.contains("error")){
                    if(progressDialog.isShowing()){progressDialog.dismiss();}
                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    throw new NullPointerException("Please Try Again");
                }
            }catch(NullPointerException e){
                e.printStackTrace();
                if(progressDialog.isShowing()){progressDialog.dismiss();}
                AppUtils.showMessage(StatusOrderDetailActivity.this,"Warning","Please Try Again");
                // Returning here skips saving, so the stored item lines from an earlier fetch stay
                // untouched.
                return;
            }

            // Reached only on a response that passed the check; the dialog is closed before
            // parsing and storing.
            if(progressDialog.isShowing()){progressDialog.dismiss();}

            // The list is reloaded only if every parsed row was stored; otherwise an information
            // message is shown and the list is left as it was.
            if(saveOrderDetails(result)){
                loadOrderDetails();
            }else{
                AppUtils.showMessage(StatusOrderDetailActivity.this,"Information","Please Try Again");
            }

        }

        @Override
        protected void onPreExecute(){
            showProgress("Please wait...");
        }
    }

    /**
     * Makes a new non-cancelable dialog on every call and replaces the field, so only the latest
     * dialog can be dismissed through it.
     */
    private void showProgress(String message){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Installed before super.onCreate, so it runs before any other setup in this activity.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statusorderdetailviewactivity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Status Order Detail");

        orderNumberView = (TextView) findViewById(R.id.ttpo1);
        etaView = (TextView) findViewById(R.id.ttpo2);
        customerNameView = (TextView) findViewById(R.id.ttpo3);
        salespersonView = (TextView) findViewById(R.id.ttpo4);
        invoiceNumberView = (TextView) findViewById(R.id.ttpo5);
        deliveryNoteView = (TextView) findViewById(R.id.ttpo6);
        driverNameView = (TextView) findViewById(R.id.ttpo7);
        vehicleDepartView = (TextView) findViewById(R.id.ttpo8);
        receivedByView = (TextView) findViewById(R.id.ttpo9);
        orderNumberCopyView = (TextView) findViewById(R.id.ttpo10);
        orderDateView = (TextView) findViewById(R.id.ttpo11);
        customerPoView = (TextView) findViewById(R.id.ttpo12);
        customerPoRefView = (TextView) findViewById(R.id.ttpo12ref);
        itemCountView = (TextView) findViewById(R.id.ttpo_pesanan);
        ratingButton = (Button) findViewById(R.id.btnRating);
        detailButton = (Button) findViewById(R.id.btnDetailSO);
        itemsRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        itemAdapter = new OrderDetailAdapter(orderDetails);
        // Items scroll sideways.
        itemsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        itemsRecycler.setHasFixedSize(true);
        itemsRecycler.setItemAnimator(new DefaultItemAnimator());
        itemsRecycler.setAdapter(itemAdapter);
        // The launching intent must carry extras; a missing key leaves the matching field null.
        soNumber = getIntent().getExtras().getString("SO");
        poNumber = getIntent().getExtras().getString("PO");
        shipId = getIntent().getExtras().getString("SHIP_ID");

        ratingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSurveyDialog(soNumber);
            }
        });

        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the line view with SO and PO only; the ship id is not passed on.
                Intent inetent = new Intent(StatusOrderDetailActivity.this, LineSOActivity.class);
                inetent.putExtra("SO",soNumber);
                inetent.putExtra("PO",poNumber);
                startActivity(inetent);
            }
        });

        // The header comes from local storage first, so cached status is shown even when offline
        // or before the fetch returns.
        loadOrderStatus();

        if(AppUtils.isOnline(this.getApplicationContext())){
            fetchStatusFromServer(soNumber, poNumber, shipId);
        }else{
            AppUtils.showMessage(StatusOrderDetailActivity.this,"Warning","Please check your connection");
        }

    }

    @Override
    protected void onDestroy() {
        // cancel(true) asks for the worker thread to be interrupted; a cancelled AsyncTask does
        // not call onPostExecute.
        if (fetchTask != null) { fetchTask.cancel(true); }
        if (progressDialog != null && progressDialog.isShowing()) { progressDialog.dismiss(); }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the activity; true is returned for every item, so all menu
        // selections count as handled here.
        if(item.getItemId() == android.R.id.home){
            StatusOrderDetailActivity.this.finish();
        }
        return true;
    }
}
