/*
 * Stand-in for the app's order status and order history server calls, which cannot be had.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.ShiptoOrderEndpoints.decimal;
import static stubserver.ShiptoOrderEndpoints.listedDate;
import static stubserver.ShiptoOrderEndpoints.number;
import static stubserver.ShiptoOrderEndpoints.plain;
import static stubserver.ShiptoOrderEndpoints.text;
import static stubserver.Store.str;

/**
 * The order status lists of the main distributor and the partners, a
 * partner order's lines, the stock-out list, the server's order history, the older
 * text-protocol status list and detail and the resend of an unsent order, all
 * over the "orders" and "orderLines" lists. Seed "recentOrders" are orders dated daysAgo days
 * before the server starts (departDaysAgo / etaDaysAgo likewise, blank when absent), with their
 * "lines"; they join "orders" and "orderLines" at start, so the default windows show them.
 */
final class OrderStatusEndpoints {

    /** tOrderStatus markers (StatusOrderActivity), in DatabaseHelper.ORDER_STATUS_COLUMNS order. */
    static final String ORDER_STATUS_MARKERS = "!@U#$%^&*()[";
    /** tOrderStatusDetail markers (StatusOrderDetailActivity), in ORDER_STATUS_DETAIL_COLUMNS order. */
    static final String ORDER_DETAIL_MARKERS = "!@#$%^&*()[]";
    /** One resent line: code a qty b discount c partner d (CheckOutActivityResend); the next line or the end follows. */
    private static final Pattern RESENT_LINE =
            Pattern.compile("\\G(.+?)a(\\d+)b([0-9.]*)c(.*?)d(?=$|.+?a\\d+b[0-9.]*c)");

    private static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;

    OrderStatusEndpoints(Store store) {
        this.store = store;
        LocalDateTime now = LocalDateTime.now().withNano(0);
        for (JsonObject recent : store.objects("recentOrders")) {
            JsonObject order = recent.deepCopy();
            order.remove("lines");
            order.addProperty("orderDate", daysAgo(now, recent, "daysAgo"));
            order.addProperty("depart", daysAgo(now, recent, "departDaysAgo"));
            String eta = daysAgo(now, recent, "etaDaysAgo");
            order.addProperty("eta", eta.isEmpty() ? eta : eta.substring(0, 10));
            store.list("orders").add(order);
            JsonElement lines = recent.get("lines");
            if (lines != null && lines.isJsonArray()) {
                lines.getAsJsonArray().forEach(line -> store.list("orderLines").add(line.deepCopy()));
            }
        }
    }

    void register(StubServer server) {
        server.aspx("PRODStatusOrderJSONStatusEkternalNew2.aspx", req -> statusList(req, true));
        server.aspx("EMOSStatusOrderBP.aspx", req -> statusList(req, false));
        server.aspx("StatusOrderLineBP.aspx", this::partnerLines);
        server.aspx("PRODListStockOut.aspx", this::stockOut);
        server.aspx("PRODHeaderHistory.aspx", this::headerHistory);
        server.aspx("PRODStatusOrder.aspx", this::oldStatusList);
        server.aspx("PRODStatusOrderDetail1.aspx", this::oldStatusDetail);
        server.aspx("PRODSetSendPONewV2.aspx", this::resend);
    }

    /**
     * ENSEVAL orders and partner orders ?shipid&orgid&date1&date2 (yyyyMMdd): the
     * orders of that ship-to in the range, in Label2 JSON. A partner order carries
     * order_source_id ("C" when cancelled, else its channel) in place of order_channel and status.
     * "rating" is the last rating the order got (log/rating), which the app does not read.
     */
    String statusList(Request req, boolean enseval) {
        JsonArray info = new JsonArray();
        for (JsonObject o : ordersInRange(req, req.value("date1"), req.value("date2"))) {
            if (str(o, "dilayani").toUpperCase().contains("ENSEVAL") != enseval) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("order_number", text(o, "soNumber"));
            row.addProperty("order_date", listedDate(text(o, "orderDate")));
            row.addProperty("Perkiraan_Barang_Sampai", text(o, "eta"));
            row.addProperty("cust_po_number", text(o, "custPoNumber"));
            row.addProperty("cust_account_name", customerName(o).replace('~', '-'));
            row.addProperty("salesperson", text(o, "salesperson"));
            row.addProperty("no_faktur", text(o, "invoiceNo"));
            row.addProperty("no_sj", text(o, "sjNo"));
            row.addProperty("driver", text(o, "driver"));
            row.addProperty("depart", text(o, "depart"));
            row.addProperty("receipt", text(o, "receipt"));
            if (enseval) {
                row.addProperty("order_channel", text(o, "channel"));
                row.addProperty("status", text(o, "status"));
            } else {
                row.addProperty("order_source_id", str(o, "status").toLowerCase().startsWith("cancel") ? "C" : text(o, "channel"));
            }
            row.addProperty("dilayani", text(o, "dilayani"));
            row.addProperty("rating", lastRating(o));
            info.add(row);
        }
        return info(info);
    }

