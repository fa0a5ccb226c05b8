package e_mart.enseval.e_martenseval_prod_v2;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Not a test: starts the app from its launcher against the stub server and prints each screen
 * until the app rests (README: "Start the app"). -Dtaps="Nanti,Lewati" taps those texts, one each
 * time the app rests, as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        String serverUrl = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        StubServer server = StubServer.start(Uri.parse(serverUrl).getPort());
        try {
            AppDriver driver = new AppDriver(System.out).launch().runUntilRest(30000);
            for (String text : System.getProperty("taps", "").split(",")) {
                if (!text.trim().isEmpty()) {
                    driver.tap(text.trim()).runUntilRest(30000);
                }
            }
        } finally {
            server.stop();
        }
    }
}
