/*
 * Drives the home screen: it wires up views and adapters, then fills them from a local store read
 * through DatabaseManager and from HTTP or GraphQL replies fetched off the UI thread. loadHome
 * picks the path. When tBidangUsaha already holds the marker row for the current customer group,
 * partners, categories and featured products are read straight from the store. Otherwise AsyncTask
 * subclasses download each list, save it through RowParser and the save helpers, and only then
 * call the load method that reads the store into an adapter's list. Other tasks fetch point, coin
 * and banner text, and a bound service pushes unread counts back through onProgress.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import e_mart.enseval.e_martenseval_prod_v2.Service.sNotification;
import e_mart.enseval.e_martenseval_prod_v2.adapter.CategoryAdapter;
import e_mart.enseval.e_martenseval_prod_v2.adapter.CategoryAdapter2;
import e_mart.enseval.e_martenseval_prod_v2.adapter.LastOrderAdapter;
import e_mart.enseval.e_martenseval_prod_v2.adapter.MenuAdapter;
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
import e_mart.enseval.e_martenseval_prod_v2.data.ProgressListener;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;
import e_mart.enseval.e_martenseval_prod_v2.dialog.GreetingDialog;
import e_mart.enseval.e_martenseval_prod_v2.dialog.MaintenanceDialog;
import e_mart.enseval.e_martenseval_prod_v2.dialog.VideoPromoDialog;
import e_mart.enseval.e_martenseval_prod_v2.model.BrandCategory;
import e_mart.enseval.e_martenseval_prod_v2.model.Category;
import e_mart.enseval.e_martenseval_prod_v2.model.LastOrderProduct;
import e_mart.enseval.e_martenseval_prod_v2.model.NewProduct;
import e_mart.enseval.e_martenseval_prod_v2.model.Partner;
import e_mart.enseval.e_martenseval_prod_v2.model.PromoProduct;
import e_mart.enseval.e_martenseval_prod_v2.network.GraphqlClientProvider;
import e_mart.enseval.e_martenseval_prod_v2.preference.AppPreferences;

import emos.egd.emos_marketplace.notification.NotifHistoryActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Home activity that receives clicks from the header and section links registered in onCreate, and
 * registers with the bound notification service as its ProgressListener so unread counts can be
 * pushed to it. Its fields hold the tasks, adapter lists and views that the asynchronous callbacks
 * update after onCreate has returned.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, ProgressListener {
    String TAG = "MainActivity";
    private Handler h = new Handler();
    /**
     * Each task field holds the most recently started instance. A load method builds a new task on
     * every call, which lets a retry run again, since one AsyncTask instance can be executed only
     * once.
     */
    private MaintenanceTask maintenanceTask;
    private CoinTask coinTask;
    private PointTask pointTask;
    private AdBannerTask adBannerTask;
    private CategoryTask categoryTask;
    private PartnerTask partnerTask;
    private FlashSalePeriodTask periodTask;
    private LastOrderTask lastOrderTask;
    /**
     * Shared by showUpgradeDialog and showMarketplaceRedirectDialog. The upgrade dialog's Nanti
     * handler dismisses whatever this field holds at the moment of the click.
     */
    private Dialog dialog;
    /**
     * Scheduled in onCreate and cancelled in onDestroy; cancelling ends the Timer's own background
     * thread.
     */
    private Timer timer;
    /**
     * Each list below is handed to one adapter in onCreate and then filled in place by a load
     * method followed by notifyDataSetChanged. Assigning a new list object to one of these fields
     * would not reach its adapter, which keeps the list it was given.
     */
    private List<Partner> partnerList = new ArrayList<>();
    private List<Category> categoryList = new ArrayList<>();
    private List<LastOrderProduct> lastOrderList = new ArrayList<>();
    private List<NewProduct> promoList = new ArrayList<>();
    private List<PromoProduct> productList = new ArrayList<>();
    private List<BrandCategory> listPromoList = new ArrayList<>();

    /**
     * Created by MaintenanceTask.onPreExecute. It is dismissed by that task's result branches or
     * by the popup-video query's failure callback, and it stays null until the first
     * MaintenanceTask starts.
     */
    private ProgressDialog loadingDialog;
    private TextToSpeech ttsEngine;
    private PartnerAdapter partnerAdapter;
    private CategoryAdapter2 categoryAdapter;
    private LastOrderAdapter lastOrderAdapter;
    private PromoAdapter2 promoAdapter;
    private PromoProductAdapter productAdapter;
    private PromoAdapter listPromoAdapter;

    /**
     * Read only by the pager's page listener, which returns early while this is null. When set,
     * dotCount must not exceed the array length, and every page position must be a valid index.
     */
    private ImageView[] dotViews;
    private int dotCount;
    /**
     * Written by both loadMaintenance and loadFlashSale, so it holds whichever URL was built last.
     * Each task receives its URL as an execute argument, so a later write does not change a task
     * that is already running.
     */
    public String requestUrl;
    public String deviceId;
    /**
     * Version name, a dot, then version code: name 2.4 with code 31 gives "2.4.31". It is sent
     * URL-encoded in the flash-sale product URL and passed to logActivity.
     */
    public String versionName;
    /**
     * Last trimmed totals shown by CoinTask and PointTask. They stay null until a reply without a
     * closing span tag arrives.
     */
    public String coinValue;
    public String pointValue;

    /**
     * Static, so it points at the badge view of the most recently created MainActivity.
     * updateCartCounter sets its text and hides it at zero.
     */
    public static TextView cartCount;
    TextView nameText;
    TextView versionText;
    TextView greetingText;
    TextView retryCoinButton;
    TextView retryPointButton;
    TextView promoText;
    TextView allPromoLink;
    TextView allNewText;
    TextView allNewSlideText;
    TextView allNewProductText;
    TextView allNewProductLink;
    TextView listPromoButton;
    TextView infoText;
    TextView addressText;
    TextView totalPointText;
    TextView totalCoinText;
    TextView webPageText;
    TextView notifCountText;
    Button contactButton;

    LinearLayout suggestionLayout;
    LinearLayout helpLayout;
    LinearLayout pointDetailLayout;
    RelativeLayout profileLayout;
    LinearLayout coinDetailLayout;
    View lastOrderProgressView;
    View productProgressView;
    LinearLayout chatLayout;
    LinearLayout pointLayout;
    LinearLayout coinLayout;
    LinearLayout moreLayout;
    LinearLayout infoLayout;
    View progressView;
    View errorView;
    View lastPromoView;
    ProgressBar pointProgress;
    ProgressBar coinProgress;
    LinearLayout lastOrderLayout;
    LinearLayout productLayout;
    LinearLayout listPromoLayout;
    View lastOrderErrorView;
    View listPromoErrorView;
    View productErrorView;
    View partnerErrorView;
    View partnerProgressView;
    View masterErrorView;
    View masterProgressView;
    View listPromoProgressView;

    ViewPager bannerPager;
    LinearLayout menuButton;
    RelativeLayout cartLayout;
    RelativeLayout notifLayout;
    RecyclerView productGridRecycler;
    RecyclerView menuRecycler;
    RecyclerView listPromoRecycler;
    RecyclerView lastOrderRecycler;
    RecyclerView productPromoRecycler;

    /**
     * Reassigned to a fresh DatabaseManager by the load and save methods, and closed by each of
     * them once its query or write is done. These methods all run on the UI thread, one after
     * another, so at any moment only the latest assignment is in use.
     */
    private DatabaseManager dbHelper;
    /**
     * True only between onServiceConnected and either onServiceDisconnected or the unbind in
     * onStop. onStop reads it so that unbindService is called only for a live binding.
     */
    private boolean serviceBound;
    private ServiceConnection serviceConnection;

    WebView webView;

    /**
     * Built during field initialization with this activity. Its has/request methods are first used
     * in onCreate.
     */
    PermissionHelper permissionHelper = new PermissionHelper(this);
    /**
     * Default menu, used when both account flags are Y. Titles and icons are parallel lists: the
     * title at each index is drawn with the icon at the same index, so both lists must keep the
     * same length and order.
     */
    ArrayList menuTitles = new ArrayList<>(Arrays.asList("Order", "MOSPay", "Status Order ", "History", "Promo", "New Product", "Stock Out"));//List of menu items
    ArrayList menuIcons = new ArrayList<>(Arrays.asList(R.drawable.keranjang_icon, R.drawable.ic_mospay, R.drawable.ic_status_order_icon, R.drawable.history_icon, R.drawable.product_promo11, R.drawable.ic_new_roduct, R.drawable.warehouse));//Menu button icons

    /**
     * Alternate menu pair, used for Y and N and for every other flag pair except Y/Y and N/Y. It
     * differs from the default pair only at index 1; the same index pairing holds.
     */
    ArrayList menuTitlesAlt = new ArrayList<>(Arrays.asList("Order", "Piutang", "Status Order ", "History", "Promo", "New Product", "Stock Out"));//List of menu items
    ArrayList menuIconsAlt = new ArrayList<>(Arrays.asList(R.drawable.keranjang_icon, R.drawable.coin22, R.drawable.ic_status_order_icon, R.drawable.history_icon, R.drawable.product_promo11, R.drawable.ic_new_roduct, R.drawable.warehouse));//Menu button icons

    /**
     * Five-entry pair shown through MenuAdapter when the order flag is N and the second flag is Y.
     * Again, titles and icons pair by index.
     */
    ArrayList menuTitlesList = new ArrayList<>(Arrays.asList("MOSPay", "Status Pembayaran", "Report", "Promo", "Profile"));//List of menu items
    ArrayList menuIconsList = new ArrayList<>(Arrays.asList( R.drawable.ic_mospay, R.drawable.ic_elementary, R.drawable.ic_contract, R.drawable.ic_tag_mospay, R.drawable.ic_mospay_networking));//Menu button icons


    /**
     * Builds the home screen in one pass. It loads the slider page, asks for permissions, starts
     * the update check, finds the views, and attaches adapters to empty lists. It then starts the
     * data loads and finally swaps in the menu adapter that matches the account flags. Views are
     * looked up before any load call or service binding, because the task callbacks and the
     * service listener write to them.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onCreate(final Bundle savedInstanceState) {
        // Installs the secondary dex files before anything else can touch classes that may live in
        // them.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar permissionHelpertoolbar = findViewById(R.id.toolbar);
        setSupportActionBar(permissionHelpertoolbar);

        webView = findViewById(R.id.webview1);
        // JavaScript and DOM storage are enabled for the slider page. History, form data and cache
        // are cleared just before loading, so the page is not served from an earlier cache.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new UrlWebViewClient());
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        // The slider URL carries the customer number and ship-to id as query parameters. For
        // customer 123 and ship-to 45 it is the base URL plus
        // "Payment/slider.aspx?custnumber=123&shipto=45".
        webView.loadUrl(AppUtils.getBaseUrl(getApplicationContext()) + "Payment/slider.aspx?custnumber=" + AppUtils.getCustomerNumber(getApplicationContext()) + "&shipto=" + AppUtils.getShipToId(getApplicationContext()));

        // If either location permission is missing, only fine location is requested, with request
        // code 1. onRequestPermissionsResult takes no action for that code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }



        // The camera and storage requests go through PermissionHelper. All of these requests are
        // issued back to back in onCreate, without waiting for earlier results.
        if (!permissionHelper.hasCameraPermission()) {
            permissionHelper.requestCameraPermission();
        }

        if (!permissionHelper.hasStoragePermission()) {
            permissionHelper.requestStoragePermission();
        }

        // Until READ_PHONE_STATE is granted, deviceId keeps this fixed value; the permission result
        // handler then reads the id into deviceId.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 0 ties this request to the only branch that onRequestPermissionsResult
            // handles.
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            deviceId = "1234567890";
        } else {
            deviceId = AppUtils.getDeviceId(getApplicationContext());
        }

        versionName = AppUtils.getVersionName(getApplicationContext()) + "." +  String.valueOf(AppUtils.getVersionCode(getApplicationContext()));

        // Check whether the marketplace app is already in use

        checkUpdateStatus();

        // Show greeting dialog on the saved date
        Date currentTime = new Date();
        // Today is formatted as a two-digit day, a space and the month abbreviation in the
        // device's default locale, then lowercased. For example, 5 March in an English locale
        // gives "05 mar", six characters. The first six characters of the saved greeting date must
        // match this exactly, so the saved value needs the same layout and locale. substring
        // throws if the saved value is shorter than six characters.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM");
        String dateString = formatter.format(currentTime);
        dateString = dateString.toLowerCase();
        String savedDate = AppUtils.getGreetingDate(getApplicationContext());
        String timerString = savedDate.substring(0, 6);
        if (timerString.equals(dateString)) {
            // On a match, GreetingDialog is shown over a transparent window background, so only
            // the dialog's own layout is visible.
            final Dialog timerDialog = new GreetingDialog(this);
            timerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            timerDialog.show();
        }

        // Looks up every view the callbacks use. The progress and error placeholders start hidden;
        // the tasks show them while running or after a failed reply.
        listPromoLayout = findViewById(R.id.list_promo_product);
        bannerPager = findViewById(R.id.viewPager);
        webPageText = findViewById(R.id.item_halaman_web);
        allNewText = findViewById(R.id.list_all_new);
        allNewProductText = findViewById(R.id.list_all_new_product);
        allNewSlideText = findViewById(R.id.list_all_new_geser);
        listPromoButton = findViewById(R.id.btn_list_promo);
        profileLayout = findViewById(R.id.layout_profil);
        menuButton = findViewById(R.id.btn_menu);
        // The list-promo button starts visible; the featured strip's scroll listener later toggles
        // it together with the two hint texts.
        listPromoButton.setVisibility(View.VISIBLE);
        coinLayout = findViewById(R.id.lyt_coin);
        pointLayout = findViewById(R.id.lyt_point);
        moreLayout = findViewById(R.id.btn_more);
        promoText = findViewById(R.id.Promo);
        nameText = findViewById(R.id.txt_name);
        contactButton = findViewById(R.id.btn_hubungi_kami);
        versionText = findViewById(R.id.item_versi);
        greetingText = findViewById(R.id.txtsapa);
        infoText = findViewById(R.id.txt_info);
        allNewProductLink = findViewById(R.id.txt_all_new_product);
        infoLayout = findViewById(R.id.lyt_info);
        infoLayout.setVisibility(View.GONE);
        // Selecting the info text lets it scroll when its layout uses marquee ellipsizing. The
        // banner row itself stays hidden until AdBannerTask has text for it.
        infoText.setSelected(true);
        pointDetailLayout = findViewById(R.id.lay_point_detail);
        coinDetailLayout = findViewById(R.id.lay_coin_detail);
        chatLayout = findViewById(R.id.btn_tentang);
        helpLayout = findViewById(R.id.btn_bantuan);
        suggestionLayout = findViewById(R.id.btn_saran);
        RelativeLayout pointButton = findViewById(R.id.btn_point);
        totalPointText = findViewById(R.id.txt_total_point);
        totalCoinText = findViewById(R.id.txt_total_coin);
        allPromoLink = findViewById(R.id.txt_all_product_promo);
        addressText = findViewById(R.id.txt_alamat);
        pointProgress = findViewById(R.id.progress_point);
        coinProgress = findViewById(R.id.progress_coin);
        retryPointButton = findViewById(R.id.item_ulang_point);
        retryCoinButton = findViewById(R.id.item_ulang_coin);
        errorView = findViewById(R.id.lyt_gagal);
        progressView = findViewById(R.id.lyt_progress_bar);
        partnerErrorView = findViewById(R.id.lyt_gagal_partner);
        partnerProgressView = findViewById(R.id.lyt_progress_bar_partner);
        pointDetailLayout.setVisibility(View.GONE);
        coinDetailLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        partnerErrorView.setVisibility(View.GONE);
        partnerProgressView.setVisibility(View.GONE);
        masterErrorView = findViewById(R.id.lyt_gagal_master);
        masterErrorView.setVisibility(View.GONE);
        masterProgressView = findViewById(R.id.lyt_progress_bar_master);
        masterProgressView.setVisibility(View.GONE);
        lastPromoView = findViewById(R.id.lyt_list_lastpromo);
        lastOrderErrorView = findViewById(R.id.lyt_gagal_lastorder);
        lastOrderErrorView.setVisibility(View.GONE);

        lastOrderProgressView = findViewById(R.id.lyt_progress_bar_lastorder);
        lastOrderProgressView.setVisibility(View.GONE);
        productErrorView = findViewById(R.id.lyt_gagal_product);
        productErrorView.setVisibility(View.GONE);

        productProgressView = findViewById(R.id.lyt_progress_bar_product);

        productProgressView.setVisibility(View.GONE);

        listPromoErrorView = findViewById(R.id.lyt_gagal_listpromo);
        listPromoErrorView.setVisibility(View.GONE);
        listPromoProgressView = findViewById(R.id.lyt_progress_bar_listpromo);
        listPromoProgressView.setVisibility(View.GONE);

        cartLayout = findViewById(R.id.rl_cart);
        cartCount = findViewById(R.id.iv_cart_count);

        notifLayout = findViewById(R.id.rl_notif);
        notifCountText = findViewById(R.id.iv_notif_count);

        // Opens the cart screen. The badge is refreshed in onResume when the user comes back.
        cartLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent cartIntent = new Intent(MainActivity.this, KeranjangActivityNew.class);
                startActivity(cartIntent);
            }
        });

        // The bound service pushes counts later through onProgress, while updateCartCounter shows
        // the stored cart and unread counts straight away.
        bindNotificationService();
        updateCartCounter();

        onPrepareViews();

        timer = new Timer();
        // Fixed-rate schedule: the task first runs 4000 ms from now and then every 6000 ms. It
        // runs on the Timer's thread, not the UI thread.
        timer.scheduleAtFixedRate(new AutoSlideTask(), 4000, 6000);
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset before the selected one is marked, so only one dot shows as
                // active. No dots are made while the pager has no pages of its own.
                if (dotViews == null) {
                    return;
                }
                for (int i = 0; i < dotCount; i++) {
                    dotViews[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));
                }

                dotViews[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
            }
        });

        // Two-column grid of new products, filled by loadRandomPromo. That method loads at most
        // four items, which is two rows.
        promoAdapter = new PromoAdapter2(this, promoList);
        productGridRecycler = findViewById(R.id.gridView1);
        RecyclerView.LayoutManager n1Grid = new GridLayoutManager(getApplicationContext(), 2);
        productGridRecycler.setLayoutManager(n1Grid);
        productGridRecycler.setAdapter(promoAdapter);

        menuRecycler = findViewById(R.id.my_recycler_view_menu);
        // Four columns, so the seven default entries lay out as a row of four and a row of three.
        // setupMenuAdapter replaces this adapter near the end of onCreate.
        RecyclerView.LayoutManager menuGrid = new GridLayoutManager(getApplicationContext(), 4);
        menuRecycler.setLayoutManager(menuGrid);
        CategoryAdapter menuAdapter = new CategoryAdapter(this, menuTitles, menuIcons);
        menuRecycler.setAdapter(menuAdapter);



        // Horizontal featured strip filled by loadLastOrder, with a placeholder entry at position
        // 0 followed by up to ten products.
        lastOrderAdapter = new LastOrderAdapter(this, lastOrderList);
        lastOrderRecycler = findViewById(R.id.my_recycler_view_lastorder);
        lastOrderLayout = findViewById(R.id.layout_my_recycler_view_lastorder);
        RecyclerView.LayoutManager lastoLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        lastOrderRecycler.setLayoutManager(lastoLayoutManager);
        lastOrderRecycler.setAdapter(lastOrderAdapter);

        // Horizontal promo-product strip, filled with up to ten random rows by loadProductPromo.
        productAdapter = new PromoProductAdapter(this, productList);
        productPromoRecycler = findViewById(R.id.recycler_product_promo);

        productLayout = findViewById(R.id.layout_recycler_product);
        RecyclerView.LayoutManager pLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        productPromoRecycler.setLayoutManager(pLayoutManager);
        productPromoRecycler.setAdapter(productAdapter);

        // Swaps the header hints on each scroll callback of the featured strip. A positive dx,
        // which means moving toward later items, shows the list-promo button and the see-all text
        // and hides the slide hint. Zero or negative dx does the reverse. RecyclerView also calls
        // onScrolled with 0, 0 after a layout pass changes the visible range, and that call lands
        // in the else branch.
        lastOrderRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx > 0 ) {
                    listPromoButton.setVisibility(View.VISIBLE);
                    allNewText.setVisibility(View.VISIBLE);
                    allNewSlideText.setVisibility(View.GONE);

                } else {
                    listPromoButton.setVisibility(View.INVISIBLE);
                    allNewText.setVisibility(View.INVISIBLE);
                    allNewSlideText.setVisibility(View.VISIBLE);
                }
            }
        });

        // Horizontal list of brand-category promos, backed by listPromoList. The listPromoLayout
        // section that holds it is shown or hidden by setupMenuAdapter.
        listPromoAdapter = new PromoAdapter(this, listPromoList);
        listPromoRecycler = findViewById(R.id.my_recycler_view_listpromo);
        RecyclerView.LayoutManager listMasterLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        listPromoRecycler.setLayoutManager(listMasterLayoutManager);
        listPromoRecycler.setAdapter(listPromoAdapter);

        // Horizontal partner strip; loadPartners appends to partnerList and notifies this adapter.
        RecyclerView partnerRecycler = findViewById(R.id.my_recycler_view_partner);
        RecyclerView.LayoutManager pmLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        partnerRecycler.setLayoutManager(pmLayoutManager);
        partnerAdapter = new PartnerAdapter(this, partnerList);
        partnerRecycler.setAdapter(partnerAdapter);

        categoryAdapter = new CategoryAdapter2(this, categoryList);
        RecyclerView categoryrecycler = findViewById(R.id.my_recycler_view);
        // Horizontal grid with two rows: items fill a column top to bottom and then move to the
        // next column, so six categories make three columns.
        RecyclerView.LayoutManager catLayoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.HORIZONTAL, false);
        categoryrecycler.setLayoutManager(catLayoutManager);
        categoryrecycler.setAdapter(categoryAdapter);

        greetingText.setText("Hello !");
        versionText.setText(versionName);
        addressText.setText(AppUtils.getAddress(getApplicationContext()));
        // Header text is "#", the customer number, " | " and the customer name; for example,
        // customer 123 named Shop A shows "#123 | Shop A".
        nameText.setText("#" + AppUtils.getCustomerNumber(getApplicationContext()) + " | " + AppUtils.getCustomerName(getApplicationContext()));

        // The point, coin and banner fetches start unconditionally. loadHome then chooses between
        // cached and network data for the product sections.
        loadPoint();
        loadCoin();
        loadBanner();
        loadHome();

        // Every listener registered here goes to the single onClick below, which dispatches on
        // view id. A view added here also needs a case there, or the default case ignores it.
        coinDetailLayout.setOnClickListener(this);
        pointDetailLayout.setOnClickListener(this);
        suggestionLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        allPromoLink.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        promoText.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        retryCoinButton.setOnClickListener(this);
        retryPointButton.setOnClickListener(this);
        allNewProductLink.setOnClickListener(this);
        allNewText.setOnClickListener(this);
        allNewProductText.setOnClickListener(this);
        profileLayout.setOnClickListener(this);

        // Runs after all views are found, since it hides sections according to the flags, and it
        // replaces the menu adapter set above.
        setupMenuAdapter();

        // Opens the notification history screen.
        notifLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NotifHistoryActivity.class));
            }
        });
    }

    public void onPrepareViews(){

    }


    /**
     * Scrolls the page down to its end and hides the more button. scrollTo clamps the value to the
     * content's scroll range, so a value past the end lands at the end. No other code in this
     * class shows the more button again.
     */
    public void scrollToBottom() {
        NestedScrollView myScrollView = findViewById(R.id.scroll);
        myScrollView.scrollTo(0, myScrollView.getBottom());
        moreLayout.setVisibility(View.GONE);

    }

    /**
     * Picks the menu and the visible sections from the order flag and the second account flag. Y/Y
     * keeps the default menu. Y/N shows the alternate menu and hides coins. N/Y shows the
     * five-entry menu and hides list promos, points and the cart. Any other pair, such as N/N or
     * an unexpected value, falls to the final branch, which behaves like Y/N. The flag getters are
     * called again in each condition rather than read once.
     */
    public void setupMenuAdapter(){

        if( AppUtils.getOrderFlag(getApplicationContext()).equals("Y") && AppUtils.getMosPayFlag(getApplicationContext()).equals("Y")) {
            CategoryAdapter menuAdapter = new CategoryAdapter(this, menuTitles, menuIcons);
            menuRecycler.setAdapter(menuAdapter);
            listPromoLayout.setVisibility(View.VISIBLE);
        } else if ( AppUtils.getOrderFlag(getApplicationContext()).equals("Y") && AppUtils.getMosPayFlag(getApplicationContext()).equals("N")) {
            SecondaryCategoryAdapter secondaryCategoryAdapter = new SecondaryCategoryAdapter(this, menuTitlesAlt, menuIconsAlt);
            menuRecycler.setAdapter(secondaryCategoryAdapter);
            listPromoLayout.setVisibility(View.VISIBLE);
            coinLayout.setVisibility(View.GONE);
        } else if ( AppUtils.getOrderFlag(getApplicationContext()).equals("N") && AppUtils.getMosPayFlag(getApplicationContext()).equals("Y")) {
            MenuAdapter menuListAdapter = new MenuAdapter(this, menuTitlesList, menuIconsList);
            menuRecycler.setAdapter(menuListAdapter);
            listPromoLayout.setVisibility(View.GONE);
            pointLayout.setVisibility(View.GONE);
            cartLayout.setVisibility(View.GONE);
            // Returning here skips the final line, so the cart stays hidden only in this case.
            return;
        }
        else {
            SecondaryCategoryAdapter secondaryCategoryAdapter = new SecondaryCategoryAdapter(this, menuTitlesAlt, menuIconsAlt);
            menuRecycler.setAdapter(secondaryCategoryAdapter);
            listPromoLayout.setVisibility(View.VISIBLE);
            coinLayout.setVisibility(View.GONE);
        }
        // Reached by every branch except N/Y, so the cart is shown there even if an earlier call
        // had hidden it.
        cartLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onStop() {
        if (serviceBound) {
            // The flag is cleared here as well as in onServiceDisconnected, so a second onStop
            // does not call unbindService on a connection that is no longer bound; the framework
            // throws IllegalArgumentException for that.
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onStop();
    }



    /**
     * Fills the promo-product strip from the cached flash-sale table. It takes up to ten random
     * rows whose sub_kategori contains PP and whose pricelist is non-null, non-empty and not "0".
     * In SQLite, LIMIT 0,10 means offset 0 and count 10. With no rows the strip is hidden. Either
     * way loadRandomPromo runs next, so this method is the middle link of the chain that
     * loadLastOrder starts.
     */
    public void loadProductPromo() {
        dbHelper = new DatabaseManager(getApplicationContext());
        String queryProduct = "Select * From tShipAllProductFlashSale where sub_kategori LIKE '%PP%'  and pricelist is not null   and pricelist <> ''   and pricelist <> '0'    Order By RANDOM () LIMIT 0,10 ";
        List<Map<String, String>> lps = dbHelper.queryToMaps(queryProduct);
        // Closed right after the query; the rows are already in the returned list of maps.
        dbHelper.close();
        if (!(lps.size() > 0)) {
            productLayout.setVisibility(View.GONE);
        } else {
            productLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < lps.size(); i++) {
                // Constructor order is code, name, unit description, price; the map keys are the
                // table's column names.
                productList.add(
                        new PromoProduct(
                                lps.get(i).get("kode"),
                                lps.get(i).get("name"),
                                lps.get(i).get("uom_desc"),
                                lps.get(i).get("pricelist")
                        )
                );
            }
            productAdapter.notifyDataSetChanged();
        }

        loadRandomPromo();

    }

    private class AutoSlideTask extends TimerTask {

        @Override
        public void run() {
        }
    }

    /**
     * Keeps every link the slider page follows inside the same WebView. It loads the URL itself
     * and returns true, so the system does not hand the link to another app.
     */
    private class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Builds the maintenance and promo check URL from the base URL and customer number, logs a
     * start event, and runs MaintenanceTask, whose pre-execute step puts up the blocking wait
     * dialog. It is called only from loadHome's network path.
     */
    public void loadMaintenance() {
        AppUtils.getBaseUrl(getApplicationContext());

        requestUrl = AppUtils.getBaseUrl(getApplicationContext()) + "PRODGetMaintenancePromo.aspx?custnumber=" + AppUtils.getCustomerNumber(getApplicationContext());
        logEvent("executMaintenance", "PRODGetMaintenancePromo.aspx", "Start");
        maintenanceTask = new MaintenanceTask();
        maintenanceTask.execute(requestUrl);
    }

    /**
     * Fetches the coin total into totalCoinText through CoinTask. The coin retry button calls this
     * again, and each call builds a new task.
     */
    public void loadCoin() {
        String coinUrl = AppUtils.getBaseUrl(getApplicationContext()) + "EMOSGetTotalCoin.aspx?custNumber=" + AppUtils.getCustomerNumber(getApplicationContext());
        logEvent("executeGetPoint", "PRODGetTotalPointNew.aspx", "Start");
        coinTask = new CoinTask();
        coinTask.execute(coinUrl);
    }



    /**
     * An open drawer is closed first. Otherwise a non-cancelable yes/no confirmation appears, and
     * only yes finishes the activity. Non-cancelable means that back and outside taps cannot
     * dismiss it, so one of the two buttons must be chosen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Apakah Anda Yakin Keluar Aplikasi");
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                finish();
                }
            });
            builder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                }
            });
            builder.show();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The retry buttons rerun the fetch; each load method builds a fresh task, and its
            // pre-execute step hides the retry button again.
            case R.id.item_ulang_coin:
                loadCoin();
                return;
            case R.id.item_ulang_point:
                loadPoint();
                return;
            case R.id.lay_point_detail:
                // finish() after startActivity removes this home screen, so going back from the
                // detail screen does not reach this instance.
                intent = new Intent(this, MainPointActivity.class);
                startActivity(intent);
                finish();
                return;
            case R.id.lay_coin_detail:
                intent = new Intent(this, MainCoinActivity.class);
                startActivity(intent);
                finish();
                return;
            // btn_saran and layout_profil both open ProfileActivity; btn_bantuan and
            // btn_hubungi_kami both open HelpActivity.
            case R.id.btn_saran:
                intent = new Intent(this, ProfileActivity.class);
                break;
            case R.id.btn_bantuan:
                intent = new Intent(this, HelpActivity.class);
                break;
            case R.id.btn_more:
                scrollToBottom();
                return;
            case R.id.Promo:
                intent = new Intent(getApplicationContext(), PromoActivity.class);
                // The promo page URL goes in the vurl extra, built from the base URL, the customer
                // number and the ship-to id in the same way as the slider URL.
                intent.putExtra("vurl", AppUtils.getBaseUrl(getApplicationContext()) + "payment/promo.aspx?custnumber=" + AppUtils.getCustomerNumber(getApplicationContext()) + "&shipto=" + AppUtils.getShipToId(getApplicationContext()));
                break;
            case R.id.btn_hubungi_kami:
                intent = new Intent(this, HelpActivity.class);
                break;
            case R.id.btn_tentang:
                intent = new Intent(this, ChatActivity.class);
                break;
            case R.id.btn_menu:
            intent = new Intent(this, AboutActivity.class);
            break;
            case R.id.layout_profil:
            intent = new Intent(this, ProfileActivity.class);
            break;
            // The kode extra selects a sub-category code. XP matches the rows loadLastOrder shows,
            // NP the rows loadRandomPromo shows, and PP the rows loadProductPromo shows.
            // kd_product is sent empty in each of these cases.
            case R.id.list_all_new:
            intent = new Intent(this, AllProductActivity.class);
            intent.putExtra("kode", "XP");
            intent.putExtra("namekat", "X-tra Point");
            intent.putExtra("kd_product", "");
            break;

            // list_all_new_product and txt_all_new_product build the same NP intent.
            case R.id.list_all_new_product:
            intent = new Intent(this, AllProductActivity.class);
            intent.putExtra("kode", "NP");
            intent.putExtra("namekat", "New Product");
            intent.putExtra("kd_product", "");
            break;

            case R.id.txt_all_product_promo:
            intent = new Intent(this, AllProductActivity.class);
            intent.putExtra("kode", "PP");
            intent.putExtra("namekat", "Product Promo");
            intent.putExtra("kd_product", "");
            break;

            case R.id.txt_all_new_product:
            intent = new Intent(this, AllProductActivity.class);
            intent.putExtra("kode", "NP");
            intent.putExtra("namekat", "New Product");
            intent.putExtra("kd_product", "");
            break;
            default:
            return;
        }
        startActivity(intent);
    }

    /**
     * Fetches the running-text banner; AdBannerTask shows or hides infoLayout depending on the
     * reply.
     */
    public void loadBanner() {
        String adBannerUrl = AppUtils.getBaseUrl(getApplicationContext()) + "EMOSIklanBerjalan.aspx?custNumber=" + AppUtils.getCustomerNumber(getApplicationContext());
        adBannerTask = new AdBannerTask();
        adBannerTask.execute(adBannerUrl);
    }



    /**
     * Fetches the point total into totalPointText through PointTask; the point retry button calls
     * this again.
     */
    public void loadPoint() {
        String pointUrl = AppUtils.getBaseUrl(getApplicationContext()) + "PRODGetTotalPointNew.aspx?custNumber=" + AppUtils.getCustomerNumber(getApplicationContext());
        logEvent("executeGetPoint", "PRODGetTotalPointNew.aspx", "Start");
        pointTask = new PointTask();
        pointTask.execute(pointUrl);
    }


    /**
     * Asks the GraphQL service for the popup video list for this ship-to and org, with fixed
     * codeSub and channelId values, and shows the first video in VideoPromoDialog. The call is
     * enqueued, so both callbacks arrive after this method returns. The response callback moves to
     * the UI thread before it builds the dialog.
     */
    public void loadPopupMessage(){
        GraphqlClientProvider clientProvider = new GraphqlClientProvider(getApplicationContext());
        com.apollographql.apollo.ApolloClient apolloClient = clientProvider.createGraphqlClient();

        GetListIklanVideoQuery.Builder videoBuilder = GetListIklanVideoQuery.builder();
        videoBuilder.codeSub("111111");
        videoBuilder.shipToId(AppUtils.getShipToId(getApplicationContext()));
        videoBuilder.orgId(AppUtils.getOrgId(getApplicationContext()));
        videoBuilder.channelId("11");

        apolloClient.query(videoBuilder.build())
                .enqueue(new com.apollographql.apollo.ApolloCall.Callback<GetListIklanVideoQuery.Data>() {
                    @Override
                    public void onFailure(com.apollographql.apollo.exception.ApolloException e) {
                        String error = e.toString();
                        // The failure callback dismisses the loading dialog created by
                        // MaintenanceTask, when that has been created by then.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(final com.apollographql.apollo.api.Response<GetListIklanVideoQuery.Data> response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the first video is shown, and only when the result code is
                                // "0". A success result is expected to carry at least one video;
                                // the dialog counts down the video's duration in seconds.
                                if (response.data().getVideoList().response.status.equals("0")) {
                                    final Dialog greetingDialog = new VideoPromoDialog(MainActivity.this, response.data().getVideoList().videos.get(0).linkVidio, response.data().getVideoList().videos.get(0).duration);
                                    greetingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    greetingDialog.show();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Chooses between cached and network data, and only shows a warning when offline. The cache
     * test looks for a tBidangUsaha row holding the current customer group and the maintenance
     * endpoint name, a row that MaintenanceTask writes. A match means this group has already run
     * the network path, so partners, categories and featured products are read from the store. No
     * match runs the popup video, the maintenance check and the three downloads, and each download
     * ends by loading its section from the store.
     */
    public void loadHome() {

        if (AppUtils.isOnline(getApplicationContext())){

            List<Map<String, String>> list = new ArrayList<>();
            dbHelper = new DatabaseManager(this);
            // Single quotes in the group are doubled so that they stay inside the SQL literal: A'B
            // becomes 'A''B'. String.valueOf turns a null group into the text null.
            list = dbHelper.queryToMaps("select * from tBidangUsaha Where GRUPLANG = '" + String.valueOf(AppUtils.getCustomerGroup(getApplicationContext())).replace("'", "''") + "' and NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'");
            dbHelper.close();
            if (list.size() > 0) {
                loadPartners();
                loadCategories();
                loadLastOrder();
            } else {
                 loadPopupMessage();
                 loadMaintenance();
                 loadPartnerList();
                 loadCategoryList();
                 loadFlashSalePeriod();
            }
            // Logged on both online paths, after their loads have started.
            logActivity("Mainactivity");
        } else {
            // Offline, no section is loaded and this method starts no retry.
            AppUtils.showAlert(this, "Warning", "Please check your connection");
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                deviceId = AppUtils.getDeviceId(getApplicationContext());
            }
        }
    }

    /**
     * Sends one event record using deviceId as it is at call time, so events logged before the
     * phone-state grant carry the fixed value.
     */
    private void logEvent(String activity, String subject, String status) {
        AppUtils.sendEventLog(getApplicationContext(), deviceId, activity, subject, AppUtils.getCustomerNumber(getApplicationContext()), status);
    }

    /**
     * Reads distinct name/code pairs from tKategori, aliasing kode_master to kode so the map key
     * matches, and appends them to categoryList. DISTINCT covers both columns, so one name with
     * two codes gives two entries. The adapter is notified after each appended row.
     */
    private void loadCategories() {
        dbHelper = new DatabaseManager(getApplicationContext());
        String queryCategory = "Select distinct nama_kat, kode_master as kode  From tKategori";
        List<Map<String, String>> lcg = dbHelper.queryToMaps(queryCategory);
        dbHelper.close();
        if (lcg.size() > 0) {
            for (int i = 0; i < lcg.size(); i++) {
                categoryList.add(
                        new Category(
                                lcg.get(i).get("nama_kat"),
                                lcg.get(i).get("kode")
                        )
                );
                categoryAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Reads every partner, ordered by the partner column descending, and appends them to
     * partnerList. The partner value is passed as both the first and second Partner argument,
     * followed by url and url_web.
     */
    private void loadPartners() {
        dbHelper = new DatabaseManager(getApplicationContext());
        String query = "Select * From tPartner Order by partner desc";
        List<Map<String, String>> lp = dbHelper.queryToMaps(query);
        dbHelper.close();
        if (lp.size() > 0) {
            for (int i = 0; i < lp.size(); i++) {
                partnerList.add(
                        new Partner(
                                lp.get(i).get("partner"),
                                lp.get(i).get("partner"),
                                lp.get(i).get("url"),
                                lp.get(i).get("url_web")
                        )
                );
                partnerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * First link of the network product chain. FlashSalePeriodTask saves the period and calls
     * loadFlashSale only when that save succeeds.
     */
    public void loadFlashSalePeriod() {
        String fsUrl = AppUtils.getBaseUrl(getApplicationContext()) + "EMOSPeriodeFlashSale.aspx?custNumber=" + AppUtils.getCustomerNumber(getApplicationContext());
        periodTask = new FlashSalePeriodTask();
        periodTask.execute(fsUrl);
    }

    /**
     * Builds the flash-sale product URL from the ship-to id and the URL-encoded version name and
     * customer number. It hands the URL to LastOrderTask, which replaces the cached flash-sale
     * product table before loadLastOrder reads it.
     */
    public void loadFlashSale() {
        requestUrl = AppUtils.getBaseUrl(getApplicationContext()) + "EMOSMasterProductV2HNAFlashSale.aspx?vShipID=" + AppUtils.getShipToId(getApplicationContext()) +
                "&versi=" + AppUtils.encode(versionName) +
                "&CustNO=" + AppUtils.encode(AppUtils.getCustomerNumber(getApplicationContext()));
        lastOrderTask = new LastOrderTask();
        lastOrderTask.execute(requestUrl);
    }


    /**
     * Downloads the partner list. PartnerTask saves it to tPartner and reloads the partner strip
     * from there.
     */
    public void loadPartnerList() {
        String categoryUrl = AppUtils.getBaseUrl(getApplicationContext()) + "EMOSListPartnerV2.aspx";
        partnerTask = new PartnerTask();
        partnerTask.execute(categoryUrl);
    }

    /**
     * Downloads the category list. CategoryTask saves it to tKategori and reloads the category
     * grid from there.
     */
    public void loadCategoryList() {
        String categoryUrl = AppUtils.getBaseUrl(getApplicationContext()) + "EMOSKategoriProdV2.aspx";
        categoryTask = new CategoryTask();
        categoryTask.execute(categoryUrl);
    }

    /**
     * Fills the featured strip from cached flash-sale rows whose sub_kategori contains XP and
     * whose pricelist is usable, sorted by name and capped at ten. It then calls loadProductPromo,
     * whatever the result. When rows exist, a fixed placeholder entry goes first, so the adapter
     * gets one item more than the query returned: three rows give a list of four, with the
     * placeholder at position 0. The slide hint shows only when more than one row exists.
     */
    public void loadLastOrder() {
        dbHelper = new DatabaseManager(getApplicationContext());
        String queryLO = "Select * From tShipAllProductFlashSale where sub_kategori LIKE '%XP%'  and pricelist is not null   and pricelist <> ''   and pricelist <> '0'    Order By name ASC LIMIT 0,10 ";
        List<Map<String, String>> llo = dbHelper.queryToMaps(queryLO);
        dbHelper.close();
        if (!(llo.size() > 0)) {
            lastOrderLayout.setVisibility(View.GONE);
        } else {

            if (llo.size() > 1) {
                allNewSlideText.setVisibility(View.VISIBLE);
            } else {
                allNewSlideText.setVisibility(View.GONE);
            }
            lastOrderLayout.setVisibility(View.VISIBLE);
            // Added before the loop so it stays at position 0. Its values are fixed: code, name
            // and unit "A", price "0", sub-category "-".
            lastOrderList.add(
                    new LastOrderProduct(
                            "A",
                            "A",
                            "A",
                            "0",
                            "-"
                    )
            );
            for (int i = 0; i < llo.size(); i++) {
                // Unlike the promo rows, each entry here also carries its sub_kategori as the
                // fifth argument.
                lastOrderList.add(
                        new LastOrderProduct(
                                llo.get(i).get("kode"),
                                llo.get(i).get("name"),
                                llo.get(i).get("uom_desc"),
                                llo.get(i).get("pricelist"),
                                llo.get(i).get("sub_kategori")
                        )
                );
            }
            lastOrderAdapter.notifyDataSetChanged();
        }

        // Runs whether or not rows were found, so the promo strip and the new-product grid are
        // loaded on every call.
        loadProductPromo();

        dbHelper.close();
    }

    /**
     * Last link of the product chain. It takes up to four random rows whose sub_kategori contains
     * NP, with no price filter, and keeps only each row's code and image field for the two-column
     * grid. With no rows the whole new-product block is hidden.
     */
    public void loadRandomPromo() {
        dbHelper = new DatabaseManager(getApplicationContext());
        String queryLO = "Select * From tShipAllProductFlashSale where sub_kategori LIKE '%NP%'   Order By RANDOM() LIMIT 0,4 ";
        List<Map<String, String>> llo = dbHelper.queryToMaps(queryLO);
        dbHelper.close();
        if (!(llo.size() > 0)) {
            lastPromoView.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < llo.size(); i++) {
                promoList.add(
                        new NewProduct(
                                llo.get(i).get("kode"),
                                llo.get(i).get("imgprod")
                        )
                );
            }
            promoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops its thread from running the slide task after the activity is
        // gone. The speech engine is stopped and shut down only if one was created.
        if (timer != null) {
            timer.cancel();
        }
        if (ttsEngine != null) {
            ttsEngine.stop();
            ttsEngine.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCartCounter();
    }

    // Binder for notification
    private void bindNotificationService() {
        // On connection, the binder is cast to the service's LocalBinder, which only works for a
        // binding inside the same process. The activity then registers itself as the service's
        // ProgressListener, so counts arrive in onProgress.
        serviceConnection = new ServiceConnection() {

            public void onServiceConnected(ComponentName className, IBinder binder) {
                String message = TAG;
                e_mart.enseval.e_martenseval_prod_v2.Service.sNotification.LocalBinder lBinder = (e_mart.enseval.e_martenseval_prod_v2.Service.sNotification.LocalBinder) binder;
                sNotification lService = lBinder.getService();
                lService.setProgressListener(MainActivity.this);
                serviceBound = true;
            }

            // Called only when the connection is lost unexpectedly, not when onStop unbinds.
            public void onServiceDisconnected(ComponentName arg0) {
                serviceBound = false;
            }
        };

        // Starting the service before binding keeps it running after onStop unbinds, because a
        // started service runs until it is stopped. startService can throw, for example
        // IllegalStateException when the app may not start a service from the background. That
        // exception is ignored, so binding is still attempted.
        Intent serviceIntent = new Intent(this, sNotification.class);
        try {
            startService(serviceIntent);
        } catch (Exception ignored) {
        }
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onProgress(final Integer vcount) {
        String message = "updateNotif: " + vcount;
        runOnUiThread(new Runnable() {
            public void run() {
                notifCountText.setText(String.valueOf(vcount));
                int notifCounter = vcount;
                if (notifCounter == 0) {
                    notifCountText.setVisibility(View.GONE);
                } else {
                    notifCountText.setVisibility((View.VISIBLE));
                }
            }
        });
    }

    /**
     * Sets both header badges from stored values: the cart count from AppUtils and the unread
     * count from AppPreferences. Zero hides a badge. The unread text is capped, so 150 shows "99+"
     * while 99 shows "99". The cart badge has no cap.
     */
    private void updateCartCounter() {
        int cartCounter = AppUtils.getCartCount(getApplicationContext());
        cartCount.setText(String.valueOf(cartCounter));
        if (cartCounter == 0) {
            cartCount.setVisibility(View.GONE);
        } else {
            cartCount.setVisibility(View.VISIBLE);
        }
        // notif counter
        int notifCounter = AppPreferences.getInstance(getApplicationContext()).getNotificationCount();
        String message = "updateCartCounter: " + notifCounter;
        if (notifCounter == 0) {
            notifCountText.setVisibility(View.GONE);
        } else {
            if (notifCounter > 99) {
                notifCountText.setText("99+");
            } else {
                notifCountText.setText(String.valueOf(notifCounter));
            }
            notifCountText.setVisibility((View.VISIBLE));
        }
    }

    // Show upgrade dialog unless already checked today

    private void showUpgradeDialog() {
        // Runs only when AppPreferences reports no check yet today. The notice is cancelable: Oke
        // tries to open the other app, and Nanti dismisses. Any dismissal, whether by Nanti, back
        // or an outside tap, records the check time through the dismiss listener. Oke does not
        // dismiss, so a tap on Oke alone records nothing.
        if (!AppPreferences.getInstance(getApplicationContext()).isCheckedToday()) {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogbox_info);
            WindowManager.LayoutParams vlp = dialog.getWindow().getAttributes();
            vlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            vlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(vlp);
            TextView title = dialog.findViewById(R.id.txtDialogBoxTitle);
            TextView messageText = dialog.findViewById(R.id.txtDialogBoxMessage);
            Button btnClick = dialog.findViewById(R.id.btnDialogBoxOk);
            Button exitClick = dialog.findViewById(R.id.btnDialogBoxExit);
            Button updateClick = dialog.findViewById(R.id.btnDialogBoxUpdate);
            View view1 = dialog.findViewById(R.id.vView1);
            View view2 = dialog.findViewById(R.id.vView2);
            view2.setVisibility(View.GONE);
            exitClick.setVisibility(View.VISIBLE);
            updateClick.setVisibility(View.GONE);
            btnClick.setVisibility(View.VISIBLE);
            title.setText("Information");
            btnClick.setText("Oke");
            exitClick.setText("Nanti");
            dialog.setCancelable(true);
            messageText.setText("Saat ini Anda login menggunakan Aplikasi EMOS Pro, " +
                    "silakan download dan login menggunakan EMOS Marketplace " +
                    "untuk menikmati fitur terbaru kami.");

            btnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // getLaunchIntentForPackage returns null when the package is not
                        // installed. setData then throws NullPointerException, and the catch opens
                        // the store listing with a plain view intent instead.
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("emos.egd.emos_marketplace");
                        launchIntent.setData(Uri.parse("market://details?id=" + "emos.egd.emos_marketplace"));
                        startActivity(launchIntent);
                    } catch (Exception ignored) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "emos.egd.emos_marketplace")));
                    }
                }
            });

            exitClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            // Every way of closing the dialog passes through here, so saveCheckedTime runs once
            // per dismissal.
            dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface arg0) {
                    AppPreferences.getInstance(getApplicationContext()).saveCheckedTime(getApplicationContext());
                }
            });

            dialog.show();
        }

    }

    // Check update

    private void checkUpdateStatus() {
        // Asks the GraphQL service whether this username has a marketplace log entry. Only a
        // martLogMobile string equal to "true" in any letter case, such as "TRUE", leads to the
        // redirect dialog. A failed call, any other value, or an exception while reading the
        // reply, such as missing data, leads to showUpgradeDialog, which still shows at most once
        // a day. Both callbacks move to the UI thread before they touch any dialog.
        GraphqlClientProvider clientProvider = new GraphqlClientProvider(this);
        com.apollographql.apollo.ApolloClient apolloClient = clientProvider.createGraphqlClient();

        GetMartLogMobileQuery.Builder queryBuilder = GetMartLogMobileQuery.builder();
        queryBuilder.username(AppUtils.getUsername(this));

        apolloClient.query(queryBuilder.build())
                .enqueue(new com.apollographql.apollo.ApolloCall.Callback<GetMartLogMobileQuery.Data>() {
                    @Override
                    public void onFailure(com.apollographql.apollo.exception.ApolloException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showUpgradeDialog();
                            }
                        });
                    }

                    @Override
                    public void onResponse(final com.apollographql.apollo.api.Response<GetMartLogMobileQuery.Data> response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (response.data().martLogMobile.string.toLowerCase().equals("true")) {
                                        showMarketplaceRedirectDialog();
                                    } else {
                                        showUpgradeDialog();
                                    }
                                } catch (Exception e) {
                                    showUpgradeDialog();
                                }
                            }
                        });

                    }
                });

    }

    /**
     * Non-cancelable notice with only the Oke button visible. Back and outside taps do not close
     * it, and Oke launches the other app or its store listing without dismissing. The same
     * launch-intent fallback as in showUpgradeDialog applies.
     */
    private void showMarketplaceRedirectDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogbox_info);
        WindowManager.LayoutParams vlp = dialog.getWindow().getAttributes();
        vlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        vlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(vlp);
        TextView title = dialog.findViewById(R.id.txtDialogBoxTitle);
        TextView messageText = dialog.findViewById(R.id.txtDialogBoxMessage);
        Button btnClick = dialog.findViewById(R.id.btnDialogBoxOk);
        Button exitClick = dialog.findViewById(R.id.btnDialogBoxExit);
        Button updateClick = dialog.findViewById(R.id.btnDialogBoxUpdate);
        View view1 = dialog.findViewById(R.id.vView1);
        View view2 = dialog.findViewById(R.id.vView2);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        exitClick.setVisibility(View.GONE);
        updateClick.setVisibility(View.GONE);
        btnClick.setVisibility(View.VISIBLE);
        btnClick.setText("Oke");
        title.setText("Information");
        dialog.setCancelable(false);
        messageText.setText("Saat ini Anda login menggunakan Aplikasi EMOS Pro, " +
                "di system kami terbaca sebelumnya Anda sudah menggunakan aplikasi EMOS Marketplace. " +
                "Silakan Anda tetap menggunakan Aplikasi EMOS Marketplace ya.");

        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A null launch intent makes setData throw, which sends control to the
                    // store-listing fallback below.
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("emos.egd.emos_marketplace");
                    launchIntent.setData(Uri.parse("market://details?id=" + "emos.egd.emos_marketplace"));
                    startActivity(launchIntent);
                } catch (Exception ignored) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "emos.egd.emos_marketplace")));
                }
            }
        });

        dialog.show();
    }

    /**
     * Sends an activity record. It reads the device id from AppUtils at call time, not from the
     * deviceId field, and URL-encodes the username and the base URL. The values returned by getFb,
     * getIk and getPk are passed through unchanged.
     */
    private void logActivity(String activity) {
        String fb = AppUtils.getFb(getApplicationContext());
        String ik = AppUtils.getIk(getApplicationContext());
        String pk = AppUtils.getPk(getApplicationContext());
        AppUtils.sendActivityLog(getApplicationContext(), AppUtils.getDeviceId(getApplicationContext()), activity, AppUtils.encode(AppUtils.getUsername(getApplicationContext())), versionName, AppUtils.getCurrentDate(), AppUtils.getCurrentTime(), AppUtils.encode(AppUtils.getBaseUrl(getApplicationContext())), fb, ik, pk);
    }



    /**
     * Fetches the coin total. A null or empty reply, or one containing lowercase "error", shows
     * the retry button and a toast and hides the coin details. Any other reply shows the details.
     * contains is case-sensitive, so a reply that only says "Error" counts as a success here.
     */
    private class CoinTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            retryCoinButton.setVisibility(View.GONE);
            coinProgress.setVisibility(View.VISIBLE);
        }

        /**
         * Runs on a background thread. arg0[0] is the URL passed to execute, and the fetched text
         * goes unchanged to onPostExecute, which handles a null or empty result.
         */
        protected String doInBackground(String... arg0) {
           return HttpFetcher.fetch(arg0[0]);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            logEvent("executeGetPoint", "PRODGetTotalPointNew.aspx", "End");
            if (TextUtils.isEmpty(result) || result.contains("error")) {
                coinProgress.setVisibility(View.GONE);
                retryCoinButton.setVisibility(View.VISIBLE);
                coinDetailLayout.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Gagal Muat Coin", Toast.LENGTH_SHORT).show();

            } else {
                coinProgress.setVisibility(View.GONE);
                retryCoinButton.setVisibility(View.GONE);
                coinDetailLayout.setVisibility(View.VISIBLE);
                // A reply containing a closing span tag leaves the coin text as it was. Only a
                // reply without one is trimmed, stored in coinValue and shown, so " 250 " shows
                // "250".
                if (result.contains("</span>")) {
                    String characters = result;
                    String replace = characters.replace("</span>", "");
                } else {
                    coinValue = result.trim().toString();
                    totalCoinText.setText(coinValue);
                }
            }
        }
    }

    /**
     * Saves the flash-sale period reply, and starts the product download only when the save is
     * complete. An empty or error reply, or a failed save, ends the chain without a message, so
     * this path never reaches loadLastOrder.
     */
    private class FlashSalePeriodTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {

        }

        protected String doInBackground(String... arg0) {
            return HttpFetcher.fetch(arg0[0]);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!(TextUtils.isEmpty(result) || result.contains("error"))) {
                if (saveFlashSale(result)) {
                    // The period text is read back through AppUtils after the save, and only then
                    // does the product download start.
                    webPageText.setText(AppUtils.getFlashSalePeriod(getApplicationContext()));
                    loadFlashSale();
                }
            }
        }
    }

    /**
     * Downloads partners. It shows the error placeholder for a null or empty reply, for one
     * containing "Error" (case-sensitive), or for one containing "Tidak Ada Data". Otherwise it
     * saves the reply and reloads the strip from the store only if every parsed row was inserted.
     * A failed save just hides the spinner and shows no error.
     */
    private class PartnerTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            partnerProgressView.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... arg0) {
            return HttpFetcher.fetch(arg0[0]);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (TextUtils.isEmpty(result) || result.contains("Error")) {
                    partnerProgressView.setVisibility(View.GONE);
                    partnerErrorView.setVisibility(View.VISIBLE);
                } else if (result.contains("Tidak Ada Data")) {
                    partnerProgressView.setVisibility(View.GONE);
                    partnerErrorView.setVisibility(View.VISIBLE);
                } else {
                    partnerProgressView.setVisibility(View.GONE);

                    if (savePartners(result)) {
                        loadPartners();
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                partnerProgressView.setVisibility(View.GONE);
                partnerErrorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same flow as PartnerTask, for categories. It uses the general progressView and errorView
     * pair and saves through saveCategories into tKategori before loadCategories reads it back.
     */
    private class CategoryTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            progressView.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... arg0) {
            return HttpFetcher.fetch(arg0[0]);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (TextUtils.isEmpty(result) || result.contains("Error")) {
                    progressView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                } else if (result.contains("Tidak Ada Data")) {
                    progressView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    progressView.setVisibility(View.GONE);

                    if (saveCategories(result)) {
                        loadCategories();
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                progressView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checks the account and maintenance state and records that the check ran. The reply is tested
     * in a fixed order: empty or containing Error; then Maintenance or Informasi; then Promo; then
     * User Non Aktif; then anything else. A reply containing both Promo and User Non Aktif
     * therefore takes the Promo branch. Each branch dismisses the wait dialog if it is still
     * showing.
     */
    private class MaintenanceTask extends AsyncTask<String, Void, String> {

        /**
         * A blocking, non-cancelable wait dialog kept in the shared field, so the popup-video
         * failure callback can dismiss it too. The isShowing checks below avoid dismissing it
         * twice.
         */
        protected void onPreExecute() {
            loadingDialog = new ProgressDialog(MainActivity.this);
            loadingDialog.setMessage("Mohon Tunggu");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        protected String doInBackground(String... arg0) {
            return HttpFetcher.fetch(arg0[0]);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            logEvent("executMaintenance", "PRODGetMaintenancePromo.aspx", "End");
            try {
                if (!TextUtils.isEmpty(result) && !result.contains("Error")) {
                        // Neither Maintenance nor Informasi appears in the reply, so the
                        // account-state branches follow.
                        if (!result.contains("Maintenance") && !result.contains("Informasi")) {
                        if (result.contains("Promo")) {

                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            // Upserts the marker row keyed by the endpoint name. An existing row
                            // gets the current customer group; otherwise a row with both columns
                            // is inserted. loadHome matches on this row, so the same customer
                            // group skips the network path on the next start, while a changed
                            // group no longer matches and runs it again.
                            final ContentValues values = new ContentValues();

                            List<Map<String, String>> data = new ArrayList<Map<String, String>>();
                            dbHelper = new DatabaseManager(MainActivity.this);
                            data = dbHelper.queryToMaps("select * from tBidangUsaha Where NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'");
                            if (data.size()>0) {
                                values.put("GRUPLANG", AppUtils.getCustomerGroup(getApplicationContext()));
                                dbHelper.update("tBidangUsaha", values, "NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'", null);
                            }
                            else {
                                values.put("GRUPLANG", AppUtils.getCustomerGroup(getApplicationContext()));
                                values.put("NAMA_GRUPLANG", "PRODGetMaintenancePromo.aspx");
                                dbHelper.insert("tBidangUsaha", values);
                            }
                            dbHelper.close();

                            data = new ArrayList<Map<String, String>>();
                            dbHelper = new DatabaseManager(MainActivity.this);
                            data = dbHelper.queryToMaps("select * from tShipAllProduct");
                            dbHelper.close();

                            // After the marker row is written, the Promo branch ends by showing
                            // MaintenanceDialog.
                            final Dialog greetingDialog = new MaintenanceDialog(MainActivity.this);
                            Window window = greetingDialog.getWindow();
                            greetingDialog.show();
                            }
                        else if (result.contains("User Non Aktif")) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setMessage("User Anda Di Non Aktifkan");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Keluar Aplikasi", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dbHelper = new DatabaseManager(getApplicationContext());
                                    dbHelper.delete("tLogin", null, null);
                                    dbHelper.delete("tWebservice", null, null);
                                    dbHelper.delete("tProfil", null, null);
                                    dbHelper.delete("tServer", null, null);
                                    dbHelper.delete("tShipto", null, null);
                                    dbHelper.delete("tLastPO", null, null);
                                    dbHelper.delete("tLastPO3M", null, null);
                                    dbHelper.delete("tShipAllProduct", null, null);
                                    dbHelper.delete("tShipAllProductFlashSale", null, null);
                                    dbHelper.delete("tBilltoShipto", null, null);
                                    dbHelper.delete("tBidangUsaha", null, null);
                                    dbHelper.delete("tPiutang30day", null, null);
                                    dbHelper.delete("tPiutang1from30day", null, null);
                                    dbHelper.delete("tPiutang7day", null, null);
                                    dbHelper.delete("tPiutangBeforDueday", null, null);
                                    dbHelper.delete("tPiutangToday", null, null);
                                    dbHelper.delete("tOrderCart", null, null);
                                    dbHelper.delete("tPONumber", null, null);
                                    dbHelper.delete("tOrderStatus", null, null);
                                    dbHelper.delete("tProfilCustomer", null, null);
                                    dbHelper.delete("tDiscount", null, null);
                                    dbHelper.delete("tOutbox", null, null);
                                    dbHelper.delete("tTotalPiutang", null, null);
                                    dbHelper.delete("tHistori", null, null);
                                    dbHelper.delete("tLocation", null, null);
                                    dbHelper.delete("tNameProduct", null, null);
                                    dbHelper.delete("tHistoriDetail", null, null);
                                    dbHelper.delete("tEmosPhoto", null, null);
                                    dbHelper.delete("cTblwhatsapp", null, null);
                                    dbHelper.delete("tLineSO", null, null);
                                    dbHelper.delete("tHeaderSO", null, null);
                                    dbHelper.delete("tOrderStatusDetail", null, null);
                                    dbHelper.delete("tRegVerifikasi", null, null);
                                    dbHelper.delete("tParameterKodeSalur", null, null);
                                    dbHelper.delete("tDaftarTagihan", null, null);
                                    dbHelper.delete("tDaftarRMA", null, null);
                                    dbHelper.delete("tPartner", null, null);
                                    dbHelper.delete("tKategori", null, null);
                                    dbHelper.delete("tListPromo", null, null);
                                    dbHelper.delete("cTblMasterKategori", null, null);
                                    dbHelper.delete("tNewProduct", null, null);
                                    dbHelper.delete("tFlashSale", null, null);
                                    dbHelper.close();
                                    logActivity("LogoutActivity");
                                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            builder.show();
                        }
                        else {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            final ContentValues values = new ContentValues();
                            List<Map<String, String>> data = new ArrayList<Map<String, String>>();
                            dbHelper = new DatabaseManager(MainActivity.this);
                            data = dbHelper.queryToMaps("select * from tBidangUsaha Where NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'");
                            if (data.size() > 0) {
                                values.put("GRUPLANG", AppUtils.getCustomerGroup(getApplicationContext()));
                                dbHelper.update("tBidangUsaha", values, "NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'", null);
                            } else {
                                values.put("GRUPLANG", AppUtils.getCustomerGroup(getApplicationContext()));
                                values.put("NAMA_GRUPLANG", "PRODGetMaintenancePromo.aspx");
                                dbHelper.insert("tBidangUsaha", values);
                            }
                            dbHelper.close();
                            if (AppUtils.isOnline(getApplicationContext())) {

                                data = new ArrayList<Map<String, String>>();
                                dbHelper = new DatabaseManager(MainActivity.this);
                                data = dbHelper.queryToMaps("select * from tShipAllProduct");
                                dbHelper.close();
                                data.size();
                            }
                        }
                        } else {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setMessage(result);
                            builder.setCancelable(false);
                            builder.setPositiveButton("Tutup", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (AppUtils.isOnline(getApplicationContext())) {
                                        final ContentValues values = new ContentValues();
                                        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
                                        dbHelper = new DatabaseManager(MainActivity.this);
                                        data = dbHelper.queryToMaps("select * from tBidangUsaha Where NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'");
                                        if (data.size() > 0) {
                                            values.put("GRUPLANG", AppUtils.getCustomerGroup(getApplicationContext()));
                                            dbHelper.update("tBidangUsaha", values, "NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'", null);
                                        } else {
                                            values.put("GRUPLANG", AppUtils.getCustomerGroup(getApplicationContext()));
                                            values.put("NAMA_GRUPLANG", "PRODGetMaintenancePromo.aspx");
                                            dbHelper.insert("tBidangUsaha", values);
                                        }
                                        dbHelper.close();

                                        data = new ArrayList<Map<String, String>>();
                                        dbHelper = new DatabaseManager(MainActivity.this);
                                        data = dbHelper.queryToMaps("select * from tShipAllProduct");
                                        dbHelper.close();
                                        data.size();
                                     }
                                }
                            });
                            builder.show();
                        }

                } else {

                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    final ContentValues values = new ContentValues();

                    List<Map<String, String>> data = new ArrayList<Map<String, String>>();
                    dbHelper = new DatabaseManager(MainActivity.this);
                    data = dbHelper.queryToMaps("select * from tBidangUsaha Where NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'");
                    if (data.size() > 0) {
                        values.put("GRUPLANG", AppUtils.getCustomerGroup(getApplicationContext()));
                        dbHelper.update("tBidangUsaha", values, "NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'", null);
                    } else {
                        values.put("GRUPLANG", AppUtils.getCustomerGroup(getApplicationContext()));
                        values.put("NAMA_GRUPLANG", "PRODGetMaintenancePromo.aspx");
                        dbHelper.insert("tBidangUsaha", values);
                    }
                    dbHelper.close();

                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the running-text banner. After the empty-or-error check, a reply with a closing span
     * tag hides the row. Otherwise the trimmed text is shown only if it is non-empty, so a reply
     * made only of spaces hides the row.
     */
    private class AdBannerTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {

        }

        protected String doInBackground(String... arg0) {
            return HttpFetcher.fetch(arg0[0]);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // An empty or error reply hides the banner and ends the task.
                if (TextUtils.isEmpty(result) || result.contains("error")) {

                    infoLayout.setVisibility(View.GONE);
                    return;
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
                return;
            }

            if (result.contains("</span>")) {
                infoLayout.setVisibility(View.GONE);
                String characters = result;
                String replace = characters.replace("</span>", "");
            } else {
                String bannerStr = result.trim().toString();
                // The length is tested after trimming, so only text with some non-space content
                // makes the row visible.
                if (bannerStr.length() > 0) {
                    infoLayout.setVisibility(View.VISIBLE);
                    infoText.setText(bannerStr);
                } else {
                    infoLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Mirror of CoinTask for the point total, with its own spinner, retry button and detail
     * layout. The same lowercase error test and closing-span rule apply, and the visible value is
     * stored in pointValue.
     */
    private class PointTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            retryPointButton.setVisibility(View.GONE);
            pointProgress.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... arg0) {
            return HttpFetcher.fetch(arg0[0]);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            logEvent("executeGetPoint", "PRODGetTotalPointNew.aspx", "End");
            if (TextUtils.isEmpty(result) || result.contains("error")) {
                pointProgress.setVisibility(View.GONE);
                retryPointButton.setVisibility(View.VISIBLE);
                pointDetailLayout.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Gagal Muat Point", Toast.LENGTH_SHORT).show();
            } else {
                pointProgress.setVisibility(View.GONE);
                retryPointButton.setVisibility(View.GONE);
                pointDetailLayout.setVisibility(View.VISIBLE);
                if (result.contains("</span>")) {
                    String characters = result;
                    String replace = characters.replace("</span>", "");
                } else {
                    pointValue = result.trim().toString();
                    totalPointText.setText(pointValue);
                }
            }
        }
    }

    /**
     * Downloads the flash-sale products and replaces the cached table before loadLastOrder reads
     * it. The featured strip stays hidden while the download runs.
     */
    private class LastOrderTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            lastOrderProgressView.setVisibility(View.VISIBLE);
            lastOrderErrorView.setVisibility(View.GONE);
            lastOrderLayout.setVisibility(View.GONE);
        }

        protected String doInBackground(String... arg0) {
            return HttpFetcher.fetch(arg0[0]);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A reply containing "Error" shows the error placeholder. An empty reply or "Tidak Ada
            // Data" shows neither placeholder. Otherwise a complete save reloads the strip, which
            // makes it visible, and returns. Every path that does not return, including a failed
            // save, ends with the strip hidden.
            if (result.contains("Error")) {
                lastOrderProgressView.setVisibility(View.GONE);
                lastOrderErrorView.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(result) || result.contains("Tidak Ada Data")) {
                lastOrderProgressView.setVisibility(View.GONE);
                lastOrderErrorView.setVisibility(View.GONE);
            } else {
                lastOrderProgressView.setVisibility(View.GONE);
                lastOrderErrorView.setVisibility(View.GONE);
                if (validateLastOrder(result)) {
                    loadLastOrder();
                    return;
                }
            }
            lastOrderLayout.setVisibility(View.GONE);
        }

        /**
         * Parses the reply with the fixed marker array and the shared product column list, then
         * clears tShipAllProductFlashSale and inserts every parsed row. It returns true only when
         * at least one row was inserted and the insert count equals the parsed count. Ten parsed
         * and ten inserted give true; nine of ten, or zero of zero, give false.
         */
        private boolean validateLastOrder(String response) {
            List<Map<String, String>> resultList = new ArrayList<>();
            String[] t_flashsale = new String[]{"~!`", "~@`", "~#`", "~$`", "~%`", "~^`", "~&`", "~*`", "~V`", "~H`", "~T`", "~X`", "~N`", "~P`", "~O`", "~Z`", "~M`", "~F`", "~Q`", "~U`", "~B`", "~A`", "~C`"};
            boolean saved = false;
            try {
                dbHelper = new DatabaseManager(getApplicationContext());
                resultList = RowParser.parseRows(response, t_flashsale, DatabaseHelper.SHIP_ALL_PRODUCT_COLUMNS);
                // The delete runs after parsing, so if parseRows throws
                // StringIndexOutOfBoundsException the old rows stay. A partial insert leaves only
                // the rows that went in, and the false result then keeps the strip hidden.
                dbHelper.delete("tShipAllProductFlashSale", null, null);
                int inserted = dbHelper.insertAll("tShipAllProductFlashSale", resultList, DatabaseHelper.SHIP_ALL_PRODUCT_COLUMNS);
                if ((inserted > 0) && (inserted == resultList.size())) {
                    saved = true;
                }
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // Runs after the try/catch, so the manager is closed on the caught exception too.
            dbHelper.close();
            return saved;
        }
    }

    /**
     * Same parse, clear and insert pattern as validateLastOrder, here for tPartner with its own
     * marker array and PARTNER_COLUMNS. It returns true only when every parsed row, at least one,
     * was inserted, and only then does PartnerTask reload the strip.
     */
    private boolean savePartners(String response) {
        List<Map<String, String>> resultList = new ArrayList<>();
        String[] t_partner = new String[]{"~&`", "~!`", "~V`", "~*`"};
        boolean saved = false;
        try {
            dbHelper = new DatabaseManager(getApplicationContext());
            resultList = RowParser.parseRows(response, t_partner, DatabaseHelper.PARTNER_COLUMNS);
            dbHelper.delete("tPartner", null, null);
            int inserted = dbHelper.insertAll("tPartner", resultList, DatabaseHelper.PARTNER_COLUMNS);
            if ((inserted > 0) && (inserted == resultList.size())) {
                saved = true;
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        dbHelper.close();
        return saved;
    }

    /**
     * Same pattern for tKategori with KATEGORI_COLUMNS. A true result lets CategoryTask call
     * loadCategories; a parse exception leaves the earlier categories in place.
     */
    private boolean saveCategories(String response) {
        List<Map<String, String>> resultList = new ArrayList<>();
        String[] t_category = new String[]{"~/`", "~!`", "~#`", "~*`"};
        boolean saved = false;
        try {
            dbHelper = new DatabaseManager(getApplicationContext());
            resultList = RowParser.parseRows(response, t_category, DatabaseHelper.KATEGORI_COLUMNS);
            dbHelper.delete("tKategori", null, null);
            int inserted = dbHelper.insertAll("tKategori", resultList, DatabaseHelper.KATEGORI_COLUMNS);
            if ((inserted > 0) && (inserted == resultList.size())) {
                saved = true;
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        dbHelper.close();
        return saved;
    }

    /**
     * Same pattern for tFlashSale with FLASH_SALE_COLUMNS. A true result is the only way
     * FlashSalePeriodTask shows the period and starts the product download.
     */
    private boolean saveFlashSale(String response) {
        List<Map<String, String>> resultList = new ArrayList<>();
        String[] t_flashsale = new String[]{"~&`", "~@`", "~*`"};
        boolean saved = false;
        try {
            dbHelper = new DatabaseManager(getApplicationContext());
            resultList = RowParser.parseRows(response, t_flashsale, DatabaseHelper.FLASH_SALE_COLUMNS);
            dbHelper.delete("tFlashSale", null, null);
            int inserted = dbHelper.insertAll("tFlashSale", resultList, DatabaseHelper.FLASH_SALE_COLUMNS);
            if ((inserted > 0) && (inserted == resultList.size())) {
                saved = true;
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Closed whether the save succeeded or the parse threw.
        dbHelper.close();
        return saved;
    }


}
