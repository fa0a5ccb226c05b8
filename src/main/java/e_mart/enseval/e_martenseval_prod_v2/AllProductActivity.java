/*
 * Shows a two-column grid of products for one category, read from a local database that is
 * refilled from a remote service when no marker row exists for the current group. onCreate wires
 * the views, fills the grid and the horizontal sub-category strip from the database, starts a
 * five-second cart badge refresh, then calls loadProducts, which either shows the stored data or
 * starts FetchProductTask. The task downloads and decrypts the response on a worker thread, then
 * on the UI thread shows an empty or failed view, or replaces the stored rows via saveProducts,
 * writes the marker row and redraws through showProducts. Typing in the search box filters the
 * loaded list in memory.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import e_mart.enseval.e_martenseval_prod_v2.adapter.ProductAdapter;
import e_mart.enseval.e_martenseval_prod_v2.adapter.SubCategoryAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;
import e_mart.enseval.e_martenseval_prod_v2.model.ProductImage;
import e_mart.enseval.e_martenseval_prod_v2.model.Category2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own TextWatcher for the search box, so afterTextChanged runs on every edit.
 */
public class AllProductActivity extends AppCompatActivity implements TextWatcher {

    private RecyclerView productList;
    EditText searchInput;
    /**
     * Replaced by showProducts and onCreate; afterTextChanged pushes filtered lists into whichever
     * adapter is current.
     */
    private ProductAdapter productAdapter;
    /**
     * Reassigned to a new manager by each method that touches the database, so a field value may
     * already be closed when read.
     */
    private DatabaseManager database;
    /**
     * Both come from the launching intent extras "kode" and "namekat"; the value "-" in
     * categoryName makes the title read "Semua Produk".
     */
    String categoryCode, categoryName;
    /**
     * Full list for the current category; the search filter always starts from this list, not from
     * the filtered one shown in the adapter.
     */
    private List<ProductImage> products;
    private List<Category2> partners;
    private SubCategoryAdapter partnerAdapter;
    TextView categoryCountText;
    private TextView refreshText;
    ImageView clearButton;
    private String appVersion;
    private int versionCode;
    private ShimmerFrameLayout progressBar;
    Button retryButton;
    /**
     * Static, so it stays reachable without an instance of this activity; refreshRunnable updates
     * it every five seconds.
     */
    public static TextView badgeText;
    Runnable refreshRunnable;
    int badgeCount;
    View emptyView, notFoundView, failedView;
    ImageView headerImage;
    /**
     * Holds the most recently started download task.
     */
    private FetchProductTask fetchTask;
    RelativeLayout mainLayout;
    Snackbar snackbar;
    private TextView searchEmptyText;
    LinearLayout sikasipaLayout;
    /**
     * Created with the activity and bound to the thread that built it, so posted runnables run on
     * the UI thread.
     */
    Handler handler = new Handler();

