package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * Product line holding code, name, quantity and price as Strings.
 */
public class ProductLine {
    private String productCode;
    private String productName;
    private String quantity;
    private String price;

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }


    public String getProductCode() {
        return productCode;
    }


    /**
     * setUnit, setDiscount and setNote discard their argument, so those values cannot be read
     * back.
     */
    public void setUnit(String string) { }

    public void setDiscount(String string) { }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setNote(String string) { }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
