package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * Payment record whose stored values are reference, status, method, bank, account, amount and
 * currency, all Strings.
 */
public class PaymentInfo {

    private String referenceNo;
    private String paymentStatus;
    private String paymentMethod;
    private String bankName;
    private String accountNumber;
    private String amount;
    private String currency;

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

    /**
     * Payment date, due date, invoice number, branch code, customer code, note and creator setters
     * discard their argument; no getter returns these values.
     */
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
}
