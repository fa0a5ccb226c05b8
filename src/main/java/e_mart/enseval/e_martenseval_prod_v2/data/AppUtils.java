package e_mart.enseval.e_martenseval_prod_v2.data;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * Static helpers the screens share: session values stored by the login and the ship-to choice.
 */
public class AppUtils {

    public static SimpleDateFormat dateFormat;
    public static SimpleDateFormat timeFormat;

    /** The logged-in user, from the stored login reply; empty before login. */
    public static String getUsername(Context context) {
        return getProfileValue(context, "username");
    }

    /** The owner of the cart rows in tOrderCart: the logged-in user. */
    public static String getOrderOwner(Context context) {
        return getUsername(context);
    }

    private static String getProfileValue(Context context, String column) {
        DatabaseManager database = new DatabaseManager(context);
        List<Map<String, String>> rows = database.queryToMaps("select * from tProfil");
        database.close();
        return rows.isEmpty() || rows.get(0).get(column) == null ? "" : rows.get(0).get(column);
    }
}
