package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static stubserver.Store.integer;
import static stubserver.Store.str;

/**
 * What the app's AppUtils sends without a page name of its own (the paths are
 * this server's choice, form POSTs answered "Sukses"). Every call is kept in the "logs" list as
 * {kind, at, its parameters}; ratings and receipts also go onto the order they name, and cart/check
 * applies the quotas.
 */
final class LogEndpoints {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String OK = "Sukses";

    private final Store store;

    LogEndpoints(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        // device, activity, user, version, detail1, detail2, url, extra1..extra3
        server.aspx("log/activity", req -> logged(req, "activity"));
        // device, event, detail, custno, status
        server.aspx("log/event", req -> logged(req, "event"));
        // owner, kodeprod, name, stock, price, disc, qty, amount, subtotal, shipto, org, action
        server.aspx("log/cart", req -> logged(req, "cart"));
        // user, name, email, phone, rating, comment, region, channel (app survey and feedback)
        server.aspx("log/survey", req -> logged(req, "survey"));
        server.aspx("log/rating", this::rating);
        server.aspx("order/received", this::received);
        server.aspx("cart/check", this::cartCheck);
        // GraphQL: idIklan, shipto, custno, username (the video ad closed on the home screen)
        server.operation("InsertMartLogIklan", this::martLogIklan);
    }

    /** Keeps the call in the logs and answers "Sukses". */
    private String logged(Request req, String kind) {
        log(req, kind);
        return OK;
    }

    private JsonObject log(Request req, String kind) {
        JsonObject entry = new JsonObject();
        entry.addProperty("kind", kind);
        entry.addProperty("at", LocalDateTime.now().format(STAMP));
        req.values().forEach(entry::addProperty);
        store.list("logs").add(entry);
        return entry;
    }

    /** GraphQL InsertMartLogIklan: keeps the variables in the logs as kind "iklan"; status "0". */
    JsonObject martLogIklan(JsonObject variables) {
        JsonObject entry = new JsonObject();
        entry.addProperty("kind", "iklan");
        entry.addProperty("at", LocalDateTime.now().format(STAMP));
        for (String name : new String[] {"idIklan", "shipto", "custno", "username"}) {
            JsonElement value = variables.get(name);
            entry.addProperty(name, value == null || value.isJsonNull() ? "" : value.getAsString());
        }
        store.list("logs").add(entry);
        JsonObject result = Wire.typed("MartLogIklanResponse");
        result.addProperty("status", "0");
        result.addProperty("errMsg", "");
        JsonObject data = new JsonObject();
        data.add("InsertMartLogIklan", result);
        return data;
    }

    /** so (an SO number, or the delivery note or invoice for driver ratings), user, score, comment, label, source. */
    String rating(Request req) {
        JsonObject entry = log(req, "rating");
        String so = req.value("so");
        for (JsonObject order : store.objects("orders")) {
            if (!so.isEmpty() && (so.equalsIgnoreCase(str(order, "soNumber")) || so.equalsIgnoreCase(str(order, "sjNo"))
                    || so.equalsIgnoreCase(str(order, "invoiceNo")))) {
                if (!order.has("ratings") || !order.get("ratings").isJsonArray()) {
                    order.add("ratings", new JsonArray());
                }
                order.getAsJsonArray("ratings").add(entry);
            }
        }
        return OK;
    }

    /** po, sj, username, shipto, date: the orders with that PO number or delivery note get their receipt date. */
    String received(Request req) {
        JsonObject entry = log(req, "received");
        String po = req.value("po");
        String sj = req.value("sj");
        for (JsonObject order : store.objects("orders")) {
            if ((!po.isEmpty() && po.equalsIgnoreCase(str(order, "custPoNumber")))
                    || (!sj.isEmpty() && sj.equalsIgnoreCase(str(order, "sjNo")))) {
                order.addProperty("receipt", str(entry, "at"));
            }
        }
        return OK;
    }

    /**
     * kodeprod, qty (the cart quantity after adding), shipto, custno: "OK" when no quota of the
     * product for this ship-to or customer is exceeded, else the text the app shows. Used = the
     * quantity of the product in this ship-to's orders within the quota's period.
     */
    String cartCheck(Request req) {
        String code = req.value("kodeprod");
        String shipto = req.value("shipto");
        int qty = Integer.parseInt(req.value("qty").trim());
        String today = LocalDateTime.now().format(STAMP).substring(0, 10);
        for (JsonObject quota : store.where("quotas", "kodeprod", code)) {
            boolean ours = shipto.equalsIgnoreCase(str(quota, "shipto")) || req.value("custno").equalsIgnoreCase(str(quota, "custno"));
            if (!ours || !inPeriod(quota, today)) {
                continue;
            }
            int left = Math.max(0, integer(quota, "maxQty", 0) - used(code, shipto, quota));
            if (qty > left) {
                return "Sisa kuota " + code + " adalah " + left;
            }
        }
        return "OK";
    }

    int used(String code, String shipto, JsonObject quota) {
        Set<String> orders = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (JsonObject order : store.where("orders", "shipto", shipto)) {
            String date = str(order, "orderDate");
            if (inPeriod(quota, date.length() >= 10 ? date.substring(0, 10) : date)) {
                orders.add(str(order, "soNumber"));
            }
        }
        int used = 0;
        List<JsonObject> lines = store.where("orderLines", "kodeprod", code);
        for (JsonObject line : lines) {
            if (orders.contains(str(line, "soNumber"))) {
                used += integer(line, "qtyOrdered", 0);
            }
        }
        return used;
    }

    /** Whether a yyyy-MM-dd day lies in the quota's periodStart..periodEnd (an open end when blank). */
    static boolean inPeriod(JsonObject quota, String day) {
        String start = str(quota, "periodStart");
        String end = str(quota, "periodEnd");
        return (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }
}
