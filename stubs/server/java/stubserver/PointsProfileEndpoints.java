/*
 * Stand-in for the backend's points, coins, vouchers and profile pages, which cannot be had.
 *
 * Every reply is computed from the seed's ledger, rewards, pointOptions, vouchers, users,
 * customers, invoices, orders and devices; what the app sends (PINs, profile edits, point claims,
 * reward redemptions) is kept in the store, so later calls show it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import static stubserver.Store.str;

/** Points and coins and the profile. */
final class PointsProfileEndpoints {

    /** tBilltoShipto markers of ProdGetListPoint (AmbilPointActivity:72): amount, label. */
    static final String POINT_OPTION_MARKERS = "WE";
    /** tProfilCustomer markers (CustomerProfileFragment:48-55): Batas, credit_remain, current_credit, Giro, sika, sipa. */
    static final String PROFILE_CUSTOMER_MARKERS = "/F!#*%";
    /** The key of vCust on the PIN pages (ProfileFragment:609,623); the PINs are keyed by the customer number. */
    static final String PIN_CUSTOMER_KEY = "ENCRYPTION_KEY_PLACEHOLDER";

    private final Store store;
    private StubServer server;

    PointsProfileEndpoints(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        this.server = server;
        server.aspx("encryptredeem.aspx", this::redeemUrl);
        server.aspx("redeempage.aspx", this::redeemPage);
        server.aspx("redeemclaim.aspx", this::redeemClaim);
        server.aspx("ProdGetListPoint.aspx", this::pointOptions);
        server.aspx("PRODSetAmbilPoint.aspx", this::ambilPoint);
        server.aspx("listkupon.aspx", this::vouchers);
        server.aspx("EMOSeMart_Profil_CustomerSIKA.aspx", this::customerProfile);
        server.aspx("PRODLogLogin.aspx", this::loginLog);
        server.aspx("EMOSSetPINCheck.aspx", this::pinCheck);
        server.aspx("EMOSSetPINNewEnc.aspx", this::pinNew);
        server.aspx("EMOSSetPINNewUpdateEnc.aspx", this::pinUpdate);
        server.aspx("EMOSUpdateName.aspx", req -> updateProfile(req, "vName", "name"));
        server.aspx("EMOSUpdateProfileEmail.aspx", req -> updateProfile(req, "vEmail", "email"));
        server.aspx("EMOSUpdateProfilePhone.aspx", req -> updateProfile(req, "vPhone", "phone"));
        server.aspx("EMOSUpdateProfileJK.aspx", req -> updateProfile(req, "vJK", "gender"));
        server.aspx("EMOSUpdateProfileTglLahir.aspx", req -> updateProfile(req, "vTglLahir", "birthDate"));
    }

    /**
     * ?s&t&j: s is the app's "~" tuple under AppUtils.encrypt (Codec.LOGIN_KEY), field 0 the
     * customer number; the reply is the address of this server's page for it, or "error".
     */
    String redeemUrl(Request req) {
        String custno = redeemCustomer(req);
        if (custno == null) {
            return Wire.label1("error");
        }
        return Wire.label1(server.baseUrl() + "redeempage.aspx?s=" + req.value("s") + "&t=" + req.value("t") + "&j=" + req.value("j"));
    }

