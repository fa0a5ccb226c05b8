package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static stubserver.Store.integer;
import static stubserver.Store.str;

/**
 * The ship-to list after login, the lines of a main-distributor sales order and the delivery status of a purchase order (TrackingActivity; its page name is
 * this server's choice, none is in the app's code).
 */
final class ShiptoOrderEndpoints {

    /** tShipto markers (ShiptoActivity), in DatabaseHelper.SHIPTO_COLUMNS order. */
    static final String SHIPTO_MARKERS = "/!@#$%^&*()[]";
    /** tLineSO markers (LineSOActivity:120, StatusOrderDetailVolley), in DatabaseHelper.LINE_SO_COLUMNS order. */
    static final String LINE_SO_MARKERS = "QWERTYUIOPASDFGHJKMZXCV";

    private static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The order_date form of the order status list, which the app sorts by. */
    private static final DateTimeFormatter LISTED = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");

    private final Store store;

    ShiptoOrderEndpoints(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.aspx("PRODGetShipto.aspx", this::shiptos);
        server.aspx("PRODGetLineSO.aspx", this::lineSo);
        server.aspx("PRODTrackingOrder.aspx", this::tracking);
    }

    /**
     * ?custno: every ship-to and bill-to of the customer, one 13-column tShipto row each
     * (shipto_id, cust_id, cust_name, address, province, city, zip_code, status, kode_salur, phone,
     * shipto_status, org_id, p_type). An unknown customer has no rows.
     */
    String shiptos(Request req) {
        String custno = req.value("custno").trim();
        Wire.Rows rows = new Wire.Rows(SHIPTO_MARKERS);
        for (JsonObject s : store.where("shiptos", "custno", custno)) {
            rows.add(str(s, "shiptoId"), str(s, "custno"), str(s, "name"), str(s, "address"),
                    str(s, "province"), str(s, "city"), str(s, "zip"), str(s, "status"),
                    str(s, "kodeSalur"), str(s, "phone"), str(s, "shiptoStatus"), str(s, "orgId"),
                    str(s, "pType"));
        }
        return Wire.label1(rows.toString());
    }

    /**
     * ?vNoSO&vOrg (and shipid, which StatusOrderDetailVolley adds): the lines of that sales
     * order in line order, 23 columns each. An order of another org or ship-to has no rows. The
     * extended price and gross are the stored ones, else the selling and list price times the
     * quantity ordered less the quantity cancelled.
     */
    String lineSo(Request req) {
        String so = req.value("vNoSO").trim();
        String org = req.value("vOrg").trim();
        String shipid = req.value("shipid").trim();
        boolean known = store.where("orders", "soNumber", so).stream().anyMatch(o ->
                (org.isEmpty() || str(o, "orgId").isEmpty() || org.equalsIgnoreCase(str(o, "orgId")))
                        && (shipid.isEmpty() || shipid.equalsIgnoreCase(str(o, "shipto"))));
        Wire.Rows rows = new Wire.Rows(LINE_SO_MARKERS);
        if (!known) {
            return Wire.label1(rows.toString());
        }
        List<JsonObject> lines = store.where("orderLines", "soNumber", so).stream()
                .sorted(Comparator.comparingInt(l -> integer(l, "lineNo", 0)))
                .collect(Collectors.toList());
        for (JsonObject l : lines) {
            BigDecimal qty = decimal(l, "qtyOrdered").subtract(decimal(l, "qtyCancelled"));
            String extended = str(l, "extendedPrice").isEmpty()
                    ? plain(decimal(l, "sellingPrice").multiply(qty)) : str(l, "extendedPrice");
            String gross = str(l, "gross").isEmpty()
                    ? plain(decimal(l, "listPrice").multiply(qty)) : str(l, "gross");
            rows.add(so + "." + str(l, "lineNo"), so, str(l, "lineNo"), str(l, "name"), str(l, "kodeprod"),
                    str(l, "uom"), str(l, "name"), number(l, "qtyOrdered"), number(l, "qtyCancelled"),
                    number(l, "listPrice"), number(l, "sellingPrice"), str(l, "discCode"), extended, gross,
                    number(l, "qtyShipped"), str(l, "flowStatus"), str(l, "kodeSalur"),
                    number(l, "sprn"), number(l, "sepm"), number(l, "dprn"), number(l, "depm"),
                    number(l, "eprn"), number(l, "eepm"));
        }
        return Wire.label1(rows.toString());
    }

    /**
     * ?shipid&po: the sales orders of that purchase order on that ship-to, in the Label2 JSON of
     * the order status list with its keys: order_number, order_date, cust_po_number, no_faktur,
     * no_sj, driver, depart, Perkiraan_Barang_Sampai, receipt, status, dilayani. None: {"info":[]}.
     */
    String tracking(Request req) {
        String po = req.value("po").trim();
        String shipid = req.value("shipid").trim();
        JsonArray info = new JsonArray();
        for (JsonObject o : store.where("orders", "custPoNumber", po)) {
            if (po.isEmpty() || (!shipid.isEmpty() && !shipid.equalsIgnoreCase(str(o, "shipto")))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("order_number", text(o, "soNumber"));
            row.addProperty("order_date", listedDate(text(o, "orderDate")));
            row.addProperty("cust_po_number", text(o, "custPoNumber"));
            row.addProperty("no_faktur", text(o, "invoiceNo"));
            row.addProperty("no_sj", text(o, "sjNo"));
            row.addProperty("driver", text(o, "driver"));
            row.addProperty("depart", text(o, "depart"));
            row.addProperty("Perkiraan_Barang_Sampai", text(o, "eta"));
            row.addProperty("receipt", text(o, "receipt"));
            row.addProperty("status", text(o, "status"));
            row.addProperty("dilayani", text(o, "dilayani"));
            info.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return Wire.label2(reply.toString());
    }

    /** A field for the Label2 JSON, where a "~" would read as "no data". */
    static String text(JsonObject o, String field) {
        return str(o, field).replace('~', '-');
    }

    /** "yyyy-MM-dd HH:mm:ss" as "dd-MM-yyyy HH:mm:ss"; any other form unchanged. */
    static String listedDate(String stored) {
        try {
            return LocalDateTime.parse(stored, STORED).format(LISTED);
        } catch (DateTimeParseException e) {
            return stored;
        }
    }

    static BigDecimal decimal(JsonObject o, String field) {
        try {
            return new BigDecimal(str(o, field).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** A numeric field as plain digits ("0" when absent). */
    static String number(JsonObject o, String field) {
        return plain(decimal(o, field));
    }

    static String plain(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }
}
