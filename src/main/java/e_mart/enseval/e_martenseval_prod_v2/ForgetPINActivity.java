/*
 * Lets a user request a PIN reset by entering a user name, email or phone number and choosing a
 * delivery channel. The radio group sets pinMethod and the hint text. Submit calls requestPin,
 * which builds the request URL and runs ResetPinTask. On the UI thread, the task compares the
 * response with a fixed sequence of server messages and shows a toast for each known one. Any
 * other non-empty response is treated as OTP data: it is passed to ForgetPINOTP as "dataOTP" and
 * this activity finishes.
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

public class ForgetPINActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextInputLayout inputLayout;
    Button submitButton,helpButton;
    EditText inputField;
    RadioGroup radioGroup;
    RadioButton smsRadio,emailRadio,waRadio;
    TextView messageText;
    private ProgressDialog progressDialog;
    private ResetPinTask resetTask;
    /**
     * pinMethod starts as EMAIL to match the initial hint text, even though the email radio is
     * hidden.
     */
    String requestUrl,pinMethod = "EMAIL";
    public void requestPin(String vUser,String type){
        // Uri.encode escapes the user value so characters such as '&' or spaces stay inside the
        // inputparam value; type is appended as is and is one of EMAIL, SMS or WA.
        requestUrl=AppUtils.getBaseUrl(getApplicationContext())+"PRODGetForgetPINV2WA.aspx?inputparam="+Uri.encode(vUser)+"&Type="+type;
        // A new task is created on each request because an AsyncTask instance can execute only
        // once.
        resetTask = new ResetPinTask();
        resetTask.execute(requestUrl);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_forgetpassword);
        MultiDex.install(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Forget PIN");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        inputLayout = (TextInputLayout) findViewById(R.id.input_layout_password);
        inputField = (EditText) findViewById(R.id.inputforgetpassword);
        radioGroup = (RadioGroup) findViewById(R.id.radioforgetpassword);
        smsRadio=(RadioButton) findViewById(R.id.radioforgetSMS);
        emailRadio=(RadioButton) findViewById(R.id.radioforgetemail);
        waRadio=(RadioButton) findViewById(R.id.radioforgetwa);
        messageText=(TextView) findViewById(R.id.txt_pesan);
        submitButton = (Button) findViewById(R.id.submitforgetpassword);
        helpButton = (Button) findViewById(R.id.btn_hubungi_kami);

        messageText.setText("* PIN akan kami kirim ke email yang terdaftar di profile Anda");
        // The email option is hidden, but pinMethod stays EMAIL until the user checks SMS or WA.
        emailRadio.setVisibility(View.GONE);
        inputField.setText(AppUtils.getSavedUsername(this.getApplicationContext()).toString());
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads isChecked on each button rather than checkedId. The final else covers a
                // cleared selection and falls back to EMAIL.
                if(emailRadio.isChecked()){
                    pinMethod="EMAIL";
                    messageText.setText("* PIN akan kami kirim ke email yang terdaftar di profile Anda");
                }
                else if(smsRadio.isChecked()){
                    pinMethod="SMS";
                    messageText.setText("* Kode OTP akan kami kirim ke nomor handphone yang terdaftar di profile Anda");
                }
                else if(waRadio.isChecked()){
                    pinMethod="WA";
                    messageText.setText("* Kode OTP akan kami kirim ke nomor WhatsApp yang terdaftar di profil Anda ");
                }else{
                    pinMethod="EMAIL";
                    messageText.setText("* PIN akan kami kirim ke email yang terdaftar di profile anda");
                }

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vUser=inputField.getText().toString();
                // Only an empty field is rejected; input made only of spaces is sent.
                if (vUser.length() > 0 && !vUser.equals("")) {
                    requestPin(vUser,pinMethod);
                }else{
                    inputLayout.requestFocus();
                    inputLayout.setError("Please input User Name or Email or HP No");
                }


            }
        });
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgetPINActivity.this, HelpActivity.class);
                ForgetPINActivity.this.startActivity(intent);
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


    private class ResetPinTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... uri) {
            String responseString = null;

            // Whatever HttpFetcher.fetch returns is handed unchanged to onPostExecute.
            responseString= HttpFetcher.fetch(uri[0]);



            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closing span tags are removed before the response is matched against the known
            // messages.
            result=result.replace("</span>","");
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The order of checks matters. Any response containing "ERROR" counts as a failure
            // whatever else it holds. "Email Tidak Terdaftar" is tested before the broader "Tidak
            // Terdaftar", so a response with the longer text shows "Email is not registered"
            // rather than "Data not found".
            if (TextUtils.isEmpty(result) || result.contains("ERROR")){

                Toast.makeText(ForgetPINActivity.this, "Error Can't get data", Toast.LENGTH_SHORT).show();
            }else{
                if (result.contains("Email Tidak Terdaftar")){
                    Toast.makeText(ForgetPINActivity.this, "Email is not registered", Toast.LENGTH_SHORT).show();
                }else{
                    if (result.contains("Email Tidak Valid")){
                        Toast.makeText(ForgetPINActivity.this, "Email is not Valid", Toast.LENGTH_SHORT).show();
                    }else{
                        if (result.contains("Email Salah")){
                            Toast.makeText(ForgetPINActivity.this, "Email is not valid", Toast.LENGTH_SHORT).show();
                        }else{
                            if (result.contains("User Belum Aktif")){
                                Toast.makeText(ForgetPINActivity.this, "User is not activated yet", Toast.LENGTH_SHORT).show();
                            }else{
                                if (result.contains("Sukses")){
                                    Toast.makeText(ForgetPINActivity.this, "Please check your email", Toast.LENGTH_SHORT).show();
                                }else {
                                    if (result.contains("Tidak Terdaftar")){
                                        Toast.makeText(ForgetPINActivity.this, "Data not found", Toast.LENGTH_SHORT).show();
                                    }else if (result.contains("Gagal kirim OTP"))
                                    {
                                        Toast.makeText(ForgetPINActivity.this, "Failed Create OTP", Toast.LENGTH_SHORT).show();
                                    }else{
                                        // A response that matches none of the messages reaches
                                        // here and is forwarded whole; ForgetPINOTP trims it and
                                        // puts it in its user field.
                                        Intent intent= new Intent(ForgetPINActivity.this, ForgetPINOTP.class);
                                        intent.putExtra("dataOTP",result);

                                        ForgetPINActivity.this.startActivity(intent);
                                        ForgetPINActivity.this.finish();
                                    }
                                }
                            }


                        }
                    }
                }

            }
            
        }

        @Override
        protected void onPreExecute() {
            // Created on the UI thread before the fetch and made non-cancelable, so the screen is
            // blocked until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(ForgetPINActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


    }
}
