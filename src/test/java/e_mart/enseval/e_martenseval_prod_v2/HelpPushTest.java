/*
 * Robolectric tests that drive the app's help pages, push handling, unread counters and tracking
 * service against a StubServer bound to the port of the configured server_url. Before each test a
 * fresh server starts and budi is signed in on ship-to 200001, and after it the server stops, so
 * no server state carries over between tests. Most tests open the purchase home through AppDriver,
 * tap through its menu by label and then check list counts, the URL a WebView last loaded, posted
 * notifications, or the SharedPreferences and database rows left behind. Two tests call
 * MyFirebaseMessagingService directly, and one subscribes to the unread counter through a callback
 * whose result is handed over in a future.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import app.amount2.AmountNotificationRequester;
import app.apollo.NotificationTokenManager;
import app.callback.IGetAmount;
import e_mart.enseval.e_martenseval_prod_v2.Service.MyFirebaseMessagingService;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** FAQ, help and chat pages, push messages and unread counters, the tracking service; against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HelpPushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The base URL the web pages are expected to load; the URL assertions append page names to it,
     * and its port is where the stub server listens.
     */
    private final String serverUrl = app.getString(R.string.server_url);
    private StubServer server;

    @Before
    public void startServer() {
        // Only the port is taken from serverUrl, so the stub server sits on the port the app's
        // requests go to.
        server = StubServer.start(Uri.parse(serverUrl).getPort());
        // Every test in this class runs as budi on ship-to 200001; the token test checks that this
        // user ID is what ends up stored.
        AppDriver.signedIn("budi", "200001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** PilihBankActivity.nextScreen opens the purchase home this way. */
    private AppDriver purchaseHome() {
        // Output from the driver goes to System.out; the test then waits up to 20000 for the
        // purchase home to settle before any tap.
        return new AppDriver(System.out).open(new Intent(app, MainActivityPembelian.class)).runUntilRest(20000);
    }

    @Test
    public void theFaqListsTheServersQuestionsAndSearchFiltersThem() {
        AppDriver driver = purchaseHome();
        driver.tap("Buka menu").runUntilRest(10000);
        driver.tap("FAQ").runUntilRest(20000);
        RecyclerView list = driver.current().findViewById(R.id.recyclerView);
        // The FAQ shows two questions from the server; the same RecyclerView is asked for its
        // adapter again after the search, so the later count reflects the filtered list.
        assertEquals(2, list.getAdapter().getItemCount());

        driver.tap("Cari").runUntilRest(5000);
        // search_src_text is the id of the SearchView's text field; typing "password" and pressing
        // enter must leave one of the two questions.
        driver.type("search_src_text", "password").enter().runUntilRest(5000);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void thePolicyHelpAndChatPagesOpenFromThePurchaseHome() {
        AppDriver driver = purchaseHome();
        driver.tap("Buka menu").runUntilRest(10000);
        driver.tap("Kebijakan Privasi").runUntilRest(10000);
        // The privacy policy opens in a WebView, and lastUrl reads webview1 of the current screen,
        // so the check has to run before going back.
        assertEquals(serverUrl + "PRODGetKebijakanPrivasi.aspx", lastUrl(driver));
        driver.back().runUntilRest(10000);

        driver.tap("Buka menu").runUntilRest(10000);
        driver.tap("Bantuan").runUntilRest(10000);
        // Help is a native screen rather than a web page, so its activity class is checked instead
        // of a URL.
        assertEquals(HelpActivity.class, driver.current().getClass());
        driver.back().runUntilRest(10000);

        // The button with id btn_tentang is tapped by id and is expected to load the chat page
        // ChatEmos.aspx into the same webview1 view.
        driver.tap("btn_tentang").runUntilRest(10000);
        assertEquals(serverUrl + "ChatEmos.aspx", lastUrl(driver));
    }

    @Test
    public void aPushMessageIsShownAndOpensTheHomeScreen() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Intent push = new Intent();
        push.putExtra("title", "Pesanan dikirim");
        push.putExtra("body", "Pesanan Anda sedang dalam perjalanan");
        // The message is built from a plain Bundle, so title and body arrive as data entries of
        // the RemoteMessage rather than as a notification payload.
        service.onMessageReceived(new RemoteMessage(push.getExtras()));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification must carry the push's title, and its content intent must
        // be one that starts MainActivity.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Pesanan dikirim", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aNewTokenIsRegisteredForTheUser() {
        AppDriver driver = purchaseHome();
        // The token arrives after the purchase home has started; the following runUntilRest lets
        // the registration round trip finish before the preferences are read.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("new");
        driver.runUntilRest(20000);

        // NotificationTokenManager keeps the token once the server has taken it (status 0).
        SharedPreferences credentials = app.getSharedPreferences("NotificationsCredentials", Context.MODE_PRIVATE);
        // Missing keys read as empty strings, so an unsaved value fails the equality checks
        // instead of throwing.
        assertEquals("budi", credentials.getString("userID", ""));
        assertEquals("0", credentials.getString("isHasNotificationToken", ""));
        // Only that some token was stored is checked, not that it equals "new".
        assertTrue(credentials.getString("notificationToken", "").length() > 0);
    }

    @Test
    public void theHomeScreenShowsTheUnreadCountsTheServiceFetches() {
        // As LoginActivity leaves them: the push-inbox credentials of the user.
        new NotificationTokenManager(app).saveCredentials(app.getString(R.string.fcm_platform),
                app.getString(R.string.fcm_platformID), app.getString(R.string.fcm_platformKey), "budi",
                app.getString(R.string.fcm_appID));

        // launch starts the app from its entry screen, unlike purchaseHome, and tapping Nanti is
        // the step that reaches MainActivity.
        AppDriver driver = new AppDriver(System.out).launch().runUntilRest(20000);
        driver.tap("Nanti").runUntilRest(20000);

        // budi has two unread notifications and one unread message on the server.
        assertEquals("3", ((TextView) driver.current().findViewById(R.id.iv_notif_count)).getText().toString());
    }

    @Test
    public void theCounterSubscriptionDeliversTheServersCount() throws Exception {
        // The callback may arrive on another thread, so its result is handed over through a
        // future; onError fails the future with an AssertionError carrying the message, which get
        // then rethrows wrapped in an ExecutionException.
        CompletableFuture<Integer> amount = new CompletableFuture<>();
        AmountNotificationRequester.instance.subscribeAmountNotification(app, "budi",
                app.getString(R.string.fcm_platform), app.getString(R.string.fcm_appID), new IGetAmount() {
                    @Override
                    public void onSuccess(int count) {
                        amount.complete(count);
                    }

                    @Override
                    public void onError(String error) {
                        amount.completeExceptionally(new AssertionError(error));
                    }
                });
        // Waits at most 20 seconds; the count here is 2, the notifications alone, unlike the home
        // badge's 3, which also counts the unread message.
        assertEquals(2, (int) amount.get(20, TimeUnit.SECONDS));
    }

    @Test
    public void thePurchaseHomeStartsTheTrackingServiceWhichMarksUnsentFixes() {
        DatabaseManager database = new DatabaseManager(app);
        ContentValues fix = new ContentValues();
        fix.put("latitude", "-6.2");
        fix.put("longitude", "106.8");
        fix.put("status", "N");
        // A fix is stored with status N before the purchase home opens, so the service has an
        // unsent row to handle.
        database.insert("tLocation", fix);
        database.close();

        // Opening the purchase home and waiting for it to rest gives the tracking service time to
        // process the row; the returned driver is not needed.
        purchaseHome();

        database = new DatabaseManager(app);
        // The only row's status must have moved from N to Y; a new DatabaseManager is opened so
        // the read sees what the service wrote.
        assertEquals("Y", database.queryToMaps("select status from tLocation").get(0).get("status"));
        database.close();
    }

    private static String lastUrl(AppDriver driver) {
        WebView page = driver.current().findViewById(R.id.webview1);
        // Reads the last URL loaded into webview1 of the current screen through its Robolectric
        // shadow.
        return shadowOf(page).getLastLoadedUrl();
    }
}
