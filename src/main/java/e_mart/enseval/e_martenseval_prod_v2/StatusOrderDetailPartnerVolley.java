/*
 * Shows the lines of one order and lets the user rate its delivery or open tracking. onCreate
 * reads the SO, PO, SJ, driver and ship id extras, builds a query URL and posts one request. Its
 * listener turns the "info" JSON array into OrderLine objects, appends them to the items list the
 * adapter was built on, and fills the total and count labels. The search view filters that same
 * list into the adapter without changing it, and collapsing the search restores it. The request
 * callbacks and onDestroy share the progress dialog field and each close it through
 * dismissProgress.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.MenuItemCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import e_mart.enseval.e_martenseval_prod_v2.adapter.OrderLineAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.model.OrderLine;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusOrderDetailPartnerVolley extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private static final String TAG = StatusOrderVolley.class.getSimpleName();
    private RecyclerView recyclerView;
    private TextView totalSoView;
    private TextView totalItemView;
    /**
     * Holds the last parsed "info" array; it is set only in the response listener.
     */
    JSONArray infoArray = null;
    /**
     * Number of order lines that parsed fully; it is reset to zero at the start of each response.
     */
    int itemCount = 0;
    Button ratingButton;
    Button trackButton;
    /**
     * Master list of every parsed line. The adapter is created on it, and filtering builds new
     * lists from it rather than removing anything from it.
     */
    private List<OrderLine> items = new ArrayList<>();
    private OrderLineAdapter adapter;

    /**
     * Non-null only while the loading dialog is showing; dismissProgress sets it back to null.
     */
    private ProgressDialog progressDialog;
    private String soNumber;
    private String poNumber;
    private String shipId;
    private String sjNumber;
    private String driverName;
    private Dialog ratingDialog;
    /**
     * Set only in the connected branch of onCreate.
     */
    private String url;

    /**
     * Case-insensitive substring match on the product name that keeps the input order. An empty
     * query matches every line, since every string contains "". For example, query "PARA" keeps a
     * line named "Paracetamol 500mg" and drops "Amoxicillin".
     */
    private List<OrderLine> filterItem(List<OrderLine> items, String query) {
        query = query.toLowerCase();
        List<OrderLine> filterItems = new ArrayList<>();
        for (OrderLine orderLine : items) {
            //CEK LOWERCASE AGAR SEARCH TIDAK CASE SENSITIVE
            final String text = orderLine.getProductName().toLowerCase();
            //JIKA TEXT MENGANDUNG STRING QUERY YANG AKAN DI CARI
            if (text.contains(query)) {
                //SEMENTARA ITEM PENCARIAN DI LETAKKAN KE FILTERITEMS
                filterItems.add(orderLine);
            }

        }
        return filterItems;
    }

    private void logPackageInfo() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            int verCode = pInfo.versionCode;
            String appName = pInfo.applicationInfo.dataDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statusorderdetailvolley);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        //SET VALUE
        getSupportActionBar().setTitle("Status Order Detail");
        totalSoView = (TextView) findViewById(R.id.total_so);
        totalItemView = (TextView) findViewById(R.id.total_item);
        ratingButton = (Button) findViewById(R.id.btnRating);
        trackButton = (Button) findViewById(R.id.btnTrack);
        trackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(StatusOrderDetailPartnerVolley.this, TrackingActivity.class);
                i.putExtra("PO", poNumber);
                startActivity(i);
            }
        });

        ratingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRatingDialog(soNumber);
            }
        });

        // RECYCLER VIEW
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new OrderLineAdapter(items);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // These values feed the title, the request URL, the tracking intent and the rating dialog.
        // Each is stored in a field before any click listener can run.
        soNumber = getIntent().getExtras().getString("SO");
        poNumber = getIntent().getExtras().getString("PO");
        sjNumber = getIntent().getExtras().getString("SJ");
        driverName = getIntent().getExtras().getString("driver");
        shipId = getIntent().getExtras().getString("SHIP_ID");

        // PO becomes the title and SO the subtitle, replacing the "Status Order Detail" title set
        // above.
        getSupportActionBar().setTitle(poNumber.toString());
        getSupportActionBar().setSubtitle(soNumber.toString());

        logPackageInfo();
        //CEK CONDITION
        if (AppUtils.isConnected(getApplicationContext())) {
            // Not cancelable, so the user waits for the response or error callback, and each of
            // those dismisses it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Mohon Tunggu...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            String proxyIP = AppUtils.getBaseUrl(getApplicationContext()) + "redeempoint/StatusOrderLineBP.aspx?";
            // so and po go through AppUtils.encodeParam, while shipid and the org value are
            // appended as they are.
            url = proxyIP +
                    "shipid=" + shipId
                    + "&vOrg=" + AppUtils.getOrg(getApplicationContext())
                    + "&so=" + AppUtils.encodeParam(soNumber)
                    + "&po=" + AppUtils.encodeParam(poNumber)
            ;

        } else {
            AppUtils.showAlert(StatusOrderDetailPartnerVolley.this, "Warning", "Please check your connection");
        }

        // POST with all parameters carried in the URL query string; no request body is supplied
        // here.
        com.android.volley.Request<String> strReq = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST,
                url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The server wraps the payload in a Label2 span, and both tags are removed
                        // so the rest can be parsed as JSON.
                        String dataResponse = response.replace("<span id=\"Label2\">", "").replace("</span>", "");
                        // A "~" in the body marks an order with no status yet. The alert is shown
                        // but parsing still runs, and a non-JSON body ends in the outer
                        // JSONException catch.
                        if (dataResponse.contains("~")) {
                            AppUtils.showAlert(StatusOrderDetailPartnerVolley.this, "Informasi", "Belum Ada Status Order");
                        }
                        try {
                            JSONObject jObj = new JSONObject(dataResponse);
                            infoArray = jObj.getJSONArray("info");
                            // Worked example: two lines with EXTENDED_PRICE "1500" and "2500.5"
                            // give total 4000.5 and itemCount 2. The total label then shows the
                            // formatCurrency result for "4000.5".
                            Double total = 0.00;
                            itemCount = 0;
                            for (int i = 0; i < infoArray.length(); i++) {
                                try {
                                    JSONObject objData = infoArray.getJSONObject(i);
                                    OrderLine orderLine = new OrderLine();
                                    orderLine.setOrderedItem(objData.getString("ORDERED_ITEM"));
                                    orderLine.setProductName(objData.getString("DESCRIPTION"));
                                    orderLine.setUserItemDescription(objData.getString("USER_ITEM_DESCRIPTION"));
                                    orderLine.setOrderQuantityUom(objData.getString("ORDER_QUANTITY_UOM"));
                                    orderLine.setUnitListPrice(objData.getString("UNIT_LIST_PRICE"));
                                    orderLine.setUnitSellingPrice(objData.getString("UNIT_SELLING_PRICE"));
                                    orderLine.setLineTotal(objData.getString("EXTENDED_PRICE"));
                                    orderLine.setGross(objData.getString("GROSS"));
                                    orderLine.setStatus(objData.getString("FLOW_STATUS_CODE"));
                                    orderLine.setLineId1(objData.getString("LINE_ID1"));
                                    orderLine.setLineId2(objData.getString("LINE_ID2"));
                                    orderLine.setLineId3(objData.getString("LINE_ID3"));
                                    orderLine.setLineId4(objData.getString("LINE_ID4"));
                                    orderLine.setLineId5(objData.getString("LINE_ID5"));
                                    orderLine.setLineId6(objData.getString("LINE_ID6"));
                                    orderLine.setQtyDikirim(objData.getString("QTY_DIKIRIM"));
                                    orderLine.setQtyFaktur(objData.getString("QTY_FAKTUR"));

                                    // The total is summed from EXTENDED_PRICE as a double; a
                                    // non-numeric value throws NumberFormatException, which the
                                    // catch below handles by skipping the line.
                                    Double currntValue = Double.parseDouble(objData.getString("EXTENDED_PRICE"));
                                    total += currntValue;

                                    // Counting and adding happen only after every getString and
                                    // the price parse succeed. A line missing any key therefore
                                    // throws first and is neither counted nor shown.
                                    itemCount++;

                                    items.add(orderLine);

                                    // Inside the loop i is always below the length, so the dialog
                                    // closes after the first line that parses. Later calls do
                                    // nothing because dismissProgress has already nulled the
                                    // field.
                                    if (i < infoArray.length()) {
                                        dismissProgress();
                                    }
                                } catch (JSONException | NumberFormatException e) {
                                    e.printStackTrace();
                                    dismissProgress();
                                }
                            }
                            try {
                                // If formatCurrency throws ParseException, the total label keeps
                                // its layout text while the item count is still set below.
                                totalSoView.setText(" Total SO : " + AppUtils.formatCurrency(String.valueOf(total)));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            totalItemView.setText(" Jumlah Pesanan : " + itemCount + " Item");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Covers the case where no line parsed or the body was not JSON, so the
                        // dialog still closes. notifyDataSetChanged then redraws from the appended
                        // items.
                        dismissProgress();
                        adapter.notifyDataSetChanged();
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());

                        // In Volley, NoConnectionError is a subclass of NetworkError, so it must
                        // be tested here, before the NetworkError branch, to get this message.
                        // Each branch closes the progress dialog before its toast.
                        if (error instanceof TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                            dismissProgress();
                            Toast.makeText(getApplicationContext(), "TimeoutError and NoConnectionError  ", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof com.android.volley.AuthFailureError) {
                            dismissProgress();
                            Toast.makeText(getApplicationContext(), "AuthFailureError  ", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            dismissProgress();
                            Toast.makeText(getApplicationContext(), "ServerError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof com.android.volley.NetworkError) {
                            dismissProgress();
                            Toast.makeText(getApplicationContext(), "NetworkError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof com.android.volley.ParseError) {
                            dismissProgress();
                            Toast.makeText(getApplicationContext(), "ParseError", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        //MEMBUAT ULANG REQUEST UNTUK KONEKSI DENGAN SERVER GAGAL. DIMULAI DARI AWAL
        strReq.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));

        //ADDREQUEST QUERY YANG SUDAH DI BUAT
        CacheManager.getInstance(getApplicationContext()).add(strReq);
    }

    /**
     * Nulling the field after dismiss makes any further call do nothing. This matters because the
     * parse loop, the end of the response, the error branches and onDestroy may all call it for
     * the same dialog.
     */
    private void dismissProgress() {
        //MENGHILANGKAN PROGRESSDIALOG
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Builds a fresh dialog on each click and stores it in ratingDialog, which the listeners below
     * read to close it and to find the rating label. The parameter hides the soNumber field but
     * receives the field's value from the rating button.
     */
    private void showRatingDialog(final String soNumber) {
        ratingDialog = new Dialog(this);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.dialogbox_survey_driver);
        // Not cancelable, so only Cancel or an accepted Submit closes it.
        ratingDialog.setCancelable(false);

        WindowManager.LayoutParams lp = ratingDialog.getWindow()
                .getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The dialog window is stretched to full width and wraps its content height.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        ratingDialog.getWindow().setAttributes(lp);

        TextView txtNameDriver = (TextView) ratingDialog
                .findViewById(R.id.txtNameDriver);


        TextView txtNoSJ = (TextView) ratingDialog
                .findViewById(R.id.txtNoSJ);

        // An empty SJ number shows the lbl_sj_kosong string instead of a blank.
        txtNoSJ.setText(sjNumber.equals("") ? getString(R.string.lbl_sj_kosong) : sjNumber);
        txtNameDriver.setText(driverName);


        //rating bar
        final RatingBar ratingBar = (RatingBar) ratingDialog
                .findViewById(R.id.ratingBar);
        ratingBar
                .setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                        TextView komentar = (TextView) ratingDialog.findViewById(R.id.txt_rating);

                        // Thresholds on the star value are below 2, 2 to under 3, 3 to under 4, 4
                        // to under 5, and 5 or more; for example, 3.5 shows "Cukup Puas (3.5)".
                        // Only the label changes here, and nothing is sent until Submit.
                        if (v < 2.0f) {
                            komentar.setText("Sangat Tidak Puas " + "(" + v + ")");
                        } else if (v < 3.0f) {
                            komentar.setText("Tidak Puas " + "(" + v + ")");
                        } else if (v < 4.0f) {
                            komentar.setText("Cukup Puas " + "(" + v + ")");
                        } else if (v < 5.0f) {
                            komentar.setText("Puas " + "(" + v + ")");
                        } else {
                            komentar.setText("Sangat Puas " + "(" + v + ")");
                        }
                    }
                });
        //edittext
        final EditText commentEdit = (EditText) ratingDialog
                .findViewById(R.id.edt_komentar);


        Button btnCancel = (Button) ratingDialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ratingDialog.dismiss();
            }
        });

        Button btnSubmit = (Button) ratingDialog.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String comment = commentEdit.getText().toString().trim();
                String osatisfaction = "";
                // Uses getProgress() halved with integer division, not the star value from the
                // listener. For example, a progress of 7 gives 3, which selects "Cukup Puas ", and
                // submitRating receives that same halved number as the score.
                if (ratingBar.getProgress() / 2 < 2) {
                    osatisfaction = "Sangat Tidak Puas ";
                } else if (ratingBar.getProgress() / 2 < 3) {
                    osatisfaction = "Tidak Puas ";
                } else if (ratingBar.getProgress() / 2 < 4) {
                    osatisfaction = "Cukup Puas ";
                } else if (ratingBar.getProgress() / 2 < 5) {
                    osatisfaction = "Puas ";
                } else {
                    osatisfaction = "Sangat Puas ";
                }
                // A trimmed comment over 200 characters sends nothing and leaves the dialog open,
                // with no message shown.
                if (comment.length() <= 200) {

                    // Sent with the current user id and "Partner" as the last argument. The dialog
                    // is dismissed directly after this call.
                    AppUtils.submitRating(getApplicationContext(), soNumber, AppUtils.getUserId(getApplicationContext()), String.valueOf(ratingBar.getProgress() / 2), comment, osatisfaction, "Partner");


                    ratingDialog.dismiss();


                }

                //kondisi komen tidak melbihi 200
            }
        });
        ratingDialog.show();
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Always filters from the full items list, so deleting characters widens the result again;
        // items itself is never changed here.
        List<OrderLine> fiteredBanks = filterItem(items, s);
        adapter.setItems(fiteredBanks);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView's default behaviour.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_find, menu);
        //CONFIGURE SEARCH MANUAL
        //INFLATE KE MENU
        MenuItem menuItem = menu.findItem(R.id.action_search);
        // The compat helpers fetch the SearchView from the menu item and attach the expand and
        // collapse listener below.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(menuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Collapsing the search restores the full list in the adapter, undoing any filter
                // left by onQueryTextChange.
                adapter.setItems(items);
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog that is still showing, so it is not left attached to the
        // finished activity's window.
        dismissProgress();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The toolbar's up arrow, enabled in onCreate, closes this screen. true is returned for
        // every item, including ones not handled here.
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }
}
