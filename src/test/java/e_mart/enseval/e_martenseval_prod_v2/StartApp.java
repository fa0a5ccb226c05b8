package e_mart.enseval.e_martenseval_prod_v2;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Not a test: starts the app from its launcher against the stub server and prints each screen
 * until the app rests (README: "Start the app"). -Dtaps="Nanti,Lewati" taps those texts (or view ids),
 * one each time the app rests, as a person would; "field=text" types into the field of that hint or id,
 * "<back>" presses back and "<enter>" presses the keyboard's action key on the field typed into last;
 * "<page Android.nextScreen>" calls what the screen's web page calls through its JavaScript interface.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        String serverUrl = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        StubServer server = StubServer.start(Uri.parse(serverUrl).getPort());
        try {
            AppDriver driver = new AppDriver(System.out).launch().runUntilRest(30000);
            // Split on commas, so typed text cannot hold one; the default "" gives a single empty
            // step, which is skipped.
            for (String text : System.getProperty("taps", "").split(",")) {
                String step = text.trim();
                if (step.equals("<back>")) {
                    driver.back().runUntilRest(30000);
                } else if (step.equals("<enter>")) {
                    driver.enter().runUntilRest(30000);
                } else if (step.startsWith("<page ")) {
                    // Drops "<page " (6 characters) and the closing ">": "<page
                    // Android.nextScreen>" becomes interface "Android", method "nextScreen".
                    String call = step.substring(6, step.length() - 1);
                    driver.callPage(call.substring(0, call.indexOf('.')), call.substring(call.indexOf('.') + 1)).runUntilRest(30000);
                } else if (step.contains("=")) {
                    // Typing does not run the app; the next step's runUntilRest does.
                    driver.type(step.substring(0, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
                } else if (!step.isEmpty()) {
                    driver.tap(step).runUntilRest(30000);
                }
            }
        } finally {
            // The server is stopped even when a step throws.
            server.stop();
        }
    }
}
