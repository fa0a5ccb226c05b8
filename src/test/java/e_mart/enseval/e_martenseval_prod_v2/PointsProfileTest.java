/*
 * Tests the points and coin screens, redeeming points for phone credit, the profile and its edits,
 * and PIN setting against a stub server on the configured port. Most tests open a screen directly
 * after AppDriver.signedIn; one logs in through the form first. Checks cover the pages the
 * screens' WebViews loaded, which pages refetches from the stub, the stub's redeem history page,
 * toasts, and the local tProfil row. profile and setProfile read and rewrite that row, so a test
 * can switch user or customer partway through. One test restarts the stub with a seed that keeps a
 * single point option.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Points, coins and vouchers, redeeming points for phone credit, and the profile, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PointsProfileTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read once; every page address fetched in these tests is built on it.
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
    public void pointAndCoinTabsShowTheirPagesAndBackGoesHome() throws IOException {
        AppDriver.signedIn("budi", "200001");
        // As MainActivity:672 (the point tile) opens it.
        AppDriver driver = new AppDriver(System.out).open(new Intent(app, MainPointActivity.class)).runUntilRest(20000);
        // Refetching each WebView's last loaded address from the stub lets the assertions inspect
        // the page HTML instead of the WebView's rendering.
        String pages = pages(driver.current());
        assertTrue(pages, pages.contains("Saldo Point: <b id=\"saldo\">2200</b>") && pages.contains("Payung EMOS"));
        assertTrue(pages, pages.contains("Pembelian SO2405002"));
        driver.back();
        // Back is expected to start the home activity, which is read from the shadow application's
        // next started intent.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // As MainActivity:679 (the coin tile) opens it.
        driver = new AppDriver(System.out).open(new Intent(app, MainCoinActivity.class)).runUntilRest(20000);
        pages = pages(driver.current());
        assertTrue(pages, pages.contains("Saldo Coin: <b id=\"saldo\">210</b>") && pages.contains("Potongan Ongkir"));
        assertTrue(pages, pages.contains("Pembayaran MOSPay"));
    }

    @Test
    public void ambilPointTakesTheChosenPointsOffForPhoneCredit() throws IOException {
        AppDriver.signedIn("budi", "200001");
        // The purchase home's voice command "poin" opens the points with the balance that home fetched.
        AppDriver driver = new AppDriver(System.out).open(new Intent(app, MainActivityPembelian.class)).runUntilRest(20000);
        driver.tap("btn_voice").runUntilRest(2000);
        // Returns a speech result to the voice request; the phrase contains the points command
        // word, and the home then passes its fetched balance as the "point" extra.
        driver.answer(Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("poin saya")))).runUntilRest(20000);
        assertEquals("2200", driver.current().getIntent().getStringExtra("point"));
        driver.tap("Ambil Point").runUntilRest(20000);
        // Saving before any option is chosen only shows a toast and sends nothing.
        driver.tap("Simpan").runUntilRest(5000);
        assertEquals("Silakan Pilih Point", ShadowToast.getTextOfLatestToast());
        driver.tap("Pilih Point").runUntilRest(5000);
        driver.tap("Pulsa Rp 10.000").runUntilRest(5000);
        driver.type("Nama pengambil", "Budi Santoso").type("Nomor telepon", "081200000001");
        driver.tap("Simpan").runUntilRest(20000);
        driver.tap("Ok").runUntilRest(5000);

        assertEquals(MainPointActivity.class, driver.current().getClass());
        String history = get(redeemUrl("P", "H"));
        // The option costs 1000 points, as the single-option test shows, so the stub's balance
        // falls from 2200 to 1200.
        assertTrue(history, history.contains("Saldo Point: <b id=\"saldo\">1200</b>")
                && history.contains("Pulsa Rp 10.000 ke 081200000001"));
    }

    @Test
    public void pointsAreRefusedWhenTheBalanceIsShortOrTheCustomerUnknown() throws IOException {
        AppDriver.signedIn("budi", "200001");
        AppDriver driver = new AppDriver(System.out)
                .open(new Intent(app, MainPointActivity.class).putExtra("point", "900")).runUntilRest(20000);
        driver.tap("Ambil Point").runUntilRest(20000);
        driver.type("Nama pengambil", "Budi Santoso").type("Nomor telepon", "081200000001");
        driver.tap("Pilih Point").runUntilRest(5000);
        driver.tap("Pulsa Rp 10.000").runUntilRest(5000);
        driver.tap("Simpan").runUntilRest(2000);
        assertEquals("Point Anda Tidak Cukup", ShadowToast.getTextOfLatestToast());

        // The app's balance allows it but the server's does not.
        driver.back().runUntilRest(5000);
        // A balance of 9000 passes the app's own check, so the refusal must come from the stub's
        // lower balance.
        driver.open(new Intent(app, AmbilPointActivity.class).putExtra("point", "9000")).runUntilRest(20000);
        driver.tap("Pilih Point").runUntilRest(5000);
        driver.tap("Pulsa Rp 25.000").runUntilRest(5000);
        driver.type("Nama pengambil", "Budi Santoso").type("Nomor telepon", "081200000001");
        driver.tap("Simpan").runUntilRest(20000);
        assertTrue(driver.lastScreen().contains("Gagal Ambil Point"));

        // An unknown customer gets "error": the tab shows its error view and loads nothing.
        setProfile("custno", "999999");
        driver.open(new Intent(app, MainCoinActivity.class)).runUntilRest(20000);
        for (WebView web : webViews(driver.current().getWindow().getDecorView(), new ArrayList<>())) {
            assertNull(shadowOf(web).getLastLoadedUrl());
            // The error layout is looked up under each WebView's parent, so each web tab is
            // expected to show its own error view.
            assertEquals(View.VISIBLE, ((View) web.getParent()).findViewById(R.id.lyt_gagal).getVisibility());
        }
    }

    @Test
    public void aSingleOptionIsShownAndSentAsTheAmount() throws IOException {
        // Loads the default seed and keeps only the second pointOptions entry, index 1, then
        // writes the result to a temporary file.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(StubServer.DEFAULT_SEED)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray options = new JsonArray();
        options.add(seed.getAsJsonArray("pointOptions").get(1));
        seed.add("pointOptions", options);
        Path oneOption = Files.createTempFile("seed", ".json");
        Files.write(oneOption, seed.toString().getBytes(StandardCharsets.UTF_8));
        // The running stub is stopped first so the restarted one can bind the same port.
        server.stop();
        System.setProperty(StubServer.SEED_PROPERTY, oneOption.toString());
        try {
            server = StubServer.start(Uri.parse(serverUrl).getPort());
        } finally {
            // Clearing in finally means later tests start with the default seed even if this start
            // fails.
            System.clearProperty(StubServer.SEED_PROPERTY);
        }

        AppDriver.signedIn("budi", "200001");
        AppDriver driver = new AppDriver(System.out)
                .open(new Intent(app, MainPointActivity.class).putExtra("point", "2200")).runUntilRest(20000);
        driver.tap("Ambil Point").runUntilRest(20000);
        String screen = driver.lastScreen();
        // With one option there is nothing to pick: the screen already shows its cost, 1000, and
        // its label, and Simpan sends that amount.
        assertTrue(screen, screen.contains("1000") && screen.contains("Pulsa Rp 10.000"));
        driver.type("Nama pengambil", "Budi Santoso").type("Nomor telepon", "081200000001");
        driver.tap("Simpan").runUntilRest(20000);
        String history = get(redeemUrl("P", "H"));
        assertTrue(history, history.contains("Saldo Point: <b id=\"saldo\">1200</b>"));
    }

    @Test
    public void profileShowsBiodataCreditShipTosDevicesVouchersAndSavesAnEdit() throws IOException {
        AppDriver driver = new AppDriver(System.out).launch().runUntilRest(20000);
        driver.tap("Nanti").runUntilRest(20000);
        driver.tap("Lewati").runUntilRest(20000);
        driver.type("Username", "budi").type("Password", "rahasia1").type("Nomor pelanggan", "100001");
        driver.tap("Masuk").runUntilRest(20000);
        // Choosing the ship-to completes the login path before the profile is opened.
        driver.tap("Ship to : 200001").runUntilRest(20000);
        // As MainActivity:706 (the profile header) opens it.
        driver.open(new Intent(driver.current(), ProfileActivity.class)).runUntilRest(20000);

        String screen = driver.lastScreen();
        for (String shown : new String[] {"Budi Santoso", "budi@example.com", "Rp.50.000.000,00", "Rp.41.280.000,00",
                "SIPA-2020-001", "Bill to : 200000", "Ship to : 200001", "SM-A505F | 2024-05-01 09:30:00"}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown));
        }
        View page = driver.current().findViewById(R.id.pager);
        // Two entries are expected in the customer list.
        assertEquals(2, ((ListView) page.findViewById(R.id.lstCustomer)).getCount());
        // The customer's users' six seed devices and the one this login used, which the stub recorded.
        assertEquals(7, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        driver.tap("ly_edit_profil_email").type("Email", "budi.s@example.com").tap("ly_edit_profil_email").runUntilRest(5000);
        driver.type("Password", "rahasia1").tap("Simpan").runUntilRest(20000);
        // A saved edit is written to the local profile row as well as shown on the screen.
        assertEquals("budi.s@example.com", profile("useremail"));
        assertTrue(driver.lastScreen().contains("budi.s@example.com"));

        driver.tap("Voucher Saya").runUntilRest(20000);
        assertEquals(MainVoucher.class, driver.current().getClass());
        String vouchers = pages(driver.current());
        assertTrue(vouchers, vouchers.contains("EMOS50") && vouchers.contains("ONGKIR10"));
    }

    @Test
    public void profileEditsAreRefusedForAWrongPasswordOrATakenEmail() {
        AppDriver.signedIn("budi", "200001");
        AppDriver driver = new AppDriver(System.out).open(new Intent(app, ProfileActivity.class)).runUntilRest(20000);
        // The new email is one another seeded user already has, so after the right password the
        // stub refuses it.
        driver.tap("ly_edit_profil_email").type("Email", "sari@example.com").tap("ly_edit_profil_email").runUntilRest(5000);
        driver.type("Password", "salah123").tap("Simpan").runUntilRest(20000);
        assertEquals("Password Salah", ShadowToast.getTextOfLatestToast());
        driver.tap("ly_edit_profil_email").tap("ly_edit_profil_email").runUntilRest(5000);
        driver.type("Password", "rahasia1").tap("Simpan").runUntilRest(20000);
        assertEquals("Mohon maaf email Anda sudah terdaftar", ShadowToast.getTextOfLatestToast());
        // The birth date goes to its own page with the date, not to a URL made of the password.
        setProfile("tgllahir", "1990-1-2");
        driver.open(new Intent(app, ProfileActivity.class)).runUntilRest(20000);
        driver.tap("ly_edit_profil_tgl").tap("ly_edit_profil_tgl").runUntilRest(5000);
        driver.type("Password", "rahasia1").tap("Simpan").runUntilRest(20000);
        assertTrue(ShadowToast.showedToast("Sukses"));
        assertEquals("1990-1-2", profile("tgllahir"));
        // The dialog as the system restores it after a rotation still saves the edit.
        driver.tap("ly_edit_profil_email").type("Email", "budi.baru@example.com").tap("ly_edit_profil_email").runUntilRest(5000);
        // Recreating the activity stands for a rotation; the password dialog restored with it must
        // still save the typed email.
        driver.recreate().runUntilRest(5000);
        driver.type("Password", "rahasia1").tap("Simpan").runUntilRest(20000);
        assertEquals("budi.baru@example.com", profile("useremail"));
    }

    @Test
    public void pinIsChangedOnlyWithTheOldPinAndSetWhenThereIsNone() {
        AppDriver.signedIn("budi", "200001");
        AppDriver driver = new AppDriver(System.out).open(new Intent(app, ProfileActivity.class)).runUntilRest(20000);
        driver.tap("Atur PIN").runUntilRest(20000);
        driver.type("PIN lama", "111111").type("PIN baru", "654321").type("Ulangi PIN baru", "654321");
        driver.tap("Simpan").runUntilRest(20000);
        assertEquals("PIN Salah", ShadowToast.getTextOfLatestToast());
        // Only the old PIN is retyped; the new PIN fields keep the values typed before the refused
        // attempt.
        driver.type("PIN lama", "123456").tap("Simpan").runUntilRest(20000);
        assertEquals("Sukses Set PIN", ShadowToast.getTextOfLatestToast());

        // andi (customer 100003) has no PIN yet: the set-PIN dialog, which asks no old PIN.
        setProfile("username", "andi");
        // Changing user and customer in the local row makes the same open screen act for a user
        // with no PIN yet, without reopening it.
        setProfile("custno", "100003");
        driver.tap("Atur PIN").runUntilRest(20000);
        // The mismatched confirmation is caught on the screen and appears in the dialog text.
        driver.type("PIN baru", "112233").type("Ulangi PIN baru", "112234").tap("Simpan").runUntilRest(2000);
        assertTrue(driver.lastScreen().contains("PIN Tidak Sama"));
        driver.type("Ulangi PIN baru", "112233").tap("Simpan").runUntilRest(20000);
        assertEquals("Sukses Set PIN", ShadowToast.getTextOfLatestToast());
        driver.tap("Atur PIN").runUntilRest(20000);
        // Once a PIN exists, the same button opens the change dialog that asks for the old PIN.
        assertTrue(driver.lastScreen().contains("PIN lama"));
    }

    /** encryptredeem.aspx's page address for customer 100001, as the fragments ask for it. */
    private String redeemUrl(String kind, String page) throws IOException {
        // Asks the stub for the page address using the encrypted customer and user pair; the reply
        // wraps the address in a label span, and the two replacements strip that wrapper.
        return get(serverUrl + "encryptredeem.aspx?s=" + AppUtils.encrypt("100001~budi") + "&t=" + kind + "&j=" + page)
                .replace("<span id=\"Label1\">~", "").replace("`</span>", "");
    }

    /** The pages the screen's WebViews loaded, fetched from the stub server. */
    private static String pages(Activity activity) throws IOException {
        StringBuilder pages = new StringBuilder();
        for (WebView web : webViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            pages.append(get(shadowOf(web).getLastLoadedUrl())).append('\n');
        }
        return pages.toString();
    }

    /**
     * Walks the view tree depth first, adds WebViews in child order to the list passed in and
     * returns that same list.
     */
    private static List<WebView> webViews(View view, List<WebView> found) {
        if (view instanceof WebView) {
            found.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static String get(String url) throws IOException {
        // The stream is closed by try-with-resources, and the body is decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private String profile(String column) {
        DatabaseManager database = new DatabaseManager(app);
        // Reads the first row of tProfil; the tests treat the profile as that single row.
        String value = database.queryToMaps("select * from tProfil").get(0).get(column);
        database.close();
        return value;
    }

    private void setProfile(String column, String value) {
        DatabaseManager database = new DatabaseManager(app);
        ContentValues row = new ContentValues();
        row.put(column, value);
        // A null where clause updates every row of tProfil.
        database.update("tProfil", row, null, null);
        database.close();
    }
}
