package e_mart.enseval.e_martenseval_prod_v2.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values that one screen leaves for another, kept in one private SharedPreferences file. Every
 * getter returns "" when nothing is stored.
 * <p>
 * The registration pickers: CityDialog stores the regency (city) id and name as Y and Z,
 * DistrictDialog the district id and name as A and B. RegisterExtActivity reads them back as M
 * (regency id), N (regency name), A (district id) and O (district name), and clears them as D, E
 * and F (the district's id and name).
 */
public class SessionPrefs {

    /**
     * Every key below lives in this one file; renaming it loses all stored values on existing
     * installs.
     */
    private static final String PREF_NAME = "SessionPrefs";

    private static final String TOTAL_TAGIHAN = "TotalTagihan";
    private static final String GROUP = "Group";
    private static final String GROUP_NAME = "GroupName";
    private static final String GROUP_LIST = "GroupList";
    private static final String PROV_ID = "ProvId";
    private static final String PROV_NAME = "ProvName";
    private static final String REGENCY_ID = "RegencyId";
    private static final String REGENCY_NAME = "RegencyName";
    private static final String DISTRICT_ID = "DistrictId";
    private static final String DISTRICT_NAME = "DistrictName";
    private static final String ADDRESS = "Address";
    private static final String LONGITUDE = "Longitude";
    private static final String LATITUDE = "Latitude";
    private static final String POSTAL_CODE = "PostalCode";
    private static final String SHIPTO_SUBDIST_LIST = "ShiptoSubdistList";
    private static final String SHIPTO_CUST_LIST = "ShiptoCustList";

    /** The customer's total bill from the bill list reply; getTotalUtang reads it back. */
    public static void setTotalTagihan(Context context, String total) { put(context, TOTAL_TAGIHAN, total); }

    /**
     * Reads the same key that setTotalTagihan writes; the two names refer to one value.
     */
    public static String getTotalUtang(Context context) { return get(context, TOTAL_TAGIHAN); }

    /** The business field (GRUPLANG) picked in BusinessFieldDialog. */
    public static void setGroup(Context context, String group) { put(context, GROUP, group); }

    public static String getGroup(Context context) { return get(context, GROUP); }

    public static void clearGroup(Context context) { clear(context, GROUP); }

    public static void setGroupName(Context context, String name) { put(context, GROUP_NAME, name); }

    public static String getGroupName(Context context) { return get(context, GROUP_NAME); }

    public static void clearGroupName(Context context) { clear(context, GROUP_NAME); }

    /** The distributor groups ticked in the sub-distributor list, as one text. */
    public static void setGroupList(Context context, String groups) { put(context, GROUP_LIST, groups); }

    public static String getGroupList(Context context) { return get(context, GROUP_LIST); }

    public static void clearGroupList(Context context) { clear(context, GROUP_LIST); }

    public static void setProvId(Context context, String id) { put(context, PROV_ID, id); }

    public static String getProvId(Context context) { return get(context, PROV_ID); }

    public static void clearProvId(Context context) { clear(context, PROV_ID); }

    public static void setProvName(Context context, String name) { put(context, PROV_NAME, name); }

    public static String getProvName(Context context) { return get(context, PROV_NAME); }

    public static void clearProvName(Context context) { clear(context, PROV_NAME); }

    /** CityDialog: the regency id (read as M). */
    public static void setCachedTextY(Context context, String id) { put(context, REGENCY_ID, id); }

    /** CityDialog: the regency name (read as N). */
    public static void setCachedTextZ(Context context, String name) { put(context, REGENCY_NAME, name); }

    /** DistrictDialog: the district id. */
    public static void setCachedTextA(Context context, String id) { put(context, DISTRICT_ID, id); }

    /** DistrictDialog: the district name (read as O). */
    public static void setCachedTextB(Context context, String name) { put(context, DISTRICT_NAME, name); }

    /**
     * M, N, O and A read the keys that Y, Z, B and A write; the letters differ between writer and
     * reader, so match them by key, not by letter.
     */
    public static String getCachedTextM(Context context) { return get(context, REGENCY_ID); }

    public static String getCachedTextN(Context context) { return get(context, REGENCY_NAME); }

    public static String getCachedTextO(Context context) { return get(context, DISTRICT_NAME); }

    public static String getCachedTextA(Context context) { return get(context, DISTRICT_ID); }

    /**
     * D and E clear the regency id and name; F clears both district keys at once.
     */
    public static void clearCachedTextD(Context context) { clear(context, REGENCY_ID); }

    public static void clearCachedTextE(Context context) { clear(context, REGENCY_NAME); }

    public static void clearCachedTextF(Context context) { clear(context, DISTRICT_NAME, DISTRICT_ID); }

    /** The address picked on the map, with its coordinates; getLocation gives the address. */
    public static void setLocation(Context context, String address, String longitude, String latitude) {
        // One editor writes all three keys together, so the address never pairs with coordinates
        // from an older pick; null parts are stored as empty.
        prefs(context).edit().putString(ADDRESS, text(address)).putString(LONGITUDE, text(longitude))
                .putString(LATITUDE, text(latitude)).apply();
    }

    public static String getLocation(Context context) { return get(context, ADDRESS); }

    /**
     * Removes the coordinates with the address, so no stale longitude or latitude outlives it.
     */
    public static void clearLocation(Context context) { clear(context, ADDRESS, LONGITUDE, LATITUDE); }

    public static void setPostalCode(Context context, String postalCode) { put(context, POSTAL_CODE, postalCode); }

    /** The names of the distributors picked in DistrictAdapter. */
    public static void setShiptoSubdistList(Context context, String names) { put(context, SHIPTO_SUBDIST_LIST, names); }

    public static String getShiptoSubdistList(Context context) { return get(context, SHIPTO_SUBDIST_LIST); }

    /** The codes of the distributors picked in DistrictAdapter. */
    public static void setShiptoCustList(Context context, String codes) { put(context, SHIPTO_CUST_LIST, codes); }

    public static String getShiptoCustList(Context context) { return get(context, SHIPTO_CUST_LIST); }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        prefs(context).edit().putString(key, text(value)).apply();
    }

    private static String get(Context context, String key) {
        // An absent key yields the empty string, never null.
        return prefs(context).getString(key, "");
    }

    private static void clear(Context context, String... keys) {
        // All removals go through one editor and one apply, so they land together.
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    private static String text(String value) {
        // Null is stored as the empty string, so a reader cannot tell a null from a cleared or
        // unset key.
        return value == null ? "" : value;
    }
}
