/*
 * Stand-in for the app's backend server: the home screens' calls, computed from the seed's notices, tickers, ledger, flashSales, homeProducts,
 * partners, categories, adVideos and promos (place slider / popup).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.str;

/** MainActivity, MainActivityPembelian and MainActivityPembayaran: notices, balances, lists, pages. */
final class HomeEndpoints {

    /** tFlashSale markers (MainActivity saveFlashSale): FlashSalePeriod, FlashSaleKet, FlashSaleJam. */
    static final String FLASH_SALE_MARKERS = "&@*";
    /** tPartner markers (savePartners): partner, kode_partner, url, url_web. */
    static final String PARTNER_MARKERS = "&!V*";
    /** tKategori markers (saveCategories): kode_kat, nama_kat, subnama_kat, kode_master. */
    static final String CATEGORY_MARKERS = "/!#*";
    /** The 23 product markers, in DatabaseHelper.SHIP_ALL_PRODUCT_COLUMNS order. */
    static final String PRODUCT_MARKERS = "!@#$%^&*VHTXNPOZMFQUBAC";
    /** The home strips' tags: X-tra Point, Product Promo, New Product, suggestions. */
    private static final String[] HOME_TAGS = {"XP", "PP", "NP", "PR"};

    private final Store store;
    private StubServer server;

    HomeEndpoints(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        this.server = server;
        server.aspx("PRODGetMaintenancePromo.aspx", this::notice);
        server.aspx("EMOSIklanBerjalan.aspx", this::ticker);
        server.aspx("PRODGetTotalPointNew.aspx", req -> balance(req, "P"));
        server.aspx("EMOSGetTotalCoin.aspx", req -> balance(req, "C"));
        server.aspx("EMOSPeriodeFlashSale.aspx", this::flashSalePeriods);
        server.aspx("EMOSMasterProductV2HNAFlashSale.aspx", this::flashSaleProducts);
        server.aspx("EMOSListPartnerV2.aspx", this::partners);
        server.aspx("EMOSKategoriProdV2.aspx", this::categories);
        server.aspx("slider.aspx", req -> page(req, "slider"));
        server.aspx("slideremos.aspx", req -> page(req, "slider"));
        server.aspx("emos_slider_bembayaran.aspx", req -> page(req, "slider"));
        server.aspx("EMOSSlidePromo.aspx", req -> page(req, "popup"));
        server.operation("GetListIklanVideo", this::videos);
    }

    /**
     * ?custnumber(&shipto): the customer's running notice text (Maintenance / Informasi / Promo
     * ...); "User Non Aktif" for an unknown or no longer active customer, or one whose app access
     * was switched off (appAccess "N"); else "Tidak Ada Info".
     */
    String notice(Request req) {
        String custno = req.value("custnumber").trim();
        JsonObject customer = store.customer(custno);
        if (customer == null || !str(customer, "status").equalsIgnoreCase("ACTIVE")
                || str(customer, "appAccess").equalsIgnoreCase("N")) {
            return Wire.label1("User Non Aktif");
        }
        for (JsonObject notice : running("notices")) {
            if (forCustomer(notice, custno)) {
                return Wire.label1(str(notice, "text"));
            }
        }
        return Wire.label1("Tidak Ada Info");
    }

    /** ?custNumber: the running tickers for the customer (or for all), joined; "" when none. */
    String ticker(Request req) {
        String custno = req.value("custNumber").trim();
        List<String> texts = new ArrayList<>();
        for (JsonObject ticker : running("tickers")) {
            if (forCustomer(ticker, custno)) {
                texts.add(str(ticker, "text"));
            }
        }
        return Wire.label1(String.join("  |  ", texts));
    }

    /** ?custNumber: the sum of the customer's ledger entries of that kind (P points, C coins). */
    String balance(Request req, String kind) {
        String custno = req.value("custNumber").trim();
        if (store.customer(custno) == null) {
            return Wire.label1("error");
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject entry : store.where("ledger", "custno", custno)) {
            if (str(entry, "kind").equalsIgnoreCase(kind)) {
                sum = sum.add(new BigDecimal(str(entry, "delta").trim()));
            }
        }
        return Wire.label1(sum.stripTrailingZeros().toPlainString());
    }

    /** ?custNumber: the running flash-sale periods as tFlashSale rows; "Tidak Ada Data" when none. */
    String flashSalePeriods(Request req) {
        Wire.Rows rows = new Wire.Rows(FLASH_SALE_MARKERS);
        int count = 0;
        for (JsonObject sale : running("flashSales")) {
            rows.add(str(sale, "period"), str(sale, "ket"), str(sale, "jam"));
            count++;
        }
        return Wire.label1(count == 0 ? "Tidak Ada Data" : rows.toString());
    }

    /**
     * ?vShipID&versi&CustNO: the home products tagged XP / PP / NP / PR of the ship-to's org,
     * as 23-column rows (not encrypted); "Tidak Ada Data" when none, "Error" for an unknown ship-to.
     */
    String flashSaleProducts(Request req) {
        JsonObject shipto = store.first("shiptos", "shiptoId", req.value("vShipID"));
        if (shipto == null || !str(shipto, "custno").equalsIgnoreCase(req.value("CustNO").trim())) {
            return Wire.label1("Error");
        }
        Wire.Rows rows = new Wire.Rows(PRODUCT_MARKERS);
        int count = 0;
        for (JsonObject p : store.objects("homeProducts")) {
            boolean sameOrg = str(p, "orgId").isEmpty() || str(p, "orgId").equalsIgnoreCase(str(shipto, "orgId"));
            if (!sameOrg || !tagged(str(p, "subKategori"))) {
                continue;
            }
            rows.add("A", str(p, "code"), str(p, "name"), str(p, "uom"), str(p, "hazard"), str(p, "stock"),
                    str(p, "hna"), str(p, "orgId"), url(str(p, "image")), str(p, "kategori"), str(p, "sipa"),
                    str(p, "sika"), str(p, "statusIzin"), str(p, "npwp"), str(p, "ktp"), str(p, "uomDesc"),
                    str(p, "principal"), str(p, "subKategori"), str(p, "partner"), str(p, "price"),
                    str(p, "maxOrder"), str(p, "minOrder"), str(p, "uomKet"));
            count++;
        }
        return Wire.label1(count == 0 ? "Tidak Ada Data" : rows.toString());
    }

