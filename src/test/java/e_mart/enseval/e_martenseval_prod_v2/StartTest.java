/*
 * Launches the app from its launcher against a StubServer and follows the start-up screens to
 * where each kind of user lands. A fresh install reaches LoginActivity. A signed-in user reaches
 * MainActivity. A user whose access is revoked ends with no activity and an empty profile table.
 * Each run first dismisses the notice with 'Nanti'.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import static e_mart.enseval.e_martenseval_prod_v2.AppDriver.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The app's start, from the launcher, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();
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
    public void freshInstallReachesLoginThroughTheChecks() {
        AppDriver driver = new AppDriver(System.out).launch().runUntilRest(20000);
        driver.tap("Nanti").runUntilRest(20000);
        driver.tap("Lewati").runUntilRest(20000);

        assertEquals(LoginActivity.class, driver.current().getClass());
        // The server list came from the stub server, which names itself in it.
        assertEquals(serverUrl, rows("select * from tServer").get(0).get("url"));
    }

    @Test
    public void returningUserWithASavedShipToReachesTheHomeScreen() {
        // Seeds a signed-in session before launch. The next test differs only in the username, so
        // the StubServer's answer for that user decides where the start ends.
        AppDriver.signedIn("budi", "200001");

        AppDriver driver = new AppDriver(System.out).launch().runUntilRest(20000);
        driver.tap("Nanti").runUntilRest(20000);

        assertEquals(MainActivity.class, driver.current().getClass());
    }

    @Test
    public void revokedAccessEmptiesTheTablesAndCloses() {
        AppDriver.signedIn("rina", "200001");

        AppDriver driver = new AppDriver(System.out).launch().runUntilRest(20000);
        driver.tap("Nanti").runUntilRest(20000);
        driver.tap("Ok").runUntilRest(20000);

        // After 'Ok' the app has finished its last activity, so there is no current one.
        assertNull(driver.current());
        assertTrue(rows("select * from tProfil").isEmpty());
    }
}
