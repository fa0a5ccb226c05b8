package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

import static stubserver.Store.str;

/**
 * The receivables by age, the receivables of one age bucket (the Piutang_*
 * screens; the app leaves their call open, so the path is this server's choice), the tax-invoice
 * PDF and the promo list page (PromoActivity).
 */
final class PiutangPromoEndpoints {

    /**
     * Markers of the detail rows, in the order of the app's receivable tables: TRX_NUMBER,
     * EF_NO_FAKTUR, FR_TRX_DATE, FR_DUE_DATE, aging, overdue, total, sisa, salesman, direktorat.
     */
    static final String DETAIL_MARKERS = "!@#$%^&*()";
    /** The tax-invoice number of an invoice that has none (adapter/PiutangAdapter). */
    static final String NO_FAKTUR = ".-.";
    /** tTotalPiutang markers (PiutangActivity, PiutangFragment): the five bucket sums in bucket order. */
    static final String TOTAL_MARKERS = "@!&*|";

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");

    private final Store store;

    PiutangPromoEndpoints(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.aspx("PRODGetPiutangEnc2.aspx", this::piutangTotals);
        server.aspx("PRODGetPiutangDetail.aspx", this::piutangDetail);
        server.aspx("Download_Faktur_Pajak.aspx", this::fakturPajak);
        server.aspx("promo.aspx", this::promoPage);
        server.aspx("promoemos.aspx", this::promoPage);
    }

    /**
     * ?custno&orgid: one row of the five bucket sums of the customer's open invoices (remaining,
     * "0" for an empty bucket), encrypted with the customer number as key; "error" for an unknown
     * customer.
     */
    String piutangTotals(Request req) {
        JsonObject customer = store.customer(req.value("custno"));
        if (customer == null) {
            return Wire.label1("error");
        }
        String orgId = req.value("orgid");
        BigDecimal[] sums = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (JsonObject invoice : store.where("invoices", "custno", str(customer, "custno"))) {
            if (open(invoice) && (orgId.isEmpty() || orgId.equalsIgnoreCase(str(invoice, "orgId")))) {
                int bucket = bucket(invoice, LocalDate.now());
                sums[bucket - 1] = sums[bucket - 1].add(new BigDecimal(str(invoice, "remaining").trim()));
            }
        }
        Wire.Rows row = new Wire.Rows(TOTAL_MARKERS);
        row.add(sums[0].toPlainString(), sums[1].toPlainString(), sums[2].toPlainString(), sums[3].toPlainString(), sums[4].toPlainString());
        return Wire.label1(Codec.encrypt(row.toString(), str(customer, "custno")));
    }

    /**
     * ?tgl&nofaktur&orgid: a one-page PDF of the tax invoice numbered nofaktur (ASCII only, so
     * its length is its byte count); "error" when no invoice carries that number.
     */
    String fakturPajak(Request req) {
        JsonObject invoice = store.first("invoices", "fakturPajak", req.value("nofaktur"));
        if (invoice == null) {
            return "error";
        }
        JsonObject customer = store.customer(str(invoice, "custno"));
        String[] lines = {"FAKTUR PAJAK " + str(invoice, "fakturPajak"), "Tanggal: " + str(invoice, "trxDate"),
            "Tagihan: " + str(invoice, "trxNumber"), "Pembeli: " + str(customer, "name"), "NPWP: " + str(customer, "npwp"),
            "Jumlah: " + str(invoice, "amount")};
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("[^ -~]", "?").replace("\\", "\\\\")
                    .replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        return pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n").toString();
    }

