/*
 * Holds a product's code, name, price, unit and status as Strings, plus a customer PO number and
 * ship-to id; values are stored and returned as given, and getters return null until the matching
 * setter runs.
 */
package e_mart.enseval.e_martenseval_prod_v2.model;

public class ProductItem {

    private String code;
    private String name;
    /**
     * price is text; nothing here parses it or ties it to unit, so callers format or convert it
     * themselves.
     */
    private String price;
    private String unit;
    private String status;
    private String customerPoNumber;
    private String shipToId;

    public String getName() {
        return this.name;
    }
    public String getCode() {
        return this.code;
    }
    public String getPrice() {
        return this.price;
    }
    public String getUnit() {
        return this.unit;
    }
    public String getStatus() {
        return this.status;
    }



    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String string) { }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setImage(String string) { }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * customerPoNumber and shipToId have no getters; no caller reads them.
     */
    public void setCustomerPoNumber(String customerPoNumber) {
        this.customerPoNumber = customerPoNumber;
    }

    public void setShipToId(String shipToId) {
        this.shipToId = shipToId;
    }
}
