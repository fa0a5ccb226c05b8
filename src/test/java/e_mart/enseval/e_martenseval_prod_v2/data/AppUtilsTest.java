/*
 * Checks AppUtils and SessionPrefs against the app's own database and preferences under
 * Robolectric. Covered are cart sums over tOrderCart, rupiah formatting, the encryption shared
 * with the StubServer's login page, and paired accessors that reach the same stored value. Rows
 * are written through DatabaseManager and closed before the helpers read them.
 */
package e_mart.enseval.e_martenseval_prod_v2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import e_mart.enseval.e_martenseval_prod_v2.R;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cartTotalsCountOnlyTheOwnersOpenRows() {
        DatabaseManager database = new DatabaseManager(context);
        database.insert("tOrderCart", cartRow("budi", "ENSEVAL", "N", "1500.5"));
        database.insert("tOrderCart", cartRow("budi", "ENSEVAL", "N", "2000"));
        database.insert("tOrderCart", cartRow("budi", "MITRA~111", "N", "700"));
        database.insert("tOrderCart", cartRow("budi", "ENSEVAL", "Y", "9000"));
        database.insert("tOrderCart", cartRow("sari", "ENSEVAL", "N", "4000"));
        database.close();

        // Only the first owner's rows with StatusOrder N count: 1500.5 + 2000 + 700 = 4200.5 in
        // all, 3500.5 for the first partner and 700 for the other. The 9000 row marked Y and the
        // other owner's 4000 are left out, giving a count of 3. The grand total comes back as text
        // and is parsed.
        assertEquals(4200.5, Double.parseDouble(AppUtils.getGrandTotal(context, "budi")), 0.001);
        assertEquals(3500.5, AppUtils.getEnsevalTotal(context, "budi"), 0.001);
        assertEquals(700, AppUtils.getPartnerTotal(context, "budi"), 0.001);
        assertEquals(3, AppUtils.getCartCount(context, "budi"));
    }

    @Test
    public void formatsRupiahAndRefusesWhatIsNoAmount() throws ParseException {
        // Dots group thousands and a comma leads two decimals: 1234567.5 gives Rp.1.234.567,50,
        // and zero still shows ,00.
        assertEquals("Rp.1.234.567,50", AppUtils.formatCurrency("1234567.5"));
        assertEquals("Rp.0,00", AppUtils.formatCurrency("0"));
        try {
            // Text that is no number raises ParseException instead of being formatted.
            AppUtils.formatCurrency("abc");
            fail();
        } catch (ParseException expected) {
        }
    }

    @Test
    public void theStubServerReadsWhatTheAppEncrypts() throws Exception {
        String baseUrl = context.getString(R.string.server_url);
        StubServer server = StubServer.start(Uri.parse(baseUrl).getPort());
        try {
            // Credentials encrypted with the app's key and then URL-encoded are accepted. The
            // reply begins with the username followed by the first column marker.
            String reply = HttpFetcher.fetch(baseUrl + "EMOSLoginNewV2EncCheck.aspx?vuser="
                    + AppUtils.encode(AppUtils.encrypt("budi", "YOUR_ENCRYPTION_KEY"))
                    + "&vpass=" + AppUtils.encode(AppUtils.encrypt("rahasia1", "YOUR_ENCRYPTION_KEY"))
                    + "&vimei=351000000000001&versi=2.0.1&vdate=x&type=x");
            assertTrue(reply, reply.startsWith("budi~/`"));

            // The same credentials sent as plain text get the server's wrong-credentials message.
            String plainLogin = HttpFetcher.fetch(baseUrl + "EMOSLoginNewV2EncCheck.aspx?vuser=budi&vpass=rahasia1"
                    + "&vimei=351000000000001&versi=2.0.1&vdate=x&type=x");
            assertEquals("Username Dan Password Salah", plainLogin);
        } finally {
            server.stop();
        }
        // Encrypting and then decrypting with the same key gives back the original text.
        assertEquals("1.250.000", AppUtils.decrypt(AppUtils.encrypt("1.250.000", "YOUR_PRICE_KEY"), "YOUR_PRICE_KEY"));
    }

    @Test
    public void aliasesReadWhatTheirTwinStored() {
        // Each setter writes the value its paired getter reads, so a value stored under one name
        // can be read under the other.
        SessionPrefs.setTotalTagihan(context, "750000");
        assertEquals("750000", SessionPrefs.getTotalUtang(context));

        SessionPrefs.setCachedTextY(context, "3171");
        SessionPrefs.setCachedTextZ(context, "Jakarta Selatan");
        SessionPrefs.setCachedTextB(context, "Kebayoran Baru");
        assertEquals("3171", SessionPrefs.getCachedTextM(context));
        assertEquals("Jakarta Selatan", SessionPrefs.getCachedTextN(context));
        assertEquals("Kebayoran Baru", SessionPrefs.getCachedTextO(context));

        DatabaseManager database = new DatabaseManager(context);
        ContentValues profile = new ContentValues();
        profile.put("username", "budi");
        profile.put("custno", "100001");
        database.insert("tProfil", profile);
        database.close();
        // custno comes from the tProfil row just inserted. getCustomerNumber and getCustomerCode
        // give the same value, and the cart owner is that row's username.
        assertEquals("100001", AppUtils.getCustNo(context));
        assertEquals(AppUtils.getCustomerNumber(context), AppUtils.getCustomerCode(context));
        assertEquals("budi", AppUtils.getCartOwner(context));
    }

    private static ContentValues cartRow(String owner, String partner, String status, String subTotal) {
        ContentValues values = new ContentValues();
        values.put("CartOrderOwner", owner);
        values.put("CartPartner", partner);
        values.put("StatusOrder", status);
        values.put("CartSubTotal", subTotal);
        values.put("totalFinal", subTotal); // no discount: gross and net alike
        return values;
    }
}
