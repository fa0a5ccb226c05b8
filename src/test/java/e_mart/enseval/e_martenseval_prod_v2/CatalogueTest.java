/*
 * Exercises the catalogue list, adding to the cart from it, and the product detail screen under
 * Robolectric, against a StubServer on the configured server's port. Setup signs a user in and
 * seeds tKategori with three categories for the sub-category strip. Tests open the all-products
 * screen through orderTile, search and tap by visible text, and check the cart through
 * AppDriver.rows. Adding to the cart chains several server calls, so until keeps running the
 * driver for up to six more rests, and saw searches every screen recorded so far.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import static e_mart.enseval.e_martenseval_prod_v2.AppDriver.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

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

import stubserver.StubServer;

/** The catalogue, adding to the cart from it, and the product detail, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
        AppDriver.signedIn("budi", "200001");
        // The categories the home screen stores (tKategori) for the sub-category strip.
        DatabaseManager database = new DatabaseManager(app);
        // Two sub-categories under master OB and one under VT; tapping Obat Bebas in the strip
        // opens the OB01 listing.
        String[][] categories = {{"OB01", "Obat", "Obat Bebas", "OB"}, {"OB02", "Obat", "Obat Keras", "OB"},
            {"VT01", "Vitamin", "Vitamin", "VT"}};
        for (String[] c : categories) {
            ContentValues row = new ContentValues();
            row.put("kode_kat", c[0]);
            row.put("nama_kat", c[1]);
            row.put("subnama_kat", c[2]);
            row.put("kode_master", c[3]);
            database.insert("tKategori", row);
        }
        database.close();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void catalogueListsSearchesAndOpensASubCategory() {
        AppDriver driver = allProducts();

        // All four seeded products are listed. Searching lower-case prd003 still finds PRD003, so
        // the search ignores case, and PRD001 drops out.
        assertTrue(driver.lastScreen().contains("4 Produk"));
        driver.type("Cari produk", "prd003").runUntilRest(5000);
        assertTrue(driver.lastScreen().contains("Amoxicillin 500 mg Kapsul") && !driver.lastScreen().contains("PRD001"));
        driver.tap("Obat Bebas").runUntilRest(10000);

        // The sub-category screen gets the tapped row's kode_kat as its kode extra and lists 2
        // products.
        assertEquals("OB01", driver.current().getIntent().getStringExtra("kode"));
        assertTrue(driver.lastScreen().contains("2 Produk") && driver.lastScreen().contains("Pseudoefedrin 60 mg Tablet"));
    }

    @Test
    public void addingFromTheListPricesThroughTheQpDiscount() {
        AppDriver driver = allProducts();
        driver.type("Cari produk", "prd003").runUntilRest(5000);
        // Type and tap run with no rest in between, leaving until to drive the whole price chain.
        driver.type("Jumlah", "12").tap("Tambah");
        until(driver, "Masuk Keranjang");

        // 12 x 48000, less 12 x the 5% per-unit discount of the seed's QP rule for 10-49 units.
        Map<String, String> row = rows("select * from tOrderCart where CartProductCode = 'PRD003'").get(0);
        assertEquals("12", row.get("CartQuantity"));
        // 12 x 48000 = 576000 gross. The discount is 5% of 48000 = 2400 per unit, and 12 x 2400 =
        // 28800, which leaves 547200 in CartSubTotal while totalFinal keeps the gross 576000.
        assertEquals(547200, Double.parseDouble(row.get("CartSubTotal")), 0.001);
        assertEquals(576000, Double.parseDouble(row.get("totalFinal")), 0.001);
        assertTrue(saw(driver, "12 Item Amoxicillin 500 mg Kapsul Masuk Keranjang"));

        // Adding 40 to the existing 12 asks whether to merge, and Ya sums them to 52 in the same
        // row.
        driver.type("Jumlah", "40").tap("Tambah");
        assertTrue(until(driver, "Anda Sudah Order Amoxicillin 500 mg Kapsul"));
        driver.tap("Ya");
        assertTrue(until(driver, "Di Tambahkan 52 Pada Amoxicillin 500 mg Kapsul"));
        // The row's 52 units reach the Rp 3.000-per-unit rule from 50 units.
        row = rows("select * from tOrderCart where CartProductCode = 'PRD003'").get(0);
        // 52 x 48000 = 2496000, less 52 x 3000 = 156000, gives 2340000.
        assertEquals(52 * 48000 - 52 * 3000, Double.parseDouble(row.get("CartSubTotal")), 0.001);
    }

    @Test
    public void addingChecksQuotaMultiplesLimitAndTheRowInTheCart() {
        AppDriver driver = allProducts();
        // Tambah with the quantity field still empty is refused with the minimum-order message.
        driver.tap("Tambah").runUntilRest(3000);
        assertTrue(saw(driver, "Minimal Order Anda Adalah 1"));

        driver.type("Cari produk", "prd002").runUntilRest(5000);
        // 7 is not a multiple of 5 and is refused. 20 passes that check but then meets the quota.
        driver.type("Jumlah", "7").tap("Tambah").runUntilRest(3000);
        assertTrue(saw(driver, "Order Harus Kelipatan  5"));
        // The quota of 20 for this ship-to, less the 5 and 4 units of its orders in the period.
        driver.type("Jumlah", "20").tap("Tambah");
        assertTrue(until(driver, "Sisa jumlah order untuk product Vitamin C 1000 mg Tablet adalah 11"));
        driver.tap("Ya").runUntilRest(3000);

        driver.type("Cari produk", "prd001").runUntilRest(5000);
        // 60 is over 50, so a confirmation is asked; the 6 added after it merge into the same row.
        driver.type("Jumlah", "60").tap("Tambah");
        assertTrue(until(driver, "Apakah Anda yakin membeli produk Paracetamol 500 mg Tablet lebih dari 50"));
        driver.tap("Ya").runUntilRest(5000);
        driver.type("Jumlah", "6").tap("Tambah");
        assertTrue(until(driver, "Anda Sudah Order Paracetamol 500 mg Tablet"));
        driver.tap("Ya").runUntilRest(5000);

        List<Map<String, String>> cart = rows("select * from tOrderCart");
        // A single row of 60 + 6 = 66 at 25000 gives 1650000, stored without a decimal part,
        // unlike the "x.0" subtotals CartCheckoutTest's cartRow seeds.
        assertEquals(1, cart.size());
        assertEquals("66", cart.get(0).get("CartQuantity"));
        assertEquals("1650000", cart.get(0).get("CartSubTotal"));
    }

    @Test
    public void detailShowsDescriptionStockAndDiscountsAndAddsToTheCart() {
        AppDriver driver = allProducts();
        driver.type("Cari produk", "prd003").runUntilRest(5000);
        // Tapping the product image opens DetailProdukActivity. Its discount list arrives through
        // a later call, so until waits for it.
        driver.tap("Gambar produk");
        until(driver, "List Diskon");

        assertEquals(DetailProdukActivity.class, driver.current().getClass());
        String shown = driver.lastScreen();
        assertTrue(shown.contains("Antibiotik golongan penisilin.") && shown.contains("PT Indofarma"));
        assertTrue(shown.contains("Stock Tersedia") && shown.contains("List Diskon"));
        assertTrue(shown.contains("Disc 5 % : 10 - 49") && shown.contains("Periode : 2024-01-01 - 2030-12-31"));
        // On the detail screen, tapping the image shows it in a dialog's image view.
        driver.tap("Gambar produk").runUntilRest(5000);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_imageView_detailOrderPrekursor).isShown());
        driver.type("Jumlah", "4").tap("Tambah ke Keranjang");

        assertTrue(until(driver, "4 Item Amoxicillin 500 mg Kapsul Masuk Keranjang"));
        assertEquals("4", rows("select CartQuantity from tOrderCart where CartProductCode = 'PRD003'").get(0).get("CartQuantity"));
    }

    @Test
    public void detailShowsAnEmptyStockAndRefusesBelowTheMinimumOrOverTheQuota() {
        AppDriver driver = allProducts();
        driver.type("Cari produk", "prd004").runUntilRest(5000);
        driver.tap("Gambar produk");
        // PRD004 shows an empty stock and the second partner's name. Adding with no quantity gives
        // the minimum-order message.
        assertTrue(until(driver, "Stock Kosong") && driver.lastScreen().contains("Mitra Sehat Farma"));
        driver.tap("Tambah ke Keranjang").runUntilRest(3000);
        assertTrue(saw(driver, "Minimal Order Anda Adalah 1"));

        driver.back().runUntilRest(3000);
        driver.type("Cari produk", "prd002").runUntilRest(5000);
        driver.tap("Gambar produk");
        until(driver, "Stock Tersedia");
        // The detail screen names the quota remainder, 20 - 5 - 4 = 11, by product code, and
        // nothing is added to the cart.
        driver.type("Jumlah", "20").tap("Tambah ke Keranjang");

        assertTrue(until(driver, "Sisa kuota PRD002 adalah 11"));
        assertTrue(rows("select * from tOrderCart").isEmpty());

        // Without the server: the plain Activity shows the AppCompat alert, which its theme allows.
        server.stop();
        // With the stub stopped, reopening the detail fails, and the connection-error text
        // appears.
        driver.back().runUntilRest(3000);
        driver.tap("Gambar produk");
        assertTrue(until(driver, "TimeoutError and No Connection Error"));
        // A new stub is started and stored in the field, so stopServer has a running server to
        // stop.
        server = StubServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
    }

    @Test
    public void catalogueShowsThePromoListTheLicenceBannerAndAFailedFetch() {
        // MainActivityPembelian's "all promo products" link.
        Intent promo = new Intent(app, AllProductPromoActivity.class);
        // kode PP selects the promo listing, which holds one product and no licence banner.
        promo.putExtra("kode", "PP");
        promo.putExtra("namekat", "Product Promo");
        promo.putExtra("kd_product", "");
        AppDriver driver = new AppDriver(System.out).open(promo).runUntilRest(20000);
        assertTrue(driver.lastScreen().contains("1 Produk") && driver.lastScreen().contains("Amoxicillin 500 mg Kapsul"));
        assertTrue(!driver.lastScreen().contains("Izin SIKA/SIPA"));

        // The customer profile's licence dates, as the profile tab stores them: SIKA has expired.
        ContentValues licence = new ContentValues();
        // The first licence date is already past and the second is not; the banner appears with
        // only one of them expired.
        licence.put("sika", "2020-01-31");
        licence.put("sipa", "2030-01-31");
        DatabaseManager database = new DatabaseManager(app);
        database.insert("tProfilCustomer", licence);
        // A ship-to the server doesn't know for this customer.
        ContentValues shipto = new ContentValues();
        shipto.put("shipto", "299999");
        // A null where clause updates every tProfil row, so the profile's ship-to becomes one the
        // stub does not know and the product fetch fails.
        database.update("tProfil", shipto, null, null);
        database.close();
        driver.open(orderTile()).runUntilRest(20000);
        assertTrue(driver.lastScreen().contains("Izin SIKA/SIPA Anda sudah kadaluarsa"));
        // Muat Ulang retries the fetch, which fails again and shows the Coba Lagi prompt; no rest
        // follows the tap, so until does the waiting.
        driver.tap("Muat Ulang");

        assertTrue(until(driver, "Coba Lagi"));
    }

    private AppDriver allProducts() {
        return new AppDriver(System.out).open(orderTile()).runUntilRest(20000);
    }

    /** The intent of the home's "Order" tile (CategoryAdapter position 0): every product. */
    private Intent orderTile() {
        // kode and namekat set to - with an empty kd_product ask the screen for the full product
        // list.
        Intent intent = new Intent(app, AllProductActivity.class);
        intent.putExtra("kode", "-");
        intent.putExtra("namekat", "-");
        intent.putExtra("kd_product", "");
        return intent;
    }

    /** Runs until a screen shows the text: the server calls of a chain may take longer than one rest. */
    private static boolean until(AppDriver driver, String text) {
        // At most six extra rests of up to 10000 each; the loop stops as soon as the text is seen,
        // and the final saw gives the result.
        for (int i = 0; i < 6 && !saw(driver, text); i++) {
            driver.runUntilRest(10000);
        }
        return saw(driver, text);
    }

    /** Whether any screen so far showed the text (a toast shows on one screen only). */
    private static boolean saw(AppDriver driver, String text) {
        // screens() holds every screen captured so far, so an earlier match is enough; a second
        // check for the same text cannot prove that the text appeared again.
        return driver.screens().stream().anyMatch(screen -> screen.contains(text));
    }
}
