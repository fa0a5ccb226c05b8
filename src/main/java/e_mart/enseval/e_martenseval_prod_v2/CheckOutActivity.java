/*
 * Shows a checkout summary for the cart rows in the local table tOrderCart whose StatusOrder is
 * 'N', with bill-to and ship-to details from tShipto, and posts the order to a server page.
 * onCreate reads the intent extras, picks the order number, fills in the totals and address views,
 * and wires up the order button. When the device is connected, pressing the button disables it and
 * calls sendOrder. sendOrder encodes every cart row into one delimited message and queues a single
 * Volley POST. A reply containing "Sukses" copies the cart into tHistoriDetail and tHistori,
 * clears tOrderCart, marks the history row 'Y' and shows a success dialog that closes the
 * activity. Any other reply, or a network error, shows an alert and re-enables the button.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.android.volley.VolleyError;

import e_mart.enseval.e_martenseval_prod_v2.adapter.DeliveryAdapter;
import e_mart.enseval.e_martenseval_prod_v2.adapter.DeliveryAdapter2;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.model.LabelHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the views, the intent-derived order fields and the cart snapshot that sendOrder and its
 * callbacks share; onCreate fills them all before the order button gets a listener.
 */
public class CheckOutActivity extends AppCompatActivity {

    TextView itemCountTotalText, itemCountDiscountText, pointText;
    TextView paymentStatusText;
    TextView billToIdText, billToName, billToAddress, billToCity, billToPhone;
    TextView shipToIdText, shipToName, shipToAddress, shipToCity, shipToPhone;
    TextView orderNumberText;
    TextView referenceText;
    TextView npwpText;
    TextView checkoutTotal;

    RelativeLayout pointLayout;

    Button orderButton;


    ProgressDialog progressDialog;

    /**
     * Raw NoPO extra; onCreate turns it into orderNumber.
     */
    String poNumber;
    /**
     * The status extra; it is posted as vpaymentMethod, stored as payment_method in tHistori, and
     * decides paymentMethod.
     */
    String paymentStatus;
    /**
     * The tglbyr extra, posted under the same key.
     */
    String paymentDate;
    /**
     * The ketbyr extra, posted as vedtKet.
     */
    String paymentNote;
    /**
     * Set only when paymentStatus is exactly "Credit" or "Cash"; otherwise it stays null, shows as
     * empty text and is put into the vtop parameter as null.
     */
    String paymentMethod;
    /**
     * Order number used in the request, in both history tables, in the tHistori status update and
     * in the success dialog.
     */
    String orderNumber;
    /**
     * Address of the matching tShipto row, set by loadShipTo; it stays null when no bill-to or
     * ship-to row is found.
     */
    String shipToFullAddress;
    /**
     * Delimited cart payload rebuilt by sendOrder; getParams reads it only when Volley builds the
     * request body.
     */
    String cartMessage = "";

    /**
     * Loop counter kept as a field: after sendOrder's loop it equals the number of cart rows, and
     * getParams sends it as vCount. The success callback's loop reuses it.
     */
    int itemIndex;

    /**
     * Rows of tOrderCart with StatusOrder 'N', as column-name-to-string maps; the list is replaced
     * on every query.
     */
    private List<Map<String, String>> cartItems = new ArrayList<Map<String, String>>();

    /**
     * Partner list from getPartners; it feeds both the horizontal product list and the summary
     * list.
     */
    private List<LabelHolder> cartProducts = new ArrayList<>();
    private List<LabelHolder> summaryProducts;
    private RecyclerView productRecyclerView, summaryRecyclerView;
    private DeliveryAdapter2 productAdapter;
    private DeliveryAdapter summaryAdapter;
    private Toolbar toolbar;
    /**
     * Together with versionCode, forms the version text passed to sendLog.
     */
    private String versionName;
    private Dialog successDialog;

