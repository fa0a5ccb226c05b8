/*
 * Shows the user's point balance (from the "point" extra) and lets them submit a request to redeem
 * points. On start it fetches point options from the server, stores them in the local table
 * tBilltoShipto (replacing its contents), and then either shows a picker button (several rows) or
 * a fixed option panel (one row). The point button's text is the shared state: a list pick writes
 * it, and Save parses it as the amount and checks it against the balance. Once the name, amount
 * and phone checks pass, a second request sends the redemption, and a success dialog closes the
 * activity.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AmbilPointActivity extends AppCompatActivity implements OnClickListener {
    /**
     * Static, so every instance shares it. showProgressDialog replaces it on each call, and the
     * list task's onPostExecute dismisses whatever it refers to at that moment.
     */
    public static Dialog progressDialog;
    TextView pharmacyNameView;
    private Button pointButton;
    private EditText phoneInput, pickerNameInput;
    private ProgressDialog submitProgress;
    private TextView totalPointView, usernameCaptionView, custnoCaptionView;
    /**
     * Raw text of the "point" extra. It is shown as-is and only parsed (after trim) when Save is
     * pressed.
     */
    private String totalPoint;
    /**
     * Set when an item is picked in the list dialog, alongside the button text.
     */
    private String selectedUsername;
    private SubmitPointTask submitTask;
    private LoadPointListTask pointListTask;
    private Toolbar toolbar;
    private RelativeLayout pointOptionsLayout;
    /**
     * Reassigned to a new DatabaseManager for each use and closed right after, so no connection
     * stays open between calls.
     */
    private DatabaseManager db;

    /**
     * Only starts the download. The response is parsed and stored later, on the UI thread, in
     * LoadPointListTask.onPostExecute.
     */
    private void fetchPointList() {

        String uri = AppUtils.getBaseUrl(getApplicationContext()) + "ProdGetListPoint.aspx";

        pointListTask = new LoadPointListTask();
        pointListTask.execute(new String[]{uri});

    }

    /**
     * Replaces the whole table with the parsed response and reports success only if every parsed
     * row was inserted. Example: 3 parsed rows with insertAll returning 3 gives true; returning 2
     * gives false, with those rows kept. A StringIndexOutOfBoundsException from parsing is caught,
     * skips the delete and returns false.
     */
    private boolean saveBillToShipto(String result) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // Delimiters used by the server response
        final String[] delims = {"~W`", "~E`"};
        final boolean[] success = {false};

        try {

            db = new DatabaseManager(getApplicationContext());
            list = RowParser.parseRows(result, delims, DatabaseHelper.BILLTO_SHIPTO_COLUMNS);
            // A null where clause deletes every row, so the table holds only the latest response.
            db.delete("tBilltoShipto", null, null);
            int rows = db.insertAll("tBilltoShipto", list, DatabaseHelper.BILLTO_SHIPTO_COLUMNS);

            // The rows > 0 part makes an empty response fail even though 0 equals the list size.
            if (rows > 0 && rows == list.size()) {
                success[0] = true;

            }

        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // Reached after the catch as well, since the catch does not return.
        db.close();

        return success[0];
    }

    /**
     * Does nothing for an empty list. Otherwise it shows each row's key1 and key2 values in a
     * non-cancelable list, and tag selects what a pick does.
     */
    private void showPointListDialog(final List<Map<String, String>> list, String caption, final int tag, final String key1, final String key2) {
        if (list.size() > 0) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_list);
            // Back does not close it; only Cancel or picking a row does.
            dialog.setCancelable(false);

            final TextView txtTitle = (TextView) dialog.findViewById(R.id.txtDropdownTitle);
            final ListView lstPoint = (ListView) dialog.findViewById(R.id.lstDropdown);
            final Button btnCancelPoint = (Button) dialog.findViewById(R.id.btnCancel);
            btnCancelPoint.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });

            String keys[] = {key1, key2};
            // Matched by position: key1 fills txtCaption and key2 fills txtCaption2 in each row.
            int id[] = {R.id.txtCaption, R.id.txtCaption2};
            txtTitle.setText(caption);
            SimpleAdapter adapterCity = new SimpleAdapter(getApplicationContext(), list, R.layout.row_spinner, keys, id);
            lstPoint.setAdapter(adapterCity);


            lstPoint.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
                    HashMap<String, String> selected = new HashMap<String, String>();
                    // The adapter's items are the maps from list, so the cast matches what was
                    // passed in.
                    Map<String, String> item = (Map<String, String>) adapter.getItemAtPosition(position);
                    List<Map<String, String>> list1 = new ArrayList<Map<String, String>>();


                    // Only the point button's tag is handled. The picked row's username becomes
                    // the button text, which Save parses as the amount and submitAmbilPoint sends
                    // as ambil.
                    if (tag == R.id.edtJumlahPoint) {
                        selectedUsername = item.get("username").toString();
                        pointButton.setText(item.get("username").toString());
                    }
                    dialog.dismiss();

                }
            });

            dialog.show();
        }
    }

    /**
     * Builds a fresh dialog on every call with a transparent window background and the caption in
     * txtProgressBarMessage.
     */
    private void showProgressDialog(String caption) {
        progressDialog = new Dialog(AmbilPointActivity.this);
        progressDialog.setContentView(R.layout.dialogbox_progress);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView txtProgressBarTitle = (TextView) progressDialog.findViewById(R.id.txtProgressBarMessage);
        txtProgressBarTitle.setText(caption);
        progressDialog.show();

    }

    /**
     * Downloads the point list off the UI thread, then validates and stores it on the UI thread.
     */
    private class LoadPointListTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... uri) {
            String responseString = null;
            responseString = HttpFetcher.fetch(uri[0]);
            return responseString;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is up during the fetch.
            showProgressDialog("Please wait...");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // TextUtils.isEmpty also treats null as empty. The throw sends control to the
                // catch, which shows the toast, then a Warning alert, and returns before anything
                // is saved.
                if (TextUtils.isEmpty(result) || result.contains("error")) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    throw new NullPointerException("Please Try Again");
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                progressDialog.dismiss();
                AppUtils.showAlert(AmbilPointActivity.this, "Warning", "Please Try Again");
                return;
            }

            progressDialog.dismiss();
            // If storing fails, neither the button nor the option panel is made visible, so no
            // option can be chosen.
            if (saveBillToShipto(result)) {
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                db = new DatabaseManager(getApplicationContext());
                String query = " select * from tBilltoShipto";
                list = db.queryToMaps(query);

                db.close();
                // With several rows, the button shows the "Pilih Point" prompt. Save rejects that
                // text as non-numeric until a row is picked.
                if (list.size() > 1) {
                    pointButton.setText("Pilih Point");
                    pointButton.setVisibility(View.VISIBLE);

                } else {
                    // The one option's amount and label; the amount is also what Simpan checks.
                    usernameCaptionView.setText(list.get(0).get("username"));
                    // This branch only runs with exactly one row, because saveBillToShipto returns
                    // true only when at least one row was inserted. The button text is also set
                    // here even though the button stays hidden.
                    custnoCaptionView.setText(list.get(0).get("custno"));
                    pointButton.setText(list.get(0).get("username"));
                    pointOptionsLayout.setVisibility(View.VISIBLE);
                }

            }
        }
    }


    /**
     * Reads the table again to choose where the amount comes from: the button text with several
     * rows, or the single row's caption with one row. With no rows it shows the DATA NOT FOUND
     * alert and point stays null.
     */
    public void submitAmbilPoint() {
        String pickerName = pickerNameInput.getText().toString();
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        String point = null;

        db = new DatabaseManager(getApplicationContext());
        list = db.queryToMaps("select * from tBilltoShipto order by username asc");
        db.close();

        if (list.size() > 1) {
            point = pointButton.getText().toString();

        } else if (list.size() == 1) {
            point = usernameCaptionView.getText().toString();

        } else {
            AppUtils.showAlert(this, "WARNING", "DATA NOT FOUND");
        }

        String phoneNumber = phoneInput.getText().toString();
        // These four values come from stored app settings through AppUtils, not from this screen.
        String org = AppUtils.getOrgId(getApplicationContext());
        String shipto = AppUtils.getShipTo(getApplicationContext());
        String userId = AppUtils.getUsername(getApplicationContext());
        String custNumb = AppUtils.getCustNumber(getApplicationContext());


        // userId and shipto go through encodeParam, while the other values go through escapeParam.
        // Every parameter is joined straight into the query string; vstatus " N " is written
        // encoded, as a URL can't hold the spaces.
        String uri = AppUtils.getBaseUrl(getApplicationContext()) + "PRODSetAmbilPoint.aspx?" +
                "username=" + AppUtils.encodeParam(userId) + "" +
                "&shipto=" + AppUtils.encodeParam(shipto) + "" +
                "&custnumb=" + AppUtils.escapeParam(custNumb) + "" +
                "&orgid=" + AppUtils.escapeParam(org) + "" +
                "&namapengambil=" + AppUtils.escapeParam(pickerName) + "" +
                "&notelp=" + AppUtils.escapeParam(phoneNumber) + "" +
                "&ambil=" + AppUtils.escapeParam(point) + "" +
                "&vstatus=%20N%20";

        // The response is handled in SubmitPointTask.onPostExecute.
        submitTask = new SubmitPointTask();
        submitTask.execute(new String[]{uri});

    }

    /**
     * Sends the redemption request in the background and shows a ProgressDialog that is kept
     * separate from the static dialog used while loading.
     */
    private class SubmitPointTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... uri) {
            String responseString = null;
            responseString = HttpFetcher.fetch(uri[0]);
            return responseString;
        }

        @Override
        protected void onPreExecute() {
            submitProgress = new ProgressDialog(AmbilPointActivity.this);
            submitProgress.setMessage("Please wait...");
            submitProgress.setCancelable(false);
            submitProgress.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // A response counts as failed when it is empty or contains "eror". Any other text
                // is treated as success.
                if (TextUtils.isEmpty(result) || result.contains("eror")) {
                    // Guarded with isShowing so dismiss only runs on a dialog that is still
                    // visible.
                    if (submitProgress.isShowing()) {
                        submitProgress.dismiss();
                    }

                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    throw new NullPointerException("Please Try Again");
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                if (submitProgress.isShowing()) {
                    submitProgress.dismiss();
                }
                AppUtils.showAlert(AmbilPointActivity.this, "Warning", "Gagal Ambil Point");
                return;
            }

            if (submitProgress.isShowing()) {
                submitProgress.dismiss();
            }

            Toast.makeText(getApplicationContext(), "Pulsa anda akan bertambah dalam 1 x 24 jam kerja, Jika tidak masuk silahkan hubungi kami di" + " " + AppUtils.CONTACT_INFO, Toast.LENGTH_SHORT).show();

            AlertDialog.Builder builder = new AlertDialog.Builder(AmbilPointActivity.this);
            builder.setMessage("Pulsa anda akan bertambah dalam 1 x 24 hari kerja, Jika tidak masuk silahkan hubungi kami di" + " " + AppUtils.CONTACT_INFO);
            builder.setCancelable(false);
            // The dialog cannot be cancelled, so OK is the only way out, and it closes the
            // activity.
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    finish();
                }
            });
            builder.show();
        }

    }

    @Override
    public void onClick(View v) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // Only the point button registers this listener. The list is reloaded sorted by username
        // and shown in the picker, or an alert appears if the table is empty.
        if (v.getId() == R.id.edtJumlahPoint) {
            db = new DatabaseManager(getApplicationContext());
            String query = "select * from tBilltoShipto order by username asc";
            list = db.queryToMaps(query);
            db.close();

            if (list.size() > 0) {
                showPointListDialog(list, "List Point", R.id.edtJumlahPoint, "username", "custno");
            } else {
                AppUtils.showAlert(this, "WARNING", "DATA NOT FOUND");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate so that secondary dex classes are available for the rest
        // of startup.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ambil_point);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Ambil Point");

        Bundle extras = getIntent().getExtras();
        // getExtras() must not return null here, or this line throws.
        totalPoint = extras.getString("point");
        totalPointView = (TextView) findViewById(R.id.txt_total_point);
        // The string concatenation turns a missing extra into the text "null".
        totalPointView.setText("" + totalPoint);


        pickerNameInput = (EditText) findViewById(R.id.edtNamaPengambil);
        pharmacyNameView = (TextView) findViewById(R.id.txtNamaApotik);
        pointButton = (Button) findViewById(R.id.edtJumlahPoint);
        pointOptionsLayout = (RelativeLayout) findViewById(R.id.LPilihanPoint);
        usernameCaptionView = (TextView) findViewById(R.id.txtCaption);
        custnoCaptionView = (TextView) findViewById(R.id.txtCaption2);
        // Both stay hidden until the list response decides which one to show.
        pointOptionsLayout.setVisibility(View.GONE);
        pointButton.setVisibility(View.GONE);
        phoneInput = (EditText) findViewById(R.id.edtNoTelp);

        Button btnSave = (Button) findViewById(R.id.btnProfilPassSave);
        Button btnCancel = (Button) findViewById(R.id.btnProfilPassCancel);

        pharmacyNameView.setText(AppUtils.getPharmacyName(getApplicationContext()));
        pointButton.setOnClickListener(this);

        // Without a connection, only the alert appears and no point option ever becomes visible.
        if (AppUtils.isConnected(getApplicationContext())) {
            fetchPointList();
        } else {
            AppUtils.showAlert(AmbilPointActivity.this, "Information", "Please check your connection");
        }

        btnSave.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                String phone = phoneInput.getText().toString();
                // The button text is used as the requested amount.
                String totalPoinApos = pointButton.getText().toString();
                String Namapengambil = pickerNameInput.getText().toString();
                // Parses the balance passed in the "point" extra and the current button text as
                // whole numbers. A null extra throws here, and non-numeric text (such as the "Pilih
                // Point" caption before a choice is made) shows a message before any field is
                // checked.
                Integer totalPointAmbil;
                Integer TotalPointAmbilApos;
                try {
                    totalPointAmbil = Integer.parseInt(totalPoint.trim());
                    TotalPointAmbilApos = Integer.valueOf(totalPoinApos);
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), "Silakan Pilih Point", Toast.LENGTH_LONG).show();
                    return;
                }


                // Checks run in order (name, amount, phone) and stop at the first failure. The
                // name must be 3 to 50 characters inclusive: "Al" fails, "Ali" passes.
                if (Namapengambil.isEmpty() || Namapengambil.length() < 3 || Namapengambil.length() > 50) {
                    pickerNameInput.requestFocus();
                    pickerNameInput.setError("Inputan Harus Lebih Besar 3 Dan Kurang Dari 50 Karater!");
                } else if (TotalPointAmbilApos > totalPointAmbil) {
                    Toast.makeText(getApplicationContext(), "Point Anda Tidak Cukup", Toast.LENGTH_LONG).show();
                    return;
                } else if (phone.isEmpty() || phone.length() < 5 || phone.length() > 13) {
                    phoneInput.requestFocus();
                    phoneInput.setError("Inputan Harus Lebih Besar 5 Dan Kurang Dari 13 Karater");
                } else if (!Patterns.PHONE.matcher(phone).matches()) {
                    Toast.makeText(getApplicationContext(), "Please enter your Phone!", Toast.LENGTH_LONG).show();
                    phoneInput.requestFocus();
                    phoneInput.setError("Please enter your Phone!");
                } else {
                    // Reached only when every check above has passed.
                    submitAmbilPoint();
                }
            }
        });

        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the inputs, then closes without sending anything.
                pickerNameInput.setText(null);
                pointButton.setText(null);
                phoneInput.setText(null);
                finish();

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so all menu selections count as handled; only Home closes
        // the screen.
        return true;
    }
}
