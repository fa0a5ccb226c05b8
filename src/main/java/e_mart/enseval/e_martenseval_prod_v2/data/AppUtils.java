package e_mart.enseval.e_martenseval_prod_v2.data;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import e_mart.enseval.e_martenseval_prod_v2.GPS.LocationService;
import e_mart.enseval.e_martenseval_prod_v2.Service.TrackingService;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.model.CartItem;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers the screens share. Where the values come from:
 * <ul>
 * <li>the user and the customer: tProfil, the stored login reply (one row);</li>
 * <li>the chosen ship-to: tProfil.shipto. The login reply fills it with the user's default
 *     ship-to, and ShiptoActivity writes the ship-to the user picks from tShipto into the same
 *     column. Its details (name, address, org, channel code) are the tShipto row with that id;</li>
 * <li>the server: tServer.url, and before the server list is loaded the setting
 *     R.string.server_url;</li>
 * <li>cart totals and counts: the open rows (StatusOrder 'N') of tOrderCart of the given owner,
 *     CartOrderOwner = getOrderOwner.</li>
 * </ul>
 * Several names read one value; the aliases call the member that does the work. The senders POST
 * a form through CacheManager's Volley queue to the base URL; no caller names their pages, so they
 * use log/activity, log/event, log/cart, log/survey, log/rating, order/received and cart/check.
 */
public class AppUtils {

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("kk:mm:ss");
    public static SimpleDateFormat secondsFormat = new SimpleDateFormat("ss");

    /** How long the login stays locked after the last failed attempt ("1 Mins"). */
    public static long countdownMillis = 60000;
    /** Countdown texts blink during their last ten seconds. */
    public static long blinkThreshold = 10000;

    /** The customer-care number that every contact text and call button uses. */
    public static String PHONE_NUMBER = "0215550000";
    public static String CONTACT_INFO = PHONE_NUMBER;
    public static String customerCarePhone = PHONE_NUMBER;
    public static String supportPhone = PHONE_NUMBER;
    public static String callCenterNumber = PHONE_NUMBER;
    /** The page names of the links RegisterExtActivity opens. */
    public static String FACEBOOK_NAME = "example.page";
    public static String TWITTER_NAME = "@example_account";

    /** The key of the one-argument encrypt: the login's key literal, which the server also holds. */
    static final String DEFAULT_KEY = "YOUR_ENCRYPTION_KEY";

    private static final String TAG = "AppUtils";
    private static final String ENSEVAL = " and CartPartner like '%ENSEVAL%'";
    private static final String PARTNER = " and CartPartner not like '%ENSEVAL%'";
    private static final String PRECURSOR = " and ITEM_ID = 'P'";
    private static final String XTRA_POINT = " and CartProductCode in (select kode from tShipAllProduct"
            + " where sub_kategori like '%XP%' union select kode from tShipAllProductFlashSale where sub_kategori like '%XP%')";

    // ---------------------------------------------------------------- the user (tProfil)

    /** The logged-in user, from the stored login reply; empty before login. */
    public static String getUsername(Context context) { return profile(context, "username"); }
    public static String getUserName(Context context) { return getUsername(context); }
    public static String getUserId(Context context) { return getUsername(context); }
    public static String getUser(Context context) { return getUsername(context); }
    public static String getSavedUsername(Context context) { return getUsername(context); }
    public static String getUserCode(Context context) { return getUsername(context); }
    public static String getEmployeeId(Context context) { return getUsername(context); }
    public static String getClientInfo(Context context) { return getUsername(context); }
    /** The login name as the server replied it; the login screen checks that the typed name holds it. */
    public static String getStoredPhone(Context context) { return getUsername(context); }
    /** No session token is stored apart from the login; the logged-in user identifies the session. */
    public static String getSessionToken(Context context) { return getUsername(context); }
    public static String getSessionId(Context context) { return getSessionToken(context); }
    public static String getAccessToken(Context context) { return getSessionToken(context); }

    /** The user id the push notifications are registered for; null before login. */
    public static String getToken(Context context) {
        String user = getUsername(context);
        return user.isEmpty() ? null : user;
    }

    /** The owner of the cart rows in tOrderCart: the logged-in user. */
    public static String getOrderOwner(Context context) { return getUsername(context); }
    public static String getCartOwner(Context context) { return getOrderOwner(context); }
    public static String getCartOrderOwner(Context context) { return getOrderOwner(context); }

    public static String getFullName(Context context) {
        return (profile(context, "firstname") + " " + profile(context, "lastname")).trim();
    }

    public static String getEmail(Context context) { return profile(context, "useremail"); }

    public static String getPhone(Context context) { return profile(context, "userhp"); }
    public static String getPhoneNumber(Context context) { return getPhone(context); }
    public static String getMsisdn(Context context) { return getPhone(context); }

    public static String getNpwp(Context context) { return profile(context, "NPWP"); }

    /**
     * The birthday as "dd MMM" in lower case in the device's language (e.g. "02 jan"), which the
     * greeting checks compare with today; at least six characters even when tgllahir is unreadable.
     */
    public static String getBirthDate(Context context) {
        String stored = profile(context, "tgllahir");
        Date date = parseDate(stored);
        return date == null ? String.format("%-6s", stored) : new SimpleDateFormat("dd MMM").format(date).toLowerCase();
    }
    public static String getGreetingDate(Context context) { return getBirthDate(context); }
    public static String getLastDate(Context context) { return getBirthDate(context); }

