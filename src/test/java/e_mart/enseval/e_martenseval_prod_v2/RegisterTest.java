/*
 * Drives the registration screens through AppDriver against a StubServer, which each test starts
 * on the port of the app's server_url resource and stops afterwards. Each flow opens an activity
 * and taps views by their text or id. It types into fields found by hint and lets the app run
 * until it rests. It then checks the current activity class, the latest toast or the printed
 * screen. Successful flows end on FinishRegisterActivity, while the refusal tests check the toast
 * and that the form stays open. Shared helpers fill the common fields, so the flows and their
 * refusal tests type the same values.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import e_mart.enseval.e_martenseval_prod_v2.data.SessionPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Registering a new customer: the main-distributor form and the sub-distributor form, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Action of the Places picker intent. The same value registers the resolver in
     * placeSearchAnswers and identifies the request whose result is fed back, so the two must
     * match.
     */
    private static final String PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() {
        // Uri.getPort gives -1 when server_url names no explicit port, so the resource is expected
        // to carry one.
        server = StubServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
    }

    @After
    public void stopServer() {
        // Each test starts its own server on the same port, so each must be stopped here.
        server.stop();
    }

    @Test
    public void mainDistributorCustomerRegistersAndLogsIn() {
        // From login, 'Daftar' leads to the distributor-group list. Choosing the first group and
        // sending must open RegisterActivity.
        AppDriver driver = new AppDriver(System.out).open(new Intent(app, LoginActivity.class)).runUntilRest(10000);
        driver.tap("Daftar").runUntilRest(10000);
        driver.tap("ENSEVAL").runUntilRest(2000);
        driver.tap("Kirim").runUntilRest(10000);
        assertEquals(RegisterActivity.class, driver.current().getClass());

        // Opens the privacy-policy page and backs out again, so the form is filled only after
        // returning to it.
        driver.tap("Kebijakan Privasi").runUntilRest(5000);
        assertEquals(KebijakanActivity.class, driver.current().getClass());
        driver.back().runUntilRest(5000);

        fillMainForm(driver, "wulan@example.com", "100001");
        // 'Pembelian' selects the role. Without it, btnRegister only shows the 'Isi Bagian Anda!'
        // toast, as mainFormNeedsARoleAFreeEmailAndAKnownCustomer checks.
        driver.tap("Pembelian").runUntilRest(2000);
        driver.tap("btnRegister").runUntilRest(10000);
        assertEquals(FinishRegisterActivity.class, driver.current().getClass());

        // The new account logs in with the same username, password and customer number that
        // fillMainForm registered.
        driver.tap("Masuk").runUntilRest(10000);
        driver.type("Username", "wulansari").type("Password", "Sehat2024!").type("Nomor pelanggan", "100001");
        driver.tap("Masuk").runUntilRest(20000);
        driver.tap("Nanti").runUntilRest(10000); // the once-a-day marketplace notice (Splash shows it first on a device)
        assertEquals(ShiptoActivity.class, driver.current().getClass());
    }

    @Test
    public void subDistributorCustomerRegistersInTwoSteps() {
        AppDriver driver = new AppDriver(System.out).open(new Intent(app, LoginActivity.class)).runUntilRest(10000);
        driver.tap("Daftar").runUntilRest(10000);
        // Choosing the other group instead routes 'Kirim' to the two-step RegisterExtActivity.
        driver.tap("SINAR FARMA").runUntilRest(2000);
        driver.tap("Kirim").runUntilRest(10000);
        assertEquals(RegisterExtActivity.class, driver.current().getClass());

        fillStepOne(driver, "Apotek Maju Jaya", "Jl. Kemang Raya No. 10", "Kota Jakarta Selatan");
        pick(driver, "input_kec", "Pasar Minggu");
        driver.tap("edt_alamat").runUntilRest(5000);
        assertEquals(MapsActivityReg.class, driver.current().getClass());
        // The resolver must be in place before tvPickUpFrom is tapped, since that tap sends the
        // picker intent.
        placeSearchAnswers();
        driver.tap("tvPickUpFrom").runUntilRest(3000);
        // receiveResult finds the request code the activity used when it started an intent
        // matching PICK_PLACE, so the tap above must have started it. The extras stand in for the
        // picker's answer.
        shadowOf(driver.current()).receiveResult(new Intent(PICK_PLACE), Activity.RESULT_OK, new Intent()
                .putExtra("name", "Apotek Maju Jaya").putExtra("address", "Jl. Kemang Raya No. 10, Jakarta Selatan")
                .putExtra("latitude", -6.2607).putExtra("longitude", 106.8137));
        driver.runUntilRest(3000).tap("Simpan Lokasi").runUntilRest(5000);
        // The stored location is trimmed before comparing, so surrounding whitespace in it doesn't
        // matter.
        assertEquals("Jl. Kemang Raya No. 10, Jakarta Selatan", SessionPrefs.getLocation(app).trim());

        // Step two picks a distributor from the list, fills the account fields and submits with
        // btn_next_l3.
        driver.tap("Lanjut").runUntilRest(10000);
        driver.tap("PT Sinar Farma Distribusi").runUntilRest(2000);
        driver.tap("Kirim").runUntilRest(10000);
        fillStepTwo(driver, "majujaya01");
        driver.tap("btn_next_l3").runUntilRest(10000);
        assertEquals(FinishRegisterActivity.class, driver.current().getClass());
    }

    /**
     * Province is picked before city. The district (input_kec) is left to the caller, so a test
     * can leave it out to reach the 'Masukkan Kecamatan' refusal.
     */
    private static void fillStepOne(AppDriver driver, String name, String address, String regency) {
        driver.tap("txt_bidangusaha").runUntilRest(5000);
        driver.tap("APOTEK").runUntilRest(2000);
        driver.type("Nama usaha", name).type("NPWP", "09.876.543.2-101.000").type("Nama pemilik", "Siti Rahma")
                .type("Alamat", address).type("Kode pos", "12730");
        pick(driver, "btn_provinsi", "DKI Jakarta");
        pick(driver, "input_kota", regency);
    }

    /** Opens a picker and taps a row of its list. */
    private static void pick(AppDriver driver, String button, String row) {
        // Each tap gets its own rest, so the list is on screen before its row is looked for.
        driver.tap(button).runUntilRest(5000);
        driver.tap(row).runUntilRest(2000);
    }

    @Test
    public void groupListNeedsAChoiceOrTheNotYetServedBox() {
        AppDriver driver = new AppDriver(System.out).open(new Intent(app, LoginActivity.class)).runUntilRest(10000);
        driver.tap("Daftar").runUntilRest(10000);
        // With no group ticked, sending only toasts and the screen stays put.
        driver.tap("Kirim").runUntilRest(2000);
        assertEquals("Pilih minimal 1 distributor", ShadowToast.getTextOfLatestToast());

        // The not-yet-served box is accepted in place of a group, and two taps can be chained
        // before a single rest.
        driver.tap("Belum ada layanan di daerah saya").tap("Kirim").runUntilRest(10000);
        assertEquals(RegisterExtActivity.class, driver.current().getClass());
    }

    @Test
    public void mainFormNeedsARoleAFreeEmailAndAKnownCustomer() {
        // Opens the form directly and submits three times, fixing one fault each time: no role,
        // then an email the server already has, then a customer number it does not know.
        AppDriver driver = new AppDriver(System.out).open(new Intent(app, RegisterActivity.class)).runUntilRest(10000);
        fillMainForm(driver, "budi@example.com", "999999");
        driver.tap("btnRegister").runUntilRest(2000);
        assertEquals("Isi Bagian Anda!", ShadowToast.getTextOfLatestToast());

        driver.tap("Pembelian").tap("btnRegister").runUntilRest(10000);
        assertEquals("Your Email Exists!", ShadowToast.getTextOfLatestToast());

        // A new email moves the refusal on to customer number 999999, and the form stays open.
        driver.type("Email", "wulan@example.com").tap("btnRegister").runUntilRest(10000);
        assertEquals("Your customer number not found!", ShadowToast.getTextOfLatestToast());
        assertEquals(RegisterActivity.class, driver.current().getClass());
    }

    @Test
    public void subDistributorStepOneNeedsADistrictAServedCityAndANewOutlet() {
        // Step one is refused in order: first for a missing district, then for an unserved city,
        // then for an already registered outlet.
        AppDriver driver = new AppDriver(System.out).open(new Intent(app, RegisterExtActivity.class)).runUntilRest(10000);
        fillStepOne(driver, "Apotek Cahaya Sehat", "Jl. Kebon Sirih No. 5", "Kota Jakarta Pusat");
        driver.tap("Lanjut").runUntilRest(2000);
        assertEquals("Masukkan Kecamatan", ShadowToast.getTextOfLatestToast());

        pick(driver, "input_kec", "Gambir");
        driver.tap("Lanjut").runUntilRest(10000);
        assertEquals(" Gagal", ShadowToast.getTextOfLatestToast()); // no distributor serves the city

        driver.type("Nama usaha", "Apotek Sehat Sentosa").type("Alamat", "Jl. Merdeka No. 1");
        driver.tap("Lanjut").runUntilRest(10000);
        // The choice dialog: an outlet of that name and address is registered.
        assertTrue(driver.lastScreen().contains("[dialog]\n  Batal\n  Bukan"));
    }

    /**
     * The birth date is set by opening the date dialog from txt_tgllahir and accepting its preset
     * date with OK. The user ID is the only value the caller chooses.
     */
    private static void fillStepTwo(AppDriver driver, String userId) {
        driver.type("Nama pengguna", "Siti Rahma").type("Email", "siti@example.com").type("Nomor telepon", "081299990002");
        driver.tap("txt_tgllahir").runUntilRest(2000);
        driver.tap("OK").runUntilRest(2000);
        driver.type("User ID", userId).type("PIN", "Sehat2024!").type("Ulangi PIN", "Sehat2024!");
    }

    /** As on a device with Play services: its place search answers the Places picker's intent. */
    private void placeSearchAnswers() {
        // Only the package and class names are filled. The shadow package manager then returns
        // this entry for any lookup of a PICK_PLACE intent.
        ResolveInfo search = new ResolveInfo();
        search.activityInfo = new ActivityInfo();
        search.activityInfo.packageName = "com.google.android.gms";
        search.activityInfo.name = "com.google.android.gms.location.places.ui.PlaceAutocompleteActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(PICK_PLACE), search);
    }

    /**
     * Fills every field except the role, which callers tap themselves. Email and customer number
     * vary, so tests can reach the taken-email and unknown-number checks.
     */
    private static void fillMainForm(AppDriver driver, String email, String customerNumber) {
        driver.type("Nama lengkap", "Wulan Sari").type("Email", email).type("Nomor HP", "081299990001");
        driver.tap("txt_tgllahir").runUntilRest(2000);
        driver.tap("OK").runUntilRest(2000);
        driver.type("Username", "wulansari").type("Password", "Sehat2024!").type("Ulangi password", "Sehat2024!");
        driver.type("Nama perusahaan / apotek", "Apotek Sehat Sentosa").type("Nomor pelanggan", customerNumber)
                .type("Nama pemilik", "Budi Santoso");
    }
}
