/*
 * Stand-in for the app's catalogue, price, quota and discount services, which cannot be had.
 * Every reply is computed from the seed's products, shiptos, quotas, pricingRules and qpRules.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Store.integer;
import static stubserver.Store.str;

/**
 * The product catalogue and the add-to-cart checks.
 * GetCsLangPaten answers the fields its query selects; the app reads them as custid = text area /
 * item code, kodesalur = cash-discount / login code, kodesup = qp / order UOM, point = discount per
 * item / qp code, and salesChannelCode "801" = price through the QP calculator.
 */
final class CatalogueEndpoints {

    /** The 23 product markers (DatabaseHelper.SHIP_ALL_PRODUCT_COLUMNS order, AllProductActivity). */
    static final String PRODUCT_MARKERS = "!@#$%^&*VHTXNPOZMFQUBAC";
    /** The key literals the app decrypts the catalogue body and the list price with. */
    static final String CATALOGUE_KEY = "DECRYPTION_KEY";
    static final String PRICE_KEY = "YOUR_PRICE_KEY";
    /** The list price call's Message: <code>a<qty>b per item. */
    private static final Pattern ITEM = Pattern.compile("(.+?)a(\\d+)b");

    private final Store store;

    CatalogueEndpoints(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.aspx("EMOSMasterProductV2HNAP3.aspx", this::catalogue);
        server.aspx("PRODGetListPriceOrderEnkripsiparam.aspx", this::listPrice);
        server.operation("GetMaxProductQty", this::maxProductQty);
        server.operation("GetCsLangPaten", this::csLangPaten);
        server.operation("GetDeskripsiProduk", this::deskripsiProduk);
        server.jsonPath("GetListQP", this::listQp);
        server.jsonPath("GetListQPCal", this::listQpCal);
    }

    /**
     * ?vShipID&versi&CustNO: the products of the ship-to's org as 23-column rows, the whole body
     * encrypted; "Data Kosong" when there are none, "Error" for a ship-to not of that customer.
     */
    String catalogue(Request req) {
        JsonObject shipto = store.first("shiptos", "shiptoId", req.value("vShipID"));
        String custno = req.value("CustNO").trim();
        if (shipto == null || (!custno.isEmpty() && !custno.equalsIgnoreCase(str(shipto, "custno")))) {
            return Wire.label1(Codec.encrypt("Error: ship-to tidak dikenal", CATALOGUE_KEY));
        }
        Wire.Rows rows = new Wire.Rows(PRODUCT_MARKERS);
        for (JsonObject p : store.objects("products")) {
            if (str(p, "orgId").isEmpty() || str(p, "orgId").equalsIgnoreCase(str(shipto, "orgId"))) {
                rows.add(str(p, "itemId"), str(p, "code"), str(p, "name"), str(p, "uom"), str(p, "hazard"),
                        str(p, "stock"), str(p, "price"), str(p, "orgId"), str(p, "image"), str(p, "kategori"),
                        str(p, "sipa"), str(p, "sika"), str(p, "statusIzin"), str(p, "npwp"), str(p, "ktp"),
                        str(p, "uomDesc"), str(p, "principal"), str(p, "subKategori"), str(p, "partner"),
                        str(p, "price"), str(p, "maxOrder"), str(p, "minOrder"), str(p, "uomKet"));
            }
        }
        String body = rows.toString();
        return Wire.label1(Codec.encrypt(body.isEmpty() ? "Data Kosong" : body, CATALOGUE_KEY));
    }