    /** The day of the last login (yyyyMMdd), which LoginActivity keeps in tLogin.usertype. */
    public static String getStartDate(Context context) {
        return value(first(context, "select usertype from tLogin order by id desc"), "usertype");
    }

    /** "Y" once a login reply is stored. */
    public static String getLoginFlag(Context context) {
        return first(context, "select username from tProfil") == null ? "N" : "Y";
    }

    /** Purchase access (tProfil.pembelian, Y/N): the ordering menus. */
    public static String getPurchaseAccess(Context context) { return profile(context, "pembelian"); }
    public static String getOrderFlag(Context context) { return getPurchaseAccess(context); }

    /** Payment access (tProfil.pembayaran, Y/N): the bill payment (mospay) menus. */
    public static String getPaymentAccess(Context context) { return profile(context, "pembayaran"); }
    public static String getMosPayFlag(Context context) { return getPaymentAccess(context); }

    /** The MOSPay flag of the chosen ship-to (tShipto.status, Y/N), which the overdue confirmation reads. */
    public static String getMospayFlag(Context context) { return shipto(context, "status"); }

    /** Whether prices are shown; nothing stores such a setting, so prices are always shown ("Y"). */
    public static String getShowPrice(Context context) { return "Y"; }
    public static String getPriceFlag(Context context) { return getShowPrice(context); }
    public static String getUseTotalFinal(Context context) { return getShowPrice(context); }
    public static String getCartFlag(Context context) { return getShowPrice(context); }
    public static String getCreditFlag(Context context) { return getShowPrice(context); }

    // ---------------------------------------------------------------- customer, ship-to, branch

    public static String getCustomerNumber(Context context) { return profile(context, "custno"); }
    public static String getCustNo(Context context) { return getCustomerNumber(context); }
    public static String getCustNumber(Context context) { return getCustomerNumber(context); }
    public static String getCustomerNo(Context context) { return getCustomerNumber(context); }
    public static String getCustomerCode(Context context) { return getCustomerNumber(context); }
    public static String getCustomerId(Context context) { return getCustomerNumber(context); }
    public static String getCustomerLabel(Context context) { return getCustomerNumber(context); }
    public static String getCustomerNumberLabel(Context context) { return getCustomerNumber(context); }
    public static String getCustomerFolder(Context context) { return getCustomerNumber(context); }
    public static String getAccountId(Context context) { return getCustomerNumber(context); }
    public static String getAccountCode(Context context) { return getCustomerNumber(context); }

    /** The chosen ship-to (tProfil.shipto), else the first SHIP_TO row of tShipto. */
    public static String getShipTo(Context context) {
        String chosen = profile(context, "shipto");
        return !chosen.isEmpty() ? chosen
                : value(first(context, "select shipto_id from tShipto where p_type = 'SHIP_TO' order by id"), "shipto_id");
    }
    public static String getShipToId(Context context) { return getShipTo(context); }
    public static String getShipId(Context context) { return getShipTo(context); }
    public static String getShiptoId(Context context) { return getShipTo(context); }
    public static String getShipToCode(Context context) { return getShipTo(context); }

    /** The bill-to of the login reply, else the BILL_TO row of tShipto. */
    public static String getBillTo(Context context) {
        String billTo = profile(context, "billto");
        return !billTo.isEmpty() ? billTo
                : value(first(context, "select shipto_id from tShipto where p_type = 'BILL_TO' order by id"), "shipto_id");
    }
    public static String getBillToId(Context context) { return getBillTo(context); }

    /** The org of the chosen ship-to. */
    public static String getOrgId(Context context) { return shipto(context, "org_id"); }
    public static String getOrg(Context context) { return getOrgId(context); }
    public static String getMasterOrgId(Context context) { return getOrgId(context); }
    /** Sent where the other price-service calls send the org id. */
    public static String getSalesCode(Context context) { return getOrgId(context); }

    public static String getAddress(Context context) { return shipto(context, "address"); }

    /** The outlet's name on the chosen ship-to, else the user's name. */
    public static String getCustomerName(Context context) {
        String name = shipto(context, "cust_name");
        return name.isEmpty() ? getFullName(context) : name;
    }
    public static String getPharmacyName(Context context) { return getCustomerName(context); }
    public static String getCompanyName(Context context) { return getCustomerName(context); }

    /**
     * The customer's group, which the home screens store in tBidangUsaha as GRUPLANG; the business
     * field is not stored on the device, so it is the channel code (kode_salur) of the chosen ship-to.
     */
    public static String getCustomerGroup(Context context) { return shipto(context, "kode_salur"); }
    public static String getGroupCode(Context context) { return getCustomerGroup(context); }
    public static String getGrupLang(Context context) { return getCustomerGroup(context); }
    public static String getGruplang(Context context) { return getCustomerGroup(context); }

    /** The mospay status of the chosen ship-to (tShipto.shipto_status). */
    public static String getMospayStatusFlag(Context context) { return shipto(context, "shipto_status"); }

