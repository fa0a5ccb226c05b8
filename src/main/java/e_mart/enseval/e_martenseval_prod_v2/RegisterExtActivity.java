/*
 * Runs a registration form split across two panels that share one activity. The first panel takes
 * business details plus a province, city and district picked in dialogs; those picks come back
 * through SessionPrefs, and a runnable copies them into the form every 500 ms. The first panel's
 * next button validates the input and POSTs JSON to a subdistributor endpoint. A "0000" reply
 * lists distributors in a dialog, and submitting that dialog posts again; on "0000" it reveals the
 * account panel with the returned customer id. The account panel validates user fields and then
 * runs VerifyTask, which stores verification rows in table tRegVerifikasi and, when nothing is
 * flagged "False", runs RegisterTask to submit the registration and open FinishRegisterActivity.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import e_mart.enseval.e_martenseval_prod_v2.adapter.DistrictAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;
import e_mart.enseval.e_martenseval_prod_v2.data.SessionPrefs;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.dialog.BusinessFieldDialog;
import e_mart.enseval.e_martenseval_prod_v2.dialog.CityDialog;
import e_mart.enseval.e_martenseval_prod_v2.dialog.DistrictDialog;
import e_mart.enseval.e_martenseval_prod_v2.dialog.ProvinceDialog;
import e_mart.enseval.e_martenseval_prod_v2.model.BranchRegion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that a single switch in onClick handles every button that
 * onCreate registers with this activity as listener; the birth date button is the one exception
 * and gets its own listener in bindBirthDatePicker.
 */
