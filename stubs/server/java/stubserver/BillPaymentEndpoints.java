/*
 * Stand-in for the bills and payment (MOSPay) server, which cannot be had: the bill list, the
 * checkout of ticked bills, the bank page and the payment history, computed from the seed's
 * invoices, payments and banks.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Store.str;

/** Bills / payment. */
final class BillPaymentEndpoints {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;
    private StubServer server;

    BillPaymentEndpoints(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        this.server = server;
        server.json("ListFaktur", this::listFaktur);
        server.json("CheckOutPayment", this::checkOut);
        server.aspx("pilihbank.aspx", this::bankPage);
        server.aspx("listhistorypembayaran.aspx", this::historyPage);
    }

    /**
     * {merchantid, KodeCust, orgid, status}: the customer's open invoices that no PENDING payment
     * holds, with listInvoice as a JSON array in a string, and totalTagihan their remaining sum.
     */
    String listFaktur(Request req) {
        JsonObject body = req.json();
        String custno = str(body, "KodeCust");
        String orgId = str(body, "orgid");
        LocalDate today = LocalDate.now();
        Set<String> held = held(custno);
        JsonArray list = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject invoice : store.where("invoices", "custno", custno)) {
            boolean sameOrg = orgId.isEmpty() || orgId.equalsIgnoreCase(str(invoice, "orgId"));
            if (!sameOrg || !PiutangPromoEndpoints.open(invoice) || held.contains(str(invoice, "trxNumber"))) {
                continue;
            }
            LocalDate trx = PiutangPromoEndpoints.day(str(invoice, "trxDate"));
            LocalDate due = PiutangPromoEndpoints.day(str(invoice, "dueDate"));
            JsonObject item = new JsonObject();
            item.addProperty("invoice", str(invoice, "trxNumber"));
            item.addProperty("trxDate", str(invoice, "trxDate"));
            item.addProperty("dueDate", str(invoice, "dueDate"));
            item.addProperty("remainingAmount", str(invoice, "remaining"));
            item.addProperty("aging", String.valueOf(ChronoUnit.DAYS.between(trx, today)));
            item.addProperty("overdue", String.valueOf(Math.max(0, ChronoUnit.DAYS.between(due, today))));
            String faktur = str(invoice, "fakturPajak");
            item.addProperty("fakturPajak", faktur.isEmpty() ? PiutangPromoEndpoints.NO_FAKTUR : faktur);
            item.addProperty("amount", str(invoice, "amount"));
            list.add(item);
            total = total.add(amount(str(invoice, "remaining")));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("listInvoice", list.toString());
        reply.addProperty("totalTagihan", total.toPlainString());
        return reply.toString();
    }

    /**
     * {CustomerNumber, ShipTo, BillTo, TotalHarga, Source, OrgID, Detail[{TrxNumber, HargaTotal,
     * TrxDate, DueDate}]}: each invoice must be the customer's, open, held by no PENDING payment
     * and named once, each amount within its remaining, and TotalHarga their sum. Stores a PENDING
     * payment and replies "0000" with its bank page, or "1111" with the reason.
     */
    String checkOut(Request req) {
        JsonObject body = req.json();
        String custno = str(body, "CustomerNumber");
        if (store.customer(custno) == null) {
            return reply("1111", "Pelanggan " + custno + " tidak dikenal");
        }
        JsonArray detail = body.has("Detail") && body.get("Detail").isJsonArray() ? body.getAsJsonArray("Detail") : new JsonArray();
        if (detail.size() == 0) {
            return reply("1111", "Tidak ada tagihan yang dipilih");
        }
        Set<String> held = held(custno);
        Set<String> named = new HashSet<>();
        JsonArray details = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement element : detail) {
            String trx = str(element.getAsJsonObject(), "TrxNumber");
            BigDecimal paid = amount(str(element.getAsJsonObject(), "HargaTotal"));
            JsonObject invoice = store.first("invoices", "trxNumber", trx);
            if (invoice == null || !custno.equalsIgnoreCase(str(invoice, "custno")) || !PiutangPromoEndpoints.open(invoice)) {
                return reply("1111", "Tagihan " + trx + " tidak dapat dibayar");
            }
            if (held.contains(trx) || !named.add(trx.toUpperCase())) {
                return reply("1111", "Tagihan " + trx + " sudah dalam pembayaran");
            }
            if (paid.signum() <= 0 || paid.compareTo(amount(str(invoice, "remaining"))) > 0) {
                return reply("1111", "Nilai tagihan " + trx + " tidak sesuai");
            }
            JsonObject line = new JsonObject();
            line.addProperty("trxNumber", str(invoice, "trxNumber"));
            line.addProperty("amount", paid);
            details.add(line);
            sum = sum.add(paid);
        }
        if (sum.compareTo(amount(str(body, "TotalHarga"))) != 0) {
            return reply("1111", "Total pembayaran tidak sesuai");
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("id", String.valueOf(store.list("payments").size() + 1));
        payment.addProperty("custno", custno);
        payment.addProperty("shipto", str(body, "ShipTo"));
        payment.addProperty("billto", str(body, "BillTo"));
        payment.addProperty("orgId", str(body, "OrgID"));
        payment.addProperty("total", sum);
        payment.addProperty("status", "PENDING");
        payment.addProperty("createdAt", LocalDateTime.now().format(STAMP));
        payment.addProperty("paidAt", "");
        payment.addProperty("bank", "");
        payment.add("details", details);
        store.list("payments").add(payment);
        return reply("0000", server.baseUrl() + "payment/pilihbank.aspx?id=" + str(payment, "id"));
    }

