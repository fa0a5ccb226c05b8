/*
 * Robolectric tests of the order screens: status lists with their detail, tracking and rating,
 * partner receipt confirmation, date search, the older status flow, order history resend and copy,
 * stock-out and returns. Each test gets a fresh StubServer on server_url's port and a fresh
 * AppDriver, signs a user in, and may seed local tables through unsentOrder and insert before
 * opening a screen directly by intent. Assertions read the screen dump, the current activity,
 * dialogs through ShadowDialog, adapter counts after filtering, and rows of tHistori and
 * tOrderCart through AppDriver.rows.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import static e_mart.enseval.e_martenseval_prod_v2.AppDriver.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.RatingBar;

import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Order status, tracking and rating, the older status flow, order history, stock-out and returns. */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private AppDriver driver;

    @Before
    public void startServer() {
        server = StubServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
        // One driver per test, which pickDate also uses.
        driver = new AppDriver(System.out);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void statusOrderOpensTheDetailTrackingAndRatesTheDriver() {
        AppDriver.signedIn("budi", "200001");
        driver.open(new Intent(app, StatusOrderVolley.class)).runUntilRest(20000); // CategoryAdapter:71, home tile 2
        assertTrue(driver.lastScreen().contains("SO2412101"));

        driver.tap("Detail").runUntilRest(20000);
        assertEquals(StatusOrderDetailVolley.class, driver.current().getClass());
        assertTrue(driver.lastScreen().contains("PRD001 - Paracetamol 500 mg Tablet"));
        driver.back().runUntilRest(20000);

        driver.tap("Lacak").runUntilRest(20000);
        assertEquals(TrackingActivity.class, driver.current().getClass());
        assertTrue(driver.lastScreen().contains("Pesanan Dalam Pengiriman"));
        driver.back().runUntilRest(20000);

        driver.tap("Rating").runUntilRest(5000);
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar)).setRating(4);
        driver.tap("Kirim").runUntilRest(5000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void partnerOrdersConfirmReceiptWhichTheStatusThenShows() {
        AppDriver.signedIn("budi", "200001");
        driver.open(new Intent(app, StatusOrderVolley.class)).runUntilRest(20000);
        driver.tap("Partner").runUntilRest(20000);
        assertTrue(driver.lastScreen().contains("SO2412102"));
        assertTrue(driver.lastScreen().contains("Barang Dikirim"));

        // Konfirmasi then Sudah confirms receipt; tapping the Partner tab again reloads the list,
        // which must now show the received status.
        driver.tap("Konfirmasi").runUntilRest(5000);
        driver.tap("Sudah").runUntilRest(5000);
        driver.tap("Partner").runUntilRest(20000);
        assertTrue(driver.lastScreen().contains("Pesanan Sudah Diterima"));

        driver.tap("Detail").runUntilRest(20000);
        assertEquals(StatusOrderDetailPartnerVolley.class, driver.current().getClass());
        assertTrue(driver.lastScreen().contains("PRD003 - Amoxicillin 500 mg Kapsul"));
    }

    @Test
    public void dateSearchNeedsBothDatesAndAtMostThirtyDays() {
        AppDriver.signedIn("budi", "200001");
        driver.open(new Intent(app, StatusOrderVolley.class)).runUntilRest(20000);
        driver.tap("Cari").runUntilRest(5000);
        // Searching with neither date set must warn about the start date, and OK clears the
        // warning.
        assertTrue(driver.lastScreen().contains("Please Choose Start Date"));
        driver.tap("OK").runUntilRest(5000);

        // DatePickerDialog months count from zero, so 4 is May and 5 is June: 1 May to 20 June
        // spans 50 days, over the 30-day limit, while moving the end to 20 May gives 19 days.
        pickDate("btn_d1", 2024, 4, 1);
        pickDate("btn_d2", 2024, 5, 20);
        driver.tap("Cari").runUntilRest(5000);
        assertTrue(driver.lastScreen().contains("Maaf Maksimal Pencarian 30 Hari"));
        driver.tap("OK").runUntilRest(5000);

        pickDate("btn_d2", 2024, 4, 20);
        driver.tap("Cari").runUntilRest(20000);
        assertTrue(driver.lastScreen().contains("SO2405001"));
        // Only orders in the range remain, so SO2412101, which the unfiltered list shows, must be
        // absent.
        assertFalse(driver.lastScreen().contains("SO2412101"));
    }

    @Test
    public void olderStatusFlowReachesTheSalesOrderLines() {
        AppDriver.signedIn("budi", "200001");
        driver.open(new Intent(app, FinishOrderActivity.class)).runUntilRest(20000); // after an order is sent
        driver.tap("Lacak Pesanan").runUntilRest(20000);
        assertEquals(StatusOrderActivity.class, driver.current().getClass());

        // Tapping an order number opens the old detail screen, and Detail SO then opens its sales
        // order lines.
        driver.tap("SO2412101").runUntilRest(20000);
        assertEquals(StatusOrderDetailActivity.class, driver.current().getClass());
        assertTrue(driver.lastScreen().contains("Paracetamol 500 mg Tablet"));

        driver.tap("Detail SO").runUntilRest(20000);
        assertEquals(LineSOActivity.class, driver.current().getClass());
        assertTrue(driver.lastScreen().contains("Total SO : Rp"));
    }

    @Test
    public void historyResendsAnUnsentOrderThatTheStatusListThenShows() {
        AppDriver.signedIn("budi", "200001");
        // The unsent order is seeded locally before the history page opens, so it appears under
        // Order Gagal Kirim.
        unsentOrder("PO200001-0201");
        driver.open(new Intent(app, page_report.class)).runUntilRest(20000); // CategoryAdapter:73, home tile 3
        assertTrue(driver.lastScreen().contains("Order Gagal Kirim"));

        driver.tap("Kirim Ulang").runUntilRest(20000);
        driver.tap("Checkout").runUntilRest(20000);
        assertEquals(CheckOutActivityResend.class, driver.current().getClass());
        driver.tap("Kirim Pesanan").runUntilRest(20000);
        // Sending must confirm the same PO number and mark the tHistori row Y; the status list
        // then includes the resent PO.
        assertTrue(driver.lastScreen().contains("No. Order Anda : PO200001-0201"));
        driver.tap("OK").runUntilRest(5000);
        assertEquals("Y", rows("select StatusOrder from tHistori").get(0).get("StatusOrder"));

        driver.open(new Intent(app, StatusOrderVolley.class)).runUntilRest(20000);
        assertTrue(driver.lastScreen().contains("PO200001-0201"));
    }

    @Test
    public void resendRefusedForAShipToOfAnotherCustomerKeepsTheOrderUnsent() {
        AppDriver.signedIn("budi", "210001"); // a ship-to of customer 100002
        unsentOrder("PO210001-0201");
        driver.open(new Intent(app, HistoryOrderActivity.class).putExtra("NoPO", "PO210001-0201")
                .putExtra("orig_sys", "ORIG-PO210001-0201").putExtra("status", "Credit").putExtra("order", "N"))
                .runUntilRest(20000); // OrderHistoryAdapter:389 ("Kirim Ulang")
        driver.tap("Checkout").runUntilRest(20000);
        driver.tap("Kirim Pesanan").runUntilRest(20000);

        // The server refuses the ship-to, so the error must show and StatusOrder must stay N.
        assertTrue(driver.lastScreen().contains("Gagal Kirim, User atau ship-to tidak dikenal"));
        assertEquals("N", rows("select StatusOrder from tHistori").get(0).get("StatusOrder"));
    }

    @Test
    public void historyCopiesAnOrderIntoTheCartAndFiltersByPoNumber() {
        AppDriver.signedIn("budi", "200001");
        unsentOrder("PO200001-0201");
        unsentOrder("PO200001-0202");
        // PRD001 is listed in tShipAllProduct with order limits 1 to 100; the copied quantity of 2
        // falls within them.
        ContentValues product = new ContentValues();
        product.put("kode", "PRD001");
        product.put("minorder", "1");
        product.put("maxorder", "100");
        insert("tShipAllProduct", product);
        driver.open(new Intent(app, page_report.class)).runUntilRest(20000);

        Filterable history = (Filterable) ((ListView) driver.current().findViewById(R.id.lstReport)).getAdapter();
        // Filter results are published through the main looper, so idling it lets the adapter
        // update before the count, which must leave only PO200001-0202.
        history.getFilter().filter("0202");
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ListView) driver.current().findViewById(R.id.lstReport)).getAdapter().getCount());

        // Salin on the one remaining order copies its single line into the cart with its quantity
        // of 2.
        driver.tap("Salin").runUntilRest(20000);
        List<Map<String, String>> cart = rows("select * from tOrderCart");
        assertEquals(1, cart.size());
        assertEquals("2", cart.get(0).get("CartQuantity"));

        // The copied row keeps the history's partner, a plain "ENSEVAL"; the cart still edits it.
        driver.open(new Intent(app, KeranjangActivityNew.class)).runUntilRest(20000);
        driver.tap("Ubah Jumlah").runUntilRest(3000);
        // Changing the quantity to 3 must update the same cart row rather than add a second one.
        driver.type("Jumlah", "3").tap("Ubah").runUntilRest(20000);
        assertEquals("3", rows("select * from tOrderCart").get(0).get("CartQuantity"));
    }

    @Test
    public void stockOutListsTheCancelledLines() {
        AppDriver.signedIn("budi", "200001");
        driver.open(new Intent(app, ListStockOut.class)).runUntilRest(20000); // CategoryAdapter:85, home tile 6
        assertTrue(driver.lastScreen().contains("Vitamin C 1000 mg Tablet"));
        assertTrue(driver.lastScreen().contains("Stok habis"));

        driver.tap("Status Order").runUntilRest(20000);
        assertEquals(StatusOrderVolley.class, driver.current().getClass());
    }

    @Test
    public void returnListFiltersByProductName() {
        AppDriver.signedIn("budi", "200001");
        for (String name : new String[] {"Paracetamol 500 mg Tablet", "Vitamin C 1000 mg Tablet"}) {
            ContentValues rma = new ContentValues();
            rma.put("name_prod", name);
            rma.put("qty", "1");
            insert("tDaftarRMA", rma);
        }
        driver.open(new Intent(app, ListRMAActivity.class)).runUntilRest(5000); // nothing in the app starts it

        ListView list = driver.current().findViewById(R.id.lstOrderCart);
        ((Filterable) list.getAdapter()).getFilter().filter("vitamin");
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
    }

    /**
     * Opens the picker with the given button, sets the date on the latest dialog with a zero-based
     * month, and confirms with OK; the cast assumes the latest dialog is a DatePickerDialog.
     */
    private void pickDate(String button, int year, int month, int day) {
        driver.tap(button).runUntilRest(2000);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePickerDialog) picker).updateDate(year, month, day);
        driver.tap("OK").runUntilRest(2000);
    }

    /** A history order as checkout leaves it when the send failed: tHistori and one tHistoriDetail line. */
    private void unsentOrder(String po) {
        // The figures agree: 2 × 23750 = 47500, and DPP 42793 plus PPN 4707 is also 47500.
        // StatusOrder N marks the order unsent, payment_method Credit matches the status extra the
        // resend test passes, and the line links to the order by PO and the ORIG-prefixed
        // reference.
        ContentValues order = new ContentValues();
        order.put("no_po", po);
        order.put("ORIG_SYS_DOCUMENT_REF", "ORIG-" + po);
        order.put("username", "budi");
        order.put("StatusOrder", "N");
        order.put("totalFinal", "47500");
        order.put("sub_total", "47500");
        order.put("tanggal", "2024-12-01");
        order.put("payment_method", "Credit");
        insert("tHistori", order);
        ContentValues line = new ContentValues();
        line.put("CUST_PONUMBER", po);
        line.put("ORIG_SYS_DOCUMENT_REF", "ORIG-" + po);
        line.put("username", "budi");
        line.put("CartProductCode", "PRD001");
        line.put("ProductName", "Paracetamol 500 mg Tablet");
        line.put("CartPrice", "23750");
        line.put("CartQuantity", "2");
        line.put("CartSubTotal", "47500");
        line.put("UOM", "BOX");
        line.put("Diskon", "0");
        line.put("totalDiskon", "0");
        line.put("totalDPP", "42793");
        line.put("totalPPN", "4707");
        line.put("totalFinal", "47500");
        line.put("partner", "ENSEVAL");
        insert("tHistoriDetail", line);
    }

    private void insert(String table, ContentValues values) {
        // Opens and closes a DatabaseManager for each row, so every row is written before the
        // screen under test reads it.
        DatabaseManager database = new DatabaseManager(app);
        database.insert(table, values);
        database.close();
    }
}
