/*
 * Flat record for one sales order line: order, customer, product and item identifiers, quantities
 * ordered, shipped and invoiced, prices, gross, six discount parts, tax, net amount and delivery
 * data. Every value, numeric ones included, is a String stored and returned exactly as given, so
 * no parsing, rounding or arithmetic happens here. Several setters and getters use different names
 * for one field, for example setUnitListPrice with getPrice, so pair them by field rather than by
 * name.
 */
package e_mart.enseval.e_martenseval_prod_v2.model;

public class OrderLine {
    private String orderNumber;
    private String customerName;
    private String customerCode;
    private String productName;
    /**
     * quantity, unitPrice and lineTotal are independent; lineTotal is never computed from quantity
     * times unitPrice, so a caller sets all three.
     */
    private String quantity;
    private String unitPrice;
    private String lineTotal;
    /**
     * discount, tax and netAmount are likewise stored as given; netAmount is not derived from
     * lineTotal, discount and tax.
     */
    private String discount;
    private String tax;
    private String netAmount;
    private String status;
    private String note;
    /**
     * deliveryDate is kept as text; no date parsing or format check happens here.
     */
    private String deliveryDate;
    private String warehouse;
    private String shipmentCode;
    private String region;
    private String channel;
    /**
     * itemCode is written by setOrderedItem, not by a setter named for it.
     */
    private String itemCode;
    /**
     * userItemDescription is stored alongside productName and itemCode but is independent of both.
     */
    private String userItemDescription;
    private String uom;
    /**
     * listPrice and sellPrice hold two prices side by side; the class neither compares them nor
     * derives a discount from their difference.
     */
    private String listPrice;
    private String sellPrice;
    /**
     * gross has a plain setGross and getGross pair and is not computed from the other amounts.
     */
    private String gross;
    /**
     * lineId1 to lineId6 are the discount parts S PRN, S EPM, D PRN, D EPM, E PRN and E EPM.
     */
    private String lineId1;
    private String lineId2;
    private String lineId3;
    private String lineId4;
    private String lineId5;
    private String lineId6;
    /**
     * shippedQty and invoicedQty are kept apart from quantity, so three quantities can differ for
     * one line.
     */
    private String shippedQty;
    private String invoicedQty;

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

    /**
     * Getters return null for any field whose setter was never called, since no constructor sets
     * defaults.
     */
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

    public void setOrderedItem(String orderedItem) {
        this.itemCode = orderedItem;
    }

    /**
     * Returns the value set by setOrderedItem.
     */
    public String getItemCode() {
        return itemCode;
    }

    /**
     * userItemDescription has no getter; no caller reads it.
     */
    public void setUserItemDescription(String userItemDescription) {
        this.userItemDescription = userItemDescription;
    }

    public void setOrderQuantityUom(String orderQuantityUom) {
        this.uom = orderQuantityUom;
    }

    /**
     * Returns the value set by setOrderQuantityUom.
     */
    public String getUom() {
        return uom;
    }

    public void setUnitListPrice(String unitListPrice) {
        this.listPrice = unitListPrice;
    }

    /**
     * Returns the value set by setUnitListPrice.
     */
    public String getPrice() {
        return listPrice;
    }

    public void setUnitSellingPrice(String unitSellingPrice) {
        this.sellPrice = unitSellingPrice;
    }

    /**
     * Returns the value set by setUnitSellingPrice.
     */
    public String getSellPrice() {
        return sellPrice;
    }

    public String getGross() {
        return gross;
    }

    public void setGross(String gross) {
        this.gross = gross;
    }

    /**
     * setLineId1 to setLineId6 are positional: the number picks which discount part is written, so
     * swapping two calls swaps the values seen on the getters; for example a value passed to
     * setLineId4 comes back from getDEpm.
     */
    public void setLineId1(String lineId1) {
        this.lineId1 = lineId1;
    }

    public void setLineId2(String lineId2) {
        this.lineId2 = lineId2;
    }

    public void setLineId3(String lineId3) {
        this.lineId3 = lineId3;
    }

    public void setLineId4(String lineId4) {
        this.lineId4 = lineId4;
    }

    public void setLineId5(String lineId5) {
        this.lineId5 = lineId5;
    }

    public void setLineId6(String lineId6) {
        this.lineId6 = lineId6;
    }

    /**
     * getSPrn to getEEpm return lineId1 to lineId6 in order.
     */
    public String getSPrn() {
        return lineId1;
    }

    public String getSEpm() {
        return lineId2;
    }

    public String getDPrn() {
        return lineId3;
    }

    public String getDEpm() {
        return lineId4;
    }

    public String getEPrn() {
        return lineId5;
    }

    public String getEEpm() {
        return lineId6;
    }

    public void setQtyDikirim(String qtyDikirim) {
        this.shippedQty = qtyDikirim;
    }

    /**
     * Returns the value set by setQtyDikirim.
     */
    public String getShippedQty() {
        return shippedQty;
    }

    public void setQtyFaktur(String qtyFaktur) {
        this.invoicedQty = qtyFaktur;
    }

    /**
     * Returns the value set by setQtyFaktur.
     */
    public String getInvoicedQty() {
        return invoicedQty;
    }
}
