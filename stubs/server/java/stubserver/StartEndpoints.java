package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

import static stubserver.Store.bool;
import static stubserver.Store.integer;
import static stubserver.Store.str;

/** Start / version check and login. */
final class StartEndpoints {

    /** tServer markers (SplashScreenActivity:407): name1, name2, url. */
    static final String SERVER_MARKERS = "/!@";
    /** tProfil markers (LoginActivity:262), in DatabaseHelper.PROFILE_COLUMNS order. */
    static final String PROFILE_MARKERS = "/F!#()[$]*VPHOXYZ";

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;
    private StubServer server;

    StartEndpoints(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        this.server = server;
        server.aspx("PRODGetServerAppNew.aspx", this::serverList);
        server.aspx("PRODGetServerAppNewCheck.aspx", this::serverListCheck);
        server.aspx("EMOSCheckVersiImei.aspx", this::versionCheck);
        server.aspx("EMOSLoginNewV2EncCheck.aspx", this::login);
        server.operation("GetMartLogMobile", this::martLogMobile);
    }

    /** ?vM: the seed's server rows; url is always this server's own base URL. */
    String serverList(Request req) {
        Wire.Rows rows = new Wire.Rows(SERVER_MARKERS);
        for (JsonObject s : store.objects("servers")) {
            rows.add(str(s, "name1"), str(s, "name2"), server.baseUrl());
        }
        return Wire.label1(rows.toString());
    }

    /** ?vM&vUsername: as the server list while the user may still use the app, otherwise "Tidak Ada Akses". */
    String serverListCheck(Request req) {
        JsonObject user = store.user(req.value("vUsername"));
        boolean access = user != null
                && !is(user, "status", "DISABLED") && !is(user, "status", "PENDING")
                && is(store.customer(str(user, "custno")), "status", "ACTIVE");
        return access ? serverList(req) : Wire.label1("Tidak Ada Akses");
    }

    /** ?versi&imei&username&type: blacklist, forced update, other session, optional update, or OK. */
    String versionCheck(Request req) {
        JsonObject settings = store.settings();
        String versi = req.value("versi");
        String imei = req.value("imei");
        JsonObject user = store.user(req.value("username"));
        if (is(user, "status", "BLACKLIST") || store.listed("blacklistImeis", imei)) {
            return Wire.label1("User Blacklist");
        }
        if (compareVersions(versi, str(settings, "minVersion")) < 0) {
            return Wire.label1("N" + str(settings, "updateMessage"));
        }
        JsonObject elsewhere = otherSession(user, imei);
        if (elsewhere != null) {
            return Wire.label1(loggedInElsewhere(elsewhere));
        }
        if (compareVersions(versi, str(settings, "latestVersion")) < 0) {
            return Wire.label1("I" + str(settings, "optionalUpdateMessage"));
        }
        // A pass must not start with N or I, nor contain Error, False or User Blacklist.
        return Wire.label1("OK");
    }

    /** GraphQL GetMartLogMobile(username): the user's marketplaceUser flag as "true"/"false". */
    JsonObject martLogMobile(JsonObject variables) {
        JsonElement username = variables.get("username");
        JsonObject user = username == null || username.isJsonNull()
                ? null : store.userByNameOrPhone(username.getAsString());
        String status = String.valueOf(user != null && bool(user, "marketplaceUser"));
        JsonObject response = Wire.typed("MartLogResponse");
        response.addProperty("status", status);
        response.addProperty("errMsg", "");
        JsonObject log = Wire.typed("MartLogMobile");
        log.addProperty("string", status);
        log.add("response", response);
        JsonObject data = new JsonObject();
        data.add("GetMartLogMobile", log);
        return data;
    }

