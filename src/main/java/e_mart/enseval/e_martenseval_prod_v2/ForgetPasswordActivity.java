/*
 * Lets a user ask for a password reset by email. The button handler trims and checks the typed
 * address, and requestReset builds a GET URL from the app's base URL with the address encoded.
 * ResetTask fetches that URL off the main thread. Before the fetch it shows a blocking progress
 * dialog; afterwards it matches the reply text against known phrases to pick a toast, then
 * dismisses the dialog. The activity and the task share the progressDialog field, which
 * onPreExecute sets before onPostExecute reads it.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;

public class ForgetPasswordActivity extends AppCompatActivity{
    /**
     * Holds the trimmed input from the latest click, which is what requestReset receives.
     */
    String email;
    EditText emailInput;
    Button sendButton;
    String requestUrl;
    /**
     * Created anew by each ResetTask in onPreExecute and read in onPostExecute to dismiss it, so
     * it always refers to the most recent request's dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Replaced on every request, because an AsyncTask instance can be executed only once.
     */
    private ForgetPasswordActivity.ResetTask resetTask;

    public void requestReset(String vemail) {
        this.requestUrl = AppUtils.getBaseUrl(this.getApplicationContext())+"PRODGetForgetPassword.aspx?UserMail="+Uri.encode(vemail);
        this.resetTask = new ForgetPasswordActivity.ResetTask();
        this.resetTask.execute(new String[]{this.requestUrl });
    }

    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.forgetpassword);
        this.emailInput = (EditText)this.findViewById(R.id.input_email);
        this.sendButton = (Button)this.findViewById(R.id.btn_send);
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                email = emailInput.getText().toString().trim();
                if(email.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Isi Email", Toast.LENGTH_SHORT).show();
                }
                else if(email.contains(" ")) {
                    Toast.makeText(getApplicationContext(), "Tidak Boleh Ada Spasi", Toast.LENGTH_SHORT).show();
                } else {
                    requestReset(email);
                }

            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the item whose id equals this constant closes the screen; returning true for every
        // item marks all of them as handled.
        if(item.getItemId() == 16908332) {
            this.finish();
        }

        return true;
    }

    private class ResetTask extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... params) {
            // Runs on a worker thread; whatever HttpFetcher returns is delivered to onPostExecute
            // on the main thread.
            return HttpFetcher.fetch(params[0]);
        }

        protected void onPostExecute(String r) {
            super.onPostExecute(r);
            // every recognised response throws so that it ends in the shared catch below
            try {
                // Tested first, so an empty or null reply, or any reply containing lowercase
                // "error", wins over the later phrases even if those also appear.
                if (TextUtils.isEmpty(r) || r.contains("error")) {
                    if(ForgetPasswordActivity.this.progressDialog.isShowing())
                        ForgetPasswordActivity.this.progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    throw new NullPointerException("Please Try Again");
                }
                else if (r.contains("Email Tidak Terdaftar")) {
                    if(ForgetPasswordActivity.this.progressDialog.isShowing())
                        ForgetPasswordActivity.this.progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Email Tidak Terdaftar", Toast.LENGTH_SHORT).show();
                    throw new NullPointerException("Please Try Again");
                }
                else if (r.contains("Email Salah")) {
                    if(ForgetPasswordActivity.this.progressDialog.isShowing())
                        ForgetPasswordActivity.this.progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Email Salah", Toast.LENGTH_SHORT).show();
                    throw new NullPointerException("Please Try Again");
                }
                else if (r.contains("Email Tidak Aktif")) {
                    if(ForgetPasswordActivity.this.progressDialog.isShowing())
                        ForgetPasswordActivity.this.progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Email Tidak Aktif", Toast.LENGTH_SHORT).show();
                    throw new NullPointerException("Please Try Again");
                }
                else if (r.contains("User Belum Aktive")) {
                    if(ForgetPasswordActivity.this.progressDialog.isShowing())
                        ForgetPasswordActivity.this.progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "User Belum Aktif", Toast.LENGTH_SHORT).show();
                    throw new NullPointerException("Please Try Again");
                }
                else if (r.contains("Sukses")) {
                    if(ForgetPasswordActivity.this.progressDialog.isShowing())
                        ForgetPasswordActivity.this.progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Password Sukses Terkirim", Toast.LENGTH_SHORT).show();
                    throw new NullPointerException("Please Try Again");
                }
            } catch (NullPointerException ex) {
                // The catch only logs, so the exception messages never reach the user; the toasts
                // above are the only feedback.
                ex.printStackTrace();

            }
            // Also runs for replies that matched no branch, so the dialog is closed on every path
            // through this method.
            if(ForgetPasswordActivity.this.progressDialog.isShowing())
                ForgetPasswordActivity.this.progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            // Non-cancelable, so the back key cannot dismiss it while the request is running.
            progressDialog = new ProgressDialog(ForgetPasswordActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