    /** ?shipid&vOrg&so&po: the lines of that sales order on that ship-to, in Label2 JSON. */
    String partnerLines(Request req) {
        JsonArray info = new JsonArray();
        for (JsonObject l : lines(req.value("so"), req.value("shipid"))) {
            JsonObject row = new JsonObject();
            row.addProperty("ORDERED_ITEM", text(l, "kodeprod"));
            row.addProperty("DESCRIPTION", text(l, "name"));
            row.addProperty("USER_ITEM_DESCRIPTION", text(l, "name"));
            row.addProperty("ORDER_QUANTITY_UOM", text(l, "uom"));
            row.addProperty("UNIT_LIST_PRICE", number(l, "listPrice"));
            row.addProperty("UNIT_SELLING_PRICE", number(l, "sellingPrice"));
            row.addProperty("EXTENDED_PRICE", extended(l));
            row.addProperty("GROSS", number(l, "gross"));
            row.addProperty("FLOW_STATUS_CODE", text(l, "flowStatus"));
            String[] parts = {"sprn", "sepm", "dprn", "depm", "eprn", "eepm"};
            for (int i = 0; i < parts.length; i++) {
                row.addProperty("LINE_ID" + (i + 1), number(l, parts[i]));
            }
            row.addProperty("QTY_DIKIRIM", number(l, "qtyShipped"));
            row.addProperty("QTY_FAKTUR", number(l, "qtyInvoiced"));
            info.add(row);
        }
        return info(info);
    }

    /** ?shipid: the order lines of that ship-to with a cancelled quantity, newest order first. */
    String stockOut(Request req) {
        JsonArray info = new JsonArray();
        for (JsonObject o : newestFirst(store.where("orders", "shipto", req.value("shipid").trim()))) {
            for (JsonObject l : store.where("orderLines", "soNumber", str(o, "soNumber"))) {
                if (decimal(l, "qtyCancelled").signum() <= 0) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("ship_id", text(o, "shipto"));
                row.addProperty("pesan", number(l, "qtyOrdered"));
                row.addProperty("banyak", number(l, "qtyCancelled"));
                row.addProperty("KODEPROD", text(l, "kodeprod"));
                row.addProperty("PRODNAME", text(l, "name"));
                row.addProperty("username", text(o, "username"));
                row.addProperty("customer_po_number", text(o, "custPoNumber"));
                row.addProperty("PAYMENTTYPE", text(o, "paymentMethod"));
                row.addProperty("creation_date", text(o, "orderDate"));
                row.addProperty("cancelmeaning", text(l, "cancelReason"));
                info.add(row);
            }
        }
        return info(info);
    }

    /** ?shipid: one header per purchase order of that ship-to, newest first. */
    String headerHistory(Request req) {
        Map<String, JsonObject> byPo = new LinkedHashMap<>();
        for (JsonObject o : newestFirst(store.where("orders", "shipto", req.value("shipid").trim()))) {
            byPo.putIfAbsent(str(o, "custPoNumber") + "|" + str(o, "origSysRef"), o);
        }
        JsonArray info = new JsonArray();
        for (JsonObject o : byPo.values()) {
            JsonObject row = new JsonObject();
            row.addProperty("CUSTOMER_PO_NUMBER", text(o, "custPoNumber"));
            row.addProperty("ORIG_SYS_DOCUMENT_REF", text(o, "origSysRef"));
            row.addProperty("USERNAME", text(o, "username"));
            row.addProperty("PAYMENTTYPE", text(o, "paymentMethod"));
            row.addProperty("SHIP_TO_ID", text(o, "shipto"));
            row.addProperty("STATUS_PO", text(o, "status"));
            row.addProperty("CREATION_DATE", text(o, "orderDate"));
            info.add(row);
        }
        return info(info);
    }

    /**
     * ?shipid&orgid&date1&date2 (yyyyMM then the day, not padded): the orders of that ship-to
     * in the range, one 12-column tOrderStatus row each; none is an empty body.
     */
    String oldStatusList(Request req) {
        Wire.Rows rows = new Wire.Rows(ORDER_STATUS_MARKERS);
        for (JsonObject o : ordersInRange(req, req.value("date1"), req.value("date2"))) {
            rows.add(row(o, "soNumber"), row(o, "orderDate"), row(o, "origSysRef"), row(o, "eta"),
                    row(o, "custPoNumber"), customerName(o).replaceAll("[~`]", "-"), row(o, "salesperson"),
                    row(o, "invoiceNo"), row(o, "sjNo"), row(o, "driver"), row(o, "depart"), row(o, "receipt"));
        }
        return Wire.label1(rows.toString());
    }

