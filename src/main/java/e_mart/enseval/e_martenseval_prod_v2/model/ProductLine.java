package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * Product line holding code, name, quantity and price as Strings. ListHistoryUserActivity and
 * fragments/DeviceLoginFragment also fill it with a login-device row (PRODLogLogin) for
 * adapter/LoginLogAdapter.
 */
public class ProductLine {
    private String productCode;
    private String productName;
    private String quantity;
    private String price;
    private String username;
    private String imei;
    private String status;
    private String createDate;
    private String updateDate;
    private String typeDevice;
    private String customerNumber;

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * Returns the value set by setImei.
     */
    public String getDeviceId() {
        return imei;
    }

    public void setTypeDevice(String typeDevice) {
        this.typeDevice = typeDevice;
    }

    /**
     * Returns the value set by setTypeDevice.
     */
    public String getDeviceType() {
        return typeDevice;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Returns the value set by setUpdateDate, which adapter/LoginLogAdapter shows after the device
     * type.
     */
    public String getDeviceDetail() {
        return updateDate;
    }

    /**
     * status, createDate and customerNumber have no getters; no caller reads them.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }
}
