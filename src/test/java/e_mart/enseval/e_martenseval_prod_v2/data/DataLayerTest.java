/*
 * Exercises the data layer under Robolectric with no network. RowParser splits marked text into
 * rows keyed by column names, and DatabaseManager stores and reads them back. getPartners lists
 * the cart partners of the user in tProfil.
 */
package e_mart.enseval.e_martenseval_prod_v2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import e_mart.enseval.e_martenseval_prod_v2.model.LabelHolder;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private static final String[] SERVER_MARKERS = {"~/`", "~!`", "~@`"};

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storesParsedRowsAndReadsThemBack() {
        String body = "EMOS~/`Utama~!`http://a/~@`EMOS~/`Cadangan~!`http://b/~@`";
        List<Map<String, String>> rows = RowParser.parseRows(body, SERVER_MARKERS, DatabaseHelper.SERVER_COLUMNS);

        DatabaseManager database = new DatabaseManager(context);
        // tServer is emptied first, so the count and positions below cover only the two inserted
        // rows.
        database.delete("tServer", null, null);
        // insertAll returns how many rows it inserted.
        assertEquals(2, database.insertAll("tServer", rows, DatabaseHelper.SERVER_COLUMNS));

        List<Map<String, String>> stored = database.queryToMaps("select * from tServer");
        database.close();
        assertEquals(2, stored.size());
        // The test relies on rows coming back in insertion order, so the second row is the one
        // parsed second.
        assertEquals("Cadangan", stored.get(1).get("name2"));
        assertEquals("http://b/", stored.get(1).get("url"));
    }

    @Test
    public void rowParserDropsAnUnfinishedRowAndEmptiesAMissingColumn() {
        // Text with no row marker gives no row at all, not a partial one.
        assertTrue(RowParser.parseRows("EMOS~/`Utama~!`http://a/", SERVER_MARKERS, DatabaseHelper.SERVER_COLUMNS).isEmpty());

        // With the middle marker missing, the text after the first marker fills url and name2 is
        // empty. The trailing "sisa" has no row marker and is dropped.
        List<Map<String, String>> rows = RowParser.parseRows("EMOS~/`http://a/~@`sisa", SERVER_MARKERS, DatabaseHelper.SERVER_COLUMNS);
        assertEquals(1, rows.size());
        assertEquals("EMOS", rows.get(0).get("name1"));
        assertEquals("", rows.get(0).get("name2"));
        assertEquals("http://a/", rows.get(0).get("url"));
    }

    @Test
    public void partnersAreThoseOfTheLoggedInUsersOpenCarts() {
        DatabaseManager database = new DatabaseManager(context);
        ContentValues profile = new ContentValues();
        profile.put("username", "budi");
        database.insert("tProfil", profile);
        database.insert("tOrderCart", cartRow("budi", "ENSEVAL", "N"));
        database.insert("tOrderCart", cartRow("budi", "ENSEVAL", "N"));
        database.insert("tOrderCart", cartRow("budi", "MITRA", "Y"));
        database.insert("tOrderCart", cartRow("sari", "LAIN", "N"));

        // Only the profile user's rows with StatusOrder N count, and the two rows with the same
        // partner give a single entry.
        List<LabelHolder> partners = database.getPartners(context);
        database.close();
        assertEquals(1, partners.size());
        assertEquals("ENSEVAL", partners.get(0).getLabel());
    }

    private static ContentValues cartRow(String owner, String partner, String status) {
        ContentValues values = new ContentValues();
        values.put("CartOrderOwner", owner);
        values.put("CartPartner", partner);
        values.put("StatusOrder", status);
        return values;
    }
}