    /** ?shipid&so&po: the lines of that sales order, 12-column tOrderStatusDetail rows. */
    String oldStatusDetail(Request req) {
        Wire.Rows rows = new Wire.Rows(ORDER_DETAIL_MARKERS);
        String po = req.value("po").trim();
        for (JsonObject o : store.where("orders", "soNumber", req.value("so").trim())) {
            if (!str(o, "shipto").equalsIgnoreCase(req.value("shipid").trim())
                    || (!po.isEmpty() && !po.equalsIgnoreCase(str(o, "custPoNumber")))) {
                continue;
            }
            for (JsonObject l : lines(str(o, "soNumber"), str(o, "shipto"))) {
                rows.add(row(o, "orgId"), row(o, "soNumber"), row(o, "soNumber"), row(o, "orderDate"),
                        row(o, "custPoNumber"), row(l, "kodeprod"), row(l, "name"), row(l, "uom"),
                        number(l, "qtyOrdered"), plain(decimal(l, "qtyOrdered").subtract(decimal(l, "qtyCancelled"))),
                        number(l, "qtyShipped"), number(l, "qtyInvoiced"));
            }
        }
        return Wire.label1(rows.toString());
    }

    /**
     * (form): vusername, vshipid, vbillid, vorgid, vnewpO, vtop, vorigsys, vmessage, vCount,
     * vpaymentMethod. Stores the order, one sales order per partner (ENSEVAL when blank), and
     * answers "Sukses" with the SO numbers; the same vorigsys + vnewpO again answers with the SOs
     * stored before. An unknown user or ship-to, or lines that don't match vCount, are refused.
     */
    String resend(Request req) {
        String po = req.value("vnewpO").trim();
        String origSys = req.value("vorigsys").trim();
        String shipto = req.value("vshipid").trim();
        List<String> sent = new ArrayList<>();
        for (JsonObject o : store.where("orders", "custPoNumber", po)) {
            if (!po.isEmpty() && str(o, "origSysRef").equalsIgnoreCase(origSys) && str(o, "shipto").equalsIgnoreCase(shipto)) {
                sent.add(str(o, "soNumber"));
            }
        }
        if (!sent.isEmpty()) {
            return Wire.label1("Sukses " + String.join(",", sent));
        }
        JsonObject user = store.user(req.value("vusername"));
        JsonObject site = store.first("shiptos", "shiptoId", shipto);
        if (user == null || site == null || !str(user, "custno").equalsIgnoreCase(str(site, "custno"))) {
            return Wire.label1("User atau ship-to tidak dikenal");
        }
        Map<String, List<String[]>> byPartner = new LinkedHashMap<>();
        Matcher m = RESENT_LINE.matcher(req.value("vmessage"));
        int count = 0;
        int end = 0;
        while (m.find()) {
            String partner = m.group(4).trim().isEmpty() || m.group(4).toUpperCase().contains("ENSEVAL") ? "ENSEVAL" : m.group(4).trim();
            byPartner.computeIfAbsent(partner, p -> new ArrayList<>())
                    .add(new String[] {m.group(1), m.group(2), m.group(3), m.group(4)});
            count++;
            end = m.end();
        }
        if (count == 0 || end != req.value("vmessage").length() || !String.valueOf(count).equals(req.value("vCount").trim())) {
            return Wire.label1("Order tidak lengkap");
        }
        String now = LocalDateTime.now().format(STORED);
        for (Map.Entry<String, List<String[]>> group : byPartner.entrySet()) {
            String so = "SO" + shipto + "-" + (store.list("orders").size() + 1);
            JsonObject order = new JsonObject();
            order.addProperty("soNumber", so);
            order.addProperty("custPoNumber", po.isEmpty() ? origSys : po);
            order.addProperty("origSysRef", origSys);
            order.addProperty("username", str(user, "username"));
            order.addProperty("custno", str(site, "custno"));
            order.addProperty("shipto", shipto);
            order.addProperty("billto", req.value("vbillid"));
            order.addProperty("orgId", req.value("vorgid").isEmpty() ? str(site, "orgId") : req.value("vorgid"));
            order.addProperty("top", req.value("vtop"));
            order.addProperty("paymentMethod", req.value("vpaymentMethod"));
            order.addProperty("channel", "ENO-MOBILE");
            order.addProperty("dilayani", group.getKey());
            order.addProperty("status", "Booked");
            order.addProperty("orderDate", now);
            for (String blank : new String[] {"payDate", "note", "eta", "salesperson", "invoiceNo", "sjNo", "driver", "depart", "receipt"}) {
                order.addProperty(blank, "");
            }
            store.list("orders").add(order);
            int lineNo = 0;
            for (String[] line : group.getValue()) {
                JsonObject product = store.first("products", "code", line[0]);
                JsonObject l = new JsonObject();
                l.addProperty("soNumber", so);
                l.addProperty("lineNo", ++lineNo);
                l.addProperty("kodeprod", line[0]);
                l.addProperty("name", product == null ? line[0] : str(product, "name"));
                l.addProperty("uom", str(product, "uom"));
                l.addProperty("qtyOrdered", Integer.parseInt(line[1]));
                l.addProperty("qtyCancelled", 0);
                l.addProperty("listPrice", str(product, "price"));
                l.addProperty("sellingPrice", str(product, "price"));
                l.addProperty("discCode", line[2]);
                l.addProperty("flowStatus", "BOOKED");
                l.addProperty("partner", line[3]);
                store.list("orderLines").add(l);
            }
            sent.add(so);
        }
        return Wire.label1("Sukses " + String.join(",", sent));
    }

