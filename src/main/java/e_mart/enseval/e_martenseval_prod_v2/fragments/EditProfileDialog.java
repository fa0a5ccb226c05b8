/*
 * Shows a non-cancelable dialog that asks for the user's password to confirm one profile change,
 * sends the request in the background and applies the result locally. The caller passes a request
 * prefix, username, new value and field type through newInstance, and onViewCreated reads them
 * back from the arguments. Pressing update builds the request from the prefix plus the encoded
 * password, starts an UpdateTask and closes the dialog. The task shows a progress dialog, fetches
 * the response off the main thread, then picks a message by matching keywords in it; on success it
 * writes the new value into the username's local tProfil row and opens ProfileActivity.
 */
package e_mart.enseval.e_martenseval_prod_v2.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import e_mart.enseval.e_martenseval_prod_v2.ProfileActivity;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;

public class EditProfileDialog extends DialogFragment {

    /**
     * Filled from the arguments in onViewCreated; title is the request prefix and type chooses
     * both the duplicate message and the column updated on success.
     */
    String title, username, value, type;
    LinearLayout fingerprintLayout;
    private Button cancelButton, updateButton;
    private EditText passwordInput;
    /**
     * Used by the task's callbacks instead of getActivity(), because the dialog is dismissed as
     * soon as the request starts.
     */
    Context context;
    private ProgressDialog progressDialog;

    private UpdateTask updateTask;

    /**
     * The new value is stored under the key "vvalue", which must match the key read back in
     * onViewCreated.
     */
    public static EditProfileDialog newInstance(Context context, String param1, String param2, String param3, String param4) {
        EditProfileDialog fragment = new EditProfileDialog();
        Bundle args = new Bundle();
        args.putString("title", param1);
        args.putString("username", param2);
        args.putString("vvalue", param3);
        args.putString("type", param4);

        fragment.setArguments(args);
        fragment.context = context;

        return fragment;
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title = getArguments().getString("title");
        username = getArguments().getString("username");
        value = getArguments().getString("vvalue");
        type = getArguments().getString("type");
        context = getActivity(); // the host, also after the system restores this dialog

        fingerprintLayout = (LinearLayout) view.findViewById(R.id.lyt_fingerprint);
        cancelButton = (Button) view.findViewById(R.id.btnCancel);
        updateButton = (Button) view.findViewById(R.id.btnUpdate);
        passwordInput = (EditText) view.findViewById(R.id.input_password);

        // The fingerprint section is never shown here; only password confirmation is offered.
        fingerprintLayout.setVisibility(View.GONE);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String passwordDb = passwordInput.getText().toString().trim();
                // The password is URL-encoded before being appended to the prefix, so "a b&c"
                // becomes "a%20b%26c".
                String params = title + Uri.encode(passwordDb);

                // Length is checked after trimming, so "  abcd " counts as 4 characters and is
                // rejected, while "abcde" is sent.
                if(passwordDb.length() < 5) {
                    Toast.makeText(getActivity().getApplicationContext(), "Inputkan Password Anda", Toast.LENGTH_SHORT).show();
                } else {
                    submitUpdate(params);
                    // Dismissing right after submitting is possible because onPreExecute runs
                    // inside execute(), so its progress dialog is created while getActivity()
                    // still returns the host.
                    requireDialog().dismiss();
                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requireDialog().dismiss();
            }
        });

        // Back presses and outside taps are ignored, so the two buttons are the only way to close
        // the dialog.
        setCancelable(false);
    }

    public void submitUpdate(String param) {
        // A fresh task is created for each submit, since an AsyncTask instance can only be
        // executed once.
        updateTask = new UpdateTask();
        updateTask.execute(param);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialogbox_edit_profile, container);
    }

    private class UpdateTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... urls) {
            // The single argument is the full request built in the click handler; the raw response
            // text is returned for keyword matching.
            String html = HttpFetcher.fetch(urls[0]);
            return html;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            // Order matters: an empty response or one containing "Error" counts as failure even if
            // it also contains "Sukses".
            if (TextUtils.isEmpty(result) || result.contains("Error")) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Gagal Ubah Profile", Toast.LENGTH_SHORT).show();
            } else if (result.contains("Password Salah")) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Password Salah", Toast.LENGTH_SHORT).show();
            } else if (result.contains("Duplikat")) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only Email and Phone have a duplicate message; other types just close the
                // progress dialog.
                if (type.equals("Email")) {
                    Toast.makeText(context, "Mohon maaf email Anda sudah terdaftar", Toast.LENGTH_SHORT).show();
                } else if (type.equals("Phone")) {
                    Toast.makeText(context, "Mohon maaf nomor Anda sudah terdaftar", Toast.LENGTH_SHORT).show();
                }
            } else if (result.contains("Sukses")) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ContentValues updateVal = new ContentValues();
                DatabaseManager dbMgr = new DatabaseManager(context);

                // The type chooses the one tProfil column that receives the new value.
                if (type.equals("Name")) {
                    updateVal.put("firstname", value);
                } else if (type.equals("Email")) {
                    updateVal.put("useremail", value);
                } else if (type.equals("Phone")) {
                    updateVal.put("userhp", value);
                } else if (type.equals("JK")) {
                    updateVal.put("jeniskelamin", value);
                } else if (type.equals("TglLahir")) {
                    updateVal.put("tgllahir", value);
                }

                // The row is matched by the username argument given when the dialog was created.
                dbMgr.update("tProfil", updateVal, "username = ?", new String[]{String.valueOf(username)});
                dbMgr.close();

                Toast.makeText(context, "Sukses", Toast.LENGTH_SHORT).show();

                // ProfileActivity is started from the stored host context so it shows the updated
                // profile.
                Intent intent = new Intent(context, ProfileActivity.class);
                context.startActivity(intent);
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Gagal Ubah Profile", Toast.LENGTH_SHORT).show();
            }

        } //onPostExecute
    }

}
