/*
 * Runs the purchasing home screen. onCreate builds the dashboard views, and the screen is then
 * filled from network calls and a local database. Each remote section runs an AsyncTask that
 * fetches text with HttpFetcher. A save method empties one table and refills it, and a load method
 * reads that table back into a list already bound to a RecyclerView adapter. A marker row in
 * tBidangUsaha decides whether loadHome refreshes partners, categories and flash sale data from
 * the server or only reads the stored tables. Drawer items, view clicks, voice commands and a
 * five-second cart badge poll lead to other screens, and two logout paths wipe the same set of
 * tables.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import e_mart.enseval.e_martenseval_prod_v2.adapter.CategoryAdapter2;
import e_mart.enseval.e_martenseval_prod_v2.adapter.LastOrderAdapter;
import e_mart.enseval.e_martenseval_prod_v2.adapter.PartnerAdapter;
import e_mart.enseval.e_martenseval_prod_v2.adapter.PromoAdapter;
import e_mart.enseval.e_martenseval_prod_v2.adapter.PromoAdapter2;
import e_mart.enseval.e_martenseval_prod_v2.adapter.PromoProductAdapter;
import e_mart.enseval.e_martenseval_prod_v2.adapter.SecondaryCategoryAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;
import e_mart.enseval.e_martenseval_prod_v2.data.PermissionHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;
import e_mart.enseval.e_martenseval_prod_v2.dialog.FeedbackDialog;
import e_mart.enseval.e_martenseval_prod_v2.dialog.GreetingDialog;
import e_mart.enseval.e_martenseval_prod_v2.dialog.MaintenanceDialog;
import e_mart.enseval.e_martenseval_prod_v2.model.BrandCategory;
import e_mart.enseval.e_martenseval_prod_v2.model.Category;
import e_mart.enseval.e_martenseval_prod_v2.model.LastOrderProduct;
import e_mart.enseval.e_martenseval_prod_v2.model.NewProduct;
import e_mart.enseval.e_martenseval_prod_v2.model.Partner;
import e_mart.enseval.e_martenseval_prod_v2.model.PromoProduct;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements three listener interfaces, so the navigation drawer, the text-to-speech engine and
 * the clickable dashboard views all call back into this one object; onCreate registers it with
 * each of them.
 */
public class MainActivityPembelian extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, TextToSpeech.OnInitListener, View.OnClickListener {

    /**
     * Static, so it holds the badge view of the most recently created options menu across
     * instances; the badge runnable writes to it on every cycle.
     */
    public static TextView badgeText;
    /**
     * Cart count from the latest badge cycle; a value of zero hides the badge instead of showing
     * 0.
     */
    int badgeCount;
    /**
     * Trimmed point text from PointTask; it is assigned only when a reply succeeds without a
     * closing span tag, and the voice command for points speaks it and forwards it to the point
     * screen.
     */
    public String pointValue;
    /**
     * Trimmed coin text from CoinTask, assigned under the same rule as pointValue.
     */
    public String coinValue;
    RelativeLayout actionBarLayout;
    /**
     * Handler created while the activity is constructed, so it posts to the main thread; the badge
     * runnable reposts itself through it, and removeCallbacks on it in intiateUpdates and
     * onDestroy ends that loop.
     */
    Handler handler = new Handler();
    /**
     * The current badge refresh loop; it is replaced each time intiateUpdates runs, after the old
     * one is removed.
     */
    Runnable badgeRunnable;
    Date currentTime;
    /**
     * Built at field initialization with this activity as context; onCreate asks it for camera and
     * storage permission before the location and phone-state checks.
     */
    PermissionHelper permissionHelper = new PermissionHelper(this);
    TextView scrollNewLabel;
    TextView infoLabel;
    TextView versionLabel;
    TextView addressLabel;
    TextView allNewLabel;
    TextView allNewProductLabel;
    TextView promoLabel;
    TextView nameLabel;
    TextView allNewProductButton;
    TextView totalPointLabel;
    TextView totalCoinLabel;
    TextView greetingLabel;
    TextView allPromoLabel;
    TextView webPageLabel;
    TextView exchangePointLabel;
    TextView retryPointLabel;
    TextView retryCoinLabel;
    TextView listPromoButton;
    Button contactButton;
    ImageView voiceButton;
    LinearLayout profileLayout;
    LinearLayout helpButton;
    LinearLayout aboutLayout;
    LinearLayout moreButton;
    LinearLayout productLayout;
    LinearLayout lastOrderLayout;
    LinearLayout infoLayout;
    LinearLayout pointDetailLayout;
    LinearLayout coinDetailLayout;
    LinearLayout suggestionButton;
    View lastPromoLayout;
    ProgressBar pointProgress;
    ProgressBar coinProgress;
    View categoryFailedView;
    View categoryLoadingView;
    View partnerFailedView;
    View partnerLoadingView;
    View masterFailedView;
    View masterLoadingView;
    View lastOrderFailedView;
    View lastOrderLoadingView;
    View productFailedView;
    View productLoadingView;
    View listPromoFailedView;
    View listPromoLoadingView;

    RecyclerView lastOrderRecycler;
    RecyclerView listPromoRecycler;
    RecyclerView productPromoRecycler;
    private PartnerAdapter partnerAdapter;
    private PromoProductAdapter flashSaleAdapter;
    RecyclerView menuRecycler;
    private PromoAdapter listPromoAdapter;
    private LastOrderAdapter lastOrderAdapter;
    private PromoAdapter2 newProductAdapter;
    /**
     * Each task field holds only the latest instance; every loader call creates a new task,
     * because an AsyncTask instance can execute only once.
     */
    private FlashSalePeriodTask periodTask;
    private FlashSaleProductTask flashSaleProductTask;
    RecyclerView newProductGrid;

    private MaintenanceTask maintenanceTask;

    private PointTask pointTask;

    private CoinTask coinTask;

    private CategoryTask categoryTask;

    private PartnerTask partnerTask;

    private TickerTask tickerTask;

    /**
     * Created in onCreate with this activity as the init listener; speak uses it, and onDestroy
     * stops it and shuts it down.
     */
    private TextToSpeech tts;

    private CategoryAdapter2 categoryAdapter;

    /**
     * Shared handle that every database method reassigns: each one opens a new DatabaseManager,
     * runs its queries and closes it, so no method can rely on another method's open handle.
     */
    private DatabaseManager database;
    /**
     * The product, partner and category lists below are given to their adapters in onCreate. The
     * loaders add rows to these same instances and then notify the adapter, so a list must not be
     * swapped for a new object or the adapter would keep showing the old one.
     */
    private List<Partner> partners = new ArrayList<Partner>();
    private List<Category> categories = new ArrayList<Category>();
    private List<LastOrderProduct> lastOrderProducts = new ArrayList<LastOrderProduct>();
    private List<NewProduct> newProducts = new ArrayList<NewProduct>();
    private List<PromoProduct> promoProducts = new ArrayList<PromoProduct>();
    private List<BrandCategory> brandCategories = new ArrayList<BrandCategory>();
    WebView webView;
    /**
     * Written by startMaintenanceCheck and loadFlashSaleProducts; the other loaders build a local
     * URL of the same shape instead of touching this field.
     */
    public String requestUrl;
    /**
     * Set in onCreate before the first logEvent call: from AppUtils when READ_PHONE_STATE is
     * granted, otherwise a fixed literal that onRequestPermissionsResult replaces once request 0
     * is granted.
     */
    public String deviceId;
    /**
     * Version name and version code joined by a dot, e.g. name 2.1 and code 15 give 2.1.15. It is
     * shown in versionLabel, sent with every activity log and the flash sale request, and spoken
     * by the versi voice command.
     */
    public String appVersion;

    /**
     * Seven titles here and seven icons below, kept in the same order; both lists go to
     * SecondaryCategoryAdapter in onCreate, so a new menu tile needs an entry at the same position
     * in each list.
     */
    ArrayList menuTitles = new ArrayList<>(Arrays.asList("Order","Piutang","Status Order ","History","Promo","New Product","Stock Out"));
    ArrayList menuIcons = new ArrayList<>(Arrays.asList(R.drawable.keranjang_icon,R.drawable.coin22,R.drawable.ic_status_order_icon,R.drawable.history_icon,R.drawable.product_promo11,R.drawable.ic_new_roduct,R.drawable.warehouse));
    /**
     * Created in MaintenanceTask.onPreExecute and not cancellable; each branch of that task's
     * onPostExecute dismisses it if it is still showing.
     */
    private ProgressDialog loadingDialog;

