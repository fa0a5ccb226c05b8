/*
 * Second step of the PIN reset: the "dataOTP" extra from ForgetPINActivity fills the user field,
 * and the user enters a new PIN twice and the received OTP. Submit checks the input in a fixed
 * order: PIN not empty, repeat not empty, the two equal, no spaces, at least one digit or
 * uppercase letter, OTP not empty. The first rule that fails sets its field's error and clears the
 * other two. When all pass, submitPin encodes user, PIN and OTP into the request URL and runs
 * SetPinTask. That task shows a toast on failure, or on success a dialog whose button closes the
 * screen.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import com.google.android.material.textfield.TextInputLayout;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;

public class ForgetPINOTP extends AppCompatActivity {


    Button submitButton;
    TextInputLayout pinLayout,repeatPinLayout,otpLayout;
    EditText otpField,pinField,repeatPinField,userField;
    private ProgressDialog progressDialog;
    String requestUrl;
    private SetPinTask setPinTask;

    public void submitPin(String vUser,String vPassword,String vOtp){
        // All three values go through Uri.encode so characters such as '&' cannot split the query;
        // a new task is created each time because an AsyncTask runs once.
        requestUrl=AppUtils.getBaseUrl(getApplicationContext())+"EMOSSetOTPPIN.aspx?vUser="+Uri.encode(vUser)+"&vPass="+Uri.encode(vPassword)+"&vKdOTP="+Uri.encode(vOtp);
        setPinTask = new SetPinTask();
        setPinTask.execute(requestUrl);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_inputpinotp);
        MultiDex.install(this);

        userField=(EditText) findViewById(R.id.usernameotp);
        pinField=(EditText) findViewById(R.id.passwordotp);
        repeatPinField=(EditText) findViewById(R.id.passwordotp2);
        otpField=(EditText) findViewById(R.id.kunciotp);
        submitButton=(Button) findViewById(R.id.submitforgetpassword);
        pinLayout=(TextInputLayout) findViewById(R.id.input_passwordotp);
        repeatPinLayout=(TextInputLayout) findViewById(R.id.input_passwordotp2);
        otpLayout=(TextInputLayout) findViewById(R.id.input_kunciotp);

        // The activity expects to be started with the "dataOTP" extra; it is read without a check.
        Bundle extras = getIntent().getExtras();
        String vUser =extras.getString("dataOTP");
        // Trimmed because the value is the raw server response text forwarded by
        // ForgetPINActivity.
        userField.setText(vUser.trim());
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user field is editable, so the value sent is whatever it holds at submit
                // time, not necessarily the extra.
                String vUser=userField.getText().toString();
                String newPin=pinField.getText().toString();
                String newPin2=repeatPinField.getText().toString();
                String vOtp=otpField.getText().toString();
                if (newPin.length() > 0 && !newPin.equals("")) {
                    if (newPin2.length() > 0 && !newPin2.equals("")) {
                        if (newPin.equals(newPin2)){
                            // The space check comes before the complexity rule, so "ab 1" reports
                            // the space error.
                            if (newPin.contains(" ")){
                                pinLayout.requestFocus();
                                pinLayout.setError("PIN tidak boleh mengandung spasi");
                                repeatPinLayout.setError("");
                                otpLayout.setError("");
                            }else if(newPin.matches(".*[0-9].*") || newPin.matches(".*[A-Z].*")){
                                // The OTP is checked last, so PIN errors are always shown before a
                                // missing-OTP error.
                                if (vOtp.length()>0 && !vOtp.equals("")){
                                    submitPin(vUser,newPin,vOtp);
                                }else{
                                    otpLayout.requestFocus();
                                    otpLayout.setError("Kode OTP tidak boleh kosong");
                                    pinLayout.setError("");
                                    repeatPinLayout.setError("");
                                }

                            }else{
                                pinLayout.requestFocus();
                                pinLayout.setError("PIN harus menggunakan kombinasi angka");
                                repeatPinLayout.setError("");
                                otpLayout.setError("");
                            }
                        }else{
                            repeatPinLayout.requestFocus();
                            repeatPinLayout.setError("Pengulangan PIN tidak sama");
                            pinLayout.setError("");
                            otpLayout.setError("");

                        }
                    }else{
                        repeatPinLayout.requestFocus();
                        repeatPinLayout.setError("Pengulangan PIN tidak boleh kosong");
                        pinLayout.setError("");
                        otpLayout.setError("");
                    }
                }else{
                    pinLayout.requestFocus();
                    pinLayout.setError("PIN tidak boleh kosong");
                    repeatPinLayout.setError("");
                    otpLayout.setError("");
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }


    private class SetPinTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... uri) {
            String responseString = null;

            responseString= HttpFetcher.fetch(uri[0]);



            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // An empty or null response, or one containing "ERROR", is a failure; any other
            // response is treated as success.
            if (TextUtils.isEmpty(result) || result.contains("ERROR")){

                Toast.makeText(ForgetPINOTP.this, "Gagal Ubah PIN", Toast.LENGTH_SHORT).show();
            }else{
                AlertDialog.Builder alertDialogBuilder;
                // On API 21 and above the dialog uses the framework Material alert theme; older
                // versions use the default theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialogBuilder = new AlertDialog.Builder(ForgetPINOTP.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    alertDialogBuilder = new AlertDialog.Builder(ForgetPINOTP.this);
                }
                // Non-cancelable, so only the positive button closes the dialog, and that button
                // also finishes the activity.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setTitle("Informasi");
                alertDialogBuilder.setMessage("Berhasil ubah PIN");
                alertDialogBuilder.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ForgetPINOTP.this.finish();
                    }
                });
                alertDialogBuilder.show();


            }

        }

        @Override
        protected void onPreExecute() {
            // Created before the fetch and dismissed in onPostExecute; being non-cancelable, it
            // stops a second submit while a request is running.
            progressDialog = new ProgressDialog(ForgetPINOTP.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


    }
}