    /**
     * ?id (&bank): a PENDING payment's invoices, total and the seed's banks to pick; with a bank
     * it is PAID, each invoice's remaining falls by its amount (PAID at 0), and the page calls
     * Android.nextScreen().
     */
    String bankPage(Request req) {
        JsonObject payment = store.first("payments", "id", req.value("id"));
        if (payment == null) {
            return page("Pembayaran", "<p>error: pembayaran tidak ditemukan</p>");
        }
        String bank = req.value("bank");
        if (str(payment, "status").equals("PENDING") && !bank.isEmpty() && store.first("banks", "code", bank) != null) {
            for (JsonObject line : lines(payment)) {
                JsonObject invoice = store.first("invoices", "trxNumber", str(line, "trxNumber"));
                BigDecimal left = amount(str(invoice, "remaining")).subtract(amount(str(line, "amount")));
                invoice.addProperty("remaining", left);
                if (left.signum() <= 0) {
                    invoice.addProperty("status", "PAID");
                }
            }
            payment.addProperty("status", "PAID");
            payment.addProperty("bank", bank);
            payment.addProperty("paidAt", LocalDateTime.now().format(STAMP));
        }
        StringBuilder html = new StringBuilder(table(List.of(payment)));
        if (str(payment, "status").equals("PENDING")) {
            html.append("<form action=\"pilihbank.aspx\"><input type=\"hidden\" name=\"id\" value=\"")
                    .append(escape(str(payment, "id"))).append("\">");
            for (JsonObject b : store.objects("banks")) {
                html.append("<p><label><input type=\"radio\" name=\"bank\" value=\"").append(escape(str(b, "code")))
                        .append("\"> ").append(escape(str(b, "name"))).append("</label></p>");
            }
            html.append("<button type=\"submit\">Bayar</button></form>");
        } else {
            html.append("<p>Pembayaran berhasil.</p><button onclick=\"Android.nextScreen()\">Kembali</button>")
                    .append("<script>Android.nextScreen();</script>");
        }
        return page("Metode Pembayaran", html.toString());
    }

    /** ?custno&orgid: the customer's payments, newest first. */
    String historyPage(Request req) {
        List<JsonObject> payments = new ArrayList<>(store.where("payments", "custno", req.value("custno")));
        Collections.reverse(payments);
        return page("Status Pembayaran", payments.isEmpty() ? "<p>Belum ada pembayaran.</p>" : table(payments));
    }

    /** The invoices that PENDING payments of the customer hold. */
    private Set<String> held(String custno) {
        Set<String> held = new HashSet<>();
        for (JsonObject payment : store.where("payments", "custno", custno)) {
            for (JsonObject line : str(payment, "status").equals("PENDING") ? lines(payment) : List.<JsonObject>of()) {
                held.add(str(line, "trxNumber"));
            }
        }
        return held;
    }

    private static List<JsonObject> lines(JsonObject payment) {
        List<JsonObject> lines = new ArrayList<>();
        if (payment.has("details") && payment.get("details").isJsonArray()) {
            payment.getAsJsonArray("details").forEach(e -> lines.add(e.getAsJsonObject()));
        }
        return lines;
    }

    private static String table(List<JsonObject> payments) {
        StringBuilder html = new StringBuilder("<table border=\"1\"><tr><th>Tanggal</th><th>Tagihan</th><th>Jumlah</th><th>Status</th><th>Bank</th></tr>");
        for (JsonObject payment : payments) {
            StringBuilder invoices = new StringBuilder();
            for (JsonObject line : lines(payment)) {
                invoices.append(escape(str(line, "trxNumber"))).append(" (").append(escape(str(line, "amount"))).append(")<br>");
            }
            html.append("<tr><td>").append(escape(str(payment, "createdAt"))).append("</td><td>").append(invoices)
                    .append("</td><td>").append(escape(str(payment, "total"))).append("</td><td>")
                    .append(escape(str(payment, "status"))).append("</td><td>").append(escape(str(payment, "bank")))
                    .append("</td></tr>");
        }
        return html.append("</table>").toString();
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>"
                + escape(title) + "</title></head><body><h3>" + escape(title) + "</h3>" + body + "</body></html>";
    }

    private static String reply(String code, String desc) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", code);
        reply.addProperty("desc", desc);
        return reply.toString();
    }

    /** A money text as a number; text that is none is 0. */
    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
