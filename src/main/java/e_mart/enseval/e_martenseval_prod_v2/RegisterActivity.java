/*
 * Runs a registration screen that collects personal, login and company details and sends them to a
 * server in two steps. Each input field has a TextWatcher that checks it as the user types, and
 * some of those checks first require an earlier field to be filled. Pressing register reads every
 * field into the shared String fields and checks them again in a fixed order. If all pass and the
 * network is up, a verification request runs, its reply is stored in the tRegVerifikasi table and
 * read back, and if no check there reports "False" a second request submits the registration. Both
 * background tasks share one progress dialog field, and the second task is only started from the
 * first task's result handler.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Holds every form value as a String field. Watchers and the register click write these fields,
 * and the URL builders read them, so the values sent are the ones captured at the last register
 * click.
 */
public class RegisterActivity extends AppCompatActivity {
	private static final String logTag = RegisterActivity.class.getSimpleName();

	private ProgressDialog progressDialog;
	private DatabaseManager database;


	private EditText nameInput, emailInput, phoneInput, usernameInput;
	private EditText passwordInput, passwordConfirmInput;
	private EditText companyNameInput, customerNumberInput, ownerNameInput;
	private TextView exampleCustomerNumberView;
	private Button registerButton;
	private Button loginLinkButton;
	private Button birthDateButton;
	private Toolbar toolbar;

	/**
	 * Digits used by the credential switch as the alphabet for the numeric part of a generated
	 * password.
	 */
	private String charset;
	String verifyUrl;
	/**
	 * Kept static so the OK button listener built inside the click handler can dismiss the dialog
	 * that was just shown.
	 */
	public static Dialog exampleDialog;

	/**
	 * Snapshots of trimmed field text. startVerification and submitRegistration read these rather
	 * than the views, so they depend on the register click having refreshed them.
	 */
	String fullName, email, phone, username, password, passwordConfirm, birthDate, gender;
	String customerNumber, companyName, ownerName;
	RadioButton maleRadio, femaleRadio;
	RadioGroup genderGroup;

	/**
	 * Set to "Y" or "N" by the three checkboxes and appended unencoded to the submit URL. The
	 * register click refuses to continue while all three are "N".
	 */
	String purchaseFlag = "N";
	String paymentFlag = "N";
	String salesFlag = "N";
	
	/**
	 * Date picker state. The month is zero-based as returned by Calendar and the picker, so it
	 * needs +1 when formatted.
	 */
	private int birthYear, birthMonth, birthDay;

	// validation flags
	String usernameValid;
	/**
	 * Validation flags set by the watchers. Most watchers only ever set their flag to "Y"; the
	 * customer number and company name watchers also set "N".
	 */
	String emailValid;
	String phoneValid;
	String customerNumberValid;
	String fullNameValid;
	String passwordValid;
	String passwordConfirmValid;
	String companyNameValid;
	String ownerNameValid;