    /**
     * ?vuser&vpass&versi&vdate&vimei&type: checks the credentials and the status and device
     * rules, records the device, and replies with the one tProfil row. "Today" for the one-user-per-
     * IMEI rule is the server's date (vdate is not trusted).
     */
    String login(Request req) {
        JsonObject user = store.user(credential(req, "vuser"));
        String password = str(user, "password");
        if (user == null || password.isEmpty() || !password.equals(credential(req, "vpass"))) {
            return Wire.label1("Username Dan Password Salah");
        }
        String imei = req.value("vimei");
        JsonObject customer = store.customer(str(user, "custno"));
        if (is(user, "status", "BLACKLIST") || store.listed("blacklistImeis", imei)) {
            return Wire.label1("User Blacklist");
        }
        if (!is(user, "status", "ACTIVE") || !is(customer, "status", "ACTIVE")) {
            return Wire.label1("User Belum Active");
        }
        JsonObject elsewhere = otherSession(user, imei);
        if (elsewhere != null) {
            return Wire.label1(loggedInElsewhere(elsewhere));
        }
        String now = LocalDateTime.now().format(STAMP);
        String today = now.substring(0, 10);
        if (store.where("devices", "imei", imei).stream().anyMatch(d -> str(d, "updateDate").startsWith(today)
                && !str(d, "username").equalsIgnoreCase(str(user, "username")))) {
            return Wire.label1("LoginImeiSama");
        }
        List<JsonObject> devices = activeDevices(user);
        if (devices.stream().noneMatch(d -> str(d, "imei").equalsIgnoreCase(imei))
                && devices.size() >= integer(store.settings(), "maxDevices", 3)) {
            return Wire.label1("Login3device");
        }
        recordDevice(user, imei, req.value("type"), now);
        return Wire.label1(profileRow(user, customer));
    }

    /** vuser or vpass: AppUtils.encrypt under Codec.LOGIN_KEY, then encodeParam; null when it does not decrypt. */
    private static String credential(Request req, String name) {
        try {
            return Codec.decrypt(req.value(name), Codec.LOGIN_KEY);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The tProfil row, joined from the user, its customer and the customer's ship-tos. */
    private String profileRow(JsonObject user, JsonObject customer) {
        String custno = str(customer, "custno");
        return new Wire.Rows(PROFILE_MARKERS).add(
                str(user, "username"), str(user, "firstname"), str(user, "lastname"),
                str(user, "birthDate"), str(user, "gender"), str(user, "email"), str(user, "phone"),
                custno, shipto(user, custno, "shipto", "SHIP_TO"), shipto(user, custno, "billto", "BILL_TO"),
                str(customer, "epmBranch"), str(customer, "branchName"),
                str(customer, "npwp"), str(customer, "ktp"),
                yesNo(user, "pembelian"), yesNo(user, "pembayaran"), yesNo(user, "penjualan")).toString();
    }

    /** The user's own ship-to/bill-to, or else the customer's first one of that type. */
    private String shipto(JsonObject user, String custno, String field, String type) {
        if (!str(user, field).isEmpty()) {
            return str(user, field);
        }
        for (JsonObject s : store.where("shiptos", "custno", custno)) {
            if (is(s, "pType", type)) {
                return str(s, "shiptoId");
            }
        }
        return "";
    }

    private void recordDevice(JsonObject user, String imei, String type, String now) {
        JsonObject device = store.where("devices", "username", str(user, "username")).stream()
                .filter(d -> str(d, "imei").equalsIgnoreCase(imei)).findFirst().orElse(null);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("username", str(user, "username"));
            device.addProperty("imei", imei);
            device.addProperty("createDate", now);
            store.list("devices").add(device);
        }
        device.addProperty("typeDevice", type);
        device.addProperty("status", "ACTIVE");
        device.addProperty("updateDate", now);
        device.addProperty("custno", str(user, "custno"));
    }

    private List<JsonObject> activeDevices(JsonObject user) {
        List<JsonObject> devices = store.where("devices", "username", str(user, "username"));
        devices.removeIf(d -> is(d, "status", "INACTIVE"));
        return devices;
    }

    /**
     * For a user under the single-session rule (users[].singleSession), the most recently used
     * active device when it is not this IMEI; otherwise null.
     */
    private JsonObject otherSession(JsonObject user, String imei) {
        if (user == null || !bool(user, "singleSession")) {
            return null;
        }
        JsonObject latest = activeDevices(user).stream()
                .max(Comparator.comparing(d -> str(d, "updateDate"))).orElse(null);
        return latest != null && !str(latest, "imei").equalsIgnoreCase(imei) ? latest : null;
    }

    /** "False" + where the user is logged in; the app shows the text with "False" removed. */
    private static String loggedInElsewhere(JsonObject device) {
        return "False" + str(device, "typeDevice") + " (" + str(device, "updateDate") + ")";
    }

    private static String yesNo(JsonObject o, String field) {
        return bool(o, field) ? "Y" : "N";
    }

    private static boolean is(JsonObject o, String field, String value) {
        return o != null && str(o, field).equalsIgnoreCase(value);
    }

    /** Compares dotted versions such as "2.1.15" number by number; a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        int c = 0;
        for (int i = 0; c == 0 && i < Math.max(x.length, y.length); i++) {
            c = Long.compare(number(x, i), number(y, i));
        }
        return c;
    }

    private static long number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() || digits.length() > 18 ? 0 : Long.parseLong(digits);
    }
}
