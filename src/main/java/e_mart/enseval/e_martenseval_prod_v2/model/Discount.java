package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * Product discount row for adapter/DiscountAdapter. No caller fills it yet, so there are no
 * setters and every getter returns null.
 */
public class Discount {
    /**
     * These fields are never assigned. A constructor or setters would be needed before any getter
     * returns data.
     */
    private String productCode;
    private String productName;
    private String discountValue;

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getDiscountValue() {
        return discountValue;
    }
}
