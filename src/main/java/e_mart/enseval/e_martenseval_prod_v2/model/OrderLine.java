package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * Order line where every amount and quantity is kept as a String, so callers parse numbers
 * themselves and must handle null or non-numeric text.
 */
public class OrderLine {
    private String orderNumber;
    private String customerName;
    private String customerCode;
    private String productName;
    /**
     * quantity, unitPrice, lineTotal, discount, tax and netAmount are independent; no setter
     * recomputes a total from the others.
     */
    private String quantity;
    private String unitPrice;
    private String lineTotal;
    private String discount;
    private String tax;
    private String netAmount;
    /**
     * status, note, deliveryDate and warehouse are stored unparsed exactly as set.
     */
    private String status;
    private String note;
    private String deliveryDate;
    private String warehouse;
    private String shipmentCode;
    private String region;
    private String channel;

    public void setShipmentCode(String shipmentCode) {
        this.shipmentCode = shipmentCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getProductName() {
        return productName;
    }

    public String getLineTotal() {
        return lineTotal;
    }

    public String getTax() {
        return tax;
    }

    public String getDiscount() {
        return discount;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getNote() {
        return note;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public String getShipmentCode() {
        return shipmentCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getRegion() {
        return region;
    }

    public String getChannel() {
        return channel;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setLineTotal(String lineTotal) {
        this.lineTotal = lineTotal;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }
}