    /** The branch name (tProfil.namacab). */
    public static String getBranchName(Context context) { return profile(context, "namacab"); }
    public static String getRegion(Context context) { return getBranchName(context); }
    public static String getOrgName(Context context) { return getBranchName(context); }
    public static String getMasterSalesOrg(Context context) { return getBranchName(context); }

    /** The branch code (tProfil.epm_branch). */
    public static String getSite(Context context) { return profile(context, "epm_branch"); }
    public static String getCompanyCode(Context context) { return getSite(context); }
    public static String getMasterSalesDiv(Context context) { return getSite(context); }

    /**
     * The sub-distributor codes of the partners in the user's cart (field 1 of the pipe-separated
     * CartPartner), comma-separated; "" for an ENSEVAL-only cart.
     */
    public static String getSubDistCode(Context context) {
        Set<String> codes = new LinkedHashSet<>();
        for (Map<String, String> row : rows(context, "select distinct CartPartner from tOrderCart where StatusOrder = 'N'"
                + " and CartOrderOwner = ?" + PARTNER, getOrderOwner(context))) {
            String[] fields = value(row, "CartPartner").split("\\|", -1);
            if (fields.length > 1 && !fields[1].isEmpty()) {
                codes.add(fields[1]);
            }
        }
        return String.join(",", codes);
    }
    public static String getSubdistCode(Context context) { return getSubDistCode(context); }

    // ---------------------------------------------------------------- location (tLocation)

    public static String getLatitude(Context context) { return location(context, "latitude"); }
    public static String getLongitude(Context context) { return location(context, "longitude"); }
    /** tLocation keeps no altitude. */
    public static String getAltitude(Context context) { return "0"; }
    // The three trailing fields of the activity logs; the payment home screen sends longitude,
    // latitude and altitude there.
    public static String getFb(Context context) { return getLongitude(context); }
    public static String getIk(Context context) { return getLatitude(context); }
    public static String getPk(Context context) { return getAltitude(context); }
    public static String getFirstParam(Context context) { return getLongitude(context); }
    public static String getSecondParam(Context context) { return getLatitude(context); }
    public static String getThirdParam(Context context) { return getAltitude(context); }

    // ---------------------------------------------------------------- bills, PO check, promotions

    /** The bills ticked for payment (tDaftarTagihan status 'Bayar'). */
    public static int getTagihanCount(Context context) {
        return (int) number(context, "select count(*) as n from tDaftarTagihan where status = 'Bayar'");
    }

    /** The sum of the remaining amounts of the bills ticked for payment. */
    public static String getTotalPayment(Context context) {
        return String.valueOf(number(context, "select total(sisa) as n from tDaftarTagihan where status = 'Bayar'"));
    }
    public static String getTotalAmount(Context context) { return getTotalPayment(context); }
    public static String getSelectedPayment(Context context) { return getTotalPayment(context); }

    /** The order reference the PO check returned (tPONumber). */
    public static String getOrigSysRef(Context context) {
        return value(first(context, "select ORIG_SYS_DOCUMENT_REF from tPONumber order by id"), "ORIG_SYS_DOCUMENT_REF");
    }
    public static String getOrigSys(Context context) { return getOrigSysRef(context); }

    /** The overdue amount the PO check returned (tPONumber.OVERDUE); "0" when there is none. */
    public static String getOverdueAmount(Context context) {
        return String.valueOf(toDouble(value(first(context, "select OVERDUE from tPONumber order by id"), "OVERDUE")));
    }
    public static String getOutstandingBalance(Context context) { return getOverdueAmount(context); }

    /**
     * The minimum ENSEVAL order. No list or setting on the device holds one, so there is none
     * ("0"); the partners' minimum orders are applied by the server's PO check.
     */
    public static String getMinimumOrder(Context context) { return "0"; }
    public static String getMinOrder(Context context) { return getMinimumOrder(context); }

    /** "... kadarluarsa" when the SIKA or SIPA licence in tProfilCustomer has expired, else "". */
    public static String getExpiryStatus(Context context) {
        Map<String, String> row = first(context, "select sika, sipa from tProfilCustomer order by id");
        Date today = startOfToday();
        for (String licence : new String[] {"sika", "sipa"}) {
            Date until = parseDate(value(row, licence));
            if (until != null && until.before(today)) {
                return "Izin " + licence.toUpperCase() + " kadarluarsa";
            }
        }
        return "";
    }

    /** The flash-sale period text (tFlashSale). */
    public static String getFlashSalePeriod(Context context) { return flashSale(context, "FlashSalePeriod"); }
    public static String getFlashSaleLabel(Context context) { return getFlashSalePeriod(context); }
    public static String getPromoPeriod(Context context) { return getFlashSalePeriod(context); }
    public static String getPromoDescription(Context context) { return flashSale(context, "FlashSaleKet"); }

    /** The delivery text of the ENSEVAL row: partners show "TOP Pengiriman", ENSEVAL has no TOP. */
    public static String getDeliveryLabel(Context context) { return "- Pengiriman"; }

    // ---------------------------------------------------------------- cart (tOrderCart)

    /** The number of open cart rows of the logged-in user (the cart badge). */
    public static int getCartCount(Context context) { return getCartCount(context, getOrderOwner(context)); }
    public static int getCartCount(Context context, String owner) { return cartCount(context, "", owner); }
    public static int getCartItemCount(Context context, String owner) { return getCartCount(context, owner); }