    /** every partner as a tPartner row (a logo path under this server); "Tidak Ada Data" when none. */
    String partners(Request req) {
        Wire.Rows rows = new Wire.Rows(PARTNER_MARKERS);
        List<JsonObject> partners = store.objects("partners");
        for (JsonObject p : partners) {
            rows.add(str(p, "name"), str(p, "code"), url(str(p, "logoUrl")), str(p, "webUrl"));
        }
        return Wire.label1(partners.isEmpty() ? "Tidak Ada Data" : rows.toString());
    }

    /** every category as a tKategori row; "Tidak Ada Data" when none. */
    String categories(Request req) {
        Wire.Rows rows = new Wire.Rows(CATEGORY_MARKERS);
        List<JsonObject> categories = store.objects("categories");
        for (JsonObject c : categories) {
            rows.add(str(c, "kodeKat"), str(c, "namaKat"), str(c, "subnamaKat"), str(c, "kodeMaster"));
        }
        return Wire.label1(categories.isEmpty() ? "Tidak Ada Data" : rows.toString());
    }

    /**
     * GraphQL GetListIklanVideo(code_sub, channelid, orgid, shiptoid): the running active videos
     * of that sub-distributor and channel, for the org and ship-to when the video names them;
     * status "0" with the list, or "1" and an empty list when there is none.
     */
    JsonObject videos(JsonObject variables) {
        JsonArray list = new JsonArray();
        for (JsonObject v : running("adVideos")) {
            if (str(v, "status").equalsIgnoreCase("Y") && matches(v, "codeSub", variables, "code_sub")
                    && matches(v, "channel", variables, "channelid") && matches(v, "orgId", variables, "orgid")
                    && matches(v, "shiptoid", variables, "shiptoid")) {
                JsonObject item = Wire.typed("IklanVideo");
                String[][] fields = {{"id", "id"}, {"name_video", "nameVideo"}, {"link_vidio", "linkVidio"},
                        {"duration", "duration"}, {"status", "status"}, {"code_sub", "codeSub"},
                        {"channel", "channel"}, {"org_id", "orgId"}, {"create_by", "createBy"},
                        {"create_date", "createDate"}, {"start_date", "startDate"}, {"end_date", "endDate"},
                        {"shiptoid", "shiptoid"}};
                for (String[] f : fields) {
                    item.addProperty(f[0], str(v, f[1]));
                }
                list.add(item);
            }
        }
        JsonObject response = Wire.typed("IklanVideoResponse");
        response.addProperty("status", list.size() == 0 ? "1" : "0");
        response.addProperty("errMsg", list.size() == 0 ? "Tidak Ada Data" : "");
        JsonObject result = Wire.typed("IklanVideoList");
        result.add("getListIklanVideo", list);
        result.add("response", response);
        JsonObject data = new JsonObject();
        data.add("GetListIklanVideo", result);
        return data;
    }

    /** The sliders and the promo pop-up: an HTML page of the running promos of that place. */
    String page(Request req, String place) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>");
        for (JsonObject promo : running("promos")) {
            if (!str(promo, "place").equalsIgnoreCase(place)) {
                continue;
            }
            html.append("<div class=\"slide\">");
            if (!str(promo, "imageUrl").isEmpty()) {
                html.append("<img src=\"").append(escape(str(promo, "imageUrl"))).append("\" alt=\"\" style=\"width:100%\">");
            }
            html.append("<p>").append(escape(str(promo, "title"))).append("</p></div>");
        }
        return html.append("</body></html>").toString();
    }

    /** The objects of a list whose startDate..endDate (either blank = open) holds today. */
    private List<JsonObject> running(String list) {
        String today = LocalDate.now().toString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : store.objects(list)) {
            String start = str(o, "startDate");
            String end = str(o, "endDate");
            if ((start.isEmpty() || today.compareTo(start) >= 0) && (end.isEmpty() || today.compareTo(end) <= 0)) {
                found.add(o);
            }
        }
        return found;
    }

    /** An image path of the seed as a URL under this server; a full URL stays as it is. */
    private String url(String path) {
        return path.startsWith("http") ? path : server.baseUrl() + path;
    }

    /** Whether an entry is for this customer: its custno is blank (every customer) or equal. */
    private static boolean forCustomer(JsonObject o, String custno) {
        return str(o, "custno").isEmpty() || str(o, "custno").equalsIgnoreCase(custno);
    }

    /** A seed field blank (any value) or equal to the variable. */
    private static boolean matches(JsonObject o, String field, JsonObject variables, String variable) {
        JsonElement value = variables.get(variable);
        return str(o, field).isEmpty()
                || (value != null && !value.isJsonNull() && str(o, field).equalsIgnoreCase(value.getAsString()));
    }

    private static boolean tagged(String subKategori) {
        for (String tag : HOME_TAGS) {
            if (subKategori.contains(tag)) {
                return true;
            }
        }
        return false;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