    /**
     * Reports a screen name with device, client, version, OS, model, base URL, user and date
     * fields. The client info and the base URL pass through AppUtils.encode, and the other values
     * are sent as read.
     */
    private void logActivity(String activityName) {
        String userID = AppUtils.getUserId(getApplicationContext());
        String startDate = AppUtils.getStartDate(getApplicationContext());
        String lastUpdate = AppUtils.getLastUpdate(getApplicationContext());
        AppUtils.sendActivityLog(getApplicationContext(), AppUtils.getDeviceId(getApplicationContext()), activityName, AppUtils.encode(AppUtils.getClientInfo(getApplicationContext())), appVersion, AppUtils.getOsVersion(), AppUtils.getDeviceModel(), AppUtils.encode(AppUtils.getBaseUrl(getApplicationContext())), userID, startDate, lastUpdate);
    }

    /**
     * Records a Start or End marker for a request, tagged with deviceId and the customer number.
     * loadPoint, loadCoin and startMaintenanceCheck log Start before executing, and their tasks
     * log End in onPostExecute.
     */
    private void logEvent(String event, String description, String command) {
        AppUtils.sendEventLog(getApplicationContext(), deviceId, event, description, AppUtils.getCustomerNumber(getApplicationContext()), command);
    }

    /**
     * Chooses between reading stored data and refreshing it. When the marker row written by
     * MaintenanceTask matches the current group code, partners, categories and the flash sale
     * product rows come from local tables only. Otherwise the maintenance check, partner, category
     * and flash sale period requests all start at once, and each refills its own table. Offline,
     * only an alert appears and nothing loads or logs.
     */
    private void loadHome() {
        if (AppUtils.isOnline(getApplicationContext())) {
            ArrayList<Map<String, String>> values = new ArrayList<Map<String, String>>();
            database = new DatabaseManager(MainActivityPembelian.this);
            // The group code is concatenated into the SQL. For example, a marker stored for group
            // G1 does not match after the group becomes G2, so the network path runs again until
            // MaintenanceTask updates that row to G2.
            List<Map<String, String>> rows = database.queryToMaps("select * from tBidangUsaha Where GRUPLANG = '" + AppUtils.getGroupCode(getApplicationContext()) + "' and NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'");
            database.close();
            // The stored-data path notifies partnerAdapter, categoryAdapter and the product
            // adapters synchronously, so loadHome must run only after onCreate has created them.
            if (rows.size() > 0) {
                loadPartners();
                loadCategories();
                loadLastOrderProducts();
            } else {
                startMaintenanceCheck();
                loadPartnerList();
                loadCategoryList();
                loadFlashSalePeriod();
            }
            // Logged on both paths, but only when the device is online.
            logActivity("Mainactivity");
        } else {
            AppUtils.showAlert(MainActivityPembelian.this, "Warning", "Please check your connection");
        }
    }

