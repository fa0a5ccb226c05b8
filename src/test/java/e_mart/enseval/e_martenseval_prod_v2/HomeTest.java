/*
 * Robolectric tests that drive the three home screens, MainActivity, the purchase-only home and
 * the payment-only home, against a StubServer started fresh for each test on the port of
 * server_url. signIn clears tProfil, tShipto and tBidangUsaha, creates a signed-in state through
 * AppDriver, and then overwrites the profile's customer number and its pembelian and pembayaran
 * flags; the tests vary these to choose which home and menu appear and which seed replies the
 * server gives. Each test then opens or launches a screen, taps through it by label or id, and
 * asserts on views, started activities, database rows and the server's logs. logs reads the stub
 * server's private store by reflection to see what the app sent, such as survey comments and ad
 * views.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import static e_mart.enseval.e_martenseval_prod_v2.AppDriver.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.app.Activity;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The home screens (MainActivity, the purchase-only and payment-only homes) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The base URL of the app's server; its port is where the stub server listens, and it is also
     * passed as the vurl extra to PilihBankActivity.
     */
    private final String serverUrl = app.getString(R.string.server_url);
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(Uri.parse(serverUrl).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void dashboardShowsTheCustomersDataAndItsTilesOpenTheirScreens() {
        // With both access flags Y the launch must land on MainActivity, the combined home.
        signIn("budi", "100001", "200001", "Y", "Y");

        AppDriver driver = new AppDriver(System.out).launch().runUntilRest(20000);
        driver.tap("Nanti").runUntilRest(20000);

        assertEquals(MainActivity.class, driver.current().getClass());
        assertEquals("2200", text(driver, R.id.txt_total_point)); // the seed ledger's points 1500 + 1200 - 500
        assertEquals("210", text(driver, R.id.txt_total_coin));
        // lastScreen is a text dump of the screen, so each seed string, from promo banner, payment
        // name, partner and categories to flash sale and product, is looked up by substring and
        // doubles as the failure message.
        String screen = driver.lastScreen();
        for (String shown : new String[] {"Gratis ongkir untuk pesanan di atas Rp 1.000.000", "MOSPay",
                "Mitra Sehat Farma", "Obat Bebas", "Alat Kesehatan", "Flash Sale Jumat", "Vitamin C 1000 mg Tablet"}) {
            assertTrue(shown, screen.contains(shown));
        }
        // A partner's logo opens the partner's page.
        androidx.recyclerview.widget.RecyclerView partners = driver.current().findViewById(R.id.my_recycler_view_partner);
        partners.getChildAt(0).findViewById(R.id.image).performClick();
        // The click starts an activity outside the driver's flow; peekNextStartedActivity reads
        // its intent without consuming it, and its data must be the partner's URL.
        assertEquals("https://mitrasehat.example/", shadowOf(app).peekNextStartedActivity().getDataString());
        driver.tap("Promo").runUntilRest(20000);
        assertEquals(PromoActivity.class, driver.current().getClass());
        driver.back().runUntilRest(20000);
        // A category tile takes taps on its icon, which shows no text.
        androidx.recyclerview.widget.RecyclerView categories = driver.current().findViewById(R.id.my_recycler_view);
        categories.getChildAt(0).findViewById(R.id.icon_kat).performClick();
        driver.runUntilRest(20000);
        assertEquals(AllProductActivity.class, driver.current().getClass());
        // The first category tile is expected to carry the code OBT, passed to AllProductActivity
        // as the "kode" extra.
        assertEquals("OBT", driver.current().getIntent().getStringExtra("kode"));
    }

    @Test
    public void accessFlagsChooseTheMenu() {
        // With pembelian Y and pembayaran N the menu must offer Piutang and lyt_coin must be GONE;
        // with the flags swapped below, Status Pembayaran appears and the cart is GONE instead.
        signIn("wati", "100001", "200001", "Y", "N");
        AppDriver driver = new AppDriver(System.out).open(new Intent(app, MainActivity.class)).runUntilRest(20000);
        assertTrue(driver.lastScreen().contains("Piutang"));
        assertEquals(android.view.View.GONE, driver.current().findViewById(R.id.lyt_coin).getVisibility());

        signIn("eko", "100001", "200001", "N", "Y");
        driver = new AppDriver(System.out).open(new Intent(app, MainActivity.class)).runUntilRest(20000);
        assertTrue(driver.lastScreen().contains("Status Pembayaran"));
        assertEquals(android.view.View.GONE, driver.current().findViewById(R.id.rl_cart).getVisibility());
    }

    @Test
    public void balancesThatFailToLoadOfferARetry() {
        signIn("budi", "100001", "200001", "Y", "Y");
        // Stopping the server before the home opens makes both balance requests fail, which must
        // bring up the two retry items.
        server.stop();
        AppDriver driver = new AppDriver(System.out).open(new Intent(app, MainActivity.class)).runUntilRest(20000);
        assertEquals(android.view.View.VISIBLE, driver.current().findViewById(R.id.item_ulang_coin).getVisibility());
        assertEquals(android.view.View.VISIBLE, driver.current().findViewById(R.id.item_ulang_point).getVisibility());

        // A new server on the same port answers the retries; the screen stays open, so each retry
        // tap reloads its balance in place.
        server = StubServer.start(Uri.parse(serverUrl).getPort());
        driver.tap("item_ulang_coin").runUntilRest(10000);
        driver.tap("item_ulang_point").runUntilRest(10000);
        assertEquals("210", text(driver, R.id.txt_total_coin));
        assertEquals("2200", text(driver, R.id.txt_total_point));

        // The payment home's balance (its coins) the same way.
        signIn("eko", "100001", "200001", "N", "Y");
        // The payment home is reached the way the app does it, from PilihBankActivity with vurl
        // set and then the page's Android nextScreen call.
        driver = new AppDriver(System.out)
                .open(new Intent(app, PilihBankActivity.class).putExtra("vurl", serverUrl)).runUntilRest(20000);
        // The server is stopped only after PilihBankActivity has loaded, so only the payment
        // home's balance request fails.
        server.stop();
        driver.callPage("Android", "nextScreen").runUntilRest(20000);
        assertEquals(android.view.View.VISIBLE, driver.current().findViewById(R.id.item_ulang_point).getVisibility());
        server = StubServer.start(Uri.parse(serverUrl).getPort());
        driver.tap("item_ulang_point").runUntilRest(10000);
        // The retried value is the same 210 as the combined home's coin balance, here read from
        // txt_total_point.
        assertEquals("210", text(driver, R.id.txt_total_point));
    }

    @Test
    public void purchaseOnlyUserReachesItsHomeByPayingABillFromTheOverdueConfirmation() {
        signIn("wati", "100001", "200001", "Y", "N");

        // After the login the ship-to list stores the seed's ship-tos; 200001 is enrolled in MOSPay.
        AppDriver driver = new AppDriver(System.out).open(new Intent(app, ShiptoActivity.class)).runUntilRest(20000);
        // Choosing ship-to 200001 and Order leads to the product search, where 4 of prd001 are
        // added before returning to the cart.
        driver.tap("Ship to : 200001").runUntilRest(20000);
        driver.tap("Order").runUntilRest(20000);
        driver.type("Cari produk", "prd001").enter().runUntilRest(20000);
        driver.type("Jumlah", "4").tap("Tambah").runUntilRest(20000);
        driver.back().runUntilRest(20000);
        driver.tap("rl_cart").runUntilRest(20000);
        driver.tap("Checkout (1)").runUntilRest(5000);
        // Sending the credit order with PO-2 is expected to stop at KonfirmasiOverDueActivity
        // instead of finishing the order.
        driver.tap("Kredit").type("Nomor PO", "PO-2").tap("Kirim").runUntilRest(20000);
        assertEquals(KonfirmasiOverDueActivity.class, driver.current().getClass());
        driver.tap("Bayar dengan MOSPay").runUntilRest(20000);
        // Searching 2611002 narrows the invoice list so the row INV2611002 can be tapped and paid.
        driver.type("Cari", "2611002").runUntilRest(5000);
        driver.tap("INV2611002").runUntilRest(5000);
        driver.tap("Bayar").runUntilRest(20000);
        // nextScreen is invoked on the page's Android interface as the payment page would, and
        // must lead to the purchase-only home.
        driver.callPage("Android", "nextScreen").runUntilRest(20000);

        assertEquals(MainActivityPembelian.class, driver.current().getClass());
        driver.tap("Buka menu").runUntilRest(5000);
        // Logging out through the menu and confirming with Ya must return to LoginActivity and
        // empty both tProfil and tPartner.
        driver.tap("Keluar").runUntilRest(5000);
        driver.tap("Ya").runUntilRest(20000);
        assertEquals(LoginActivity.class, driver.current().getClass());
        assertTrue(rows("select * from tProfil").isEmpty());
        assertTrue(rows("select * from tPartner").isEmpty());
    }

    @Test
    public void videoAdIsShownForItsShipToAndItsViewIsLogged() {
        signIn("budi", "100001", "200002", "Y", "Y");

        AppDriver driver = new AppDriver(System.out).open(new Intent(app, MainActivity.class)).runUntilRest(20000);
        // Ship-to 200002 has the seed's video ad; as the home opens, the dump must show either the
        // ad's Batal text or a dialog marker.
        assertTrue(driver.lastScreen().contains("Batal") || driver.lastScreen().contains("[dialog]"));
        driver.runUntilRest(6000); // the seed's video lasts 3 seconds before it can be closed
        driver.tap("Batal").runUntilRest(10000);

        assertTrue(driver.lastScreen().startsWith("== MainActivity"));
        // logs("iklan") holds the ad-view entries the app posted; the first must name the
        // promo-vitc ad and the ship-to it was shown for.
        assertTrue(logs("iklan").get(0).get("idIklan").getAsString().contains("promo-vitc"));
        assertEquals("200002", logs("iklan").get(0).get("shipto").getAsString());
    }

    @Test
    public void noticeRepliesChooseWhatTheHomeShows() {
        // Customer 100004 gets a notice with an information text; closing it must leave exactly
        // one tBidangUsaha row whose NAMA_GRUPLANG is the page name.
        signIn("budi", "100004", "200001", "Y", "Y");
        AppDriver driver = new AppDriver(System.out).open(new Intent(app, MainActivity.class)).runUntilRest(20000);
        assertTrue(driver.lastScreen().contains("Informasi: pengiriman libur pada hari Minggu."));
        driver.tap("Tutup").runUntilRest(5000);
        assertEquals(1, rows("select * from tBidangUsaha where NAMA_GRUPLANG = 'PRODGetMaintenancePromo.aspx'").size());

        signIn("budi", "100005", "200001", "Y", "Y");
        // Customer 100005 gets a different reply: a dialog appears, but the screen stays
        // MainActivity.
        driver = new AppDriver(System.out).open(new Intent(app, MainActivity.class)).runUntilRest(20000);
        assertTrue(driver.lastScreen().contains("[dialog]"));
        assertEquals(MainActivity.class, driver.current().getClass());

        // A birthday today brings the greeting; sari already uses the marketplace app.
        signIn("sari", "100001", "200001", "Y", "Y");
        // The format yyyy-M-d writes no leading zeros, so month 5 and day 7 come out as "-5-7"
        // rather than "-05-07".
        update("tgllahir", new SimpleDateFormat("yyyy-M-d").format(new Date()));
        driver = new AppDriver(System.out).open(new Intent(app, MainActivity.class)).runUntilRest(20000);
        assertTrue(driver.lastScreen().contains("Terima kasih"));
        assertTrue(driver.lastScreen().contains("di system kami terbaca sebelumnya Anda sudah menggunakan aplikasi EMOS Marketplace"));
    }

    @Test
    public void inactiveCustomerIsLoggedOutAndItsTablesEmptied() {
        signIn("agus", "100006", "260001", "Y", "Y"); // the seed switched this customer's app access off

        AppDriver driver = new AppDriver(System.out).open(new Intent(app, MainActivity.class)).runUntilRest(20000);
        // Tapping Keluar Aplikasi on the notice must log out, return to LoginActivity and leave
        // tProfil empty.
        driver.tap("Keluar Aplikasi").runUntilRest(20000);

        assertEquals(LoginActivity.class, driver.current().getClass());
        assertTrue(rows("select * from tProfil").isEmpty());
    }

    @Test
    public void feedbackAndSurveyAreKeptByTheServer() {
        signIn("wati", "100001", "200001", "Y", "N");
        // wati, purchase only, reaches the purchase home through nextScreen and sends feedback
        // from the menu's Saran item; eko, payment only, uses the payment home's btn_saran button.
        AppDriver driver = new AppDriver(System.out)
                .open(new Intent(app, PilihBankActivity.class).putExtra("vurl", serverUrl)).runUntilRest(20000);
        driver.callPage("Android", "nextScreen").runUntilRest(20000);
        driver.tap("Buka menu").runUntilRest(5000);
        driver.tap("Saran").runUntilRest(5000);
        driver.type("Komentar", "Aplikasi mudah dipakai");
        driver.tap("Kirim").runUntilRest(5000);

        signIn("eko", "100001", "200001", "N", "Y");
        driver = new AppDriver(System.out)
                .open(new Intent(app, PilihBankActivity.class).putExtra("vurl", serverUrl)).runUntilRest(20000);
        driver.callPage("Android", "nextScreen").runUntilRest(20000);
        assertEquals(MainActivityPembayaran.class, driver.current().getClass());
        driver.tap("btn_saran").runUntilRest(5000);
        driver.type("Komentar", "Pembayaran cepat");
        driver.tap("Kirim").runUntilRest(5000);

        // Survey entries are checked in the order the server logged them, so wati's comment must
        // come before eko's.
        List<JsonObject> surveys = logs("survey");
        assertEquals("wati", surveys.get(0).get("user").getAsString());
        assertEquals("Aplikasi mudah dipakai", surveys.get(0).get("comment").getAsString());
        assertEquals("eko", surveys.get(1).get("user").getAsString());
        assertEquals("Pembayaran cepat", surveys.get(1).get("comment").getAsString());
    }

    @Test
    public void voiceCommandOpensItsScreen() {
        signIn("eko", "100001", "200001", "N", "Y");
        AppDriver driver = new AppDriver(System.out)
                .open(new Intent(app, PilihBankActivity.class).putExtra("vurl", serverUrl)).runUntilRest(20000);
        driver.callPage("Android", "nextScreen").runUntilRest(20000);

        // btn_voice starts speech recognition; answer returns RESULT_OK with the single phrase in
        // EXTRA_RESULTS, and "lihat tagihan saya" must open PiutangActivity.
        driver.tap("btn_voice").runUntilRest(2000);
        driver.answer(Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("lihat tagihan saya")))).runUntilRest(20000);

        assertEquals(PiutangActivity.class, driver.current().getClass());
    }

    /** A login's state for this user, customer and ship-to, with the access flags the login reply gives. */
    private void signIn(String user, String custno, String shipto, String pembelian, String pembayaran) {
        DatabaseManager database = new DatabaseManager(app);
        // The three tables are cleared first, so an earlier signIn in the same test leaves no
        // profile, ship-to or notice rows behind; noticeRepliesChooseWhatTheHomeShows counts
        // tBidangUsaha rows and depends on this.
        database.delete("tProfil", null, null);
        database.delete("tShipto", null, null);
        database.delete("tBidangUsaha", null, null);
        database.close();
        AppDriver.signedIn(user, shipto);
        // update has no where clause and changes every tProfil row, which after the clear above
        // are only those signedIn created.
        update("custno", custno);
        update("pembelian", pembelian);
        update("pembayaran", pembayaran);
    }

    private void update(String column, String value) {
        DatabaseManager database = new DatabaseManager(app);
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Opens and closes its own DatabaseManager, so each value is written before the next
        // screen reads it.
        database.update("tProfil", values, null, null);
        database.close();
    }

    private static String text(AppDriver driver, int id) {
        // Casts to TextView, so it only suits ids of text views; it returns the text as displayed.
        return ((TextView) driver.current().findViewById(id)).getText().toString();
    }

    /** What the stub server kept in its logs of that kind, in order (StubServer keeps its store private). */
    private List<JsonObject> logs(String kind) {
        List<JsonObject> found = new ArrayList<>();
        try {
            // Reads the private field store, then calls its private list("logs"), expected to
            // return a JsonArray of entries that each have a kind field; entries of other kinds
            // are skipped.
            java.lang.reflect.Field field = StubServer.class.getDeclaredField("store");
            field.setAccessible(true);
            Object store = field.get(server);
            java.lang.reflect.Method list = store.getClass().getDeclaredMethod("list", String.class);
            list.setAccessible(true);
            for (JsonElement entry : (JsonArray) list.invoke(store, "logs")) {
                if (kind.equals(entry.getAsJsonObject().get("kind").getAsString())) {
                    found.add(entry.getAsJsonObject());
                }
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as a renamed field or method, fails the test as an
            // AssertionError instead of returning an empty list.
            throw new AssertionError(e);
        }
        return found;
    }
}
