/*
 * Values go in through setters and come back unchanged, with no parsing, trimming or validation;
 * every field starts null because no constructor assigns defaults.
 */
package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * Payment record whose stored values are reference, status, method, bank, account, amount and
 * currency, all Strings. DetailProdukActivity also fills it with a QP discount row, which
 * adapter/PriceTagAdapter2 reads through these getters.
 */
public class PaymentInfo {

    /**
     * referenceNo and paymentStatus are independent; setting a status never checks for or needs a
     * reference.
     */
    private String referenceNo;
    private String paymentStatus;
    private String paymentMethod;
    /**
     * bankName and accountNumber are set separately, so one can be present while the other is
     * null.
     */
    private String bankName;
    private String accountNumber;
    /**
     * amount is text, so any number formatting or sum over payments must parse it in the caller,
     * and currency is held apart rather than embedded in the amount.
     */
    private String amount;
    private String currency;
    /**
     * listName through benefitUom hold the discount-row values; they share no field with the
     * payment values, so filling one group leaves the other null.
     */
    private String listName;
    private String override;
    private String kodeSalur;
    /**
     * volumeType is stored as given; no volume rule is applied here.
     */
    private String volumeType;
    /**
     * benefitProduct, benefitQty and benefitUom describe the benefit as three separate Strings, so
     * quantity and unit are never combined or converted.
     */
    private String benefitProduct;
    private String benefitQty;
    private String benefitUom;

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAmount() {
        return amount;
    }

    public void setPaymentDate(String string) { }

    public void setDueDate(String string) { }

    public void setInvoiceNo(String string) { }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setBranchCode(String string) { }

    public void setCustomerCode(String string) { }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setNote(String string) { }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreatedBy(String string) { }

    /**
     * List name, override, salur code, volume type and benefit setters keep their values, but no
     * getter returns them; no caller reads them.
     */
    public void setListName(String listName) {
        this.listName = listName;
    }

    public void setOverride(String override) {
        this.override = override;
    }

    public void setKodeSalur(String kodeSalur) {
        this.kodeSalur = kodeSalur;
    }

    public void setVolumeType(String volumeType) {
        this.volumeType = volumeType;
    }

    public void setBenefitProduct(String benefitProduct) {
        this.benefitProduct = benefitProduct;
    }

    public void setBenefitQty(String benefitQty) {
        this.benefitQty = benefitQty;
    }

    public void setBenefitUom(String benefitUom) {
        this.benefitUom = benefitUom;
    }
}