    public static int getEnsevalItemCount(Context context, String owner) { return cartCount(context, ENSEVAL, owner); }
    public static int getItemCount(Context context, String owner) { return getEnsevalItemCount(context, owner); }
    public static int getPartnerItemCount(Context context, String owner) { return cartCount(context, PARTNER, owner); }

    /** The rows of one partner group (CartPartner containing the name). */
    public static int countItems(Context context, String owner, String partner) {
        return cartCount(context, " and CartPartner like ?", owner, "%" + partner + "%");
    }

    /** The subtotal of one partner group (CartPartner containing the name). */
    public static double sumTotal(Context context, String owner, String partner) {
        return cartSum(context, "CartSubTotal", " and CartPartner like ?", owner, "%" + partner + "%");
    }

    public static double getEnsevalTotal(Context context, String owner) { return cartSum(context, "CartSubTotal", ENSEVAL, owner); }
    public static double getPartnerTotal(Context context, String owner) { return cartSum(context, "CartSubTotal", PARTNER, owner); }

    /** The cart before discounts: the sum of totalFinal (the writers keep qty × price there, the net in CartSubTotal). */
    public static String getGrandTotal(Context context, String owner) {
        return String.valueOf(cartSum(context, "totalFinal", "", owner));
    }
    public static String getSubTotal(Context context, String owner) { return getGrandTotal(context, owner); }
    public static String getCartSubTotal(Context context, String owner) { return getGrandTotal(context, owner); }
    public static String getTotal(Context context, String owner) { return getGrandTotal(context, owner); }

    /** The cart after discounts: the sum of CartSubTotal (the screens show grand total minus this as the discount). */
    public static String getNetTotal(Context context, String owner) {
        return String.valueOf(cartSum(context, "CartSubTotal", "", owner));
    }
    public static String getCartDiscount(Context context, String owner) { return getNetTotal(context, owner); }
    public static String getTotalDiscount(Context context, String owner) { return getNetTotal(context, owner); }

    /** The amount that earns points: totalFinal of the X-tra Point (XP-tagged) products. */
    public static String getPointTotal(Context context, String owner) {
        return String.valueOf(cartSum(context, "totalFinal", XTRA_POINT, owner));
    }
    public static String getCartPoint(Context context, String owner) { return getPointTotal(context, owner); }
    public static String getPoints(Context context, String owner) { return getPointTotal(context, owner); }

    /** The ENSEVAL precursor lines (ITEM_ID 'P'), checked against the minimum order. */
    public static String getPrecursorTotal(Context context, String owner) {
        return String.valueOf(cartSum(context, "CartSubTotal", ENSEVAL + PRECURSOR, owner));
    }
    public static String getCreditLimit(Context context, String owner) { return getPrecursorTotal(context, owner); }

    /** The ENSEVAL regular (non-precursor) lines, checked against the minimum order. */
    public static String getRegularTotal(Context context, String owner) {
        return String.valueOf(cartSum(context, "CartSubTotal", ENSEVAL + " and ITEM_ID <> 'P'", owner));
    }
    public static String getCashLimit(Context context, String owner) { return getRegularTotal(context, owner); }

    /**
     * Adds a quantity of a product to the user's cart after the server's quota check (cart/check:
     * kodeprod, qty = the new cart quantity, shipto, custno, salur; reply "OK" or the text to show).
     * An existing open row of the product gets the quantity added.
     */
    public static void addToCart(final Context context, final String code, final String name, final String qty,
                                 final String price, final String stock, final String salur) {
        final int quantity = (int) toDouble(qty);
        final double unitPrice = toDouble(price);
        if (quantity <= 0 || unitPrice <= 0) {
            showAlert(context, "Warning", "Please Try Again");
            return;
        }
        final String owner = getOrderOwner(context);
        final Map<String, String> inCart = first(context, "select * from tOrderCart where StatusOrder = 'N'"
                + " and CartOrderOwner = ? and CartProductCode = ?", owner, code);
        final int cartQty = quantity + (int) toDouble(value(inCart, "CartQuantity"));
        post(context, "cart/check", params("kodeprod", code, "qty", String.valueOf(cartQty),
                "shipto", getShipTo(context), "custno", getCustomerNumber(context), "salur", salur), reply -> {
            if (!"OK".equals(reply.trim())) {
                showAlert(context, "Information", reply.trim().isEmpty() ? "Please Try Again" : reply.trim());
                return;
            }
            saveCartRow(context, owner, code, name, cartQty, unitPrice, inCart);
            Toast.makeText(context, quantity + " Item " + name + " Masuk Keranjang ", Toast.LENGTH_SHORT).show();
            recordCartActivity(context, owner, code, name, stock, unitPrice, salur, cartQty, unitPrice * cartQty,
                    unitPrice * cartQty, getShipTo(context), getOrgId(context), "AddFromDetail");
        }, error -> showAlert(context, "Warning", "Please check your connection"));
    }

    // ---------------------------------------------------------------- device and app

