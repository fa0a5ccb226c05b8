/*
 * Completes password recovery by OTP. It shows the user name received from the previous screen,
 * checks the new password and OTP code the user types, and sends them to the server. The click
 * handler runs its checks in a fixed order and stops at the first failure, marking that field and
 * clearing the errors on the other two layouts. When every check passes, changePassword encodes
 * user, password and code into the request URL and runs ChangePasswordTask. The task shows a
 * progress dialog, fetches on a worker thread, then shows either a failure toast or a
 * non-cancelable success dialog whose button closes the activity.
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

public class ForgetPasswordOTP extends AppCompatActivity{

    EditText usernameInput;
    EditText passwordInput;
    EditText confirmInput;
    EditText keyInput;
    TextInputLayout passwordLayout;
    TextInputLayout confirmLayout;
    TextInputLayout keyLayout;
    Button submitButton;

    String requestUrl;


    private ProgressDialog progressDialog;
    private ChangePasswordTask changeTask;

    public void changePassword(String username, String password, String kode)    {
        // Each value is encoded, so the symbols the password rule requires cannot break the query;
        // "Abcdefg1@" is sent as "Abcdefg1%40".
        this.requestUrl = AppUtils.getBaseUrl(this.getApplicationContext())+"EMOSSetOTPPassword.aspx?vUser="+Uri.encode(username)+"&vPass="+Uri.encode(password)+"&vKdOTP="+Uri.encode(kode);
        this.changeTask = new ChangePasswordTask();
        this.changeTask.execute(new String[]{this.requestUrl });
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_inputotp);
        MultiDex.install(this);
        usernameInput = (EditText)this.findViewById(R.id.usernameotp);
        passwordInput = (EditText)this.findViewById(R.id.passwordotp);
        confirmInput = (EditText)this.findViewById(R.id.passwordotp2);
        keyInput = (EditText)this.findViewById(R.id.kunciotp);
        submitButton = (Button)this.findViewById(R.id.submitforgetpassword);
        passwordLayout = (TextInputLayout)this.findViewById(R.id.input_passwordotp);
        confirmLayout = (TextInputLayout)this.findViewById(R.id.input_passwordotp2);
        keyLayout = (TextInputLayout)this.findViewById(R.id.input_kunciotp);
        Bundle extras = getIntent().getExtras();
        // Expects the starting intent to carry a "dataOTP" string, as ForgetPasswordEMailSMS
        // supplies.
        String dataUser = extras.getString("dataOTP");
        // The trimmed reply only pre-fills the field; the user can still edit it, and the edited
        // value is what gets sent.
        this.usernameInput.setText(dataUser.trim());
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String username = usernameInput.getText().toString();
                String passwordbaru = passwordInput.getText().toString();
                String confirm = confirmInput.getText().toString();
                String kunci = keyInput.getText().toString();
                // Checks run top to bottom and stop at the first failure, so a 5-character
                // password reports the length rule before any mismatch with the confirmation.
                if (passwordbaru.length()<=0 || passwordbaru.equals("")) {
                    passwordLayout.requestFocus();
                    passwordLayout.setError("Password tidak boleh kosong");
                    confirmLayout.setError("");
                    keyLayout.setError("");
                }
                else if (passwordbaru.isEmpty() || passwordbaru.length() < 8 || passwordbaru.length() > 15) {
                    passwordLayout.requestFocus();
                    passwordLayout.setError("Password minimal 8 dan maksimal 15 huruf");
                    confirmLayout.setError("");
                    keyLayout.setError("");
                }
                else if (confirm.length()<=0 || confirm.equals("")) {
                    confirmLayout.requestFocus();
                    confirmLayout.setError("Pengulangan password tidak boleh kosong");
                    passwordLayout.setError("");
                    keyLayout.setError("");
                }
                else if (!passwordbaru.equals(confirm)) {
                    confirmLayout.requestFocus();
                    confirmLayout.setError("Pengulangan password tidak sama");
                    passwordLayout.setError("");
                    keyLayout.setError("");
                }
                else if (passwordbaru.contains(" ")) {
                    passwordLayout.requestFocus();
                    passwordLayout.setError("Password tidak boleh mengandung spasi");
                    confirmLayout.setError("");
                    keyLayout.setError("");
                }
                else if (passwordbaru.contains(username)) {
                    passwordLayout.requestFocus();
                    passwordLayout.setError("Password tidak boleh sama dengan username");
                    confirmLayout.setError("");
                    keyLayout.setError("");
                }
                else if(!passwordbaru.matches("^(?=.*[0-9])(?=.*[A-Z])(?=.*[!@^$])(?=\\S+$).{4,}$")) {
                    passwordLayout.requestFocus();
                    passwordLayout.setError("password harus menggunakan kombinasi huruf besar, huruf kecil, angka dan salah satu simbol !@^$");
                    confirmLayout.setError("");
                    keyLayout.setError("");
                }
                else if (kunci.length()<=0 || kunci.equals(""))
                {
                    keyLayout.requestFocus();
                    keyLayout.setError("Kode OTP tidak boleh kosong");
                    passwordLayout.setError("");
                    confirmLayout.setError("");
                }
                else
                {
                    // Reached only after every password rule holds and the code is non-empty; the
                    // code's format is not checked here.
                    changePassword(username, passwordbaru, kunci);
                }
            }

        });

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == 16908332) {
            this.finish();
        }
        return true;
    }

    private class ChangePasswordTask extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... params) {
            return HttpFetcher.fetch(params[0]);
        }
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(progressDialog.isShowing()) progressDialog.dismiss();
            // Only an empty or null reply, or one containing "ERROR" (case-sensitive), counts as
            // failure, and the screen stays open so the user can retry; any other reply is treated
            // as success.
            if (TextUtils.isEmpty(result) || result.contains("ERROR")) {
                Toast.makeText(ForgetPasswordOTP.this,"Gagal Ubah Password",Toast.LENGTH_SHORT).show();
            }
            else
            {
                AlertDialog.Builder builder;
                // Lollipop and newer get the material alert theme; older versions use the default
                // dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(ForgetPasswordOTP.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(ForgetPasswordOTP.this);
                }
                // Non-cancelable, so the only way out is the button, which closes this screen.
                builder.setCancelable(false);
                builder.setTitle("Informasi");
                builder.setMessage("Berhasil ubah Password. Silahkan Login kembali");
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ForgetPasswordOTP.this.finish();
                    }
                });
                builder.show();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ForgetPasswordOTP.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
