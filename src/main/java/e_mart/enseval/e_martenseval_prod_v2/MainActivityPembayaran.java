/*
 * Shows a payment home screen: a WebView slider, a four-column menu grid, a greeting chosen by the
 * hour, a drawer menu, and three AsyncTask fetches (point total, ticker text, maintenance status)
 * whose results switch views on and off on the main thread. The maintenance check first looks in
 * table tBidangUsaha for a row matching the current GRUPLANG and the maintenance page name, and
 * fetches only when none exists. Most fetch outcomes then write that row, so later launches skip
 * the fetch while AppUtils.getGrupLang returns the same value. Voice commands share the tts field:
 * startVoiceRecognition speaks a prompt and starts the recognizer with request code 100, and
 * onActivityResult routes on keywords in the first result. Logout and the deactivated-user reply
 * both clear the same list of tables and return to LoginActivity. The dbHelper field is replaced
 * by a new DatabaseManager at each use and closed after it.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import e_mart.enseval.e_martenseval_prod_v2.adapter.MenuAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;
import e_mart.enseval.e_martenseval_prod_v2.dialog.MaintenanceDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainActivityPembayaran extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, TextToSpeech.OnInitListener {

    /**
     * Set to the current time in onCreate; only its hour is read, to pick the greeting.
     */
    Date lastDate;
    TextView promoText, exchangePointText, addressText, versionText, greetingText, infoText;
    private TextView totalPointText;
    ImageView retryImage;

    Button contactButton;
    LinearLayout pointDetailLayout, infoLayout, helpLayout, suggestionLayout, moreLayout, chatLayout;
    ProgressBar pointProgress;
    final Handler updateBarHandler = new Handler();
    /**
     * Sent with every logEvent call; set in onCreate and replaced by loadDeviceId once
     * READ_PHONE_STATE is granted, so events logged before the grant carry the earlier value.
     */
    private String deviceId;
    /**
     * Built by fetchMaintenance just before MaintenanceTask runs.
     */
    String maintenanceUrl;
    /**
     * versionName and versionCode come from loadVersionInfo; versionText shows them as "name.code"
     * and the "versi" voice command speaks them.
     */
    private String versionName;
    /**
     * Trimmed point text from the last successful PointTask, and null before one completes. The
     * "poin" voice command speaks it and passes it on as the "point" extra; string concatenation
     * turns a null value into the text "null".
     */
    public String totalPoint;
    private int versionCode;
    /**
     * Created and shown in MaintenanceTask.onPreExecute; each branch of onPostExecute dismisses it
     * only if it is still showing.
     */
    private ProgressDialog progressDialog;
    /**
     * These hold the most recently started task of each kind; each fetch method creates a new
     * task, because an AsyncTask instance can execute only once.
     */
    private PointTask pointTask;
    private InfoTickerTask infoTask;
    private MaintenanceTask maintenanceTask;
    /**
     * Created in onCreate with this activity as its init listener; onInit sets the language and
     * onDestroy releases it.
     */
    private TextToSpeech tts;
    /**
     * Not kept open: each use creates a new DatabaseManager, runs its queries and calls close
     * before moving on.
     */
    private DatabaseManager dbHelper;
    /**
     * Replaced on every showSurveyDialog call; the rating and button listeners read this field
     * rather than a local copy.
     */
    private Dialog surveyDialog;
    private TelephonyManager telephonyManager;
    final List<String> dataTitle = new ArrayList();
    final List<String> dataValue = new ArrayList();
    WebView webview;

    /**
     * Kept in the same order as menuIcons, so adding, removing or moving a title needs the same
     * edit in menuIcons; both lists go to MenuAdapter together.
     */
    ArrayList menuTitles = new ArrayList(Arrays.asList("MOSPAY","Status Pembayaran"    ,"Report","Promo","Profile","Kupon"));
    ArrayList menuIcons = new ArrayList(Arrays.asList(
            R.drawable.ic_mospay,
            R.drawable.ic_elementary,
            R.drawable.ic_contract,
            R.drawable.ic_tag_mospay,
            R.drawable.ic_mospay_networking,
            R.drawable.ic_mospay_letter
    ));


    /**
     * Uses a four-column grid, so the six menu entries fill one row of four and a second row of
     * two.
     */
    RecyclerView menuRecycler;

    /**
     * Collects longitude, latitude, altitude and a "name.code" version string, then posts an
     * activity log tagged "MainActivity" with the encoded user id and base URL. It is called only
     * from checkMaintenance, and only when the device is online.
     */
    private void sendLog() {

        final String lang = AppUtils.getLongitude(getApplicationContext());
        final String lat = AppUtils.getLatitude(getApplicationContext());
        final String altitude = AppUtils.getAltitude(getApplicationContext());
        // Joins version name and code with a dot; for example name "2.1" and code 15 give
        // "2.1.15".
        final String version = AppUtils.getVersionName(getApplicationContext()) + "." + String.valueOf(AppUtils.getVersionCode(getApplicationContext()));
        AppUtils.sendActivityLog(getApplicationContext(), AppUtils.getDeviceId(getApplicationContext()),
                "MainActivity", AppUtils.encode(AppUtils.getUserId(getApplicationContext())),
                version, AppUtils.getDeviceModel(), AppUtils.getOsVersion(),
                AppUtils.encode(AppUtils.getBaseUrl(getApplicationContext())),
                lang, lat, altitude);
    }


    /**
     * Runs once from onCreate. When offline it only shows an alert, so neither the maintenance
     * fetch nor sendLog happens; when online sendLog runs whether or not a fetch starts.
     */
    private void checkMaintenance() {
        if (AppUtils.isOnline(getApplicationContext())) {
            final List<Map<String, String>> dataBid = new ArrayList();
            dbHelper = new DatabaseManager(this);
            dataBid.addAll(this.dbHelper.queryToMaps(
                    "select * from tBidangUsaha Where GRUPLANG = '" + AppUtils.getGrupLang(getApplicationContext()) + "' and NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'"));
            // Closed before branching, because fetchMaintenance works asynchronously and
            // MaintenanceTask opens its own DatabaseManager later.
            this.dbHelper.close();
            // A matching row means a maintenance reply was already handled for this GRUPLANG, so
            // no request is made.
            if (dataBid.size() > 0) {

            } else {
                fetchMaintenance();
            }
            sendLog();
        } else {
            AppUtils.showAlert(this, "Warning", "Please check your connection");
        }
    }

    /**
     * Fills versionName and versionCode from the package manager. If the package is not found it
     * falls back to "Version : " and 1, which versionText then shows as "Version : .1".
     */
    private void loadVersionInfo() {
        // Get package info
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
            String appBasePath = pi.applicationInfo.dataDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "Version : ";
            versionCode = 1;
        }
    }


    /**
     * This only runs after READ_PHONE_STATE is granted; AppUtils.getDeviceId falls back to the
     * Android id where the system no longer gives out the IMEI.
     */
    @SuppressLint("MissingPermission")
    private void loadDeviceId() {
        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Once the permission is granted this replaces the value that onCreate stored, so later
        // logEvent calls send the id that AppUtils returns.
        deviceId = AppUtils.getDeviceId(getApplicationContext());

    }

    /**
     * Sends one event carrying the current deviceId and customer number. Each fetch logs "Start"
     * when launched and its task logs "End" in onPostExecute, so the pair brackets one request.
     */
    private void logEvent(final String eventName, final String pageName, final String requestType) {

        AppUtils.sendEventLog(getApplicationContext(), deviceId,
                eventName, pageName, AppUtils.getCustNumber(getApplicationContext()), requestType);
    }

    @TargetApi(23)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installs the secondary dex files before super.onCreate, so classes stored in them can
        // load during the rest of setup.
        MultiDex.install(this);

        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, and loadVersionInfo must run
        // before versionText is filled further down.
        setContentView(R.layout.activity_main_pembayaran);

        loadVersionInfo();

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tts = new TextToSpeech(this, this);

        // JavaScript and DOM storage are enabled for the slider page, and history, form data and
        // cache are cleared before loading, so each launch requests the page fresh with the
        // current customer number and ship-to.
        webview = (WebView) findViewById(R.id.webview1);
        webview.getSettings().setJavaScriptEnabled(true);
        // UrlOverrideClient keeps every link the slider opens inside this WebView.
        webview.setWebViewClient(new UrlOverrideClient());
        webview.getSettings().setDomStorageEnabled(true);
        webview.clearHistory();
        webview.clearFormData();
        webview.clearCache(true);
        webview.loadUrl(AppUtils.getBaseUrl(getApplicationContext()) + "emos_slider_bembayaran.aspx?custnumber="+AppUtils.getCustNumber(getApplicationContext())+ "&shipto="+AppUtils.getShipTo(getApplicationContext()));

        // Request code 0 is the one that onRequestPermissionsResult checks before it calls
        // loadDeviceId.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            final String[] permissions = {android.Manifest.permission.READ_PHONE_STATE};
            requestPermissions(permissions, 0);
            // placeholder id until the permission is granted
            deviceId = "1234567890";
        } else {
            deviceId = AppUtils.getDeviceId(getApplicationContext());
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM");
        java.util.Date currentDate = new java.util.Date();
        try {
            currentDate = formatter.parse(AppUtils.getLastDate(this.getApplicationContext()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        moreLayout = (LinearLayout) findViewById(R.id.btn_more);
        promoText = (TextView) findViewById(R.id.Promo);
        TextView nameText = (TextView) findViewById(R.id.txt_name);
        contactButton = (Button) findViewById(R.id.btn_hubungi_kami);
        versionText = (TextView) findViewById(R.id.item_versi);
        greetingText = (TextView) findViewById(R.id.txtsapa);
        infoText = (TextView) this.findViewById(R.id.txt_info);
        infoLayout = (LinearLayout) findViewById(R.id.lyt_info);
        // The ticker row stays hidden until InfoTickerTask returns non-empty text.
        infoLayout.setVisibility(View.GONE);
        infoText.setSelected(true);
        ImageView img_btn_voice = (ImageView) findViewById(R.id.btn_voice);
        // Speaks a prompt and opens the speech recognizer; the result comes back through
        // onActivityResult with request code 100.
        img_btn_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVoiceRecognition();
            }
        });


        RelativeLayout btnPoint = findViewById(R.id.btn_point);
        pointDetailLayout = (LinearLayout) this.findViewById(R.id.lay_point_detail);
        totalPointText = (TextView) this.findViewById(R.id.txt_total_point);
        exchangePointText = (TextView) this.findViewById(R.id.txt_tukar_point);
        addressText = (TextView) this.findViewById(R.id.txt_alamat);

        // The address comes from AppUtils and is set once here; it is not refreshed later.
        addressText.setText(AppUtils.getAddress(getApplicationContext()));
        pointProgress = (ProgressBar) this.findViewById(R.id.progress_point);
        retryImage = (ImageView) this.findViewById(R.id.item_ulang_point);
        // Lets the user repeat the point request after a failure; PointTask hides this icon again
        // while it loads.
        retryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchPoint();
            }
        });
        // Hidden until PointTask gets a usable answer, so a stale or empty total is not shown.
        pointDetailLayout.setVisibility(View.GONE);
        // Scrolls the page to its end and then hides this button, so it works once per activity
        // instance.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToBottom();
            }
        });

        promoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PromoActivity.class);
                // PromoActivity receives the promo page URL, built from the base URL, customer
                // number and ship-to, in the "vurl" extra.
                intent.putExtra("vurl", AppUtils.getBaseUrl(getApplicationContext()) + "payment/promoemos.aspx?custnumber="+AppUtils.getCustNumber(getApplicationContext())+ "&shipto="+AppUtils.getShipTo(getApplicationContext()));
                startActivity(intent);
            }
        });



        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button opens the same HelpActivity as the help layout below.
                Intent intent = new Intent(MainActivityPembayaran.this, HelpActivity.class);
                startActivity(intent);
            }
        });

        // Button TENTANG
        chatLayout = (LinearLayout) this.findViewById(R.id.btn_tentang);
        // Opens ChatActivity; AboutActivity is reached only through the drawer item nav_tentang.
        chatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityPembayaran.this, ChatActivity.class);
                startActivity(intent);
            }
        });


        // Button BANTUAN
        helpLayout = (LinearLayout) this.findViewById(R.id.btn_bantuan);
        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityPembayaran.this, HelpActivity.class);
                startActivity(intent);
            }
        });

        // Button SARAN
        suggestionLayout = (LinearLayout) this.findViewById(R.id.btn_saran);
        suggestionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rating dialog; the "-" argument is not read inside showSurveyDialog.
                showSurveyDialog("-");
            }
        });
        // Shows, for example, "2.1.15" for version name 2.1 and code 15.
        versionText.setText(versionName + "." + String.valueOf(versionCode));

        menuRecycler = (RecyclerView) this.findViewById(R.id.my_recycler_view_menu);

        GridLayoutManager mLayoutManager2 = new GridLayoutManager(getApplicationContext(), 4);
        menuRecycler.setLayoutManager(mLayoutManager2);

        MenuAdapter myMenuAdapter;
        myMenuAdapter = new MenuAdapter(this,menuTitles,menuIcons);

        // MenuAdapter receives this activity together with the title and icon lists.
        menuRecycler.setAdapter(myMenuAdapter);

        lastDate = new Date();
        // Date.getHours gives the hour in the device's default time zone, from 0 to 23.
        int timeHours = lastDate.getHours();
        // The ranges are 6–10 morning, 11–15 midday, 16–18 afternoon, and every other hour (19–23
        // and 0–5) evening; for example, 14 gives "Selamat Siang" and 5 gives "Selamat Malam".
        if (timeHours >= 6 && timeHours <= 10) {
            greetingText.setText("Selamat Pagi");
        } else if (timeHours >= 11 && timeHours <= 15) {
            greetingText.setText("Selamat Siang");
        } else if (timeHours >= 16 && timeHours <= 18) {
            greetingText.setText("Selamat Sore");
        } else {
            greetingText.setText("Selamat Malam");
        }
        // AsyncTask.execute uses a serial executor from API 11 onward, so the point, ticker and
        // maintenance requests run one after another in this order, not in parallel.
        fetchPoint();
        fetchAdTicker();
        checkMaintenance();
        pointDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the point panel and the exchange text open MainCoinActivity and finish this
                // activity, so pressing back there does not return here.
                Intent intent = new Intent(MainActivityPembayaran.this, MainCoinActivity.class);
                startActivity(intent);
                finish();
            }
        });
        exchangePointText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityPembayaran.this, MainCoinActivity.class);
                startActivity(intent);
                finish();
            }
        });

        DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) this.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * Stops any speech in progress and shuts the engine down, so it is not kept alive after the
     * activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Called by the TTS engine once it is ready. An unsupported or missing Indonesian locale is
     * only logged, so speak calls still run with whatever state the engine is left in.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(new Locale("id", "ID"));

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    /**
     * Fetches ticker text for the customer and shows it in infoLayout, or hides the layout when
     * there is nothing usable.
     */
    private class InfoTickerTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            String line = HttpFetcher.fetch(params[0]);
            return line;

        }

        @Override
        protected void onPostExecute(String dataJson) {
            super.onPostExecute(dataJson);
            try {
                // TextUtils.isEmpty treats null as empty. Because contains is case-sensitive, only
                // lowercase "error" hides the ticker here.
                if (TextUtils.isEmpty(dataJson) || dataJson.contains("error")) {
                    infoLayout.setVisibility(View.GONE);
                    return;
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                return;
            }
            // A reply containing "</span>" hides the ticker, and its text is not displayed.
            if (dataJson.contains("</span>")) {
                infoLayout.setVisibility(View.GONE);
                dataJson = dataJson.replace("</span>", "");
            } else {
                String product_item = dataJson.trim().toString();
                // A reply made only of whitespace trims to length 0 and is hidden; any other text
                // makes the row visible with that text.
                if(product_item.length() > 0) {
                    infoLayout.setVisibility(View.VISIBLE);
                    infoText.setText(product_item);
                } else {
                    infoLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Loads every navigated URL in the same WebView and returns true, so links such as those on
     * the slider page never hand off to an external browser.
     */
    private class UrlOverrideClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    /**
     * Asks the server for a maintenance, information or promo notice and acts on the reply text. A
     * non-cancelable progress dialog blocks the screen from onPreExecute until a branch of
     * onPostExecute dismisses it.
     */
    private class MaintenanceTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(MainActivityPembayaran.this);
            progressDialog.setMessage("Cek Maintenance");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String line = HttpFetcher.fetch(params[0]);
            return line;

        }

        @Override
        protected void onPostExecute(String line) {
            super.onPostExecute(line);
            // "End" is logged before the reply is inspected, so it is recorded for every outcome,
            // errors included.
            logEvent("executMaintenance", "PRODGetMaintenancePromo.aspx", "End");

            try {
                // The branches are tested in this order and the first match wins: empty or
                // "Error", then "Maintenance" or "Informasi", then "Promo", then "User Non Aktif",
                // then everything else. For example, a reply containing both "Informasi" and
                // "Promo" takes the information dialog branch.
                if (TextUtils.isEmpty(line) || line.contains("Error")) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();

                    }
                    // Even an empty or failed reply records the row, so the next checkMaintenance
                    // with the same GRUPLANG does not request again.
                    ContentValues values = new ContentValues();
                    final List<Map<String, String>> dataBid = new ArrayList();
                    dbHelper = new DatabaseManager(MainActivityPembayaran.this);
                    dataBid.addAll(dbHelper.queryToMaps(
                            "select * from tBidangUsaha Where NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'"));
                    // An upsert keyed on NAMA_GRUPLANG: an existing row only gets its GRUPLANG
                    // updated, and otherwise a row holding both columns is inserted. The same
                    // pattern appears in every branch that records the row.
                    if (dataBid.size() > 0) {
                        values.put("GRUPLANG", AppUtils.getGrupLang(getApplicationContext()));
                        dbHelper.update("tBidangUsaha", values, "NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'", null);
                    } else {
                        values.put("GRUPLANG", AppUtils.getGrupLang(getApplicationContext()));
                        values.put("NAMA_GRUPLANG", "PRODGetMaintenancePromo.aspx");
                        dbHelper.insert("tBidangUsaha", values);
                    }
                    dbHelper.close();

                } else if (line.contains("Maintenance") || line.contains("Informasi")) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivityPembayaran.this);
                    // The server text is shown as is, and the dialog cannot be dismissed except by
                    // its button.
                    dialogBuilder.setMessage(line);
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setPositiveButton("Tutup", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The row is recorded only when "Tutup" is pressed while online; if
                            // the device is offline, the notice shows again on the next launch.
                            if (AppUtils.isOnline(getApplicationContext())) {
                                ContentValues values = new ContentValues();
                                final List<Map<String, String>> dataBid = new ArrayList();
                                dbHelper = new DatabaseManager(MainActivityPembayaran.this);
                                dataBid.addAll(dbHelper.queryToMaps("select * from tBidangUsaha Where NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'"));
                                if (dataBid.size() > 0) {
                                    values.put("GRUPLANG", AppUtils.getGrupLang(getApplicationContext()));
                                    dbHelper.update("tBidangUsaha", values, "NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'", null);
                                } else {
                                    values.put("GRUPLANG", AppUtils.getGrupLang(getApplicationContext()));
                                    values.put("NAMA_GRUPLANG", "PRODGetMaintenancePromo.aspx");
                                    dbHelper.insert("tBidangUsaha", values);
                                }
                                dbHelper.close();
                                final List<Map<String, String>> products = new ArrayList();
                                dbHelper = new DatabaseManager(MainActivityPembayaran.this);
                                products.addAll(dbHelper.queryToMaps("select * from tShipAllProduct"));
                                dbHelper.close();
                                if (products.size() > 0) {
                                } else {
                                }
                            } else {
                                AppUtils.showAlert(MainActivityPembayaran.this, "Warning", "Please check your connection");
                            }
                        }
                    });
                    dialogBuilder.show();
                } else if (line.contains("Promo")) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    ContentValues values = new ContentValues();
                    final List<Map<String, String>> dataMaintenance = new ArrayList();
                    dbHelper = new DatabaseManager(MainActivityPembayaran.this);
                    dataMaintenance.addAll(dbHelper.queryToMaps("select * from tBidangUsaha Where NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'"));
                    if (dataMaintenance.size() > 0) {
                        values.put("GRUPLANG", AppUtils.getGrupLang(getApplicationContext()));
                        dbHelper.update("tBidangUsaha", values, "NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'", null);
                    } else {
                        values.put("GRUPLANG", AppUtils.getGrupLang(getApplicationContext()));
                        values.put("NAMA_GRUPLANG", "PRODGetMaintenancePromo.aspx");
                        dbHelper.insert("tBidangUsaha", values);
                    }
                    dbHelper.close();
                    final List<Map<String, String>> products = new ArrayList();
                    dbHelper = new DatabaseManager(MainActivityPembayaran.this);
                    products.addAll(dbHelper.queryToMaps("select * from tShipAllProduct"));
                    dbHelper.close();
                    Dialog dialog = new MaintenanceDialog(MainActivityPembayaran.this);
                    Window window = dialog.getWindow();
                    dialog.show();
                } else if (line.contains("User Non Aktif")) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivityPembayaran.this);
                    dialogBuilder.setMessage("User Anda Di Non Aktifkan");
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setPositiveButton("Keluar Aplikasi", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // This table list matches the one in the logout handler of
                            // onNavigationItemSelected; a table added to one list needs adding to
                            // the other.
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

                            // LoginActivity is started before finish so the user lands on the
                            // login screen rather than leaving the app.
                            Intent intent = new Intent(MainActivityPembayaran.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    dialogBuilder.show();
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ContentValues values = new ContentValues();
                    final List<Map<String, String>> dataBid = new ArrayList();
                    dbHelper = new DatabaseManager(MainActivityPembayaran.this);
                    dataBid.addAll(dbHelper.queryToMaps("select * from tBidangUsaha Where NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'"));
                    if (dataBid.size() > 0) {
                        values.put("GRUPLANG", AppUtils.getGrupLang(getApplicationContext()));
                        dbHelper.update("tBidangUsaha", values, "NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'", null);
                    } else {
                        values.put("GRUPLANG", AppUtils.getGrupLang(getApplicationContext()));
                        values.put("NAMA_GRUPLANG", "PRODGetMaintenancePromo.aspx");
                        dbHelper.insert("tBidangUsaha", values);
                    }
                    dbHelper.close();
                    if (AppUtils.isOnline(getApplicationContext())) {
                        final List<Map<String, String>> products = new ArrayList();
                        dbHelper = new DatabaseManager(MainActivityPembayaran.this);
                        products.addAll(dbHelper.queryToMaps("select * from tShipAllProduct"));
                        dbHelper.close();
                        if (products.size() > 0) {
                        } else {
                        }
                    } else {
                        AppUtils.showAlert(MainActivityPembayaran.this, "Warning", "Please check your connection");
                    }
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                AppUtils.showAlert(MainActivityPembayaran.this, "Warning", "Please Try Again");
            }
        }
    }

    /**
     * A back press closes an open drawer first. Otherwise it asks for confirmation in a
     * non-cancelable dialog: yes finishes the activity and no only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage("Apakah Anda Yakin Keluar Aplikasi");
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });
            dialogBuilder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            dialogBuilder.show();
        }
    }

    /**
     * Each id maps to one screen or dialog. Unknown ids do nothing, but the drawer is still closed
     * and true is returned, which marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.

        final int id = item.getItemId();


        if (id == R.id.nav_saran) {
            showSurveyDialog("-");
        } else if (id == R.id.nav_bantuan) {
            final Intent intent = new Intent(this, HelpActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_tentang) {
            final Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_profil) {
            final Intent intent = new Intent(this, ProfileActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_faq) {
            final Intent intent = new Intent(this, FAQActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_kebijakan) {
            final Intent intent = new Intent(this, KebijakanActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_logout) {
            // Logout asks for confirmation first; nothing is deleted unless the user presses yes.
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage(R.string.lbl_logout_app);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton(R.string.lbl_yes,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Clears the same tables as the deactivated-user path in
                            // MaintenanceTask, then sends an activity log tagged "LogoutActivity"
                            // built the same way as sendLog.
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
                            final String lang = AppUtils.getLongitude(getApplicationContext());
                            final String lat = AppUtils.getLatitude(getApplicationContext());
                            final String altitude = AppUtils.getAltitude(getApplicationContext());
                            final String version = AppUtils.getVersionName(getApplicationContext())
                                    + "."
                                    + String.valueOf(AppUtils.getVersionCode(getApplicationContext()));
                            AppUtils.sendActivityLog(getApplicationContext(),
                                    AppUtils.getDeviceId(getApplicationContext()), "LogoutActivity",
                                    AppUtils.encode(AppUtils.getUserId(getApplicationContext())),
                                    version, AppUtils.getDeviceModel(), AppUtils.getOsVersion(), AppUtils.encode(AppUtils.getBaseUrl(getApplicationContext())),
                                    lang, lat, altitude);
                            // LoginActivity is started and this activity finished, so back from
                            // login does not come here.
                            final Intent intent = new Intent(MainActivityPembayaran.this,
                                    LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            dialogBuilder.setNegativeButton(R.string.lbl_no,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            dialogBuilder.show();
        }


        // Runs for every item, including logout, so the drawer closes behind the confirmation
        // dialog.
        final DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds a full-width, wrap-height rating dialog without a title that the user cannot dismiss
     * by tapping outside; it closes only through its two buttons or after a successful send.
     */
    private void showSurveyDialog(String deskripsi) {
        surveyDialog = new Dialog(this);
        surveyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        surveyDialog.setContentView(R.layout.dialogbox_survey_app);
        surveyDialog.setCancelable(false);
        final WindowManager.LayoutParams lp = surveyDialog.getWindow()
                .getAttributes();
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        surveyDialog.getWindow().setAttributes(lp);
        dbHelper = new DatabaseManager(getApplicationContext());
        dbHelper.close();

        final RatingBar ratingBar = (RatingBar) surveyDialog.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                final TextView rating = (TextView) surveyDialog.findViewById(R.id.txt_rating);
                // The label follows the float rating shown: below 2, below 3, below 4, below 5,
                // then 5. For example, 3.5 gives "Cukup Puas (3.5)".
                if (v < 2) {
                    rating.setText("Sangat Tidak Puas (" + v + ")");
                } else if (v < 3) {
                    rating.setText("Tidak Puas (" + v + ")");
                } else if (v < 4) {
                    rating.setText("Cukup Puas (" + v + ")");
                } else if (v < 5) {
                    rating.setText("Puas (" + v + ")");
                } else {
                    rating.setText("Sangat Puas (" + v + ")");
                }
            }
        });

        final EditText edtKomentar = (EditText) surveyDialog.findViewById(R.id.edt_komentar);
        final Button btnBatal = (Button) surveyDialog.findViewById(R.id.btnCancel);
        final Button btnKirim = (Button) surveyDialog.findViewById(R.id.btnSubmit);
        // Cancel dismisses without sending anything.
        btnBatal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                surveyDialog.dismiss();
            }
        });
        btnKirim.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final String kom = edtKomentar.getText().toString().trim();
                final String stars;
                // The sent label comes from getProgress() divided by 2 with integer division, not
                // from the float rating. For example, progress 7 gives 3, which yields "Cukup Puas
                // ". How progress maps to stars depends on the bar's max and step settings.
                if ((ratingBar.getProgress() / 2) < 2) {
                    stars = "Sangat Tidak Puas ";
                } else if ((ratingBar.getProgress() / 2) < 3) {
                    stars = "Tidak Puas ";
                } else if ((ratingBar.getProgress() / 2) < 4) {
                    stars = "Cukup Puas ";
                } else if ((ratingBar.getProgress() / 2) < 5) {
                    stars = "Puas ";
                } else {
                    stars = "Sangat Puas ";
                }

                // The comment is trimmed first. Anything longer than 200 characters is not sent,
                // and the dialog stays open with no message shown.
                if (kom.length() <= 200) {
                    // Every field, including the fixed "M", goes through AppUtils.encode before
                    // sending.
                    AppUtils.sendSurvey(getApplicationContext(),
                            AppUtils.encode(AppUtils.getUserId(getApplicationContext())),
                            AppUtils.encode(AppUtils.getCustomerName(getApplicationContext())),
                            AppUtils.encode(AppUtils.getEmail(getApplicationContext())),
                            AppUtils.encode(AppUtils.getPhone(getApplicationContext())),
                            AppUtils.encode(stars), AppUtils.encode(kom),
                            AppUtils.encode(AppUtils.getRegion(getApplicationContext())),
                            AppUtils.encode("M"));
                    surveyDialog.dismiss();
                }
            }
        });
        surveyDialog.show();
    }

    /**
     * Builds the maintenance URL from the base URL, customer number and ship-to, logs "Start", and
     * runs a new MaintenanceTask. Called directly, it skips the local row check in
     * checkMaintenance.
     */
    public void fetchMaintenance() {
        maintenanceUrl = AppUtils.getBaseUrl(getApplicationContext())
                + "PRODGetMaintenancePromo.aspx?custnumber=" + AppUtils.getCustNumber(getApplicationContext())
                + "&shipto="+AppUtils.getShipTo(getApplicationContext());


        logEvent("executMaintenance", "PRODGetMaintenancePromo.aspx", "Start");

        maintenanceTask = new MaintenanceTask();
        maintenanceTask.execute(maintenanceUrl);
    }

    private void speak(String message) {
        // QUEUE_FLUSH drops any speech still queued, so a new message cuts off the one before it.
        tts.speak(message, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void scrollToBottom() {
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scroll);
        // Scrolls to the ScrollView's own bottom coordinate; ScrollView.scrollTo clamps the value
        // to the range its child allows.
        scrollView.scrollTo(0, scrollView.getBottom());

        moreLayout.setVisibility(View.GONE);

    }

    /**
     * Starts the ticker request for the customer. Unlike the point and maintenance fetches, it
     * logs no events.
     */
    public void fetchAdTicker() {

        String adtickerUrl = AppUtils.getBaseUrl(getApplicationContext()) + "EMOSIklanBerjalan.aspx?custNumber="
                + AppUtils.getCustNumber(getApplicationContext());
        infoTask = new InfoTickerTask();
        infoTask.execute(adtickerUrl);
    }

    /**
     * Logs "Start" and runs a new PointTask; the task logs "End" when the reply arrives. The retry
     * icon calls this method again.
     */
    public void fetchPoint() {
        String kupontUrl = AppUtils.getBaseUrl(getApplicationContext()) + "EMOSGetTotalCoin.aspx?custNumber="
                + AppUtils.getCustNumber(getApplicationContext());

        logEvent("executeGetPoint", "PRODGetTotalPointNew.aspx", "Start");
        pointTask = new PointTask();
        pointTask.execute(kupontUrl);
    }

    private class PointTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // The spinner replaces the retry icon for as long as the request runs.
            retryImage.setVisibility(View.GONE);
            pointProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            String line = HttpFetcher.fetch(params[0]);
            return line;

        }

        @Override
        protected void onPostExecute(String dataJson) {
            super.onPostExecute(dataJson);
            logEvent("executeGetPoint", "PRODGetTotalPointNew.aspx", "End");
            try {
                // An empty or "error" reply turns off the spinner, shows the retry icon, hides the
                // point panel and shows a short toast.
                if (TextUtils.isEmpty(dataJson) || dataJson.contains("error")) {
                    pointProgress.setVisibility(View.GONE);
                    retryImage.setVisibility(View.VISIBLE);
                    pointDetailLayout.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();;
                    return;
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                pointProgress.setVisibility(View.GONE);
                retryImage.setVisibility(View.VISIBLE);
                pointDetailLayout.setVisibility(View.GONE);
                AppUtils.showAlert(MainActivityPembayaran.this, "Warning", "Please Try Again");
                return;
            }
            // Any other reply shows the point panel. A reply containing "</span>" leaves
            // totalPoint and the displayed total as they were, and any other reply becomes the new
            // total after trimming.
            pointProgress.setVisibility(View.GONE);
            retryImage.setVisibility(View.GONE);
            pointDetailLayout.setVisibility(View.VISIBLE);
            if (dataJson.contains("</span>")) {
                dataJson = dataJson.replace("</span>", "");
            } else {

                totalPoint = dataJson.trim().toString();
                totalPointText.setText(totalPoint);

            }
        }
    }

    /**
     * Speaks a greeting with the user name and then opens the system speech recognizer for
     * Indonesian free-form input under request code 100. If no app can handle the request, a toast
     * is shown instead.
     */
    public void startVoiceRecognition() {
        speak(" Hello " + AppUtils.getUserName(getApplicationContext()) + ", Sebutkan Perintah Anda");
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "id-ID");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, " Asisten Anda");
        try {
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(this,
                    "Perangkat Tidak Mendukung",
                    Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100: {
                // Only a successful result with data is handled, and only the first recognized
                // phrase is examined.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    final Intent intent;
                    // Keywords are substring matches tested in order: order/belanja, status/cek,
                    // tagihan/hutang, profil, poin, versi, bantuan. For example, "cek tagihan"
                    // matches "cek" first and opens StatusOrderVolley, not the bill list.
                    if (result.get(0).contains("order") || result.get(0).contains("belanja")) {
                        speak(" Silahkan pilih produk yang akan anda beli ");
                        intent = new Intent(MainActivityPembayaran.this, AllProductActivity.class);
                        intent.putExtra("kode", "-");
                        intent.putExtra("namekat", "-");
                    } else if (result.get(0).contains("status") || result.get(0).contains("cek")) {
                        speak(" EMOS akan mengarahkan ke menu status order anda ");
                        intent = new Intent(MainActivityPembayaran.this, StatusOrderVolley.class);
                    } else if (result.get(0).contains("tagihan") || result.get(0).contains("hutang")) {
                        speak(" EMOS akan mengarahkan ke menu daftar tagihan");
                        intent = new Intent(MainActivityPembayaran.this, PiutangActivity.class);
                    } else if (result.get(0).contains("profil")) {
                        intent = new Intent(MainActivityPembayaran.this, ProfileActivity.class);
                    } else if (result.get(0).contains("poin")) {
                        // The point command opens MainPointActivity with totalPoint and finishes
                        // this activity, returning before the shared startActivity below.
                        speak(" Point anda adalah :  " + totalPoint);
                        intent = new Intent(MainActivityPembayaran.this, MainPointActivity.class);
                        intent.putExtra("point", totalPoint);
                        startActivity(intent);
                        finish();
                        return;
                    } else if (result.get(0).contains("versi")) {
                        // The version command only speaks and opens no screen.
                        speak(" Versi aplikasi ada adalah :  " + versionName + "," + String.valueOf(versionCode));
                        return;
                    } else if (result.get(0).contains("bantuan")) {
                        speak(" Saya akan menyambungkan anda dengan call center kami ");
                        final String url = "tel:" + AppUtils.callCenterNumber;
                        // ACTION_DIAL opens the dialer with the number filled in without placing
                        // the call, so no call permission is needed.
                        intent = new Intent(Intent.ACTION_DIAL).setData(Uri.parse(url));
                    } else {
                        // An unmatched phrase only shows a toast.
                        Toast.makeText(this, "Hasil suara ditampilkan", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the first grant result is checked, since onCreate asks for one permission. If it is
        // denied, deviceId keeps the value onCreate stored.
        if (requestCode == 0 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadDeviceId();
        }
    }

}
