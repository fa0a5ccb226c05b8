/*
 * Shows a customer's bills, payment status and report as three swipeable tabs, with a bottom bar
 * that shows the bill count, the selected payment total and the remaining debt, refreshed every
 * half second. On the pay button, it reads the local rows marked 'Bayar', builds a JSON checkout
 * body and posts it with Volley to the server's CheckOutPayment endpoint. A "0000" reply opens
 * PilihBankActivity with the reply's desc as "vurl". The refresh loop starts in onCreate, stops in
 * onPause and restarts in onResume, all on one Handler.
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
import android.util.Log;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.tabs.TabLayout;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.SessionPrefs;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.fragments.BillFragment;
import e_mart.enseval.e_martenseval_prod_v2.fragments.PaymentHistoryFragment;
import e_mart.enseval.e_martenseval_prod_v2.fragments.PiutangFragment;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainDaftarTagih extends AppCompatActivity {
    private Toolbar toolbar;
    private String deviceId;
    /**
     * Local bill rows as column-name-to-value maps, loaded fresh from tDaftarTagihan on each pay
     * click that passes the minimum check.
     */
    private List<Map<String, String>> tagihanList;
    /**
     * Detail lines for the checkout body; the pay click replaces it with a new array before
     * filling it.
     */
    JSONArray detailArray = new JSONArray();
    /**
     * One shared request body: buildPaymentRequest writes its seven keys into this same object, so
     * a second pay click overwrites the earlier values instead of adding keys, and the same
     * instance is handed to the Volley request.
     */
    JSONObject paymentRequest = new JSONObject();
    Button payButton;
    /**
     * Decimal amounts kept as strings; the refresh loop and the pay click both overwrite
     * totalPayment.
     */
    String totalPayment, remainingAmount;
    TextView customerNumberView;
    private TextView itemText, totalDebt, itemCount;
    private ViewPager pager;
    private TabLayout tabLayout;
    LinearLayout bottomLayout;
    ProgressDialog progressDialog;
    int tagihanCount;
    Runnable balanceRunnable;
    /**
     * Created with no Looper argument, so it uses the looper of the thread that builds the
     * activity, which is why the runnable may touch views directly.
     */
    final Handler handler = new Handler();
    private String logTag = "Profil";
    public MainDaftarTagih() {
        JSONObject json = new JSONObject();
    }
    // Refreshes the bill count and totals every 500 ms
    private void startBalanceRefresh() {
        // The catch covers only building and posting the runnable; run() executes later on the
        // handler, outside this try.
        try {
            balanceRunnable = new Runnable() {
                public void run() {
                    tagihanCount = AppUtils.getTagihanCount(getApplicationContext());
                    totalPayment = AppUtils.getTotalPayment(getApplicationContext());
                    // Stored total debt; when it is empty the next lines use "0.0" so the
                    // subtraction below still has a number.
                    remainingAmount = SessionPrefs.getTotalUtang(getApplicationContext());
                    if(SessionPrefs.getTotalUtang(getApplicationContext()).isEmpty()){
                        remainingAmount="0.0";
                    }
                    itemText.setText(String.valueOf(tagihanCount));
                    // Both amounts must be non-empty before the remaining debt is computed;
                    // otherwise only the payment line is reset to IDR 0 and the debt line keeps
                    // its last text.
                    if(totalPayment!=null&&!totalPayment.isEmpty()&&remainingAmount!=null&&!remainingAmount.isEmpty()){
                        try {
                            itemCount.setText(AppUtils.formatCurrency(totalPayment));
                            String t_p = String.valueOf(totalPayment);
                            String r_a = String.valueOf(remainingAmount);
                            // Remaining debt is stored total minus selected payment, e.g.
                            // remainingAmount "150000.0" and totalPayment "50000" give 100000.0,
                            // which is then formatted as currency.
                            Double tagihan= Double.valueOf(remainingAmount)-Double.valueOf(totalPayment.trim());
                            totalDebt.setText(AppUtils.formatCurrency(String.valueOf(tagihan)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        itemCount.setText("IDR 0");
                    }
                    // Re-posts itself, so the refresh repeats every 500 ms until removeCallbacks
                    // is called in onPause or onResume.
                    handler.postDelayed(balanceRunnable,500L);
                }
            };
            // The first refresh runs as soon as the main thread is free, without the 500 ms wait.
            handler.post(balanceRunnable);
        } catch (NullPointerException ignored) {
        }
    };

    /**
     * Must run after tabLayout.setupWithViewPager, because getTabAt(0..2) needs the three tabs
     * that call creates from the adapter's three pages; the custom views then replace the plain
     * tab titles.
     */
    private void setupTabs() {
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText("List Tagihan");
        tabOne.setTextColor(Color.rgb(255, 255, 255));
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText("Status Pembayaran");
        tabTwo.setTextColor(Color.rgb(255, 255, 255));
        tabLayout.getTabAt(1).setCustomView(tabTwo);
        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setText("Report");
        tabThree.setTextColor(Color.rgb(255, 255, 255));
        tabLayout.getTabAt(2).setCustomView(tabThree);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The bottom payment bar is only shown on the first tab
                if(tab.getPosition() == 0) {
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * The order of addFragment calls fixes the tab positions 0, 1 and 2 that setupTabs and the tab
     * listener depend on.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new BillFragment(), "List Tagihan");
        adapter.addFragment(new PaymentHistoryFragment(), "Status Pembayaran");
        adapter.addFragment(new PiutangFragment(), "Report");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and their titles in two parallel lists, so index i of one list matches index
     * i of the other.
     */
    class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> fragmentTitles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Appends to both lists together so that getItem and getPageTitle stay aligned for every
         * position.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            fragmentTitles.add(title);
        }
    }

    /**
     * Fills the shared paymentRequest field rather than a new object and returns that same field;
     * Detail holds the passed array itself.
     */
    public JSONObject buildPaymentRequest(
            String customerNumber,
            String shipTo,
            String billTo,
            String totalHarga,
            String source,
            String orgId,
            JSONArray detail) throws JSONException {
        paymentRequest.put("CustomerNumber", customerNumber);
        paymentRequest.put("ShipTo", shipTo);
        paymentRequest.put("BillTo", billTo);
        paymentRequest.put("TotalHarga", totalHarga);
        paymentRequest.put("Source", source);
        paymentRequest.put("OrgID", orgId);
        paymentRequest.put("Detail", detail);
        return paymentRequest;
    }

    /**
     * Builds a new object for each transaction; HargaTotal is whatever amount string the caller
     * passes.
     */
    public JSONObject buildTrxDetail(
            String trxNumber,
            String hargaTotal,
            String trxDate,
            String dueDate) throws JSONException {
        JSONObject trxDetail = new JSONObject();
        trxDetail.put("TrxNumber", trxNumber);
        trxDetail.put("HargaTotal", hargaTotal);
        trxDetail.put("TrxDate", trxDate);
        trxDetail.put("DueDate", dueDate);
        return trxDetail;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before posting leaves at most one pending copy: onCreate has already posted the
        // runnable, so the first resume would otherwise start a second, overlapping loop.
        if (balanceRunnable != null) {
            handler.removeCallbacks(balanceRunnable);
            handler.post(balanceRunnable);
        }
    }

    @Override
    protected void onPause() {
        // Stops the refresh loop while the activity is not in the foreground.
        if (balanceRunnable != null) {
            handler.removeCallbacks(balanceRunnable);
        }
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MultiDex.install runs before super.onCreate so that secondary dex classes can load
        // before anything else uses them.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tagihan_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        // The runtime permission prompt exists only from Android M; deviceId is set once here, so
        // granting the permission later does not change it during this launch.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},0);
            }
            // Placeholder device id while the phone state permission is missing
            deviceId = "1234567890";
        } else {
            deviceId = AppUtils.getDeviceId(getApplicationContext());
        }
        progressDialog = new ProgressDialog(this);
        payButton = (Button) findViewById(R.id.btn_payment);
        itemText = (TextView) findViewById(R.id.item_text);
        totalDebt = (TextView) findViewById(R.id.txt_total_utang);
        itemCount = (TextView) findViewById(R.id.item_count);
        // Runs after itemText, totalDebt and itemCount are assigned, because the runnable writes
        // to all three views.
        startBalanceRefresh();
        TextView outletName = (TextView) findViewById(R.id.txt_outlte_name);
        customerNumberView = (TextView) findViewById(R.id.txt_customer_number);
        customerNumberView.setText(AppUtils.getCustomerNumberLabel(getApplicationContext()));
        pager = (ViewPager)findViewById(R.id.pager);
        setupViewPager(pager);
        // A limit of 3 keeps all three fragments alive while the user swipes between tabs.
        pager.setOffscreenPageLimit(3);
        bottomLayout = (LinearLayout) findViewById(R.id.lyt_bawah);
        tabLayout = (TabLayout)findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(pager);
        setupTabs();
        String mastersalesdiv = AppUtils.getMasterSalesDiv(getApplicationContext());
        String mastersalesorg = AppUtils.getMasterSalesOrg(getApplicationContext());
        String masterorgid = AppUtils.getMasterOrgId(getApplicationContext());
        // Version string is name and code joined by a dot, e.g. name "2.1" and code 15 give
        // "2.1.15".
        String appVersion = AppUtils.getVersionName(getApplicationContext())+"."+ String.valueOf(AppUtils.getVersionCode(getApplicationContext()));
        // Logs this screen access under "MOSPAY", with the user and account ids passed through
        // AppUtils.encode.
        AppUtils.logAppAccess(getApplicationContext(),deviceId,
                "MOSPAY",
                AppUtils.encode(AppUtils.getUserId(getApplicationContext())),
                appVersion,
                AppUtils.getDeviceModel(),
                AppUtils.getOsVersion(),
                AppUtils.encode(AppUtils.getAccountId(getApplicationContext())),
                mastersalesdiv, mastersalesorg, masterorgid);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled first to block a double submit; every failure path below that the code
                // handles turns it back on.
                payButton.setEnabled(false);
                totalPayment = AppUtils.getTotalPayment(getApplicationContext());
                // Strictly greater than 10000, so a total of exactly 10000.00 goes to the else
                // branch and its "minimum 10.000" toast.
                if(Double.valueOf(totalPayment)>10000.00){
                    progressDialog.setMessage("Proses...");
                    progressDialog.show();
                    ContentValues values = new ContentValues();
                    tagihanList = new ArrayList<>();
                    DatabaseManager db = new DatabaseManager(getApplicationContext());
                    // Only bills whose status is 'Bayar' go into the checkout.
                    tagihanList = db.queryToMaps("select * from tDaftarTagihan Where status = 'Bayar'  ");
                    db.close();

                    detailArray = new JSONArray();
                    if(tagihanList.size()>0){
                        for(int i=0;i<tagihanList.size();i++){
                            try {
                                // Maps each row to one detail line (TRX_NUMBER, sisa as
                                // HargaTotal, FR_TRX_DATE, FR_DUE_DATE); a JSONException drops
                                // only that row and the loop goes on.
                                detailArray.put(buildTrxDetail(tagihanList.get(i).get("TRX_NUMBER"),
                                        tagihanList.get(i).get("sisa"),
                                        tagihanList.get(i).get("FR_TRX_DATE"),
                                        tagihanList.get(i).get("FR_DUE_DATE")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        // The return value is not kept because the request below sends the
                        // paymentRequest field this call fills; TotalHarga is read again from
                        // AppUtils at this point.
                        buildPaymentRequest(
                                AppUtils.getCustomerNumber(getApplicationContext()),
                                AppUtils.getShipTo(getApplicationContext()),
                                AppUtils.getBillTo(getApplicationContext()),
                                AppUtils.getTotalPayment(getApplicationContext()),
                                "M",
                                AppUtils.getOrgId(getApplicationContext()),
                                detailArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String tag_json_obj = logTag;
                    // POSTs the JSON body to the stored base URL plus "emos/CheckOutPayment".
                    JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                            AppUtils.getBaseUrl(getApplicationContext()) + "emos/CheckOutPayment",paymentRequest,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {
                                    String responseText = "mospay: " + response.toString();
                                    try {
                                        JSONObject checkOutPayment = new JSONObject(String.valueOf(response));
                                        String errorCode = checkOutPayment.getString("errorCode");
                                        String errorCodeText = "mospay: " + errorCode;
                                        String desc = checkOutPayment.getString("desc");
                                        String descText = "mospay: " + desc;
                                        // "0000" means success, and desc then holds the value
                                        // handed to PilihBankActivity as "vurl" before this screen
                                        // closes; "1111" and every other code re-enable the
                                        // button, close the dialog and show desc as a toast.
                                        if(errorCode.equals("0000")){
                                            Intent i = new Intent(getApplicationContext(),PilihBankActivity.class);
                                            i.putExtra("vurl",desc);
                                            startActivity(i);
                                            finish();
                                        } else if (errorCode.equals("1111")) {
                                            payButton.setEnabled(true);
                                            progressDialog.dismiss();
                                            Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_LONG).show();
                                        } else {
                                            payButton.setEnabled(true);
                                            progressDialog.dismiss();
                                            Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_LONG).show();
                                        }
                                    } catch (JSONException e) {
                                        Log.e(logTag, "mospay: ", e);
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network or server error, the error is logged and the button and
                            // dialog are reset so the user can try again.
                            Log.e(logTag, "mospay: ", error);
                            payButton.setEnabled(true);
                            progressDialog.dismiss();
                        }
                    });

// Adding request to request queue
                    CacheManager.getInstance(getApplicationContext()).add(jsonObjReq);
                    // Uses a 500000 ms timeout, 0 retries and a backoff multiplier of 1.0.
                    jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(500000, 0,
                            1.0f));

                } else {
                    payButton.setEnabled(true);
                    Toast.makeText(getApplicationContext(),"Nilai Pembayaran Minimal 10.000",Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes the activity, and the method returns true for every menu
        // item.
        if (id == android.R.id.home){
            finish();
        }
        return true;
    }
}