public class RegisterExtActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Relative service paths appended to AppUtils.getBaseUrl: the first is posted by the first
     * panel's next button, the second by the submit button of the distributor dialog.
     */
    private static final String REG_SUBDIST_VERIF_URL_SVC = "External/api/subdist/insertSubdist";
    private static final String FINALREG_SVC = "External/api/subdist/InsertCustSubdist";
    /**
     * layout2 is the business panel shown first; layout3 is the account panel, made visible only
     * after the distributor submission returns "0000".
     */
    LinearLayout layout2, layout3;
    EditText edt_nama_usaha,edt_alamat_manual,edt_npwp,edt_pemilik;
    EditText edt_kodepajak;
    /**
     * A TextView rather than an EditText: tapping it opens MapsActivityReg, and its text is
     * overwritten on every poll with the location held in SessionPrefs.
     */
    TextView edt_alamat;
    EditText input_kode_pos;
    Button btn_provinsi, btn_kota, btn_kecamatan;
    private Button txt_tgllahir;
    /**
     * Ids of the chosen region levels, refreshed from SessionPrefs by the polling runnable; an
     * empty string means not chosen yet, which blocks the city and district dialogs and the first
     * panel's next step.
     */
    String province = "";
    String regency = "";
    String district = "";
    RadioGroup rgp;
    RadioButton rd1, rd2;
    /**
     * Holds "P" when rd1 is checked and "W" when rd2 is checked; it is sent unchanged as the
     * vjeniskelamin query parameter in submitRegistration.
     */
    String gender;

    //layout register
    Button btn_bidangusaha, btn_copy;
    Button btn_next_l3, btn_next_l2, btn_back_l2, btn_back_l3;
    /**
     * 1 while the business panel is showing, 2 after a successful distributor submission; the back
     * button on the account panel only acts when this is 2.
     */
    int step = 1;
    //layout 3
    EditText edt_nama_pengguna, edt_email, edt_no_telf, edt_userid, edt_pin, edt_pin2;


    //finish
    TextView txt_cust_number, txt_Versi;
    private Toolbar toolbar;
    private Dialog dialog;
    // Handler Autorefresh Data
    Handler handler = new Handler();
    Runnable refreshRunnable;
    //inputan
    String versionName,  cust_id,  companyNPWP,  companyName,
            //step2 inputan
            city, address, ownername,  saleschanneldesc,  postalcode,  sales_channel_code,  username,  userphone,  useremail,  userid,  katasandi,  passwordconfirm,  tgllahir;
    //SQLite
    private DatabaseManager db;
    /**
     * Shared by RegisterTask and VerifyTask; each task's onPreExecute replaces it, so the task
     * that finishes dismisses whichever dialog was created last.
     */
    private ProgressDialog pDialog;
    private RegisterTask mRegisterTask;
    private VerifyTask mVerifyTask;

    /**
     * Id passed to the deprecated showDialog, which routes to onCreateDialog to build the date
     * picker.
     */
    private static final int DATE_DIALOG_ID = 999;
    /**
     * Date parts used to seed the picker; month2 is zero-based as in Calendar, so January is 0.
     */
    private int year2;
    private int month2;
    private int day2;
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year2 = selectedYear;
            month2 = selectedMonth;
            day2 = selectedDay;

            // Formats as year-month-day without zero padding and with a trailing space; picking 5
            // March 1990 gives month2 = 2 and the text "1990-3-5 ", and the account step trims it
            // to "1990-3-5" before sending it as vtgllahir.
            txt_tgllahir.setText(new StringBuilder().append(year2)  .append("-").append(month2 + 1).append("-").append(day2).append(" "));

        }
    };

    ProgressDialog loading;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate so classes from secondary dex files can load during the
        // rest of startup.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enables the toolbar home arrow, whose android.R.id.home click is handled in
        // onOptionsItemSelected with an exit confirmation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        db  = new DatabaseManager(getApplicationContext());
        //layout register
        btn_bidangusaha = (Button) findViewById(R.id.txt_bidangusaha);

        //layout2
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        layout3 = (LinearLayout) findViewById(R.id.layout3);
        edt_nama_usaha = (EditText) findViewById(R.id.edt_nama_usaha);
        edt_alamat_manual = (EditText) findViewById(R.id.edt_alamat_manual);
        edt_npwp = (EditText)  findViewById(R.id.edt_npwp);
        edt_pemilik = (EditText) findViewById(R.id.edt_pemilik);
        edt_kodepajak = (EditText) findViewById(R.id.edt_kodepajak);
        btn_copy = (Button) findViewById(R.id.btn_copy);
        edt_alamat = (TextView) findViewById(R.id.edt_alamat);
        input_kode_pos = (EditText) findViewById(R.id.input_kode_pos);
        // Combines version name and code with a dot; a name "2.1" and code 15 display as "2.1.15".
        versionName = AppUtils.getVersionName(getApplicationContext()) + "." + AppUtils.getVersionCode(getApplicationContext());
        txt_Versi = (TextView) findViewById(R.id.txt_Versi);
        txt_Versi.setText(versionName);
        // Single progress dialog reused by both Volley requests; each response or error path
        // dismisses it.
        loading = new ProgressDialog(this);
        btn_provinsi = (Button) findViewById(R.id.btn_provinsi);
        btn_kota = (Button) findViewById(R.id.input_kota);
        btn_kecamatan = (Button) findViewById(R.id.input_kec);
        txt_tgllahir = (Button) findViewById(R.id.txt_tgllahir);
        btn_next_l2 = (Button) findViewById(R.id.btn_next_l2);
        btn_back_l2 = (Button) findViewById(R.id.btn_back_l2);
        //layout 3
        btn_next_l3 = (Button) findViewById(R.id.btn_next_l3);
        btn_back_l3 = (Button) findViewById(R.id.btn_back_l3);
        rd1 = (RadioButton) findViewById(R.id.radio0);
        rd2 = (RadioButton) findViewById(R.id.radio1);
        rgp = (RadioGroup) findViewById(R.id.radioGroup1);

        // Default used when the radio group is never changed, so registration always has a gender
        // value.
        gender = "P";
        rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the two buttons' checked state instead of checkedId; if neither is
                // checked, gender keeps its previous value.
                if (rd1.isChecked() == true) {

                    gender = "P";
                    Toast.makeText(getApplicationContext(),"Anda Memilih Laki-Laki",Toast.LENGTH_SHORT).show();
                } else if(rd2.isChecked() == true ){

                    gender = "W";
                    Toast.makeText(getApplicationContext(),"Anda Memilih Wanita !",Toast.LENGTH_SHORT).show();
                }

            }
        });
        edt_nama_pengguna = (EditText) findViewById(R.id.edt_nama_pengguna);
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_no_telf = (EditText) findViewById(R.id.edt_no_telf);
        edt_userid = (EditText) findViewById(R.id.edt_userid);
        edt_pin = (EditText) findViewById(R.id.edt_pin);
        edt_pin2 = (EditText) findViewById(R.id.edt_pin2);
        //Text Untuk Copy Paste
        txt_cust_number = (TextView) findViewById(R.id.text_cust_number);

        // The form always starts on the business panel with the account panel hidden.
        layout2.setVisibility(View.VISIBLE);
        layout3.setVisibility(View.GONE);

        // Cleared before startRefreshing so the first poll does not copy selections left in
        // SessionPrefs from an earlier run into the buttons and region ids.
        SessionPrefs.clearCachedTextF(getApplicationContext());
        SessionPrefs.clearCachedTextD(getApplicationContext());
        SessionPrefs.clearLocation(getApplicationContext());
        SessionPrefs.clearGroup(getApplicationContext());
        SessionPrefs.clearGroupName(getApplicationContext());
        SessionPrefs.clearProvName(getApplicationContext());
        SessionPrefs.clearProvId(getApplicationContext());
        SessionPrefs.clearCachedTextE(getApplicationContext());

        // Auto Refresh
        startRefreshing();

        // Must run before any date dialog is built so the picker opens on today's date; it also
        // blanks the button text so an unset date reads as empty in validation.
        initBirthDate();

        bindBirthDatePicker();

        btn_bidangusaha.setOnClickListener(this);
        edt_alamat.setOnClickListener(this);
        btn_provinsi.setOnClickListener(this);
        btn_kota.setOnClickListener(this);
        btn_kecamatan.setOnClickListener(this);
        btn_next_l2.setOnClickListener(this);
        btn_back_l2.setOnClickListener(this);
        btn_next_l3.setOnClickListener(this);
        btn_back_l3.setOnClickListener(this);
        btn_copy.setOnClickListener(this);

    }

    /**
     * Opens the managed date dialog on tap; onCreateDialog supplies the DatePickerDialog and
     * datePickerListener writes the chosen date back.
     */
    public void bindBirthDatePicker() {
        txt_tgllahir.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View arg0) {
                showDialog(DATE_DIALOG_ID);
            }
        }); // showDialog and onCreateDialog will run the datepickerdialog.
    }

    // Autorefresh untuk setText
    private void startRefreshing() {
        // The runnable posts itself again every 500 ms, so the form mirrors whatever the selection
        // dialogs and map screen store in SessionPrefs. Any text set on these buttons by other
        // code is overwritten on the next tick. The catch only covers building and posting the
        // runnable, not exceptions thrown in later runs.
        try {
            refreshRunnable = new Runnable() {
                public void run() {

                        btn_kecamatan.setText(SessionPrefs.getCachedTextO(getBaseContext()));
                        btn_kota.setText(SessionPrefs.getCachedTextN(getBaseContext()));
                        btn_provinsi.setText(SessionPrefs.getProvName(getBaseContext()));
                        province = SessionPrefs.getProvId(getBaseContext());
                        regency = SessionPrefs.getCachedTextM(getBaseContext());
                        district = SessionPrefs.getCachedTextA(getBaseContext());
                        btn_bidangusaha.setText(SessionPrefs.getGroupName(getBaseContext()));
                        sales_channel_code = SessionPrefs.getGroup(getBaseContext());
                        edt_alamat.setText(SessionPrefs.getLocation(getBaseContext()));

                    // Re-posting from inside run is what keeps the loop alive; onDestroy removes
                    // the pending post to stop it.
                    handler.postDelayed(refreshRunnable, 500);
                }
            };
            handler.post(refreshRunnable);
        } catch(NullPointerException npe){
        }
    }


    /**
     * Seeds year2, month2 and day2 from the current calendar; month2 is zero-based, so a run in
     * March stores 2.
     */
    public void initBirthDate(){
        final Calendar c = Calendar.getInstance();
        year2 = c.get(Calendar.YEAR);
        month2 = c.get(Calendar.MONTH);
        day2 = c.get(Calendar.DAY_OF_MONTH);
        txt_tgllahir.setText("");
    }
    
    @Override
    protected void onDestroy() {
        // Removes the pending poll so the self-reposting runnable stops touching views after the
        // activity is gone.
        handler.removeCallbacks(refreshRunnable);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Handles request code 0 only: the SCAN_RESULT string has a fixed prefix removed and is
        // split on "/", and the second segment goes into edt_kodepajak, so a remainder "A/B/C"
        // yields "B"; the remainder needs at least two segments.
        if (requestCode == 0) {
            if (responseCode == RESULT_OK && intent != null) {
                String contents = intent.getStringExtra("SCAN_RESULT");
                contents = contents.replace("http://svc.efaktur.pajak.go.id/validasi/faktur/", "");
                String[] apapun = contents.split("/");
                edt_kodepajak.setText(apapun[1].toString());
            }
        }
        super.onActivityResult(requestCode, responseCode, intent);
    }



    /**
     * Sends the final registration URL as a GET through HttpFetcher off the main thread, then on
     * the main thread either opens FinishRegisterActivity or shows a failure alert.
     */
    private class RegisterTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return HttpFetcher.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(String szResult) {
            super.onPostExecute(szResult);
            try {
                // Success means a non-empty body that does not contain "Error"; the match is
                // case-sensitive, so a body containing only "error" still counts as success here.
                if (!TextUtils.isEmpty(szResult) && !(szResult.contains("Error"))) {
                    if(pDialog.isShowing())
                        pDialog.dismiss();

                    // finish() after starting the next screen so back navigation does not return
                    // to a form that has already been submitted.
                    Intent i = new Intent(RegisterExtActivity.this, FinishRegisterActivity.class);
                    startActivity(i);
                    finish();

                } else {
                    if(pDialog.isShowing())
                        pDialog.dismiss();

                    AppUtils.showAlert(RegisterExtActivity.this, "Warning", "Gagal Register");

                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();

                }

            } catch (NullPointerException e) {
                e.printStackTrace();
                if(pDialog.isShowing())
                    pDialog.dismiss();

                AppUtils.showAlert(RegisterExtActivity.this, "Warning", "Please Try Again");
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground; the dialog is not cancelable, so the
            // user waits for onPostExecute to dismiss it.
            pDialog  = new ProgressDialog(RegisterExtActivity.this);
                pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
                pDialog.show();
        }

    }

    /**
     * Fetches the verification URL built by requestVerification, and on a usable reply checks the
     * stored verification row before calling submitRegistration.
     */
    private class VerifyTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return HttpFetcher.fetch(params[0]);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(String szResult) {
            super.onPostExecute(szResult);
            try {
                // Unlike RegisterTask, the rejection check here looks for lowercase "error".
                if (!TextUtils.isEmpty(szResult) && !(szResult.contains("error"))) {
                    if(pDialog.isShowing())
                        pDialog.dismiss();

                    // Stores the parsed rows in tRegVerifikasi and returns true only if every
                    // parsed row was inserted; the checks below read back only the first row.
                    if (checkVerificationResult(szResult)) {
                        List<Map<String, String>> VerifList = new ArrayList<Map<String, String>>();
                        db  = new DatabaseManager(getApplicationContext());
                        VerifList = db.queryToMaps(" select * from tRegVerifikasi");
                        db.close();
                        if (VerifList.size() > 0) {
                            String VerifikasiUsername = VerifList.get(0).get("VerifikasiUsername");
                            String VerifikasiUserEmail = VerifList.get(0).get("VerifikasiUserEmail");
                            String VerifikasiUserHP = VerifList.get(0).get("VerifikasiUserHP");
                            String VerifikasiCustNumber = VerifList.get(0).get("VerifikasiCustNumber");
                            // Flags are checked in a fixed order (username, email, phone, customer
                            // number), and only the first field whose value contains "False" is
                            // reported.
                            if (VerifikasiUsername.contains("False"))
                            {
                                edt_userid.requestFocus();
                                edt_userid.setError("Your Username Exists!" + VerifikasiUsername);
                                Toast.makeText(getApplicationContext(), "Your Username Exists!", Toast.LENGTH_LONG).show();
                            }
                            else if (VerifikasiUserEmail.contains("False"))
                            {
                                edt_email.requestFocus();
                                edt_email.setError("Your Email Exists!");
                                Toast.makeText(getApplicationContext(), "Your Email Exists!", Toast.LENGTH_LONG).show();
                            }
                            else if (VerifikasiUserHP.contains("False"))
                            {
                                edt_no_telf.requestFocus();
                                edt_no_telf.setError("Your Phone Exists!");
                                Toast.makeText(getApplicationContext(), "Your Phone Exists!", Toast.LENGTH_LONG).show();
                            }
                            else if (VerifikasiCustNumber.contains("False"))
                            {
                                Toast.makeText(getApplicationContext(), "Your customer number not found!", Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                // Connectivity is checked again because verification may take a
                                // while; the values passed here are the ones captured when the
                                // account panel's next button was pressed.
                                if (AppUtils.isConnected(getApplicationContext())) {
                                    submitRegistration(cust_id, companyName, companyNPWP, ownername, gender, username, useremail,
                                            userphone, userid, katasandi, tgllahir);
                                } else {
                                    AppUtils.showAlert(RegisterExtActivity.this, "Information", "Please check your connection");
                                }
                            }
                        }
                    }
                } else {
                    if(pDialog.isShowing())
                        pDialog.dismiss();

                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    // Throwing lands in the catch below, so an empty or rejected reply shows both
                    // the toast and the warning alert.
                    throw new NullPointerException("Please Try Again");
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                if(pDialog.isShowing())
                    pDialog.dismiss();

                AppUtils.showAlert(RegisterExtActivity.this, "Warning", "Please Try Again");
            }
        }
        @Override
        protected void onPreExecute() {
            pDialog  = new ProgressDialog(RegisterExtActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
    }

    /**
     * Splits szResult into rows and columns using the four delimiters and
     * DatabaseHelper.REG_VERIFIKASI_COLUMNS, replaces the table contents, and returns true only
     * when the insert count is positive and equals the parsed row count. For example, one parsed
     * row with one insert gives true, and zero parsed rows gives false. If parsing throws
     * StringIndexOutOfBoundsException, the table is left untouched and the result is false.
     */
    private boolean checkVerificationResult(String szResult) {
        boolean intResultNum = false;
        int intResult = 0;
        List<Map<String, String>> TreeData = new ArrayList<Map<String, String>>();
        String szRawDelimiterArray[] = {"~/`", "~!`", "~#`", "~(`"};


        try {
            db  = new DatabaseManager(getApplicationContext());
            TreeData = RowParser.parseRows(szResult, szRawDelimiterArray, DatabaseHelper.REG_VERIFIKASI_COLUMNS);

            // Clears every earlier row so the first row read by VerifyTask always comes from this
            // response.
            db.delete("tRegVerifikasi", null, null);
            intResult = db.insertAll("tRegVerifikasi", TreeData, DatabaseHelper.REG_VERIFIKASI_COLUMNS);
            if (intResult > 0) {
                if (intResult == TreeData.size()) {
                    intResultNum = true;
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Closed after the try so the connection is released even when parsing failed.
        db.close();

        return intResultNum;
    }

    /**
     * Managed dialogs are created once per id and then reused, so year2, month2 and day2 only seed
     * the picker the first time it opens.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // set date picker as current date
                return new DatePickerDialog(this, datePickerListener,
                        year2, month2, day2);
        }
        return null;
    }

    /**
     * Builds a GET query from the account fields and cust_id, each passed through AppUtils.encode,
     * and starts a new VerifyTask, which later calls submitRegistration.
     */
    public void requestVerification() {
        String szUrl = AppUtils.getBaseUrl(getApplicationContext()) + "PRODGetVerifikasiRegister.aspx?"
                + "username=" + AppUtils.encode(userid)
                + "&email=" + AppUtils.encode(useremail)
                + "&phone=" + AppUtils.encode(userphone)
                + "&Custid=" + AppUtils.encode(cust_id);

        mVerifyTask = new VerifyTask();
        mVerifyTask.execute(szUrl);
    }

    /**
     * Builds the registration GET URL. Only the user id and password are trimmed; the other values
     * are only encoded. The ktp, purchase, payment and sales flags are fixed literals rather than
     * form input.
     */
    public void submitRegistration(String Custid,
                                   String companyName1, String companyNPWP1,
                                   String ownername, String Gender,
                                   String username, String user_email,
                                   String usertelp, String userid, String katasandi, String Birthdate) {
        String szUrl = AppUtils.getBaseUrl(getApplicationContext()) + "EMOSRegisterNew.aspx?vusername=" + AppUtils.encode(userid.trim())
                + "&vuserpassword=" + AppUtils.encode(katasandi.trim())
                + "&vuseremail=" + AppUtils.encode(user_email)
                + "&vuserhp=" + AppUtils.encode(usertelp)
                + "&vfirstname=" + AppUtils.encode(username)
                + "&vtgllahir=" + AppUtils.encode(Birthdate)
                + "&vjeniskelamin=" + AppUtils.encode(Gender)
                + "&vnamaperusahaan=" + AppUtils.encode(companyName1)
                + "&vcustomernumber=" + AppUtils.encode(Custid)
                + "&vnama_pemilik="+AppUtils.encode(ownername)
                + "&vnpwp="+AppUtils.encode(companyNPWP1)
                + "&vktp="+"null"
                + "&fPembelian="+"Y"
                + "&fPembayaran="+"N"
                + "&fPenjualan="+"N";

        // A fresh task per call, since an AsyncTask instance can be executed only once.
        mRegisterTask = new RegisterTask();
        mRegisterTask.execute(szUrl);
    }

   /**
    * Builds a non-cancelable, full-width help dialog whose manual, social and phone entries each
    * launch an external intent; it is opened from the toolbar help action.
    */
   private void showHelpDialog() {
       dialog = new Dialog(this);
       dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       dialog.setContentView(R.layout.dialogbox_help);
       dialog.setCancelable(false);
       WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
       params.height = WindowManager.LayoutParams.WRAP_CONTENT;
       params.width = WindowManager.LayoutParams.MATCH_PARENT;
       dialog.getWindow().setAttributes(params);
       LinearLayout downmanual = (LinearLayout) dialog.findViewById(R.id.download_manual);
       downmanual.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v){
               // ACTION_VIEW with an http URI hands the link to whatever app on the device handles
               // web links.
               Intent rn = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://app.example/usermanual"));
               startActivity(rn);
           }
       });
       // ini buat teks facebook
       TextView fb = (TextView) dialog.findViewById(R.id.txt_facebook);
       fb.setText(AppUtils.FACEBOOK_NAME);

       fb.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent rn = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.facebook.com/example.page/?fref=ts"));
               startActivity(rn);
           }
       });

       TextView tw = (TextView) dialog.findViewById(R.id.txt_twitter);
       tw.setText(AppUtils.TWITTER_NAME);

       tw.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent rn = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://twitter.com/example_account"));
               startActivity(rn);
           }
       });

       TextView pn = (TextView) dialog.findViewById(R.id.txt_phone);
       pn.setText(AppUtils.PHONE_NUMBER);

       pn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // ACTION_DIAL only opens the dialer with the number filled in; the user still has
               // to place the call.
               String rt = "tel:" + AppUtils.PHONE_NUMBER;
               Intent rn = new Intent(Intent.ACTION_DIAL).setData(Uri.parse(rt));
               startActivity(rn);
           }
       });

       dialog.show();
   }

    /**
     * Home asks for confirmation and finishes only on the positive button; the help item opens the
     * help dialog. The method returns true for every item, so no other handler receives the event.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            AlertDialog.Builder alertDialogBuilder;
            alertDialogBuilder = new AlertDialog.Builder(RegisterExtActivity.this);
            alertDialogBuilder.setMessage(getString(R.string.lbl_dialog_exit_app));
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("Ya",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface _dialog, int arg1)
                        {
                            RegisterExtActivity.this.finish();
                        }

                    });
            alertDialogBuilder.setNegativeButton("Tidak",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

            alertDialogBuilder.show();
        }
        else if(id == R.id.action_help){
            showHelpDialog();
        }

        return true;
    }

    /**
     * Shown when the subdistributor request returns "4444"; only the cancel button has a listener,
     * and it just closes the dialog.
     */
    private void showChoiceDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogbox_pilihan_reg);
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnbukan = (Button) dialog.findViewById(R.id.btnBukan);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Single dispatcher for every button registered in onCreate; each case either opens a picker
     * or validates the current panel and sends its request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialogs opened here do not return a value directly; their choices reach the form
            // through SessionPrefs and the 500 ms poll.
            case R.id.txt_bidangusaha: {
                BusinessFieldDialog dic = new BusinessFieldDialog(this);
                Window window = dic.getWindow();
                dic.show();
                break;
            }
            case R.id.edt_alamat:
                startActivity(new Intent(RegisterExtActivity.this, MapsActivityReg.class));
                break;
            case R.id.btn_provinsi: {
                ProvinceDialog dic = new ProvinceDialog(this);
                Window window = dic.getWindow();
                dic.show();
                break;

            }
            case R.id.input_kota: {
                // The city list depends on the province id, so it stays closed until the poll has
                // filled province.
                if (province.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Masukkan Provinsi", Toast.LENGTH_LONG).show();
                } else {
                    CityDialog dic = new CityDialog(this, province);
                    Window window = dic.getWindow();
                    dic.show();
                }
                break;
            }
            case R.id.input_kec: {

                if (province.isEmpty() || regency.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Masukkan Provinsi & Kabupaten", Toast.LENGTH_LONG).show();
                } else {
                    // The district dialog receives only the regency id, but it also requires
                    // province so the levels are chosen in order.
                    DistrictDialog dic = new DistrictDialog(this, regency);
                    Window window = dic.getWindow();
                    dic.show();
                }
                break;
            }
            case R.id.btn_copy:
                getApplication();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the customer number shown after a successful distributor submission.
                ClipData clip = ClipData.newPlainText("Data Sudah Di copy", txt_cust_number.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast toast = Toast.makeText(getApplicationContext(), "Data Sudah Di copy", Toast.LENGTH_LONG);
                toast.show();
                break;
            // Captures the business fields, then checks them in order and stops at the first
            // failure. The company name and owner must each be 5 to 50 characters and the address
            // at least 10, so "PT AB" (5 characters) passes while "PT A" fails. Only when every
            // check passes is the request sent.
            case R.id.btn_next_l2: {
                city = btn_kota.getText().toString();
                companyName = edt_nama_usaha.getText().toString();
                companyNPWP = edt_npwp.getText().toString();
                ownername = edt_pemilik.getText().toString();
                address = edt_alamat_manual.getText().toString();
                postalcode = input_kode_pos.getText().toString();
                saleschanneldesc = btn_bidangusaha.getText().toString();
                // The placeholder text "bidang usaha" counts as no business field chosen, as does
                // an empty label.
                if (saleschanneldesc.equals("bidang usaha") || saleschanneldesc.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Pilih Bidang Usaha Anda", Toast.LENGTH_LONG).show();
                } else if(edt_nama_usaha.getText().toString().isEmpty()){
                    edt_nama_usaha.requestFocus();
                    edt_nama_usaha.setError("Isi nama perusahaan terlebih dahulu");
                }
                else if(edt_nama_usaha.length() > 50){
                    edt_nama_usaha.requestFocus();
                    edt_nama_usaha.setError("Nama perusahaan maksimal 50 huruf");
                }
                else if(edt_nama_usaha.length() <5){
                    edt_nama_usaha.requestFocus();
                    edt_nama_usaha.setError("Nama perusahaan minimal 5 huruf");
                }
                else if(edt_alamat_manual.getText().toString().isEmpty()){
                    Toast.makeText(getApplicationContext(),"Masukkan Alamat",Toast.LENGTH_LONG).show();
                }
                else if(edt_alamat_manual.length()<10){
                    Toast.makeText(getApplicationContext(),"Masukkan alamat minimal 10 huruf",Toast.LENGTH_LONG).show();
                }
                else if(edt_pemilik.getText().toString().isEmpty()){
                    edt_pemilik.requestFocus();
                    edt_pemilik.setError("Isi Nama Pemilik terlebih dahulu");
                }
                else if(edt_pemilik.length()>50){
                    edt_pemilik.requestFocus();
                    edt_pemilik.setError("Nama Pemilik  maksimal 50 huruf");
                }
                else if(edt_pemilik.length()<5){
                    edt_pemilik.requestFocus();
                    edt_pemilik.setError("Nama Pemilik  minimal 5 huruf");
                }
                else if (address.isEmpty()) {
                    edt_alamat.requestFocus();
                    edt_alamat.setError("Isi Alamat terlebih dahulu");
                } else if (province.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Masukkan Provinsi", Toast.LENGTH_LONG).show();
                } else if (regency.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Masukkan Kota/Kabupaten", Toast.LENGTH_LONG).show();
                } else if (district.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Masukkan Kecamatan", Toast.LENGTH_LONG).show();
                } else {

                    // Progress dialog shown until either the response or the error listener
                    // dismisses it.
                    loading.setMessage("Proses...");
                    loading.show();
                    // Volley delivers both listeners on the main thread, so the callbacks can
                    // update views and the shared fields directly.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, AppUtils.getBaseUrl(getApplicationContext()) + REG_SUBDIST_VERIF_URL_SVC, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            String respError;
                            String respCustID;
                            try {
                                JSONObject responseObj = new JSONObject(response);
                                respError = responseObj.getString("errorCode");
                                respCustID = responseObj.getString("shiptoCust");
                                // cust_id is stored before errorCode is checked; the final
                                // registration and the customer number display later rely on it.
                                cust_id = respCustID;

                                if(respError.equals("0000")){
                                    List<BranchRegion> results = new ArrayList<>();
                                    JSONArray jsonArray = responseObj.getJSONArray("listSubdist");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        BranchRegion branchRegion = new BranchRegion();
                                        branchRegion.setRegionCode(jsonObject.getString("shiptoCust"));
                                        branchRegion.setRegionName(jsonObject.getString("shiptoSubdist"));
                                        branchRegion.setBranchCode(jsonObject.getString("companyName"));
                                        branchRegion.setPlaceholder(jsonObject.getString("city"));
                                        branchRegion.setBranchName(jsonObject.getString("product"));
                                        results.add(branchRegion);

                                        // The dialog opens once, after the last item has been
                                        // added; an empty listSubdist therefore shows nothing and
                                        // only dismisses the progress dialog.
                                        if(i==jsonArray.length()-1){
                                            showDistributorDialog(results);
                                        }
                                    }
                                }
                                else if(respError.equals("1111")) {
                                    Toast.makeText(getApplicationContext()," Gagal",Toast.LENGTH_LONG).show();
                                }
                                else if (respError.equals("4444")) {
                                    showChoiceDialog();
                                }
                                else {
                                    Toast.makeText(getApplicationContext(), "Terjadi Kesalahan "+ respError, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            loading.dismiss();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loading.dismiss();
                            Toast.makeText(getApplicationContext(), "Gagal Kirim "+error, Toast.LENGTH_LONG).show();
                        }
                    }){
                        @Override
                        public byte[] getBody() {
                            HashMap<String,String> params = new HashMap<String, String>();
                            params.put("namalang",companyName);
                            params.put("alamat",address);
                            params.put("postalcode",postalcode);
                            params.put("city",city);
                            params.put("saleschannelcode",sales_channel_code);
                            params.put("saleschanneldesc",saleschanneldesc);
                            JSONObject jsonBody = new JSONObject(params);
                            return jsonBody.toString().getBytes();
                        }

                        @Override
                        public String getBodyContentType() {
                            return "application/json";
                        }

                    };
                    // DefaultRetryPolicy with 500000 ms, one retry and backoff 1.0: the first
                    // attempt may wait 500 s, and the retry grows the timeout by itself times the
                    // multiplier, to 1000000 ms.
                    int socketTimeout = 500000;
                    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0F);
                    stringRequest.setRetryPolicy(policy);
                    // Queued through the shared CacheManager instance built with the application
                    // context, which is not tied to this activity's lifetime.
                    CacheManager.getInstance(getApplicationContext()).add(stringRequest);
                }
                break;
            }
            case R.id.btn_back_l2: {
                // Back on the first panel leaves the registration screen entirely.
                finish();
                break;
            }

            // Re-reads the business fields along with the account fields because
            // submitRegistration receives all of them. The checks run in order and stop at the
            // first failure. Verification, and then registration, starts only when every check
            // passes and a connection is available.
            case R.id.btn_next_l3: {

                //layout 3
                companyName = edt_nama_usaha.getText().toString();
                companyNPWP = edt_npwp.getText().toString();
                ownername = edt_pemilik.getText().toString();
                address = edt_alamat_manual.getText().toString();
                postalcode = input_kode_pos.getText().toString();

                username = edt_nama_pengguna.getText().toString();
                useremail = edt_email.getText().toString();
                userphone = edt_no_telf.getText().toString();
                userid = edt_userid.getText().toString();
                katasandi = edt_pin.getText().toString();
                passwordconfirm = edt_pin2.getText().toString();
                tgllahir = txt_tgllahir.getText().toString().trim();
                city = btn_kota.getText().toString();
                // Display name must be 3 to 50 characters; "Al" fails and "Ali" passes.
                if(username.isEmpty() || username.length() < 3 || username.length() > 50 ){
                    edt_nama_pengguna.requestFocus();
                    edt_nama_pengguna.setError("Inputan Harus Lebih Besar 3 Dan Kurang Dari 50 Karater!");
                }
                else if (!Patterns.EMAIL_ADDRESS.matcher(useremail).matches()) {
                    Toast.makeText(getApplicationContext(),"Please enter your Email!",Toast.LENGTH_LONG).show();
                    edt_email.requestFocus();
                    edt_email.setError("Please enter your Email!");
                }
                else if(useremail.isEmpty() || useremail.length() < 5 || useremail.length() > 200 ){
                    edt_email.requestFocus();
                    edt_email.setError("Inputan Harus Lebih Besar 5 Dan Kurang Dari 200 Karater!");
                }
                else if(!Patterns.PHONE.matcher(userphone).matches()){
                    Toast.makeText(getApplicationContext(),"Please enter your Phone!",Toast.LENGTH_LONG).show();
                    edt_no_telf.requestFocus();
                    edt_no_telf.setError("Please enter your Phone!");
                }
                else if(userphone.isEmpty() || userphone.length() < 5 || userphone.length() > 13 ){
                    edt_no_telf.requestFocus();
                    edt_no_telf.setError("Inputan Harus Lebih Besar 5 Dan Kurang Dari 13 Karater");
                }
                else if(tgllahir.isEmpty() || tgllahir.equals("Tanggal Lahir")){
                    Toast.makeText(getApplicationContext(), "Please enter your Tangal Lahir!", Toast.LENGTH_LONG).show();
                }
                else if (userid.isEmpty() || userid.length() < 8 || userid.length()> 15 ){
                    Toast.makeText(getApplicationContext(),"Username minimal 8 huruf &  maksimal 15 huruf",Toast.LENGTH_LONG).show();
                    edt_userid.requestFocus();
                    edt_userid.setError("Username minimal 8 huruf &  maksimal 15 huruf");
                }

                else if (userid.contains(" ") || userid.contains("+") || userid.contains("-")) {
                    Toast.makeText(getApplicationContext(), "Tidak Boleh Ada Spasi", Toast.LENGTH_LONG).show();
                    edt_userid.requestFocus();
                    edt_userid.setError("Tidak Boleh Ada Spasi");
                }
                else if (katasandi.isEmpty() || katasandi.length() < 8 || katasandi.length() > 15 ){
                    Toast.makeText(getApplicationContext(),"Password minimal 8 dan maksimal 15 huruf",Toast.LENGTH_LONG).show();
                    edt_pin.requestFocus();
                    edt_pin.setError("Password minimal 8 dan maksimal 15 huruf");
                }

                else if (katasandi.contains(" ")) {
                    Toast.makeText(getApplicationContext(), "Tidak Boleh Ada Spasi", Toast.LENGTH_LONG).show();
                    edt_pin.requestFocus();
                    edt_pin.setError("Tidak Boleh Ada Spasi");
                }
                else if (!katasandi.matches("^(?=.*[0-9])(?=.*[A-Z])(?=.*[@#$%^&+=!])(?=\\S+$).{4,}$")) {
                    edt_pin.requestFocus();
                    edt_pin.setError("password harus menggunakan kombinasi huruf besar, huruf kecil, angka dan salah satu simbol !@^$");

                }
                else if (passwordconfirm.contains(" ")) {
                        Toast.makeText(getApplicationContext(), "Tidak Boleh Ada Spasi", Toast.LENGTH_LONG).show();
                        edt_pin2.requestFocus();
                        edt_pin2.setError("Tidak Boleh Ada Spasi");
                    }
                else if (!passwordconfirm.equals(katasandi)) {
                    edt_pin2.requestFocus();
                    edt_pin2.setError("Password Tidak Sama");
                }

                else {


                    // Checked before any request is built, so an offline device only sees an
                    // alert.
                    if (AppUtils.isConnected(getApplicationContext())) {
                        requestVerification();
                    } else {
                        AppUtils.showAlert(RegisterExtActivity.this, "Information", "Please check your connection");
                    }

                }
                break;
            }
            case R.id.btn_back_l3: {
                // Only step 2 can go back; it shows the business panel again but keeps the entered
                // values.
                if (step == 2) {
                    step--;
                    layout3.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);
                }
                break;
            }
        }

    }

    /**
     * Lists the distributors from the first response in a non-cancelable dialog. Its submit button
     * posts the final subdistributor registration, and on "0000" it reveals the account panel.
     */
    private void showDistributorDialog(List<BranchRegion> results) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list_provinsi);
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtDropdownTitle);
        Button btnBack = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnView = (Button) dialog.findViewById(R.id.btnSubmit);
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.GONE);
        txtTitle.setText("List Distributor");

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Each tap sends a new request; the dialog stays open until a "0000" reply, so other codes
        // can be retried.
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loading.setMessage("Proses...");
                loading.show();
                StringRequest stringRequest = new StringRequest(Request.Method.POST, AppUtils.getBaseUrl(getApplicationContext()) + FINALREG_SVC, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast toast;
                        String respError;
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            respError = responseObj.getString("errorCode");

                            if(respError.equals("0000")){
                                // Shows the cust_id stored from the first response so the user can
                                // copy it.
                                txt_cust_number.setText(cust_id.toString());
                                // The guard keeps a repeated success from moving step past 2 or
                                // toggling the panels again.
                                if(step==1){
                                    step++;
                                    layout3.setVisibility(View.VISIBLE);
                                    layout2.setVisibility(View.GONE);
                                }

                                dialog.dismiss();
                                toast = Toast.makeText(getApplicationContext(), "Sukses "+respError, Toast.LENGTH_LONG);
                            }
                            else if(respError.equals("1111")) {
                                // For "1111" and other codes the dialog stays open so the user can
                                // submit again.
                                toast = Toast.makeText(getApplicationContext()," Gagal", Toast.LENGTH_LONG);
                            }
                            else {
                                toast = Toast.makeText(getApplicationContext(), "Terjadi Kesalahan "+ respError, Toast.LENGTH_LONG);
                            }
                            toast.show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loading.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();

                        // The branch order matters: in Volley NoConnectionError is a subclass of
                        // NetworkError, so it is caught here before the later NetworkError branch.
                        // In every branch either button finishes the activity, and error types not
                        // listed only dismiss loading.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            AlertDialog.Builder alert9 = new AlertDialog.Builder(RegisterExtActivity.this);
                            alert9.setMessage("TimeoutError and No Connection Error");
                            alert9.setCancelable(false);
                            alert9.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    finish();
                                }
                            });

                            alert9.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    finish();
                                }
                            });

                            alert9.show();
                            Toast.makeText(getApplicationContext(), "TimeoutError and NoConnectionError  ", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            AlertDialog.Builder alert9 = new AlertDialog.Builder(RegisterExtActivity.this);
                            alert9.setMessage(error.toString());
                            alert9.setCancelable(false);
                            alert9.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    finish();
                                }
                            });

                            alert9.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    finish();
                                }
                            });
                            alert9.show();
                            Toast.makeText(getApplicationContext(), "ServerError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            AlertDialog.Builder alertssss = new AlertDialog.Builder(RegisterExtActivity.this);
                            alertssss.setMessage("Auth Failure Error");
                            alertssss.setCancelable(false);
                            alertssss.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    finish();
                                }
                            });

                            alertssss.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    finish();
                                }
                            });

                            alertssss.show();
                            Toast.makeText(getApplicationContext(), "AuthFailureError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            AlertDialog.Builder alertNetwork = new AlertDialog.Builder(RegisterExtActivity.this);
                            alertNetwork.setMessage("Network Error");
                            alertNetwork.setCancelable(false);
                            alertNetwork.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    finish();
                                }
                            });

                            alertNetwork.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    finish();
                                }
                            });

                            alertNetwork.show();
                            Toast.makeText(getApplicationContext(), "NetworkError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            AlertDialog.Builder alertse = new AlertDialog.Builder(RegisterExtActivity.this);
                            alertse.setMessage("Parse Error");
                            alertse.setCancelable(false);
                            alertse.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    finish();
                                }
                            });

                            alertse.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    finish();
                                }
                            });
                            alertse.show();
                            Toast.makeText(getApplicationContext(), "ParseError", Toast.LENGTH_SHORT).show();

                        }
                    }
                }) {
                    @Override
                    public byte[] getBody() {
                        HashMap<String,String> params = new HashMap<String, String>();
                        // Both ShiptoSubdist and ShiptoCust are read from SessionPrefs when the
                        // request is sent, not from results, so they reflect what was stored there
                        // before the submit tap.
                        params.put("ShiptoSubdist", SessionPrefs.getShiptoSubdistList(getApplicationContext()));
                        params.put("ShiptoCust", SessionPrefs.getShiptoCustList(getApplicationContext()));
                        params.put("CompanyName", companyName);
                        JSONObject jsonBody = new JSONObject(params);
                        return jsonBody.toString().getBytes();
                    }

                    @Override
                    public String getBodyContentType() {
                        return "application/json";
                    }

                };
                int socketTimeout = 500000;
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0F);
                stringRequest.setRetryPolicy(policy);
                CacheManager.getInstance(getApplicationContext()).add(stringRequest);
            }
        });


        // Vertical list with dividers and a fixed-size hint, since the item set does not change
        // while the dialog is open.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        DividerItemDecoration itemDecor = new DividerItemDecoration(recyclerView.getContext(),
                linearLayoutManager.getOrientation());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(itemDecor);
        // The adapter gets the application context and a listener that overrides nothing, so the
        // list only displays rows and this activity receives no selection callback.
        recyclerView.setAdapter(new DistrictAdapter(getApplicationContext(), results,new DistrictAdapter.DistrictListener() {}));
        dialog.show();
    }
}
