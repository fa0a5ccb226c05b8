/*
 * Stand-in for the registration calls of the app's backend, which cannot be
 * had: the distributor groups, business fields and regions of the seed, a new sub-distributor
 * customer with its ship-tos, and the new users, all kept in the in-memory store.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Store.bool;
import static stubserver.Store.str;

/** Registration of a new customer: the main-distributor form and the sub-distributor form with its pickers. */
final class RegisterEndpoints {

    /** tRegVerifikasi markers (RegisterActivity:670, RegisterExtActivity:431). */
    static final String VERIFY_MARKERS = "/!#(";

    private final Store store;

    RegisterEndpoints(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.json("GetGroupName", this::groupNames);
        server.aspx("PRODGetGruplangJson.aspx", this::businessFields);
        server.json("prov", this::provinces);
        // kab/{provId} and vkec/{kabId}: the id is the path's last segment, so each id is a route.
        for (JsonObject p : store.objects("provinces")) {
            server.json(str(p, "ProvID"), this::regionsUnder);
        }
        for (JsonObject r : store.objects("regencies")) {
            server.json(str(r, "KabId"), this::regionsUnder);
        }
        server.json("insertSubdist", this::insertSubdist);
        server.json("InsertCustSubdist", this::insertCustSubdist);
        server.aspx("PRODGetVerifikasiRegister.aspx", this::verify);
        server.aspx("EMOSRegisterNew.aspx", this::registerUser);
    }

    /** ENSEVAL and the group of every sub-distributor, each once. */
    String groupNames(Request req) {
        Set<String> names = new LinkedHashSet<>();
        names.add("ENSEVAL");
        for (JsonObject s : store.objects("subdists")) {
            names.add(str(s, "groupName"));
        }
        JsonArray groups = new JsonArray();
        for (String name : names) {
            JsonObject group = new JsonObject();
            group.addProperty("groupName", name);
            groups.add(group);
        }
        JsonObject reply = code("0000");
        reply.add("groupName", groups);
        return reply.toString();
    }

    /** the business fields (sales channels), Label2-wrapped. */
    String businessFields(Request req) {
        JsonObject reply = new JsonObject();
        reply.add("info", array(store.objects("businessFields")));
        return Wire.label2(reply.toString());
    }

    /** every province. */
    String provinces(Request req) {
        return array(store.objects("provinces")).toString();
    }

    /** kab/{provId}: the regencies of the province; vkec/{kabId}: the districts of the regency. */
    String regionsUnder(Request req) {
        String[] path = req.path.replaceAll("/+$", "").split("/");
        String id = path[path.length - 1];
        boolean districts = path.length > 1 && path[path.length - 2].equalsIgnoreCase("vkec");
        return array(districts ? store.where("districts", "KabID", id) : store.where("regencies", "ProvID", id)).toString();
    }