	private VerifyTask verifyTask;
	private SubmitTask submitTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// MultiDex must be installed before super.onCreate so that classes from secondary dex
		// files can be loaded during activity setup.
		MultiDex.install(this);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.registeractivity);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// getSupportActionBar is non-null here only because setSupportActionBar was called with
		// the toolbar just before.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle(R.string.lbl_register);
		nameInput = (EditText) findViewById(R.id.txt_name);
		emailInput = (EditText) findViewById(R.id.txt_email);
		phoneInput = (EditText) findViewById(R.id.txt_phone);
		usernameInput = (EditText) findViewById(R.id.txt_username);
		passwordInput = (EditText) findViewById(R.id.txt_password);
		passwordConfirmInput = (EditText) findViewById(R.id.txt_password2);
		birthDateButton = (Button) findViewById(R.id.txt_tgllahir);
		phoneInput = (EditText) findViewById(R.id.txt_phone);
		companyNameInput = (EditText) findViewById(R.id.txt_namaperusahaan);
		customerNumberInput = (EditText) findViewById(R.id.txt_customernumber);
		ownerNameInput = (EditText) findViewById(R.id.txt_nama_pemilik);
		exampleCustomerNumberView = (TextView) findViewById(R.id.txt_example_custumernumber);
		registerButton = (Button) findViewById(R.id.btnRegister);
		loginLinkButton = (Button) findViewById(R.id.btnLinkToLoginScreen);

		final TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// randomString picks 9 characters from this, so the numeric part of a generated password
		// is always 9 digits.
		charset = "1234567890";

		Switch s =(Switch) findViewById(R.id.on_off_switch);
		maleRadio = (RadioButton) findViewById(R.id.radio0);
		femaleRadio = (RadioButton) findViewById(R.id.radio1);
		genderGroup = (RadioGroup) findViewById(R.id.radioGroup1);

		// Must run after birthDateButton is found, because it writes the button's text. It seeds
		// the picker with today's date and clears the label, so the username watcher sees an empty
		// birth date until a date is picked.
		initDateToday();
		setBirthDateListener();
		// Default gender code "P" is sent when the radio group never changes. It is the same code
		// the first radio button sets.
		gender = "P";
		database = new DatabaseManager(getApplicationContext());

		genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// radio0 maps to "P" and radio1 maps to "W". These codes go into the vjeniskelamin
				// parameter of the submit URL.
				if(maleRadio.isChecked()){
					gender = "P";
					Toast.makeText(getApplicationContext(), "Anda Memilih Laki-Laki", Toast.LENGTH_SHORT).show();
				} else if(femaleRadio.isChecked()){
					gender = "W";
					Toast.makeText(getApplicationContext(), "Anda Memilih Wanita !", Toast.LENGTH_SHORT).show();
				}
			}
		});

		((CheckBox) findViewById(R.id.checkBoxPembelian)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking always restores "N", so the flag follows the checkbox state exactly.
				if (!isChecked) {
					purchaseFlag = "N";
				} else {
					purchaseFlag = "Y";
					Toast.makeText(getApplicationContext(), "Pembelian !", Toast.LENGTH_SHORT).show();
				}
			}
		});

		((CheckBox) findViewById(R.id.checkBoxPembayaran)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					paymentFlag = "N";
				} else {
					paymentFlag = "Y";
					Toast.makeText(getApplicationContext(), "Pembayaran !", Toast.LENGTH_SHORT).show();
				}
			}
		});

		((CheckBox) findViewById(R.id.checkBoxPenjualan)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					salesFlag = "N";
				} else {
					salesFlag = "Y";
					Toast.makeText(getApplicationContext(), "Penjualan !", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Checks the customer number length as the user types. For example, "123" has 3
		// characters, so it shows the minimum-4 error and sets the flag to "N"; "1234" sets it to
		// "Y"; 16 characters shows the maximum-15 error.
		customerNumberInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				// Clearing the field skips validation entirely, so the flag keeps whatever value
				// it had before.
				if (editable.length() > 0) {
					customerNumber = customerNumberInput.getText().toString().trim();
					companyName = companyNameInput.getText().toString().trim();

					if (customerNumber.length() <4) {
						customerNumberInput.requestFocus();
						customerNumberInput.setError("Cutomer Number minimal 4 huruf");
						customerNumberValid = "N";
					} else if(customerNumber.length() >15 ){
						customerNumberInput.requestFocus();
						customerNumberInput.setError("Cutomer Number maksimal 15 huruf");
						customerNumberValid = "N";
					} else {
						customerNumberValid = "Y";
					}
				}
			}
		});

		// Validates the company name only once a customer number exists; otherwise the error is
		// placed on the customer number field. After trimming, the name must be 5 to 50
		// characters.
		companyNameInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (editable.length() > 0) {
					customerNumber = customerNumberInput.getText().toString().trim();
					companyName = companyNameInput.getText().toString().trim();

					if (customerNumber.isEmpty()) {
						customerNumberInput.requestFocus();
						customerNumberInput.setError("Isi Cutomer Number terlebih dahulu");
						companyNameValid = "N";
					}else if (companyName.length() <5) {
						companyNameInput.requestFocus();
						companyNameInput.setError("Nama Perusahaan minimal 5 huruf");
						companyNameValid = "N";
					} else if(companyName.length() >50 ){
						companyNameInput.requestFocus();
						companyNameInput.setError("Nama Perusahaan  maksimal 50 huruf");
						companyNameValid = "N";
					} else {
						companyNameValid = "Y";
					}
				}
			}
		});

		// Requires the company name before checking the owner name length of 5 to 50. Unlike the
		// watchers above, failures here do not reset ownerNameValid.
		ownerNameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				if (editable.length() > 0) {
					companyName = companyNameInput.getText().toString().trim();
					ownerName = ownerNameInput.getText().toString().trim();

					if (companyName.isEmpty()) {
						companyNameInput.requestFocus();
						companyNameInput.setError("Isi nama perusahaan terlebih dahulu");
					} else if (ownerName.length() <5) {
						ownerNameInput.requestFocus();
						ownerNameInput.setError("Nama pemilik minimal 5 huruf");
					} else if(ownerName.length() >50 ){
						ownerNameInput.requestFocus();
						ownerNameInput.setError("Nama pemilik maksimal 50 huruf");
					} else {
						ownerNameValid = "Y";
					}
				}
			}
		});

		// While typing, the name must be 5 to 50 characters with no digit. For example, "Ani 2"
		// fails the digit check. The register click is looser: it accepts 3 to 50 characters and
		// does not check for digits.
		nameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				if (editable.length() > 0) {
					fullName = nameInput.getText().toString().trim();

					if (fullName.length() <5) {
						nameInput.requestFocus();
						nameInput.setError("Nama minimal 5 huruf");
					} else if(fullName.length() >50 ){
						nameInput.requestFocus();
						nameInput.setError("Nama maksimal 50 huruf");
					} else if (fullName.matches(".*[0-9].*")){
						nameInput.requestFocus();
						nameInput.setError("Tidak Boleh Ada Angka");
					} else {
						fullNameValid = "Y";
					}
				}
			}
		});

		// The order of checks matters. An empty name reports on the name field first, then the
		// email pattern is tested, and only a well-formed address reaches the 5 to 200 length
		// check.
		emailInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				if (editable.length() > 0) {
					fullName = nameInput.getText().toString().trim();
					email = emailInput.getText().toString().trim();

					if (fullName.isEmpty()) {
						nameInput.requestFocus();
						nameInput.setError("Isi nama lengkap terlebih dahulu");
					} else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
						emailInput.requestFocus();
						emailInput.setError("Format Email Anda Salah!");
					} else if (email.isEmpty() || email.length()<5 || email.length() >200) {
						emailInput.requestFocus();
						emailInput.setError("Inputan Harus Lebih Besar 5 Dan Kurang Dari 200 Karater!");
					} else{
						emailValid = "Y";
					}
				}
			}
		});

		// Needs an email first, then checks the Android phone pattern and a length of 5 to 13. For
		// example, "0812345678901" has 13 characters and passes the length check; 14 characters
		// fails it.
		phoneInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				if (editable.length() > 0) {
					fullName = nameInput.getText().toString().trim();
					email = emailInput.getText().toString().trim();
					phone = phoneInput.getText().toString().trim();
					if (email.isEmpty()) {
						emailInput.requestFocus();
						emailInput.setError("Isi email terlebih dahulu");
					}else if (!Patterns.PHONE.matcher(phone).matches()) {
						phoneInput.requestFocus();
						phoneInput.setError("Please enter your Phone!");
					} else if (phone.length() <5 || phone.length() >13) {
						phoneInput.requestFocus();
						phoneInput.setError("Inputan Harus Lebih Besar 5 Dan Kurang Dari 13 Karater");
					}
				}else {
					phoneValid = "Y";
				}
			}
		});

		// Username checks run only after a birth date has been picked. Before that the button text
		// is empty from initDateToday, so a toast is shown instead.
		usernameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (editable.length() > 0) {
					birthDate = birthDateButton.getText().toString().trim();
					username = usernameInput.getText().toString().trim();

					if (!birthDate.isEmpty() && !birthDate.equals("Tanggal Lahir")) {
						// After trimming, the username must be 8 to 15 characters and contain no
						// space, plus or minus sign. For example, "user-0001" is rejected because
						// of the minus sign.
						if (username.length() <8) {
							usernameInput.requestFocus();
							usernameInput.setError("Username minimal 8 huruf");
						}else if(username.length() >15 ){
							usernameInput.requestFocus();
							usernameInput.setError("Username maksimal 15 huruf");
						}else if (username.contains(" ") || username.contains("+") || username.contains("-")) {
							usernameInput.requestFocus();
							usernameInput.setError("Tidak Boleh Ada Spasi, plus dan minus");
						} else{
							usernameValid = "Y";
						}
					} else {
						Toast.makeText(getApplicationContext(), "Please enter your Tangal Lahir!", Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		// Rejects spaces and any password containing the username. The password must then match
		// the regex: at least one digit, one uppercase letter, one of !@^$, no whitespace, and 4
		// or more characters. For example, "Abcd1!" passes and "abcd1!" fails because it has no
		// uppercase letter.
		passwordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (editable.length() > 0) {
					username = usernameInput.getText().toString().trim();
					password = passwordInput.getText().toString().trim();

					// The empty-username check comes first, because contains("") would be true for
					// every password and would always trigger the username error.
					if (username.isEmpty()) {
						usernameInput.requestFocus();
						usernameInput.setError("Username belum di isi");
					} else if (password.contains(" ")) {
						passwordInput.requestFocus();
						passwordInput.setError("Tidak Boleh Ada Spasi");
					} else if (password.contains(username)) {
						passwordInput.requestFocus();
						passwordInput.setError("password Tidak Boleh Sama Dengan Username");
					} else if (!password.matches("^(?=.*[0-9])(?=.*[A-Z])(?=.*[!@^$])(?=\\S+$).{4,}$")) {
						passwordInput.requestFocus();
						passwordInput.setError("password harus menggunakan kombinasi huruf besar, huruf kecil, angka dan salah satu simbol !@^$");
					} else {
						passwordValid = "Y";
					}
				}
			}
		});


		// Repeats the password rules on the confirmation field, then requires an exact match. A
		// confirmation that is valid on its own but differs by one character ends at "Password
		// Tidak Sama".
		passwordConfirmInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (editable.length() > 0) {
					username = usernameInput.getText().toString().trim();
					password = passwordInput.getText().toString().trim();
					passwordConfirm = passwordConfirmInput.getText().toString().trim();

					if (password.isEmpty()) {
						passwordInput.requestFocus();
						passwordInput.setError("password belum di isi");
					} else if (passwordConfirm.contains(" ")) {
						passwordConfirmInput.requestFocus();
						passwordConfirmInput.setError("Tidak Boleh Ada Spasi");
					} else if (passwordConfirm.contains(username)) {
						passwordConfirmInput.requestFocus();
						passwordConfirmInput.setError("password Tidak Boleh Sama Dengan Username");
					} else if (!passwordConfirm.matches("^(?=.*[0-9])(?=.*[A-Z])(?=.*[!@^$])(?=\\S+$).{4,}$")) {
						passwordConfirmInput.requestFocus();
						passwordInput.setError("password harus menggunakan kombinasi huruf besar, huruf kecil, angka dan simbol");
					} else if (!passwordConfirm.equals(password)) {
						passwordConfirmInput.requestFocus();
						passwordConfirmInput.setError("Password Tidak Sama");
					} else {
						passwordConfirmValid = "Y";
					}
				}
			}
		});
		// end of input validation


		exampleCustomerNumberView.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exampleDialog = new Dialog(RegisterActivity.this);
				exampleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				exampleDialog.setContentView(R.layout.dialog_example_cust_number);
				exampleDialog.setCancelable(false);
				WindowManager.LayoutParams lp = exampleDialog.getWindow().getAttributes();
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
				exampleDialog.getWindow().setAttributes(lp);

				TextView txtGreetings = (TextView) exampleDialog.findViewById(R.id.txtDialogBoxTitle);
				Button btnOk = (Button) exampleDialog.findViewById(R.id.btnDialogBoxOk);
				btnOk.setText("Ok");
				txtGreetings.setText("Example Customer Number");

				btnOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exampleDialog.dismiss();
					}
				});

				exampleDialog.show();
			}
		});

		/*Register Click Event*/
		registerButton.setOnClickListener(new View.OnClickListener() {
			// Re-reads every field so the String fields match the screen, then checks them in a
			// fixed order. The first failure shows its error and stops the checks, and
			// verification starts only when every check passes and the network is available.
			public void onClick(View view) {
				username = usernameInput.getText().toString().trim();
				password = passwordInput.getText().toString().trim();
				passwordConfirm = passwordConfirmInput.getText().toString().trim();
				email = emailInput.getText().toString().trim();
				phone = phoneInput.getText().toString().trim();
				fullName = nameInput.getText().toString().trim();
				birthDate = birthDateButton.getText().toString().trim();
				companyName = companyNameInput.getText().toString().trim();
				customerNumber = customerNumberInput.getText().toString().trim();
				ownerName = ownerNameInput.getText().toString().trim();

				// The outer name check allows 3 to 50 characters. A name that fails it skips all
				// other checks and shows its error in the else branch at the end.
				if (!fullName.isEmpty() && fullName.length()>= 3 && fullName.length()<=50) {
					if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
						Toast.makeText(getApplicationContext(), "Please enter your Email!", Toast.LENGTH_LONG).show();
						emailInput.requestFocus();
						emailInput.setError("Please enter your Email!");
					} else if (email.isEmpty() || email.length()<5 || email.length() >200) {
						emailInput.requestFocus();
						emailInput.setError("Inputan Harus Lebih Besar 5 Dan Kurang Dari 200 Karater!");
					} else if (!Patterns.PHONE.matcher(phone).matches()) {
						Toast.makeText(getApplicationContext(), "Please enter your Phone!", Toast.LENGTH_LONG).show();
						phoneInput.requestFocus();
						phoneInput.setError("Please enter your Phone!");
					} else if (phone.isEmpty() || phone.length() <5 || phone.length() >13) {
						phoneInput.requestFocus();
						phoneInput.setError("Inputan Harus Lebih Besar 5 Dan Kurang Dari 13 Karater");
					} else if (birthDate.isEmpty() || birthDate.equals("Tanggal Lahir")) {
						Toast.makeText(getApplicationContext(), "Please enter your Tangal Lahir!", Toast.LENGTH_LONG).show();
					}  else if (username.isEmpty() || username.length() <8 || username.length() >15) {
						Toast.makeText(getApplicationContext(), "Nama pengguna minimal 8 huruf &  maksimal 15 huruf", Toast.LENGTH_LONG).show();
						usernameInput.requestFocus();
						usernameInput.setError("Nama pengguna minimal 8 huruf &  maksimal 15 huruf");
					}  else if (username.contains(" ") || username.contains("+") || username.contains("-")) {
						Toast.makeText(getApplicationContext(), "Tidak Boleh Ada Spasi", Toast.LENGTH_LONG).show();
						usernameInput.requestFocus();
						usernameInput.setError("Tidak Boleh Ada Spasi");
					} else if (password.isEmpty() || password.length() <8 || password.length() >15) {
						Toast.makeText(getApplicationContext(), "Password minimal 8 dan maksimal 15 huruf", Toast.LENGTH_LONG).show();
						passwordInput.requestFocus();
						passwordInput.setError("Password minimal 8 dan maksimal 15 huruf");
					} else if (password.contains(" ")) {
						Toast.makeText(getApplicationContext(), "Tidak Boleh Ada Spasi", Toast.LENGTH_LONG).show();
						passwordInput.requestFocus();
						passwordInput.setError("Tidak Boleh Ada Spasi");
					} else if (!password.matches("^(?=.*[0-9])(?=.*[A-Z])(?=.*[!@^$])(?=\\S+$).{4,}$")) {
						passwordInput.requestFocus();
						passwordInput.setError("password harus menggunakan kombinasi huruf besar, huruf kecil, angka dan simbol");
					} else if (passwordConfirm.contains(" ")) {
						Toast.makeText(getApplicationContext(), "Tidak Boleh Ada Spasi", Toast.LENGTH_LONG).show();
						passwordConfirmInput.requestFocus();
						passwordConfirmInput.setError("Tidak Boleh Ada Spasi");
					} else if (!passwordConfirm.equals(password)) {
						passwordConfirmInput.requestFocus();
						passwordConfirmInput.setError("Password Tidak Sama");
					} else if (companyName.isEmpty() || companyName.length() <5 || companyName.length() >50) {
						companyNameInput.requestFocus();
						companyNameInput.setError("Nama perusahaan minimal 5 huruf &  maksimal 50 huruf");
					} else if (customerNumber.isEmpty() || customerNumber.length() <4 || customerNumber.length() >15 ) {
						customerNumberInput.requestFocus();
						customerNumberInput.setError("Customer Number minimal 4 huruf &  maksimal 15 huruf");
					} else if (ownerName.isEmpty() || ownerName.length() <5 || ownerName.length() >50 ) {
						ownerNameInput.requestFocus();
						ownerNameInput.setError("Nama Pemilik minimal 5 huruf &  maksimal 50 huruf");
					} else if (purchaseFlag.equals("N") &&  paymentFlag.equals("N") && salesFlag.equals("N")) {
						Toast.makeText(getApplicationContext(), "Isi Bagian Anda!", Toast.LENGTH_LONG).show();
					} else {
						if (AppUtils.isNetworkAvailable(getApplicationContext())) {
							startVerification();
						} else {
							AppUtils.showAlert(RegisterActivity.this, "Information", "Please check your connection");
						}
					}
				}else {
					nameInput.requestFocus();
					nameInput.setError("Inputan Harus Lebih Besar 3 Dan Kurang Dari 50 Karater!");
				}

			}
		});

		// When switched on, fills the username and both password fields from a valid email and
		// locks the password fields. When switched off, clears those three fields and unlocks the
		// password fields.
		s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					email = emailInput.getText().toString().trim();
					if (!email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
						// Builds 9 random digits, then takes the first character of a 9-letter
						// uppercase draw and the first of a 9-symbol draw. The result is 11
						// characters, such as "482913075K$", which meets both the regex and the 8
						// to 15 length rule.
						password = randomString(charset) + randomString("ABCDEFGHIJKLMNOPQRSTUVWXYZ").substring(0, 1) + randomString("!@^$").substring(0, 1);

						// indexOf("@") is never -1 here, because EMAIL_ADDRESS has already
						// matched. The username starts as the part of the email before the @.
						username = email.substring(0,email.indexOf("@"));

						// This brace-less if governs the assignment after the blank lines. For
						// example, the local part "user01" has 6 characters, so it becomes
						// "user01482" when the password starts with "482".
						if (username.length() <8)

						username = username + password.substring(0,3);

						try {
							// Setting the text fires the username watcher. The username is set
							// before the passwords so the password watchers find a non-empty
							// username when their own setText calls fire.
							usernameInput.setText(username);
						} catch (NullPointerException e) {
							e.printStackTrace();
							usernameInput.setText(fullName);
							return;
						}

						passwordInput.setText(password);
						passwordConfirmInput.setText(password);
						// Disabled so the generated password cannot be edited while the switch
						// stays on.
						passwordInput.setEnabled(false);
						passwordConfirmInput.setEnabled(false);
					} else {
						Toast.makeText(getApplicationContext(), "Please enter your Email!", Toast.LENGTH_LONG).show();
						emailInput.setError("Please enter your Email!");
						emailInput.requestFocus();
					}
				} else {
					usernameInput.setText("");
					passwordInput.setText("");
					passwordConfirmInput.setText("");
					passwordInput.setEnabled(true);
					passwordConfirmInput.setEnabled(true);
				}
			}
		});
		
		loginLinkButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// The link button opens KebijakanActivity rather than returning to a previous
				// screen.
				Intent i = new Intent(getApplicationContext(), KebijakanActivity.class);
				startActivity(i);
			}
		});
	}


	/**
	 * Parses the verification reply into rows with RowParser, using the listed strings and the
	 * REG_VERIFIKASI column list, then replaces the whole tRegVerifikasi table with them. It
	 * returns true only when at least one row was parsed and every parsed row was inserted. A
	 * StringIndexOutOfBoundsException while parsing leaves the result false.
	 */
	private boolean saveVerification(String verificationData) {
		List<Map<String, String>> verification = new ArrayList<>();
		String[] ignoredStrings = {"~/`","~!`","~#`","~(`"};
		String[] verificationColumns;
		boolean success = false;

		try {
			database = new DatabaseManager(getApplicationContext());
			verificationColumns = DatabaseHelper.REG_VERIFIKASI_COLUMNS;
			verification = RowParser.parseRows(verificationData, ignoredStrings, verificationColumns);
			// Deleting all rows first ensures the later query sees only this reply's rows, so row
			// 0 belongs to the current attempt.
			database.delete("tRegVerifikasi", null, null);

			int insertedRecord = database.insertAll("tRegVerifikasi", verification, verificationColumns);
			if (insertedRecord > 0 && insertedRecord == verification.size())
				success = true;
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
			Log.e(logTag, "Please Try Again");
		}

		// Runs whether or not parsing failed, because the catch block does not return.
		database.close();
		return success;
	}

	// returns a random string of 9 characters taken from charset
	private String randomString(String charset) {
		// Each of the 9 positions is drawn independently and uniformly from the given alphabet, so
		// characters can repeat.
		SecureRandom r = new SecureRandom();
		String Alphabet_Numeric = "";
		for (int i = 0; i < 9; i++) {
			Alphabet_Numeric = Alphabet_Numeric + String.valueOf(charset.charAt(r.nextInt(charset.length())));
		}

		return Alphabet_Numeric;
	}


	public void setBirthDateListener() {
		birthDateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Id 999 routes to onCreateDialog. Under the managed-dialog API the dialog is
				// created once per activity instance and then reused, so its starting date is the
				// one set when it was first built.
				showDialog(999);
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id){
			case 999:
				return new DatePickerDialog(this, dateSetListener, birthYear, birthMonth, birthDay);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			birthYear = year;
			birthMonth = month;
			birthDay = day;
			// Adds 1 to the zero-based month, so 1990, 0, 5 is shown as "1990-1-5 ". The trailing
			// space is removed by trim when the text is read back.
			birthDateButton.setText(birthYear + "-" + (birthMonth+1) + "-" + birthDay + " " );
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the toolbar home arrow acts, by closing the screen. The method reports every item
		// as handled.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				break;
		}
		return true;
	}

	public void initDateToday() {
		final Calendar calendar = Calendar.getInstance();
		birthYear = calendar.get(Calendar.YEAR);
		birthMonth = calendar.get(Calendar.MONTH);
		birthDay = calendar.get(Calendar.DAY_OF_MONTH);
		birthDateButton.setText("");
	}


	/**
	 * Sends the username, email, phone and customer number captured at the last register click as
	 * query parameters, each passed through AppUtils.encode.
	 */
	public void startVerification() {
		verifyUrl = AppUtils.getServerUrl(getApplicationContext()) + "PRODGetVerifikasiRegister.aspx?username=" + AppUtils.encode(username) + "&email=" + AppUtils.encode(email) + "&phone=" + AppUtils.encode(phone) + "&Custid=" + AppUtils.encode(customerNumber);
		verifyTask = new VerifyTask();
		verifyTask.execute(verifyUrl);
	}

	public void submitRegistration() {
		// The username and password use encodeCredential while the other fields use encode. The
		// vnpwp and vktp parameters are sent as the literal text null, and the three flags are
		// appended as plain Y or N.
		String submitUrl = AppUtils.getServerUrl(getApplicationContext()) + "EMOSRegisterNew.aspx?vusername=" + AppUtils.encodeCredential(username) + "&vuserpassword=" + AppUtils.encodeCredential(password) + "&vuseremail=" + AppUtils.encode(email) + "&vuserhp=" + AppUtils.encode(phone) + "&vfirstname=" + AppUtils.encode(fullName) + "&vtgllahir=" + AppUtils.encode(birthDate) + "&vjeniskelamin=" + AppUtils.encode(gender)+ "&vnamaperusahaan="+AppUtils.encode(companyName)+"&vcustomernumber="+AppUtils.encode(customerNumber) + "&vnama_pemilik="+AppUtils.encode(ownerName)+"&vnpwp=null&vktp=null" + "&fPembelian="+purchaseFlag +"&fPembayaran="+paymentFlag+"&fPenjualan="+salesFlag;
		submitTask = new SubmitTask();
		submitTask.execute(submitUrl);
	}

	/**
	 * Runs the verification request off the UI thread. The progress dialog is created in
	 * onPreExecute and dismissed on every outcome in onPostExecute.
	 */
	private class VerifyTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return HttpFetcher.fetch(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Treats an empty reply, or any reply containing lowercase "error", as a failure.
				// That case throws so it falls into the same catch as a null reply or a missing
				// map value.
				if (!TextUtils.isEmpty(result) && !result.contains("error")) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					// If saving fails or no rows come back, nothing else happens: the dialog is
					// already dismissed and no message is shown.
					boolean success = saveVerification(result);
					if (success) {
						List<Map<String, String>> usersData = new ArrayList<>();
						database = new DatabaseManager(getApplicationContext());
						usersData = database.queryToMaps(" select * from tRegVerifikasi");
						database.close();

						if (usersData.size() > 0) {
							String VerifikasiUsername = usersData.get(0).get("VerifikasiUsername");
							String VerifikasiEmail = usersData.get(0).get("VerifikasiUserEmail");
							String VerifikasiPhone = usersData.get(0).get("VerifikasiUserHP");
							String custNumber = usersData.get(0).get("VerifikasiCustNumber");

							// Only the first stored row is checked, in the order username, email,
							// phone, then customer number. The first field containing "False" gets
							// the error, so later fields go unreported until the earlier one is
							// fixed.
							if (VerifikasiUsername.contains("False")) {
								usernameInput.requestFocus();
								usernameInput.setError("Your Username Exists!"+VerifikasiUsername);
								Toast.makeText(getApplicationContext(), "Your Username Exists!", Toast.LENGTH_LONG).show();
							} else if (VerifikasiEmail.contains("False")) {
								emailInput.requestFocus();
								emailInput.setError("Your Email Exists!");
								Toast.makeText(getApplicationContext(), "Your Email Exists!", Toast.LENGTH_LONG).show();
							} else if (VerifikasiPhone.contains("False")) {
								phoneInput.requestFocus();
								phoneInput.setError("Your Phone Exists!");
								Toast.makeText(getApplicationContext(), "Your Phone Exists!", Toast.LENGTH_LONG).show();
							} else if (custNumber.contains("False")){
								customerNumberInput.requestFocus();
								customerNumberInput.setError("Your customer number not found!");
								Toast.makeText(getApplicationContext(), "Your customer number not found!", Toast.LENGTH_LONG).show();
							} else {

								if (AppUtils.isNetworkAvailable(getApplicationContext())) {
									// Starts SubmitTask, whose onPreExecute replaces the shared
									// progressDialog field with a new dialog.
									submitRegistration();
								} else {
									AppUtils.showAlert(RegisterActivity.this, "Information", "Please check your connection");
								}
							}
						}
					}
				} else {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
					// Thrown on purpose so the failure branch also shows the warning alert in the
					// catch block, after the toast.
					throw (new NullPointerException("Please Try Again"));
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				AppUtils.showAlert(RegisterActivity.this, "Warning", "Please Try Again");
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(RegisterActivity.this);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/**
	 * Sends the registration. Any non-empty reply without "Error" (capital E, case-sensitive)
	 * counts as success; it opens FinishRegisterActivity and closes this screen so back navigation
	 * does not return to the form.
	 */
	private class SubmitTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return HttpFetcher.fetch(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				// A null reply makes TextUtils.isEmpty true, so it takes the failure branch rather
				// than reaching the catch.
				if (!TextUtils.isEmpty(result) && !result.contains("Error")) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					Intent intent = new Intent(RegisterActivity.this, FinishRegisterActivity.class);
					startActivity(intent);
					finish();
				} else {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					AppUtils.showAlert(RegisterActivity.this, "Warning", "Gagal Register");
					Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
				}
			} catch (NullPointerException e) {
				e.printStackTrace();

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				AppUtils.showAlert(RegisterActivity.this, "Warning", "Please Try Again");
			}
		}

		@Override
		protected void onPreExecute() {
			// Each task builds its own dialog, so progressDialog always refers to the one for the
			// task currently running.
			progressDialog = new ProgressDialog(RegisterActivity.this);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
}
