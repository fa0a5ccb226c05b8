/*
 * Tests login, its lockout and refusal messages, and password and PIN recovery by driving the app
 * under Robolectric against a stub server bound to the port in the app's configured server
 * address. Most tests reach the login form through atLogin, then type and tap through AppDriver by
 * visible labels. Each test checks the resulting activity, the dialog text the driver recorded,
 * the stored credentials and local database rows. logIn and send note how many screens were
 * recorded before tapping, so since returns only the text shown after that tap.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import static e_mart.enseval.e_martenseval_prod_v2.AppDriver.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.apollo.NotificationsCredentials;

import com.google.android.material.textfield.TextInputLayout;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Logging in, its rules, and recovering a password or a PIN, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** The seed's first otpCodes entry: the code the stub issues first. */
    private static final String FIRST_OTP = "482913";

    /**
     * Robolectric's application, used to resolve string resources, build intents and read the
     * stored credentials.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() {
        // Only the port is taken from the configured address, so the app's own requests reach the
        // stub unchanged.
        server = StubServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
    }

    @After
    public void stopServer() {
        // Stopping releases the port so the next test's startServer can bind it again.
        server.stop();
    }

    @Test
    public void loginWithTheCustomerNumberOpensTheShipTosAndSavesThePushTokenForTheUser() throws Exception {
        AppDriver driver = atLogin();
        logIn(driver, "budi", "rahasia1", "100001");

        assertEquals(ShiptoActivity.class, driver.current().getClass());
        // Reads the app's stored credential values; the empty default makes a missing key fail the
        // equality checks rather than throw.
        NotificationsCredentials credentials = new NotificationsCredentials(app);
        assertEquals("budi", credentials.getValue("userID", ""));
        // Written only after the stub stored the token (from the host's Play-services stand-in) for
        // budi, the userID header, and replied status 0.
        assertEquals("0", credentials.getValue("isHasNotificationToken", ""));
        assertTrue(credentials.getValue("notificationToken", "").length() > 0);
        // The login kept on the device holds no plain password.
        assertEquals("budi", rows("select * from tLogin").get(0).get("username"));
        // The LIKE pattern has wildcards on both sides, so a stored password column containing the
        // plain password anywhere in it makes this query non-empty.
        assertTrue(rows("select * from tLogin where password like '%rahasia1%'").isEmpty());
    }

    @Test
    public void threeWrongPasswordsLockTheFormUntilTheCountdownEnds() {
        AppDriver driver = atLogin();
        // Only the first refusal's text is checked; the next two repeat the same wrong password to
        // reach the third failure that locks the form.
        assertTrue(logIn(driver, "budi", "salah123", "100001").contains(app.getString(R.string.lbl_dialog_user_pass_salah)));
        logIn(driver, "budi", "salah123", "100001");
        logIn(driver, "budi", "salah123", "100001");

        Activity locked = driver.current();
        assertFalse(locked.findViewById(R.id.btn_signup).isEnabled());
        assertFalse(locked.findViewById(R.id.input_name).isEnabled());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.text_time_layout).getVisibility());
        // Advances the main looper's clock past the countdown plus a one-second margin, so the
        // timer finishes without real waiting; for a countdown of 60000 ms the looper idles 61000
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppUtils.countdownMillis + 1000));
        driver.runUntilRest(20000);
        assertEquals("Time up!", ((TextView) locked.findViewById(R.id.text_time)).getText().toString());
        // After time is up, the test expects a different activity instance whose login button is
        // enabled again.
        assertNotSame(locked, driver.current());
        assertTrue(driver.current().findViewById(R.id.btn_signup).isEnabled());
    }

    @Test
    public void refusedLoginsSayWhyAndKeepNoProfile() {
        AppDriver driver = atLogin();
        assertTrue(logIn(driver, "andi", "rahasia4", "100003").contains(app.getString(R.string.lbl_dialog_user_belum_aktif)));
        // The same credentials are submitted again below and are expected to get a different
        // refusal, so the order of these attempts matters.
        assertTrue(logIn(driver, "tono", "rahasia3", "100001").contains("Lebih Dari 3 Perangkat"));
        assertTrue(logIn(driver, "sari", "rahasia2", "100001").contains("sudah login di Redmi Note 8"));
        assertTrue(logIn(driver, "joko", "rahasia6", "100001").contains("belum dapat mengakses EMOS"));
        assertTrue(logIn(driver, "budi", "rahasia1", "999999").contains("Customer Number Salah"));
        assertTrue(logIn(driver, "tono", "rahasia3", "100001").contains("1 Hari Hanya Bisa Login 1 User"));

        assertEquals(LoginActivity.class, driver.current().getClass());
        // None of the refused logins may write a row to the local profile table.
        assertTrue(rows("select * from tProfil").isEmpty());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentByWhatsApp() {
        AppDriver driver = atLogin();
        driver.tap("Lupa Password?").runUntilRest(20000);
        // Choosing the chat option before sending makes the code go by message instead of the
        // default email.
        driver.type("Username / Email / Nomor HP", "budi").tap("WhatsApp").tap("Kirim").runUntilRest(20000);
        assertEquals(ForgetPasswordOTP.class, driver.current().getClass());
        driver.type("Password baru", "Rahasia9!").type("Ulangi password baru", "Rahasia9!").type("Kode OTP", FIRST_OTP);
        driver.tap("Kirim").runUntilRest(20000);
        // Dismissing the success dialog is what returns to the login form.
        driver.tap("OK").runUntilRest(20000);

        assertEquals(LoginActivity.class, driver.current().getClass());
        // Logging in with the old password must now fail with the wrong-password message.
        assertTrue(logIn(driver, "budi", "rahasia1", "100001").contains(app.getString(R.string.lbl_dialog_user_pass_salah)));
        logIn(driver, "budi", "Rahasia9!", "100001");
        assertEquals(ShiptoActivity.class, driver.current().getClass());
    }

    @Test
    public void recoveryMailsByDefaultAndRefusesUnknownUsersWeakPasswordsAndWrongCodes() {
        AppDriver driver = atLogin();
        driver.tap("Lupa Password?").runUntilRest(20000);
        assertTrue(send(driver, "budi").contains("Please check your email"));
        driver.tap("WhatsApp");
        assertTrue(send(driver, "nobody").contains("Data not found"));
        // An email address also identifies the user: the OTP screen shows the username it resolved
        // to.
        send(driver, "budi@example.com");
        assertEquals("budi", ((TextView) driver.current().findViewById(R.id.usernameotp)).getText().toString());

        // The password has no capital letter, and its error on the field is checked right after
        // the tap with no runUntilRest.
        driver.type("Password baru", "rahasia99").type("Ulangi password baru", "rahasia99").tap("Kirim");
        assertTrue(((TextInputLayout) driver.current().findViewById(R.id.input_passwordotp)).getError().toString()
                .contains("kombinasi huruf besar"));
        driver.type("Password baru", "Rahasia9!").type("Ulangi password baru", "Rahasia9!").type("Kode OTP", "000000");
        int from = driver.screens().size();
        driver.tap("Kirim").runUntilRest(20000);
        assertTrue(since(driver, from).contains("Gagal Ubah Password"));
    }

    @Test
    public void aForgottenPinIsResetFromThePointsScreen() {
        // The points screen is opened directly for a signed-in user and ship-to instead of going
        // through the login form.
        AppDriver.signedIn("budi", "200001");
        AppDriver driver = new AppDriver(System.out).open(new Intent(app, MainPointActivity.class)).runUntilRest(20000);
        driver.tap("Lupa PIN").runUntilRest(20000);
        driver.tap("WhatsApp").tap("Kirim").runUntilRest(20000);
        assertEquals(ForgetPINOTP.class, driver.current().getClass());
        driver.type("PIN baru", "246810").type("Ulangi PIN baru", "246810").type("Kode OTP", FIRST_OTP);
        int from = driver.screens().size();
        driver.tap("Kirim").runUntilRest(20000);

        assertTrue(since(driver, from).contains("Berhasil ubah PIN"));
        // The code is used up with the PIN it set.
        assertTrue(HttpFetcher.fetch(app.getString(R.string.server_url) + "EMOSSetOTPPIN.aspx?vUser=budi&vPass=111111&vKdOTP="
                + FIRST_OTP).contains("ERROR"));
    }

    /**
     * Launches the app and dismisses the two first-run prompts by their button labels, leaving the
     * driver on the login form.
     */
    private AppDriver atLogin() {
        AppDriver driver = new AppDriver(System.out).launch().runUntilRest(20000);
        driver.tap("Nanti").runUntilRest(20000);
        return driver.tap("Lewati").runUntilRest(20000);
    }

    /** Types the three fields and taps "Masuk"; what the screen showed since. */
    private static String logIn(AppDriver driver, String username, String password, String custno) {
        driver.type("Username", username).type("Password", password).type("Nomor pelanggan", custno);
        // The screen count before the tap marks where this attempt's text begins.
        int from = driver.screens().size();
        driver.tap("Masuk").runUntilRest(20000);
        return since(driver, from);
    }

    /** Types into the recovery screen's field and taps "Kirim"; what the screen showed since. */
    private static String send(AppDriver driver, String userEmailOrPhone) {
        driver.type("Username / Email / Nomor HP", userEmailOrPhone);
        int from = driver.screens().size();
        driver.tap("Kirim").runUntilRest(20000);
        return since(driver, from);
    }

    private static String since(AppDriver driver, int from) {
        // Joins the recorded screen texts from index from to the end; with from 3 and five screens
        // recorded, entries 3 and 4 are joined with a newline.
        return String.join("\n", driver.screens().subList(from, driver.screens().size()));
    }
}