    /** The orders of req's shipid (and orgid, when both are known) whose day lies in from..to, newest first. */
    private List<JsonObject> ordersInRange(Request req, String from, String to) {
        String org = req.value("orgid").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : store.where("orders", "shipto", req.value("shipid").trim())) {
            String day = str(o, "orderDate").length() >= 10 ? str(o, "orderDate").substring(0, 10).replace("-", "") : "";
            if ((org.isEmpty() || str(o, "orgId").isEmpty() || org.equalsIgnoreCase(str(o, "orgId")))
                    && (day(from).isEmpty() || day.compareTo(day(from)) >= 0)
                    && (day(to).isEmpty() || day.compareTo(day(to)) <= 0)) {
                found.add(o);
            }
        }
        return newestFirst(found);
    }

    /** yyyyMMdd from yyyyMMdd or yyyyMMd (the day not padded); "" when it is neither. */
    private static String day(String value) {
        String v = value.trim();
        if (!v.matches("\\d{7,8}")) {
            return "";
        }
        return v.length() == 8 ? v : v.substring(0, 6) + "0" + v.substring(6);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> orders) {
        List<JsonObject> sorted = new ArrayList<>(orders);
        sorted.sort((a, b) -> str(b, "orderDate").compareTo(str(a, "orderDate")));
        return sorted;
    }

    /** The lines of a sales order on a ship-to, in line order. */
    private List<JsonObject> lines(String so, String shipto) {
        boolean ours = store.where("orders", "soNumber", so.trim()).stream()
                .anyMatch(o -> str(o, "shipto").equalsIgnoreCase(shipto.trim()));
        List<JsonObject> lines = ours ? store.where("orderLines", "soNumber", so.trim()) : new ArrayList<>();
        lines.sort((a, b) -> Integer.compare(Store.integer(a, "lineNo", 0), Store.integer(b, "lineNo", 0)));
        return lines;
    }

    /** The stored extended price, else the selling price times the quantity not cancelled. */
    private static String extended(JsonObject l) {
        return str(l, "extendedPrice").isEmpty()
                ? plain(decimal(l, "sellingPrice").multiply(decimal(l, "qtyOrdered").subtract(decimal(l, "qtyCancelled"))))
                : number(l, "extendedPrice");
    }

    private String customerName(JsonObject order) {
        JsonObject site = store.first("shiptos", "shiptoId", str(order, "shipto"));
        return site != null ? str(site, "name") : str(store.customer(str(order, "custno")), "name");
    }

    private static String lastRating(JsonObject order) {
        JsonElement ratings = order.get("ratings");
        if (ratings == null || !ratings.isJsonArray() || ratings.getAsJsonArray().isEmpty()) {
            return "";
        }
        JsonObject last = ratings.getAsJsonArray().get(ratings.getAsJsonArray().size() - 1).getAsJsonObject();
        return (str(last, "score") + " " + str(last, "label")).trim().replace('~', '-');
    }

    /** A field for a row reply, where "~" and the backtick are markers. */
    private static String row(JsonObject o, String field) {
        return str(o, field).replaceAll("[~`]", "-");
    }

    /** now less the seed's whole number of days, "" when the field is absent or blank. */
    private static String daysAgo(LocalDateTime now, JsonObject recent, String field) {
        String days = str(recent, field).trim();
        return days.isEmpty() ? "" : now.minusDays(Long.parseLong(days)).format(STORED);
    }

    private static String info(JsonArray info) {
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return Wire.label2(reply.toString());
    }
}