    /**
     * Shared handle for the queries in onCreate, loadBillTo and loadShipTo; each of them opens a
     * new manager and closes it right after the query.
     */
    private DatabaseManager database;
    /**
     * Reads this app's versionName and versionCode from the package manager. If the lookup fails,
     * it falls back to the text "Version : " and code 1, so the logged version becomes "Version :
     * .1".
     */
    private void loadPackageInfo() {
        try {
            @SuppressLint("MissingPermission") PackageInfo packageInfo = getPackageManager().
                    getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            String appName = packageInfo.applicationInfo.dataDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "Version : ";
            versionCode = 1;
        }
    }

    private int versionCode;

    /**
     * Builds a title-less dialog from dialog_sukses_order showing orderNumber, shipToFullAddress
     * and the current date and time. It cannot be cancelled, so its button is the only way out,
     * and that button also finishes the activity.
     */
    private void showSuccessDialog() {
        successDialog = new Dialog(CheckOutActivity.this);
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successDialog.setContentView(R.layout.dialog_sukses_order);
        successDialog.setCancelable(false);
        // The size is set on the window attributes after setContentView, so the dialog spans the
        // screen width and wraps its content height.
        WindowManager.LayoutParams lp = successDialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        successDialog.getWindow().setAttributes(lp);
        TextView lb_orderid = (TextView) successDialog.findViewById(R.id.id_order);
        TextView lb_alamat = (TextView) successDialog.findViewById(R.id.txt_alamat);
        TextView lb_waktu = (TextView) successDialog.findViewById(R.id.id_waktu);
        Button btn_ok = (Button) successDialog.findViewById(R.id.btnSubmit);
        lb_orderid.setText("No. Order Anda : " + orderNumber);
        lb_alamat.setText(shipToFullAddress);
        // Uses AppUtils.timeFormat, which onCreate set to the kk:mm:ss pattern, with hours running
        // 1 to 24.
        lb_waktu.setText(AppUtils.formatDate(new Date()) + " - " + AppUtils.timeFormat.format(new Date()));
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.dismiss();
                finish();
            }
        });
        successDialog.show();
    }
    /**
     * Snapshots the open cart, encodes it into cartMessage, shows a blocking progress dialog and
     * queues one POST to PRODSetSendPONewKonfimV3.aspx under the base URL. Volley reads the form
     * fields from getParams when it sends the request, so cartMessage and itemIndex must be set
     * before the request is queued.
     */
    public void sendOrder(){
        ContentValues values = new ContentValues();
        cartItems = new ArrayList<Map<String, String>>();
        DatabaseManager dbManagerOrderCart = new DatabaseManager(getApplicationContext());
        cartItems = dbManagerOrderCart.queryToMaps("select * from tOrderCart Where StatusOrder = 'N' ");
        dbManagerOrderCart.close();

        // Each cart line is encoded as code~a`quantity~b`discount~c`partner~d`
        cartMessage = "";
        // Example: rows P1 (qty 2, disc 0, partner X) and P2 (qty 1, disc 5, partner Y) give
        // "P1~a`2~b`0~c`X~d`P2~a`1~b`5~c`Y~d`" and leave itemIndex at 2. An empty cart gives ""
        // and 0, and the request is still queued.
        for (itemIndex = 0; itemIndex < cartItems.size(); itemIndex++) {
            cartMessage += cartItems.get(itemIndex).get("CartProductCode") + "~a`"+
                    cartItems.get(itemIndex).get("CartQuantity") + "~b`"+
                    cartItems.get(itemIndex).get("Diskon") + "~c`"+
                    cartItems.get(itemIndex).get("CartPartner") + "~d`";


        }
        // The dialog cannot be cancelled while the request is in flight; the success path, the
        // failure path and the error listener each dismiss it.
        progressDialog.setMessage("Kirim Order");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String url = AppUtils.getBaseUrl(this.getApplicationContext())+ "PRODSetSendPONewKonfimV3.aspx";

        com.android.volley.Request<String> postRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply arrives wrapped in a span. Stripping the opening tag with its
                        // leading ~ and the closing `</span> leaves the plain message, which is
                        // then tested and shown in the failure alert.
                        response = response.replace("<span id=\"Label1\">~", "");
                        response = response.replace("`</span>", "");

                        // Success is detected by substring, so any reply that contains "Sukses"
                        // anywhere counts.
                        if (response.contains("Sukses")) {
                            progressDialog.dismiss();

                            // The cart is queried again instead of reusing the earlier snapshot,
                            // so the rows are read as they stand when the reply arrives.
                            ContentValues values = new ContentValues();
                            cartItems = new ArrayList<Map<String, String>>();
                            DatabaseManager dbManagerOrderCart = new DatabaseManager(getApplicationContext());
                            cartItems = dbManagerOrderCart.queryToMaps("select * from tOrderCart Where StatusOrder = 'N' ");
                            dbManagerOrderCart.close();

                            cartMessage = "";
                            for (itemIndex = 0; itemIndex < cartItems.size(); itemIndex++) {

                                // Each cart row becomes one tHistoriDetail row with the order
                                // number, identity fields from AppUtils, the row's amounts and a
                                // timestamp; a new manager is opened and closed for each row.
                                values = new ContentValues();
                                DatabaseManager dbhisDetail = new DatabaseManager(getApplicationContext());
                                values.put("CUST_PONUMBER",orderNumber);
                                values.put("ORIG_SYS_DOCUMENT_REF",AppUtils.getOrigSysRef(getApplicationContext()));
                                values.put("username",AppUtils.getUsername(getApplicationContext()));
                                values.put("custno",AppUtils.getCustNo(getApplicationContext()));
                                values.put("shipto", AppUtils.getShipToId(getApplicationContext()));
                                values.put("billto", AppUtils.getBillToId(getApplicationContext()));
                                values.put("CartProductCode",cartItems.get(itemIndex).get("CartProductCode"));
                                values.put("ProductName",cartItems.get(itemIndex).get("ProductName"));
                                values.put("StatusOrder", "N");
                                values.put("CartPrice",cartItems.get(itemIndex).get("CartPrice"));
                                values.put("CartQuantity",cartItems.get(itemIndex).get("CartQuantity"));
                                values.put("CartSubTotal",cartItems.get(itemIndex).get("CartSubTotal"));
                                values.put("UOM",cartItems.get(itemIndex).get("UOM"));
                                values.put("Diskon",cartItems.get(itemIndex).get("Diskon"));
                                values.put("totalDiskon",cartItems.get(itemIndex).get("totalDiskon"));
                                values.put("totalDPP",cartItems.get(itemIndex).get("totalDPP"));
                                values.put("totalPPN",cartItems.get(itemIndex).get("totalPPN"));
                                values.put("totalFinal",cartItems.get(itemIndex).get("totalFinal"));
                                values.put("partner",cartItems.get(itemIndex).get("CartPartner"));
                                values.put("tanggal", AppUtils.formatDateTime(new Date()));
                                dbhisDetail.insert("tHistoriDetail", values);
                                dbhisDetail.close();

                            }

                            // The summary row for tHistori starts with StatusOrder 'N' and is
                            // switched to 'Y' below, after the cart is cleared.
                            values = new ContentValues();
                            values.put("no_po", orderNumber);
                            values.put("ORIG_SYS_DOCUMENT_REF",AppUtils.getOrigSysRef(getApplicationContext()));
                            values.put("username", AppUtils.getUsername(getApplicationContext()));
                            values.put("shipto", AppUtils.getShipToId(getApplicationContext()));
                            values.put("billto", AppUtils.getBillToId(getApplicationContext()));
                            values.put("StatusOrder", "N");
                            DatabaseManager dbCart = new DatabaseManager(getApplicationContext());
                            List<Map<String, String>> list = dbCart.queryToMaps("Select sum(totalFinal)  as finaltotal  from tOrderCart Where StatusOrder = 'N' ");
                            dbCart.close();
                            // The SUM comes back as a string; parsing and printing it again gives
                            // Java's double form, so "15000" is stored as "15000.0".
                            values.put("totalFinal", String.valueOf(Double.valueOf(Double.parseDouble(list.get(0).get("finaltotal")))));

                            DatabaseManager dbhis = new DatabaseManager(getApplicationContext());
                            List<Map<String, String>> list2 = dbhis.queryToMaps("Select sum(CartSubTotal)  as subtotal  from tOrderCart Where StatusOrder = 'N' ");
                            dbhis.close();
                            // Unlike totalFinal, sub_total is stored as the raw SUM string.
                            values.put("sub_total", list2.get(0).get("subtotal"));
                            // The summary timestamp uses dateFormat (MM/dd/yyyy) plus the time,
                            // while the detail rows use formatDateTime.
                            values.put("tanggal", AppUtils.dateFormat.format(new Date()) + " - " + AppUtils.timeFormat.format(new Date()));
                            values.put("payment_method", paymentStatus);
                            dbhis.insert("tHistori", values);

                            DatabaseManager db1 = new DatabaseManager(CheckOutActivity.this);
                            // Clears tOrderCart with a null where clause. This must come after the
                            // detail copy and the two SUM queries, because all of them read the
                            // cart.
                            db1.delete("tOrderCart", null, null);

                            DatabaseManager dbhis1 = new DatabaseManager(CheckOutActivity.this);
                            ContentValues values1 = new ContentValues();
                            values1.put("StatusOrder", "Y");
                            // Marks the summary row as sent by matching no_po to orderNumber; any
                            // earlier tHistori row with the same number matches as well.
                            dbhis1.update("tHistori", values1, "no_po = '" + orderNumber + "'", null);

                            DatabaseManager historiDetail = new DatabaseManager(getApplicationContext());
                            historiDetail.close();

                            showSuccessDialog();

                        } else {
                            // A reply without "Sukses" leaves the cart and history untouched. It
                            // shows the cleaned reply in an alert that cannot be cancelled; the
                            // alert's Ok button relabels the order button "Kirim Ulang" and
                            // re-enables it, so the same cart can be posted again.
                            progressDialog.dismiss();
                            Toast.makeText(CheckOutActivity.this, "Gagal Kirim !", Toast.LENGTH_SHORT).show();

                            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(CheckOutActivity.this);

                            builder.setMessage("Gagal Kirim, "+response);

                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                            orderButton.setText("Kirim Ulang");
                                            orderButton.setEnabled(true);
                                            dialog.dismiss();
                                        }
                                    });
                            builder.show();
                        }

                    }
                },

                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors take the same recovery path as a failed reply,
                        // but show the VolleyError text.
                        progressDialog.dismiss();

                        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(CheckOutActivity.this);

                        builder.setMessage("Gagal Kirim "+error.toString());

                        builder.setCancelable(false);
                        builder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        orderButton.setText("Kirim Ulang");
                                        orderButton.setEnabled(true);
                                        dialog.dismiss();
                                    }
                                });
                        builder.show();
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("vusername", AppUtils.getUsername(CheckOutActivity.this.getApplicationContext()));
                params.put("vshipid", AppUtils.getShipToId(CheckOutActivity.this.getApplicationContext()));
                params.put("vbillid", AppUtils.getBillToId(CheckOutActivity.this.getApplicationContext()));
                params.put("vorgid", AppUtils.getOrgId(CheckOutActivity.this.getApplicationContext()));
                params.put("vnewpO", orderNumber);
                params.put("vtop", paymentMethod);
                params.put("vorigsys", AppUtils.getOrigSysRef(CheckOutActivity.this.getApplicationContext()));
                params.put("vmessage", cartMessage);
                // itemIndex still holds the count left by sendOrder's loop, which matches the
                // number of ~d`-terminated lines in vmessage.
                params.put("vCount", String.valueOf(itemIndex));
                params.put("vpaymentMethod", paymentStatus);
                params.put("tglbyr", paymentDate);
                params.put("vedtKet", paymentNote);

                String username = AppUtils.getUsername(CheckOutActivity.this.getApplicationContext());
                String shipid = AppUtils.getShipToId(CheckOutActivity.this.getApplicationContext());
                String billid = AppUtils.getBillToId(CheckOutActivity.this.getApplicationContext());
                String orgid = AppUtils.getOrgId(CheckOutActivity.this.getApplicationContext());
                String newpO = orderNumber;
                String top = paymentMethod;
                String orig = AppUtils.getOrigSysRef(CheckOutActivity.this.getApplicationContext());
                String vmessage = cartMessage;
                String vCount = String.valueOf(itemIndex);
                String pmy = paymentStatus;
                String tgl = paymentDate;
                String desc = paymentNote;

                String bukanapa = params.toString();

                return params;
            }
        };
        // The request waits 50000 ms with no retry and a backoff multiplier of 1.0, so the order is
        // posted only once.
        postRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                50000,
                0,
                1.0f));


        // Queuing is asynchronous, so sendOrder returns at once and one of the listeners above
        // runs when the reply or error arrives.
        CacheManager.getInstance(getApplicationContext()).add(postRequest);

    }
    /**
     * Shows the first tShipto row with p_type 'BILL_TO' and only then loads the ship-to block. If
     * no bill-to row exists, neither block nor the NPWP line is filled, and shipToFullAddress
     * stays null.
     */
    public void loadBillTo(){
        List<Map<String, String>> items1 = new ArrayList<Map<String, String>>();
        database = new DatabaseManager(getApplicationContext());
        items1 = database.queryToMaps("select * from tShipto where p_type='BILL_TO'");
        database.close();
        if (items1.size() > 0) {
            // String.valueOf turns a missing column into the text "null" instead of throwing.
            String s_id = String.valueOf(items1.get(0).get("shipto_id"));
            String s_custName = String.valueOf(items1.get(0).get("cust_name"));
            String s_address = String.valueOf(items1.get(0).get("address"));
            String s_city = String.valueOf(items1.get(0).get("city"));
            String s_phone = String.valueOf(items1.get(0).get("phone"));

            billToIdText.setText("BILL TO ( " + s_id + " )");
            billToName.setText(s_custName);
            billToAddress.setText(s_address);
            billToCity.setText(s_city);
            billToPhone.setText(s_phone);

            loadShipTo();
        }
    }
    /**
     * Looks up the tShipto row whose shipto_id equals the stored ship-to id and shows the first
     * match; its address is kept for the success dialog.
     */
    public void loadShipTo() {
        List<Map<String, String>> items = new ArrayList<Map<String, String>>();
        database = new DatabaseManager(getApplicationContext());
            items = database.queryToMaps("select * from tShipto Where shipto_id = '" + AppUtils.getShipToId(getApplicationContext())+"'");
        database.close();
        if (items.size() > 0) {
            String s_id = String.valueOf(items.get(0).get("shipto_id"));
            String s_custName = String.valueOf(items.get(0).get("cust_name"));
            shipToFullAddress = String.valueOf(items.get(0).get("address"));
            String s_city = String.valueOf(items.get(0).get("city"));
            String s_phone = String.valueOf(items.get(0).get("phone"));

            shipToIdText.setText("SHIP TO ( " + s_id + " )");
            shipToName.setText(s_custName);
            shipToAddress.setText(shipToFullAddress);
            shipToCity.setText(s_city);
            shipToPhone.setText(s_phone);
            npwpText.setText("NPWP : " + AppUtils.getNpwp(this.getApplicationContext()));

        }
    }

    /**
     * Combines brand and model as "BRAND (MODEL)", so brand "x" with model "y" gives "x (y)"; the
     * result is passed to sendLog.
     */
    public String getDeviceName() {
        String manufacturer = Build.BRAND;
        String model = Build.MODEL;
        return manufacturer + " (" + model + ")";
    }

    /**
     * The OS release string, passed to sendLog.
     */
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Sets up the screen in a fixed order: views, lists, intent extras, order number, subtotal,
     * addresses, payment text, point figures and finally the order button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Installs multidex support before super.onCreate, so classes in secondary dex files can
        // load.
        androidx.multidex.MultiDex.install(this);
        super.onCreate(savedInstanceState);
        // Replaces the shared AppUtils formatters with month/day/year and kk:mm:ss; the toolbar
        // subtitle, the success dialog and the history timestamp all use these patterns.
        AppUtils.dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        AppUtils.timeFormat = new SimpleDateFormat("kk:mm:ss");
        setContentView(R.layout.checkoutactivity_no);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the toolbar's up arrow, which onOptionsItemSelected handles with a cancel prompt.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("CheckOut");
        getSupportActionBar().setSubtitle(AppUtils.formatDate(new Date()) + " - " + AppUtils.timeFormat.format(new Date()));


        loadPackageInfo();

        itemCountTotalText = (TextView) findViewById(R.id.item_count_tot);
        itemCountDiscountText = (TextView) findViewById(R.id.item_count_tot_disc);
        pointText = (TextView) findViewById(R.id.item_point);
        pointLayout = (RelativeLayout) findViewById(R.id.ly_point);

        paymentStatusText = (TextView) findViewById(R.id.txt_checkout_statuspembayaran);

        billToIdText = (TextView) findViewById(R.id.txt_id_billto);
        billToName = (TextView) findViewById(R.id.txt_custname_billto);
        billToAddress = (TextView) findViewById(R.id.txt_alamat_billto);
        billToCity = (TextView) findViewById(R.id.txt_city_billto);
        billToPhone = (TextView) findViewById(R.id.txt_phone_billto);

        orderNumberText = (TextView) findViewById(R.id.txt_ordernumber_checkout);
        referenceText = (TextView) findViewById(R.id.txt_referance_checkout);


        shipToIdText = (TextView) findViewById(R.id.txt_id_Shipto);
        shipToName = (TextView) findViewById(R.id.txt_custname_shipto);
        shipToAddress = (TextView) findViewById(R.id.txt_alamat_shipto);
        shipToCity = (TextView) findViewById(R.id.txt_city_shipto);
        shipToPhone = (TextView) findViewById(R.id.txt_phone_shipto);
        npwpText = (TextView) findViewById(R.id.txt_npwp);
        checkoutTotal=(TextView)findViewById(R.id.txt_checkouttotal);


        TextView checkoutTotalDiskon = (TextView) findViewById(R.id.txt_checkouttotaldiskon);
        TextView ponumber = (TextView) findViewById(R.id.txt_ordernumber_checkout_pre);

        productRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Each adapter gets its own partner list from a new DatabaseManager, and both lists scroll
        // horizontally.
        cartProducts = new DatabaseManager(this).getPartners(getApplicationContext());
        productAdapter = new DeliveryAdapter2(this, cartProducts);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        productRecyclerView.setLayoutManager(layoutManager);
        productRecyclerView.setHasFixedSize(true);
        productRecyclerView.setItemAnimator(new DefaultItemAnimator());
        productRecyclerView.setAdapter(productAdapter);

        summaryRecyclerView = (RecyclerView) findViewById(R.id.recyclerView2);

        summaryProducts = new DatabaseManager(this).getPartners(getApplicationContext());
        summaryAdapter = new DeliveryAdapter(this, cartProducts);
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        summaryRecyclerView.setLayoutManager(layoutManager2);
        summaryRecyclerView.setHasFixedSize(true);
        summaryRecyclerView.setItemAnimator(new DefaultItemAnimator());
        summaryRecyclerView.setAdapter(summaryAdapter);

        progressDialog = new ProgressDialog(this);


        // Reads the four extras the caller set; NoPO and status are dereferenced below, so both
        // must be present.
        poNumber = getIntent().getExtras().getString("NoPO");
        paymentStatus = getIntent().getExtras().getString("status");
        paymentDate = getIntent().getExtras().getString("tglbyr");
        paymentNote = getIntent().getExtras().getString("ketbyr");
        // When NoPO contains "N" anywhere, the stored orig-sys reference becomes the order number;
        // any other value is used as given, so "PO123" stays "PO123".
        if (poNumber.contains("N")) {
            orderNumber = AppUtils.getOrigSysRef(getApplicationContext());
            orderNumberText.setText(AppUtils.getOrigSysRef(getApplicationContext()));
        } else {
            orderNumber = poNumber;
            orderNumberText.setText(orderNumber);
        }
        referenceText.setText(AppUtils.getOrigSysRef(getApplicationContext()));


        database = new DatabaseManager(getApplicationContext());
        // If reading or formatting the subtotal throws a NullPointerException, onCreate returns
        // here, leaving the addresses, payment text, point figures and order button unset. A
        // ParseException only skips the total text.
        List<Map<String, String>> list = database.queryToMaps("Select sum(CartSubTotal)  as subtotal  from tOrderCart Where StatusOrder = 'N' ");
        database.close();
        try {
            checkoutTotal.setText("" + AppUtils.formatCurrency(list.get(0).get("subtotal")));
        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        loadBillTo();

        // Only the exact values "Credit" and "Cash" set paymentMethod, and paymentStatus must not
        // be null.
        if (paymentStatus.equals("Credit")) {
            paymentMethod = "Credit";
        } else if (paymentStatus.equals("Cash")) {
            paymentMethod = "Cash";
        }

        paymentStatusText.setText(paymentMethod);

        // Subtotal, discount and point values come from AppUtils for the current username and are
        // parsed as doubles.
        Double p_subtotal = Double.valueOf(AppUtils.getCartSubTotal(this.getApplicationContext(), AppUtils.getUsername(this.getApplication())));
        Double p_discount = Double.valueOf(AppUtils.getCartDiscount(this.getApplicationContext(), AppUtils.getUsername(this.getApplication())));
        Double p_point = Double.valueOf(AppUtils.getCartPoint(this.getApplicationContext(), AppUtils.getUsername(this.getApplication())));
        // p_disc is the subtotal minus the discount, clamped to 0 when below 1: 150000 - 20000
        // gives 130000, while 500 - 499.5 gives 0.5, which becomes 0.
        Double p_disc = p_subtotal - p_discount;

        if(p_disc < 1){
            p_disc = 0.0;
        }
        // Points are divided by 100000 and floored for display: 250000 gives 2.5, floored to 2.0,
        // and removing ".0" shows "2".
        p_point = p_point/100000;

        try {
            itemCountTotalText.setText(AppUtils.formatCurrency(String.valueOf(p_subtotal)));
            itemCountDiscountText.setText(AppUtils.formatCurrency(String.valueOf(p_disc)));
            pointText.setText(String.valueOf((Math.floor(p_point))).replace(".0",""));
            // The point row is hidden when p_disc was clamped to 0.
            if(p_disc < 1){
                pointLayout.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        orderButton = (Button) findViewById(R.id.btn_order);
        orderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only when AppUtils reports a connection does the button disable itself and post.
                // Disabling it prevents a second tap from queuing another order until a failure
                // path re-enables it.
                if (AppUtils.isConnected(getApplicationContext())){
                    orderButton.setText("Loading...");
                    orderButton.setEnabled(false);

                    sendOrder();
                    // The usage log is sent right after the order is queued, without waiting for
                    // the outcome; the version reads as versionName.versionCode, so "2.3" and 15
                    // give "2.3.15".
                    String firstParam = AppUtils.getFirstParam(getApplicationContext());
                    String secondParam = AppUtils.getSecondParam(getApplicationContext());
                    String thirdParam = AppUtils.getThirdParam(getApplicationContext());
                    AppUtils.sendLog(getApplicationContext(),
                            AppUtils.getAppId(getApplicationContext()),
                            "OrderActivity",
                            AppUtils.encodeValue(AppUtils.getUsername(getApplicationContext())),
                            versionName + "." + String.valueOf(versionCode),
                            getOsVersion(),
                            getDeviceName(),
                            AppUtils.encodeValue(AppUtils.getBaseUrl(getApplicationContext())),
                            firstParam,
                            secondParam,
                            thirdParam);
                }
                    else{
                    AppUtils.showMessage(CheckOutActivity.this, "Warning", "Please check your connection");
                    }

            }
        });


    }
    /**
     * The up arrow asks for confirmation: Yes opens KeranjangActivityNew and finishes this screen,
     * No only closes the dialog. Every item returns true, so no menu selection reaches the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(CheckOutActivity.this);
            builder.setMessage(R.string.batal_order);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.lbl_yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            Intent i = new Intent(CheckOutActivity.this, KeranjangActivityNew.class);
                            startActivity(i);
                            finish();
                        }
                    });
            builder.setNegativeButton(R.string.lbl_no,
                    new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            dialog.cancel();
                        }
                    });
            builder.show();
        }
        return true;
    }

}
