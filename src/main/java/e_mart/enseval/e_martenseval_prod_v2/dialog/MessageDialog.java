/*
 * Asks for the user's password to confirm a profile change. It sends one request to a URL made of
 * the caller's prefix plus the encoded password, then reacts to the text the server returns. The
 * caller supplies the username, the field being changed and its new value. If the reply contains
 * "Sukses", the matching column of the local tProfil row is updated and ProfileActivity is started
 * in place of the current activity. UpdateProfileTask runs the request off the main thread while a
 * non-cancellable ProgressDialog shows, and this dialog is dismissed as soon as the request
 * starts.
 */
package e_mart.enseval.e_martenseval_prod_v2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import e_mart.enseval.e_martenseval_prod_v2.ProfileActivity;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;

public class MessageDialog extends Dialog implements android.view.View.OnClickListener {


    public Activity activity;
    private Button cancelButton, updateButton;
    private EditText passwordInput;
    LinearLayout fingerprintLayout;

    private UpdateProfileTask updateTask;
    private ProgressDialog progressDialog;

    /**
     * The encoded password is appended straight to passwordPrefix to form the request URL.
     * fieldName picks both the duplicate message and the column written on success.
     */
    String username,passwordPrefix,fieldName,newValue;

    public MessageDialog(Activity activity,String passwordPrefix, String username, String newValue, String fieldName) {
        super(activity);
        this.activity = activity;
        this.username = username;
        this.passwordPrefix = passwordPrefix;
        this.fieldName = fieldName;
        this.newValue = newValue;
    }

    public void executeUpdate(String url) {
        updateTask = new UpdateProfileTask();
        updateTask.execute(url);
    }

    @Override
    public void onClick(View view) {

    }

    private class UpdateProfileTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread; the response text goes unchanged to onPostExecute.
            String response = HttpFetcher.fetch(params[0]);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Replies are matched by substring in this order, so a reply holding both "Error" and
            // "Sukses" counts as a failure; each branch hides the progress dialog first.
            if(TextUtils.isEmpty(result) || result.contains("Error")) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(activity, "Gagal Ubah Profile", Toast.LENGTH_SHORT).show();
            } else if (result.contains("Password Salah")) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(activity, "Password Salah",Toast.LENGTH_SHORT).show();
            } else if (result.contains("Duplikat")) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // For field names other than Email and Phone, a duplicate reply only hides the
                // progress dialog and shows no message.
                if(fieldName.equals("Email")){
                    Toast.makeText(activity, "Mohon maaf email Anda sudah terdaftar",Toast.LENGTH_SHORT).show();
                }else if(fieldName.equals("Phone")){
                    Toast.makeText(activity, "Mohon maaf nomor Anda sudah terdaftar",Toast.LENGTH_SHORT).show();
                }
            } else if (result.contains("Sukses")) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ContentValues values = new ContentValues();
                DatabaseManager dbManager = new DatabaseManager(activity);
                // Maps fieldName to its tProfil column: Name to firstname, Email to useremail,
                // Phone to userhp, JK to jeniskelamin; any other name leaves values empty.
                if(fieldName.equals("Name")){
                    values.put("firstname", newValue);
                }else if(fieldName.equals("Email")){
                    values.put("useremail", newValue);
                }else if(fieldName.equals("Phone")){
                    values.put("userhp", newValue);
                }else if(fieldName.equals("JK")){
                    values.put("jeniskelamin", newValue);
                }
                // Updates only the row whose username equals the one passed to the constructor.
                dbManager.update("tProfil", values, "username = ?", new String[]{username});

                dbManager.close();

                Toast.makeText(activity, "Sukses",Toast.LENGTH_SHORT).show();
                // Starts a new ProfileActivity and finishes the current activity, replacing the
                // screen the user came from.
                Intent new_screen = new Intent(activity, ProfileActivity.class);
                activity.startActivity(new_screen);
                activity.finish();
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(activity, "Gagal Ubah Profile", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            // Built on the activity rather than this dialog, so it can still show after the dialog
            // is dismissed right after executeUpdate.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogbox_edit_profile);
        setCancelable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        fingerprintLayout = findViewById(R.id.lyt_fingerprint);
        cancelButton = findViewById(R.id.btnCancel);
        updateButton = findViewById(R.id.btnUpdate);
        passwordInput = findViewById(R.id.input_password);
        fingerprintLayout.setVisibility(View.GONE);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = passwordInput.getText().toString().trim();
                String updatePwD = passwordPrefix + Uri.encode(pwd);
                // Length is checked on the trimmed input: fewer than 5 characters shows a prompt
                // and keeps the dialog open.
                if(pwd.length() < 5) {
                    Toast.makeText(activity, "Inputkan Password Anda", Toast.LENGTH_SHORT).show();
                    return;
                }

                executeUpdate(updatePwD);
                // Dismissed as soon as the task starts; the outcome is reported through toasts on
                // the activity.
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


}
