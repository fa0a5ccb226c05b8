/*
 * Collects a six-digit PIN and sends it to the server. Typed characters go into one hidden
 * EditText. onTextChanged copies each character into one of six visible boxes, onKey handles
 * delete on the hidden field, and onFocusChange sends focus from any visible box back to the
 * hidden one so input always lands there. The set-PIN button builds a request URL from the hidden
 * field's text and hands it to SetPinTask, which fetches it off the main thread and shows a toast
 * chosen by what the reply contains. initUI must run before registerListeners, because
 * registerListeners uses the fields that initUI assigns.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;

public class MainSetPIN extends Activity
		implements View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {

	/**
	 * mHidden holds the whole PIN as typed; each visible box only shows one character mirrored
	 * from it.
	 */
	private EditText mFirst, mSecond, mThird, mFourth, mFifth, mSixth, mHidden;	//	Pin Form 6 field
	private Button btn_set_pin;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute of each SetPinTask run.
	 */
	private ProgressDialog pD;
	private SetPinTask setPinTask;
	
	private void initUI() {
		mFirst = (EditText) findViewById(R.id.pin_first_edittext);
		mSecond = (EditText) findViewById(R.id.pin_second_edittext);
		mThird = (EditText) findViewById(R.id.pin_third_edittext);
		mFourth = (EditText) findViewById(R.id.pin_forth_edittext);
		mFifth = (EditText) findViewById(R.id.pin_fifth_edittext);
		mSixth = (EditText) findViewById(R.id.pin_sixth_edittext);
		mHidden = (EditText) findViewById(R.id.pin_hidden_edittext);
		btn_set_pin =   (Button) findViewById(R.id.btn_set_pin);
		}

	/*
	 * Layout subclass that watches its measured height to notice when the
	 * soft keyboard is shown.
	 */
	public class PinLayout extends LinearLayout {

		/**
		 * Inflates the PIN layout into this LinearLayout, so the view given to setContentView
		 * carries the fields that initUI looks up.
		 */
		public PinLayout(Context context, AttributeSet attrs) {
			super(context, attrs);

			String infService = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater li = (LayoutInflater) context.getSystemService(infService);
			li.inflate(R.layout.dialogbox_pin_password, this);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Compares the height offered by the parent with the current height; for example, a
			// current 1800 px against a proposed 1100 px takes the branch below. onMeasure reads
			// mHidden, so initUI must have assigned it before the first layout pass, which happens
			// after onCreate returns.
			final int proposedheight = MeasureSpec
					.getSize(heightMeasureSpec);
			final int actualHeight = getHeight();

			if (actualHeight >= proposedheight) {
				// Keyboard is shown
				if (mHidden.length() == 0)
					clearField(mFirst);
				else
					resetField(mFirst);
			}

			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	// Field styling is left unchanged.
	private void resetField(EditText view) {
	}

	// Field styling is left unchanged.
	private void clearField(EditText view) {
	}

	private void registerListeners() {
		// Only the hidden field gets the text watcher, since it alone receives typed input;
		// onTextChanged writes the visible boxes.
		mHidden.addTextChangedListener(this);
		
		// The six visible boxes redirect focus, so a tap on any box ends up in the hidden field.
		mFirst.setOnFocusChangeListener(this);
		mSecond.setOnFocusChangeListener(this);
		mThird.setOnFocusChangeListener(this);
		mFourth.setOnFocusChangeListener(this);
		mFifth.setOnFocusChangeListener(this);
		mSixth.setOnFocusChangeListener(this);
		
		// All seven fields get the key listener, but onKey acts only for the hidden field.
		mFirst.setOnKeyListener(this);
		mSecond.setOnKeyListener(this);
		mThird.setOnKeyListener(this);
		mFourth.setOnKeyListener(this);
		mFifth.setOnKeyListener(this);
		mHidden.setOnKeyListener(this);
		mSixth.setOnKeyListener(this);
		
		
		btn_set_pin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The PIN sent is the hidden field's text at click time, whatever its length;
				// user, customer number and PIN each pass through AppUtils.urlEncode before
				// joining the query string.
				String PinUrl = AppUtils.getBaseUrl(getApplicationContext()) + "EMOSSetPIN.aspx?vUser=" + AppUtils.urlEncode(AppUtils.getUser(getApplication())) + "&vCust=" + AppUtils.urlEncode(AppUtils.getCustomerNo(getApplicationContext())) + "&vPin=" + AppUtils.urlEncode(mHidden.getText().toString());
				executeSetPin(PinUrl);
				
			}
		});
		
	}

	public void executeSetPin(String PinUrl) {
		// A new task is made per click because an AsyncTask instance can run only once.
		setPinTask = new MainSetPIN.SetPinTask();
		setPinTask.execute(PinUrl);
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	private class SetPinTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			// Runs off the main thread; only the first URL given to execute is fetched.
			return HttpFetcher.fetch(urls[0]);
		}

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the fetch; the non-cancelable dialog stays up until
			// onPostExecute dismisses it.
			pD = new ProgressDialog(MainSetPIN.this);
			pD.setMessage("Please wait...");
			pD.setCancelable(false);
			pD.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pD.isShowing()) pD.dismiss();

			// Checks run in this order, so a reply containing both Error and Sukses counts as a
			// failure. An empty or null reply also fails, and a reply matching none of the three
			// strings shows no toast.
			if (TextUtils.isEmpty(result) || result.contains("Error")) {
				if (pD.isShowing()) pD.dismiss();
				Toast.makeText(getApplicationContext(), "Gagal Set PIN", Toast.LENGTH_SHORT).show();
				return;
			} else if (result.contains("Password Salah")) {
				if (pD.isShowing()) pD.dismiss();
				Toast.makeText(getApplicationContext(), "Password Salah", Toast.LENGTH_SHORT).show();
			} else if (result.contains("Sukses")) {
				if (pD.isShowing()) pD.dismiss();
				Toast.makeText(getApplicationContext(), "Sukses Set PIN", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void hideKeyboard(EditText edittext) {
		if (edittext == null)
			return;

		InputMethodManager imm = (InputMethodManager) getSystemService(
				Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
	}

	public void showKeyboard(EditText edittext) {
		if (edittext == null)
			return;

		InputMethodManager imm = (InputMethodManager) getSystemService(
				Activity.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edittext, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new PinLayout(MainSetPIN.this, null));
		
		initUI();
		registerListeners();
	}
	
	public static void focusField(EditText view) {
		if (view == null) return;
		// Making the view focusable in touch mode lets requestFocus take effect while the device
		// is in touch mode.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}
	
	@Override
	public void onFocusChange(View view, boolean flag) {

    	// Any of the six boxes gaining focus falls through to the redirect below; losing focus, or
    	// any other view, returns with no change.
    	switch ( view.getId() ) {
		case R.id.pin_first_edittext:
			if (!flag) return;
    		break;
		case R.id.pin_second_edittext:
			if (!flag) return;
			break; 
		case R.id.pin_third_edittext:
			if (!flag) return;
			break;
		case R.id.pin_forth_edittext:
			if (!flag) return;
			break;
		case R.id.pin_fifth_edittext:
			if (!flag) return;
			break;
		case R.id.pin_sixth_edittext:
			if (!flag) return;
			break;
		default:
			return;
		}
    	// Focus moves to the hidden field and the keyboard opens for it, so the next keys typed
    	// land in mHidden.
    	focusField(mHidden);
    	showKeyboard(mHidden);
	
	}


	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// Only key-down events are handled, so each press acts once and not again on key-up.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.pin_hidden_edittext:
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					// Clears the box showing the last character, which is the box numbered by the
					// current length; for example, length 4 clears mFourth.
					if (mHidden.getText().length() == 6) {
						mSixth.setText("");
					} else if (mHidden.getText().length() == 5) {
						mFifth.setText("");
					} else if (mHidden.getText().length() == 4) {
						mFourth.setText("");
					} else if (mHidden.getText().length() == 3) {
						mThird.setText(""); 
					} else if (mHidden.getText().length() == 2) {
						mSecond.setText(""); 
					} else if (mHidden.getText().length() == 1) {
						mFirst.setText("");
					}

					// Dropping the last character fires onTextChanged, which mirrors the shorter
					// text again; for example, 1234 becomes 123, mThird shows 3, and mFourth to
					// mSixth are cleared.
					if (mHidden.length() > 0)
						mHidden.setText(mHidden.getText().subSequence(0, mHidden.length() - 1));

					// Consuming the event keeps the EditText's own delete handling from removing a
					// second character.
					return true;
				}
				break;
			}
		}

		return false;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		resetField(mFirst);
		resetField(mSecond);
		resetField(mThird);
		resetField(mFourth);
		resetField(mFifth);
		resetField(mSixth);
			
		// For length n, box n gets character n-1 and the boxes after it are cleared, while earlier
		// boxes keep what they were given on the way up. For example, 12 sets mSecond to 2 and
		// clears mThird to mSixth, mSixth by the last line of the method.
		if (s.length() == 0) {
			clearField(mFirst);
			mFirst.setText("");
			return;
		} else if (s.length() == 1) {
			clearField(mSecond);
			mFirst.setText(s.charAt(0)+ "");
			mSecond.setText("");
			mThird.setText("");
			mFourth.setText("");
			mFifth.setText("");
		} else if (s.length() == 2) {
			clearField(mThird);
			mSecond.setText(s.charAt(1) + "");
			mThird.setText("");
			mFourth.setText("");
			mFifth.setText("");
		} else if (s.length() == 3) {
			clearField(mFourth);
			mThird.setText(s.charAt(2) + "");
			mFourth.setText("");
			mFifth.setText("");
		} else if (s.length() == 4) {
			clearField(mFifth);
			mFourth.setText(s.charAt(3) + "");
			mFifth.setText("");
		} else if (s.length() == 5) {
			clearField(mSixth);
			mFifth.setText(s.charAt(4) + "");
		} else if (s.length() == 6) {
			resetField(mSixth);
			mSixth.setText(s.charAt(5) + "");
			hideKeyboard(mSixth);
			return;
		} else {
			return;
		}
		mSixth.setText("");
	}
}
