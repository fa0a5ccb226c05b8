/*
 * Read-only brand and category codes and names; no setter or constructor assigns them, so they
 * stay null unless something writes private fields directly, such as a reflection-based parser.
 */
package e_mart.enseval.e_martenseval_prod_v2.model;

public class BrandCategory {
    private String categoryCode;
    private String brandCode;
    private String brandName;
    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getBrandName() {
        return brandName;
    }
}
