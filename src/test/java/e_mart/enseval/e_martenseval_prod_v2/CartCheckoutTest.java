/*
 * Drives the cart screens, the checkout gate and order sending end to end under Robolectric, with
 * a StubServer answering the app's HTTP calls on the port of the configured server URL. Before
 * each test the stub is started, a user is signed in, and that user's ship-to and bill-to rows are
 * written. Each test then seeds tOrderCart through cartRow, opens a screen through AppDriver and
 * taps or types by visible text. Results are read back from the app's SQLite tables through
 * AppDriver.rows, from toasts, from the recorded screen text, or from the stub's tracking endpoint
 * fetched with HttpFetcher. stopServer stops the stub after each test, because the next test's
 * setup starts a new one on the same port.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import static e_mart.enseval.e_martenseval_prod_v2.AppDriver.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.data.HttpFetcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The cart, the checkout gate and sending orders, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest {
    /**
     * Robolectric's application context, used for resources, intents, the content resolver and
     * every DatabaseManager the tests open.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Partner value in the same bar-separated form as CartPartner; the cart groups rows carrying
     * it under the partner's name, which the first test finds on screen.
     */
    private static final String MITRA = "PARTNER|SD01|Mitra Sehat Farma|Jakarta|Mitra Sehat Farma|SD01|30";
    /** The payment dialog's choices (KeranjangActivityNew.showPaymentDialog). */
    private static final String CREDIT = "Credit\nSesuai dengan TOP yang ditentukan";
    /**
     * The tests tap these payment labels as whole strings, second line included, so they must
     * match the dialog's items exactly.
     */
    private static final String CASH = "Cash\nDibayar saat barang diterima";
    private StubServer server;

    @Before
    public void startServer() {
        // The stub listens on the port parsed from R.string.server_url, so the app's requests
        // reach it without any change to the app's configuration.
        server = StubServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
        AppDriver.signedIn("budi", "200001");
        // The ship-to details and the bill-to, as ShiptoActivity stores them from PRODGetShipto.aspx.
        DatabaseManager database = new DatabaseManager(app);
        // One ContentValues serves both rows, and the order matters: the update runs before
        // shipto_id, cust_id and p_type are added, so ship-to 200001 keeps its key. The insert
        // then reuses every earlier field, so bill-to 200000 gets the same name, address, city,
        // phone, org_id and kode_salur.
        ContentValues shipto = new ContentValues();
        shipto.put("cust_name", "Apotek Sehat Sentosa");
        shipto.put("address", "Jl. Merdeka No. 1");
        shipto.put("city", "Jakarta");
        shipto.put("phone", "0215550001");
        shipto.put("org_id", "101");
        shipto.put("kode_salur", "AP");
        database.update("tShipto", shipto, "shipto_id = ?", new String[] {"200001"});
        shipto.put("shipto_id", "200000");
        shipto.put("cust_id", "100001");
        shipto.put("p_type", "BILL_TO");
        database.insert("tShipto", shipto);
        database.close();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void cartRefreshesPricesEditsAQuantityThroughTheQpDiscountAndDeletes() {
        // Seeded at 48000 for 4 boxes, so cartRow stores a subtotal of 192000.0 before the cart
        // reprices the row.
        cartRow("PRD003", "Amoxicillin 500 mg Kapsul", "A", 48000, 4, "ENSEVAL|");
        // A row without a price (copied from the order history) gets it from the server.
        cartRow("PRD004", "Pseudoefedrin 60 mg Tablet", "P", 0, 7, MITRA);
        // Opening the cart fetches prices from the stub: the priceless row becomes 7 x 32000 =
        // 224000, which the next assertion reads in the app's rupiah format.
        AppDriver driver = openCart();
        assertTrue(driver.lastScreen().contains("7 X Rp.32.000,00/BOX : Rp.224.000,00"));
        assertTrue(driver.lastScreen().contains("Mitra Sehat Farma"));
        driver.tap("Ubah Jumlah").runUntilRest(3000);
        // Raising 4 to 10 crosses the 10-unit threshold: 10 x 48000 = 480000, less 5% (24000),
        // gives the 456000 stored in CartSubTotal.
        driver.type("Jumlah", "10").tap("Ubah").runUntilRest(20000);
        // Amoxicillin is priced through the QP calculation for this channel: 5% off from 10 boxes.
        Map<String, String> row = rows("select * from tOrderCart where CartProductCode = 'PRD003'").get(0);
        assertEquals("10", row.get("CartQuantity"));
        assertEquals(456000.0, Double.parseDouble(row.get("CartSubTotal")), 0.001);
        assertTrue(driver.lastScreen().contains("Rp.24.000,00")); // the discount line of the totals

        // Deleting the product leaves only the PRD004 row, which the next tap removes together
        // with its distributor group.
        driver.tap("Hapus Produk").runUntilRest(3000).tap("Ya").runUntilRest(20000);
        assertEquals(1, rows("select * from tOrderCart").size());
        // The distributor's delete icon removes its whole group.
        driver.tap("Hapus").runUntilRest(3000).tap("Ya").runUntilRest(20000);
        assertTrue(rows("select * from tOrderCart").isEmpty());
        // Emptying the cart leaves the cart screen open rather than closing it.
        assertEquals(KeranjangActivityNew.class, driver.current().getClass());
    }

    @Test
    public void olderCartRefreshesPricesEditsAndDeletesByProductCode() {
        // Seeded with price 0 and quantity 3; opening the older cart fetches 40000 and stores a
        // subtotal of 3 x 40000 = 120000.
        cartRow("PRD002", "Vitamin C 1000 mg Tablet", "A", 0, 3, "ENSEVAL|");
        // The purchase home's cart icon (MainActivityPembelian:1092) opens the older cart.
        AppDriver driver = new AppDriver(System.out).open(new Intent(app, KeranjangActivity.class)).runUntilRest(20000);
        Map<String, String> row = rows("select * from tOrderCart").get(0);
        assertEquals("40000", row.get("CartPrice"));
        assertEquals(120000.0, Double.parseDouble(row.get("CartSubTotal")), 0.001);

        // The first Ubah opens the row's edit dialog and the second confirms it; 6 x 40000 gives
        // the 240000 checked next.
        driver.tap("Ubah").runUntilRest(3000).type("Jumlah", "6");
        driver.tap("Ubah").runUntilRest(20000);
        assertEquals(240000.0, Double.parseDouble(rows("select * from tOrderCart").get(0).get("CartSubTotal")), 0.001);

        driver.tap("Hapus").runUntilRest(3000).tap("Ya").runUntilRest(20000);
        assertTrue(rows("select * from tOrderCart").isEmpty());
    }

    @Test
    public void checkoutGateAsksPaymentPoAndOverduePayDate() {
        // Five boxes at 40000. The credit choice and a PO number pass the gate, and then the
        // overdue screen comes before checkout.
        cartRow("PRD002", "Vitamin C 1000 mg Tablet", "A", 40000, 5, "ENSEVAL|");
        AppDriver driver = openCart();
        driver.tap("Checkout (1)").runUntilRest(5000);
        driver.tap(CREDIT).type("Nomor PO", "PO/77").tap("Kirim").runUntilRest(20000);
        // budi's customer has invoices past due: the pay date and note come first.
        assertEquals(KonfirmasiOverDueActivity.class, driver.current().getClass());
        // Sending with no date or note is refused with a toast, and the screen stays open.
        driver.tap("Kirim").runUntilRest(3000);
        assertEquals("Inputkan tanggal dan keterangan bayar Anda", ShadowToast.getTextOfLatestToast());
        // Tapping the date field opens a picker, and its OK accepts the preselected date.
        driver.tap("txt_tglbayar").runUntilRest(3000).tap("OK").runUntilRest(3000);
        driver.type("Keterangan", "Transfer Jumat").tap("Kirim").runUntilRest(20000);

        assertEquals(CheckOutActivity.class, driver.current().getClass());
        // The PO was typed as PO/77 but reaches the checkout screen as PO-77, so the slash is
        // replaced on the way.
        assertTrue(driver.lastScreen().contains("PO-77"));
    }

    @Test
    public void checkoutGateRefusesNoPaymentAUsedPoAndAPartnerBelowItsMinimum() {
        cartRow("PRD004", "Pseudoefedrin 60 mg Tablet", "P", 32000, 2, MITRA);
        AppDriver driver = openCart();
        // Sending without a payment choice is refused before anything else is checked.
        driver.tap("Checkout (1)").runUntilRest(5000).tap("Kirim").runUntilRest(3000);
        assertEquals("pilih metode pembayaran", ShadowToast.getTextOfLatestToast());
        // budi's ship-to already ordered under PO200001-0001 (seed).
        driver.tap(CASH).type("Nomor PO", "PO200001-0001").tap("Kirim").runUntilRest(20000);
        assertEquals(app.getString(R.string.lbl_exist_no_po), ShadowToast.getTextOfLatestToast());
        // After the used-PO refusal the dialog is opened again. Cash with no PO passes both checks
        // but hits the partner minimum, since 2 x 32000 = 64000 is below 200000, and the cart
        // stays open.
        driver.tap("Checkout (1)").runUntilRest(5000).tap(CASH).tap("Kirim").runUntilRest(20000);
        assertTrue(driver.lastScreen().contains("Minimal Order Partner Adalah Mitra Sehat Farma 200000"));
        assertEquals(KeranjangActivityNew.class, driver.current().getClass());
    }

    @Test
    public void sendingAnOrderStoresItAndMovesTheCartToHistory() {
        // 4 x 25000 = 100000. Paying cash still goes through the pay-date screen, because this
        // customer has past-due invoices.
        cartRow("PRD001", "Paracetamol 500 mg Tablet", "A", 25000, 4, "ENSEVAL|");
        AppDriver driver = openCart();
        driver.tap("Checkout (1)").runUntilRest(5000);
        driver.tap(CASH).tap("Kirim").runUntilRest(20000);
        driver.tap("txt_tglbayar").runUntilRest(3000).tap("OK").runUntilRest(3000);
        driver.type("Keterangan", "Tunai saat terima").tap("Kirim").runUntilRest(20000);
        driver.tap("Kirim Pesanan").runUntilRest(20000);

        // The shown order number starts with EMOS- and the ship-to id; the generated suffix is not
        // checked.
        assertTrue(driver.lastScreen().contains("No. Order Anda : EMOS-200001-"));
        assertTrue(rows("select * from tOrderCart").isEmpty());
        assertEquals("Y", rows("select * from tHistori").get(0).get("StatusOrder"));
        assertEquals("PRD001", rows("select * from tHistoriDetail").get(0).get("CartProductCode"));
        // The stub's tracking endpoint is queried with the PO stored in tHistori to prove the
        // order reached the server; the response doubles as the assertion's failure message.
        String sent = HttpFetcher.fetch(app.getString(R.string.server_url) + "PRODTrackingOrder.aspx?shipid=200001&po="
                + rows("select * from tHistori").get(0).get("no_po"));
        assertTrue(sent, sent.contains("\"dilayani\":\"ENSEVAL\""));
    }

    @Test
    public void precursorOrderSendsThePhotoOfTheOrderLetterThenTheRegularLines() throws Exception {
        // One precursor line (ITEM_ID P) and one regular line, hence the Checkout (2) label tapped
        // below.
        cartRow("PRD004", "Pseudoefedrin 60 mg Tablet", "P", 32000, 7, MITRA);
        cartRow("PRD001", "Paracetamol 500 mg Tablet", "A", 25000, 4, "ENSEVAL|");
        AppDriver driver = openCart();
        driver.tap("Checkout (2)").runUntilRest(5000);
        driver.tap(CREDIT).type("Nomor PO", "SP-9").tap("Kirim").runUntilRest(20000);
        // The cart holds a precursor line: the order letter comes first.
        assertEquals(CameraUploadSP.class, driver.current().getClass());
        // The gallery pick is answered with picture()'s Uri, as the picker would return it, so
        // CameraUploadSP reads those bytes through the content resolver.
        driver.tap("Galeri").runUntilRest(3000).answer(Activity.RESULT_OK, new Intent().setData(picture())).runUntilRest(5000);
        driver.tap("Kirim Pesanan").runUntilRest(30000);

        assertTrue(rows("select * from tOrderCart").isEmpty());
        // The send produces two history rows: the precursor order's PO carries a -P suffix, while
        // the regular order keeps SP-9.
        assertEquals(2, rows("select * from tHistori where StatusOrder = 'Y'").size());
        String precursor = HttpFetcher.fetch(app.getString(R.string.server_url) + "PRODTrackingOrder.aspx?shipid=200001&po=SP-9-P");
        String regular = HttpFetcher.fetch(app.getString(R.string.server_url) + "PRODTrackingOrder.aspx?shipid=200001&po=SP-9");
        assertTrue(precursor, precursor.contains("order_number"));
        assertTrue(regular, regular.contains("order_number"));
    }

    @Test
    public void poPhotoIsTakenAndUploaded() throws Exception {
        cartRow("PRD002", "Vitamin C 1000 mg Tablet", "A", 40000, 5, "ENSEVAL|");
        AppDriver driver = openCart();
        driver.tap("Checkout (1)").runUntilRest(5000);
        // The PO upload screen opens before any photo exists, so the first Unggah is refused with
        // the lbl_isi_po toast.
        driver.type("Nomor PO", "PO-88").tap("Unggah PO").runUntilRest(5000);
        assertEquals(CameraActivity.class, driver.current().getClass());
        driver.tap("Unggah").runUntilRest(3000);
        assertEquals(app.getString(R.string.lbl_isi_po), ShadowToast.getTextOfLatestToast());
        driver.tap("Ambil Foto").runUntilRest(3000);
        // The camera app writes the photo where the app asked it to.
        Map<String, String> photo = rows("select * from tEmosPhoto").get(0);
        // With no camera app to answer, the test itself writes a 64x48 JPEG to the Path the app
        // recorded in tEmosPhoto; mkdirs creates the parent folder, and deleteOnExit removes the
        // file after the run.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        File file = new File(photo.get("Path")).getAbsoluteFile();
        file.getParentFile().mkdirs();
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data is how a camera that was given an output path answers; the app
        // then reads the file at that path.
        driver.answer(Activity.RESULT_OK, null).runUntilRest(5000);
        driver.tap("Unggah").runUntilRest(20000);

        // A successful upload sets the photo row's AmbilPhoto to Y and returns to the cart.
        assertEquals("Y", rows("select * from tEmosPhoto").get(0).get("AmbilPhoto"));
        assertEquals(KeranjangActivityNew.class, driver.current().getClass());
    }

    @Test
    public void precursorOnlyCartAsksForTheOrderLetter() {
        cartRow("PRD004", "Pseudoefedrin 60 mg Tablet", "P", 32000, 7, MITRA);
        AppDriver driver = openCart();
        // Cash with no PO passes the gate, but sending without an attached order letter is refused
        // and the single cart row stays.
        driver.tap("Checkout (1)").runUntilRest(5000).tap(CASH).tap("Kirim").runUntilRest(20000);
        driver.tap("Kirim Pesanan").runUntilRest(5000);
        assertTrue(driver.lastScreen().contains("Anda belum melampirkan surat pesanan"));
        assertEquals(1, rows("select * from tOrderCart").size());
    }

    /** A picture in the gallery, as a content Uri the picker hands back. */
    private Uri picture() {
        // A 40x30 bitmap is encoded as PNG and registered with Robolectric's shadow content
        // resolver under this Uri, so opening an input stream on the Uri yields these bytes.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    @Test
    public void aRefusedSendKeepsTheCartAndOffersAResend() {
        cartRow("PRD002", "Vitamin C 1000 mg Tablet", "A", 40000, 5, "ENSEVAL|");
        // An order reference the server never gave (a PO check of another install).
        ContentValues po = new ContentValues();
        // PO N matches the NoPO extra below, and its reference EMOS-200001-9999 is one the stub
        // rejects.
        po.put("CUST_PONUMBER", "N");
        po.put("ORIG_SYS_DOCUMENT_REF", "EMOS-200001-9999");
        po.put("OVERDUE", "0");
        DatabaseManager database = new DatabaseManager(app);
        database.insert("tPONumber", po);
        database.close();
        // As KeranjangActivityNew's PO check starts it (KeranjangActivityNew:264).
        Intent checkout = new Intent(app, CheckOutActivity.class).putExtra("NoPO", "N").putExtra("status", "Credit")
                .putExtra("tglbyr", "-").putExtra("ketbyr", "-");
        // Starting CheckOutActivity directly, with the extras the cart would pass, skips the
        // cart's gate.
        AppDriver driver = new AppDriver(System.out).open(checkout).runUntilRest(20000);
        driver.tap("Kirim Pesanan").runUntilRest(20000);
        assertTrue(driver.lastScreen().contains("Gagal Kirim, Gagal: nomor referensi tidak dikenal"));
        // Once the error is dismissed, the screen offers Kirim Ulang and keeps the cart row for
        // the resend.
        driver.tap("Ok").runUntilRest(3000);
        assertTrue(driver.lastScreen().contains("Kirim Ulang"));
        assertEquals(1, rows("select * from tOrderCart").size());
    }

    @Test
    public void cartEditRefusesOverTheQuotaAndAnEmptyQuantity() {
        cartRow("PRD002", "Vitamin C 1000 mg Tablet", "A", 40000, 5, "ENSEVAL|");
        AppDriver driver = openCart();
        // 25 is more than the quota has left, so the dialog names the remainder and nothing is
        // stored.
        driver.tap("Ubah Jumlah").runUntilRest(3000).type("Jumlah", "25").tap("Ubah").runUntilRest(20000);
        // The seed's quota lets ship-to 200001 order 20 boxes of Vitamin C in its period.
        assertTrue(driver.lastScreen().contains("Sisa jumlah order untuk product Vitamin C 1000 mg Tablet adalah "));
        // An empty quantity is refused with the minimum-order toast, and the stored quantity stays
        // 5 through both refusals.
        driver.tap("Ya").runUntilRest(3000).type("Jumlah", "").tap("Ubah").runUntilRest(3000);
        assertEquals("Minimal Order Anda Adalah 1", ShadowToast.getTextOfLatestToast());
        assertEquals("5", rows("select * from tOrderCart").get(0).get("CartQuantity"));
    }

    private AppDriver openCart() {
        // MainActivity's cart icon (MainActivity:353) opens the cart with a plain intent.
        return new AppDriver(System.out).open(new Intent(app, KeranjangActivityNew.class)).runUntilRest(20000);
    }

    /** A row as adding to the cart leaves it (adapter/ItemPriceResponseRunnable). */
    private void cartRow(String code, String name, String itemId, int price, int qty, String partner) {
        // The row belongs to the signed-in user and has status N. CartSubTotal and totalFinal both
        // hold the gross price x qty as a double string; for example, 25000 x 4 gives "100000.0".
        // Casting price to double before multiplying keeps large products from overflowing int.
        ContentValues row = new ContentValues();
        row.put("CartOrderOwner", "budi");
        row.put("CartProductCode", code);
        row.put("ProductName", name);
        row.put("ITEM_ID", itemId);
        row.put("StatusOrder", "N");
        row.put("CartPrice", price);
        row.put("CartQuantity", qty);
        row.put("CartSubTotal", String.valueOf((double) price * qty));
        row.put("totalFinal", String.valueOf((double) price * qty));
        row.put("UOM", "BOX");
        row.put("Diskon", "0");
        row.put("DiskonTunai", "0");
        row.put("totalDiskon", "100");
        row.put("totalDPP", "0");
        row.put("totalPPN", "0");
        row.put("CartPartner", partner);
        row.put("qty_max", "100");
        row.put("qty_min", "1");
        row.put("ket_uom", "BOX");
        row.put("CartUpdate", "12/12/202609:00:00");
        // Each call opens its own DatabaseManager and closes it once the insert is done.
        DatabaseManager database = new DatabaseManager(app);
        database.insert("tOrderCart", row);
        database.close();
    }
}