    /**
     * vshipto, vbillto, vorgid, vusername, Message: price (encrypted HNA), stock, the ship-to's
     * sales channel and qty x price per item; "~" for an unknown ship-to or product.
     */
    String listPrice(Request req) {
        JsonObject shipto = store.first("shiptos", "shiptoId", req.value("vshipto"));
        Matcher item = ITEM.matcher(req.value("Message"));
        JsonArray info = new JsonArray();
        while (shipto != null && item.find()) {
            JsonObject p = store.first("products", "code", item.group(1));
            if (p == null) {
                return Wire.label2("~Data Kosong");
            }
            JsonObject row = new JsonObject();
            row.addProperty("CODE", str(p, "code"));
            row.addProperty("NAME", str(p, "name"));
            row.addProperty("UOM_CODE", str(p, "uom"));
            row.addProperty("STOCK", str(p, "stock") + ".00");
            row.addProperty("HNA", Codec.encrypt(str(p, "price"), PRICE_KEY));
            // The cash discount per unit: the carts store it as the line's Diskon, a number (CartAdapter3).
            row.addProperty("KODE_SALUR", "0");
            row.addProperty("TOTAL", plain(new BigDecimal(item.group(2)).multiply(price(p))));
            info.add(row);
        }
        if (info.size() == 0) {
            return Wire.label2("~Data Kosong");
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return Wire.label2(reply.toString());
    }

    /**
     * kodeprod, shipto, qty (the cart's quantity after adding), kodesubdist: statusKuota "Y" with
     * the quantity left when a quota of the period would be exceeded, else "N".
     */
    JsonObject maxProductQty(JsonObject variables) {
        String code = var(variables, "kodeprod");
        String shiptoId = var(variables, "shipto");
        String custno = str(store.first("shiptos", "shiptoId", shiptoId), "custno");
        String subdist = var(variables, "kodesubdist");
        int qty = Integer.parseInt(var(variables, "qty").trim());
        String today = LocalDate.now().toString();
        LogEndpoints orders = new LogEndpoints(store);
        String status = "N";
        String left = "";
        for (JsonObject quota : store.where("quotas", "kodeprod", code)) {
            boolean ours = shiptoId.equalsIgnoreCase(str(quota, "shipto"))
                    || (!custno.isEmpty() && custno.equalsIgnoreCase(str(quota, "custno")));
            boolean subdistOk = str(quota, "kodesubdist").isEmpty() || subdist.equalsIgnoreCase(str(quota, "kodesubdist"));
            if (ours && subdistOk && LogEndpoints.inPeriod(quota, today)) {
                int remaining = Math.max(0, integer(quota, "maxQty", 0) - orders.used(code, shiptoId, quota));
                left = String.valueOf(remaining);
                if (qty > remaining) {
                    status = "Y";
                    break;
                }
            }
        }
        JsonObject result = Wire.typed("MaxProductQty");
        result.addProperty("statusKuota", status);
        result.addProperty("sisaKuota", left);
        result.add("response", response("0", ""));
        return under("GetMaxProductQty", result);
    }

    /**
     * shipid, kodesalur, kodeprod: the pricing rule of the product for the ship-to's channel (and
     * ship-to when the rule names one); without one, a local price: salesChannelCode "0", the
     * customer as custid, the product's UOM as kodesup, point "0"; kodesalur, the cash discount, "0".
     */
    JsonObject csLangPaten(JsonObject variables) {
        String shiptoId = var(variables, "shipid");
        // The rule is the ship-to channel's; kodesalur asked and answered is the cash discount (Diskon).
        String salur = str(store.first("shiptos", "shiptoId", shiptoId), "kodeSalur");
        JsonObject product = store.first("products", "code", var(variables, "kodeprod"));
        JsonObject rule = null;
        for (JsonObject r : store.where("pricingRules", "kodeprod", var(variables, "kodeprod"))) {
            if ((str(r, "kodesalur").isEmpty() || str(r, "kodesalur").equalsIgnoreCase(salur))
                    && (str(r, "shipto").isEmpty() || str(r, "shipto").equalsIgnoreCase(shiptoId))) {
                rule = r;
                break;
            }
        }
        JsonObject result = Wire.typed("CsLangPaten");
        result.addProperty("point", rule == null ? "0" : str(rule, "point"));
        result.addProperty("salesChannelCode", rule == null ? "0" : str(rule, "salesChannelCode"));
        result.addProperty("kodesup", rule == null ? str(product, "uom") : str(rule, "kodesup"));
        result.addProperty("kodesalur", "0");
        result.addProperty("custid", rule == null
                ? str(store.first("shiptos", "shiptoId", shiptoId), "custno") : str(rule, "custid"));
        result.add("response", response("0", ""));
        return under("GetCsLangPaten", result);
    }

    /** prodcode: the product's description fields, status "0"; an unknown product gives status "1". */
    JsonObject deskripsiProduk(JsonObject variables) {
        JsonObject p = store.first("products", "code", var(variables, "prodcode"));
        JsonObject result = Wire.typed("DeskripsiProdukResponse");
        if (p == null) {
            result.add("getDeskripsiProduk", null);
            result.add("response", response("1", "Produk tidak ditemukan"));
        } else {
            JsonObject d = Wire.typed("DeskripsiProduk");
            d.addProperty("prod_code", str(p, "code"));
            d.addProperty("prod_name", str(p, "name"));
            d.addProperty("produsen", str(p, "produsen"));
            d.addProperty("description", str(p, "description"));
            d.addProperty("composition", str(p, "composition"));
            d.addProperty("how_to_use", str(p, "howToUse"));
            d.addProperty("dossage", str(p, "dossage"));
            result.add("getDeskripsiProduk", d);
            result.add("response", response("0", ""));
        }
        return under("GetDeskripsiProduk", result);
    }

    /**
     * .../GetListQP/{shipto}/{itemCode}/{orgid}/{orderUom}/{productCode}/{price}/{loginCode}:
     * the product's active QP rules for the channel (loginCode); "1111" for an unknown product.
     */
    String listQp(Request req) {
        List<String> at = after(req.path, "getlistqp");
        JsonObject p = store.first("products", "code", at.size() > 4 ? at.get(4) : "");
        JsonObject reply = new JsonObject();
        JsonArray data = new JsonArray();
        reply.addProperty("status", p == null ? "1111" : "0");
        String channel = str(store.first("shiptos", "shiptoId", at.isEmpty() ? "" : at.get(0)), "kodeSalur");
        for (JsonObject r : p == null ? new ArrayList<JsonObject>() : rules(str(p, "code"), channel)) {
            JsonObject row = new JsonObject();
            String[][] names = {{"list_Name", "listName"}, {"disc_Type", "discType"}, {"overRide", "overRide"},
                {"operand", "operand"}, {"operator", "operator"}, {"kodeSalur", "kodeSalur"},
                {"volume_Type", "volumeType"}, {"value_From", "valueFrom"}, {"value_To", "valueTo"},
                {"benefit_Product", "benefitProduct"}, {"benefit_Price", "benefitPrice"},
                {"benefit_Qty", "benefitQty"}, {"benefit_UOM", "benefitUom"},
                {"start_Date_Active", "startDate"}, {"end_Date_Active", "endDate"}};
            for (String[] name : names) {
                row.addProperty(name[0], str(r, name[1]));
            }
            data.add(row);
        }
        reply.add("data", data);
        return reply.toString();
    }

    /**
     * .../GetListQPCal/{shipto}/{a}/{b}/{c}/{productCode}/{price}/{d}/{qty}: the discount per
     * unit of the ship-to channel's QP rule whose quantity range holds qty (% of the price, AMT an
     * amount, NEWPRICE the new price); "0" when none applies; status "1" for an unknown product.
     */
    String listQpCal(Request req) {
        List<String> at = after(req.path, "getlistqpcal");
        JsonObject reply = new JsonObject();
        JsonObject shipto = store.first("shiptos", "shiptoId", at.isEmpty() ? "" : at.get(0));
        JsonObject p = store.first("products", "code", at.size() > 7 ? at.get(4) : "");
        if (shipto == null || p == null) {
            reply.addProperty("status", "1");
            reply.addProperty("tot_Disc_item", "0");
            return reply.toString();
        }
        BigDecimal price = new BigDecimal(at.get(5));
        int qty = Integer.parseInt(at.get(7));
        BigDecimal discount = BigDecimal.ZERO;
        for (JsonObject r : rules(str(p, "code"), str(shipto, "kodeSalur"))) {
            if (qty >= integer(r, "valueFrom", 0) && (str(r, "valueTo").isEmpty() || qty <= integer(r, "valueTo", 0))) {
                BigDecimal operand = new BigDecimal(str(r, "operand").replace(',', '.'));
                String operator = str(r, "operator").toUpperCase(Locale.ROOT);
                discount = operator.equals("%") ? price.multiply(operand).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                        : operator.equals("NEWPRICE") ? price.subtract(operand).max(BigDecimal.ZERO) : operand;
                break;
            }
        }
        reply.addProperty("status", "0");
        reply.addProperty("tot_Disc_item", plain(discount));
        return reply.toString();
    }

    /** The QP rules of a product for a channel (or for every channel), active today. */
    private List<JsonObject> rules(String code, String salur) {
        String today = LocalDate.now().toString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : store.where("qpRules", "kodeprod", code)) {
            boolean channel = str(r, "kodeSalur").isEmpty() || str(r, "kodeSalur").equalsIgnoreCase(salur);
            if (channel && (str(r, "startDate").isEmpty() || today.compareTo(str(r, "startDate")) >= 0)
                    && (str(r, "endDate").isEmpty() || today.compareTo(str(r, "endDate")) <= 0)) {
                found.add(r);
            }
        }
        return found;
    }

    /** The decoded path segments after the named one (empty segments kept). */
    private static List<String> after(String path, String segment) {
        List<String> parts = Arrays.asList(path.split("/", -1));
        for (int i = 0; i < parts.size(); i++) {
            if (parts.get(i).equalsIgnoreCase(segment)) {
                return parts.subList(i + 1, parts.size());
            }
        }
        return new ArrayList<>();
    }

    private static BigDecimal price(JsonObject product) {
        return new BigDecimal(str(product, "price").trim());
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    private static String var(JsonObject variables, String name) {
        JsonElement value = variables.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject response(String status, String errMsg) {
        JsonObject response = Wire.typed("Response");
        response.addProperty("status", status);
        response.addProperty("errMsg", errMsg);
        return response;
    }

    private static JsonObject under(String field, JsonObject result) {
        JsonObject data = new JsonObject();
        data.add(field, result);
        return data;
    }
}
