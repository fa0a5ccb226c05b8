/*
 * Stand-in for the server's checkout and order calls, which
 * cannot be had; the cart's price, quota and QP calls are the catalogue's (CatalogueEndpoints).
 * Replies are computed from the seed's products, subdists, invoices and orders; sent orders are stored in "orders" and
 * "orderLines" in the seed's shape, the PO checks in "poRefs" and the images in "uploads".
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Store.str;

final class CartEndpoints {

    /** vmessage lines: code~a` qty~b` disc~c` partner~d` (CheckOutActivity, CameraUploadSP). */
    private static final Pattern LINE = Pattern.compile("(.*?)~a`(.*?)~b`(.*?)~c`(.*?)~d`");
    private static final Pattern SOAP_FIELD = Pattern.compile("<(?:\\w+:)?(v\\w+)[^>]*>([^<]*)</");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;

    CartEndpoints(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.aspx("PRODGetCheckPONumberExistNewMin.aspx", this::checkPo);
        server.aspx("PRODSetSendPONewKonfimV3.aspx", this::sendPo);
        server.json("createpo", this::createPrecursorPo);
        server.jsonPath("storage", this::storage);
        server.aspx("BFASetDataTrxWS.asmx", this::photoSurvey);
        server.aspx("upload.php", this::galleryUpload);
    }

    /**
     * ?shipto&nopo&codesubdist&totalsub&custno&orgid: "1Exists" for a PO number this ship-to
     * already used; "Mininam Order <min>" when a partner's minimum order is above totalsub; else
     * a new order reference, stored in poRefs, as one tPONumber row with the customer's overdue
     * amount (the open invoices past their due date). An unknown customer or ship-to: "error".
     */
    String checkPo(Request req) {
        String shipto = req.value("shipto").trim();
        String nopo = req.value("nopo").trim();
        String custno = req.value("custno").trim();
        if (store.customer(custno) == null || !shipto(custno, shipto)) {
            return Wire.label1("error");
        }
        if (!nopo.isEmpty() && !nopo.equals("N") && used(shipto, nopo)) {
            return Wire.label1("1Exists");
        }
        BigDecimal total = decimal(req.value("totalsub"));
        for (String code : req.value("codesubdist").split(",")) {
            JsonObject subdist = store.first("subdists", "code", code);
            if (subdist != null && decimal(str(subdist, "minOrder")).compareTo(total) > 0) {
                return Wire.label1("Mininam Order " + str(subdist, "name") + " " + str(subdist, "minOrder"));
            }
        }
        int seq = store.where("poRefs", "shipto", shipto).size() + store.where("orders", "shipto", shipto).size() + 1;
        String ref = "EMOS-" + shipto + "-" + String.format("%04d", seq);
        JsonObject poRef = new JsonObject();
        poRef.addProperty("shipto", shipto);
        poRef.addProperty("poNumber", nopo.equals("N") ? ref : nopo);
        poRef.addProperty("origSysRef", ref);
        poRef.addProperty("createdAt", LocalDateTime.now().format(STAMP));
        store.list("poRefs").add(poRef);
        BigDecimal overdue = BigDecimal.ZERO;
        for (JsonObject invoice : store.where("invoices", "custno", custno)) {
            if (PiutangPromoEndpoints.open(invoice)
                    && PiutangPromoEndpoints.day(str(invoice, "dueDate")).isBefore(LocalDate.now())) {
                overdue = overdue.add(decimal(str(invoice, "remaining")));
            }
        }
        return Wire.label1(new Wire.Rows("/!*").add(str(poRef, "poNumber"), ref, overdue.toPlainString()).toString());
    }

    /**
     * form vusername, vshipid, vbillid, vorgid, vnewpO, vtop, vorigsys, vmessage, vCount,
     * vpaymentMethod, tglbyr, vedtKet: one sales order per distributor of the lines, replied as
     * "Sukses <SO numbers>"; the same vorigsys and vnewpO again gives the same orders. A wrong
     * user, ship-to or reference, or lines that don't match vCount: "Gagal ..." (no "Sukses").
     */
    String sendPo(Request req) {
        JsonObject user = store.user(req.value("vusername"));
        String shipto = req.value("vshipid").trim();
        String ref = req.value("vorigsys").trim();
        String po = req.value("vnewpO").trim();
        List<String[]> lines = new ArrayList<>();
        Matcher m = LINE.matcher(req.value("vmessage"));
        while (m.find()) {
            lines.add(new String[] {m.group(1), m.group(2), m.group(3), m.group(4)});
        }
        if (user == null || !shipto(str(user, "custno"), shipto)) {
            return Wire.label1("Gagal: user atau ship to tidak dikenal");
        }
        if (store.first("poRefs", "origSysRef", ref) == null) {
            return Wire.label1("Gagal: nomor referensi tidak dikenal");
        }
        if (lines.isEmpty() || !req.value("vCount").trim().equals(String.valueOf(lines.size()))) {
            return Wire.label1("Gagal: baris order tidak sesuai");
        }
        List<String> sent = ordersOf(ref, po);
        if (sent.isEmpty()) {
            sent = createOrders(user, req::value, ref, po, false, lines);
        }
        return Wire.label1("Sukses " + String.join(",", sent));
    }

    /**
     * JSON {customerponumber, origsys, orgid, shiptoid, billtoid, paymenttype, image, source,
     * username, linepo[{kodeprod, qtypo, pricelist, Distributor}]}: the precursor order, once its
     * order letter image is in uploads; {"errorCode":"0000","errorDesc":"Sukses <SO>"}, else
     * another code with the reason.
     */
    String createPrecursorPo(Request req) {
        JsonObject po = req.json();
        JsonObject reply = new JsonObject();
        JsonObject user = store.user(str(po, "username"));
        String image = str(po, "image");
        boolean imageStored = !image.isEmpty() && store.objects("uploads").stream()
                .anyMatch(u -> str(u, "path").endsWith("/" + image));
        List<String[]> lines = new ArrayList<>();
        if (po.has("linepo") && po.get("linepo").isJsonArray()) {
            for (JsonElement e : po.getAsJsonArray("linepo")) {
                JsonObject l = e.getAsJsonObject();
                lines.add(new String[] {str(l, "kodeprod"), str(l, "qtypo"), str(l, "pricelist"), str(l, "Distributor")});
            }
        }
        String ref = str(po, "origsys");
        String error = user == null || !shipto(str(user, "custno"), str(po, "shiptoid")) ? "user atau ship to tidak dikenal"
                : !imageStored ? "gambar surat pesanan tidak ditemukan"
                : lines.isEmpty() ? "tidak ada baris order" : null;
        if (error != null) {
            reply.addProperty("errorCode", "0001");
            reply.addProperty("errorDesc", error);
            return reply.toString();
        }
        List<String> sent = ordersOf(ref, str(po, "customerponumber"));
        if (sent.isEmpty()) {
            Map<String, String> header = new LinkedHashMap<>();
            header.put("vshipid", str(po, "shiptoid"));
            header.put("vbillid", str(po, "billtoid"));
            header.put("vorgid", str(po, "orgid"));
            header.put("vtop", str(po, "paymenttype"));
            header.put("vpaymentMethod", str(po, "paymenttype"));
            header.put("image", image);
            sent = createOrders(user, header::get, ref, str(po, "customerponumber"), true, lines);
        }
        reply.addProperty("errorCode", "0000");
        reply.addProperty("errorDesc", "Sukses " + String.join(",", sent));
        return reply.toString();
    }

    /** PUT storage/<path>: keeps the bytes in uploads under the path; {"name": path}. */
    String storage(Request req) {
        String path = req.path.substring(req.path.toLowerCase().indexOf("storage/") + "storage/".length());
        path = Request.decode(path, false);
        JsonObject upload = new JsonObject();
        upload.addProperty("path", path);
        upload.addProperty("file", Base64.getEncoder().encodeToString(req.raw));
        upload.addProperty("kind", path.startsWith("SP/") ? "SP" : "storage");
        upload.addProperty("poNumber", "");
        upload.addProperty("createdAt", LocalDateTime.now().format(STAMP));
        store.list("uploads").add(upload);
        JsonObject reply = new JsonObject();
        reply.addProperty("name", path);
        return reply.toString();
    }

    /**
     * SOAP SetPhotoSurvey (vFileName, vImage, vCabang, vOrgId, vNama, vNo_PO, vDate): keeps the
     * PO photo in uploads; SetPhotoSurveyResult "sukses", or "gagal ..." without an image or PO.
     */
    String photoSurvey(Request req) {
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher m = SOAP_FIELD.matcher(req.body);
        while (m.find()) {
            fields.put(m.group(1), m.group(2).trim());
        }
        String result;
        if (text(fields.get("vImage")).isEmpty() || text(fields.get("vNo_PO")).isEmpty()
                || store.user(fields.get("vNama")) == null) {
            result = "gagal: foto, nomor PO atau user kosong";
        } else {
            JsonObject upload = new JsonObject();
            upload.addProperty("path", "PO/" + text(fields.get("vFileName")));
            upload.addProperty("file", text(fields.get("vImage")));
            upload.addProperty("kind", "PO");
            upload.addProperty("poNumber", fields.get("vNo_PO"));
            upload.addProperty("username", fields.get("vNama"));
            upload.addProperty("createdAt", LocalDateTime.now().format(STAMP));
            store.list("uploads").add(upload);
            result = "sukses";
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><SetPhotoSurveyResponse xmlns=\"http://tempuri.org/\"><SetPhotoSurveyResult>" + result
                + "</SetPhotoSurveyResult></SetPhotoSurveyResponse></soap:Body></soap:Envelope>";
    }

    /** form image (base64 JPEG; GalleryActivity): kept in uploads; the reply is shown as a toast. */
    String galleryUpload(Request req) {
        if (req.value("image").trim().isEmpty()) {
            return "Gagal: gambar kosong";
        }
        JsonObject upload = new JsonObject();
        upload.addProperty("path", "gallery/" + (store.list("uploads").size() + 1) + ".jpg");
        upload.addProperty("file", req.value("image"));
        upload.addProperty("kind", "gallery");
        upload.addProperty("createdAt", LocalDateTime.now().format(STAMP));
        store.list("uploads").add(upload);
        return "Sukses upload " + str(upload, "path");
    }

    /** Stores one order per distributor of the lines (and their lines); returns the SO numbers. */
    private List<String> createOrders(JsonObject user, java.util.function.Function<String, String> header, String ref,
                                      String po, boolean precursor, List<String[]> lines) {
        Map<String, List<String[]>> byPartner = new LinkedHashMap<>();
        for (String[] line : lines) {
            byPartner.computeIfAbsent(line[3], k -> new ArrayList<>()).add(line);
        }
        JsonObject customer = store.customer(str(user, "custno"));
        List<String> numbers = new ArrayList<>();
        for (Map.Entry<String, List<String[]>> group : byPartner.entrySet()) {
            String so = nextSoNumber();
            String[] partner = group.getKey().split("\\|", -1);
            JsonObject order = new JsonObject();
            order.addProperty("soNumber", so);
            order.addProperty("custPoNumber", po);
            order.addProperty("origSysRef", ref);
            order.addProperty("username", str(user, "username"));
            order.addProperty("custno", str(user, "custno"));
            order.addProperty("shipto", header.apply("vshipid"));
            order.addProperty("billto", header.apply("vbillid"));
            order.addProperty("orgId", header.apply("vorgid"));
            order.addProperty("top", header.apply("vtop"));
            order.addProperty("paymentMethod", header.apply("vpaymentMethod"));
            order.addProperty("payDate", dash(header.apply("tglbyr")));
            order.addProperty("note", dash(header.apply("vedtKet")));
            order.addProperty("channel", "ENO-MOBILE");
            order.addProperty("dilayani", group.getKey().contains("ENSEVAL") ? "ENSEVAL"
                    : partner.length > 4 ? partner[4] : group.getKey());
            order.addProperty("status", "BOOKED");
            order.addProperty("precursor", precursor);
            order.addProperty("image", precursor ? header.apply("image") : "");
            order.addProperty("orderDate", LocalDateTime.now().format(STAMP));
            for (String empty : new String[] {"eta", "salesperson", "invoiceNo", "sjNo", "driver", "depart", "receipt"}) {
                order.addProperty(empty, "");
            }
            store.list("orders").add(order);
            int lineNo = 0;
            for (String[] l : group.getValue()) {
                JsonObject product = store.first("products", "code", l[0]);
                BigDecimal qty = decimal(l[1]);
                BigDecimal list = decimal(str(product, "price"));
                BigDecimal selling = list.subtract(decimal(l[2])).max(BigDecimal.ZERO);
                JsonObject line = new JsonObject();
                line.addProperty("soNumber", so);
                line.addProperty("lineNo", ++lineNo);
                line.addProperty("kodeprod", l[0]);
                line.addProperty("name", product == null ? l[0] : str(product, "name"));
                line.addProperty("uom", str(product, "uom"));
                line.addProperty("qtyOrdered", qty);
                line.addProperty("qtyShipped", 0);
                line.addProperty("qtyInvoiced", 0);
                line.addProperty("qtyCancelled", 0);
                line.addProperty("cancelReason", "");
                line.addProperty("listPrice", list);
                line.addProperty("sellingPrice", selling);
                line.addProperty("discCode", l[2]);
                line.addProperty("extendedPrice", selling.multiply(qty));
                line.addProperty("gross", list.multiply(qty));
                line.addProperty("flowStatus", "BOOKED");
                line.addProperty("kodeSalur", str(customer, "kodeSalur"));
                for (String part : new String[] {"sprn", "sepm", "dprn", "depm", "eprn", "eepm"}) {
                    line.addProperty(part, 0);
                }
                line.addProperty("partner", l[3]);
                store.list("orderLines").add(line);
            }
            numbers.add(so);
        }
        return numbers;
    }

    /** The SO numbers already stored for this reference and PO number (a resent order). */
    private List<String> ordersOf(String ref, String po) {
        List<String> numbers = new ArrayList<>();
        for (JsonObject order : store.where("orders", "origSysRef", ref)) {
            if (str(order, "custPoNumber").equalsIgnoreCase(po)) {
                numbers.add(str(order, "soNumber"));
            }
        }
        return numbers;
    }

    private String nextSoNumber() {
        String prefix = "SO" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyMM"));
        int n = store.objects("orders").size() + 1;
        while (store.first("orders", "soNumber", prefix + String.format("%03d", n)) != null) {
            n++;
        }
        return prefix + String.format("%03d", n);
    }

    /** Whether an order of this ship-to already has the PO number. */
    private boolean used(String shipto, String po) {
        return store.where("orders", "shipto", shipto).stream().anyMatch(o -> str(o, "custPoNumber").equalsIgnoreCase(po));
    }

    private boolean shipto(String custno, String shipto) {
        return store.where("shiptos", "shiptoId", shipto).stream().anyMatch(s -> str(s, "custno").equalsIgnoreCase(custno));
    }

    private static String dash(String value) {
        return value == null || value.trim().equals("-") ? "" : value.trim();
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static BigDecimal decimal(String value) {
        try {
            return new BigDecimal(text(value).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
