/*
 * Robolectric tests that drive the bills, payment and receivables screens through AppDriver
 * against a StubServer listening on the port of the app's server_url, so the app's own HTTP calls
 * reach the stub. Each test starts signed in with purchase and payment access set to Y. Helpers
 * tick bills by searching and tapping, read texts and list sizes from the current activity, and
 * write local table flags through DatabaseManager to steer the app's branches. Some tests call the
 * stub directly over HTTP, either to read a page the WebView does not render or to change server
 * state behind the app's back.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Bills and payment, payment history, receivables by age with tax-invoice PDFs. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The stub listens on this URL's port, and the expected URLs are built from it, so the tests
     * follow whatever server_url the build sets.
     */
    private final String serverUrl = app.getString(R.string.server_url);
    private final AppDriver driver = new AppDriver(System.out);
    private StubServer server;

    @Before
    public void startServer() {
        // Started before each test and stopped after it, so the port is free for the next start.
        server = StubServer.start(Uri.parse(serverUrl).getPort());
        AppDriver.signedIn("budi", "200001");
        profile("Y", "Y"); // budi's purchase and payment access (seed), as his login stores them
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void billsFromTheHomeMenuArePaidOnTheBankPageAndLeaveTheList() {
        driver.open(new Intent(app, MainDaftarTagih.class)).runUntilRest(20000); // CategoryAdapter:69
        // After two ticks the footer shows the count 2 and an amount for the ticked bills,
        // formatted with Rp., dot thousands and comma decimals.
        tick("INV2401001");
        tick("INV2611002");
        assertEquals("2", text(R.id.item_text));
        assertEquals("Rp.3.500.000,00", text(R.id.item_count));

        driver.tap("Bayar").runUntilRest(20000);
        assertEquals(PilihBankActivity.class, driver.current().getClass());
        WebView page = driver.current().findViewById(R.id.webview1);
        // Robolectric records the URL the WebView was asked to load without rendering the page, so
        // the test checks that URL.
        assertEquals(serverUrl + "payment/pilihbank.aspx?id=2", shadowOf(page).getLastLoadedUrl());
        ((PilihBankActivity.NextScreenBridge) shadowOf(page).getJavascriptInterface("Android")).nextScreen();
        driver.runUntilRest(20000);
        // With both access flags Y the bridge leads to MainActivity; the other flag combinations
        // are covered in bankPageReturnsToTheHomeTheAccessFlagsPick.
        assertEquals(MainActivity.class, driver.current().getClass());

        // Reopening the list after paying: the paid INV2401001 no longer turns up in a search,
        // while an unticked bill still does.
        driver.open(new Intent(app, MainDaftarTagih.class)).runUntilRest(20000);
        driver.type("Cari", "INV2401001").runUntilRest(5000);
        assertEquals(0, listed());
        driver.type("Cari", "INV2612003").runUntilRest(5000);
        assertEquals(1, listed());
    }

    @Test
    public void paymentHomeSendsOnlyTheBillsTickedAtTheSecondPay() throws Exception {
        driver.open(new Intent(app, MainDaftarTagihV2.class)).runUntilRest(20000); // MenuAdapter:62
        tick("INV2611002");
        tick("INV2612003");
        assertEquals("2", text(R.id.item_text));
        // Meanwhile another phone of the customer puts INV2611002 into a payment.
        post(serverUrl + "emos/CheckOutPayment", "{\"CustomerNumber\":\"100001\",\"TotalHarga\":\"1000000\","
                + "\"Detail\":[{\"TrxNumber\":\"INV2611002\",\"HargaTotal\":\"1000000\"}]}");

        // At Bayar the app finds INV2611002 already in the payment posted above and shows a toast
        // naming it.
        driver.tap("Bayar").runUntilRest(20000);
        assertTrue(shown("[toast] Tagihan INV2611002 sudah dalam pembayaran"));
        tick("INV2611002"); // unticks it
        driver.tap("Bayar").runUntilRest(20000);
        // Only INV2612003 is still ticked, and this time the bank page opens.
        assertEquals(PilihBankActivity.class, driver.current().getClass());
    }

    @Test
    public void overdueConfirmationsMospayButtonFollowsTheShipTosFlags() {
        // tShipto.status (MOSPay) and shipto_status of the ship-to; the button shows for Y with Y or N.
        String[][] cases = {{"Y", "N", "visible"}, {"Y", "A", "hidden"}, {"N", "Y", "hidden"}};
        // Each case writes the flags first and then opens a fresh screen, so the button's
        // visibility reflects that case's flags.
        for (String[] c : cases) {
            ContentValues flags = new ContentValues();
            flags.put("status", c[0]);
            flags.put("shipto_status", c[1]);
            update("tShipto", flags);
            // KeranjangActivity:226, the cart of a customer with overdue bills
            driver.open(new Intent(app, KonfirmasiOverDueActivity.class).putExtra("NoPO", "PO200001-0002")
                    .putExtra("status", "KREDIT")).runUntilRest(10000);
            assertEquals(c[2], driver.current().findViewById(R.id.btn_mospay).isShown() ? "visible" : "hidden");
        }
    }

    @Test
    public void payNeedsMoreThanTenThousandAndOnlyPastDueBillsShowOverdue() {
        driver.open(new Intent(app, MainDaftarTagih.class)).runUntilRest(20000);
        driver.type("Cari", "INV2401001").runUntilRest(5000);
        // The leading newline and indent match a rendered line that reads Overdue, not any other
        // text containing the word.
        assertTrue(driver.lastScreen().contains("\n  Overdue"));
        driver.type("Cari", "INV3012004").runUntilRest(5000); // due in 2030
        assertEquals(1, listed());
        assertFalse(driver.lastScreen().contains("\n  Overdue"));

        // Nothing is ticked in this test, so the total is 0, below the 10.000 minimum; the toast
        // appears and the list screen stays open.
        driver.tap("Bayar").runUntilRest(5000);
        assertTrue(shown("[toast] Nilai Pembayaran Minimal 10.000"));
        assertEquals(MainDaftarTagih.class, driver.current().getClass());
    }

    @Test
    public void bankPageReturnsToTheHomeTheAccessFlagsPick() {
        driver.open(new Intent(app, PilihBankActivity.class).putExtra("vurl", serverUrl + "payment/pilihbank.aspx?id=1"))
                .runUntilRest(5000);
        PilihBankActivity.NextScreenBridge android = (PilihBankActivity.NextScreenBridge)
                shadowOf((WebView) driver.current().findViewById(R.id.webview1)).getJavascriptInterface("Android");
        // Purchase access Y leads to the purchasing home, purchase N with payment Y to the payment
        // home, and N with N falls back to purchasing.
        Object[][] cases = {{"Y", "N", MainActivityPembelian.class}, {"N", "Y", MainActivityPembayaran.class},
            {"N", "N", MainActivityPembelian.class}};
        for (Object[] c : cases) {
            // The flags are rewritten between calls on the same bridge object, so each call is
            // checked against the flags just written.
            profile((String) c[0], (String) c[1]);
            android.nextScreen();
            // Robolectric queues started intents instead of launching them; getNextStartedActivity
            // also removes the intent, so each case reads its own.
            assertEquals(((Class<?>) c[2]).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void paymentHistoryShowsTheCustomersPayments() throws Exception {
        driver.open(new Intent(app, MainStatusPembayaran.class)).runUntilRest(5000); // MenuAdapter:66
        String url = serverUrl + "payment/listhistorypembayaran.aspx?custno=100001&orgid=";
        assertEquals(url, shadowOf((WebView) driver.current().findViewById(R.id.webview1)).getLastLoadedUrl());
        // The page is fetched from the stub directly, because Robolectric's WebView only records
        // the URL and does not load content.
        String page = get(url);
        assertTrue(page.contains("INV2403005") && page.contains("PAID"));

        // The bills screen's Status Pembayaran tab must load the same history URL.
        driver.open(new Intent(app, MainDaftarTagih.class)).runUntilRest(20000);
        driver.tap("Status Pembayaran").runUntilRest(5000);
        assertEquals(url, shadowOf((WebView) driver.current().findViewById(R.id.webview1)).getLastLoadedUrl());
    }

    @Test
    public void receivablesByAgeOpenABucketAndItsTaxInvoicePdf() throws Exception {
        driver.open(new Intent(app, PiutangActivity.class)).runUntilRest(20000); // MenuAdapter:68
        assertEquals("Rp.8.620.000,00", text(R.id.txt_totalpiutangfinal));
        // txt_totalpiutang5 is the bucket whose label lbl_piutang5 the test taps next.
        assertEquals("Rp.2.500.000,00", text(R.id.txt_totalpiutang5));

        driver.tap(app.getString(R.string.lbl_piutang5)).runUntilRest(20000);
        assertEquals(Piutang_OverDue30Days.class, driver.current().getClass());
        assertTrue(driver.lastScreen().contains("INV2401001"));
        driver.tap("Unduh faktur pajak");
        // The download runs in the background, so nextStarted polls until the share chooser is
        // queued.
        Intent chooser = nextStarted(20000);
        // The chooser carries the actual view intent in EXTRA_INTENT.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The PDF is shared as a content URI under the app's package name plus .provider, in the
        // faktur_pajak path, and is named by the tax invoice number.
        assertEquals("content://" + app.getPackageName() + ".provider/faktur_pajak/010.000-24.00000001.pdf", view.getDataString());
        assertEquals("application/pdf", view.getType());
        // The same file lies in Faktur_Pajak on external storage. Its bytes must begin with the
        // %PDF header, so a saved error page would fail the test.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Faktur_Pajak/010.000-24.00000001.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF"));
    }

    @Test
    public void receivablesTellAFailedCallAndAnEmptyBucket() {
        // With the stub stopped, the receivables call fails and the screen shows its retry dialog.
        server.stop();
        driver.open(new Intent(app, PiutangActivity.class)).runUntilRest(20000);
        assertTrue(driver.lastScreen().contains("[dialog]") && driver.lastScreen().contains("Please Try Again"));
        // Restarted on the same port; the stopServer hook then stops this new instance.
        server = StubServer.start(Uri.parse(serverUrl).getPort());

        // The bills screen's Report tab (PiutangFragment)
        driver.open(new Intent(app, MainDaftarTagih.class)).runUntilRest(20000);
        driver.tap("Report").runUntilRest(5000);
        assertEquals("Rp.8.620.000,00", text(R.id.txt_totalpiutangfinal));
        // This bucket has no bills, so a message appears instead of a list screen, and the bills
        // screen stays current.
        driver.tap(app.getString(R.string.lbl_piutang3)).runUntilRest(5000);
        assertTrue(driver.lastScreen().contains("Nilai Piutang Anda O"));
        assertEquals(MainDaftarTagih.class, driver.current().getClass());
    }

    /** Finds the bill with the search field (by its digits) and taps its row. */
    private void tick(String invoice) {
        // The search uses the invoice number minus its first three characters, so INV2401001
        // becomes 2401001; tapping an already ticked bill unticks it.
        driver.type("Cari", invoice.substring(3)).runUntilRest(5000);
        driver.tap(invoice).runUntilRest(5000);
    }

    /** The bills the list shows. */
    private int listed() {
        // The adapter's item count is the number of bills left after the current search filter.
        return ((RecyclerView) driver.current().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private String text(int id) {
        return ((TextView) driver.current().findViewById(id)).getText().toString();
    }

    private boolean shown(String text) {
        // Searches every screen AppDriver recorded, not only the last one, so a toast that has
        // already gone is still found.
        return driver.screens().stream().anyMatch(screen -> screen.contains(text));
    }

    /** The next activity the app starts, waiting while background work runs. */
    private Intent nextStarted(long maxMillis) throws InterruptedException {
        // Polls in 50 ms steps until an activity start is queued or maxMillis passes. Each step
        // idles the main looper for posted work and sleeps so background threads can finish.
        long end = System.currentTimeMillis() + maxMillis;
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Returns null after a timeout, and the caller then fails on it.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Sets the purchase (pembelian) and payment (pembayaran) access flags in tProfil, which decide
     * where the bank page's bridge leads.
     */
    private void profile(String purchase, String payment) {
        ContentValues flags = new ContentValues();
        flags.put("pembelian", purchase);
        flags.put("pembayaran", payment);
        update("tProfil", flags);
    }

    private void update(String table, ContentValues values) {
        DatabaseManager database = new DatabaseManager(app);
        // Both the where clause and its arguments are null, and each write opens and closes its
        // own DatabaseManager.
        database.update(table, values, null, null);
        database.close();
    }

    private static String get(String url) throws Exception {
        // A plain HTTP GET straight to the stub, bypassing the app.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void post(String url, String json) throws Exception {
        // Sends JSON to the stub's checkout endpoint from outside the app, changing server state
        // the app will see next.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The reply must contain 0000, or the test fails before the app is driven further.
        assertTrue(get(connection).contains("0000"));
    }

    private static String get(HttpURLConnection connection) throws Exception {
        // getInputStream sends the request and throws on an HTTP error status, which fails the
        // test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