    /**
     * {namalang, alamat, postalcode, city, saleschannelcode, saleschanneldesc}: 4444 when a
     * customer of that name and address exists; 1111 when a field is missing or no sub-distributor
     * serves the city; otherwise a new pending customer and the sub-distributors of its city. Every
     * reply names shiptoCust, which the app reads before the code.
     */
    String insertSubdist(Request req) {
        JsonObject body = req.json();
        String name = str(body, "namalang").trim();
        String address = str(body, "alamat").trim();
        String city = str(body, "city").trim();
        for (JsonObject c : store.objects("customers")) {
            if (str(c, "name").trim().equalsIgnoreCase(name) && str(c, "address").trim().equalsIgnoreCase(address)) {
                return outlet("4444", str(c, "custno")).toString();
            }
        }
        List<JsonObject> serving = store.where("subdists", "city", city);
        if (name.isEmpty() || address.isEmpty() || serving.isEmpty()) {
            return outlet("1111", "").toString();
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("custno", nextNumber("customers", "custno"));
        customer.addProperty("name", name);
        customer.addProperty("groupCode", str(body, "saleschannelcode"));
        customer.addProperty("kodeSalur", str(body, "saleschannelcode"));
        customer.addProperty("channel", str(body, "saleschanneldesc"));
        customer.addProperty("address", address);
        customer.addProperty("city", city);
        customer.addProperty("postcode", str(body, "postalcode"));
        customer.addProperty("status", "PENDING");
        store.list("customers").add(customer);
        JsonArray list = new JsonArray();
        for (JsonObject s : serving) {
            JsonObject entry = new JsonObject();
            entry.addProperty("shiptoCust", str(customer, "custno"));
            entry.addProperty("shiptoSubdist", str(s, "code"));
            entry.addProperty("companyName", str(s, "companyName"));
            entry.addProperty("city", str(s, "city"));
            entry.addProperty("product", str(s, "product"));
            list.add(entry);
        }
        JsonObject reply = outlet("0000", str(customer, "custno"));
        reply.add("listSubdist", list);
        return reply.toString();
    }

    /**
     * {ShiptoSubdist:"a| b", ShiptoCust:"x| y", CompanyName}: one ship-to of the customer per
     * chosen sub-distributor; 1111 when none is chosen, or the customer or a sub-distributor is unknown.
     */
    String insertCustSubdist(Request req) {
        JsonObject body = req.json();
        List<String> codes = split(str(body, "ShiptoSubdist"));
        List<String> custs = split(str(body, "ShiptoCust"));
        JsonObject customer = custs.isEmpty() ? null : store.customer(custs.get(0));
        List<JsonObject> chosen = new ArrayList<>();
        for (String code : codes) {
            JsonObject subdist = store.first("subdists", "code", code);
            if (subdist == null) {
                return code("1111").toString();
            }
            chosen.add(subdist);
        }
        if (customer == null || chosen.isEmpty()) {
            return code("1111").toString();
        }
        for (JsonObject subdist : chosen) {
            JsonObject shipto = new JsonObject();
            shipto.addProperty("shiptoId", nextNumber("shiptos", "shiptoId"));
            shipto.addProperty("custno", str(customer, "custno"));
            shipto.addProperty("pType", "SHIP_TO");
            shipto.addProperty("name", str(body, "CompanyName").isEmpty() ? str(customer, "name") : str(body, "CompanyName"));
            shipto.addProperty("address", str(customer, "address"));
            shipto.addProperty("city", str(customer, "city"));
            shipto.addProperty("zip", str(customer, "postcode"));
            shipto.addProperty("status", "A");
            shipto.addProperty("kodeSalur", str(customer, "kodeSalur"));
            shipto.addProperty("shiptoStatus", "A");
            shipto.addProperty("orgId", str(subdist, "orgId"));
            shipto.addProperty("subdistCode", str(subdist, "code"));
            store.list("shiptos").add(shipto);
        }
        return code("0000").toString();
    }

    /** ?username&email&phone&Custid: one row, False where the user name, e-mail or phone is taken or the customer is unknown. */
    String verify(Request req) {
        return Wire.label1(new Wire.Rows(VERIFY_MARKERS).add(
                free("username", req.value("username")), free("email", req.value("email")),
                free("phone", req.value("phone")),
                trueFalse(store.customer(req.value("Custid")) != null)).toString());
    }

    /**
     * the new user of the customer, ACTIVE when settings.autoActivateUsers is set, else
     * PENDING; a pending customer takes the company, owner and NPWP given and, under the same
     * setting, is activated once it has ship-tos (the distributors chosen at the sub-distributor step). "Error" for a taken
     * user name, e-mail or phone or an unknown customer.
     */
    String registerUser(Request req) {
        String username = req.value("vusername").trim();
        JsonObject customer = store.customer(req.value("vcustomernumber"));
        if (username.isEmpty() || customer == null || !free("username", username).equals("True")
                || !free("email", req.value("vuseremail")).equals("True")
                || !free("phone", req.value("vuserhp")).equals("True")) {
            return Wire.label1("Error");
        }
        JsonObject user = new JsonObject();
        user.addProperty("username", username);
        user.addProperty("password", req.value("vuserpassword").trim());
        user.addProperty("pin", "");
        user.addProperty("firstname", req.value("vfirstname").trim());
        user.addProperty("lastname", "");
        user.addProperty("birthDate", req.value("vtgllahir").trim());
        user.addProperty("gender", req.value("vjeniskelamin"));
        user.addProperty("email", req.value("vuseremail").trim());
        user.addProperty("phone", req.value("vuserhp").trim());
        user.addProperty("custno", str(customer, "custno"));
        user.addProperty("pembelian", req.value("fPembelian"));
        user.addProperty("pembayaran", req.value("fPembayaran"));
        user.addProperty("penjualan", req.value("fPenjualan"));
        boolean activate = bool(store.settings(), "autoActivateUsers");
        user.addProperty("status", activate ? "ACTIVE" : "PENDING");
        user.addProperty("companyName", req.value("vnamaperusahaan"));
        user.addProperty("ownerName", req.value("vnama_pemilik"));
        store.list("users").add(user);
        if (str(customer, "status").equalsIgnoreCase("PENDING")) {
            customer.addProperty("name", req.value("vnamaperusahaan"));
            customer.addProperty("ownerName", req.value("vnama_pemilik"));
            if (!req.value("vnpwp").equals("null")) {
                customer.addProperty("npwp", req.value("vnpwp"));
            }
            if (activate && !store.where("shiptos", "custno", str(customer, "custno")).isEmpty()) {
                customer.addProperty("status", "ACTIVE");
            }
        }
        return Wire.label1("Sukses");
    }

    /** "True" when no user has this value in the field (blank counts as taken), else "False". */
    private String free(String field, String value) {
        String v = value.trim();
        return trueFalse(!v.isEmpty() && store.where("users", field, v).isEmpty());
    }

    private static String trueFalse(boolean b) {
        return b ? "True" : "False";
    }

    /** One more than the largest number in the field of the list. */
    private String nextNumber(String list, String field) {
        long max = 0;
        for (JsonObject o : store.objects(list)) {
            try {
                max = Math.max(max, Long.parseLong(str(o, field).trim()));
            } catch (NumberFormatException e) {
                // not a numbered entry
            }
        }
        return String.valueOf(max + 1);
    }

    /** "a| b" (DistrictAdapter's join) as its trimmed, non-blank parts. */
    private static List<String> split(String joined) {
        List<String> parts = new ArrayList<>();
        for (String part : joined.split("\\|")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    private static JsonArray array(List<JsonObject> objects) {
        JsonArray array = new JsonArray();
        objects.forEach(array::add);
        return array;
    }

    private static JsonObject outlet(String errorCode, String custno) {
        JsonObject reply = code(errorCode);
        reply.addProperty("shiptoCust", custno);
        return reply;
    }

    private static JsonObject code(String errorCode) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", errorCode);
        return reply;
    }
}
