/*
 * Shows the signed-in user's profile, lets the user edit single fields, and sets or changes a
 * 6-digit PIN through server pages. onCreateView binds every widget to a field, then onViewCreated
 * calls loadProfile, which fills the widgets from the first tProfil row and attaches all click
 * handlers. Each editable field toggles between view mode and input mode; the second click builds
 * an update URL and passes it to EditProfileDialog. The PIN flow runs CheckPinTask first, whose
 * reply opens either the set-PIN or the change-PIN dialog. That dialog's save button then runs
 * SetPinNewTask or SetPinUpdateTask, and all three tasks share progressDialog, pinDialog and
 * pinMessageView.
 */
package e_mart.enseval.e_martenseval_prod_v2.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import e_mart.enseval.e_martenseval_prod_v2.MainVoucher;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Widget fields stay null until onCreateView has run, so loadProfile and every handler depend on
 * that order.
 */
public class ProfileFragment extends Fragment {
    /**
     * Shared by all three tasks: each onPreExecute replaces it with a new dialog, and each
     * onPostExecute dismisses whichever one the field holds at that moment.
     */
    private ProgressDialog progressDialog;
    private CheckPinTask checkPinTask;
    private SetPinNewTask setPinNewTask;
    private SetPinUpdateTask setPinUpdateTask;
    Button setPinButton, birthDateButton;
    TextView voucherView, usernameView, nameView, emailView, phoneView, genderView, birthDateView, outletNameView, customerNumberView;
    EditText nameInput, usernameInput, emailInput, phoneInput;
    RelativeLayout editNameLayout, editEmailLayout, editPhoneLayout, editJkLayout, editBirthLayout;
    RadioGroup genderGroup;
    RadioButton maleRadio, femaleRadio;
    ImageView editNameIcon, editEmailIcon, editPhoneIcon, editJkIcon, editBirthIcon;

    /**
     * Each edit state flips between "Edit" and "Save" on every click of its layout. gender is only
     * set by the radio-group listener, so it stays null until that listener fires. requestUrl is
     * reused by checkPinStatus, submitNewPin and updatePin.
     */
    String gender, requestUrl, nameEditState = "Edit", emailEditState = "Edit", phoneEditState = "Edit", genderEditState = "Edit",
            birthEditState = "Edit";

    private DatabaseManager dbHelper;
    /**
     * Holds whichever PIN dialog was shown last; the set and update tasks dismiss it on success.
     */
    private Dialog pinDialog;
    /**
     * Points at the message view of the PIN dialog shown last, so task results are written into
     * that dialog.
     */
    TextView pinMessageView;

    public ProfileFragment() {}

