/*
 * Shows the lines of one sales order and lets the user search them, open the delivery tracking and
 * rate the service. onCreate copies the order numbers from the launching intent into fields, wires
 * the two buttons and an empty RecyclerView, and then, when a network is up, loadLines sends a
 * Volley GET whose reply showLines parses into OrderLine objects kept in items. items is the full
 * list that the search callbacks share: each query filters from it, and collapsing the search view
 * puts it back in the adapter. The tracking screen and the rating dialog read the same stored
 * order fields.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.core.view.MenuItemCompat;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import e_mart.enseval.e_martenseval_prod_v2.adapter.OrderLineAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;
import e_mart.enseval.e_martenseval_prod_v2.model.OrderLine;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The lines of one order served by the main distributor (ENSEVAL), opened from the order status
 * list with the extras SO, SJ, driver, PO and SHIP_ID: the twin of StatusOrderDetailPartnerVolley.
 * The lines come from the main server's sales-order lines (PRODGetLineSO.aspx, the 23 tLineSO
 * markers), with the total of their extended prices; the screen offers a search, the delivery
 * tracking and a rating of the service.
 */
public class StatusOrderDetailVolley extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private static final String TAG = StatusOrderDetailVolley.class.getSimpleName();

    /** The tLineSO markers (LineSOActivity), in DatabaseHelper.LINE_SO_COLUMNS order. */
    private static final String[] LINE_SO_MARKERS = {
            "~Q`", "~W`", "~E`", "~R`", "~T`", "~Y`", "~U`", "~I`",
            "~O`", "~P`", "~A`", "~S`", "~D`", "~F`", "~G`", "~H`", "~J`",
            "~K`", "~M`", "~Z`", "~X`", "~C`", "~V`"};

    private RecyclerView recyclerView;
    private TextView totalSoView;
    private TextView totalItemView;
    private Button ratingButton;
    private Button trackButton;
    /**
     * Holds every parsed line of the last reply. It is never replaced, only cleared and refilled,
     * so the adapter, the filter and the collapse handler all see the same list.
     */
    private final List<OrderLine> items = new ArrayList<>();
    private OrderLineAdapter adapter;

    private ProgressDialog progressDialog;
    private String soNumber;
    private String poNumber;
    private String shipId;
    private String sjNumber;
    private String driverName;
    private Dialog ratingDialog;

    /** The lines whose product name holds the query, ignoring case; an empty query keeps them all. */
    private List<OrderLine> filterItem(List<OrderLine> items, String query) {
        // Filtering always starts from the full list, so deleting characters widens the result
        // again, e.g. "par" then "pa". The query is lowered once here and each name is lowered per
        // line.
        query = query.toLowerCase();
        List<OrderLine> filterItems = new ArrayList<>();
        for (OrderLine orderLine : items) {
            if (String.valueOf(orderLine.getProductName()).toLowerCase().contains(query)) {
                filterItems.add(orderLine);
            }
        }
        return filterItems;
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

        totalSoView = (TextView) findViewById(R.id.total_so);
        totalItemView = (TextView) findViewById(R.id.total_item);
        ratingButton = (Button) findViewById(R.id.btnRating);
        trackButton = (Button) findViewById(R.id.btnTrack);

        // Each missing extra becomes "", so the fields are never null and the later equals and URL
        // encoding calls can use them directly.
        Bundle extras = getIntent().getExtras();
        soNumber = extras == null ? "" : String.valueOf(extras.getString("SO", ""));
        poNumber = extras == null ? "" : String.valueOf(extras.getString("PO", ""));
        sjNumber = extras == null ? "" : String.valueOf(extras.getString("SJ", ""));
        driverName = extras == null ? "" : String.valueOf(extras.getString("driver", ""));
        shipId = extras == null ? "" : String.valueOf(extras.getString("SHIP_ID", ""));

        getSupportActionBar().setTitle(poNumber);
        getSupportActionBar().setSubtitle(soNumber);

        // Only the PO number is passed on; the tracking screen looks up the ship-to on its own
        // from the stored profile, not from this order's SHIP_ID.
        trackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(StatusOrderDetailVolley.this, TrackingActivity.class);
                i.putExtra("PO", poNumber);
                startActivity(i);
            }
        });
        ratingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRatingDialog();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new OrderLineAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Without a network the list stays empty and no request is sent; the screen does not retry
        // by itself.
        if (AppUtils.isConnected(getApplicationContext())) {
            loadLines();
        } else {
            AppUtils.showAlert(StatusOrderDetailVolley.this, "Warning", "Please check your connection");
        }
    }

    private void loadLines() {
        // The dialog cannot be cancelled, so it stays until the reply or the error listener calls
        // dismissProgress.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Mohon Tunggu...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The SO number, the org of the chosen ship-to and the ship id are each URL-encoded, so
        // spaces or '&' in a value cannot split the query.
        String url = AppUtils.getBaseUrl(getApplicationContext()) + "PRODGetLineSO.aspx"
                + "?vNoSO=" + AppUtils.encodeParam(soNumber)
                + "&vOrg=" + AppUtils.encodeParam(AppUtils.getOrg(getApplicationContext()))
                + "&shipid=" + AppUtils.encodeParam(shipId);

        // Both listeners run on the main thread, which lets them touch the views directly.
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissProgress();
                        showLines(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        dismissProgress();
                        Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                });
        // With caching off every opening of the screen fetches the lines again. The request goes
        // through the single queue that CacheManager hands out.
        request.setShouldCache(false);
        CacheManager.getInstance(getApplicationContext()).add(request);
    }

    /** Parses the Label1 row reply into the list and shows the total of the extended prices. */
    private void showLines(String response) {
        // The same two strings HttpFetcher removes from every Label1 reply.
        String body = response.replace("<span id=\"Label1\">~", "").replace("`</span>", "");
        List<Map<String, String>> rows = new ArrayList<>();
        // An empty body or one containing "error" is treated as no lines, without being parsed.
        if (!TextUtils.isEmpty(body) && !body.contains("error")) {
            rows = RowParser.parseRows(body, LINE_SO_MARKERS, DatabaseHelper.LINE_SO_COLUMNS);
        }
        // The alert only informs; the code goes on and shows zero lines, "Rp.0,00" and "0 Item".
        if (rows.isEmpty()) {
            AppUtils.showAlert(StatusOrderDetailVolley.this, "Informasi", "Belum Ada Status Order");
        }

        // Clearing first means a reply with no rows also empties a list shown before.
        items.clear();
        double total = 0;
        // Each row's values are looked up by the column names in LINE_SO_COLUMNS; a name the row
        // lacks gives null in the OrderLine.
        for (Map<String, String> row : rows) {
            OrderLine orderLine = new OrderLine();
            orderLine.setOrderNumber(row.get("LineSOORDER_NUMBER"));
            orderLine.setOrderedItem(row.get("LineSOORDER_ITEM"));
            orderLine.setProductName(row.get("LineSODESC"));
            orderLine.setUserItemDescription(row.get("LineSOUSER_ITEM_DESC"));
            orderLine.setOrderQuantityUom(row.get("LineSOORDER_QTY_UOM"));
            orderLine.setQuantity(row.get("LineSOORDER_QTY"));
            orderLine.setUnitListPrice(row.get("LineSOUNIT_LIST_PRICE"));
            orderLine.setUnitSellingPrice(row.get("LineSOUNIT_SELLING_PRICE"));
            orderLine.setLineTotal(row.get("LineSOEXTENDED_PRICE"));
            orderLine.setGross(row.get("LineSOGROSS"));
            orderLine.setStatus(row.get("LineSOFLOW_STATUS_CODE"));
            orderLine.setLineId1(row.get("SPRN"));
            orderLine.setLineId2(row.get("SEPM"));
            orderLine.setLineId3(row.get("DPRN"));
            orderLine.setLineId4(row.get("DEPM"));
            orderLine.setLineId5(row.get("EPRN"));
            orderLine.setLineId6(row.get("EEPM"));
            orderLine.setQtyDikirim(row.get("LineSOSHIPPED_QTY"));
            items.add(orderLine);
            // A line whose extended price is missing or not a number is still listed but adds
            // nothing to the total. For example, prices "1000", "2500.5" and "abc" give a total of
            // 3500.5.
            try {
                total += Double.parseDouble(row.get("LineSOEXTENDED_PRICE"));
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        try {
            // formatCurrency declares ParseException, hence the catch. The text of a double always
            // parses, so 3500.5 shows as " Total SO : Rp.3.500,50".
            totalSoView.setText(" Total SO : " + AppUtils.formatCurrency(String.valueOf(total)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Counts all lines shown, including those left out of the total.
        totalItemView.setText(" Jumlah Pesanan : " + items.size() + " Item");
        adapter.setItems(items);
    }

    private void dismissProgress() {
        // Setting the field to null makes a second call, e.g. from onDestroy after a reply, do
        // nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /** Rates the service of this order (1 to 5 stars and a comment of at most 200 characters). */
    private void showRatingDialog() {
        ratingDialog = new Dialog(this);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.dialogbox_survey_driver);
        // The dialog cannot be cancelled by the back key or a touch outside; it closes only
        // through Cancel or a valid Submit.
        ratingDialog.setCancelable(false);

        // Widening the window to MATCH_PARENT makes the dialog fill the screen width instead of
        // wrapping its content.
        WindowManager.LayoutParams lp = ratingDialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        ratingDialog.getWindow().setAttributes(lp);

        TextView txtNameDriver = (TextView) ratingDialog.findViewById(R.id.txtNameDriver);
        TextView txtNoSJ = (TextView) ratingDialog.findViewById(R.id.txtNoSJ);
        // Without a delivery note number a string resource is shown in its place.
        txtNoSJ.setText(sjNumber.equals("") ? getString(R.string.lbl_sj_kosong) : sjNumber);
        txtNameDriver.setText(driverName);

        final RatingBar ratingBar = (RatingBar) ratingDialog.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                TextView komentar = (TextView) ratingDialog.findViewById(R.id.txt_rating);
                // The cast truncates, so 3.5 stars gives "Cukup Puas (3.5)": the label uses the
                // whole number and the brackets show the exact value.
                komentar.setText(satisfaction((int) v) + "(" + v + ")");
            }
        });
        final EditText commentEdit = (EditText) ratingDialog.findViewById(R.id.edt_komentar);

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
                // Half of the bar's progress is taken as the star count, e.g. progress 8 gives 4
                // stars, which goes both into the score and into the label.
                int stars = ratingBar.getProgress() / 2;
                // A comment of more than 200 characters sends nothing and leaves the dialog open;
                // no message is shown.
                if (comment.length() <= 200) {
                    // The logged-in user is sent as the rater and "Enseval" as the source, so
                    // these ratings are kept apart from the partner screen's.
                    AppUtils.submitRating(getApplicationContext(), soNumber, AppUtils.getUserId(getApplicationContext()),
                            String.valueOf(stars), comment, satisfaction(stars), "Enseval");
                    ratingDialog.dismiss();
                }
            }
        });
        ratingDialog.show();
    }

    /** The label of a whole number of stars, as the partner screen words it. */
    private static String satisfaction(int stars) {
        // The thresholds give 0 or 1 stars "Sangat Tidak Puas", 2 "Tidak Puas", 3 "Cukup Puas", 4
        // "Puas", and 5 or more "Sangat Puas". Each label ends in a space, which keeps it apart
        // from the bracketed value in the dialog.
        if (stars < 2) {
            return "Sangat Tidak Puas ";
        } else if (stars < 3) {
            return "Tidak Puas ";
        } else if (stars < 4) {
            return "Cukup Puas ";
        } else if (stars < 5) {
            return "Puas ";
        }
        return "Sangat Puas ";
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning true marks the change as handled; the adapter gets a new filtered list on
        // every keystroke.
        adapter.setItems(filterItem(items, s));
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_find, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
        // Collapsing the search view restores the full list, because the adapter may still hold
        // the last filtered one.
        MenuItemCompat.setOnActionExpandListener(menuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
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
        // Closes a progress dialog that is still showing, e.g. when the user leaves before the
        // reply arrives.
        dismissProgress();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow finishes the screen, but true is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
