package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * Promo product (tShipAllProductFlashSale rows tagged PP) for adapter/PromoProductAdapter. The
 * callers pass the columns kode, name, uom_desc and pricelist, so supplierName holds the product
 * name and hna the list price.
 */
public class PromoProduct {
    private String productCode;
    private String supplierName;
    private String uom;
    /**
     * The pricelist column is kept as given and unparsed, so arithmetic on it needs a number parse
     * first.
     */
    private String hna;

    /**
     * This takes the same first four columns, in the same order, as LastOrderProduct's
     * constructor, which adds sub_kategori.
     */
    public PromoProduct(String productCode, String supplierName, String uom, String hna) {
        this.productCode = productCode;
        this.supplierName = supplierName;
        this.uom = uom;
        this.hna = hna;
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

    public String getHna() {
        return hna;
    }
}
