package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * "X-tra Point" product (tShipAllProductFlashSale rows tagged XP) for adapter/LastOrderAdapter.
 * The callers pass the columns kode, name, uom_desc, pricelist and sub_kategori, so supplierName
 * holds the product name and promoInfo the sub_kategori text ("points|...XP...").
 */
public class LastOrderProduct {
    private String productCode;
    private String supplierName;
    private String uom;
    private String price;
    /**
     * This holds the whole sub_kategori text, "points|" prefix included. Nothing here splits it.
     */
    private String promoInfo;

    public LastOrderProduct(String productCode, String supplierName, String uom, String price, String promoInfo) {
        this.productCode = productCode;
        this.supplierName = supplierName;
        this.uom = uom;
        // The pricelist value is stored as text, neither parsed nor formatted here.
        this.price = price;
        this.promoInfo = promoInfo;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getUom() {
        return uom;
    }

    public String getPrice() {
        return price;
    }

    public String getPromoInfo() {
        return promoInfo;
    }
}
