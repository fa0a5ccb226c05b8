/*
 * Runs the sign-in screen. It checks the name and password fields, builds a login URL with
 * encrypted credentials, fetches it on a background AsyncTask and reads the text reply. Known
 * marker strings in the reply bring up warnings or blocking dialogs. The reply is then parsed into
 * the local tProfil table, and a login is accepted only when profile rows exist, the typed name
 * contains the stored phone, and the check-code field matches the profile's custno. Acceptance
 * writes tLogin, registers a notification token and runs a GraphQL query that picks a prompt
 * before moving on to ShiptoActivity. onCreate must run first because it binds every view the
 * other methods use.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import app.callback.IAmountCallback;
import app.apollo.NotificationTokenManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import e_mart.enseval.e_martenseval_prod_v2.GPS.LocationService;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;
import e_mart.enseval.e_martenseval_prod_v2.data.PermissionHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.dialog.GroupSelectDialog;
import e_mart.enseval.e_martenseval_prod_v2.model.ValueHolder;
import e_mart.enseval.e_martenseval_prod_v2.network.GraphqlClientProvider;
import e_mart.enseval.e_martenseval_prod_v2.preference.AppPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
	private EditText passwordField;
	private TextInputLayout nameLayout;
	private TextInputLayout passwordLayout;
	private Button signupButton;
	private Button contactButton;
	private TextView registerText;
	private TextView timerText;
	private TextView versionText;
	private TextView forgetPasswordText;
	/**
	 * Device identifier sent as the vimei parameter and stored as userhp. onCreate sets it, and
	 * onRequestPermissionsResult replaces it once READ_PHONE_STATE (request code 0) is granted.
	 */
	private String imei;
	ProgressDialog progressDialog;
	RelativeLayout timerLayout;
	RelativeLayout coordinatorLayout;
	LinearLayout imageLayout;
	ProgressBar progressBar;
	private LoginTask loginTask;
	private String tag = LoginActivity.class.getSimpleName();
	/**
	 * Passed to ShiptoActivity as the "kodeverifikasi" extra. Nothing in this class assigns it
	 * again after this initializer.
	 */
	private String verificationCode = "0";
	/**
	 * Written only by showLocationStatus, which copies LocationService.locationSaved.
	 */
	private boolean locationEnabled = false;
	/**
	 * year, month and day are filled in onPostExecute only to build the usertype string stored in
	 * tLogin.
	 */
	private int year;
	private int month;
	private int day;
	private EditText checkCodeField;
	/**
	 * username and password are captured in attemptLogin before startLogin runs, and read again in
	 * onPostExecute. username is trimmed and lower-cased; password is kept exactly as typed.
	 */
	String username;
	String password;
	String loginUrl;
	/**
	 * Flipped on every countdown tick once the remaining time drops below AppUtils.blinkThreshold,
	 * so the timer text alternates between shown and hidden.
	 */
	private boolean blinkVisible;
	/**
	 * Created anew by each call to showLoadingDialog. onPostExecute checks isShowing before
	 * dismissing because several branches may already have dismissed it.
	 */
	private ProgressDialog loadingDialog;
	/**
	 * Reassigned to a fresh DatabaseManager before each use and closed right after, so no
	 * connection is held between steps.
	 */
	private DatabaseManager database;
	String versionName;
	/**
	 * Same object as this, kept as a Context for NotificationTokenManager.
	 */
	Context activity;
	String deviceModel;
	String deviceManufacturer;
	String deviceOs;
	/**
	 * Holds whichever custom dialog was built last. Button listeners dismiss through this field
	 * rather than through a local variable.
	 */
	private Dialog dialog;
	private EditText nameField;
	/**
	 * Starts at 3 and drops by one on each wrong-credentials reply. Three such replies take it
	 * 3→2→1→0, and at 0 the failure branches in onPostExecute lock the form.
	 */
	int loginAttemptsLeft = 3;
	PermissionHelper permissionHelper = new PermissionHelper(this);
	/**
	 * Non-cancelable, so the user cannot close it while the request is in flight. A second call
	 * replaces the field, and the earlier dialog can then no longer be dismissed through it.
	 */
	private void showLoadingDialog(String message) {
		loadingDialog = new ProgressDialog (this);
		loadingDialog.setMessage(message);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}
	private void startCountdown() {
		// Ticks every 500 ms for AppUtils.countdownMillis. The progress bar takes whole seconds
		// remaining, so 61,500 ms left gives progress 61.
		new CountDownTimer(AppUtils.countdownMillis, 500) {

			public void onTick(long millisUntilFinished) {
				progressBar.setProgress((int) (millisUntilFinished / 1000));
				long text = millisUntilFinished / 1000;
				// Below the blink threshold each 500 ms tick toggles visibility, giving a
				// one-second blink cycle. The style is set again on every tick.
				if(millisUntilFinished < AppUtils.blinkThreshold) {
					timerText.setTextAppearance(getApplicationContext(), R.style.blinkText);
					if(blinkVisible) {
						timerText.setVisibility(View.VISIBLE);
					} else {
						timerText.setVisibility(View.INVISIBLE);
					}
					blinkVisible = !blinkVisible;
				}
				// Shows only the seconds within the current minute. 125,000 ms left is 125 s, and
				// 125 % 60 = 5, which prints "05".
				timerText.setText(String.format("%02d", text % 60));
			}

			// Forces the text visible in case the last tick left it hidden mid-blink.
			public void onFinish() {
				timerText.setText("Time up!");
				timerText.setVisibility(View.VISIBLE);
			}
		}.start();
	}
	/**
	 * Validation stops at the first failing field, so only one field takes focus and shows an
	 * error. The network check runs only after both fields pass; without a connection, startLogin
	 * is never called and the values just captured stay unused.
	 */
	private void attemptLogin() {
		if(!validateName()) {
			return;
		}
		if(!validatePassword()) {
			return;
		}
		username = nameField.getText().toString().trim().toLowerCase();
		password = passwordField.getText().toString();
		if(AppUtils.isNetworkAvailable(getApplicationContext())) {
			startLogin();
		} else {
			AppUtils.showAlert(this, "Warning", "Please check your connection");
		}
	}
	/**
	 * Whitespace-only input counts as empty. On success setErrorEnabled(false) clears the error
	 * and its reserved space, instead of leaving an empty message.
	 */
	private boolean validateName() {
		if(nameField.getText().toString().trim().isEmpty()) {
			nameLayout.setError(getString(R.string.err_msg_name));
			focusField(nameField);
			return false;
		} else {
			nameLayout.setErrorEnabled(false);
		}
		return true;
	}
	/**
	 * Trimming applies only to this emptiness check. attemptLogin sends the password untrimmed, so
	 * leading or trailing spaces reach the server.
	 */
	private boolean validatePassword() {
		if(passwordField.getText().toString().trim().isEmpty()) {
			passwordLayout.setError(getString(R.string.err_msg_password));
			focusField(passwordField);
			return false;
		} else {
			passwordLayout.setErrorEnabled(false);
		}
		return true;
	}
	/**
	 * Attached to both input fields in onCreate so each edit re-runs that field's validator,
	 * making errors appear and clear while typing. The watched view's id picks the validator; any
	 * other id is ignored.
	 */
	private class FieldWatcher implements TextWatcher {
		private View view;
		private FieldWatcher(View view) {
			this.view = view;
		}
		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
			return;
		}
		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			return;
		}
		@Override
		public void afterTextChanged(Editable editable) {
			switch (view.getId()) {
				case R.id.input_name:
					validateName();
					break;
				case R.id.input_password:
					validatePassword();
					break;
			}
		}
	}
	/**
	 * Wraps AppUtils.saveEvent with the current imei and device info. startLogin and onPostExecute
	 * call it as a "Start"/"End" pair around each login request.
	 */
	private void logEvent(String eventKey, String eventValue, String eventStatus) {
		AppUtils.saveEvent(getApplicationContext(), imei, eventKey, eventValue, AppUtils.getDeviceInfo(getApplicationContext()), eventStatus);
	}
	/**
	 * Does nothing when no phone is stored, so in that case no prompt appears and the screen stays
	 * put. Apollo callbacks run off the main thread, so both paths switch to the UI thread before
	 * building dialogs.
	 */
	private void checkAccountApp() {
		String storePhone = AppUtils.getStoredPhone(this);
		if(storePhone != null) {
			GraphqlClientProvider clientProvider = new GraphqlClientProvider(this);
			ApolloClient graphqlClient = clientProvider.createGraphqlClient();
			GetMartLogMobileQuery.Builder logReq = GetMartLogMobileQuery.builder();
			logReq.username(storePhone);
			graphqlClient.query(logReq.build()).enqueue(new ApolloCall.Callback<GetMartLogMobileQuery.Data>() {
				@Override
				public void onFailure(final ApolloException e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showMarketplacePrompt();
						}
					});
				}
				@Override
				public void onResponse(final Response<GetMartLogMobileQuery.Data> response) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// A status of "true" in any letter case leads to the migration
								// dialog. Any other value, a failed call, or a null data or field
								// (caught as an exception) all lead to showMarketplacePrompt.
								String status = (response.getData().martLogMobile).string;
								if(status.toLowerCase().equals("true")) {
									showMigrationDialog();
								} else {
									showMarketplacePrompt();
								}
							} catch(Exception ex) {
								showMarketplacePrompt();
							}
						}
					});
				}
			});
		}
	}
	/**
	 * Splits the server reply with RowParser into maps keyed by DatabaseHelper.PROFILE_COLUMNS and
	 * stores them in tProfil. Returns true only if rows were inserted and every parsed row made
	 * it: 2 parsed and 2 inserted gives true, 2 parsed and 1 inserted gives false.
	 */
	private boolean importProfile(String profileData) {
		List<Map<String, String>> parsedRows = new ArrayList<Map<String, String>>();
		String profileDelimiters[] = {"~/`", "~F`", "~!`", "~#`", "~(`", "~)`", "~[`", "~$`", "~]`", "~*`", "~V`", "~P`", "~H`", "~O`", "~X`", "~Y`", "~Z`"};
		boolean executed = false;
		try {
			database = new DatabaseManager (getApplicationContext());
			String profileColumns[] = DatabaseHelper.PROFILE_COLUMNS;
			parsedRows = RowParser.parseRows(profileData, profileDelimiters, profileColumns);
			// Old profile rows are removed only when the parse produced at least one row, so a
			// reply that parses to nothing leaves the previous profile in place.
			if(parsedRows.size() > 0) {
				database.delete("tProfil", null, null);
			}
			int totalRows = database.insertAll("tProfil", parsedRows, profileColumns);
			if(totalRows > 0 && totalRows == parsedRows.size()) {
				executed = true;
			}
		} catch(StringIndexOutOfBoundsException e) {
			e.printStackTrace();
			Log.e(tag, "Please Try Again");
		}
		database.close();
		return executed;
	}
	/**
	 * The soft keyboard is forced visible only when the field actually accepted focus.
	 */
	private void focusField(View field) {
		if(field.requestFocus()) {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
	/**
	 * Non-cancelable dialog with only the OK button and both dividers hidden, so the user cannot
	 * leave it and it never leads to ShiptoActivity.
	 */
	private void showMigrationDialog() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogbox_info);
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(layoutParams);
		TextView txtDialogBoxTitle = (TextView) dialog.findViewById(R.id.txtDialogBoxTitle);
		TextView txtDialogBoxMessage = (TextView) dialog.findViewById(R.id.txtDialogBoxMessage);
		Button btnDialogBoxOk = (Button) dialog.findViewById(R.id.btnDialogBoxOk);
		Button btnDialogBoxExit = (Button) dialog.findViewById(R.id.btnDialogBoxExit);
		Button btnDialogBoxUpdate = (Button) dialog.findViewById(R.id.btnDialogBoxUpdate);
		View v1 = dialog.findViewById(R.id.vView1);
		View v2 = dialog.findViewById(R.id.vView2);
		v1.setVisibility(View.GONE);
		v2.setVisibility(View.GONE);
		btnDialogBoxExit.setVisibility(View.GONE);
		btnDialogBoxUpdate.setVisibility(View.GONE);
		btnDialogBoxOk.setVisibility(View.VISIBLE);
		txtDialogBoxTitle.setText("Information");
		dialog.setCancelable(false);
		txtDialogBoxMessage.setText("Saat ini Anda login menggunakan Aplikasi EMOS Pro, di system kami terbaca sebelumnya Anda sudah menggunakan aplikasi EMOS Marketplace. Silakan Anda tetap menggunakan Aplikasi EMOS Marketplace ya.");
		btnDialogBoxOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// getLaunchIntentForPackage returns null when the marketplace app is not
					// installed. setData then throws, and the catch opens the market details URI
					// with ACTION_VIEW instead. The dialog is not dismissed afterwards.
					Intent intent = getPackageManager()
							.getLaunchIntentForPackage("emos.egd.emos_marketplace");
					intent.setData(Uri.parse("market://details?id=emos.egd.emos_marketplace"));
					startActivity(intent);
				}catch (Exception ex){
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=emos.egd.emos_marketplace"));
					startActivity(intent);
				}

			}
		});
		dialog.show();
	}
	private void showMarketplacePrompt() {
		// Shown at most once per day according to AppPreferences. When already checked today, the
		// method goes straight to ShiptoActivity.
		if(!AppPreferences.getInstance(getApplicationContext()).isCheckedToday()) {
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogbox_info);
			WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(layoutParams);
			TextView txtDialogBoxTitle = (TextView) dialog.findViewById(R.id.txtDialogBoxTitle);
			TextView txtDialogBoxMessage = (TextView) dialog.findViewById(R.id.txtDialogBoxMessage);
			Button btnDialogBoxOk = (Button) dialog.findViewById(R.id.btnDialogBoxOk);
			Button btnDialogBoxExit = (Button) dialog.findViewById(R.id.btnDialogBoxExit);
			Button btnDialogBoxUpdate = (Button) dialog.findViewById(R.id.btnDialogBoxUpdate);
			View v1 = dialog.findViewById(R.id.vView1);
			View v2 = dialog.findViewById(R.id.vView2);
			v2.setVisibility(View.GONE);
			btnDialogBoxExit.setVisibility(View.VISIBLE);
			btnDialogBoxUpdate.setVisibility(View.GONE);
			btnDialogBoxOk.setVisibility(View.VISIBLE);
			txtDialogBoxTitle.setText("Information");
			btnDialogBoxOk.setText("Oke");
			btnDialogBoxExit.setText("Nanti");
			// Cancelable, so Back and a tap outside also end up in onDismiss, just like the exit
			// button.
			dialog.setCancelable(true);
			txtDialogBoxMessage.setText("Saat ini Anda login menggunakan Aplikasi EMOS Pro, silakan download dan login menggunakan EMOS Marketplace untuk menikmati fitur terbaru kami.");
			// OK only opens the store, using the same null-launch-intent fallback as the migration
			// dialog. It leaves the dialog open, so moving on still requires a dismissal.
			btnDialogBoxOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						Intent intent = getPackageManager()
								.getLaunchIntentForPackage("emos.egd.emos_marketplace");
						intent.setData(Uri.parse("market://details?id=emos.egd.emos_marketplace"));
						startActivity(intent);
					}catch (Exception ex){
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=emos.egd.emos_marketplace"));
						startActivity(intent);
					}
				}
			});
			btnDialogBoxExit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				// Every dismissal records today's check and then opens ShiptoActivity with
				// verificationCode, finishing this screen so Back does not return to login.
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					AppPreferences.getInstance(getApplicationContext()).saveCheckedTime(getApplicationContext());
					Intent intent = new Intent(LoginActivity.this, ShiptoActivity.class);
					intent.putExtra("kodeverifikasi", verificationCode);
					startActivity(intent);
					finish();
				}
			});
			dialog.show();
		} else {
			Intent intent = new Intent(this, ShiptoActivity.class);
			intent.putExtra("kodeverifikasi", verificationCode);
			startActivity(intent);
			finish();
		}
	}
	/**
	 * Shows the current LocationService.locationSaved flag in a toast and caches it in
	 * locationEnabled.
	 */
	public void showLocationStatus() {
		locationEnabled = LocationService.locationSaved;
		Toast.makeText(getApplicationContext(), "Status: " + locationEnabled, Toast.LENGTH_SHORT).show();
	}
	@Override
	@TargetApi(Build.VERSION_CODES.M)
	protected void onCreate(Bundle savedInstanceState) {
		// MultiDex.install runs before super.onCreate so that classes in secondary dex files are
		// loadable before any framework setup touches them.
		MultiDex.install(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Request code 0 here is what onRequestPermissionsResult matches to refresh imei once the
		// permission is granted.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
			imei = "1234567890";
		} else {
			imei = AppUtils.getImei(getApplicationContext());
		}
		if (!permissionHelper.hasCameraPermission()) {
			permissionHelper.requestCameraPermission();
		}
		if (!permissionHelper.hasStoragePermission()) {
			permissionHelper.requestStoragePermission();
		}
		// The check covers both location permissions but the request asks only for fine location
		// (code 1). When both are already held, the location service starts right away.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
		} else {
			AppUtils.startLocationService(getApplicationContext());
		}
		// Joins version name and code with a dot, e.g. name "2.1" and code 15 give "2.1.15". The
		// result is shown on screen and sent as the versi parameter.
		versionName = AppUtils.getVersionName(getApplicationContext()) + "." + String.valueOf(AppUtils.getVersionCode(getApplicationContext()));
		activity = this;
		progressDialog = new ProgressDialog(this);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		nameLayout = (TextInputLayout) findViewById(R.id.input_layout_name);
		passwordLayout = (TextInputLayout) findViewById(R.id.input_layout_password);
		nameField = (EditText) findViewById(R.id.input_name);
		timerText = (TextView) findViewById(R.id.text_time);
		versionText = (TextView) findViewById(R.id.txt_Versi);
		checkCodeField = (EditText) findViewById(R.id.input_checkcode);
		versionText.setText(versionName);
		contactButton = (Button) findViewById(R.id.btn_hubungi_kami);
		forgetPasswordText = (TextView) findViewById(R.id.btn_forget_pass);
		passwordField = (EditText) findViewById(R.id.input_password);
		signupButton = (Button) findViewById(R.id.btn_signup);
		registerText = (TextView) findViewById(R.id.btn_register);
		timerLayout = (RelativeLayout) findViewById(R.id.text_time_layout);
		imageLayout = (LinearLayout) findViewById(R.id.imageView_layout);
		coordinatorLayout = (RelativeLayout) findViewById(R.id.coordinatorLayout);
		// The timer area stays hidden until the lockout branch in onPostExecute reveals it.
		timerLayout.setVisibility(View.GONE);
		nameField.addTextChangedListener(new FieldWatcher(nameField));
		passwordField.addTextChangedListener(new FieldWatcher(passwordField));
		signupButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				attemptLogin();
			}
		});

		registerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Fetches group names with a POST and opens GroupSelectDialog on success.
				// errorCode "0000" means success, "1111" shows a generic failure toast, and any
				// other code is shown in the toast.
				progressDialog.setMessage("Proses...");
				progressDialog.show();
				StringRequest stringRequest = new StringRequest(Request.Method.POST, AppUtils.getBaseUrl(getApplicationContext()) + "External/api/subdist/GetGroupName", new com.android.volley.Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jOb = new JSONObject(response);
							String errcode = jOb.getString("errorCode");
							if (!errcode.equals("0000")) {
								if (errcode.equals("1111")) {
									Toast.makeText(getApplicationContext(), " Gagal", Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(getApplicationContext(), "Terjadi Kesalahan " + errcode, Toast.LENGTH_LONG).show();
								}
							} else {
								List<ValueHolder> holderList = new ArrayList<ValueHolder>();
								JSONArray jData = jOb.getJSONArray("groupName");
								for (int i = 0; i < jData.length(); i++) {
									JSONObject obj = jData.getJSONObject(i);
									ValueHolder valueHolder = new ValueHolder();
									valueHolder.setValue(obj.getString("groupName"));
									holderList.add(valueHolder);
									// The dialog opens once, right after the last entry is added,
									// so it lists every group. An empty groupName array adds
									// nothing and opens no dialog.
									if (i == jData.length() - 1) {
										Dialog dialog1 = new GroupSelectDialog(LoginActivity.this, holderList);

										Window window = dialog1.getWindow();
										dialog1.show();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Reached after success, an error code or a JSONException alike, so the
						// progress dialog closes on every parsed or unparsable reply.
						progressDialog.dismiss();

					}

				}, new com.android.volley.Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error) {
						// Each recognized error type gets a non-cancelable alert: the positive
						// button only closes it, and the negative one also finishes the activity.
						// Other error types only close the progress dialog.
						progressDialog.dismiss();


						// In Volley, NoConnectionError extends NetworkError, so this first branch
						// catches it before the generic NetworkError branch below.
						if (error instanceof TimeoutError || error instanceof NoConnectionError) {
							AlertDialog.Builder alert = new AlertDialog.Builder(LoginActivity.this);
							alert.setTitle("TimeoutError and No Connection Error");
							alert.setCancelable(false);
							alert.setPositiveButton(R.string.lbl_yes,
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
										}
									});
							alert.setNegativeButton(R.string.lbl_no,
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
											finish();
										}
									});
							alert.show();
							Toast.makeText(getApplicationContext(),"Tidak ada koneksi internet  ",Toast.LENGTH_SHORT).show();
						} else if (error instanceof AuthFailureError) {
							AlertDialog.Builder alert = new AlertDialog.Builder(LoginActivity.this);
							alert.setTitle("Auth Failure Error");
							alert.setCancelable(false);
							alert.setPositiveButton(R.string.lbl_yes,
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
										}
									});
							alert.setNegativeButton(R.string.lbl_no,
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
											finish();
										}
									});
							alert.show();
							Toast.makeText(getApplicationContext(),"AuthFailureError",Toast.LENGTH_SHORT).show();
						} else if (error instanceof ServerError) {
							AlertDialog.Builder alert = new AlertDialog.Builder(LoginActivity.this);
							alert.setTitle(error.toString());
							alert.setCancelable(false);
							alert.setPositiveButton(R.string.lbl_yes,
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
										}
									});
							alert.setNegativeButton(R.string.lbl_no,
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
											finish();
										}
									});
							alert.show();
							Toast.makeText(getApplicationContext(),"ServerError",Toast.LENGTH_SHORT).show();
						} else if (error instanceof NetworkError) {
							AlertDialog.Builder alert = new AlertDialog.Builder(LoginActivity.this);
							alert.setTitle("Network Error");
							alert.setCancelable(false);
							alert.setPositiveButton(R.string.lbl_yes,
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
										}
									});
							alert.setNegativeButton(R.string.lbl_no,
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
											finish();
										}
									});
							alert.show();
							Toast.makeText(getApplicationContext(),"NetworkError",Toast.LENGTH_SHORT).show();
						} else if (error instanceof ParseError) {
							AlertDialog.Builder alert = new AlertDialog.Builder(LoginActivity.this);
							alert.setTitle("Parse Error");
							alert.setCancelable(false);
							alert.setPositiveButton(R.string.lbl_yes,
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
										}
									});
							alert.setNegativeButton(R.string.lbl_no,
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
											finish();
										}
									});
							alert.show();
							Toast.makeText(getApplicationContext(),"ParseError",Toast.LENGTH_SHORT).show();
						}


					}
				});
				// A 500,000 ms initial timeout with one retry. DefaultRetryPolicy adds timeout ×
				// multiplier on each retry, so a multiplier of 1.0 gives the retry 1,000,000 ms.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
				CacheManager.getInstance(getApplicationContext()).add(stringRequest);

			}
		});

		contactButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LoginActivity.this, HelpActivity.class);
				startActivity (intent);
			}
		});
		forgetPasswordText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LoginActivity.this, ForgetPasswordEMailSMS.class);
				startActivity (intent);
			}
		});
		// Checked shows the password as plain text; unchecked masks it again.
		final CheckBox yourCheckBox = (CheckBox) findViewById(R.id.checkBox1);
		yourCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				passwordField.setTransformationMethod(!isChecked ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
			}
		});
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the phone-state request (code 0) is handled. A denial leaves imei at the value set
		// in onCreate.
		if (requestCode == 0 && grantResults.length > 0) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				imei = AppUtils.getImei(getApplicationContext());
			}
		}
	}
	/**
	 * Logs the start event, then builds the login URL. Username and password are each encrypted
	 * with AppUtils.encrypt and then URL-encoded; version, today's date in yyyy-MM-dd from the
	 * device clock, imei and device type are encoded as they are. Any exception is printed and no
	 * task is started, so no loading dialog appears.
	 */
	public void startLogin() {
		try {
			String appVersion = "";
			String appDate = "";
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date();
			appVersion = versionName;
			appDate = dateFormat.format(date);
			logEvent("executeViewLogin", "EMOSLoginNewV2Enc.aspx", "Start");
			loginUrl = AppUtils.getBaseUrl(getApplicationContext()) +
					"EMOSLoginNewV2EncCheck.aspx?vuser=" +
					AppUtils.encodeParam(AppUtils.encrypt(this.username, "YOUR_ENCRYPTION_KEY")) + "&vpass=" +
					AppUtils.encodeParam(AppUtils.encrypt(this.password, "YOUR_ENCRYPTION_KEY")) + "&versi=" +
					AppUtils.encodeParam(appVersion) + "&vdate=" +
					AppUtils.encodeParam(appDate) + "&vimei=" +
					AppUtils.encodeParam(imei) + "&type=" +
					AppUtils.encodeParam(AppUtils.getDeviceType());
			loginTask = new LoginTask();
			loginTask.execute(loginUrl);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * doInBackground fetches only the first URL passed. onPreExecute runs on the UI thread before
	 * it, showing the loading dialog that onPostExecute later dismisses.
	 */
	private class LoginTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String text = HttpFetcher.fetch(urls[0]);
			return text;
		}
		@Override
		protected void onPreExecute() {
			showLoadingDialog("Please wait...");
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			logEvent("executeViewLogin", "EMOSLoginNewV2Enc.aspx", "End");
			try {
				// The thrown exception only jumps to the catch block, which shows a retry alert
				// and returns before any profile import.
				if(TextUtils.isEmpty(result)) {
					if(loadingDialog.isShowing()) {
						loadingDialog.dismiss();
						throw new NullPointerException("Please Try Again");
					}
				} else if(result.contains("Username Dan Password Salah")) {
					if(loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					AppUtils.showAlert(LoginActivity.this, "Warning", getString(R.string.lbl_dialog_user_pass_salah));
					// If this was the third wrong reply, the counter hits 0. When importProfile
					// then fails on the same reply, the lockout branch runs in this same call.
					loginAttemptsLeft -= 1;
				} else if(result.contains("User Belum Active")) {
					if(loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					AppUtils.showAlert(LoginActivity.this, "Warning", getString(R.string.lbl_dialog_user_belum_aktif));
				} else if(result.contains("Login3device")) {
					if(loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					AppUtils.showAlert(LoginActivity.this, "Warning", "Anda Tidak Bisa Login Di Lebih Dari 3 Perangkat");
				} else if(result.contains("LoginImeiSama")) {
					if(loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					AppUtils.showAlert(LoginActivity.this, "Warning", "1 Hari Hanya Bisa Login 1 User");
				} else if(result.contains("User Blacklist")) {
					// Non-cancelable block dialog with OK and update hidden. The first contact
					// button opens the dialer with AppUtils.supportPhone, the second opens a chat
					// link in a browser, and exit finishes the activity.
					dialog = new Dialog(LoginActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialogbox_block);
					dialog.setCancelable(false);
					WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
					layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
					layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
					dialog.getWindow().setAttributes(layoutParams);
					TextView txtDialogBoxTitle = (TextView) dialog.findViewById(R.id.txtDialogBoxTitle);
					TextView txtDialogBoxMessage = (TextView) dialog.findViewById(R.id.txtDialogBoxMessage);
					Button btnDialogBoxOk = (Button) dialog.findViewById(R.id.btnDialogBoxOk);
					Button btnDialogBoxExit = (Button) dialog.findViewById(R.id.btnDialogBoxExit);
					Button btnDialogBoxUpdate = (Button) dialog.findViewById(R.id.btnDialogBoxUpdate);
					LinearLayout btnWA = (LinearLayout) dialog.findViewById(R.id.btn_wa1);
					LinearLayout btnWA2 = (LinearLayout) dialog.findViewById(R.id.btn_wa2);
					btnDialogBoxExit.setText("Keluar");
					btnDialogBoxUpdate.setVisibility(View.GONE);
					btnDialogBoxOk.setVisibility(View.GONE);
					txtDialogBoxTitle.setText("Warning");
					txtDialogBoxMessage.setText("Mohon maaf handphone Anda belum dapat mengakses EMOS sementara ini, Silahkan hubungi customer care");
					btnDialogBoxUpdate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=e_mart.enseval.e_martenseval_prod_v2&hl=enpackageName"));
							startActivity(intent);
							dialog.dismiss();
							finish();
						}
					});
					btnWA.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							String phoneWA = "tel:" + AppUtils.supportPhone;
							Intent dial = new Intent(Intent.ACTION_DIAL).setData(Uri.parse(phoneWA));
							startActivity(dial);
						}
					});
					btnWA2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							String url = "https://api.whatsapp.com/send?phone=" + "+62 80000000000";
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							startActivity(i);
						}
					});
					btnDialogBoxExit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
					dialog.show();
				} else if(result.contains("False")) {
					dialog = new Dialog(LoginActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialogbox_warning);
					dialog.setCancelable(false);
					WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
					layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
					layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
					dialog.getWindow().setAttributes(layoutParams);
					TextView txtDialogBoxTitle = (TextView) dialog.findViewById(R.id.txtDialogBoxTitle);
					TextView txtDialogBoxMessage = (TextView) dialog.findViewById(R.id.txtDialogBoxMessage);
					Button btnDialogBoxOk = (Button) dialog.findViewById(R.id.btnDialogBoxOk);
					Button btnDialogBoxExit = (Button) dialog.findViewById(R.id.btnDialogBoxExit);
					Button btnDialogBoxUpdate = (Button) dialog.findViewById(R.id.btnDialogBoxUpdate);
					LinearLayout btnWA = (LinearLayout) dialog.findViewById(R.id.btn_wa1);
					LinearLayout btnWA2 = (LinearLayout) dialog.findViewById(R.id.btn_wa2);
					Button btnChat1 = (Button) dialog.findViewById(R.id.btnChat1);
					btnDialogBoxExit.setText("Keluar");
					btnDialogBoxUpdate.setVisibility(View.GONE);
					btnDialogBoxOk.setVisibility(View.GONE);
					txtDialogBoxTitle.setText("Warning");
					// The reply with "False" removed is inserted into the message, so a reply
					// "False DeviceA" shows " DeviceA" inside the text.
					txtDialogBoxMessage.setText("User Anda tidak dapat mengakses EMOS, karena sudah login di " + String.valueOf(result).replace("False", "") + " Silahkan hubungi customer care ");
					btnWA.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String phoneWA = "tel:" + AppUtils.supportPhone;
							Intent dial = new Intent(Intent.ACTION_DIAL).setData(Uri.parse(phoneWA));
							startActivity(dial);
						}
					});
					btnWA2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							String url = "https://api.whatsapp.com/send?phone=" + "+62 80000000000";
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							startActivity(i);
						}
					});
					btnDialogBoxUpdate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=e_mart.enseval.e_martenseval_prod_v2&hl=enpackageName"));
							startActivity(intent);
							dialog.dismiss();
							finish();
						}
					});
					btnDialogBoxExit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							finish();
						}
					});
					dialog.show();
				}
			} catch(NullPointerException e) {
				e.printStackTrace();
				if(loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				AppUtils.showAlert(LoginActivity.this, "Warning", "Please Try Again");
				return;
			}
			if(loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Import success alone is not a login; the profile table must also hold rows and the
			// typed name must contain the stored phone.
			if(importProfile(result)) {
				Calendar calendar = Calendar.getInstance();
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				database = new DatabaseManager (getApplicationContext());
				rows = database.queryToMaps("select * from tProfil");
				database.close();
				boolean isLoggedIn = false;
				if(rows.size() > 0) {
					isLoggedIn = true;
				}
				if(isLoggedIn & (username.contains(AppUtils.getStoredPhone(getApplicationContext())))) {
					year = calendar.get(Calendar.YEAR);
					month = calendar.get(Calendar.MONTH);
					day = calendar.get(Calendar.DAY_OF_MONTH);
					String yearStr = String.valueOf(year);
					String monthStr = String.valueOf(month + 1);
					if(monthStr.length() < 2) {
						monthStr = "0" + monthStr;
					}
					String dayStr = String.valueOf(day);
					// Year, two-digit month and unpadded day are joined: month index 2 becomes
					// "03" while day 5 stays "5", so the string ends in "035".
					String userType = yearStr + monthStr + dayStr;
					ContentValues contentValues = new ContentValues();
					database = new DatabaseManager (getApplicationContext());
					// The table is cleared first so it holds only this login's row. The password
					// is stored as the AppUtils.hashPassword result, not as typed.
					database.delete("tLogin", null, null);
					contentValues.put("password", AppUtils.hashPassword(password));
					contentValues.put("username", username);
					contentValues.put("userhp", imei);
					contentValues.put("usertype", userType);
					database.insert("tLogin", contentValues);
					database.close();
					deviceModel = AppUtils.getDeviceModel(getApplicationContext());
					deviceManufacturer = AppUtils.getDeviceManufacturer(getApplicationContext());
					deviceOs = AppUtils.getDeviceOs(getApplicationContext());
					AppUtils.saveLoginLog(getApplicationContext(), imei, "LoginActivity", AppUtils.encodeParam(AppUtils.getStoredPhone(getApplicationContext())), versionName, AppUtils.getDeviceBrand(), AppUtils.getDeviceType(), AppUtils.encodeParam(AppUtils.getBaseUrl(getApplicationContext())), deviceModel, deviceManufacturer, deviceOs);
					// The check code is trimmed and lower-cased, then compared with the first
					// profile row's custno. A missing custno turns into the text "null" through
					// String.valueOf.
					String profileMemberString = checkCodeField.getText().toString().trim().toLowerCase();
					String profileMember = String.valueOf(rows.get(0).get("custno"));
					if(profileMemberString.equals(profileMember)) {
						NotificationTokenManager tokenManager = new NotificationTokenManager (activity);
						tokenManager.saveCredentials(getString(R.string.fcm_platform), getString(R.string.fcm_platformID), getString(R.string.fcm_platformKey), AppUtils.getStoredPhone(getApplicationContext()), getString(R.string.fcm_appID));
						// Both callbacks are empty, so a failed token request is ignored and login
						// continues.
						tokenManager.requestToken(new IAmountCallback() {
							@Override
							public void onResult(String result) {
							}
							@Override
							public void onError(String errorMessage) {
							}
						});
						Toast.makeText(getApplicationContext(), R.string.lbl_login_sukses, Toast.LENGTH_SHORT).show();
						// Navigation onward happens inside checkAccountApp's callbacks, not here.
						checkAccountApp();
					} else {
						// On a wrong customer number the profile is wiped so the next attempt
						// starts without one. The tLogin row written above stays.
						database = new DatabaseManager (getApplicationContext());
						database.delete("tProfil", null, null);
						database.close();
						Toast.makeText(getApplicationContext(), "Customer Number Salah", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Lockout disables the inputs, shows the timer and starts the countdown. After
					// AppUtils.countdownMillis it relaunches LoginActivity and finishes this one,
					// so the new instance starts again with loginAttemptsLeft at 3.
					if (loginAttemptsLeft == 0) {
						signupButton.setEnabled(false);
						passwordField.setEnabled(false);
						nameField.setEnabled(false);
						timerLayout.setVisibility(View.VISIBLE);
						imageLayout.setVisibility(View.GONE);
						timerText.setTextAppearance(getApplicationContext(), R.style.normalText);

						// Snackbar
						Snackbar snackbar = Snackbar
								.make(coordinatorLayout, "Login Disabled", Snackbar.LENGTH_LONG);
						snackbar.setAction("1 Mins", new View.OnClickListener() {
							@Override
							public void onClick(View view) {
							}
						});
						snackbar.show();
						startCountdown();
						final Handler disableHandler = new Handler();
						disableHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
								startActivity(intent);
								finish();
							}
						}, AppUtils.countdownMillis);
					} else {
						// Shown only while attempts remain.
						Toast.makeText(getApplicationContext(), "Login Failed, try again", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// Same lockout as above for a failed profile import. While attempts remain, this
				// path shows no message at all.
				if (loginAttemptsLeft == 0) {
					signupButton.setEnabled(false);
					passwordField.setEnabled(false);
					nameField.setEnabled(false);
					timerLayout.setVisibility(View.VISIBLE);
					imageLayout.setVisibility(View.GONE);
					timerText.setTextAppearance(getApplicationContext(), R.style.normalText);

					// Snackbar
					Snackbar snackbar = Snackbar
							.make(coordinatorLayout, "Login Disabled", Snackbar.LENGTH_LONG);
					snackbar.setAction("1 Mins", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
						}
					});
					snackbar.show();
					startCountdown();
					final Handler disableHandler = new Handler();
					disableHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
							startActivity(intent);
							finish();
						}
					}, AppUtils.countdownMillis);
				}
			}
		}
	}
}