    /** The customer of a redeem call with a known kind (P|C) and page (R|H), else null. */
    private String redeemCustomer(Request req) {
        String tuple;
        try {
            tuple = Codec.decrypt(req.value("s"), Codec.LOGIN_KEY);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String custno = tuple.split("~", -1)[0].trim();
        boolean known = store.customer(custno) != null && req.value("t").matches("[PC]") && req.value("j").matches("[RH]");
        return known ? custno : null;
    }

    /**
     * The page the WebView loads: the balance of kind t, then for j=R the rewards it can pay for
     * (each a redeem link), for j=H the ledger entries, newest first.
     */
    String redeemPage(Request req) {
        return redeemPage(req, "");
    }

    private String redeemPage(Request req, String message) {
        String custno = redeemCustomer(req);
        if (custno == null) {
            return page("Error", "<p>error</p>");
        }
        String kind = req.value("t");
        String unit = kind.equals("P") ? "Point" : "Coin";
        long balance = balance(custno, kind);
        StringBuilder body = new StringBuilder("<h3>Saldo " + unit + ": <b id=\"saldo\">" + balance + "</b></h3>");
        if (!message.isEmpty()) {
            body.append("<p>").append(escape(message)).append("</p>");
        }
        if (req.value("j").equals("R")) {
            for (JsonObject reward : store.where("rewards", "kind", kind)) {
                if (amount(reward, "cost") <= balance) {
                    body.append("<p>").append(escape(str(reward, "name"))).append(" (").append(amount(reward, "cost"))
                            .append(" ").append(unit).append(") <a href=\"redeemclaim.aspx?s=").append(req.value("s"))
                            .append("&t=").append(kind).append("&j=R&id=").append(escape(str(reward, "id"))).append("\">Tukar</a></p>");
                }
            }
        } else {
            List<JsonObject> entries = entries(custno, kind);
            entries.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
            body.append("<table>");
            for (JsonObject entry : entries) {
                body.append("<tr><td>").append(escape(str(entry, "date"))).append("</td><td>").append(escape(str(entry, "reason")))
                        .append("</td><td>").append(amount(entry, "delta")).append("</td></tr>");
            }
            body.append("</table>");
        }
        return page(unit, body.toString());
    }

    /** ?s&t&id: redeems a reward of kind t the balance pays for (a negative ledger entry), then the redeem page. */
    String redeemClaim(Request req) {
        String custno = redeemCustomer(req);
        JsonObject reward = store.first("rewards", "id", req.value("id"));
        if (custno == null || reward == null || !str(reward, "kind").equals(req.value("t"))) {
            return page("Error", "<p>error</p>");
        }
        String message = "Saldo tidak cukup";
        if (amount(reward, "cost") <= balance(custno, req.value("t"))) {
            addEntry(custno, req.value("t"), -amount(reward, "cost"), "Tukar " + str(reward, "name"));
            message = "Berhasil tukar " + str(reward, "name");
        }
        return redeemPage(req, message);
    }

    /** the phone-credit options, amount«W»label«E» each. */
    String pointOptions(Request req) {
        Wire.Rows rows = new Wire.Rows(POINT_OPTION_MARKERS);
        for (JsonObject option : store.objects("pointOptions")) {
            rows.add(str(option, "amount"), str(option, "label"));
        }
        return Wire.label1(rows.toString());
    }

    /**
     * ?username&shipto&custnumb&orgid&namapengambil&notelp&ambil: takes ambil points off the
     * customer's balance for an offered option and keeps the claim; "eror" when it can't.
     */
    String ambilPoint(Request req) {
        JsonObject user = store.user(req.value("username"));
        String custno = req.value("custnumb").trim();
        JsonObject option = store.first("pointOptions", "amount", req.value("ambil"));
        if (user == null || !str(user, "custno").equalsIgnoreCase(custno) || option == null) {
            return Wire.label1("eror data");
        }
        long ambil = amount(option, "amount");
        if (ambil > balance(custno, "P")) {
            return Wire.label1("eror point tidak cukup");
        }
        addEntry(custno, "P", -ambil, str(option, "label") + " ke " + req.value("notelp"));
        JsonObject claim = new JsonObject();
        req.values().forEach(claim::addProperty);
        claim.addProperty("date", LocalDate.now().toString());
        store.list("pointClaims").add(claim);
        return Wire.label1("Sukses");
    }

    /** ?custno&orgid: the customer's vouchers as an HTML list. */
    String vouchers(Request req) {
        StringBuilder body = new StringBuilder("<h3>Kupon</h3>");
        List<JsonObject> vouchers = store.where("vouchers", "custno", req.value("custno").trim());
        for (JsonObject v : vouchers) {
            body.append("<p><b>").append(escape(str(v, "code"))).append("</b> ").append(escape(str(v, "title")))
                    .append(" Rp ").append(amount(v, "value")).append(" s/d ").append(escape(str(v, "expiry")))
                    .append(Store.bool(v, "used") ? " (terpakai)" : "").append("</p>");
        }
        if (vouchers.isEmpty()) {
            body.append("<p>Belum ada kupon.</p>");
        }
        return page("Kupon", body.toString());
    }

    /**
     * ?vOrg_id&vCustNo&vBillto&vShipto: the credit limit, what is left of it, the credit in use
     * (open invoices plus the lines of orders not yet invoiced), giro and the licences.
     */
    String customerProfile(Request req) {
        JsonObject customer = store.customer(req.value("vCustNo"));
        if (customer == null) {
            return Wire.label1("error");
        }
        String custno = str(customer, "custno");
        BigDecimal used = BigDecimal.ZERO;
        for (JsonObject invoice : store.where("invoices", "custno", custno)) {
            if (PiutangPromoEndpoints.open(invoice)) {
                used = used.add(new BigDecimal(str(invoice, "remaining")));
            }
        }
        for (JsonObject order : store.where("orders", "custno", custno)) {
            if (str(order, "invoiceNo").isEmpty()) {
                for (JsonObject line : store.where("orderLines", "soNumber", str(order, "soNumber"))) {
                    used = used.add(new BigDecimal(str(line, "extendedPrice").isEmpty() ? "0" : str(line, "extendedPrice")));
                }
            }
        }
        BigDecimal limit = new BigDecimal(str(customer, "creditLimit").isEmpty() ? "0" : str(customer, "creditLimit"));
        return Wire.label1(new Wire.Rows(PROFILE_CUSTOMER_MARKERS).add(limit.toPlainString(),
                limit.subtract(used).toPlainString(), used.toPlainString(), str(customer, "giro"),
                str(customer, "sika"), str(customer, "sipa")).toString());
    }

    /** ?vCustNumber: the devices the customer's users logged in with, in Label2 JSON. */
    String loginLog(Request req) {
        JsonArray info = new JsonArray();
        for (JsonObject d : store.where("devices", "custno", req.value("vCustNumber").trim())) {
            JsonObject row = new JsonObject();
            row.addProperty("username", str(d, "username"));
            row.addProperty("imei", str(d, "imei"));
            row.addProperty("status", str(d, "status"));
            row.addProperty("create_date", str(d, "createDate"));
            row.addProperty("update_date", str(d, "updateDate"));
            row.addProperty("type_device", str(d, "typeDevice"));
            row.addProperty("customernumber", str(d, "custno"));
            info.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return Wire.label2(reply.toString());
    }

    /** ?vUser&vCust: "Ada Data" when the user has a PIN, "Tidak Ada" when not, "Error" for another customer's user. */
    String pinCheck(Request req) {
        JsonObject user = store.user(req.value("vUser"));
        if (user == null || !str(user, "custno").equalsIgnoreCase(req.value("vCust").trim())) {
            return Wire.label1("Error");
        }
        return Wire.label1(str(user, "pin").isEmpty() ? "Tidak Ada" : "Ada Data");
    }

    /** ?vUser&vCust(enc)&vPin(enc): sets the user's first PIN (6 digits); "True" or "False". */
    String pinNew(Request req) {
        JsonObject user = pinUser(req);
        String pin = user == null ? null : decrypt(req.value("vPin"), str(user, "custno"));
        if (pin == null || !pin.matches("\\d{6}")) {
            return Wire.label1("False");
        }
        user.addProperty("pin", pin);
        return Wire.label1("True");
    }

    /** ?vUser&vCust(enc)&vPin(old, enc)&vPinNew(enc): "Sukses", or "Pin Salah" when the old PIN differs. */
    String pinUpdate(Request req) {
        JsonObject user = pinUser(req);
        if (user == null) {
            return Wire.label1("Error");
        }
        String old = decrypt(req.value("vPin"), str(user, "custno"));
        String pin = decrypt(req.value("vPinNew"), str(user, "custno"));
        if (old == null || !old.equals(str(user, "pin"))) {
            return Wire.label1("Pin Salah");
        }
        if (pin == null || !pin.matches("\\d{6}")) {
            return Wire.label1("Error");
        }
        user.addProperty("pin", pin);
        return Wire.label1("Sukses");
    }

    /** The user of a PIN call whose vCust decrypts to that user's customer number. */
    private JsonObject pinUser(Request req) {
        JsonObject user = store.user(req.value("vUser"));
        String custno = decrypt(req.value("vCust"), PIN_CUSTOMER_KEY);
        return user != null && str(user, "custno").equals(custno) ? user : null;
    }

    /**
     * Name, e-mail, phone, gender and birth date ?vUsername&<param>&vUserPass: "Password Salah",
     * "Duplikat" for an email or phone another user has, else the field is changed ("Sukses").
     */
    private String updateProfile(Request req, String param, String field) {
        JsonObject user = store.user(req.value("vUsername"));
        String value = req.value(param).trim();
        if (user == null || !str(user, "password").equals(req.value("vUserPass"))) {
            return Wire.label1("Password Salah");
        }
        if (value.isEmpty()) {
            return Wire.label1("Error");
        }
        if ((field.equals("email") || field.equals("phone"))
                && store.where("users", field, value).stream().anyMatch(u -> u != user)) {
            return Wire.label1("Duplikat");
        }
        if (field.equals("name")) {
            user.addProperty("firstname", value);
            user.addProperty("lastname", "");
        } else {
            user.addProperty(field, value);
        }
        return Wire.label1("Sukses");
    }

    private long balance(String custno, String kind) {
        return entries(custno, kind).stream().mapToLong(e -> amount(e, "delta")).sum();
    }

    private List<JsonObject> entries(String custno, String kind) {
        List<JsonObject> entries = store.where("ledger", "custno", custno);
        entries.removeIf(e -> !str(e, "kind").equalsIgnoreCase(kind));
        return entries;
    }

    private void addEntry(String custno, String kind, long delta, String reason) {
        JsonObject entry = new JsonObject();
        entry.addProperty("custno", custno);
        entry.addProperty("kind", kind);
        entry.addProperty("delta", delta);
        entry.addProperty("reason", reason);
        entry.addProperty("date", LocalDate.now().toString());
        store.list("ledger").add(entry);
    }

    private static long amount(JsonObject o, String field) {
        try {
            return new BigDecimal(str(o, field).trim()).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String decrypt(String text, String key) {
        try {
            return Codec.decrypt(text, key);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