    /**
     * The device id: the IMEI while READ_PHONE_STATE is granted and the system still gives it out
     * (before Android 10), else Settings.Secure.ANDROID_ID, else "1234567890" like the login screen.
     */
    @SuppressWarnings({"deprecation", "HardwareIds", "MissingPermission"})
    public static String getDeviceId(Context context) {
        String id = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                id = phone == null ? null : phone.getDeviceId();
            } catch (RuntimeException e) {
                Log.w(TAG, "no IMEI", e);
            }
        }
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null || id.isEmpty() ? "1234567890" : id;
    }
    public static String getImei(Context context) { return getDeviceId(context); }

    public static String getDeviceModel() { return Build.MODEL; }
    public static String getDeviceModel(Context context) { return getDeviceModel(); }
    public static String getModel(Context context) { return getDeviceModel(); }
    /** The device type the server records per login, e.g. "SM-A505F": the model. */
    public static String getDeviceType() { return getDeviceModel(); }

    public static String getDeviceBrand() { return Build.BRAND; }
    public static String getBrand(Context context) { return getDeviceBrand(); }

    public static String getDeviceManufacturer(Context context) { return Build.MANUFACTURER; }

    public static String getOsVersion() { return Build.VERSION.RELEASE; }
    public static String getOsVersion(Context context) { return getOsVersion(); }
    public static String getPlatformVersion() { return getOsVersion(); }

    public static String getPlatformName() { return "Android"; }
    public static String getOsName(Context context) { return getPlatformName(); }
    public static String getPlatform(Context context) { return getPlatformName(); }

    /** The system and its version, e.g. "Android 14". */
    public static String getDeviceOs() { return getPlatformName() + " " + getOsVersion(); }
    public static String getDeviceOs(Context context) { return getDeviceOs(); }

    public static String getSdkVersion(Context context) { return String.valueOf(Build.VERSION.SDK_INT); }

    /** Manufacturer, model and system in one text, for the login events. */
    public static String getDeviceInfo(Context context) {
        return getDeviceManufacturer(context) + " " + getDeviceModel() + " " + getDeviceOs();
    }

    public static String getLanguage(Context context) { return Locale.getDefault().getLanguage(); }
    public static String getCountry(Context context) { return Locale.getDefault().getCountry(); }

    public static String getPackageName(Context context) { return context.getPackageName(); }
    public static String getAppId(Context context) { return getPackageName(context); }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }
    public static String getAppVersionName(Context context) { return getVersionName(context); }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : (int) PackageInfoCompat.getLongVersionCode(info);
    }
    public static int getAppVersionCode(Context context) { return getVersionCode(context); }

    /** "versionName.versionCode", as the other screens build it. */
    public static String getAppVersion(Context context) { return getVersionName(context) + "." + getVersionCode(context); }

    // BillFragment logs prefix "." suffix where the other logs put the version; like the redeem
    // screens' package "." versionCode.
    public static String getLinkPrefix(Context context) { return getPackageName(context); }
    public static String getLinkSuffix(Context context) { return String.valueOf(getVersionCode(context)); }
    // The bill screen's links: the server is the only site whose address the app keeps.
    public static String getLinkCallBalik(Context context) { return getBaseUrl(context); }
    public static String getLinkWebKas(Context context) { return getBaseUrl(context); }
    public static String getLinkLainLain(Context context) { return getBaseUrl(context); }

    /** Starts GPS.LocationService, which stores the device's location fixes in tLocation. */
    public static void startLocationService(Context context) {
        try {
            context.startService(new Intent(context, LocationService.class));
        } catch (RuntimeException e) {
            Log.w(TAG, "location service not started", e);
        }
    }
    /** The position recorder and the service that takes up the fixes it has not sent yet. */
    public static void startLocationUpdates(Context context) {
        startLocationService(context);
        context.startService(new Intent(context, TrackingService.class));
    }

    // ---------------------------------------------------------------- dates

    public static String getCurrentDate() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }
    public static String getEventDate(Context context) { return getCurrentDate(); }
    public static String getLastUpdate(Context context) { return getCurrentDate(); }
    public static String getCurrentTime() { return new SimpleDateFormat("HH:mm:ss").format(new Date()); }
    public static String getTimestamp() { return getCurrentDate() + " " + getCurrentTime(); }

    /** The date part as the screens store it (dateFormat). */
    public static String formatDate(Date date) { return dateFormat.format(date); }

    /** A date text as yyyy-MM-dd (for the tax-invoice download); unreadable text is returned trimmed. */
    public static String formatDate(String date) {
        Date parsed = parseDate(date);
        return parsed == null ? (date == null ? "" : date.trim()) : new SimpleDateFormat("yyyy-MM-dd").format(parsed);
    }

    /** Date and time as the order tables store "tanggal": dateFormat " - " timeFormat. */
    public static String formatDateTime(Date date) { return formatDate(date) + " - " + timeFormat.format(date); }
    public static String formatTimestamp(Date date) { return formatDateTime(date); }

    // ---------------------------------------------------------------- server address, network, dialogs

    /** The server's base URL, ending in "/": tServer.url, or the app's setting before it is loaded. */
    public static String getBaseUrl(Context context) {
        String url = value(first(context, "select url from tServer where url is not null and url <> '' order by id"), "url");
        if (url.isEmpty()) {
            url = context.getString(R.string.server_url);
        }
        return lastBaseUrl = url.endsWith("/") ? url : url + "/";
    }
    public static String getServerUrl(Context context) { return getBaseUrl(context); }
    /** For code without a Context (model.ProductImage): the base URL of the last getBaseUrl call, "" before any. */
    public static String getServerUrl() { return lastBaseUrl; }
    private static volatile String lastBaseUrl = "";

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
    public static boolean isOnline(Context context) { return isNetworkAvailable(context); }
    public static boolean isConnected(Context context) { return isNetworkAvailable(context); }

    /** A dialog with the title, the message and an OK button; a toast when there is no activity to show it on. */
    public static void showAlert(Context context, String title, String message) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            return;
        }
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }
    public static void showAlertDialog(Context context, String title, String message) { showAlert(context, title, message); }
    public static void showDialog(Context context, String title, String message) { showAlert(context, title, message); }
    public static void showMessage(Context context, String title, String message) { showAlert(context, title, message); }
    public static void showMessageDialog(Context context, String title, String message) { showAlert(context, title, message); }

    /** Plays the notification sound once and releases its player when it finishes. */
    public static void playNotificationSound(Context context) {
        MediaPlayer player = MediaPlayer.create(context, R.raw.notif);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }

    // ---------------------------------------------------------------- encoding and the codec

    /** A URL query value (UTF-8, spaces as %20); null gives "". */
    public static String encode(String value) { return Uri.encode(value == null ? "" : value); }
    public static String encodeParam(String value) { return encode(value); }
    public static String encodeString(String value) { return encode(value); }
    public static String encodeCredential(String value) { return encode(value); }
    public static String encodeValue(String value) { return encode(value); }
    public static String escapeParam(String value) { return encode(value); }
    public static String urlEncode(String value) { return encode(value); }
    public static String wrap(String value) { return encode(value); }

    /**
     * The protocol's codec, the same as the stub server's stubserver.Codec: AES/CBC/PKCS5Padding
     * with the first 16 bytes of SHA-256(key) as the key and the last 16 as the IV, written as
     * URL-safe Base64 without padding or line breaks. The key literals are the callers'.
     */
    public static String encrypt(String plain, String key) {
        try {
            byte[] sealed = codec(Cipher.ENCRYPT_MODE, key).doFinal(text(plain).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(sealed, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES is not available", e);
        }
    }

    /**
     * A password in the one-way form kept on the device: PBKDF2 (HMAC-SHA1, 10000 rounds) with a
     * random salt, written as Base64 "salt:hash".
     */
    public static String hashPassword(String password) {
        try {
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(text(password).toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("PBKDF2 is not available", e);
        }
    }

    /** encrypt with the default key (DEFAULT_KEY). */
    public static String encrypt(String plain) { return encrypt(plain, DEFAULT_KEY); }

    /** Reverses encrypt; text that was not encrypted under this key throws. */
    public static String decrypt(String encrypted, String key) throws GeneralSecurityException {
        byte[] sealed = Base64.decode(text(encrypted).trim(), Base64.URL_SAFE);
        return new String(codec(Cipher.DECRYPT_MODE, key).doFinal(sealed), StandardCharsets.UTF_8);
    }
    public static String cipher(String encrypted, String key) throws GeneralSecurityException { return decrypt(encrypted, key); }
    public static String decryptPrice(String encrypted, String key) throws GeneralSecurityException { return decrypt(encrypted, key); }
    public static String decodeValue(String encrypted, String key) throws GeneralSecurityException { return decrypt(encrypted, key); }

    // ---------------------------------------------------------------- amounts

    /**
     * An amount in the app's Rupiah style, e.g. "1234567.5" gives "Rp.1.234.567,50". Text that is
     * not a number throws ParseException; null throws NullPointerException, which some screens
     * catch as "no data".
     */
    public static String formatCurrency(String amount) throws ParseException {
        BigDecimal value;
        try {
            value = new BigDecimal(amount.trim());
        } catch (NumberFormatException e) {
            throw new ParseException("not an amount: " + amount, 0);
        }
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ROOT);
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        return new DecimalFormat("'Rp.'#,##0.00", symbols).format(value);
    }
    public static String formatRupiah(String amount) throws ParseException { return formatCurrency(amount); }
    public static String formatPrice(String amount) throws ParseException { return formatCurrency(amount); }
    public static String formatNumber(String amount) throws ParseException { return formatCurrency(amount); }
    public static String formatValue(String amount) throws ParseException { return formatCurrency(amount); }
    public static String formatAmount(String amount) throws ParseException { return formatCurrency(amount); }

    // ---------------------------------------------------------------- what the app tells the server

    /**
     * An activity log (log/activity). The fields are positional as the screens pass them: the
     * device or user, the screen, the user, the app version, two device details, the server URL
     * and three screen-specific extras.
     */
    public static void sendActivityLog(Context context, String device, String activity, String user, String version,
                                       String detail1, String detail2, String url, String extra1, String extra2, String extra3) {
        post(context, "log/activity", params("device", device, "activity", activity, "user", user, "version", version,
                "detail1", detail1, "detail2", detail2, "url", url, "extra1", extra1, "extra2", extra2, "extra3", extra3));
    }
    public static void sendEventLog(Context context, String a, String b, String c, String d, String e,
            String f, String g, String h, String i, String j) { sendActivityLog(context, a, b, c, d, e, f, g, h, i, j); }
    public static void logActivity(Context context, String a, String b, String c, String d, String e,
            String f, String g, String h, String i, String j) { sendActivityLog(context, a, b, c, d, e, f, g, h, i, j); }
    public static void logAppAccess(Context context, String a, String b, String c, String d, String e,
            String f, String g, String h, String i, String j) { sendActivityLog(context, a, b, c, d, e, f, g, h, i, j); }
    public static void logDeviceInfo(Context context, String a, String b, String c, String d, String e,
            String f, String g, String h, String i, String j) { sendActivityLog(context, a, b, c, d, e, f, g, h, i, j); }
    public static void sendLog(Context context, String a, String b, String c, String d, String e,
            String f, String g, String h, String i, String j) { sendActivityLog(context, a, b, c, d, e, f, g, h, i, j); }
    public static void saveLoginLog(Context context, String a, String b, String c, String d, String e,
            String f, String g, String h, String i, String j) { sendActivityLog(context, a, b, c, d, e, f, g, h, i, j); }

    /** An event log (log/event): device, event, what it was about, the customer (or detail) and the status. */
    public static void sendEventLog(Context context, String device, String event, String detail, String customer, String status) {
        post(context, "log/event", params("device", device, "event", event, "detail", detail, "custno", customer, "status", status));
    }
    public static void sendLogData(Context context, String device, String event,
            String detail, String customer, String status) { sendEventLog(context, device, event, detail, customer, status); }
    public static void saveEvent(Context context, String device, String event,
            String detail, String info, String status) { sendEventLog(context, device, event, detail, info, status); }

    /** A cart change (log/cart): one product line and the action ("AddFromOrder", "Delete", ...). */
    public static void recordCartActivity(Context context, String owner, String code, String name, String stock, double price,
                                          String discount, int qty, double amount, double subTotal, String shipTo, String org, String action) {
        post(context, "log/cart", params("owner", owner, "kodeprod", code, "name", name, "stock", stock,
                "price", String.valueOf(price), "disc", discount, "qty", String.valueOf(qty), "amount", String.valueOf(amount),
                "subtotal", String.valueOf(subTotal), "shipto", shipTo, "org", org, "action", action));
    }
    public static void logCartChange(Context context, String owner, String code, String name, String stock, double price,
            String discount, int qty, double amount, double subTotal, String shipTo, String org, String action) {
        recordCartActivity(context, owner, code, name, stock, price, discount, qty, amount, subTotal, shipTo, org, action);
    }
    public static void insertCartItem(Context context, String owner, String code, String name, String stock, double price,
            String discount, int qty, double amount, double subTotal, String shipTo, String org, String action) {
        recordCartActivity(context, owner, code, name, stock, price, discount, qty, amount, subTotal, shipTo, org, action);
    }
    public static void logProductActivity(Context context, String owner, String code, String name, String stock, double price,
            String discount, int qty, double amount, double subTotal, String shipTo, String org, String action) {
        recordCartActivity(context, owner, code, name, stock, price, discount, qty, amount, subTotal, shipTo, org, action);
    }

    /** Tells the server about a partner group deleted from the cart: one "DeleteGroup" cart log per item. */
    public static void syncCart(Context context, String owner, String sessionToken, String deviceId, List<CartItem> items) {
        for (CartItem item : items) {
            recordCartActivity(context, owner, item.getProductCode(), item.getProductName(), item.getStock(),
                    toDouble(item.getUnitPrice()), item.getSalurCode(), (int) toDouble(item.getQuantity()),
                    toDouble(item.getTotal()), toDouble(item.getTotalFinal()), getShipTo(context), getOrgId(context), "DeleteGroup");
        }
    }

    /** An app survey (log/survey), eight fields as the screens pass them; feedback is the same call. */
    public static void sendSurvey(Context context, String user, String name, String email, String phone,
                                  String rating, String comment, String region, String channel) {
        post(context, "log/survey", params("user", user, "name", name, "email", email, "phone", phone,
                "rating", rating, "comment", comment, "region", region, "channel", channel));
    }
    /** FeedbackDialog's order: user, email, phone, full name, rating label, comment, company, channel. */
    public static void submitFeedback(Context context, String a, String b, String c, String d, String e, String f,
            String g, String h) { sendSurvey(context, a, d, b, c, e, f, g, h); }

    /** A rating of an order or its delivery (log/rating): the SO (or delivery note), who, score, comment, label and source. */
    public static void submitRating(Context context, String order, String user, String score, String comment, String label, String source) {
        post(context, "log/rating", params("so", order, "user", user, "score", score, "comment", comment,
                "label", label, "source", source));
    }
    public static void submitSurvey(Context context, String order, String user, String score, String comment,
            String label, String source) { submitRating(context, order, user, score, comment, label, source); }
    public static void sendDriverRating(Context context, String order, String user, String score, String comment,
            String label, String source) { submitRating(context, order, user, score, comment, label, source); }

    /** Marks an order as received (order/received: po, sj, username, shipto, date). */
    public static void confirmOrderReceived(final Context context, String po, String sj) {
        post(context, "order/received", params("po", po, "sj", sj, "username", getUsername(context),
                "shipto", getShipTo(context), "date", getTimestamp()), reply -> {
            if (reply.contains("Sukses")) {
                Toast.makeText(context, "Pesanan Sudah Diterima", Toast.LENGTH_SHORT).show();
            } else {
                showAlert(context, "Warning", "Please Try Again");
            }
        }, error -> showAlert(context, "Warning", "Please check your connection"));
    }

    // ---------------------------------------------------------------- helpers

    private static String profile(Context context, String column) {
        return value(first(context, "select * from tProfil order by id"), column);
    }

    private static String shipto(Context context, String column) {
        return value(first(context, "select * from tShipto where shipto_id = ?", getShipTo(context)), column);
    }

    private static String location(Context context, String column) {
        return value(first(context, "select latitude, longitude from tLocation order by id desc"), column);
    }

    private static String flashSale(Context context, String column) {
        return value(first(context, "select * from tFlashSale order by id"), column);
    }

    private static int cartCount(Context context, String condition, String... args) {
        return (int) number(context, "select count(*) as n from tOrderCart where StatusOrder = 'N'"
                + " and CartOrderOwner = ?" + condition, args);
    }

    private static double cartSum(Context context, String column, String condition, String... args) {
        return number(context, "select total(" + column + ") as n from tOrderCart where StatusOrder = 'N'"
                + " and CartOrderOwner = ?" + condition, args);
    }

    /** Inserts the product's cart row, or sets the quantity of the row already in the cart. */
    private static void saveCartRow(Context context, String owner, String code, String name, int qty, double price,
                                    Map<String, String> inCart) {
        String subTotal = String.valueOf(price * qty);
        ContentValues row = new ContentValues();
        row.put("CartQuantity", qty);
        row.put("CartPrice", price);
        row.put("CartSubTotal", subTotal);
        row.put("totalFinal", subTotal);
        row.put("CartUpdate", dateFormat.format(new Date()) + timeFormat.format(new Date()));
        DatabaseManager database = new DatabaseManager(context);
        if (inCart != null) {
            database.update("tOrderCart", row, "id = ?", new String[] {inCart.get("id")});
        } else {
            // Product details as the catalogue's add-to-cart stores them (ITEM_ID from Status).
            Map<String, String> product = first(context, "select * from tShipAllProduct where kode = ?", code);
            row.put("CartOrderOwner", owner);
            row.put("CartProductCode", code);
            row.put("ProductName", name);
            row.put("StatusOrder", "N");
            row.put("ITEM_ID", product == null ? "A" : value(product, "Status"));
            row.put("UOM", value(product, "uom_desc"));
            row.put("CartPartner", product == null ? "ENSEVAL|" : value(product, "partner"));
            row.put("qty_max", value(product, "maxorder"));
            row.put("qty_min", value(product, "minorder"));
            row.put("ket_uom", value(product, "uom_ket"));
            row.put("Diskon", "0");
            row.put("totalDiskon", "0");
            row.put("totalDPP", "0");
            row.put("totalPPN", "0");
            database.insert("tOrderCart", row);
        }
        database.close();
    }

    /** The rows of a query with bound arguments (null counts as ""), each column as text. */
    private static List<Map<String, String>> rows(Context context, String sql, String... args) {
        String[] bound = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            bound[i] = text(args[i]);
        }
        List<Map<String, String>> rows = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context);
        try (SQLiteDatabase database = helper.getReadableDatabase(); Cursor cursor = database.rawQuery(sql, bound)) {
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            helper.close();
        }
        return rows;
    }

    private static Map<String, String> first(Context context, String sql, String... args) {
        List<Map<String, String>> rows = rows(context, sql, args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Column n of the first row as a number. */
    private static double number(Context context, String sql, String... args) {
        return toDouble(value(first(context, sql, args), "n"));
    }

    private static String value(Map<String, String> row, String column) {
        String value = row == null ? null : row.get(column);
        return value == null ? "" : value;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static double toDouble(String value) {
        try {
            return Double.parseDouble(text(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A date in one of the forms the server and the login reply use, or null. */
    private static Date parseDate(String value) {
        for (String pattern : new String[] {"yyyy-M-d", "d/M/yyyy", "d-M-yyyy", "d MMM yyyy", "d-MMM-yyyy"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            try {
                return format.parse(text(value).trim());
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    private static Date startOfToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTime();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static Cipher codec(int mode, String key) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(text(key).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(hash, 16, 16));
        return cipher;
    }

    /** Form parameters from name, value pairs; a null value is sent as "". */
    private static Map<String, String> params(String... namesAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], text(namesAndValues[i + 1]));
        }
        return params;
    }

    /** POSTs a form to the server in the background; the reply is only logged. */
    private static void post(Context context, final String path, Map<String, String> params) {
        post(context, path, params, reply -> Log.d(TAG, path + ": " + reply), error -> Log.w(TAG, path + " failed", error));
    }

    private static void post(Context context, String path, final Map<String, String> params,
                             Response.Listener<String> onReply, Response.ErrorListener onError) {
        StringRequest request = new StringRequest(Request.Method.POST, getBaseUrl(context) + path, onReply, onError) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        CacheManager.getInstance(context.getApplicationContext()).add(request);
    }
}
