/*
 * Shows the signed-in user's open shopping cart, fills in prices the server has not yet supplied,
 * and runs the checkout flow up to handing off to the next screen. On start, fetchPriceList either
 * posts the unpriced items through a Volley request or loads the cart straight from the local
 * tOrderCart table; the price callback writes prices back and reloads the list. Checkout checks
 * limits and minimums, opens a payment dialog, then sends the PO number to a server check in
 * PoCheckTask. That task's reply picks CameraUploadSP, KonfirmasiOverDueActivity or
 * CheckOutActivity. The fields noPo, paymentStatus, orderItemsParam, cartItems and cartProducts
 * are shared state that these steps read and write in turn.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import e_mart.enseval.e_martenseval_prod_v2.adapter.CartAdapter2;
import e_mart.enseval.e_martenseval_prod_v2.adapter.ProductSuggestAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.model.CartItem2;
import e_mart.enseval.e_martenseval_prod_v2.model.ProductImage;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself so that one onClick switch handles the add, delete,
 * filter and checkout controls that onCreate registers with this.
 */
public class KeranjangActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * LOG_ACTIVITY and LOG_API label the PO check in sendLog; LOG_API is also the page name that
   * checkPoNumber appends to the base URL.
   */
  private static final String LOG_ACTIVITY = "executeViewNoPOExists";
  private static final String LOG_API = "PRODGetCheckPONumberExistNewMin.aspx";
  private static final String LOG_TITLE = "Information";
  private static final String LOG_API_LIST_PRICE = "executeHargaStock";
  /**
   * Only passed to sendLog as a label; fetchPriceList builds its request URL from a different page
   * name.
   */
  private static final String LOG_API_API_LIST_PRICE = "PRODGetListPriceOrderEnkripsi.aspx";
  private static final String LOG_START = "Start";
  private static final String LOG_END = "End";
  /**
   * Form field name under which getParams sends orderItemsParam to the price service.
   */
  private static final String MESSAGE = "Message";

  /**
   * Set in onCreate, or later by loadDeviceId once the phone-state permission is granted; sendLog
   * sends whatever value it holds at the time of the call.
   */
  private String deviceId;
  private TelephonyManager telephonyManager;
  Button checkInternetButton, retryButton;
  View noInternetView, failedView, progressView, emptyView;
  private TextView itemText,
      itemCountText,
      shopMenuText,
      totalEnsevalText,
      totalPartnerText,
      countItemText,
      countItemPartnerText;
  private Button checkoutButton;
  TextView addProductText, deleteProductText;
  /**
   * Rows from the last tOrderCart query, as column-name to value maps; the load methods and
   * PoCheckTask each overwrite this list.
   */
  List<Map<String, String>> cartItems, pendingCartItems;
  private DatabaseManager dbHelper;
  /**
   * PO number typed in the payment dialog, with "/" replaced by "-" and "N" used when empty; read
   * again by PoCheckTask when it starts the next screen.
   */
  String noPo;
  private String priceUrl;
  private Dialog paymentDialog;
  RelativeLayout subTotalLayout;
  LinearLayout partnerLayout, ensevalLayout;
  private RecyclerView cartList;
  /**
   * The same list instance is handed to cartAdapter in onCreate, so the load methods clear and
   * refill it in place and then notify the adapter rather than assigning a new list.
   */
  private List<CartItem2> cartProducts = new ArrayList<>();
  private CartAdapter2 cartAdapter;
  private ProductSuggestAdapter poAdapter;
  private RecyclerView poRecyclerView;
  private List<ProductImage> poList;
  /**
   * Built by fetchPriceList and read later by getParams when Volley builds the POST body, so it
   * has to be filled before the request is queued.
   */
  String orderItemsParam = "";
  private ProgressDialog progressDialog;
  /**
   * Holds the "info" array from the last price response; only the response callback reads it.
   */
  JSONArray priceInfo = null;
  /**
   * Empty means no payment method chosen yet; the radio listeners set "Credit" or "Cash", and the
   * dialog's cancel button resets it to empty.
   */
  String paymentStatus = "";
  /**
   * Kept so onDestroy can cancel a PO check that is still running.
   */
  private PoCheckTask poCheckTask;

  /**
   * Every log entry carries the current deviceId and the stored customer number, plus the caller's
   * step name, API name and Start or End status.
   */
  private void sendLog(String activity, String api, String status) {
    AppUtils.sendLogData(getApplicationContext(), deviceId, activity, api,
        AppUtils.getCustomerNumber(getApplicationContext()), status);
  }

  /**
   * Nulls the field after dismissing so a second call, such as from onDestroy, does nothing.
   */
  private void dismissProgressDialog() {
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  /**
   * Runs the PO-number check: the URL from checkPoNumber is fetched in the background, and
   * onPostExecute reads the text reply and routes to the next screen or shows a message.
   */
  private class PoCheckTask extends AsyncTask<String, Void, String> {

    /**
     * Runs on the UI thread before the fetch; the dialog cannot be cancelled, so the user waits
     * for the reply.
     */
    @Override
    protected void onPreExecute() {
      progressDialog = new ProgressDialog(KeranjangActivity.this);
      progressDialog.setMessage("Please wait...");
      progressDialog.setCancelable(false);
      progressDialog.show();
    }

    /**
     * Only the URL in params[0] is used; checkPoNumber always passes exactly one.
     */
    @Override
    protected String doInBackground(String... params) {
      return HttpFetcher.fetch(params[0]);
    }

    /**
     * The reply is matched by substring, in order: empty or containing "error", then "1Exists" for
     * a PO number already in use, then "Mininam Order", and otherwise it is treated as rows to
     * store in tPONumber.
     */
    @Override
    protected void onPostExecute(String result) {
      super.onPostExecute(result);
      sendLog(LOG_ACTIVITY, LOG_API, LOG_END);
      result.toString();
      try {
        // The exception thrown here is caught at the bottom of this method, so this path shows
        // both the toast and a "Please Try Again" warning dialog.
        if (TextUtils.isEmpty(result) || result.contains("error")) {
          if (progressDialog.isShowing()) progressDialog.dismiss();
          Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
          throw new NullPointerException("Please Try Again");
        } else {
          String message;
          // A PO number the server reports as existing stops the flow here and leaves the user on
          // the cart screen to enter another one.
          if (result.contains("1Exists")) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            message = getString(R.string.lbl_exist_no_po);
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            return;
          }
          // The minimum-order reply is shown as-is apart from the replaced phrase, and no screen
          // change follows.
          if (result.contains("Mininam Order")) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            String message1 = result.toString();
            // Only the phrase itself is rewritten; any amounts or other text in the reply stay as
            // the server sent them.
            message1 = message1.replace("Mininam Order", "Minimal Order Partner");
            AppUtils.showAlertDialog(KeranjangActivity.this, LOG_TITLE, message1);
          } else {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            // If storing the PO rows fails, the method returns without a message and without
            // leaving the screen.
            if (!insertPoNumber(result)) return;
            // noPo was already set to "N" when empty in the submit handler; this repeats the rule
            // before noPo is sent on as an extra.
            if (noPo.trim().isEmpty()) noPo = "N";
            dbHelper = new DatabaseManager(getApplicationContext());
            // Rows with ITEM_ID 'P' take priority: when any open one exists the user goes to
            // CameraUploadSP instead of the overdue or checkout screens.
            String querySP = "Select * From tOrderCart Where StatusOrder = 'N' and ITEM_ID = 'P' and CartOrderOwner = '"
                + AppUtils.getUsername(getApplication()) + "' ORDER BY CartUpdate DESC ";
            pendingCartItems = dbHelper.queryToMaps(querySP);
            dbHelper.close();
            // Extras "tglbyr" and "ketbyr" are sent as "-", as they are for CheckOutActivity
            // below.
            if (pendingCartItems.size() > 0) {
              Intent spIntent = new Intent(KeranjangActivity.this, CameraUploadSP.class);
              spIntent.putExtra("NoPO", noPo);
              spIntent.putExtra("status", paymentStatus);
              spIntent.putExtra("tglbyr", "-");
              spIntent.putExtra("ketbyr", "-");
              startActivity(spIntent);
              finish();
              Toast.makeText(getApplicationContext(), "Upload SP", Toast.LENGTH_SHORT).show();
              return;
            }
            // The stored overdue amount must parse as a number; Double.parseDouble throws
            // NumberFormatException otherwise, and the catch below only handles
            // NullPointerException.
            double overdues = Double.parseDouble(AppUtils.getOverdueAmount(getApplicationContext()));
            dbHelper = new DatabaseManager(getApplicationContext());
            String querys = "Select * From tOrderCart Where StatusOrder = 'N' and CartPartner like '%ENSEVAL%' and CartOrderOwner = '"
                + AppUtils.getUsername(getApplication()) + "' ORDER BY CartUpdate DESC ";
            cartItems = dbHelper.queryToMaps(querys);
            dbHelper.close();
            cartProducts.clear();
            // The overdue screen is reached only when the cart has rows matching the named partner
            // pattern and the overdue amount is above zero; for example, 0 overdue or a
            // partner-only cart both lead to CheckOutActivity.
            if (cartItems.size() > 0) {
              // KonfirmasiOverDueActivity receives only "NoPO" and "status", not the two "-"
              // extras.
              if (overdues > 0) {
                Intent overdueIntent = new Intent(KeranjangActivity.this, KonfirmasiOverDueActivity.class);
                overdueIntent.putExtra("NoPO", noPo);
                overdueIntent.putExtra("status", paymentStatus);
                startActivity(overdueIntent);
                finish();
              } else {
                Intent i = new Intent(KeranjangActivity.this, CheckOutActivity.class);
                i.putExtra("NoPO", noPo);
                i.putExtra("status", paymentStatus);
                i.putExtra("tglbyr", "-");
                i.putExtra("ketbyr", "-");
                startActivity(i);
                finish();
              }
            } else {
              // Reached when no rows match the named partner pattern, so the overdue amount is not
              // checked.
              Intent i = new Intent(KeranjangActivity.this, CheckOutActivity.class);
              i.putExtra("NoPO", noPo);
              i.putExtra("status", paymentStatus);
              i.putExtra("tglbyr", "-");
              i.putExtra("ketbyr", "-");
              startActivity(i);
              finish();
            }
          }
        }
      } catch (NullPointerException e) {
        e.printStackTrace();
        if (progressDialog.isShowing()) progressDialog.dismiss();
        AppUtils.showAlertDialog(KeranjangActivity.this, "Warning", "Please Try Again");
      }
    }
  }

  /**
   * Parses the server reply into rows, replaces the whole tPONumber table with them and returns
   * whether the insert counts as a success.
   */
  private boolean insertPoNumber(String result) {
    boolean succes = false;
    int count;
    List<Map<String, String>> listPo = new ArrayList<>();
    // These three markers are passed to RowParser.parseRows along with the PO column names, which
    // turns the reply into one map per row.
    String[] separators = {"~/`", "~!`", "~*`"};
    try {
      dbHelper = new DatabaseManager(getApplicationContext());
      String[] poColumns = DatabaseHelper.PO_NUMBER_COLUMNS;
      listPo = RowParser.parseRows(result, separators, poColumns);
      // Deleting every row first means tPONumber holds only the latest reply, never rows from an
      // earlier check.
      dbHelper.delete("tPONumber", null, null);
      count = dbHelper.insertAll("tPONumber", listPo, poColumns);
      // Either test is enough: 3 parsed rows with 1 inserted passes through count > 0, and an
      // empty parse with an insert count of 0 passes through count == listPo.size().
      if (count > 0 || count == listPo.size()) {
        //ada yang sukses
        succes = true;
      }
    } catch (StringIndexOutOfBoundsException e) {
      e.printStackTrace();
      Log.e("TAG", "Please Try Again");
    }
    dbHelper.close();
    return succes;
  }

  /**
   * Called only from onRequestPermissionsResult after READ_PHONE_STATE is granted, which is why
   * the missing-permission lint warning is suppressed.
   */
  @SuppressLint("MissingPermission")
  private void loadDeviceId() {
    telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
    deviceId = telephonyManager.getDeviceId();
  }

  private Toolbar toolbar;

  /**
   * Builds the cart screen, starts the price refresh and sets up the suggestion grid, the shortcut
   * button and the payment radio group.
   */
  @SuppressLint("NewApi")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // MultiDex.install is called before super.onCreate so its classes are set up before the
    // activity is created.
    MultiDex.install(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keranjangactivity);
    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setTitle("Keranjang Belanja");
    new ProgressDialog(this);

    //get device id
    if (ContextCompat.checkSelfPermission(KeranjangActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
      // Request code 0 must match the case in onRequestPermissionsResult. Until the user answers,
      // deviceId holds the fixed value set on the next line.
      requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
      deviceId = "1234567890";
    } else {
      deviceId = AppUtils.getDeviceId(getApplicationContext());
    }

    //Find View
    cartList = (RecyclerView) findViewById(R.id.lstOrderCart);
    // cartAdapter is bound to cartProducts before fetchPriceList runs, because that call can fill
    // the list and notify the adapter immediately.
    cartAdapter = new CartAdapter2(this, cartProducts);
    cartList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    cartList.setNestedScrollingEnabled(false);
    cartList.setHasFixedSize(true);
    cartList.setItemAnimator(new DefaultItemAnimator());
    cartList.setAdapter(cartAdapter);
    RadioButton rb0 = (RadioButton) findViewById(R.id.radio0);
    RadioButton rb1 = (RadioButton) findViewById(R.id.radio1);
    totalEnsevalText = (TextView) findViewById(R.id.total_enseval);
    totalPartnerText = (TextView) findViewById(R.id.total_partner);
    countItemText = (TextView) findViewById(R.id.txt_count_item);
    countItemPartnerText = (TextView) findViewById(R.id.txt_count_item_partner);
    subTotalLayout = (RelativeLayout) findViewById(R.id.lyt_subTotal);
    partnerLayout = (LinearLayout) findViewById(R.id.lay_partner);
    ensevalLayout = (LinearLayout) findViewById(R.id.lay_enseval);
    RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup1);
    ImageView uploadPoBtn = (ImageView) findViewById(R.id.btn_upload_po);
    // Both totals are cast to int, so a fraction is dropped: a partner total of 0.5 becomes 0 and
    // hides the subtotal layout.
    Integer partnertotals = (int) AppUtils.getPartnerTotal(getApplicationContext(), AppUtils.getUsername(getApplication()));
    Integer ensevaltotals = (int) AppUtils.getEnsevalTotal(getApplicationContext(), AppUtils.getUsername(getApplication()));
    // The split subtotal is shown only when the cart holds both named-partner items and
    // other-partner items.
    if (partnertotals > 0 && ensevaltotals > 0) {
      subTotalLayout.setVisibility(View.VISIBLE);
    } else {
      subTotalLayout.setVisibility(View.GONE);
    }

    checkInternetButton = (Button) findViewById(R.id.btn_cek_internet);
    retryButton = (Button) findViewById(R.id.failed_retry);
    failedView = findViewById(R.id.lyt_gagal);
    progressView = findViewById(R.id.lyt_progress_bar);
    emptyView = findViewById(R.id.lyt_data_kosong);
    noInternetView = findViewById(R.id.lyt_no_internet);
    itemText = (TextView) findViewById(R.id.item_text);
    itemCountText = (TextView) findViewById(R.id.item_count);
    checkoutButton = (Button) findViewById(R.id.btn_checkout);
    addProductText = (TextView) findViewById(R.id.btn_addproduct);
    deleteProductText = (TextView) findViewById(R.id.btn_deleteproduct);
    shopMenuText = (TextView) findViewById(R.id.btn_menu_belanja);
    //SetListener
    ensevalLayout.setOnClickListener(this);
    partnerLayout.setOnClickListener(this);
    addProductText.setOnClickListener(this);
    deleteProductText.setOnClickListener(this);
    shopMenuText.setOnClickListener(this);
    checkoutButton.setOnClickListener(this);
    //Task Process
    failedView.setVisibility(View.GONE);
    progressView.setVisibility(View.GONE);
    // Either starts the price request or, when no item has a zero price, loads the cart list at
    // once.
    fetchPriceList();
    poRecyclerView = (RecyclerView) findViewById(R.id.lstlastPO);
    poList = new ArrayList<ProductImage>();
    dbHelper = new DatabaseManager(this);
    // Fills the two-column grid below the cart with the products that getFlashSaleProducts returns
    // for "NP".
    poList = dbHelper.getFlashSaleProducts("NP");
    poAdapter = new ProductSuggestAdapter(this, poList);
    GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2);
    poRecyclerView.setLayoutManager(manager);
    poRecyclerView.setNestedScrollingEnabled(false);
    poRecyclerView.setHasFixedSize(true);
    poRecyclerView.setItemAnimator(new DefaultItemAnimator());
    poRecyclerView.setAdapter(poAdapter);
    FloatingActionButton fab2 = findViewById(R.id.fab);
    // Leaves the cart for ShipAllProductActivity and closes this screen.
    fab2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent i = new Intent(KeranjangActivity.this, ShipAllProductActivity.class);
        startActivity(i);
        finish();
      }
    });

    //Radio button Setup
    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      // Same choice logic as the listener in showPaymentDialog; both write the shared
      // paymentStatus, so whichever group changes last decides it.
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (rb0.isChecked()) {
          paymentStatus = "Credit";
          Toast.makeText(getApplicationContext(), getString(R.string.lbl_info_credit), Toast.LENGTH_SHORT).show();
        } else {
          if (rb1.isChecked()) {
            paymentStatus = "Cash";
            Toast.makeText(getApplicationContext(), getString(R.string.lbl_info_cash), Toast.LENGTH_SHORT).show();
          }
        }
      }
    });

  }

  /**
   * Builds and shows a non-cancellable payment dialog in which the user chooses Credit or Cash,
   * enters a PO number, and may upload a PO image before submitting.
   */
  private void showPaymentDialog() {
    paymentDialog = new Dialog(this);
    paymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    paymentDialog.setContentView(R.layout.dialogbox_payment_method);
    paymentDialog.setCancelable(false);

    WindowManager.LayoutParams lp = paymentDialog.getWindow().getAttributes();
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    paymentDialog.getWindow().setAttributes(lp);

    // The credit limit has to parse as a number; with a limit above 0 the upload-PO button is
    // hidden, and with 0 or less it is shown.
    Double credits = Double.valueOf(AppUtils.getCreditLimit(getApplicationContext(), AppUtils.getUsername(getApplication())));

    final RadioButton rb0 = (RadioButton) paymentDialog.findViewById(R.id.radio0);
    final RadioButton rb1 = (RadioButton) paymentDialog.findViewById(R.id.radio1);
    final EditText poEditText = (EditText) paymentDialog.findViewById(R.id.dialogedtPONumber);
    final RadioGroup rg = (RadioGroup) paymentDialog.findViewById(R.id.radioGroup1);
    ImageView uploadPoBtn = (ImageView) paymentDialog.findViewById(R.id.btn_upload_po);

    if (credits > 0) {
      uploadPoBtn.setVisibility(View.GONE);
    } else {
      uploadPoBtn.setVisibility(View.VISIBLE);
    }

    // Opening the camera needs a non-blank PO number, which is passed as "noPO"; the typed value
    // is used as-is, without the "/" replacement done on submit.
    uploadPoBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        noPo = poEditText.getText().toString();
        if (noPo.trim().isEmpty()) {
          Toast.makeText(KeranjangActivity.this, getString(R.string.lbl_isi_po), Toast.LENGTH_LONG).show();
        } else {
          Intent cameraIntent = new Intent(KeranjangActivity.this, CameraActivity.class);
          cameraIntent.putExtra("noPO", noPo);
          startActivity(cameraIntent);
        }
      }
    });

    // The dialog's own radio group; it writes the same paymentStatus field as the one on the main
    // screen.
    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (rb0.isChecked()) {
          paymentStatus = "Credit";
          Toast.makeText(getApplicationContext(), getString(R.string.lbl_info_credit), Toast.LENGTH_SHORT).show();
        } else {
          if (rb1.isChecked()) {
            paymentStatus = "Cash";
            Toast.makeText(getApplicationContext(), getString(R.string.lbl_info_cash), Toast.LENGTH_SHORT).show();
          }
        }
      }
    });

    // Cancelling clears paymentStatus, so the next dialog starts with no method chosen even if the
    // radio buttons still look selected.
    Button cancel_button = (Button) paymentDialog.findViewById(R.id.btnCancel);
    cancel_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        paymentStatus = "";
        paymentDialog.dismiss();
      }
    });

    // Submit needs a chosen payment method and at least one open cart row before the PO check is
    // started.
    Button submit_button = (Button) paymentDialog.findViewById(R.id.btnSubmit);
    submit_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Both tests check for an empty string; a chosen method is always "Credit" or "Cash".
        if (paymentStatus.length() == 0 || paymentStatus.equals("")) {
          Toast.makeText(getApplicationContext(), "pilih metode pembayaran", Toast.LENGTH_SHORT).show();
        } else {
          paymentDialog.dismiss();
          dbHelper = new DatabaseManager(getApplicationContext());
          String where = "Select * From tOrderCart Where StatusOrder = 'N' and CartOrderOwner = '"
              + AppUtils.getUsername(getApplication()) + "'";
          List<Map<String, String>> tOrderCart = dbHelper.queryToMaps(where);
          dbHelper.close();
          if (tOrderCart.size() > 0) {
            // Slashes become dashes, so "A/1" is sent as "A-1", and a blank entry becomes "N".
            noPo = poEditText.getText().toString().replace("/", "-");
            if (noPo.trim().isEmpty()) noPo = "N";
            checkPoNumber(noPo);
          } else {
            AppUtils.showAlertDialog(KeranjangActivity.this, LOG_TITLE,
                "Data Salah");
          }
        }
      }
    });

    paymentDialog.show();
  }

  //Cek No_PO
  public void checkPoNumber(String po) {
    // Logs the start of the check here; PoCheckTask.onPostExecute logs the end.
    sendLog(LOG_ACTIVITY, LOG_API, LOG_START);
    // The partner total is truncated to int before it is sent, so 1500.75 goes to the server as
    // "1500".
    int totals = (int) AppUtils.getPartnerTotal(getApplicationContext(), AppUtils.getUsername(getApplication()));
    // A GET URL with the query in fixed order; custno and orgid are appended without encodeParam,
    // while the other values pass through it.
    String mUrl = AppUtils.getBaseUrl(getApplicationContext()) + LOG_API +
        "?shipto=" + AppUtils.encodeParam(AppUtils.getShipToId(getApplicationContext())) +
        "&nopo=" + AppUtils.encodeParam(po) +
        "&codesubdist=" + AppUtils.encodeParam(AppUtils.getSubdistCode(getApplicationContext())) +
        "&totalsub=" + AppUtils.encodeParam(String.valueOf(totals)) +
        "&custno=" + AppUtils.getCustomerNumber(getApplicationContext()) +
        "&orgid=" + AppUtils.getOrgId(getApplicationContext());

    // A new task is created on each call because an AsyncTask instance can be executed only once.
    poCheckTask = new PoCheckTask();
    poCheckTask.execute(mUrl);
  }

  //Load List
  public void loadCartItems() {
    // Shows named-partner rows if any exist, otherwise the other partners' rows, otherwise the
    // empty view; afterwards it refreshes the item counts and rupiah totals.
    dbHelper = new DatabaseManager(getApplicationContext());
    String whereClause = "Select * From tOrderCart Where StatusOrder = 'N' and CartPartner like '%Enseval%' and CartOrderOwner = '"
        + AppUtils.getUsername(getApplication()) + "' ORDER BY CartUpdate DESC ";
    cartItems = dbHelper.queryToMaps(whereClause);
    dbHelper.close();
    // The header count comes from AppUtils.getCartItemCount, not from the size of this list, so it
    // covers the user's whole cart.
    if (cartItems.size() > 0) {
      itemText.setText(String.valueOf(AppUtils.getCartItemCount(getApplicationContext(), AppUtils.getUsername(getApplicationContext()))));
      cartProducts.clear();
      // Each row's map values are copied into a CartItem2 by column name; a missing column gives
      // null for that argument. The adapter is notified once per added row.
      for (int i = 0; i < cartItems.size(); ++i) {
        cartProducts.add(new CartItem2(
            cartItems.get(i).get("CartProductCode"),
            cartItems.get(i).get("ProductName"),
            cartItems.get(i).get("CartPrice"),
            cartItems.get(i).get("CartSubTotal"),
            cartItems.get(i).get("CartQuantity"),
            cartItems.get(i).get("UOM"),
            cartItems.get(i).get("Diskon"),
            cartItems.get(i).get("totalDiskon"),
            cartItems.get(i).get("totalFinal"),
            cartItems.get(i).get("totalPPN"),
            cartItems.get(i).get("totalDPP"),
            cartItems.get(i).get("CartUpdate"),
            cartItems.get(i).get("CartPartner"),
            cartItems.get(i).get("qty_max"),
            cartItems.get(i).get("qty_min"),
            cartItems.get(i).get("ket_uom"),
            cartItems.get(i).get("ITEM_ID"),
            cartItems.get(i).get("DiskonTunai")));
        cartAdapter.notifyDataSetChanged();
      }
    } else {
      // The same header count as the first branch is set before falling back to the other
      // partners.
      itemText.setText(String.valueOf(AppUtils.getCartItemCount(getApplicationContext(), AppUtils.getUsername(getApplicationContext()))));
      dbHelper = new DatabaseManager(getApplicationContext());
      // The NOT LIKE pattern selects exactly the rows the first query excluded, so the list shows
      // one group or the other, never both together.
      String whereClauses = "Select * From tOrderCart Where StatusOrder = 'N' and CartPartner not like '%Enseval%' and CartOrderOwner = '"
          + AppUtils.getUsername(getApplication()) + "' ORDER BY CartUpdate DESC ";
      cartItems = dbHelper.queryToMaps(whereClauses);
      dbHelper.close();
      cartProducts.clear();
      if (cartItems.size() > 0) {
        for (int i = 0; i < cartItems.size(); ++i) {
          cartProducts.add(new CartItem2(
              cartItems.get(i).get("CartProductCode"),
              cartItems.get(i).get("ProductName"),
              cartItems.get(i).get("CartPrice"),
              cartItems.get(i).get("CartSubTotal"),
              cartItems.get(i).get("CartQuantity"),
              cartItems.get(i).get("UOM"),
              cartItems.get(i).get("Diskon"),
              cartItems.get(i).get("totalDiskon"),
              cartItems.get(i).get("totalFinal"),
              cartItems.get(i).get("totalPPN"),
              cartItems.get(i).get("totalDPP"),
              cartItems.get(i).get("CartUpdate"),
              cartItems.get(i).get("CartPartner"),
              cartItems.get(i).get("qty_max"),
              cartItems.get(i).get("qty_min"),
              cartItems.get(i).get("ket_uom"),
              cartItems.get(i).get("ITEM_ID"),
              cartItems.get(i).get("DiskonTunai")));
          cartAdapter.notifyDataSetChanged();
        }
      } else {
        // The empty view is only ever made visible, never hidden again by these load methods.
        emptyView.setVisibility(View.VISIBLE);
      }

    }
    // A credit flag of "Y" shows the grand total in the header; any other value, including null,
    // shows the subtotal. The rupiah formatting can throw ParseException, which is caught inside
    // and outside.
    try {
      if ("Y".equals(AppUtils.getCreditFlag(getApplicationContext()))) {
        itemCountText.setText(AppUtils.formatRupiah(String.valueOf(AppUtils.getGrandTotal(getApplicationContext(), AppUtils.getUsername(getApplication())))));
        countItemText.setText(String.valueOf(AppUtils.getEnsevalItemCount(getApplicationContext(), AppUtils.getUsername(getApplication()))));
        countItemPartnerText.setText(String.valueOf(AppUtils.getPartnerItemCount(getApplicationContext(), AppUtils.getUsername(getApplication()))));
        try {
          totalEnsevalText.setText(AppUtils.formatRupiah(String.valueOf(AppUtils.getEnsevalTotal(getApplicationContext(), AppUtils.getUsername(getApplication())))));
          totalPartnerText.setText(AppUtils.formatRupiah(String.valueOf(AppUtils.getPartnerTotal(getApplicationContext(), AppUtils.getUsername(getApplication())))));
        } catch (ParseException e) {
          e.printStackTrace();
        }
      } else {
        // getSubTotal is passed straight to formatRupiah, while the credit branch converts
        // getGrandTotal with String.valueOf first.
        itemCountText.setText(AppUtils.formatRupiah(AppUtils.getSubTotal(getApplicationContext(), AppUtils.getUsername(getApplication()))));
        countItemText.setText(String.valueOf(AppUtils.getEnsevalItemCount(getApplicationContext(), AppUtils.getUsername(getApplication()))));
        countItemPartnerText.setText(String.valueOf(AppUtils.getPartnerItemCount(getApplicationContext(), AppUtils.getUsername(getApplication()))));
        try {
          totalEnsevalText.setText(AppUtils.formatRupiah(String.valueOf(AppUtils.getEnsevalTotal(getApplicationContext(), AppUtils.getUsername(getApplication())))));
          totalPartnerText.setText(AppUtils.formatRupiah(String.valueOf(AppUtils.getPartnerTotal(getApplicationContext(), AppUtils.getUsername(getApplication())))));
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  /**
   * Replaces the list with the named-partner rows only; called when that summary block is tapped.
   */
  public void loadEnsevalItems() {
    dbHelper = new DatabaseManager(getApplicationContext());
    String whereClause = "Select * From tOrderCart Where StatusOrder = 'N' and CartPartner like '%ENSEVAL%' and CartOrderOwner = '"
        + AppUtils.getUsername(getApplication()) + "' ORDER BY CartUpdate DESC ";
    cartItems = dbHelper.queryToMaps(whereClause);
    dbHelper.close();
    // Cleared before the check, so with no matching rows the list is emptied and the empty view
    // shown.
    cartProducts.clear();
    if (cartItems.size() > 0) {
      for (int i = 0; i < cartItems.size(); ++i) {
        CartItem2 cartItem2 = new CartItem2(
            cartItems.get(i).get("CartProductCode"),
            cartItems.get(i).get("ProductName"),
            cartItems.get(i).get("CartPrice"),
            cartItems.get(i).get("CartSubTotal"),
            cartItems.get(i).get("CartQuantity"),
            cartItems.get(i).get("UOM"),
            cartItems.get(i).get("Diskon"),
            cartItems.get(i).get("totalDiskon"),
            cartItems.get(i).get("totalFinal"),
            cartItems.get(i).get("totalPPN"),
            cartItems.get(i).get("totalDPP"),
            cartItems.get(i).get("CartUpdate"),
            cartItems.get(i).get("CartPartner"),
            cartItems.get(i).get("qty_max"),
            cartItems.get(i).get("qty_min"),
            cartItems.get(i).get("ket_uom"),
            cartItems.get(i).get("ITEM_ID"),
            cartItems.get(i).get("DiskonTunai"));
        cartProducts.add(cartItem2);
        cartAdapter.notifyDataSetChanged();
      }
    } else {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Replaces the list with rows from every other partner; called when that summary block is
   * tapped.
   */
  public void loadPartnerItems() {
    dbHelper = new DatabaseManager(getApplicationContext());
    String whereClause = "Select * From tOrderCart Where StatusOrder = 'N' and CartPartner not like '%ENSEVAL%' and CartOrderOwner = '"
        + AppUtils.getUsername(getApplication()) + "' ORDER BY CartUpdate DESC ";
    cartItems = dbHelper.queryToMaps(whereClause);
    dbHelper.close();
    cartProducts.clear();
    if (cartItems.size() > 0) {
      for (int i = 0; i < cartItems.size(); ++i) {
        CartItem2 cartItem2 = new CartItem2(
            cartItems.get(i).get("CartProductCode"),
            cartItems.get(i).get("ProductName"),
            cartItems.get(i).get("CartPrice"),
            cartItems.get(i).get("CartSubTotal"),
            cartItems.get(i).get("CartQuantity"),
            cartItems.get(i).get("UOM"),
            cartItems.get(i).get("Diskon"),
            cartItems.get(i).get("totalDiskon"),
            cartItems.get(i).get("totalFinal"),
            cartItems.get(i).get("totalPPN"),
            cartItems.get(i).get("totalDPP"),
            cartItems.get(i).get("CartUpdate"),
            cartItems.get(i).get("CartPartner"),
            cartItems.get(i).get("qty_max"),
            cartItems.get(i).get("qty_min"),
            cartItems.get(i).get("ket_uom"),
            cartItems.get(i).get("ITEM_ID"),
            cartItems.get(i).get("DiskonTunai"));
        cartProducts.add(cartItem2);
        cartAdapter.notifyDataSetChanged();
      }
    } else {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Finds open cart rows priced at "0", sends them to the price service, and otherwise just loads
   * the cart; the retry buttons and error dialogs call it again.
   */
  @SuppressLint("LongLogTag")
  public void fetchPriceList() {
    // The price is compared as the string '0', so only rows stored with exactly that text are
    // treated as unpriced.
    String whereClause = "Select * From tOrderCart Where StatusOrder = 'N' and CartOrderOwner = '"
        + AppUtils.getUsername(getApplication())
        + "' and CartPrice = '0' ORDER BY CartUpdate DESC ";
    dbHelper = new DatabaseManager(getApplicationContext());
    List<Map<String, String>> cartItems = dbHelper.queryToMaps(whereClause);
    dbHelper.close();
    if (cartItems.size() > 0) {
      String code, qty;
      // Reset first because a retry calls this method again and the field would otherwise keep the
      // previous items.
      orderItemsParam = "";
      // Items without a price are sent as "<code>a<quantity>b" pairs
      for (int i = 0; i < cartItems.size(); i++) {
        code = cartItems.get(i).get("CartProductCode");
        qty = cartItems.get(i).get("CartQuantity");
        // For rows X1 with quantity 2 and Y9 with quantity 5 this yields "X1a2bY9a5b".
        orderItemsParam += code + "a" + qty + "b";
      }
      // Offline, the list is not loaded at all; the no-internet view stays up and its button opens
      // the system Settings screen.
      if (AppUtils.isOnline(getApplicationContext())) {
        priceUrl = AppUtils.getBaseUrl(getApplicationContext()) + "PRODGetListPriceOrderEnkripsiparam.aspx";
        PriceListTask task = new PriceListTask();
        task.execute(priceUrl);
      } else {
        noInternetView.setVisibility(View.VISIBLE);
        checkInternetButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Intent i = new Intent(Settings.ACTION_SETTINGS);
            startActivity(i);
          }
        });
      }
    } else {
      // Nothing to price, so the list is filled from the database without any network call.
      loadCartItems();
    }
  }

  /**
   * Queues the Volley POST for prices; the work happens in Volley's callbacks, not in this task's
   * own background result.
   */
  private class PriceListTask extends AsyncTask<String, Void, String> {
    @SuppressLint("LongLogTag")
    @Override
    protected void onPreExecute() {
      // Hides the list and shows the progress view until one of the callbacks decides what to
      // show.
      super.onPreExecute();
      failedView.setVisibility(View.GONE);
      cartList.setVisibility(View.GONE);
      progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Only builds and queues the request; it returns at once, before any reply has arrived.
     */
    @Override
    protected String doInBackground(String... strings) {
      sendLog(LOG_API_LIST_PRICE, LOG_API_API_LIST_PRICE, LOG_START);
      // The request uses the priceUrl field set by fetchPriceList rather than the strings
      // argument. Volley delivers both listeners on the main thread, which is why they can touch
      // views directly.
      Request<String> priceRequest = new StringRequest(Request.Method.POST, priceUrl,
          new Response.Listener<String>() {
            @Override
            public void onResponse(String responses) {
              String json;
              sendLog(LOG_API_LIST_PRICE, LOG_API_API_LIST_PRICE, LOG_END);
              // Strips the surrounding span tags so the rest can be parsed as JSON.
              json = responses.replace("<span id=\"Label2\">", "").replace("</span>", "");
              // A reply containing "~" shows the failed view, but parsing still goes on below and
              // can switch the list back on.
              if (json.contains("~")) {
                failedView.setVisibility(View.VISIBLE);
                cartList.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
              }
              try {
                // The reply must be a JSON object with an "info" array; otherwise the outer catch
                // shows the failed view and arms the retry button.
                JSONObject jsonResponse = new JSONObject(json);
                priceInfo = jsonResponse.getJSONArray("info");
                for (int i = 0; i < priceInfo.length(); i++) {
                  try {
                    JSONObject jsonObject = priceInfo.getJSONObject(i);
                    String sProductCode = jsonObject.getString("CODE");
                    jsonObject.getString("NAME");
                    jsonObject.getString("UOM_CODE");
                    // The response fields map onto cart columns as follows: TOTAL goes to
                    // CartSubTotal and totalFinal, KODE_SALUR to Diskon, STOCK to totalDiskon, and the decrypted
                    // HNA to CartPrice. NAME and UOM_CODE are read but not stored.
                    String sHNA = jsonObject.getString("STOCK");
                    String sHESALFlag = jsonObject.getString("HNA");
                    String sBONUSFlag = jsonObject.getString("KODE_SALUR");
                    String sREGULERFlag = jsonObject.getString("TOTAL");
                    dbHelper = new DatabaseManager(KeranjangActivity.this);
                    ContentValues values = new ContentValues();
                    values.put("CartSubTotal", sREGULERFlag);
                    values.put("totalFinal", sREGULERFlag);
                    values.put("Diskon", sBONUSFlag);
                    values.put("totalDiskon", sHNA);
                    values.put("CartPrice", AppUtils.decryptPrice(sHESALFlag, "YOUR_PRICE_KEY"));
                    // The update matches on product code, owner and open status, so it changes only
                    // the current user's open tOrderCart rows with that code.
                    String where = "CartProductCode = ? and StatusOrder = 'N' and CartOrderOwner = ?";
                    dbHelper.update("tOrderCart", values, where, new String[]{sProductCode, AppUtils.getUsername(getApplication())});
                    // After each row's update the list is reloaded from the database and the
                    // subtotal layout recomputed, so later rows in the array refresh the screen
                    // again.
                    if (i < priceInfo.length()) {
                      failedView.setVisibility(View.GONE);
                      cartList.setVisibility(View.VISIBLE);
                      progressView.setVisibility(View.GONE);
                      loadCartItems();
                      Integer partnertotals = (int) AppUtils.getPartnerTotal(getApplicationContext(), AppUtils.getUsername(getApplication()));
                      Integer ensevaltotals = (int) AppUtils.getEnsevalTotal(getApplicationContext(), AppUtils.getUsername(getApplication()));
                      if (partnertotals > 0 && ensevaltotals > 0) {
                        subTotalLayout.setVisibility(View.VISIBLE);
                      } else {
                        subTotalLayout.setVisibility(View.GONE);
                      }
                    }
                  } catch (JSONException e) {
                    // An error on one element shows the failed view but the loop carries on, so a
                    // later element that succeeds can show the list again.
                    e.printStackTrace();
                    failedView.setVisibility(View.VISIBLE);
                    cartList.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    retryButton.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        fetchPriceList();
                      }
                    });
                  } catch (Exception e) {
                    e.printStackTrace();
                    failedView.setVisibility(View.VISIBLE);
                    cartList.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    retryButton.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        fetchPriceList();
                      }
                    });
                  }
                }
              } catch (JSONException e) {
                // Reached when the whole reply is not valid JSON or has no "info" array; no row is
                // updated.
                e.printStackTrace();
                failedView.setVisibility(View.VISIBLE);
                cartList.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                retryButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    fetchPriceList();
                  }
                });
              }
            }
          }, new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
          // Each known error type shows a non-cancellable dialog: Yes calls fetchPriceList again
          // and No closes the screen. The list and progress view are hidden first.
          String toastMessage;
          String message;
          // NoConnectionError is a subclass of NetworkError in Volley, so it is tested here before
          // the NetworkError branch below would catch it.
          if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            message = "TimeoutError and No Connection Error";
            cartList.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(KeranjangActivity.this);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                fetchPriceList();
              }
            });

            builder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
              }
            });
            builder.show();
            toastMessage = "TimeoutError and NoConnectionError  ";
            Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_SHORT).show();
          } else if (error instanceof AuthFailureError) {
            toastMessage = "AuthFailureError";
            message = "Auth Failure Error";
            cartList.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(KeranjangActivity.this);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                fetchPriceList();
              }
            });

            builder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
              }
            });
            builder.show();
            Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_SHORT).show();
          } else if (error instanceof ServerError) {
            toastMessage = "ServerError";
            message = error.toString();
            cartList.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(KeranjangActivity.this);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                fetchPriceList();
              }
            });

            builder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
              }
            });
            builder.show();
            Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_SHORT).show();
          } else if (error instanceof NetworkError) {
            toastMessage = "NetworkError";
            message = "Network Error";
            cartList.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(KeranjangActivity.this);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                fetchPriceList();
              }
            });

            builder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
              }
            });
            builder.show();
            Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_SHORT).show();
          } else if (error instanceof ParseError) {
            toastMessage = "ParseError";
            message = "Parse Error";
            cartList.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(KeranjangActivity.this);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                fetchPriceList();
              }
            });

            builder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
              }
            });
            builder.show();
            Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_SHORT).show();
          }
        }
      }) {
        // The POST form body: ship-to, bill-to, org id and username from AppUtils, and the encoded
        // item list under "Message".
        @Override
        protected Map<String, String> getParams() {
          Map<String, String> params = new HashMap<String, String>();
          params.put("vshipto", AppUtils.getShipToId(getApplicationContext()));
          params.put("vbillto", AppUtils.getBillToId(getApplicationContext()));
          params.put("vorgid", AppUtils.getOrgId(getApplicationContext()));
          params.put("vusername", AppUtils.getUsername(getApplicationContext()));
          params.put(MESSAGE, orderItemsParam);
          return params;
        }
      };

      // The timeout is 5,000,000 ms, roughly 83 minutes, with one retry and a backoff multiplier
      // of 1.0, so the retry waits just as long.
      priceRequest.setRetryPolicy(new DefaultRetryPolicy(5000000, 1, 1.0F));
      // The request goes to the shared instance from CacheManager.getInstance, which sends it and
      // calls the listeners above.
      CacheManager.getInstance(getApplicationContext()).add(priceRequest);

      // The null result is ignored; all outcomes are handled in the Volley listeners.
      return null;
    }

    /**
     * Does no work; the progress view is hidden by the Volley callbacks, not here.
     */
    @Override
    protected void onPostExecute(String s) {
      super.onPostExecute(s);
    }
  }

  /**
   * Handles the controls registered in onCreate; any other id falls through the switch and does
   * nothing.
   */
  @Override
  public void onClick(View v) {
    Intent intent = null;
    switch (v.getId()) {
      // Both buttons open the full product list with "-" for category code and name, and close the
      // cart.
      case R.id.btn_addproduct:
      case R.id.btn_menu_belanja:
        intent = new Intent(this, AllProductActivity.class);
        intent.putExtra("kode", "-");
        intent.putExtra("namekat", "-");
        startActivity(intent);
        finish();
        break;
      // Asks for confirmation before clearing the user's whole open cart.
      case R.id.btn_deleteproduct:
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Yakin Ingin Menghapus Semua Daftar Belanja");
        alertDialogBuilder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface arg0, int arg1) {
            dbHelper = new DatabaseManager(getApplicationContext());
            // Deletes the current user's open tOrderCart rows. The screen is then
            // restarted so it shows an empty cart.
            dbHelper.delete("tOrderCart", "StatusOrder = 'N' and CartOrderOwner = ?",
                new String[]{AppUtils.getUsername(getApplication())});
            dbHelper.close();
            // Starting a fresh instance and finishing this one makes onCreate run again on the
            // emptied table.
            Intent intent = new Intent(KeranjangActivity.this, KeranjangActivity.class);
            startActivity(intent);
            finish();
          }
        });

        alertDialogBuilder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });

        alertDialogBuilder.show();

        break;
      // The two summary blocks act as filters: each swaps the list to one partner group.
      case R.id.lay_enseval:
        loadEnsevalItems();
        break;
      case R.id.lay_partner:
        loadPartnerItems();
        break;
      // Checks that the user has open rows, then compares the named-partner total with the minimum
      // order and the credit and cash limits before the payment dialog may open.
      case R.id.btn_checkout:
        dbHelper = new DatabaseManager(getApplicationContext());
        String where = "Select * From tOrderCart Where StatusOrder = 'N' and CartOrderOwner = '"
                + AppUtils.getUsername(getApplication()) + "'";
        List<Map<String, String>> tOrderCart = dbHelper.queryToMaps(where);
        dbHelper.close();
        // Each limit must parse as a number; Double.valueOf throws NumberFormatException
        // otherwise, and only ParseException is caught below.
        if (tOrderCart.size() > 0) {
          Double.valueOf(AppUtils.getGrandTotal(getApplicationContext(), AppUtils.getUsername(getApplication())));
          Double credits = Double.valueOf(AppUtils.getCreditLimit(getApplicationContext(), AppUtils.getUsername(getApplication())));
          Double cash = Double.valueOf(AppUtils.getCashLimit(getApplicationContext(), AppUtils.getUsername(getApplication())));
          Double ensevaltotals = AppUtils.getEnsevalTotal(getApplicationContext(), AppUtils.getUsername(getApplication()));
          Double partnertotals = AppUtils.getPartnerTotal(getApplicationContext(), AppUtils.getUsername(getApplication()));
          Double orderminimum = Double.valueOf(AppUtils.getMinOrder(getApplicationContext()));
          try {

            // Example with a minimum of 100000: a named-partner total of 150000, cash 200000 and
            // credit 50000 passes the cash check but fails the credit one, so the second alert is
            // shown.
            if (ensevaltotals > 0) {
              if (ensevaltotals >= orderminimum) {
                // When either limit is 0 or less, the limit checks are skipped and the dialog
                // opens straight away.
                if (credits > 0 && cash > 0) {
                  if (cash < orderminimum) {
                    AppUtils.showAlertDialog(KeranjangActivity.this, LOG_TITLE,
                            "Minimal Order Reguler Adalah " + AppUtils.formatRupiah(AppUtils.getMinOrder(getApplicationContext())));
                  } else {
                    if (credits < orderminimum) {
                      AppUtils.showAlertDialog(KeranjangActivity.this, LOG_TITLE,
                              "Minimal Order Prekursor Adalah " + AppUtils.formatRupiah(AppUtils.getMinOrder(getApplicationContext())));
                    } else {
                      showPaymentDialog();
                    }
                  }

                } else {
                  showPaymentDialog();
                }
              } else {
                AppUtils.showAlertDialog(KeranjangActivity.this, LOG_TITLE,
                        "Minimal Order Enseval Adalah " + AppUtils.formatRupiah(AppUtils.getMinOrder(getApplicationContext())));
              }
            } else {
              // A cart with only other partners skips the local minimum; a minimum reply from the
              // server is handled later in PoCheckTask.
              if (partnertotals > 0) {
                showPaymentDialog();
              } else {
                AppUtils.showAlertDialog(KeranjangActivity.this, LOG_TITLE,
                        "Minimal Order Adalah " + AppUtils.formatRupiah(AppUtils.getMinOrder(getApplicationContext())));
              }
            }
          } catch (ParseException e) {
            e.printStackTrace();
          }
        } else {
          // No open rows at all: the user sees the minimum-order message instead of the dialog.
          try {
            AppUtils.showAlertDialog(KeranjangActivity.this, LOG_TITLE,
                    "Minimal Order Adalah " + AppUtils.formatRupiah(AppUtils.getMinOrder(getApplicationContext())));
          } catch (ParseException e) {
            e.printStackTrace();
          }
        }
        break;
    }
  }

  /**
   * Inflates the toolbar menu; only the home item is acted on in onOptionsItemSelected.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.main_menu_v4, menu);
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Also dismisses a PO-check progress dialog that is still open.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops a running PO check so its result is not delivered to this destroyed screen.
    if (poCheckTask != null) poCheckTask.cancel(true);
    dismissProgressDialog();
  }

  /**
   * Home closes the screen; every item, handled or not, is reported as consumed by returning true.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
    }
    return true;
  }

  /**
   * Only request code 0, from onCreate, is acted on.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case 0: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // After the grant, the fixed device id set in onCreate is replaced with the one
          // TelephonyManager reports.
          loadDeviceId();
        }
        return;
      }
      default: {
        return;
      }
    }
  }
}
