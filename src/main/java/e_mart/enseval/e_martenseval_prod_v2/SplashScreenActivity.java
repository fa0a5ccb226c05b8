/*
 * Runs the app's startup sequence: it shows a day or night splash image, obtains runtime
 * permissions, then runs a chain of checks, each started from the callback of the step before.
 * After permissions, a GraphQL lookup decides between a blocking marketplace dialog and a
 * once-a-day notice, and then checkProfileThenNavigate starts AccessCheckTask or ServerDataTask.
 * Both tasks store the server list with storeServerData and, on success, start VersionCheckTask,
 * whose reply picks an update, block or warning dialog or navigateToNextScreen. The dialog and
 * database fields are reassigned by whichever step runs, and local SQLite tables carry state
 * between launches.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;
import e_mart.enseval.e_martenseval_prod_v2.data.RowParser;
import e_mart.enseval.e_martenseval_prod_v2.network.GraphqlClientProvider;
import e_mart.enseval.e_martenseval_prod_v2.preference.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Every network reply is handled on the main thread, in an AsyncTask onPostExecute or in a
 * runOnUiThread block, so all dialogs and database reads and writes in this class run on the UI
 * thread.
 */
@SuppressLint("HandlerLeak")
public class SplashScreenActivity extends Activity {
    /**
     * Filled by loadPackageInfo and sent with appVersionCode, joined as name.code, in the
     * version-check request.
     */
    private String appVersionName;
    private int appVersionCode;
    /**
     * Holds the most recently built custom dialog. Each dialog builder overwrites it, so a click
     * handler that calls dialog.dismiss() acts on whichever dialog is current when it is clicked.
     */
    private Dialog dialog;

    /**
     * A new task object is created for each request because an AsyncTask instance can be executed
     * only once.
     */
    private VersionCheckTask versionCheckTask;
    private ServerDataTask serverDataTask;
    private AccessCheckTask accessCheckTask;

    private String logTag = "SplashScreenActivity";

    /**
     * Each method that touches SQLite assigns a new DatabaseManager here and closes it before
     * returning, so no step relies on a connection opened by another.
     */
    private DatabaseManager database;

    /**
     * Set only in the version-check "I" branch, where they build the date stamp stored in
     * tBidangUsaha.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Permissions requested at startup. checkPermissions asks only for those not yet granted and
     * uses request code 10.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};


    /**
     * Captured once in onCreate to choose the splash image by hour.
     */
    Date now;

    /**
     * Holds the last server-list URL built by requestServerData or requestServerDataCheck.
     */
    String url;

    String versionCheckUrl;

    ImageView splashImage;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read first so the background setter can be chosen by API level below.
        int sdk = android.os.Build.VERSION.SDK_INT;
        // Loads the secondary dex files of a multidex build on platforms without native multidex
        // support. It runs first so that the rest of this method can use classes from those files.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.spash);

        splashImage = (ImageView) findViewById(R.id.image);