    /**
     * loadCategories
     * load category from database to object
     */
    private void loadCategories() {
        database = new DatabaseManager(getApplicationContext());
        // distinct keeps one entry for each name and code pair, so repeated rows in tKategori
        // produce a single category tile.
        List<Map<String, String>> rows = database.queryToMaps("Select distinct nama_kat, kode_master as kode  From tKategori");
        database.close();
        if (rows.size() > 0) {
            for (int i = 0; i < rows.size(); i++) {
                this.categories.add(new Category(rows.get(i).get("nama_kat"), rows.get(i).get("kode")));
                // The adapter is notified once for each added row, e.g. five rows give five
                // notifications. An empty table leaves both the list and the adapter untouched.
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * loadPartners
     * Load partner from database to object
     */
    private void loadPartners() {
        database = new DatabaseManager(getApplicationContext());
        // Ordered by partner name descending, e.g. stored names B, C, A come out as C, B, A in the
        // horizontal list.
        List<Map<String, String>> rows = database.queryToMaps("Select * From tPartner Order by partner desc");
        database.close();
        if (rows.size() > 0) {
            for (int i = 0; i < rows.size(); i++) {
                // The partner column fills both of the first two constructor arguments, and url
                // and url_web fill the last two.
                this.partners.add(new Partner(rows.get(i).get("partner"), rows.get(i).get("partner"), rows.get(i).get("url"), rows.get(i).get("url_web")));
                partnerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces tFlashSale with the rows parsed from a server reply. RowParser receives three
     * column markers and the flash sale column names. The table is emptied and refilled, and the
     * method returns true only when at least one row was inserted and every parsed row was. For
     * example, 5 parsed and 5 inserted give true, and 5 parsed and 4 inserted give false. A reply
     * with no rows also gives false, after the table has already been emptied.
     */
    private boolean saveFlashSales(String savedValue) {
        boolean sukses = false;
        List<Map<String, String>> values = new ArrayList<Map<String, String>>();
        String[] columnIdentifiers = new String[]{"~&`", "~@`", "~*`"};
        // A StringIndexOutOfBoundsException from parsing is thrown before delete runs, so a
        // malformed reply keeps the previous rows and returns false.
        try {
            database = new DatabaseManager(getApplicationContext());
            values = RowParser.parseRows(savedValue, columnIdentifiers, DatabaseHelper.FLASH_SALE_COLUMNS);
            database.delete("tFlashSale", null, null);
            int result = database.insertAll("tFlashSale", values, DatabaseHelper.FLASH_SALE_COLUMNS);
            if (result > 0) {
                if (result == values.size()) {
                    sukses = true;
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Closed after the try, so the handle is released whether or not the exception was caught.
        database.close();
        return sukses;
    }

    /**
     * Same replace-and-verify steps as saveFlashSales, for tKategori with four column markers;
     * CategoryTask reloads the category list only when this returns true.
     */
    private boolean saveCategories(String savedValue) {
        boolean sukses = false;
        List<Map<String, String>> values = new ArrayList<Map<String, String>>();
        String[] columnIdentifiers = new String[]{"~/`", "~!`", "~#`", "~*`"};
        try {
            database = new DatabaseManager(getApplicationContext());
            values = RowParser.parseRows(savedValue, columnIdentifiers, DatabaseHelper.KATEGORI_COLUMNS);
            database.delete("tKategori", null, null);
            int result = database.insertAll("tKategori", values, DatabaseHelper.KATEGORI_COLUMNS);
            if (result > 0) {
                if (result == values.size()) {
                    sukses = true;
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        database.close();
        return sukses;
    }

    /**
     * Same replace-and-verify steps as saveFlashSales, for tPartner with four column markers;
     * PartnerTask reloads the partner list only when this returns true.
     */
    private boolean savePartners(String savedValue) {
        boolean sukses = false;
        List<Map<String, String>> values = new ArrayList<Map<String, String>>();
        String[] columnIdentifiers = new String[]{"~&`", "~!`", "~V`", "~*`"};
        try {
            database = new DatabaseManager(getApplicationContext());
            values = RowParser.parseRows(savedValue, columnIdentifiers, DatabaseHelper.PARTNER_COLUMNS);
            database.delete("tPartner", null, null);
            int result = database.insertAll("tPartner", values, DatabaseHelper.PARTNER_COLUMNS);
            if (result > 0) {
                if (result == values.size()) {
                    sukses = true;
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        database.close();
        return sukses;
    }

    /**
     * QUEUE_FLUSH drops any utterance still playing or queued, so each prompt cuts off the
     * previous one, e.g. the voice greeting is replaced by the reply spoken for the recognized
     * command.
     */
    private void speak(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);

    }

    /**
     * Run by the more button: it scrolls the page, then hides that same button, so the button
     * works once for each activity instance.
     */
    public void scrollToBottom() {
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scroll);
        scrollView.scrollTo(0, scrollView.getBottom());
        moreButton.setVisibility(View.GONE);
    }

    /**
     * Opens the screen for the chosen drawer item, shows the feedback dialog, or asks to log out.
     * For every item the drawer is then closed and true is returned, which marks the item as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        Intent intent;

        if (id == R.id.nav_tentang) {
            intent = new Intent(MainActivityPembelian.this, AboutActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_bantuan) {
            intent = new Intent(MainActivityPembelian.this, HelpActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_kebijakan) {
            intent = new Intent(MainActivityPembelian.this, KebijakanActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_profil) {
            intent = new Intent(MainActivityPembelian.this, ProfileActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_faq) {
            intent = new Intent(MainActivityPembelian.this, FAQActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_saran) {
            Dialog dialog = new FeedbackDialog(MainActivityPembelian.this);
            // A transparent window background leaves only the dialog's own layout visible; the
            // same setup is used for the feedback and greeting dialogs elsewhere here.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } else if (id == R.id.nav_logout) {
            // Logout needs confirmation: setCancelable(false) blocks back and outside taps, so one
            // of the two buttons has to be pressed.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivityPembelian.this);
            alertDialogBuilder.setMessage(R.string.lbl_logout_app);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {


                    // Empties every listed table, including tBidangUsaha, which removes the marker
                    // that loadHome checks, so the next session takes the full refresh path. The
                    // same list appears in the inactive-user branch of MaintenanceTask, so a new
                    // table has to be added in both places.
                    database = new DatabaseManager(getApplicationContext());
                    database.delete("tLogin", null, null);
                    database.delete("tWebservice", null, null);
                    database.delete("tProfil", null, null);
                    database.delete("tServer", null, null);
                    database.delete("tShipto", null, null);
                    database.delete("tLastPO", null, null);
                    database.delete("tLastPO3M", null, null);
                    database.delete("tShipAllProduct", null, null);
                    database.delete("tShipAllProductFlashSale", null, null);
                    database.delete("tBilltoShipto", null, null);
                    database.delete("tBidangUsaha", null, null);
                    database.delete("tPiutang30day", null, null);
                    database.delete("tPiutang1from30day", null, null);
                    database.delete("tPiutang7day", null, null);
                    database.delete("tPiutangBeforDueday", null, null);
                    database.delete("tPiutangToday", null, null);
                    database.delete("tOrderCart", null, null);
                    database.delete("tPONumber", null, null);
                    database.delete("tOrderStatus", null, null);
                    database.delete("tProfilCustomer", null, null);
                    database.delete("tDiscount", null, null);
                    database.delete("tOutbox", null, null);
                    database.delete("tTotalPiutang", null, null);
                    database.delete("tHistori", null, null);
                    database.delete("tLocation", null, null);
                    database.delete("tNameProduct", null, null);
                    database.delete("tHistoriDetail", null, null);
                    database.delete("tEmosPhoto", null, null);
                    database.delete("cTblwhatsapp", null, null);
                    database.delete("tLineSO", null, null);
                    database.delete("tHeaderSO", null, null);
                    database.delete("tOrderStatusDetail", null, null);
                    database.delete("tRegVerifikasi", null, null);
                    database.delete("tParameterKodeSalur", null, null);
                    database.delete("tDaftarTagihan", null, null);
                    database.delete("tDaftarRMA", null, null);
                    database.delete("tPartner", null, null);
                    database.delete("tKategori", null, null);
                    database.delete("tListPromo", null, null);
                    database.delete("cTblMasterKategori", null, null);
                    database.delete("tNewProduct", null, null);
                    database.delete("tFlashSale", null, null);
                    database.close();
                    logActivity("LogoutActivity");
                    Intent intent = new Intent(MainActivityPembelian.this, LoginActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so back on the login
                    // screen does not return to the old session's dashboard.
                    finish();

                }
            });

            alertDialogBuilder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            //show alert dialog
            alertDialogBuilder.show();
        }

        // Runs for every item, including logout, where the drawer closes while the confirmation
        // dialog is still open.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Fills the promo product row with up to ten random PP products whose price is not null, empty
     * or '0'; LIMIT 0,10 means offset 0 and count 10. With no match the whole section is hidden.
     * It always ends by calling loadNewProducts, which continues the chain started by
     * loadLastOrderProducts.
     */
    public void loadRandomFlashSale() {
        database = new DatabaseManager(getApplicationContext());
        List<Map<String, String>> rows = database.queryToMaps("Select * From tShipAllProductFlashSale where sub_kategori LIKE '%PP%'  and pricelist is not null   and pricelist <> ''   and pricelist <> '0'    Order By RANDOM () LIMIT 0,10 ");

        database.close();
        if (rows.size() > 0) {
            productLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < rows.size(); i++) {
                this.promoProducts.add(new PromoProduct(rows.get(i).get("kode"), rows.get(i).get("name"), rows.get(i).get("uom_desc"), rows.get(i).get("pricelist")));
            }
            // One notification after the loop, unlike loadCategories and loadPartners, which
            // notify after every row.
            flashSaleAdapter.notifyDataSetChanged();
        } else {
            productLayout.setVisibility(View.GONE);
        }
        loadNewProducts();
    }

    /**
     * Builds the maintenance request for the current customer, logs its Start event and runs
     * MaintenanceTask. That task shows a blocking progress dialog until the reply arrives.
     */
    public void startMaintenanceCheck() {
        AppUtils.getBaseUrl(getApplicationContext());

        // For base URL B and customer 123, this gives B followed by
        // PRODGetMaintenancePromo.aspx?custnumber=123, with the customer number added as read and
        // not encoded.
        requestUrl = AppUtils.getBaseUrl(getApplicationContext()) + "PRODGetMaintenancePromo.aspx?custnumber=" + AppUtils.getCustomerNumber(getApplicationContext());
        logEvent("executMaintenance", "PRODGetMaintenancePromo.aspx", "Start");
        maintenanceTask = new MaintenanceTask();
        maintenanceTask.execute(requestUrl);
    }

    /**
     * Requests the coin total for the customer from EMOSGetTotalCoin.aspx and runs CoinTask. The
     * event labels are the same as loadPoint's, and CoinTask logs its End under those labels too.
     */
    public void loadCoin() {
        String baseUrl = AppUtils.getBaseUrl(getApplicationContext());
        String getPointUrl = "EMOSGetTotalCoin.aspx?custNumber=";
        String requestUrl = baseUrl + getPointUrl + AppUtils.getCustomerNumber(getApplicationContext());
        logEvent("executeGetPoint", "PRODGetTotalPointNew.aspx", "Start");
        coinTask = new CoinTask();
        coinTask.execute(requestUrl);
    }

    /**
     * Called by FlashSalePeriodTask once the period rows are saved. Its reply refills
     * tShipAllProductFlashSale, which the three product rows on the dashboard read.
     */
    public void loadFlashSaleProducts() {
        String baseUrl = AppUtils.getBaseUrl(getApplicationContext());
        String getNewProduct = "EMOSMasterProductV2HNAFlashSale.aspx?vShipID=";
        String letterS = "&CustNO=";
        // Example: ship-to S, version 2.1.15 and customer 123 give vShipID=S&versi=...&CustNO=...,
        // where the version and customer number pass through AppUtils.encode and the ship-to id is
        // added as read.
        requestUrl = baseUrl + getNewProduct + AppUtils.getShipToId(getApplicationContext()) + "&versi=" +AppUtils.encode(appVersion) + letterS + AppUtils.encode(AppUtils.getCustomerNumber(getApplicationContext())) ;
        flashSaleProductTask = new FlashSaleProductTask();
        flashSaleProductTask.execute(requestUrl);
    }

    /**
     * Fetches the scrolling announcement text for the customer; TickerTask shows or hides
     * infoLayout depending on the reply.
     */
    public void loadTicker() {
        String baseUrl = AppUtils.getBaseUrl(getApplicationContext());
        String getUpdate = "EMOSIklanBerjalan.aspx?custNumber=";
        String requestUrl = baseUrl + getUpdate + AppUtils.getCustomerNumber(getApplicationContext());
        tickerTask = new TickerTask();
        tickerTask.execute(requestUrl);
    }

    /**
     * First step of the flash sale chain: period, then products, then the product rows read from
     * tShipAllProductFlashSale. It is reached only from the refresh path of loadHome, so the
     * stored path never re-fetches flash sale data.
     */
    public void loadFlashSalePeriod() {
        String baseUrl = AppUtils.getBaseUrl(getApplicationContext());
        String getPointUrl = "EMOSPeriodeFlashSale.aspx?custNumber=";
        String requestUrl = baseUrl + getPointUrl + AppUtils.getCustomerNumber(getApplicationContext());
        periodTask = new FlashSalePeriodTask();
        periodTask.execute(requestUrl);
    }

    /**
     * Also run by the retry label for points through onClick; each call creates a new PointTask
     * and logs a new Start event.
     */
    public void loadPoint() {
        String baseUrl = AppUtils.getBaseUrl(getApplicationContext());
        String getPointUrl = "PRODGetTotalPointNew.aspx?custNumber=";
        String requestUrl = baseUrl + getPointUrl + AppUtils.getCustomerNumber(getApplicationContext());
        logEvent("executeGetPoint", "PRODGetTotalPointNew.aspx", "Start");
        pointTask = new PointTask();
        pointTask.execute(requestUrl);
    }

    /**
     * The URL has no query parameters, so every customer gets the same partner list.
     */
    public void loadPartnerList() {
        String baseUrl = AppUtils.getBaseUrl(getApplicationContext());
        String getPartnerUrl = "EMOSListPartnerV2.aspx";
        String requestUrl = baseUrl + getPartnerUrl;
        partnerTask = new PartnerTask();
        partnerTask.execute(requestUrl);
    }

    /**
     * The URL has no query parameters, so every customer gets the same category list.
     */
    public void loadCategoryList() {
        String baseUrl = AppUtils.getBaseUrl(getApplicationContext());
        String getCategoryUrl = "EMOSKategoriProdV2.aspx";
        String requestUrl = baseUrl + getCategoryUrl;
        categoryTask = new CategoryTask();
        categoryTask.execute(requestUrl);
    }

    /**
     * loadLastOrderProducts
     * load last order product from database to object
     */
    public void loadLastOrderProducts() {
        database = new DatabaseManager(getApplicationContext());
        // Up to ten XP products whose price is not null, empty or '0', ordered by name ascending,
        // so repeated calls return the same rows in the same order.
        List<Map<String, String>> rows = database.queryToMaps("Select * From tShipAllProductFlashSale where sub_kategori LIKE '%XP%'  and pricelist is not null   and pricelist <> ''   and pricelist <> '0'    Order By name ASC LIMIT 0,10 ");
        database.close();
        if (rows.size() > 0) {
            // The scroll hint is shown only when there is more than one product row; the scroll
            // listener in onCreate changes it again once the list is scrolled.
            if(rows.size() > 1){
                scrollNewLabel.setVisibility(View.VISIBLE);
            } else {
                scrollNewLabel.setVisibility(View.GONE);
            }
            lastOrderLayout.setVisibility(View.VISIBLE);
            // A fixed first entry with code A and price 0 is added ahead of the rows, so n rows
            // give n+1 list items, e.g. 3 rows give 4 items.
            lastOrderProducts.add(new LastOrderProduct("A", "A", "A", "0","-"));
            for (int i = 0; i < rows.size(); i++) {
                this.lastOrderProducts.add(new LastOrderProduct(rows.get(i).get("kode"), rows.get(i).get("name"), rows.get(i).get("uom_desc"), rows.get(i).get("pricelist"), rows.get(i).get("sub_kategori")));
            }
            lastOrderAdapter.notifyDataSetChanged();
        } else {
            lastOrderLayout.setVisibility(View.GONE);
        }
        // Called whether or not XP rows were found, so the PP and NP sections still load when this
        // section is hidden.
        loadRandomFlashSale();
        database.close();
    }

    /**
     * loadNewProducts
     * load new products from database to object
     */
    public void loadNewProducts() {
        // Picks up to four random NP products and keeps only each one's code and image column.
        // Four items fill the two-column grid set up in onCreate as two rows.
        database = new DatabaseManager(getApplicationContext());
        List<Map<String, String>> rows = database.queryToMaps("Select * From tShipAllProductFlashSale where sub_kategori LIKE '%NP%'   Order By RANDOM() LIMIT 0,4 ");
        database.close();
        if (rows.size() > 0) {
            for (int i = 0; i < rows.size(); i++) {
                this.newProducts.add(new NewProduct(rows.get(i).get("kode"), rows.get(i).get("imgprod")));
            }
            // Items are only added here, and the section is never made visible by this method; it
            // keeps whatever visibility it had.
            newProductAdapter.notifyDataSetChanged();
        } else {
            // With no NP rows, the whole lastPromoLayout section is hidden, not just the grid.
            lastPromoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the recognizer result for request 100, which startVoiceRecognition uses. Only the
     * first candidate is checked, and the keyword tests run in order with case-sensitive contains,
     * so the first match wins: cek status order contains order, so it opens the product list and
     * not order status. The points and version branches return early after speaking, and an
     * unmatched phrase only shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && null != data) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            Intent perintah;
            if (result.get(0).contains("order") || result.get(0).contains("belanja")) {
                speak(" Silahkan pilih produk yang akan anda beli ");
                // Passes a dash for kode and namekat and an empty kd_product; onClick's
                // list_all_new branch passes XP and a category title to the same screen instead.
                perintah = new Intent(MainActivityPembelian.this, AllProductActivity.class);
                perintah.putExtra("kode", "-");
                perintah.putExtra("namekat", "-");
                perintah.putExtra("kd_product", "");
            } else if (result.get(0).contains("status") || result.get(0).contains("cek")) {
                speak(" EMOS akan mengarahkan ke menu status order anda ");
                perintah = new Intent(MainActivityPembelian.this, StatusOrderVolley.class);
            } else if (result.get(0).contains("tagihan") || result.get(0).contains("hutang")) {
                speak(" EMOS akan mengarahkan ke menu daftar tagihan");
                perintah = new Intent(MainActivityPembelian.this, PiutangActivity.class);
            } else if (result.get(0).contains("profil")) {
                perintah = new Intent(MainActivityPembelian.this, ProfileActivity.class);
            } else if (result.get(0).contains("poin")) {
                // Unlike the other branches, this one starts the point screen itself and finishes
                // this activity, so back from the point screen does not return here.
                speak(" Point anda adalah :  " + pointValue);
                Intent intent = new Intent(MainActivityPembelian.this, MainPointActivity.class);

                intent.putExtra("point", pointValue);
                startActivity(intent);
                finish();
                return;
            } else if (result.get(0).contains("versi")) {
                speak(" Versi aplikasi ada adalah :  " + appVersion);
                return;
            } else if (result.get(0).contains("bantuan")) {
                speak(" Saya akan menyambungkan anda dengan call center kami ");
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // has to place the call.
                String uri = "tel:" + AppUtils.callCenterNumber;
                perintah = new Intent(Intent.ACTION_DIAL).setData(Uri.parse(uri));
            } else {
                Toast.makeText(MainActivityPembelian.this, "Hasil suara ditampilkan", Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(perintah);
        }
    }

    /**
     * Back first closes an open drawer. Otherwise it asks before finishing, and that dialog cannot
     * be dismissed with back or an outside tap, so Yes or No must be chosen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivityPembelian.this);
            alertDialogBuilder.setMessage("Apakah Anda Yakin Keluar Aplikasi");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });

            alertDialogBuilder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            //show alert dialog
            alertDialogBuilder.show();
        }
    }

    /**
     * Click Listener
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Maps each registered view id to a destination. More, feedback, voice and the two retry
        // labels act in place and return early. The point detail, coin detail and exchange entries
        // start their screen and also finish this activity. Any unlisted id returns without
        // starting anything, and the remaining ids share the single startActivity at the end.
        int id = v.getId();
        Intent intent;
        if (id == R.id.btn_more) {
            scrollToBottom();
            return;
        } else if (id == R.id.btn_hubungi_kami) {
            intent = new Intent(MainActivityPembelian.this, HelpActivity.class);
        } else if (id == R.id.btn_bantuan) {
            intent = new Intent(MainActivityPembelian.this, HelpActivity.class);
        } else if (id == R.id.lay_point_detail) {
            intent = new Intent(MainActivityPembelian.this, MainPointActivity.class);
            startActivity(intent);
            finish();
            return;
        } else if (id == R.id.lay_coin_detail) {
            intent = new Intent(MainActivityPembelian.this, MainCoinActivity.class);
            startActivity(intent);
            finish();
            return;
        } else if (id == R.id.btn_saran) {
            Dialog dialog = new FeedbackDialog(MainActivityPembelian.this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            return;
        } else if (id == R.id.btn_tentang) {
            intent = new Intent(MainActivityPembelian.this, ChatActivity.class);
        } else if (id == R.id.btn_voice) {
            startVoiceRecognition();
            return;
        } else if (id == R.id.item_ulang_point) {
            loadPoint();
            return;
        } else if (id == R.id.item_ulang_coin) {
            loadCoin();
            return;
        } else if (id == R.id.txt_tukar_point) {
            intent = new Intent(MainActivityPembelian.this, MainPointActivity.class);
            startActivity(intent);
            finish();
            return;
        } else if (id == R.id.Promo) {
            // The promo page URL is the base URL plus payment/promoemos.aspx, with customer number
            // and ship-to id added as read; PromoActivity receives it as the vurl extra.
            String baseUrl = AppUtils.getBaseUrl(getApplicationContext()) + "payment/promoemos.aspx?custnumber=";
            intent = new Intent(getApplicationContext(), PromoActivity.class);
            intent.putExtra("vurl", baseUrl + AppUtils.getCustomerNumber(getApplicationContext()) + "&shipto=" + AppUtils.getShipToId(getApplicationContext()));
        } else if (id == R.id.list_all_new) {
            intent = new Intent(MainActivityPembelian.this, AllProductActivity.class);
            intent.putExtra("kode", "XP");
            intent.putExtra("namekat", "X-tra Point");
            intent.putExtra("kd_product", "");
        } else if (id == R.id.txt_all_product_promo) {
            intent = new Intent(MainActivityPembelian.this, AllProductPromoActivity.class);
            intent.putExtra("kode", "PP");
            intent.putExtra("namekat", "Product Promo");
            intent.putExtra("kd_product", "");
        } else if (id == R.id.txt_all_new_product) {
            intent = new Intent(MainActivityPembelian.this, AllProductActivity.class);
            intent.putExtra("kode", "NP");
            intent.putExtra("namekat", "New Product");
            intent.putExtra("kd_product", "");
        } else if (id == R.id.list_all_new_product) {
            intent = new Intent(MainActivityPembelian.this, AllProductActivity.class);
            intent.putExtra("kode", "NP");
            intent.putExtra("namekat", "New Product");
            intent.putExtra("kd_product", "");
        } else if (id == R.id.layout_profil) {
            intent = new Intent(MainActivityPembelian.this, ProfileActivity.class);
        } else {
            return;
        }
        startActivity(intent);
    }


    /**
     * The order of steps matters. MultiDex is installed before super, the views are bound,
     * deviceId and appVersion are set before any logging call, and every adapter is attached
     * before loadHome can notify one. Only then do the four loaders start, and the drawer toggle
     * and navigation listener are wired last.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_pembelian);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Engine startup is asynchronous; onInit receives the result and sets the Indonesian
        // locale.
        tts = new TextToSpeech(this, this);
        webView = (WebView) findViewById(R.id.webview1);
        // JavaScript and DOM storage are turned on, and history, form data and cache are cleared,
        // before the slider page for this customer and ship-to id loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // SlideWebViewClient keeps links tapped in the slider inside this WebView.
        webView.setWebViewClient(new SlideWebViewClient());
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.loadUrl(AppUtils.getBaseUrl(getApplicationContext()) + "Payment/slideremos.aspx?custnumber=" + AppUtils.getCustomerNumber(getApplicationContext()) + "&shipto=" + AppUtils.getShipToId(getApplicationContext()));

        if (!permissionHelper.hasCameraPermission()) {
            permissionHelper.requestCameraPermission();
        }

        if (!permissionHelper.hasStoragePermission()) {
            permissionHelper.requestStoragePermission();
        }

        // Location updates start only when both fine and coarse location are already granted.
        // Otherwise only fine location is requested, with request code 1, and
        // onRequestPermissionsResult below acts only on code 0.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            AppUtils.startLocationUpdates(getApplicationContext());
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        // requestPermissions is the framework method added in API 23, which the TargetApi
        // annotation on this method covers. While the grant is pending, deviceId holds a fixed
        // literal.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            deviceId = "1234567890";
        } else {
            deviceId = AppUtils.getDeviceId(getApplicationContext());
        }
        appVersion = AppUtils.getVersionName(getApplicationContext()) + "." + AppUtils.getVersionCode(getApplicationContext());
        Date c = new Date();
        // Formats today with the default locale and lowercases it, e.g. 5 March in an English
        // locale gives 05 mar.
        SimpleDateFormat df = new SimpleDateFormat("dd MMM");
        String formattedDate = df.format(c).toLowerCase();
        // The first six characters of the stored birth date must equal that text for the greeting
        // dialog to appear. The stored date therefore has to begin in the same dd MMM form and
        // hold at least six characters, or substring throws StringIndexOutOfBoundsException.
        String inputanUltah = AppUtils.getBirthDate(getApplicationContext()).substring(0, 6);
        if (inputanUltah.equals(formattedDate)) {
            Dialog dialog = new GreetingDialog(MainActivityPembelian.this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }

        webPageLabel = (TextView) findViewById(R.id.item_halaman_web);
        allNewLabel = (TextView) findViewById(R.id.list_all_new);
        allNewProductButton = (TextView) findViewById(R.id.list_all_new_product);
        scrollNewLabel = (TextView) findViewById(R.id.list_all_new_geser);
        listPromoButton = (TextView) findViewById(R.id.btn_list_promo);
        profileLayout = (LinearLayout) findViewById(R.id.layout_profil);
        exchangePointLabel = (TextView) findViewById(R.id.txt_tukar_point);
        // Starts visible; the last-order scroll listener switches it between visible and invisible
        // as the row is scrolled.
        listPromoButton.setVisibility(View.VISIBLE);
        lastPromoLayout = (View) findViewById(R.id.lyt_list_lastpromo);
        moreButton = (LinearLayout) findViewById(R.id.btn_more);
        promoLabel = (TextView) findViewById(R.id.Promo);
        nameLabel = (TextView) findViewById(R.id.txt_name);
        contactButton = (Button) findViewById(R.id.btn_hubungi_kami);
        versionLabel = (TextView) findViewById(R.id.item_versi);
        greetingLabel = (TextView) findViewById(R.id.txtsapa);
        infoLabel = (TextView) findViewById(R.id.txt_info);
        allNewProductLabel = (TextView) findViewById(R.id.txt_all_new_product);
        infoLayout = (LinearLayout) findViewById(R.id.lyt_info);
        // The announcement strip starts hidden, and TickerTask shows it only for non-empty reply
        // text.
        infoLayout.setVisibility(View.GONE);
        infoLabel.setSelected(true);
        voiceButton = (ImageView) findViewById(R.id.btn_voice);
        pointDetailLayout = (LinearLayout) findViewById(R.id.lay_point_detail);
        coinDetailLayout = (LinearLayout) findViewById(R.id.lay_coin_detail);
        aboutLayout = (LinearLayout) findViewById(R.id.btn_tentang);
        helpButton = (LinearLayout) findViewById(R.id.btn_bantuan);
        suggestionButton = (LinearLayout) findViewById(R.id.btn_saran);
        final RelativeLayout pointButton = (RelativeLayout) findViewById(R.id.btn_point);
        totalPointLabel = (TextView) findViewById(R.id.txt_total_point);
        totalCoinLabel = (TextView) findViewById(R.id.txt_total_coin);
        allPromoLabel = (TextView) findViewById(R.id.txt_all_product_promo);
        addressLabel = (TextView) findViewById(R.id.txt_alamat);
        pointProgress = (ProgressBar) findViewById(R.id.progress_point);
        coinProgress = (ProgressBar) findViewById(R.id.progress_coin);
        retryPointLabel = (TextView) findViewById(R.id.item_ulang_point);
        retryCoinLabel = (TextView) findViewById(R.id.item_ulang_coin);
        categoryFailedView = findViewById(R.id.lyt_gagal);
        categoryLoadingView = findViewById(R.id.lyt_progress_bar);
        partnerFailedView = findViewById(R.id.lyt_gagal_partner);
        partnerLoadingView = findViewById(R.id.lyt_progress_bar_partner);

        // Point and coin details, and every loading and failure view, start hidden; the tasks
        // switch them as replies arrive.
        pointDetailLayout.setVisibility(View.GONE);
        coinDetailLayout.setVisibility(View.GONE);
        categoryFailedView.setVisibility(View.GONE);
        categoryLoadingView.setVisibility(View.GONE);
        partnerFailedView.setVisibility(View.GONE);
        partnerLoadingView.setVisibility(View.GONE);


        masterFailedView = (View) findViewById(R.id.lyt_gagal_master);
        masterFailedView.setVisibility(View.GONE);
        masterLoadingView = (View) findViewById(R.id.lyt_progress_bar_master);
        masterLoadingView.setVisibility(View.GONE);

        lastOrderFailedView = (View) findViewById(R.id.lyt_gagal_lastorder);
        lastOrderFailedView.setVisibility(View.GONE);
        lastOrderLoadingView = (View) findViewById(R.id.lyt_progress_bar_lastorder);
        lastOrderLoadingView.setVisibility(View.GONE);

        productFailedView = (View) findViewById(R.id.lyt_gagal_product);
        productFailedView.setVisibility(View.GONE);
        productLoadingView = (View) findViewById(R.id.lyt_progress_bar_product);
        productLoadingView.setVisibility(View.GONE);

        listPromoFailedView = (View) findViewById(R.id.lyt_gagal_listpromo);
        listPromoFailedView.setVisibility(View.GONE);
        listPromoLoadingView = (View) findViewById(R.id.lyt_progress_bar_listpromo);
        listPromoLoadingView.setVisibility(View.GONE);


        // The new-product adapter wraps newProducts, which loadNewProducts later appends to.
        newProductAdapter = new PromoAdapter2(MainActivityPembelian.this, newProducts);

        newProductGrid = (RecyclerView) findViewById(R.id.gridView1);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        newProductGrid.setLayoutManager(mLayoutManager);
        newProductGrid.setAdapter(newProductAdapter);

        menuRecycler = (RecyclerView) findViewById(R.id.my_recycler_view_menu);
        // Four columns for the seven menu tiles give one full row of four and a second row of
        // three.
        GridLayoutManager mLayoutManager1 = new GridLayoutManager(getApplicationContext(), 4);
        menuRecycler.setLayoutManager(mLayoutManager1);
        SecondaryCategoryAdapter menuAdapter = new SecondaryCategoryAdapter(this, menuTitles, menuIcons);
        menuRecycler.setAdapter(menuAdapter);


        lastOrderAdapter = new LastOrderAdapter(MainActivityPembelian.this, lastOrderProducts);
        lastOrderRecycler = (RecyclerView) findViewById(R.id.my_recycler_view_lastorder);
        lastOrderLayout = (LinearLayout) findViewById(R.id.layout_my_recycler_view_lastorder);
        // The last-order, promo-product, list-promo and partner rows all use horizontal linear
        // layouts, so each scrolls sideways within its section.
        LinearLayoutManager lastOrderLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        lastOrderRecycler.setLayoutManager(lastOrderLayoutManager);
        lastOrderRecycler.setAdapter(lastOrderAdapter);


        flashSaleAdapter = new PromoProductAdapter(MainActivityPembelian.this, promoProducts);
        productPromoRecycler = (RecyclerView) findViewById(R.id.recycler_product_promo);
        productLayout = (LinearLayout) findViewById(R.id.layout_recycler_product);
        LinearLayoutManager flashSaleLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        productPromoRecycler.setLayoutManager(flashSaleLayoutManager);
        productPromoRecycler.setAdapter(flashSaleAdapter);

        // Scrolling right (dx > 0) shows the see-all labels and hides the scroll hint; any other
        // dx, including 0 and leftward scrolls, reverses that. After a scroll, this overrides the
        // hint visibility that loadLastOrderProducts set.
        lastOrderRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx > 0) {
                    listPromoButton.setVisibility(View.VISIBLE);
                    allNewLabel.setVisibility(View.VISIBLE);
                    scrollNewLabel.setVisibility(View.GONE);
                } else {
                    listPromoButton.setVisibility(View.INVISIBLE);
                    allNewLabel.setVisibility(View.INVISIBLE);
                    scrollNewLabel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });


        listPromoAdapter = new PromoAdapter(MainActivityPembelian.this, brandCategories);
        listPromoRecycler = (RecyclerView) findViewById(R.id.my_recycler_view_listpromo);
        LinearLayoutManager promoLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        listPromoRecycler.setLayoutManager(promoLayoutManager);
        listPromoRecycler.setAdapter(listPromoAdapter);

        RecyclerView partnerView = (RecyclerView) findViewById(R.id.my_recycler_view_partner);
        LinearLayoutManager partnerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        partnerView.setLayoutManager(partnerLayoutManager);
        partnerAdapter = new PartnerAdapter(MainActivityPembelian.this, partners);
        partnerView.setAdapter(partnerAdapter);


        categoryAdapter = new CategoryAdapter2(MainActivityPembelian.this, categories);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // Two rows laid out horizontally, so categories fill column by column: items 0 and 1 share
        // the first column, items 2 and 3 the second.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2, RecyclerView.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(categoryAdapter);

        currentTime = new Date();
        // Local hour bands: 6–10, 11–15 and 16–18, with anything else (0–5 and 19–23) falling to
        // the night greeting; e.g. hour 17 takes the third branch and hour 5 the last.
        int txt = currentTime.getHours();
        if (txt >= 6 && txt <= 10) {
            greetingLabel.setText("Selamat Pagi");
        } else if (txt >= 11 && txt <= 15) {
            greetingLabel.setText("Selamat Siang");
        } else if (txt >= 16 && txt <= 18) {
            greetingLabel.setText("Selamat Sore");
        } else {
            greetingLabel.setText("Selamat Malam");
        }


        versionLabel.setText(appVersion);
        addressLabel.setText(AppUtils.getAddress(getApplicationContext()));
        // Shows # and the customer number on one line and the customer name on the next, e.g. #123
        // then the name.
        nameLabel.setText(new StringBuilder().append("#").append(AppUtils.getCustomerNumber(getApplicationContext())).append("\n").append(AppUtils.getCustomerName(getApplicationContext())).toString());

        // The point, coin and ticker requests start without a connectivity check, while loadHome
        // checks connectivity first and shows an alert when offline.
        loadPoint();
        loadCoin();
        loadTicker();
        loadHome();



        // btn_list_promo and item_halaman_web get no click listener here, so onClick never
        // receives those ids even though it is the listener for every other dashboard control.
        pointDetailLayout.setOnClickListener(this);
        coinDetailLayout.setOnClickListener(this);
        suggestionButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        allPromoLabel.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        promoLabel.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        retryCoinLabel.setOnClickListener(this);
        retryPointLabel.setOnClickListener(this);
        allNewProductLabel.setOnClickListener(this);
        allNewLabel.setOnClickListener(this);
        allNewProductButton.setOnClickListener(this);
        exchangePointLabel.setOnClickListener(this);
        profileLayout.setOnClickListener(this);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Replaces the cart menu item with a custom badge layout, binds the static badgeText to it,
     * starts the badge poll, and sends taps on the badge button to the cart screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.actionbar_item);
        MenuItemCompat.setActionView(item, R.layout.notification_update_count_layout);
        actionBarLayout = (RelativeLayout) MenuItemCompat.getActionView(item);
        Button icon = (Button) actionBarLayout.findViewById(R.id.button1);
        // badgeText must be bound before intiateUpdates, because the runnable's first run is
        // posted at once and writes to this view.
        badgeText = (TextView) actionBarLayout.findViewById(R.id.badge_notification_1);
        AppUtils.getCartCount(getApplicationContext());

        intiateUpdates();

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivityPembelian.this, KeranjangActivity.class);
                startActivity(intent);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    // Refreshes the cart badge every 5 seconds
    private void intiateUpdates() {
        // Removing the previous runnable first leaves only one poll loop when the menu is created
        // again. The runnable reads the cart count, hides the badge at zero and reposts itself
        // after 5000 ms; e.g. a count of 3 shows 3, and a later 0 hides the badge. The loop ends
        // only through removeCallbacks, here or in onDestroy.
        handler.removeCallbacks(badgeRunnable);
        badgeRunnable = new Runnable() {
            @Override
            public void run() {
                badgeCount = AppUtils.getCartCount(getApplicationContext());
                badgeText.setText(String.valueOf(badgeCount));
                if (badgeCount == 0) {
                    badgeText.setVisibility(View.GONE);
                } else {
                    badgeText.setVisibility(View.VISIBLE);
                }
                handler.postDelayed(badgeRunnable, 5000);
            }
        };
        // post runs the first update right away rather than after five seconds.
        handler.post(badgeRunnable);
    }

    @Override
    public void onDestroy() {
        // Stops the badge loop so it stops posting once the activity is destroyed, then stops and
        // shuts down the speech engine if it was created.
        handler.removeCallbacks(badgeRunnable);
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();

    }

    @Override
    public void onInit(int status) {
        // Called once the engine started in onCreate is ready. On success it selects Indonesian
        // for Indonesia; a missing or unsupported language, and a failed startup, are only logged.
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(new Locale("id", "ID"));
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
                Log.e("TTS", "This Language is not supported");
        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request 0, the phone-state request from onCreate, is handled. A grant replaces
        // deviceId with the value from AppUtils, and a denial keeps the fixed literal.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                deviceId = AppUtils.getDeviceId(getApplicationContext());
            }
        }
    }


    /**
     * Greets the user by name through speech, then opens the system recognizer for free-form
     * Indonesian with request code 100, which onActivityResult matches. On a device with no
     * recognizer activity, the user gets a toast instead of a crash.
     */
    public void startVoiceRecognition() {
        speak(" Hello " + AppUtils.getUserName(getApplicationContext()) + ", Sebutkan Perintah Anda");
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "id-ID");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, " Asisten Anda");
        try {
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(MainActivityPembelian.this, "Perangkat Tidak Mendukung", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Loading the URL itself and returning true keeps every navigation inside the slider WebView
     * instead of handing it to another app.
     */
    private class SlideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    /**
     * Checks the maintenance endpoint while a non-cancellable progress dialog blocks the screen.
     * The reply is tested with contains in a fixed order: empty or Error, then Maintenance or
     * Informasi, then Promo, then User Non Aktif, then anything else. Every branch except the
     * inactive-user one writes the marker row in tBidangUsaha, directly or after a button press,
     * which sends later loadHome calls to the stored-data path.
     */
    private class MaintenanceTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // setCancelable(false) means back cannot dismiss the dialog; only onPostExecute closes
            // it.
            loadingDialog = new ProgressDialog(MainActivityPembelian.this);
            loadingDialog.setMessage("Mohon Tunggu");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread; the reply string is then passed to onPostExecute on the
            // main thread.
            return HttpFetcher.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            logEvent("executMaintenance", "PRODGetMaintenancePromo.aspx", "End");
            try {
                // An empty or failed reply still writes the marker, so the check is not retried on
                // the next launch for this group.
                if (TextUtils.isEmpty(result) || result.contains("Error")) {
                    {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ContentValues newValues = new ContentValues();
                        List<Map<String, String>> datalist = new ArrayList<Map<String, String>>();
                        database = new DatabaseManager(MainActivityPembelian.this);
                        // Upsert of the marker: every existing row named after the endpoint gets
                        // the current group code, otherwise a new row is inserted. For example, a
                        // row holding old group G1 becomes G2 instead of a second row being added.
                        List<Map<String, String>> rows_check = database.queryToMaps("select * from tBidangUsaha Where NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'");
                        if (rows_check.size() > 0) {
                            newValues.put("GRUPLANG", AppUtils.getGroupCode(getApplicationContext()));
                            database.update("tBidangUsaha", newValues, "NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'", null);
                        } else {
                            newValues.put("GRUPLANG", AppUtils.getGroupCode(getApplicationContext()));
                            newValues.put("NAMA_GRUPLANG", "PRODGetMaintenancePromo.aspx");
                            database.insert("tBidangUsaha", newValues);
                        }
                        database.close();
                    }
                } else if (result.contains("Maintenance") || result.contains("Informasi")) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivityPembelian.this);
                    alertDialogBuilder.setMessage(result);
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("Tutup", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (AppUtils.isOnline(getApplicationContext())) {
                                ContentValues newValues = new ContentValues();
                                List<Map<String, String>> datalist = new ArrayList<Map<String, String>>();
                                database = new DatabaseManager(MainActivityPembelian.this);
                                List<Map<String, String>> rows_check = database.queryToMaps("select * from tBidangUsaha Where NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'");
                                if (rows_check.size() > 0) {
                                    newValues.put("GRUPLANG", AppUtils.getGroupCode(getApplicationContext()));
                                    database.update("tBidangUsaha", newValues, "NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'", null);
                                } else {
                                    newValues.put("GRUPLANG", AppUtils.getGroupCode(getApplicationContext()));
                                    newValues.put("NAMA_GRUPLANG", "PRODGetMaintenancePromo.aspx");
                                    database.insert("tBidangUsaha", newValues);
                                }
                                database.close();
                                ArrayList<Map<String, String>> values = new ArrayList<Map<String, String>>();
                                database = new DatabaseManager(MainActivityPembelian.this);
                                List<Map<String, String>> rows = database.queryToMaps("select * from tShipAllProduct");
                                database.close();
                                if (rows.size() > 0) {

                                }
                            }
                        }
                    });
                    alertDialogBuilder.show();
                } else if (result.contains("Promo")) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ContentValues newValues = new ContentValues();
                    List<Map<String, String>> datalist = new ArrayList<Map<String, String>>();
                    database = new DatabaseManager(MainActivityPembelian.this);
                    List<Map<String, String>> rows_check = database.queryToMaps("select * from tBidangUsaha Where NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'");
                    if (rows_check.size() > 0) {
                        newValues.put("GRUPLANG", AppUtils.getGroupCode(getApplicationContext()));
                        database.update("tBidangUsaha", newValues, "NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'", null);
                    } else {
                        newValues.put("GRUPLANG", AppUtils.getGroupCode(getApplicationContext()));
                        newValues.put("NAMA_GRUPLANG", "PRODGetMaintenancePromo.aspx");
                        database.insert("tBidangUsaha", newValues);
                    }
                    database.close();
                    ArrayList<Map<String, String>> values = new ArrayList<Map<String, String>>();
                    database = new DatabaseManager(MainActivityPembelian.this);
                    List<Map<String, String>> rows = database.queryToMaps("select * from tShipAllProduct");
                    database.close();
                    Dialog dialog = new MaintenanceDialog(MainActivityPembelian.this);
                    dialog.getWindow();
                    dialog.show();
                } else if (result.contains("User Non Aktif")) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivityPembelian.this);
                    alertDialogBuilder.setMessage("User Anda Di Non Aktifkan");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("Keluar Aplikasi", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            database = new DatabaseManager(getApplicationContext());
                            database.delete("tLogin", null, null);
                            database.delete("tWebservice", null, null);
                            database.delete("tProfil", null, null);
                            database.delete("tServer", null, null);
                            database.delete("tShipto", null, null);
                            database.delete("tLastPO", null, null);
                            database.delete("tLastPO3M", null, null);
                            database.delete("tShipAllProduct", null, null);
                            database.delete("tShipAllProductFlashSale", null, null);
                            database.delete("tBilltoShipto", null, null);
                            database.delete("tBidangUsaha", null, null);
                            database.delete("tPiutang30day", null, null);
                            database.delete("tPiutang1from30day", null, null);
                            database.delete("tPiutang7day", null, null);
                            database.delete("tPiutangBeforDueday", null, null);
                            database.delete("tPiutangToday", null, null);
                            database.delete("tOrderCart", null, null);
                            database.delete("tPONumber", null, null);
                            database.delete("tOrderStatus", null, null);
                            database.delete("tProfilCustomer", null, null);
                            database.delete("tDiscount", null, null);
                            database.delete("tOutbox", null, null);
                            database.delete("tTotalPiutang", null, null);
                            database.delete("tHistori", null, null);
                            database.delete("tLocation", null, null);
                            database.delete("tNameProduct", null, null);
                            database.delete("tHistoriDetail", null, null);
                            database.delete("tEmosPhoto", null, null);
                            database.delete("cTblwhatsapp", null, null);
                            database.delete("tLineSO", null, null);
                            database.delete("tHeaderSO", null, null);
                            database.delete("tOrderStatusDetail", null, null);
                            database.delete("tRegVerifikasi", null, null);
                            database.delete("tParameterKodeSalur", null, null);
                            database.delete("tDaftarTagihan", null, null);
                            database.delete("tDaftarRMA", null, null);
                            database.delete("tPartner", null, null);
                            database.delete("tKategori", null, null);
                            database.delete("tListPromo", null, null);
                            database.delete("cTblMasterKategori", null, null);
                            database.delete("tNewProduct", null, null);
                            database.delete("tFlashSale", null, null);
                            database.close();
                            logActivity("LogoutActivity");
                            Intent intent = new Intent(MainActivityPembelian.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    alertDialogBuilder.show();
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ContentValues newValues = new ContentValues();
                    List<Map<String, String>> datalist = new ArrayList<Map<String, String>>();
                    database = new DatabaseManager(MainActivityPembelian.this);
                    List<Map<String, String>> rows_check = database.queryToMaps("select * from tBidangUsaha Where NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'");
                    if (rows_check.size() > 0) {
                        newValues.put("GRUPLANG", AppUtils.getGroupCode(getApplicationContext()));
                        database.update("tBidangUsaha", newValues, "NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'", null);
                    } else {
                        newValues.put("GRUPLANG", AppUtils.getGroupCode(getApplicationContext()));
                        newValues.put("NAMA_GRUPLANG", "PRODGetMaintenancePromo.aspx");
                        database.insert("tBidangUsaha", newValues);
                    }
                    database.close();
                    if (AppUtils.isOnline(getApplicationContext())) {
                        ArrayList<Map<String, String>> values = new ArrayList<Map<String, String>>();
                        database = new DatabaseManager(MainActivityPembelian.this);
                        List<Map<String, String>> rows = database.queryToMaps("select * from tShipAllProduct");
                        database.close();
                        if (rows.size() > 0) {

                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the coin spinner and hides the retry label, fetches the coin total, then shows either
     * the retry label with a toast or the coin details.
     */
    private class CoinTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            retryCoinLabel.setVisibility(View.GONE);
            coinProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            return HttpFetcher.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            logEvent("executeGetPoint", "PRODGetTotalPointNew.aspx", "End");
            // A failure is an empty reply or one containing lowercase error. The retry label made
            // visible here calls loadCoin again through onClick.
            if (TextUtils.isEmpty(result) || result.contains("error")) {
                {
                    coinProgress.setVisibility(View.GONE);
                    retryCoinLabel.setVisibility(View.VISIBLE);
                    coinDetailLayout.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Gagal Muat Coin", Toast.LENGTH_SHORT).show();
                }
            } else {
                coinProgress.setVisibility(View.GONE);
                retryCoinLabel.setVisibility(View.GONE);
                coinDetailLayout.setVisibility(View.VISIBLE);
                // A reply with a closing span tag leaves coinValue and the label as they were.
                // Otherwise the trimmed reply is shown, e.g. " 250 " displays as 250.
                if (result.contains("</span>")) {
                    result.replace("</span>", "");
                } else {
                    coinValue = result.trim().toString();
                    totalCoinLabel.setText(coinValue);
                }
            }
        }
    }

    /**
     * Same flow as CoinTask, for points: spinner, fetch, then the retry label with a toast or the
     * point details.
     */
    private class PointTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            retryPointLabel.setVisibility(View.GONE);
            pointProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            return HttpFetcher.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            logEvent("executeGetPoint", "PRODGetTotalPointNew.aspx", "End");
            // A failure is an empty reply or one containing lowercase error; the retry label then
            // calls loadPoint again through onClick.
            if (TextUtils.isEmpty(result) || result.contains("error")) {
                {
                    pointProgress.setVisibility(View.GONE);
                    retryPointLabel.setVisibility(View.VISIBLE);
                    pointDetailLayout.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Gagal Muat Point", Toast.LENGTH_SHORT).show();
                }
            } else {
                pointProgress.setVisibility(View.GONE);
                retryPointLabel.setVisibility(View.GONE);
                pointDetailLayout.setVisibility(View.VISIBLE);
                // A reply with a closing span tag leaves pointValue and the label unchanged.
                // Otherwise the trimmed text is stored for the voice command and shown.
                if (result.contains("</span>")) {
                    result.replace("</span>", "");
                } else {
                    pointValue = result.trim().toString();
                    totalPointLabel.setText(pointValue);
                }
            }
        }
    }

    /**
     * Shows the category spinner, and on a usable reply stores it through saveCategories and
     * reloads the list from tKategori.
     */
    private class CategoryTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            categoryLoadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            return HttpFetcher.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try {
                // An empty reply, one containing Error, or one containing Tidak Ada Data shows the
                // failure view. If saving fails, the spinner is hidden and no failure view
                // appears.
                if (!TextUtils.isEmpty(result) && !result.contains("Error")) {
                    if (!result.contains("Tidak Ada Data")) {
                        categoryLoadingView.setVisibility(View.GONE);
                        boolean berhasilSimpan = saveCategories(result);
                        if (berhasilSimpan) {
                            loadCategories();
                        }
                    } else {
                        categoryLoadingView.setVisibility(View.GONE);
                        categoryFailedView.setVisibility(View.VISIBLE);
                    }
                } else {
                    categoryLoadingView.setVisibility(View.GONE);
                    categoryFailedView.setVisibility(View.VISIBLE);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                categoryLoadingView.setVisibility(View.GONE);
                categoryFailedView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same flow as CategoryTask for partners: a usable reply goes through savePartners and
     * loadPartners, and other replies show the partner failure view.
     */
    private class PartnerTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            partnerLoadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            return HttpFetcher.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try {
                if (!TextUtils.isEmpty(result) && !result.contains("Error")) {
                    if (!result.contains("Tidak Ada Data")) {
                        partnerLoadingView.setVisibility(View.GONE);
                        boolean berhasilSimpan = savePartners(result);
                        if (berhasilSimpan) {
                            loadPartners();
                        }
                    } else {
                        partnerLoadingView.setVisibility(View.GONE);
                        partnerFailedView.setVisibility(View.VISIBLE);
                    }
                } else {
                    partnerLoadingView.setVisibility(View.GONE);
                    partnerFailedView.setVisibility(View.VISIBLE);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                partnerLoadingView.setVisibility(View.GONE);
                partnerFailedView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Has no spinner; the reply only decides whether the announcement strip is shown. An empty
     * reply or one containing lowercase error hides it.
     */
    private class TickerTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            return HttpFetcher.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try {
                if (TextUtils.isEmpty(result) || result.contains("error")) {
                    {
                        infoLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A reply with a closing span tag hides the strip. Otherwise the trimmed text
                    // goes into infoLabel, and a reply of only whitespace counts as empty and
                    // hides it.
                    if (result.contains("</span>")) {
                        infoLayout.setVisibility(View.GONE);
                        result.replace("</span>", "");
                    } else {
                        String pengumuman = result.trim().toString();
                        if (pengumuman.length() > 0) {
                            infoLayout.setVisibility(View.VISIBLE);
                            infoLabel.setText(pengumuman);
                        } else {
                            infoLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failure (empty, or containing lowercase error) is silent and stops the flash sale chain,
     * leaving that section as it was.
     */
    private class FlashSalePeriodTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            return HttpFetcher.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            if (TextUtils.isEmpty(result) || result.contains("error")) {

            } else {
                // Only after the period rows are saved does it set the label text from AppUtils
                // and request the products; a failed save stops the chain too.
                if (saveFlashSales(result)) {
                    webPageLabel.setText(AppUtils.getFlashSaleLabel(getApplicationContext()));
                    loadFlashSaleProducts();
                }
            }
        }
    }

    /**
     * The last-order section's loading and failure views track this request. The section itself is
     * hidden while loading and is shown again only by loadLastOrderProducts.
     */
    private class FlashSaleProductTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            lastOrderLoadingView.setVisibility(View.VISIBLE);
            lastOrderFailedView.setVisibility(View.GONE);
            lastOrderLayout.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            return HttpFetcher.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

            // Error is tested first. An empty reply or one with Tidak Ada Data then hides the
            // whole section without a failure view.
            if (result.contains("Error")) {
                lastOrderLoadingView.setVisibility(View.GONE);
                lastOrderFailedView.setVisibility(View.VISIBLE);
                lastOrderLayout.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(result) || result.contains("Tidak Ada Data")) {
                    lastOrderLoadingView.setVisibility(View.GONE);
                    lastOrderFailedView.setVisibility(View.GONE);
                    lastOrderLayout.setVisibility(View.GONE);
                } else {
                    lastOrderLoadingView.setVisibility(View.GONE);
                    lastOrderFailedView.setVisibility(View.GONE);
                    // A successful save rebuilds the three product rows from
                    // tShipAllProductFlashSale through loadLastOrderProducts, loadRandomFlashSale
                    // and loadNewProducts in turn.
                    if (saveLastOrderProducts(result)) {
                        loadLastOrderProducts();
                    } else {
                        lastOrderLayout.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Replaces tShipAllProductFlashSale with the rows parsed from the reply, under the same
         * rule as saveFlashSales: true only when at least one row was inserted and every parsed
         * row was.
         */
        private boolean saveLastOrderProducts(String savedValue) {
            boolean sukses = false;
            List<Map<String, String>> values = new ArrayList<Map<String, String>>();
            String[] columnIdentifiers = new String[]{"~!`", "~@`", "~#`", "~$`", "~%`", "~^`", "~&`", "~*`", "~V`", "~H`", "~T`", "~X`", "~N`", "~P`", "~O`", "~Z`", "~M`", "~F`", "~Q`", "~U`", "~B`", "~A`", "~C`"};
            try {
                database = new DatabaseManager(getApplicationContext());
                // Twenty-three column markers go to RowParser with the ship-all-product column
                // names. A parse exception is thrown before delete runs, so the previous product
                // rows stay.
                values = RowParser.parseRows(savedValue, columnIdentifiers, DatabaseHelper.SHIP_ALL_PRODUCT_COLUMNS);
                database.delete("tShipAllProductFlashSale", null, null);
                int result = database.insertAll("tShipAllProductFlashSale", values, DatabaseHelper.SHIP_ALL_PRODUCT_COLUMNS);
                if (result > 0) {
                    if (result == values.size()) {
                        sukses = true;
                    }
                }
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            database.close();
            return sukses;
        }
    }
}