    /**
     * Matching is a case-insensitive substring test on code or sub-category. An empty query matches
     * every product. Code and sub-category must be non-null or toLowerCase throws.
     */
    private List<ProductImage> filterProducts(List<ProductImage> products, String query) {
        // Lowercased once here so each product field only needs lowercasing inside the loop.
        query = query.toLowerCase();

        final List<ProductImage> filteredModelList = new ArrayList<>();
        for (ProductImage model : products) {
            final String code = model.getProductCode().toLowerCase();
            final String subCategory = model.getSubCategory().toLowerCase();

            if (code.contains(query) || subCategory.contains(query) ) {
                filteredModelList.add(model);
            }
        }
        // The no-match view is driven here as a side effect, so every filter call also updates it.
        if (filteredModelList.isEmpty()) {
            notFoundView.setVisibility(View.VISIBLE);
            searchEmptyText = findViewById(R.id.txt_cari_produk);
            // Tapping the hint restarts this activity with "-" as category and name and an empty
            // product code, then finishes the current one, which widens the search to all
            // products.
            searchEmptyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent detailProductActivity = new Intent(AllProductActivity.this, AllProductActivity.class);
                    detailProductActivity.putExtra("kode", "-");
                    detailProductActivity.putExtra("namekat","-");
                    detailProductActivity.putExtra("kd_product", "");
                    startActivity(detailProductActivity);
                    finish();
                }
            });
        } else {
            notFoundView.setVisibility(View.GONE);
        }
        return filteredModelList;
    }

    /**
     * Returns true only when the payload parsed into at least one row and every parsed row was
     * inserted; for example 12 parsed and 12 inserted gives true, while 12 parsed and 11 inserted,
     * or 0 parsed, gives false.
     */
    private boolean saveProducts(String data) {
        final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // Each byte array holds one three-byte token; together they form the delimiter set that
        // RowParser uses to split the payload.
        final byte[] escapeSeq = new byte[]{ 0x7e, 0x21, 0x60 };  //~!`
        final byte[] escapeSeq2 = new byte[]{ 0x7e, 0x40, 0x60 };  //~@`
        final byte[] escapeSeq3 = new byte[]{ 0x7e, 0x23, 0x60 };  //~#`
        final byte[] escapeSeq4 = new byte[]{ 0x7e, 0x24, 0x60 };  //~$`
        final byte[] escapeSeq5 = new byte[]{ 0x7e, 0x25, 0x60 };  //~%`
        final byte[] escapeSeq6 = new byte[]{ 0x7e, 0x5e, 0x60 };  //~^`
        final byte[] escapeSeq7 = new byte[]{ 0x7e, 0x26, 0x60 };  //~&`
        final byte[] escapeSeq8 = new byte[]{ 0x7e, 0x2a, 0x60 };  //~*`
        final byte[] escapeSeq9 = new byte[]{ 0x7e, 0x56, 0x60 };  //~V`
        final byte[] escapeSeq10 = new byte[]{ 0x7e, 0x48, 0x60 };  //~H`
        final byte[] escapeSeq11 = new byte[]{ 0x7e, 0x54, 0x60 };  //~T`
        final byte[] escapeSeq12 = new byte[]{ 0x7e, 0x58, 0x60 };  //~X`
        final byte[] escapeSeq13 = new byte[]{ 0x7e, 0x4e, 0x60 };  //~N`
        final byte[] escapeSeq14 = new byte[]{ 0x7e, 0x50, 0x60 };  //~P`
        final byte[] escapeSeq15 = new byte[]{ 0x7e, 0x4f, 0x60 };  //~O`
        final byte[] escapeSeq16 = new byte[]{ 0x7e, 0x5a, 0x60 };  //~Z`
        final byte[] escapeSeq17 = new byte[]{ 0x7e, 0x4d, 0x60 };  //~M`
        final byte[] escapeSeq18 = new byte[]{ 0x7e, 0x46, 0x60 };  //~F`
        final byte[] escapeSeq19 = new byte[]{ 0x7e, 0x51, 0x60 };  //~Q`
        final byte[] escapeSeq20 = new byte[]{ 0x7e, 0x55, 0x60 };  //~U`
        final byte[] escapeSeq21 = new byte[]{ 0x7e, 0x42, 0x60 };  //~B`
        final byte[] escapeSeq22 = new byte[]{ 0x7e, 0x41, 0x60 };  //~A`
        final byte[] escapeSeq23 = new byte[]{ 0x7e, 0x43, 0x60 };  //~C`



        // The token order is kept as declared, since RowParser receives the array as is along with
        // the column list.
        final String tokens[] = new String[] {
                new String(escapeSeq, Charset.forName("US-ASCII")),
                new String(escapeSeq2, Charset.forName("US-ASCII")),
                new String(escapeSeq3, Charset.forName("US-ASCII")),
                new String(escapeSeq4, Charset.forName("US-ASCII")),
                new String(escapeSeq5, Charset.forName("US-ASCII")),
                new String(escapeSeq6, Charset.forName("US-ASCII")),
                new String(escapeSeq7, Charset.forName("US-ASCII")),
                new String(escapeSeq8, Charset.forName("US-ASCII")),
                new String(escapeSeq9, Charset.forName("US-ASCII")),
                new String(escapeSeq10, Charset.forName("US-ASCII")),
                new String(escapeSeq11, Charset.forName("US-ASCII")),
                new String(escapeSeq12, Charset.forName("US-ASCII")),
                new String(escapeSeq13, Charset.forName("US-ASCII")),
                new String(escapeSeq14, Charset.forName("US-ASCII")),
                new String(escapeSeq15, Charset.forName("US-ASCII")),
                new String(escapeSeq16, Charset.forName("US-ASCII")),
                new String(escapeSeq17, Charset.forName("US-ASCII")),
                new String(escapeSeq18, Charset.forName("US-ASCII")),
                new String(escapeSeq19, Charset.forName("US-ASCII")),
                new String(escapeSeq20, Charset.forName("US-ASCII")),
                new String(escapeSeq21, Charset.forName("US-ASCII")),
                new String(escapeSeq22, Charset.forName("US-ASCII")),
                new String(escapeSeq23, Charset.forName("US-ASCII"))};


        // Stays false if parsing throws, so a malformed payload reports failure instead of
        // crashing.
        boolean status = false;
        int count = 0;
        try{
            database = new DatabaseManager(getApplicationContext());
            final String[] cols = DatabaseHelper.SHIP_ALL_PRODUCT_COLUMNS;
            final List<Map<String, String>> rowsData = RowParser.parseRows(data, tokens, cols);
            // Existing rows are removed before the insert, so the table only ever holds the latest
            // download, not a merge.
            database.delete("tShipAllProduct", null, null);
            count = database.insertAll("tShipAllProduct", rowsData, cols);
            status = count > 0 && count == rowsData.size();
        }catch (StringIndexOutOfBoundsException e ){
            e.printStackTrace();
        }
        // Runs after the try block, whether parsing succeeded or threw the caught exception.
        database.close();
        return status;
    }
    /**
     * Decides between the local cache and the network: a marker row in tBidangUsaha for the
     * current group means products were already downloaded for it.
     */
    public void loadProducts(){
        List<Map<String, String>> productRows = new ArrayList<>();
        database = new DatabaseManager(this);
        // Single quotes in the group value are doubled before it goes into the SQL text, so a
        // value A'B is matched as the literal A''B.
        productRows = database.queryToMaps("select * from tBidangUsaha Where GRUPLANG = '"+String.valueOf(AppUtils.getGruplang(getApplicationContext())).replace("'", "''")+"' and NAMA_GRUPLANG = 'EMOSMasterProductV2.aspx'");
        database.close();
        if (productRows.size() > 0) {
            showProducts();
        }else{
            // With no marker row and no network, only the snackbar is shown and the grid keeps
            // whatever onCreate loaded.
            if(AppUtils.isNetworkAvailable(getApplicationContext())) {
                fetchProducts();
            }else{
                snackbar.show();
            }
        }
    }
    /**
     * Rebuilds the grid from the database, so it must run after saveProducts has stored fresh rows
     * to show them.
     */
    public void showProducts(){
        boolean isSikasipa = AppUtils.getExpiryStatus(getApplicationContext()).contains("kadarluarsa");
        // Only makes the notice visible; onCreate hides it, and nothing here hides it again.
        if (isSikasipa) {
            sikasipaLayout.setVisibility(View.VISIBLE);
        }
        TextView title = (TextView) findViewById(R.id.txt_category);
        title.setText(categoryName.equals("-") ? "Semua Produk" : categoryName);
        products = new ArrayList<>();
        database = new DatabaseManager(this);
        products = database.getProducts( categoryCode);
        productAdapter = new ProductAdapter(this, products);
        // The count label reflects the full category list, not any active search filter.
        categoryCountText.setText(""+ products.size() + " Produk");
        final RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        productList.setLayoutManager(mLayoutManager);
        productList.setHasFixedSize(true);
        productList.setItemAnimator(new DefaultItemAnimator());
        productList.setAdapter(productAdapter);
    }
    /**
     * Starts a new background task on each call, including calls from retry and refresh taps.
     */
    public void fetchProducts(){
        // The version parameter joins appVersion and versionCode with a dot, so "2.1" and 15 send
        // "2.1.15" after encoding.
        final String url = AppUtils.getBaseUrl(getApplicationContext()) +
                "EMOSMasterProductV2HNAP3.aspx?vShipID="+AppUtils.getShipId(getApplicationContext())+"&versi="+AppUtils.encodeParam(appVersion + "." + versionCode) + "&CustNO="+AppUtils.encodeParam(AppUtils.getCustomerNo(getApplicationContext()));

        fetchTask = new FetchProductTask();
        fetchTask.execute(url);
    }
    /**
     * Download runs in doInBackground on a worker thread; the pre and post hooks run on the UI
     * thread and own all view changes.
     */
    private class FetchProductTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            String result = HttpFetcher.fetch(url);
            String decrypted;
            try {
                // A decryption failure yields an empty string, which onPostExecute treats the same
                // as a failed download.
                decrypted = AppUtils.decrypt(result, "DECRYPTION_KEY");
            } catch (Exception e) {
                decrypted = "";
                e.printStackTrace();
            }
            return decrypted;
        }

        @Override
        protected void onPreExecute() {
            progressBar.startShimmer();
            progressBar.setVisibility(View.VISIBLE);
            // The grid is hidden while loading and shown again only on a successful, non-empty
            // response.
            productList.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(String hasil) {
            super.onPostExecute(hasil);
            try {
                // Any response that is empty or contains "Error" goes to the failed branch; a
                // "Data Kosong" response goes to the empty view without touching stored rows.
                if (!TextUtils.isEmpty(hasil) && !hasil.contains("Error")) {
                    if(hasil.contains("Data Kosong")){
                        emptyView.setVisibility(View.VISIBLE);
                        failedView.setVisibility(View.GONE);
                        productList.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    }else {
                        emptyView.setVisibility(View.GONE);
                        failedView.setVisibility(View.GONE);
                        productList.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        // If saving fails the marker row is not written, so the next loadProducts
                        // will download again, but the grid is still redrawn from whatever is
                        // stored.
                        final boolean isSaved = saveProducts(hasil);
                        if (isSaved) {
                            final ContentValues values = new ContentValues();
                            final List<Map<String, String>> table = new ArrayList<>();
                            database = new DatabaseManager(AllProductActivity.this);
                            // The marker lookup matches only NAMA_GRUPLANG, so one marker row is
                            // reused and updated to the current group instead of one row per
                            // group.
                            final List<Map<String, String>> tables = database.queryToMaps("select * from tBidangUsaha Where NAMA_GRUPLANG = 'EMOSMasterProductV2.aspx'");
                            if (tables.size() > 0) {
                                values.put("GRUPLANG",AppUtils.getGruplang(getApplicationContext()));
                                database.update("tBidangUsaha", values, "NAMA_GRUPLANG = 'EMOSMasterProductV2.aspx'", null);
                            } else {
                                values.put("GRUPLANG", AppUtils.getGruplang(getApplicationContext()));
                                values.put("NAMA_GRUPLANG", "EMOSMasterProductV2.aspx");
                                database.insert("tBidangUsaha", values);
                            }
                            database.close();
                        }
                        showProducts();
                    }
                } else {
                    failedView.setVisibility(View.VISIBLE);
                    productList.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                    // The retry listener is attached only once a failure is shown, and it checks
                    // connectivity before fetching again.
                    retryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                           if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                                fetchProducts();
                           }else{
                               snackbar.show();
                           }
                        }
                    });
                }
            }catch (NullPointerException e) {
                    e.printStackTrace();
                failedView.setVisibility(View.VISIBLE);
                productList.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                            fetchProducts();
                        }else{
                            snackbar.show();
                        }
                    }
                });
                }

        }
    }
    @Override
    public void afterTextChanged(Editable s) {
        int count = String.valueOf(s).length();
        // The clear icon appears only past three characters; for example "abcd" shows it and "abc"
        // shows the search icon.
        if (count > 3) {
            clearButton.setImageResource(R.drawable.ic_action_cancel);
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchInput.setText("");
                }
            });
        } else {
            clearButton.setImageResource(R.drawable.ic_searching);
        }
        // Filters the stored full list and hands the result to the current adapter, leaving
        // products itself unchanged.
        final List<ProductImage> filteredModelList = filterProducts( products, String.valueOf(s));
        productAdapter.setProducts(filteredModelList);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // MultiDex is installed before super.onCreate so classes from secondary dex files can load
        // during setup.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_product_emos);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Pilih Produk");

        // getExtras must be non-null and both keys present, since the values are used with equals
        // later.
        categoryCode = getIntent().getExtras().getString("kode");
        categoryName = getIntent().getExtras().getString("namekat");
        mainLayout = (RelativeLayout) findViewById(R.id.mainrelativeLayout);
        // Built once and reused by every no-network path in this activity.
        snackbar = Snackbar.make(mainLayout, "No internet connection!", Snackbar.LENGTH_LONG);

        snackbar.setAction("RETRY", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        sikasipaLayout = findViewById(R.id.lyt_sikasipa);
        sikasipaLayout.setVisibility(View.GONE);
        retryButton = (Button) findViewById(R.id.failed_retry);
        failedView = (View) findViewById(R.id.lyt_gagal);
        progressBar =  findViewById(R.id.lyt_progress_bar);
        mainLayout = (RelativeLayout) findViewById(R.id.mainrelativeLayout);

        emptyView = findViewById(R.id.lyt_data_kosong);
        notFoundView = findViewById(R.id.lyt_data_not_found);
        headerImage = findViewById(R.id.fs_header);
        categoryCountText = (TextView) findViewById(R.id.txt_category2);

        // The header image is shown only for category code "XP".
        if (categoryCode.equals("XP") ) {
            headerImage.setVisibility(View.VISIBLE);

        }else {
            headerImage.setVisibility(View.GONE);
        }

        // cart
        final Button cartImage = findViewById(R.id.button1);
        badgeText = findViewById(R.id.badge_notification_1);
        // The runnable reposts itself every 5000 ms, so the badge keeps tracking the cart count
        // until onDestroy removes it; a count of 0 hides the badge.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                badgeCount = AppUtils.getCartCount(getApplicationContext());
                badgeText.setText(String.valueOf(badgeCount));
                badgeText.setVisibility(badgeCount == 0 ? View.GONE : View.VISIBLE);
                handler.postDelayed(this, 5000);
            }
        };
        // Posted right away so the badge is correct on first display rather than after five
        // seconds.
        handler.post(refreshRunnable);

        cartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent keranjangActivity = new Intent(AllProductActivity.this, KeranjangActivityNew.class);

                startActivity(keranjangActivity);
            }
        });
        failedView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        clearButton = (ImageView) findViewById(R.id.btn_delete);
        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        refreshText = findViewById(R.id.txt_refresh);
        // Manual refresh always downloads, even when a marker row exists, and shows a dialog
        // instead of the snackbar when offline.
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    fetchProducts();
                }else{
                    AppUtils.showDialog(AllProductActivity.this,"Warning","Please check your connection");
                }
            }
        });
        productList = findViewById(R.id.lstlastPO);
        products = new ArrayList<>();
        database = new DatabaseManager(this);
        TextView title = (TextView) findViewById(R.id.txt_category);
        title.setText(categoryName.equals("-") ? "Semua Produk" : categoryName);
        // Fills the grid from stored rows before loadProducts runs, so cached products show at
        // once; a later download redraws via showProducts.
        products = database.getProducts(categoryCode);
        productAdapter = new ProductAdapter(this, products);
        categoryCountText.setText(""+ products.size() + " Produk");
        final RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        productList.setLayoutManager(mLayoutManager);
        productList.setHasFixedSize(true);
        productList.setItemAnimator(new DefaultItemAnimator());
        productList.setAdapter(productAdapter);
        searchInput = findViewById(R.id.Input_CodeProduct);
        // The watcher is added after products and productAdapter exist, since afterTextChanged
        // uses both.
        searchInput.addTextChangedListener(this);
        //recycler for partner
        final RecyclerView partnersRecycler= findViewById(R.id.my_recycler_view_partner);
        RecyclerView.LayoutManager mLayoutManagers = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        partnersRecycler.setLayoutManager(mLayoutManagers);
        // The partner strip shows the sub-categories stored for the same category code and is not
        // refreshed after a download.
        partners = database.getCategories(categoryCode);
        partnerAdapter = new SubCategoryAdapter(this, partners);
        partnersRecycler.setAdapter(partnerAdapter);
        // Runs last, once every view it or the task touches has been found.
        loadProducts();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Only the toolbar up button finishes the activity; every item is reported as handled by
        // returning true.
        if (id == android.R.id.home)
        {
            AllProductActivity.this.finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops the self-reposting badge refresh, which would otherwise keep
        // running on the handler after the activity is gone.
        handler.removeCallbacks(refreshRunnable);
        super.onDestroy();
    }



}