        now = new Date();
        // Date.getHours gives the local hour from 0 to 23. Hours 6 through 18 inclusive use the
        // day image, so 18:59 still shows the day art and 19:00 switches to night.
        int hours = now.getHours();
        if (hours >= 6 && hours <= 18) {
            // setBackground exists from API 16; older releases fall back to setBackgroundDrawable.
            if (sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                splashImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.splash_page_siang));
            } else {
                splashImage.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.splash_page_siang));
            }
        } else {
            if (sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                splashImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.splash_page_malam));
            } else {
                splashImage.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.splash_page_malam));
            }
        }

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
        // The version name and code must be loaded now, because requestVersionCheck builds its URL
        // from them later in the chain.
        loadPackageInfo();

        // When a permission is still missing, checkPermissions has already launched the system
        // prompt and returned false. Startup then resumes from onRequestPermissionsResult instead
        // of here.
        if (checkPermissions()) {
            checkEmosMarketplace();
        }
    }

    /**
     * Resumes startup after the system permission prompt. The permissions parameter shadows the
     * field and lists only the permissions that were actually requested. An empty grantResults
     * array, which the platform delivers when the request is interrupted, leaves the splash
     * waiting with no further step. Any denied entry sets statusPermisi to "TOLAK" and shows a
     * dialog; with none denied, the chain continues to checkEmosMarketplace.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 10:

                if (grantResults.length > 0) {
                    String permissionsDenied = "";
                    String statusPermisi = "TERIMA";
                    for (int index = 0; index < permissions.length; index++) {
                        // The index bound guards against a grantResults array shorter than
                        // permissions. For example, with CAMERA granted and READ_PHONE_STATE
                        // denied, permissionsDenied becomes a newline followed by the
                        // READ_PHONE_STATE permission string.
                        if (index < grantResults.length && grantResults[index] == PackageManager.PERMISSION_DENIED) {
                            permissionsDenied += "\n" + permissions[index];
                            statusPermisi = "TOLAK";
                        }
                    }
                    // Show permissionsDenied
                    if (statusPermisi.equals("TOLAK")) {
                        // The dialog cannot be cancelled, so the user must either leave with
                        // "Keluar" or ask again with "Izinkan".
                        dialog = new Dialog(SplashScreenActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialogbox_info);
                        dialog.setCancelable(false);
                        // Setting both dimensions to WRAP_CONTENT makes the dialog window take the
                        // size of its layout. The same setup is repeated for every dialog in this
                        // class.
                        LayoutParams params = dialog.getWindow().getAttributes();
                        params.height = LayoutParams.WRAP_CONTENT;
                        params.width = LayoutParams.WRAP_CONTENT;
                        dialog.getWindow().setAttributes(params);

                        TextView title = (TextView) dialog.findViewById(R.id.txtDialogBoxTitle);
                        TextView message = (TextView) dialog.findViewById(R.id.txtDialogBoxMessage);
                        Button ok = (Button) dialog.findViewById(R.id.btnDialogBoxOk);
                        Button exit = (Button) dialog.findViewById(R.id.btnDialogBoxExit);
                        Button update = (Button) dialog.findViewById(R.id.btnDialogBoxUpdate);

                        View v2 = (View) dialog.findViewById(R.id.vView2);
                        v2.setVisibility(View.GONE);

                        exit.setText("Keluar");
                        // The update button is reused as the re-request button, and the ok button
                        // is hidden, so exactly two choices remain.
                        update.setText("Izinkan");
                        ok.setVisibility(View.GONE);

                        title.setText("Information");
                        message.setText("Mohon izinkan permintaan akses \n\n" + permissionsDenied);

                        // Re-requests only the permissions still missing. The system answer
                        // arrives back in this same callback, which can show this dialog again.
                        update.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                checkPermissions();
                            }
                        });

                        exit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Ends the activity, so startup stops without any further check.
                                finish();
                            }
                        });

                        dialog.show();
                    } else {
                        checkEmosMarketplace();
                    }
                }

                break;
        }
    }

    /**
     * Returns true only when every entry in permissions is already granted. Otherwise it requests
     * just the missing ones under request code 10, the code onRequestPermissionsResult handles,
     * and returns false so the caller waits for that callback. For example, if only CAMERA is
     * missing, a one-element array is passed to requestPermissions.
     */
    private boolean checkPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(getApplicationContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 10);
            return false;
        }
        return true;
    }

    /**
     * Shown when the GraphQL lookup answers "true". The dialog cannot be cancelled and only its
     * "Oke" button is visible. That button opens the other app or its store page without
     * dismissing the dialog, so startup never continues past this point.
     */
    private void showMarketplaceDialog() {
        dialog = new Dialog(SplashScreenActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogbox_info);
        LayoutParams params = dialog.getWindow().getAttributes();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        TextView title = (TextView) dialog.findViewById(R.id.txtDialogBoxTitle);
        TextView message = (TextView) dialog.findViewById(R.id.txtDialogBoxMessage);
        Button ok = (Button) dialog.findViewById(R.id.btnDialogBoxOk);
        Button exit = (Button) dialog.findViewById(R.id.btnDialogBoxExit);
        Button update = (Button) dialog.findViewById(R.id.btnDialogBoxUpdate);

        View v1 = (View) dialog.findViewById(R.id.vView1);
        View v2 = (View) dialog.findViewById(R.id.vView2);
        v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);
        exit.setVisibility(View.GONE);
        update.setVisibility(View.GONE);

        // Only the ok button stays visible; both spacer views and the other two buttons are
        // removed from the layout.
        ok.setVisibility(View.VISIBLE);

        ok.setText("Oke");
        title.setText("Information");
        dialog.setCancelable(false);
        message.setText("Saat ini Anda login menggunakan Aplikasi EMOS Pro, di system kami terbaca sebelumnya Anda sudah menggunakan aplikasi EMOS Marketplace. Silakan Anda tetap menggunakan Aplikasi EMOS Marketplace ya.");

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // getLaunchIntentForPackage returns null when that package is not installed.
                    // setData then throws a NullPointerException, and the catch falls back to a
                    // plain market-scheme view intent for the store listing.
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("emos.egd.emos_marketplace");
                    launchIntent.setData(Uri.parse("market://details?id=emos.egd.emos_marketplace"));
                    startActivity(launchIntent);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=emos.egd.emos_marketplace")));
                }
            }
        });

        dialog.show();
    }

    /**
     * Shows the marketplace notice at most once per day, as tracked by AppPreferences, and then
     * continues startup. When the preference reports that today was already checked, the notice is
     * skipped and checkProfileThenNavigate runs at once.
     */
    private void showMarketplaceNoticeOrContinue() {
        if (!AppPreferences.getInstance(getApplicationContext()).isCheckedToday()) {
            dialog = new Dialog(SplashScreenActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogbox_info);
            LayoutParams params = dialog.getWindow().getAttributes();
            params.height = LayoutParams.WRAP_CONTENT;
            params.width = LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);

            TextView title = (TextView) dialog.findViewById(R.id.txtDialogBoxTitle);
            TextView message = (TextView) dialog.findViewById(R.id.txtDialogBoxMessage);
            Button ok = (Button) dialog.findViewById(R.id.btnDialogBoxOk);
            Button exit = (Button) dialog.findViewById(R.id.btnDialogBoxExit);
            Button update = (Button) dialog.findViewById(R.id.btnDialogBoxUpdate);

            View v1 = (View) dialog.findViewById(R.id.vView1);
            View v2 = (View) dialog.findViewById(R.id.vView2);
            v2.setVisibility(View.GONE);
            exit.setVisibility(View.VISIBLE);
            update.setVisibility(View.GONE);

            ok.setVisibility(View.VISIBLE);

            title.setText("Information");
            ok.setText("Oke");
            exit.setText("Nanti");
            // The dialog can be cancelled, so a back press also dismisses it and reaches the
            // dismiss listener below.
            dialog.setCancelable(true);
            message.setText("Saat ini Anda login menggunakan Aplikasi EMOS Pro, silakan download dan login menggunakan EMOS Marketplace untuk menikmati fitur terbaru kami.");

            // Opening the other app or its store page leaves this dialog showing. Startup
            // continues only once the dialog is dismissed.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("emos.egd.emos_marketplace");
                        launchIntent.setData(Uri.parse("market://details?id=emos.egd.emos_marketplace"));
                        startActivity(launchIntent);
                    } catch (Exception e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=emos.egd.emos_marketplace")));
                    }
                }
            });

            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Every way of closing the notice, whether "Nanti", a back press or a cancel, passes
            // through here. The check time is therefore saved and startup continues once per
            // dismissal. The parameter named dialog shadows the field.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Saving before continuing means the notice is skipped on later launches the
                    // same day, even if the user never opened the other app.
                    AppPreferences.getInstance(getApplicationContext()).saveCheckedTime(getApplicationContext());
                    checkProfileThenNavigate();
                }
            });

            dialog.show();
        } else {
            checkProfileThenNavigate();
        }
    }

    /**
     * Asks the GraphQL backend about the current username through the martLogMobile field. Both
     * callbacks are posted with runOnUiThread because they show dialogs. Only a response whose
     * string equals "true", ignoring case, blocks startup with showMarketplaceDialog. A failed
     * request, a null along the data path (caught as an exception) or any other value continues
     * through showMarketplaceNoticeOrContinue.
     */
    private void checkEmosMarketplace() {
        String debugMessage = "checkEmosMP: " + AppUtils.getUsername(this);
        GraphqlClientProvider graphqlClientProvider = new GraphqlClientProvider(this);
        ApolloClient apolloClient = graphqlClientProvider.createGraphqlClient();
        GetMartLogMobileQuery.Builder builder = GetMartLogMobileQuery.builder();
        builder.username(AppUtils.getUsername(this));
        apolloClient.query(builder.build()).enqueue(new ApolloCall.Callback<GetMartLogMobileQuery.Data>() {
            @Override
            public void onFailure(ApolloException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        showMarketplaceNoticeOrContinue();
                    }
                });
            }

            @Override
            public void onResponse(final Response<GetMartLogMobileQuery.Data> response) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        String tag = logTag;

                        try {
                            // Any null in response.data().martLogMobile.string throws here and
                            // lands in the catch below, which treats it like a non-true answer.
                            String responseMessage = "checkEmosMP: " + response.data().martLogMobile.string.toLowerCase();
                            if (response.data().martLogMobile.string.toLowerCase().equals("true")) {
                                showMarketplaceDialog();
                            } else {
                                showMarketplaceNoticeOrContinue();
                            }
                        } catch (Exception e) {
                            showMarketplaceNoticeOrContinue();
                        }
                    }
                });
            }
        });
    }

    //Get Version App
    private void loadPackageInfo() {
        // Reads the installed package's versionName and versionCode for the version check. If the
        // package cannot be found, the name becomes the literal "Version : " and the code becomes
        // 1, so the later request still has values to send.
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
            appVersionCode = packageInfo.versionCode;
            String directory = packageInfo.applicationInfo.dataDir;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appVersionName = "Version : ";
            appVersionCode = 1;
        }
    }

    //To store data server from web
    private boolean storeServerData(String data) {
        // Replaces the whole tServer table with rows parsed from the server reply. It reports
        // success only when at least one row was inserted and the inserted count equals the parsed
        // count. For example, 4 parsed rows with insertAll returning 4 gives true, while 4 parsed
        // with 3 inserted, or 0 parsed, gives false.
        int insertReturn = 0;
        boolean stored = false;

        List<Map<String, String>> mapServer = new ArrayList<>();
        // These three separators are passed in this order to RowParser.parseRows, which returns
        // one map per row keyed by DatabaseHelper.SERVER_COLUMNS.
        String[] delimiter = {"~/`", "~!`", "~@`"};

        try {
            database = new DatabaseManager(getApplicationContext());

            // Parsing runs before the delete. A StringIndexOutOfBoundsException during parsing
            // therefore leaves the existing tServer rows untouched and the method returns false.
            mapServer = RowParser.parseRows(data, delimiter, DatabaseHelper.SERVER_COLUMNS);

            // Clears every row so the table holds only the latest list. After this point a short
            // insert leaves the table with fewer rows than the reply had.
            database.delete("tServer", null, null);

            insertReturn = database.insertAll("tServer",
                    mapServer,
                    DatabaseHelper.SERVER_COLUMNS);

            if (insertReturn > 0 &&
                    insertReturn == mapServer.size()) {
                stored = true;
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // Closed outside the try so the connection is also released on the parse-failure path.
        database.close();

        return stored;
    }


    /**
     * Continues startup once the marketplace checks are done. Without a network it only shows a
     * warning dialog and stops. With a network, any stored tProfil row selects
     * requestServerDataCheck, which fetches the server list together with an access check; an
     * empty table selects requestServerData, which fetches only the list.
     */
    private void checkProfileThenNavigate() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            List<Map<String, String>> profilMap = new ArrayList<>();

            database = new DatabaseManager(getApplicationContext());

            profilMap = database.queryToMaps("select * from tProfil");

            // The database is closed before either request starts, because the tasks open their
            // own connection when their reply arrives.
            database.close();

            if (profilMap.size() > 0) {
                requestServerDataCheck();
            } else {
                requestServerData();
            }
        } else {
            AppUtils.showMessageDialog(this, "Warning", "Please check your connection");
        }
    }

    /**
     * Guards requestVersionCheck and is reached from both server-list tasks after tServer has been
     * stored. Without a network the chain stops at a warning dialog.
     */
    public void startVersionCheck() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            requestVersionCheck();
        } else {
            AppUtils.showMessageDialog(this, "Warning", "Please check your connection");
        }
    }

    //Navigate to Login, Shipto or Main depending on the stored profile and ship-to data
    public void navigateToNextScreen() {

        // Chooses the next screen from local tables, then finishes this activity. No tProfil row
        // leads to WelcomeActivity. With a profile, more than one SHIP_TO row in tShipto leads to
        // ShiptoActivity. With zero or one such row, the stored ship-to id is looked up: a match
        // opens MainActivity and no match opens ShiptoActivity.
        Intent intent;

        List<Map<String, String>> profilMap = new ArrayList<>();
        database = new DatabaseManager(getApplicationContext());
        profilMap = database.queryToMaps("select * from tProfil");
        database.close();


        if (profilMap.size() > 0) {
            List<Map<String, String>> shiptoMap = new ArrayList<>();
            database = new DatabaseManager(getApplicationContext());
            shiptoMap = database.queryToMaps("select * from tShipto where p_type='SHIP_TO'");
            database.close();

            // The count covers only rows with p_type SHIP_TO. The fallback lookup below searches
            // tShipto by shipto_id regardless of type.
            if (shiptoMap.size() > 1) {
                intent = new Intent(this, ShiptoActivity.class);
            } else {
                List<Map<String, String>> shiptoShiptoId = new ArrayList<>();
                database = new DatabaseManager(getApplicationContext());
                // sqlEscapeString wraps the id in single quotes and doubles any quote inside it,
                // so an id of 12 becomes '12' in the WHERE clause.
                shiptoShiptoId = database.queryToMaps("select * from tShipto Where shipto_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(AppUtils.getShiptoId(getApplicationContext()))));
                database.close();
                if (shiptoShiptoId.size() > 0) {
                    intent = new Intent(this, MainActivity.class);
                } else {
                    intent = new Intent(this, ShiptoActivity.class);
                }
            }
        } else {
            intent = new Intent(this, WelcomeActivity.class);
        }

        // Finishing right after startActivity removes the splash from the back stack, so Back does
        // not return to it.
        startActivity(intent);
        finish();
    }

    // Requests the server list when no profile is stored yet
    public void requestServerData() {
        // Replaces the shared AppUtils formatters as a side effect, so any other code that reads
        // AppUtils.dateFormat or secondsFormat sees these patterns afterwards.
        AppUtils.dateFormat = new SimpleDateFormat("mm/dd/yyyy");
        AppUtils.secondsFormat = new SimpleDateFormat("ss");

        // vM is the two-digit seconds of the current time, for example "07" at 10:15:07, and is
        // sent as the vM query parameter.
        String vM = String.valueOf(AppUtils.secondsFormat.format(new Date()));

        url = AppUtils.getBaseUrl(getApplicationContext()) + "PRODGetServerAppNew.aspx?vM=" + vM;

        // The reply is handled in ServerDataTask.onPostExecute.
        serverDataTask = new ServerDataTask();
        serverDataTask.execute(url);
    }

    // Requests the server list together with an access check for the stored user
    public void requestServerDataCheck() {
        AppUtils.dateFormat = new SimpleDateFormat("mm/dd/yyyy");
        AppUtils.secondsFormat = new SimpleDateFormat("ss");

        String vM = String.valueOf(AppUtils.secondsFormat.format(new Date()));

        // Builds the same request as requestServerData but calls the check page and adds the
        // URL-encoded stored username. The reply goes to AccessCheckTask, which can refuse access
        // before the server list is stored.
        url = AppUtils.getBaseUrl(getApplicationContext()) + "PRODGetServerAppNewCheck.aspx?vM=" + vM + "&vUsername=" + AppUtils.encodeString(AppUtils.getUsername(getApplicationContext()));

        accessCheckTask = new AccessCheckTask();
        accessCheckTask.execute(url);
    }

    //Version check
    public void requestVersionCheck() {
        // versi joins versionName and versionCode with a dot, so name "2.1" and code 15 give
        // "2.1.15" before encoding. The imei, username and device type come from AppUtils, and
        // VersionCheckTask interprets the reply.
        versionCheckUrl = AppUtils.getBaseUrl(getApplicationContext()) + "EMOSCheckVersiImei.aspx" +
                "?versi=" + AppUtils.encodeString(appVersionName + "." + String.valueOf(appVersionCode)) +
                "&imei=" + AppUtils.getImei(getApplicationContext()) +
                "&username=" + AppUtils.encodeString(AppUtils.getUsername(getApplicationContext())) +
                "&type=" + AppUtils.encodeString(AppUtils.getDeviceType());

        versionCheckTask = new VersionCheckTask();
        versionCheckTask.execute(versionCheckUrl);
    }


    /**
     * Fetches the version-check reply off the main thread and decides the rest of startup from it.
     * The first character selects the two main cases: "N" forces an update and "I" suggests one.
     * Otherwise the whole text is searched for "User Blacklist" and then "False", and anything
     * else goes straight to navigateToNextScreen.
     */
    private class VersionCheckTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            // HttpFetcher.fetch runs on the background thread, and its return value is passed
            // unchanged to onPostExecute on the main thread.
            return HttpFetcher.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try {
                if (TextUtils.isEmpty(result) ||
                        result.contains("Error")) {

                } else {


                    // substring(0, 1) cannot fail here because the empty case was excluded above.
                    // A reply such as "NPlease update" shows "Please update" in a dialog that
                    // cannot be cancelled and offers only updating or leaving, so startup never
                    // reaches the next screen.
                    if (result.substring(0, 1).contains("N")) {

                        dialog = new Dialog(SplashScreenActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialogbox_info);
                        dialog.setCancelable(false);
                        LayoutParams params = dialog.getWindow().getAttributes();
                        params.height = LayoutParams.WRAP_CONTENT;
                        params.width = LayoutParams.WRAP_CONTENT;
                        dialog.getWindow().setAttributes(params);

                        TextView title = (TextView) dialog.findViewById(R.id.txtDialogBoxTitle);
                        TextView message = (TextView) dialog.findViewById(R.id.txtDialogBoxMessage);
                        final Button ok = (Button) dialog.findViewById(R.id.btnDialogBoxOk);
                        final Button exit = (Button) dialog.findViewById(R.id.btnDialogBoxExit);
                        final Button update = (Button) dialog.findViewById(R.id.btnDialogBoxUpdate);

                        final View v2 = (View) dialog.findViewById(R.id.vView2);
                        v2.setVisibility(View.GONE);

                        exit.setText("Keluar");
                        update.setText("Update");
                        ok.setVisibility(View.GONE);

                        title.setText("Information");
                        // Drops the one-character status prefix; substring(1, length) is the rest
                        // of the reply.
                        message.setText(result.substring(1, result.length()));

                        update.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the Play Store listing over https, then dismisses the
                                // dialog and finishes the splash.
                                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=e_mart.enseval.e_martenseval_prod_v2&hl=enpackageName"));
                                startActivity(intent);
                                dialog.dismiss();
                                finish();
                            }
                        });

                        exit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });

                        dialog.show();

                    } else if (result.substring(0, 1).contains("I")) {
                        // Builds a stamp from year, month and day. Calendar.MONTH is 0-based, so 1
                        // is added and the result is padded to two digits, turning index 2 into
                        // "03".
                        Calendar calendar = Calendar.getInstance();
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH);
                        day = calendar.get(Calendar.DAY_OF_MONTH);


                        String yearX = String.valueOf(year);
                        String monthX = String.valueOf(month + 1);
                        String dayX = String.valueOf(day);

                        monthX = (monthX.length() < 2 ? "0" + monthX : monthX);

                        String yearMonthDay = yearX + monthX + dayX;


                        // Updates or inserts one row in tBidangUsaha keyed by NAMA_GRUPLANG equal
                        // to the version-check page name, storing the stamp in GRUPLANG. The row
                        // is updated when it exists and inserted otherwise, so this path never
                        // adds a second row.
                        ContentValues values = new ContentValues();
                        List<Map<String, String>> profilMap = new ArrayList<>();
                        database = new DatabaseManager(SplashScreenActivity.this);
                        profilMap = database.queryToMaps("select * from tBidangUsaha Where NAMA_GRUPLANG = 'EMOSCheckVersiImei.aspx'");
                        if (profilMap.size() > 0) {
                            values.put("GRUPLANG", yearMonthDay);
                            database.update("tBidangUsaha", values, "NAMA_GRUPLANG = 'EMOSCheckVersiImei.aspx'", null);
                        } else {

                            values.put("GRUPLANG", yearMonthDay);
                            values.put("NAMA_GRUPLANG", "EMOSCheckVersiImei.aspx");
                            database.insert("tBidangUsaha", values);
                        }

                        database.close();

                        dialog = new Dialog(SplashScreenActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialogbox_info);
                        // Makes the activity's own window background transparent before the dialog
                        // is shown.
                        SplashScreenActivity.this.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                        dialog.setCancelable(false);
                        LayoutParams params = dialog.getWindow().getAttributes();
                        params.height = LayoutParams.WRAP_CONTENT;
                        params.width = LayoutParams.WRAP_CONTENT;
                        dialog.getWindow().setAttributes(params);

                        TextView title = (TextView) dialog.findViewById(R.id.txtDialogBoxTitle);
                        TextView message = (TextView) dialog.findViewById(R.id.txtDialogBoxMessage);
                        final Button ok = (Button) dialog.findViewById(R.id.btnDialogBoxOk);
                        final Button exit = (Button) dialog.findViewById(R.id.btnDialogBoxExit);
                        final Button update = (Button) dialog.findViewById(R.id.btnDialogBoxUpdate);

                        // All three buttons stay visible here. "Keluar" closes the app, "Update"
                        // opens the store, and ok, relabelled "Nanti", continues startup.
                        exit.setText("Keluar");
                        update.setText("Update");
                        ok.setText("Nanti");


                        title.setText("Information");
                        message.setText(result.substring(1, result.length()));

                        exit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        update.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=e_mart.enseval.e_martenseval_prod_v2&hl=enpackageName"));
                                startActivity(intent);
                                dialog.dismiss();
                                finish();
                            }
                        });

                        // Continuing calls navigateToNextScreen, which starts the chosen screen
                        // and finishes this activity.
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                navigateToNextScreen();
                            }
                        });

                        dialog.show();
                    } else if (result.contains("User Blacklist")) {
                        dialog = new Dialog(SplashScreenActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialogbox_block);
                        dialog.setCancelable(false);
                        LayoutParams params = dialog.getWindow().getAttributes();
                        params.height = LayoutParams.WRAP_CONTENT;
                        params.width = LayoutParams.WRAP_CONTENT;
                        dialog.getWindow().setAttributes(params);

                        TextView title = (TextView) dialog.findViewById(R.id.txtDialogBoxTitle);
                        TextView message = (TextView) dialog.findViewById(R.id.txtDialogBoxMessage);
                        final Button ok = (Button) dialog.findViewById(R.id.btnDialogBoxOk);
                        final Button exit = (Button) dialog.findViewById(R.id.btnDialogBoxExit);
                        final Button update = (Button) dialog.findViewById(R.id.btnDialogBoxUpdate);
                        LinearLayout btnWa1 = (LinearLayout) dialog.findViewById(R.id.btn_wa1);
                        LinearLayout btnWa2 = (LinearLayout) dialog.findViewById(R.id.btn_wa2);


                        exit.setText("Keluar");
                        update.setVisibility(View.GONE);
                        ok.setVisibility(View.GONE);

                        title.setText("Warning");
                        message.setText("Mohon maaf handphone Anda belum dapat mengakses EMOS sementara ini, Silahkan hubungi customer care");

                        update.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=e_mart.enseval.e_martenseval_prod_v2&hl=enpackageName"));
                                startActivity(intent);
                                dialog.dismiss();
                                finish();
                            }
                        });

                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call, so no call permission is needed.
                        btnWa1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String uri = "tel:" + AppUtils.customerCarePhone;
                                Intent intent = new Intent(Intent.ACTION_DIAL).setData(Uri.parse(uri));
                                startActivity(intent);
                            }
                        });

                        btnWa2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the chat link through any app that handles the https view
                                // intent; the number is a fixed string.
                                String url = "https://api.whatsapp.com/send?phone=" + "+62 80000000000";
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            }
                        });

                        exit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });

                        dialog.show();
                    } else if (result.contains("False")) {
                        dialog = new Dialog(SplashScreenActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialogbox_warning);
                        dialog.setCancelable(false);
                        LayoutParams params = dialog.getWindow().getAttributes();
                        params.height = LayoutParams.WRAP_CONTENT;
                        params.width = LayoutParams.WRAP_CONTENT;
                        dialog.getWindow().setAttributes(params);

                        TextView title = (TextView) dialog.findViewById(R.id.txtDialogBoxTitle);
                        TextView message = (TextView) dialog.findViewById(R.id.txtDialogBoxMessage);
                        final Button ok = (Button) dialog.findViewById(R.id.btnDialogBoxOk);
                        final Button exit = (Button) dialog.findViewById(R.id.btnDialogBoxExit);
                        final Button update = (Button) dialog.findViewById(R.id.btnDialogBoxUpdate);
                        LinearLayout btnWa1 = (LinearLayout) dialog.findViewById(R.id.btn_wa1);
                        LinearLayout btnWa2 = (LinearLayout) dialog.findViewById(R.id.btn_wa2);
                        final Button chat = (Button) dialog.findViewById(R.id.btnChat1);


                        exit.setText("Keluar");
                        update.setVisibility(View.GONE);
                        ok.setVisibility(View.GONE);

                        title.setText("Warning");
                        // String.valueOf only restates result here, because result is already
                        // known to be non-null and non-empty in this branch.
                        message.setText("User Anda tidak dapat mengakses EMOS, karena sudah login di " + String.valueOf(result).replace("False", "") + " Silahkan hubungi customer care ");

                        btnWa1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String uri = "tel:" + AppUtils.customerCarePhone;
                                Intent intent = new Intent(Intent.ACTION_DIAL).setData(Uri.parse(uri));
                                startActivity(intent);
                            }
                        });

                        btnWa2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = "https://api.whatsapp.com/send?phone=" + "+62 80000000000";
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            }
                        });

                        update.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=e_mart.enseval.e_martenseval_prod_v2&hl=enpackageName"));
                                startActivity(intent);
                                dialog.dismiss();
                                finish();
                            }
                        });

                        exit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });

                        dialog.show();
                    } else {
                        // Any other non-empty reply counts as passing the version check.
                        navigateToNextScreen();
                    }

                }


            } catch (NullPointerException e) {
                // Only a NullPointerException is caught. It is logged and no further step runs, so
                // the splash stays on screen.
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the reply to the server-list request that also checks the stored user's access. A
     * reply containing "Tidak Ada Akses" shows a blocking alert. Any other non-empty reply without
     * lowercase "error" is stored as the server list and leads to the version check. An empty or
     * error reply offers a retry or exit.
     */
    private class AccessCheckTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            return HttpFetcher.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The test is case-sensitive and uses lowercase "error", unlike VersionCheckTask,
            // which tests for "Error".
            if (!TextUtils.isEmpty(result) &&
                    !result.contains("error")) {
                // This is checked before storing, so a refused user never has tServer rewritten.
                if (result.contains("Tidak Ada Akses")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashScreenActivity.this);

                    alertDialog.setMessage("User Anda  Tidak Dapat Akses ");
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears every listed local table, including tProfil and tShipto, so
                            // the next launch finds no profile and is routed through
                            // requestServerData as on a first launch.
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
                            SplashScreenActivity.this.finish();
                        }
                    });
                    alertDialog.show();
                } else {
                    // When storing fails, because the reply could not be parsed or fewer rows were
                    // inserted than parsed, nothing further happens and the splash stays on
                    // screen.
                    if (storeServerData(result)) {
                        startVersionCheck();
                    }
                }

            } else {
                // The alert cannot be cancelled, so the user must choose between "Ulang" and
                // "Keluar".
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashScreenActivity.this);

                alertDialog.setMessage("Please Try Again");
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("Ulang", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The retry calls requestServerData, the plain server-list request, so the
                        // access check is not repeated on this path.
                        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                            requestServerData();
                        } else {
                            AppUtils.showMessageDialog(SplashScreenActivity.this, "Warning", "Please check your connection");
                        }
                    }
                });
                alertDialog.setNegativeButton("Keluar", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                });
                alertDialog.show();
            }

        }
    }

    /**
     * Handles the reply to the plain server-list request used when no profile is stored. An empty
     * reply or one containing lowercase "error" only shows a short toast and offers no retry. A
     * usable reply is stored and, on success, starts the version check.
     */
    private class ServerDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            return HttpFetcher.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (TextUtils.isEmpty(result) ||
                        result.contains("error")) {
                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                } else {
                    if (storeServerData(result)) {
                        startVersionCheck();
                    }
                }
            } catch (NullPointerException e) {
                // A NullPointerException raised while storing or starting the version check
                // switches to a retry alert. "Ulang" repeats requestServerData when a network is
                // available, and "Keluar" closes the activity.
                e.printStackTrace();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashScreenActivity.this);

                alertDialog.setMessage("Please Try Again");
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("Ulang", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                            requestServerData();
                        } else {
                            AppUtils.showMessageDialog(SplashScreenActivity.this, "Warning", "Please check your connection");
                        }
                    }
                });
                alertDialog.setNegativeButton("Keluar", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                });
                alertDialog.show();
            }

        }
    }
}
