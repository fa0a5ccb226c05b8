/*
 * Holds shipment details: tracking number, courier, service code, weight, fee, origin,
 * destination, plus ship id, banyak and customer PO number. Each stored value is a String passed
 * through unchanged, and every field is null until set.
 */
package e_mart.enseval.e_martenseval_prod_v2.model;

public class ShipmentInfo {

    /**
     * trackingNumber is not checked for uniqueness or format; two shipments may hold the same
     * value.
     */
    private String trackingNumber;

    private String courierName;

    private String serviceCode;

    /**
     * weight and shippingFee are text; the fee is never calculated from weight, service or route
     * here, so all must be set separately.
     */
    private String weight;

    private String shippingFee;

    /**
     * origin and destination are free Strings with no format check, so any address or code form is
     * kept as given.
     */
    private String origin;

    private String destination;

    private String shipId;

    private String banyak;

    private String customerPoNumber;

    public String getOrigin() {
        return origin;
    }

    public String getWeight() {
        return weight;
    }

    public String getDestination() {
        return destination;
    }

    public String getCourierName() {
        return courierName;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setEstimatedDate(String string) { }

    public void setNote(String string) { }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public void setStatus(String string) { }

    /**
     * shipId, banyak (quantity cancelled) and customerPoNumber have no getters; no caller reads
     * them.
     */
    public void setShipId(String shipId) {
        this.shipId = shipId;
    }

    public void setBanyak(String banyak) {
        this.banyak = banyak;
    }

    public void setCustomerPoNumber(String customerPoNumber) {
        this.customerPoNumber = customerPoNumber;
    }
}