    /**
     * Asks the server whether a PIN already exists for this user and customer, then opens the
     * matching dialog. Any reply that is empty or contains "Error" ends in a failure toast. A
     * reply that contains neither marker only closes the progress dialog.
     */
    private class CheckPinTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread; the raw response text goes unchanged to onPostExecute.
            return HttpFetcher.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog is closed before the branches, so the later isShowing checks in
            // each branch find it already closed.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Matching is by substring anywhere in the reply, and "Error" is checked first, so a
            // reply that contains both "Error" and "Ada Data" counts as a failure.
            if (!TextUtils.isEmpty(result) && (!result.contains("Error"))) {
                // no PIN stored yet: set one; otherwise change the existing one
                if (result.contains("Tidak Ada")) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    showSetPinDialog();
                } else if (result.contains("Ada Data")) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    showChangePinDialog();
                }
            } else {
                // getActivity() can be null if the fragment was detached while the request ran,
                // hence the guard before each toast.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Gagal Set PIN", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            // A non-cancelable dialog blocks input until the request finishes, which keeps a
            // second request from starting on a double tap.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Sends the first PIN for this user; success requires a non-empty reply that contains "True"
     * and does not contain "Error".
     */
    private class SetPinNewTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return HttpFetcher.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Every failure path writes its text into pinMessageView and leaves pinDialog open, so
            // the user can retry without reopening the dialog.
            if (!TextUtils.isEmpty(result) && (!result.contains("Error"))) {
                if (result.contains("True")) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Sukses Set PIN", Toast.LENGTH_SHORT).show();
                    // Only the success path closes the PIN dialog.
                    pinDialog.dismiss();
                } else {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    pinMessageView.setText("Gagal Set PIN");
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Gagal Set PIN", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                pinMessageView.setText("Gagal Set PIN");
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Gagal Set PIN", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Sends the current and new PIN. "Sukses" closes the dialog and "Pin Salah" shows the
     * wrong-PIN text. Any other non-error reply leaves the dialog open with no message.
     */
    private class SetPinUpdateTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return HttpFetcher.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (!TextUtils.isEmpty(result) && (!result.contains("Error"))) {
                if (result.contains("Sukses")) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Sukses Set PIN", Toast.LENGTH_SHORT).show();
                    pinDialog.dismiss();

                } else if (result.contains("Pin Salah")) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    // The dialog stays open here so the user can re-enter the current PIN.
                    pinMessageView.setText("PIN Salah");
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "PIN Salah", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                pinMessageView.setText("Gagal Set PIN");
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Gagal Set PIN", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Builds the set-PIN dialog from dialogbox_set_pin and hides the old-PIN field, since no PIN
     * exists yet. Back-press cannot close it, only the cancel button or a successful save can.
     */
    private void showSetPinDialog() {
        pinDialog = new Dialog(getActivity());
        pinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pinDialog.setContentView(R.layout.dialogbox_set_pin);
        pinDialog.setCancelable(false);
        // The window attributes are changed after setContentView so the dialog fills the screen
        // width and wraps its height.
        WindowManager.LayoutParams lp = pinDialog.getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pinDialog.getWindow().setAttributes(lp);

        final TextView messageView = (TextView) pinDialog.findViewById(R.id.txtProfilEditPassMessage);
        // Published to the field so SetPinNewTask can write its result into this dialog.
        pinMessageView = messageView;
        final EditText passwordOld = (EditText) pinDialog.findViewById(R.id.edtProfilPasswordLama);
        final EditText passwordNew1 = (EditText) pinDialog.findViewById(R.id.edtProfilPasswordNew1);
        final EditText passwordNew2 = (EditText) pinDialog.findViewById(R.id.edtProfilPasswordNew2);
        Button saveButton = (Button) pinDialog.findViewById(R.id.btnProfilPassSave);
        Button cancelButton = (Button) pinDialog.findViewById(R.id.btnProfilPassCancel);

        passwordOld.setVisibility(View.GONE);

        passwordNew1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The live check runs on every edit. ".*[0-9].*" needs at least one digit, so
                // "abc" gets the digit error while "12ab" passes to the length check.
                if (!passwordNew1.getText().toString().matches(".*[0-9].*")) {
                    passwordNew1.requestFocus();
                    passwordNew1.setError("PIN harus menggunakan kombinasi angka");
                } else {
                    // The two bounds together mean exactly 6 characters: length 5 or 7 sets "PIN
                    // harus 6 Digit", length 6 sets no error.
                    if (editable.length() <= 6 && editable.length() >= 6) {

                    } else {
                        passwordNew1.requestFocus();
                        passwordNew1.setError("PIN harus 6 Digit");
                    }
                }
            }
        });

        // Same live checks as the first field, applied to the confirmation field.
        passwordNew2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!passwordNew2.getText().toString().matches(".*[0-9].*")) {
                    passwordNew2.requestFocus();
                    passwordNew2.setError("PIN harus menggunakan kombinasi angka");
                } else {
                    if (editable.length() <= 6 && editable.length() >= 6) {

                    } else {
                        passwordNew2.requestFocus();
                        passwordNew2.setError("PIN harus 6 Digit");
                    }
                }
            }
        });

        // Save checks only that both fields are non-blank, that the new PIN is exactly 6
        // characters long and that the two fields match. The live digit errors do not block it.
        // For example, "123456" twice calls submitNewPin, while "123456" and "123457" shows the
        // mismatch text.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pinNew = passwordNew1.getText().toString();
                String pinConfirm = passwordNew2.getText().toString();
                // The confirmation length is not checked here on its own; the equality test that
                // follows makes it 6 as well.
                if (!pinNew.trim().isEmpty() && !pinConfirm.trim().isEmpty() && pinNew.length() >= 6 && pinNew.length() <= 6) {
                    if (pinNew.equals(pinConfirm))
                        submitNewPin(pinNew);
                    else {
                        messageView.setText("PIN Tidak Sama ");
                    }
                } else
                    messageView.setText("PIN harus 6 digit");
            }
        });

        // Clearing the fields fires the text watchers again before the dialog closes.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordNew1.setText(null);
                passwordNew2.setText(null);
                pinDialog.dismiss();
            }
        });

        pinDialog.show();

    }

    /**
     * Same layout rules as the set dialog, but built from dialogbox_ubah_pin with the old-PIN
     * field visible, because a PIN already exists.
     */
    private void showChangePinDialog() {
        pinDialog = new Dialog(getActivity());
        pinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pinDialog.setContentView(R.layout.dialogbox_ubah_pin);
        pinDialog.setCancelable(false);
        WindowManager.LayoutParams lp = pinDialog.getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pinDialog.getWindow().setAttributes(lp);
        // The field is assigned directly so SetPinUpdateTask writes into this dialog's message
        // view.
        pinMessageView = (TextView) pinDialog.findViewById(R.id.txtProfilEditPassMessage);
        final EditText passwordOld = (EditText) pinDialog.findViewById(R.id.edtProfilPasswordLama);
        final EditText passwordNew1 = (EditText) pinDialog.findViewById(R.id.edtProfilPasswordNew1);
        final EditText passwordNew2 = (EditText) pinDialog.findViewById(R.id.edtProfilPasswordNew2);
        Button saveButton = (Button) pinDialog.findViewById(R.id.btnProfilPassSave);
        Button cancelButton = (Button) pinDialog.findViewById(R.id.btnProfilPassCancel);

        // The old-PIN field has no watcher; it is only checked for being non-blank on save.
        passwordOld.setVisibility(View.VISIBLE);

        passwordNew1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same digit and exact-6-length live checks as in the set dialog.
                if (!passwordNew1.getText().toString().matches(".*[0-9].*")) {
                    passwordNew1.requestFocus();
                    passwordNew1.setError("PIN harus menggunakan kombinasi angka");
                } else {
                    if (editable.length() <= 6 && editable.length() >= 6) {
                    } else {
                        passwordNew1.requestFocus();
                        passwordNew1.setError("PIN harus 6 Digit");
                    }

                }
            }
        });

        passwordNew2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!passwordNew2.getText().toString().matches(".*[0-9].*")) {
                    passwordNew2.requestFocus();
                    passwordNew2.setError("PIN harus menggunakan kombinasi angka");
                } else {
                    if (editable.length() <= 6 && editable.length() >= 6) {

                    } else {
                        passwordNew2.requestFocus();
                        passwordNew2.setError("PIN harus 6 Digit");
                    }

                }
            }
        });

        // The old PIN only has to be non-blank. The new PIN must be 6 characters long and equal
        // the confirmation before updatePin is called with the old PIN first and the new PIN
        // second.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pinOld = passwordOld.getText().toString();
                String pinNew = passwordNew1.getText().toString();
                String pinConfirm = passwordNew2.getText().toString();
                if (!pinOld.trim().isEmpty() && !pinNew.trim().isEmpty() && !pinConfirm.trim().isEmpty() && pinNew.length() >= 6 && pinNew.length() <= 6) {
                    if (pinNew.equals(pinConfirm))
                        updatePin(pinOld, pinNew);
                    else {
                        pinMessageView.setText("PIN Tidak Sama ");
                    }
                } else
                    pinMessageView.setText("PIN harus 6 digit");
            }
        });

        // Clears all three fields, then closes the dialog.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordOld.setText(null);
                passwordNew1.setText(null);
                passwordNew2.setText(null);
                pinDialog.dismiss();
            }
        });

        pinDialog.show();

    }

    /**
     * Hands the prepared URL, the username, the new value and a type tag to EditProfileDialog
     * under the tag "fragment_edit_name"; the request is not sent from this fragment.
     */
    private void showEditDialog(String vUrl, String vUsername, String vEdit, String vEditType) {
        FragmentManager fm = getFragmentManager();
        EditProfileDialog editNameDialog = EditProfileDialog.newInstance(getActivity(), vUrl, vUsername, vEdit, vEditType);
        editNameDialog.show(fm, "fragment_edit_name");
    }

    /**
     * Starts the PIN flow. The username and customer number are URL-encoded and sent to the check
     * page, whose reply decides which dialog opens.
     */
    public void checkPinStatus() {
        requestUrl = AppUtils.getBaseUrl(getActivity()) +
                "EMOSSetPINCheck.aspx?vUser=" + AppUtils.encode(AppUtils.getUsername(getActivity()))
                + "&vCust=" + AppUtils.encode(AppUtils.getCustomerNumber(getContext()));
        checkPinTask = new CheckPinTask();
        checkPinTask.execute(requestUrl);
    }

    /**
     * Fills the profile from the first row of tProfil and attaches all click handlers. Handlers
     * are attached even when the table is empty, though the fields then keep their layout defaults
     * and gender stays null.
     */
    public void loadProfile() {
        new ArrayList<>();

        // The helper is closed right after the query; only the returned rows are used after that
        // point.
        dbHelper = new DatabaseManager(getActivity().getApplicationContext());
        final List<Map<String, String>> rows = dbHelper.queryToMaps(
                "select * from tProfil");
        dbHelper.close();

        // Scans the device accounts; strEmail ends up holding the last account name that matches
        // the email pattern, or stays empty if none does.
        final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        String strEmail = "";
        Account[] accounts = AccountManager.get(getActivity()).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                strEmail = account.name;
            }
        }

        // Only the first row is read; with no rows, every view keeps its layout text.
        if (rows.size() > 0) {
            // String.valueOf turns a missing column value into the text "null", and that text is
            // what the views then show.
            String strName = String.valueOf(rows.get(0).get("username")),
                    strJenisKelamin = String.valueOf(rows.get(0).get("jeniskelamin")),
                    strPhoneNumber = String.valueOf(rows.get(0).get("userhp")),
                    strUserEmail = String.valueOf(rows.get(0).get("useremail")),
                    strUserId = String.valueOf(rows.get(0).get("custno")),
                    strDateofBirth = String.valueOf(rows.get(0).get("tgllahir")),
                    strFirstName = String.valueOf(rows.get(0).get("firstname")),
                    strLastName = String.valueOf(rows.get(0).get("lastname"));

            // The customer number and outlet name come from AppUtils, not from the table row.
            customerNumberView.setText(AppUtils.getCustomerNumber(getActivity().getApplicationContext()));
            outletNameView.setText(AppUtils.getUsername(getActivity().getApplicationContext()));
            nameView.setText(strFirstName + " " + strLastName);
            nameInput.setText(strFirstName + " " + strLastName);
            nameInput.setVisibility(View.GONE);
            usernameView.setText(strName);
            usernameInput.setText(strName);
            usernameInput.setVisibility(View.GONE);
            emailView.setText(strUserEmail);
            emailInput.setText(strUserEmail);
            emailInput.setVisibility(View.GONE);
            phoneView.setText(strPhoneNumber);
            phoneInput.setVisibility(View.GONE);
            phoneInput.setText(strPhoneNumber);
            genderGroup.setVisibility(View.GONE);
            // Attached before the radio buttons are checked below. Checking one of them fires this
            // listener during loading, which sets gender to its first value and shows a toast.
            genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The male button maps to "P" and the female button to "W"; these codes are
                    // sent as vJK on save.
                    if (maleRadio.isChecked()) {
                        gender = "P";
                        Toast.makeText(getActivity().getApplicationContext(),
                                "Anda Memilih Laki-Laki",
                                Toast.LENGTH_SHORT).show();
                    } else if (femaleRadio.isChecked()) {
                        gender = "W";
                        Toast.makeText(getActivity().getApplicationContext(),
                                "Anda Memilih Wanita !",
                                Toast.LENGTH_SHORT).show();
                    }
                }

            });

            // Only "P" shows as Man; any other value, including the text "null", shows as Woman
            // and checks the female button.
            if (strJenisKelamin.equals("P")) {
                genderView.setText("Man");
                maleRadio.setChecked(true);
            } else {
                genderView.setText("Woman");
                femaleRadio.setChecked(true);
            }

            // The date button carries the stored date as its text; the save handler later reads it
            // back from there.
            birthDateView.setText(strDateofBirth);
            birthDateButton.setVisibility(View.GONE);
            birthDateButton.setText(strDateofBirth);
        }

        // Every tap starts a new check request, which then opens a set or change dialog.
        setPinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPinStatus();
            }
        });

        // Opens MainVoucher with the application context.
        voucherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(), MainVoucher.class);
                startActivity(intent);
            }
        });

        // The first tap swaps the text view for the input and turns the icon into a disk. The
        // second tap restores view mode and sends the edit through showEditDialog. nameView keeps
        // its old text here, because the update is only handed to the dialog.
        editNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameEditState.equals("Edit")) {
                    nameEditState = "Save";
                    editNameIcon.setImageDrawable(getResources().getDrawable(R.drawable.disk));
                    nameInput.setVisibility(View.VISIBLE);
                    nameView.setVisibility(View.GONE);

                } else if (nameEditState.equals("Save")) {
                    nameEditState = "Edit";
                    editNameIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_create_white_24dp));
                    nameInput.setVisibility(View.GONE);
                    nameView.setVisibility(View.VISIBLE);

                    // Input is read after the input has been hidden; hiding does not clear its
                    // text.
                    String vName = nameInput.getText().toString();
                    // Only the new value is URL-encoded, not the username. The URL ends with an
                    // empty vUserPass parameter.
                    String vUrl = AppUtils.getBaseUrl(getActivity().getApplication()) + "redeempoint/EMOSUpdateName.aspx?vUsername=" +
                            AppUtils.getUsername(getActivity().getApplication()) + "&vName=" + AppUtils.encode(vName) +
                            "&vUserPass=";

                    // The type tag "Name" tells EditProfileDialog which field the value belongs
                    // to.
                    showEditDialog(vUrl, AppUtils.getUsername(getActivity().getApplication()), vName, "Name");
                }
            }
        });

        // Same two-tap toggle as the name field; the second tap sends the email input to the email
        // update page with type "Email".
        editEmailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emailEditState.equals("Edit")) {
                    emailEditState = "Save";
                    editEmailIcon.setImageDrawable(getResources().getDrawable(R.drawable.disk));
                    emailInput.setVisibility(View.VISIBLE);
                    emailView.setVisibility(View.GONE);

                } else if (emailEditState.equals("Save")) {
                    emailEditState = "Edit";
                    editEmailIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_create_white_24dp));
                    emailInput.setVisibility(View.GONE);
                    emailView.setVisibility(View.VISIBLE);

                    String vEmail = emailInput.getText().toString();
                    String vUrl = AppUtils.getBaseUrl(getActivity().getApplication()) + "redeempoint/EMOSUpdateProfileEmail.aspx?vUsername=" +
                            AppUtils.getUsername(getActivity().getApplication()) + "&vEmail=" + AppUtils.encode(vEmail) +
                            "&vUserPass=";

                    showEditDialog(vUrl, AppUtils.getUsername(getActivity().getApplication()), vEmail, "Email");
                }
            }
        });

        // Same two-tap toggle; the second tap sends the phone input to the phone update page with
        // type "Phone".
        editPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneEditState.equals("Edit")) {
                    phoneEditState = "Save";
                    editPhoneIcon.setImageDrawable(getResources().getDrawable(R.drawable.disk));
                    phoneInput.setVisibility(View.VISIBLE);
                    phoneView.setVisibility(View.GONE);

                } else if (phoneEditState.equals("Save")) {
                    phoneEditState = "Edit";
                    editPhoneIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_create_white_24dp));
                    phoneInput.setVisibility(View.GONE);
                    phoneView.setVisibility(View.VISIBLE);

                    String vPhone = phoneInput.getText().toString();
                    String vUrl = AppUtils.getBaseUrl(getActivity().getApplication()) + "redeempoint/EMOSUpdateProfilePhone.aspx?vUsername=" +
                            AppUtils.getUsername(getActivity().getApplication()) + "&vPhone=" + AppUtils.encode(vPhone) +
                            "&vUserPass=";

                    showEditDialog(vUrl, AppUtils.getUsername(getActivity().getApplication()), vPhone, "Phone");
                }
            }
        });

        // Toggles the radio group instead of a text input. The value sent is the current gender
        // field, which the radio listener keeps in step with the checked button.
        editJkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (genderEditState.equals("Edit")) {
                    genderEditState = "Save";
                    editJkIcon.setImageDrawable(getResources().getDrawable(R.drawable.disk));
                    genderGroup.setVisibility(View.VISIBLE);
                    genderView.setVisibility(View.GONE);

                } else if (genderEditState.equals("Save")) {
                    genderEditState = "Edit";
                    editJkIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_create_white_24dp));
                    genderGroup.setVisibility(View.GONE);
                    genderView.setVisibility(View.VISIBLE);

                    // If no profile row was loaded, the listener was never attached and gender is
                    // still null at this point.
                    String vUrl = AppUtils.getBaseUrl(getActivity().getApplication()) + "redeempoint/EMOSUpdateProfileJK.aspx?vUsername=" +
                            AppUtils.getUsername(getActivity().getApplication()) + "&vJK=" + AppUtils.encode(gender) +
                            "&vUserPass=";

                    showEditDialog(vUrl, AppUtils.getUsername(getActivity().getApplication()), gender, "JK");
                }
            }
        });

        // Toggles the date button instead of a text input. Nothing here changes the button's text,
        // so it sends the date it was loaded with unless other code sets it.
        editBirthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (birthEditState.equals("Edit")) {
                    birthEditState = "Save";
                    editBirthIcon.setImageDrawable(getResources().getDrawable(R.drawable.disk));
                    birthDateButton.setVisibility(View.VISIBLE);
                    birthDateView.setVisibility(View.GONE);

                } else if (birthEditState.equals("Save")) {
                    birthEditState = "Edit";
                    editBirthIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_create_white_24dp));
                    birthDateButton.setVisibility(View.GONE);
                    birthDateView.setVisibility(View.VISIBLE);

                    // The birth date is taken from the button label, so the label format is the
                    // format sent as vTglLahir.
                    String vTglLahir = birthDateButton.getText().toString();
                    String vUrl = AppUtils.getBaseUrl(getActivity().getApplication()) + "redeempoint/EMOSUpdateProfileTglLahir.aspx?vUsername=" +
                            AppUtils.getUsername(getActivity().getApplication()) + "&vTglLahir=" + AppUtils.encode(vTglLahir) +
                            "&vUserPass=";

                    showEditDialog(vUrl, AppUtils.getUsername(getActivity().getApplication()), vTglLahir, "TglLahir");
                }
            }
        });
    }

    /**
     * Builds the new-PIN URL and starts SetPinNewTask. The customer number is encrypted with a
     * fixed key. The PIN is first URL-encoded, then encrypted with the customer number as key, and
     * then URL-encoded again.
     */
    public void submitNewPin(String vNewPin) {
        try {
            requestUrl = AppUtils.getBaseUrl(getActivity()) + "EMOSSetPINNewEnc.aspx"
                    + "?vUser=" + AppUtils.encode(AppUtils.getUsername(getActivity()))
                    + "&vCust=" + AppUtils.encode(AppUtils.encrypt(AppUtils.getCustomerNumber(getContext()), "ENCRYPTION_KEY_PLACEHOLDER"))
                    + "&vPin=" + AppUtils.encode(AppUtils.encrypt(AppUtils.encode(vNewPin), AppUtils.getCustomerNumber(getActivity())));
        } catch (Exception e) {
            // If any encrypt call throws, requestUrl keeps the value it held before, and the task
            // below still starts with that value.
            e.printStackTrace();
        }

        setPinNewTask = new SetPinNewTask();
        setPinNewTask.execute(requestUrl);
    }

    /**
     * The first argument is sent as vPin and the second as vPinNew. Unlike submitNewPin, each PIN
     * is encrypted as is, with the customer number as key, and then URL-encoded.
     */
    public void updatePin(String vNewPin, String vConNewPin) {
        try {
            requestUrl = AppUtils.getBaseUrl(getActivity()) + "EMOSSetPINNewUpdateEnc.aspx"
                    + "?vUser=" + AppUtils.encode(AppUtils.getUsername(getActivity()))
                    + "&vCust=" + AppUtils.encode(AppUtils.encrypt(AppUtils.getCustomerNumber(getContext()), "ENCRYPTION_KEY_PLACEHOLDER"))
                    + "&vPin=" + AppUtils.encode(AppUtils.encrypt(vNewPin, AppUtils.getCustomerNumber(getContext())))
                    + "&vPinNew=" + AppUtils.encode(AppUtils.encrypt(vConNewPin, AppUtils.getCustomerNumber(getContext())));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A new task is created on each call, because an AsyncTask instance can only be executed
        // once.
        setPinUpdateTask = new SetPinUpdateTask();
        setPinUpdateTask.execute(requestUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment framework attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.profil_biodata_user, container,
                false);

        usernameView = (TextView) view.findViewById(R.id.txt_username);
        nameView = (TextView) view.findViewById(R.id.txt_profil_name);
        emailView = (TextView) view.findViewById(R.id.txt_email);
        phoneView = (TextView) view.findViewById(R.id.txt_phone);
        voucherView = (TextView) view.findViewById(R.id.btnVoucher);

        birthDateButton = (Button) view.findViewById(R.id.input_txt_tanggal);
        setPinButton = (Button) view.findViewById(R.id.btn_setting_pin);

        genderGroup = (RadioGroup)
                view.findViewById(R.id.radioGroup1);
        maleRadio = (RadioButton) view
                .findViewById(R.id.radio0);
        femaleRadio = (RadioButton) view.findViewById(R.id.radio1);

        outletNameView = (TextView) view.findViewById(R.id.txt_outlte_name);
        customerNumberView = (TextView) view.findViewById(R.id.txt_customer_number);

        editNameIcon = (ImageView) view.findViewById(R.id.img_edit_profil_name);
        editEmailIcon = (ImageView) view.findViewById(R.id.img_edit_profil_email);
        editPhoneIcon = (ImageView) view.findViewById(R.id.img_edit_profil_phone);
        editJkIcon = (ImageView) view.findViewById(R.id.img_edit_profil_jk);
        editBirthIcon = (ImageView) view.findViewById(R.id.img_edit_profil_tgl);

        nameInput = (EditText) view.findViewById(R.id.input_txt_profil_name);
        usernameInput = (EditText) view.findViewById(R.id.input_txt_username);
        emailInput = (EditText) view.findViewById(R.id.input_txt_email);
        phoneInput = (EditText) view.findViewById(R.id.input_txt_phone);

        editNameLayout = (RelativeLayout) view.findViewById(R.id.ly_edit_profil_name);
        editEmailLayout = (RelativeLayout) view.findViewById(R.id.ly_edit_profil_email);
        editPhoneLayout = (RelativeLayout) view.findViewById(R.id.ly_edit_profil_phone);
        editJkLayout = (RelativeLayout) view.findViewById(R.id.ly_edit_profil_jk);
        editBirthLayout = (RelativeLayout) view.findViewById(R.id.ly_edit_profil_tgl);

        genderView = (TextView) view.findViewById(R.id.txt_jeniskelamin);
        birthDateView = (TextView) view.findViewById(R.id.txt_tgl_lahir);

        return view;
    }


    /**
     * Runs after onCreateView, so every bound widget field is set before loadProfile uses it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Declares that this fragment adds options-menu items.
        setHasOptionsMenu(true);
        // Loading is repeated each time the view is recreated, which also re-attaches all the
        // handlers to the new widgets.
        loadProfile();
    }

}
