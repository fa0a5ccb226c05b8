/*
 * Starts password recovery by sending a user name, email or phone number, plus a delivery channel,
 * to the server. The radio group keeps sendMethod ("EMAIL", "SMS" or "WA") and the hint text in
 * step. The submit button reads the input and calls requestPassword, which encodes both values
 * into the request URL and runs SendTask. SendTask shows a progress dialog, fetches off the main
 * thread, and maps known reply phrases to toasts. Any other non-empty reply is handed to
 * ForgetPasswordOTP as the "dataOTP" extra, and this screen closes. A separate button opens
 * HelpActivity.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;

import com.google.android.material.textfield.TextInputLayout;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;

public class ForgetPasswordEMailSMS extends AppCompatActivity{

    private Toolbar toolbar;
    Button helpButton;
    private TextInputLayout passwordLayout;
    EditText inputField;
    RadioGroup methodGroup;
    RadioButton smsRadio;
    RadioButton emailRadio;
    RadioButton waRadio;
    TextView hintText;
    Button submitButton;


    String requestUrl;


    /**
     * Defaults to EMAIL to match the hint set in onCreate, so submitting without touching the
     * radios sends Type=EMAIL.
     */
    String sendMethod = "EMAIL";


    private ProgressDialog progressDialog;
    private SendTask sendTask;

    public void requestPassword(String input,String type) {
        // Both values are encoded; for example, input "0812 345" with SMS becomes
        // inputparam=0812%20345&Type=SMS.
        this.requestUrl = AppUtils.getBaseUrl(this.getApplicationContext())+"PRODGetForgetPasswordV2WA.aspx?inputparam="+Uri.encode(input)+"&Type="+Uri.encode(type);
        this.sendTask = new SendTask();
        this.sendTask.execute(new String[]{this.requestUrl });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_forgetpassword);
        MultiDex.install(this);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setTitle("Forget Password");
        toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        passwordLayout = (TextInputLayout) findViewById(R.id.input_layout_password);
        inputField=(EditText)findViewById(R.id.inputforgetpassword);
        methodGroup = (RadioGroup)findViewById(R.id.radioforgetpassword);
        smsRadio = (RadioButton)findViewById(R.id.radioforgetSMS);
        emailRadio = (RadioButton)findViewById(R.id.radioforgetemail);
        waRadio = (RadioButton)findViewById(R.id.radioforgetwa);
        hintText = (TextView)findViewById(R.id.txt_pesan);
        submitButton = (Button)findViewById(R.id.submitforgetpassword);
        helpButton = (Button)this.findViewById(R.id.btn_hubungi_kami);
        // Initial hint for the default EMAIL method, shown before any radio change.
        hintText.setText("* Password akan kami kirim ke email yang terdaftar di profile Anda");
        methodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads each button's checked state instead of checkedId; if none is checked, the
                // final branch falls back to EMAIL and its hint.
                if (emailRadio.isChecked()){
                    sendMethod = "EMAIL";
                    hintText.setText("* Password akan kami kirim ke email yang terdaftar di profile Anda");
                }
                else if (smsRadio.isChecked()){
                    sendMethod = "SMS";
                    hintText.setText("* Kode OTP akan kami kirim ke nomor handphone yang terdaftar di profile Anda");
                }
                else if (waRadio.isChecked()){
                    sendMethod = "WA";
                    hintText.setText("* Kode OTP akan kami kirim ke nomor WhatsApp yang terdaftar di profil Anda ");
                }
                else
                {
                    sendMethod = "EMAIL";
                    hintText.setText("* Password akan kami kirim ke email yang terdaftar di profile anda");
                }

            }

        });
        submitButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                String input = inputField.getText().toString();
                // The input is not trimmed, so whitespace-only text passes this check and is sent
                // as is.
                if (input.length()<=0 || input.equals("")) {
                    passwordLayout.requestFocus();
                    passwordLayout.setError("Please input User Name or Email or HP No");
                }
                else {
                    // sendMethod is read at click time, so the latest radio choice is what gets
                    // sent.
                    requestPassword(input,sendMethod);
                }
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent openForgetHelpActivity = new Intent(ForgetPasswordEMailSMS.this, HelpActivity.class);
                ForgetPasswordEMailSMS.this.startActivity(openForgetHelpActivity);
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the item matching this constant finishes the activity; every item is reported as
        // handled.
        if(item.getItemId() == 16908332) {
            this.finish();
        }
        return true;
    }




    private class SendTask extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... params) {
            return HttpFetcher.fetch(params[0]);
        }
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before any branching, so every outcome, including the switch to the OTP
            // screen, leaves no dialog open.
            if(progressDialog.isShowing()) progressDialog.dismiss();
            // Order matters because matching uses contains. "Email Tidak Terdaftar" must be tested
            // before the shorter "Tidak Terdaftar", or the email case would show "Data not found".
            // "ERROR" is matched case-sensitively.
            if (TextUtils.isEmpty(result) || result.contains("ERROR")) {
                Toast.makeText(ForgetPasswordEMailSMS.this,"Error Can't get data",Toast.LENGTH_SHORT).show();
            }
            else if (result.contains("Email Tidak Terdaftar")) {
                Toast.makeText(ForgetPasswordEMailSMS.this,"Email is not registered",Toast.LENGTH_SHORT).show();
            }
            else if (result.contains("Email Tidak Valid")) {
                Toast.makeText(ForgetPasswordEMailSMS.this,"Email is not Valid",Toast.LENGTH_SHORT).show();
            }
            else if (result.contains("Email Salah")) {
                Toast.makeText(ForgetPasswordEMailSMS.this,"Email is not valid",Toast.LENGTH_SHORT).show();
            }
            else if (result.contains("User Belum Aktif")) {
                Toast.makeText(ForgetPasswordEMailSMS.this,"User is not activated yet",Toast.LENGTH_SHORT).show();
            }
            else if (result.contains("Sukses")) {
                Toast.makeText(ForgetPasswordEMailSMS.this,"Please check your email",Toast.LENGTH_SHORT).show();
            }
            else if (result.contains("Tidak Terdaftar")) {
                Toast.makeText(ForgetPasswordEMailSMS.this,"Data not found",Toast.LENGTH_SHORT).show();
            }
            else if (result.contains("Gagal kirim OTP")) {
                Toast.makeText(ForgetPasswordEMailSMS.this,"Failed Create OTP",Toast.LENGTH_SHORT).show();
            }
            else
            {
                // any other response carries the user data for the OTP screen
                Intent openForgetPasswordOTP = new Intent(ForgetPasswordEMailSMS.this,ForgetPasswordOTP.class);
                // The whole raw reply is passed on; ForgetPasswordOTP trims it and places it in
                // its user name field.
                openForgetPasswordOTP.putExtra("dataOTP", result);
                ForgetPasswordEMailSMS.this.startActivity(openForgetPasswordOTP);
                // Finishing removes this screen from the back stack, so backing out of the OTP
                // screen does not return here.
                ForgetPasswordEMailSMS.this.finish();
            }
        }

        @Override
        protected void onPreExecute() {
            // Non-cancelable, so the user cannot leave the dialog while the request is in flight.
            progressDialog = new ProgressDialog(ForgetPasswordEMailSMS.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
