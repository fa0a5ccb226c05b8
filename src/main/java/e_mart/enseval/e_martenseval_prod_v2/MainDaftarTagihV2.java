/*
 * Shows the bill list in one tab and lets the user pay the bills marked 'Bayar' through a checkout
 * request. onCreate sets up the toolbar, views, pager and tabs, logs device info, and starts a 500
 * ms loop that copies the ticked-bill count, ticked total and remaining balance from AppUtils and
 * SessionPrefs into the bottom bar. Tapping the payment button reads the 'Bayar' rows from
 * tDaftarTagihan and turns each into a detail entry with buildTransactionJson. It then fills the
 * shared checkoutBody field with buildCheckoutJson and posts it to emos/CheckOutPayment. A "0000"
 * reply opens PilihBankActivity with the reply's desc, while other replies and network errors
 * re-enable the button.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.multidex.MultiDex;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.android.volley.VolleyError;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.SessionPrefs;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.fragments.BillFragment;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainDaftarTagihV2 extends AppCompatActivity {
  Button btnPayment;
  LinearLayout bottomLayout;
  TextView customerNumberView;
  private Toolbar toolbar;
  private TabLayout tabLayout;
  private ViewPager viewPager;
  ProgressDialog progressDialog;
  /**
   * Rows of tDaftarTagihan with status 'Bayar', replaced on each payment tap; each row map is read
   * by the keys TRX_NUMBER, sisa, FR_TRX_DATE and FR_DUE_DATE.
   */
  private List<Map<String, String>> bills;
  /**
   * Set once in onCreate, either from AppUtils.getDeviceId or from the fallback when the
   * phone-state permission is missing, and then passed to logDeviceInfo.
   */
  private String deviceId;
  private TextView itemText, totalDebt, itemCount;
  /**
   * Shared between the refresh loop and the payment click; balance falls back to "0.0" when the
   * session value is empty.
   */
  String totalAmount,balance;
  int cartCount;
  /**
   * Created while the activity is being constructed on the main thread, so the refresh runnable it
   * posts also runs there and may update views.
   */
  final Handler handler = new Handler();
  Runnable refreshRunnable;
  /**
   * details is rebuilt on each tap, but checkoutBody lives as long as the activity and
   * buildCheckoutJson writes into that same object every time.
   */
  JSONArray details = new JSONArray();
  JSONObject checkoutBody = new JSONObject();



  /**
   * Starts a loop that reruns every 500 ms on the main thread and reschedules itself at the end of
   * each pass. onDestroy removes the callback, so it stops when the activity is destroyed.
   */
  private void startBalanceRefresh() {
    try {
      refreshRunnable = new Runnable() {
        public void run() {
          cartCount = AppUtils.getTagihanCount(getApplicationContext());
          totalAmount = AppUtils.getTotalAmount(getApplicationContext());
          balance = SessionPrefs.getTotalUtang(getApplicationContext());
          if(SessionPrefs.getTotalUtang(getApplicationContext()).isEmpty()){
            balance = "0.0";
        }

          itemText.setText(String.valueOf(cartCount));
          if(totalAmount != null && !totalAmount.isEmpty() && balance != null && !balance.isEmpty()) {
            try {
              itemCount.setText(AppUtils.formatCurrency(totalAmount));
              String.valueOf(totalAmount);
              String.valueOf(balance);
              // Remaining debt is the session balance minus the ticked total, and only the total
              // is trimmed; for example, balance "500000" and total " 120000 " give 380000.0,
              // which formatCurrency turns into the shown text.
              Double sisa = Double.valueOf(balance) - Double.valueOf((totalAmount.trim()));
              String ttl = String.valueOf(sisa);
              totalDebt.setText(AppUtils.formatCurrency(ttl));

            } catch (ParseException e) {
              e.printStackTrace();
            }
          }else{
            // With a null or empty total, the count shows zero and totalDebt keeps whatever text
            // it last had.
            itemCount.setText("IDR 0");
          }

          // Rescheduling happens on every pass, including passes where the amounts are empty, so
          // the views keep tracking changes to the ticked bills and session.
          handler.postDelayed(refreshRunnable, 500);
        }
      };

      // The first pass is posted rather than run inline, so it runs after onCreate returns;
      // onCreate looks up itemText, totalDebt and itemCount before calling this method.
      handler.post(refreshRunnable);
    } catch (NullPointerException e) {

    }
  }

  private void setupTabs() {
    TextView tabLTagihan = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
    tabLTagihan.setText("List Tagihan");
    tabLTagihan.setTextColor(Color.rgb(255, 255, 255));
    // getTabAt(0) only exists because setupWithViewPager has already created tabs from the
    // adapter; the custom view replaces the default title view.
    tabLayout.getTabAt(0).setCustomView(tabLTagihan);


    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabReselected(TabLayout.Tab fVar) {

      }

      @Override
      public void onTabUnselected(TabLayout.Tab fVar) {

      }

      @Override
      public void onTabSelected(TabLayout.Tab fVar) {
        // Only the first page shows the payment bar; because a single page is added, position 0 is
        // the only page that can be selected.
        if (fVar.getPosition() == 0) {
          bottomLayout.setVisibility(View.VISIBLE);
        } else {
          bottomLayout.setVisibility(View.GONE);
        }
      }
    });

  }

  private void setupViewPager(ViewPager viewPager) {
    DaftarTagihPagerAdapter adapter = new DaftarTagihPagerAdapter(getSupportFragmentManager());
    adapter.addFragment(new BillFragment(), "List Tagihan");
    viewPager.setAdapter(adapter);
  }

  @Override
  public void onBackPressed() {
    // Ends this screen directly; the refresh loop is stopped in onDestroy.
    finish();
  }

  @Override
  protected void onDestroy() {
    // Removing the pending runnable stops the refresh loop, which would otherwise keep reposting
    // itself and updating the views of a destroyed activity.
    handler.removeCallbacks(refreshRunnable);
    super.onDestroy();
  }

  class DaftarTagihPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    /**
     * fragments and titles are parallel lists; addFragment appends to both, so the same index
     * gives a page and its tab title.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public DaftarTagihPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
      fragments.add(fragment);
      titles.add(title);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    MultiDex.install(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main_tagihan_activity);
        // The permission request is asynchronous, so this creation uses the fallback id whenever
        // the permission is missing now; a later grant only affects later creations.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
          }
          // fallback id while READ_PHONE_STATE is not granted
          deviceId = "1234567890";
        }else {
          deviceId = AppUtils.getDeviceId(getApplicationContext());
        }
    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setTitle("");
    progressDialog = new ProgressDialog(this);
    btnPayment = findViewById(R.id.btn_payment);
    itemText = findViewById(R.id.item_text);
    totalDebt = findViewById(R.id.txt_total_utang);
    itemCount = findViewById(R.id.item_count);

    startBalanceRefresh();

    TextView outletName = (TextView) findViewById(R.id.txt_outlte_name);
    customerNumberView = (TextView) findViewById(R.id.txt_customer_number);
    customerNumberView.setText(AppUtils.getCustomerLabel(getApplicationContext()));

    viewPager = findViewById(R.id.pager);
    setupViewPager(viewPager);
    viewPager.setOffscreenPageLimit(3);

    bottomLayout = findViewById(R.id.lyt_bawah);

    tabLayout = findViewById(R.id.tab_layout);
    // Tabs are built from the adapter's page titles, so this call must follow setupViewPager and
    // come before setupTabs.
    tabLayout.setupWithViewPager(viewPager);
    setupTabs();

    String brand = AppUtils.getBrand(getApplicationContext());
    String model= AppUtils.getModel(getApplicationContext());
    String sdk= AppUtils.getSdkVersion(getApplicationContext());
    // The version name and code are joined with a dot; for example, name "2.1" and code 15 give
    // "2.1.15".
    String version= AppUtils.getVersionName(getApplicationContext()) + "." + String.valueOf(AppUtils.getVersionCode(getApplicationContext()));

    AppUtils.logDeviceInfo(getApplicationContext(), deviceId, "MOSPAY", AppUtils.encode(AppUtils.getUserId(getApplicationContext())), version, AppUtils.getPlatformName(), AppUtils.getPlatformVersion(), AppUtils.encode(AppUtils.getAccountCode(getApplicationContext())), brand, model, sdk );

    btnPayment.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Disabled first so repeated taps cannot send a second checkout; the below-minimum,
        // non-"0000" and network-error paths turn it back on.
        btnPayment.setEnabled(false);
        totalAmount = AppUtils.getTotalAmount(getApplicationContext());

        // The ticked total must be strictly above 10000: "10000" is refused with the toast, while
        // "10000.5" goes ahead.
        if(Double.valueOf(totalAmount) > 10000){
          progressDialog.setMessage("Proses...");
          progressDialog.show();
          ContentValues values = new ContentValues();
          bills = new ArrayList<>();

          DatabaseManager db = new DatabaseManager(getApplicationContext());
          // Only rows whose status is 'Bayar' are sent; the query result replaces the empty list
          // created just above.
          bills = db.queryToMaps("select * from tDaftarTagihan Where status = 'Bayar'  ");

          db.close();
          details = new JSONArray();
          if(bills.size() >0){
            for(int x = 0; x < bills.size(); x++){
              try {
                // Each bill marked 'Bayar' becomes one detail entry, using its remaining amount
                // ("sisa") as HargaTotal. The details array is reset above on each tap, so entries
                // from an earlier tap are not sent again.
                details.put(buildTransactionJson(bills.get(x).get("TRX_NUMBER"),bills.get(x).get("sisa"),bills.get(x).get("FR_TRX_DATE"),bills.get(x).get("FR_DUE_DATE")));
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          }

          try {
            // TotalHarga is read again from AppUtils here instead of reusing totalAmount; the
            // request below posts the filled checkoutBody field, not the return value.
            buildCheckoutJson(AppUtils.getCustomerNumber(getApplicationContext()),AppUtils.getShipTo(getApplicationContext()),AppUtils.getBillTo(getApplicationContext()),AppUtils.getTotalAmount(getApplicationContext()),"M",AppUtils.getOrgId(getApplicationContext()),details);
          } catch (JSONException e) {
            e.printStackTrace();
          }

          com.android.volley.Request<JSONObject> request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, AppUtils.getBaseUrl(getApplicationContext()) + "emos/CheckOutPayment", checkoutBody, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject responseJson) {
              try {
                // The reply is re-parsed from its string form into a separate JSONObject, and a
                // missing errorCode or desc key throws JSONException.
                JSONObject response = new JSONObject(String.valueOf(responseJson));
                String errorCode = response.getString("errorCode");
                String desc = response.getString("desc");

                // On success, desc is passed to PilihBankActivity as the "vurl" extra and this
                // screen closes, so the dialog and button are not reset here.
                if(errorCode.equals("0000")) {
                  Intent xe = new Intent(getApplicationContext(), PilihBankActivity.class);
                  xe.putExtra("vurl", desc);
                  startActivity(xe);
                  finish();
                }else {
                      // The "1111" branch and the branch for any other code do the same thing:
                      // re-enable the button, hide the dialog and show desc as a toast.
                      if(errorCode.equals("1111")) {
                        btnPayment.setEnabled(true);
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_LONG).show();
                      }else{
                        btnPayment.setEnabled(true);
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_LONG).show();
                      }
                    }
                  } catch(JSONException e){
                    e.printStackTrace();
                  }
                }
              }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse (VolleyError error){
                  // A network or HTTP error only restores the button and hides the dialog; no
                  // message is shown.
                  btnPayment.setEnabled(true);
                  progressDialog.dismiss();
                }
              });

              CacheManager.getInstance(getApplicationContext()).add(request);
              request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(500000, 0, 1.0F));
          }else{
            btnPayment.setEnabled(true);
            Toast.makeText(getApplicationContext(), "Nilai Pembayaran Minimal 10.000", Toast.LENGTH_LONG).show();
          }
      }
    });
  }

  /**
   * Writes into the shared checkoutBody field; JSONObject.put replaces an existing key, so a
   * second tap overwrites the first tap's values, including Detail.
   */
  public JSONObject buildCheckoutJson(String CustomerNumber,String ShipTo,String BillTo, String TotalHarga,String Source,String OrgID,JSONArray Detail) throws JSONException {
    checkoutBody.put("CustomerNumber",CustomerNumber);
    checkoutBody.put("ShipTo",ShipTo);
    checkoutBody.put("BillTo",BillTo);
    checkoutBody.put("TotalHarga",TotalHarga);
    checkoutBody.put("Source",Source);
    checkoutBody.put("OrgID",OrgID);
    checkoutBody.put("Detail",Detail);
    return checkoutBody;
  }

  /**
   * Builds a new object for each bill, so entries in the details array never share state.
   */
  public JSONObject buildTransactionJson(String TrxNumber, String HargaTotal,String TrxDate,String DueDate) throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("TrxNumber", TrxNumber);
    jsonObject.put("HargaTotal", HargaTotal);
    jsonObject.put("TrxDate", TrxDate);
    jsonObject.put("DueDate", DueDate);
    return jsonObject;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      // Home (the up arrow) closes this screen; true is returned for every item, so no item
      // reaches the superclass handling.
      int id = item.getItemId();
      if (id == android.R.id.home) {
          finish();
      }

      return true;
  }
}