    /**
     * ?custno&orgid&bucket: the customer's open invoices (remaining above 0, not PAID) of that
     * bucket, as detail rows in seed order; "Tidak Ada Data" when there are none, "error" for
     * an unknown customer or bucket.
     */
    String piutangDetail(Request req) {
        JsonObject customer = store.customer(req.value("custno"));
        int bucket;
        try {
            bucket = Integer.parseInt(req.value("bucket").trim());
        } catch (NumberFormatException e) {
            bucket = 0;
        }
        if (customer == null || bucket < 1 || bucket > 5) {
            return Wire.label1("error");
        }
        String orgId = req.value("orgid");
        LocalDate today = LocalDate.now();
        Wire.Rows rows = new Wire.Rows(DETAIL_MARKERS);
        int count = 0;
        for (JsonObject invoice : store.where("invoices", "custno", str(customer, "custno"))) {
            boolean sameOrg = orgId.isEmpty() || str(invoice, "orgId").isEmpty() || orgId.equalsIgnoreCase(str(invoice, "orgId"));
            if (!sameOrg || !open(invoice) || bucket(invoice, today) != bucket) {
                continue;
            }
            LocalDate due = day(str(invoice, "dueDate"));
            String faktur = str(invoice, "fakturPajak").isEmpty() ? NO_FAKTUR : str(invoice, "fakturPajak");
            rows.add(str(invoice, "trxNumber"), faktur, str(invoice, "trxDate"), str(invoice, "dueDate"),
                    ChronoUnit.DAYS.between(day(str(invoice, "trxDate")), today),
                    Math.max(0, ChronoUnit.DAYS.between(due, today)),
                    str(invoice, "amount"), str(invoice, "remaining"),
                    str(invoice, "salesman"), str(invoice, "direktorat"));
            count++;
        }
        return Wire.label1(count == 0 ? "Tidak Ada Data" : rows.toString());
    }

    /** Whether the invoice still has something to pay. */
    static boolean open(JsonObject invoice) {
        if (str(invoice, "status").equalsIgnoreCase("PAID")) {
            return false;
        }
        try {
            return new BigDecimal(str(invoice, "remaining").trim()).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The age bucket of an invoice by its dueDate against today, numbered as the app labels them
     * (lbl_piutang1..5): 1 due in more than 7 days, 2 due in 1 to 7 days, 3 due today,
     * 4 overdue 1 to 30 days, 5 overdue more than 30 days.
     */
    static int bucket(JsonObject invoice, LocalDate today) {
        long daysLeft = ChronoUnit.DAYS.between(today, day(str(invoice, "dueDate")));
        if (daysLeft > 7) {
            return 1;
        }
        if (daysLeft > 0) {
            return 2;
        }
        if (daysLeft == 0) {
            return 3;
        }
        return daysLeft >= -30 ? 4 : 5;
    }

    /** A yyyy-MM-dd (or yyyy-M-d) date; an invoice with an unreadable date is a seed error. */
    static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.trim(), DAY);
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("not a yyyy-MM-dd date: " + text, e);
        }
    }

    /**
     * ?custnumber&shipto: an HTML list of the promos of place "promo" running today (between
     * startDate and endDate; a blank end is open), each with its title, description, image and link
     * when the seed gives them.
     */
    String promoPage(Request req) {
        String today = LocalDate.now().toString();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>Promo</title></head><body>");
        int count = 0;
        for (JsonObject promo : store.where("promos", "place", "promo")) {
            String start = str(promo, "startDate");
            String end = str(promo, "endDate");
            if ((!start.isEmpty() && today.compareTo(start) < 0) || (!end.isEmpty() && today.compareTo(end) > 0)) {
                continue;
            }
            html.append("<div class=\"promo\">");
            if (!str(promo, "imageUrl").isEmpty()) {
                html.append("<img src=\"").append(escape(str(promo, "imageUrl"))).append("\" alt=\"\" style=\"max-width:100%\">");
            }
            html.append("<h3>").append(escape(str(promo, "title"))).append("</h3>");
            if (!str(promo, "description").isEmpty()) {
                html.append("<p>").append(escape(str(promo, "description"))).append("</p>");
            }
            if (!str(promo, "linkUrl").isEmpty()) {
                html.append("<p><a href=\"").append(escape(str(promo, "linkUrl"))).append("\">Lihat</a></p>");
            }
            html.append("</div>");
            count++;
        }
        if (count == 0) {
            html.append("<p>Belum ada promo.</p>");
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
