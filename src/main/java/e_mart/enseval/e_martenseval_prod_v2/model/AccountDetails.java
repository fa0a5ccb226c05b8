/*
 * Plain holder for a customer account: account number, branch and store, a postal address split
 * into region, zip, city, district, province and country, bank details, and a contact name, mobile
 * and email. Each field is a String with one getter and one setter that store and return the
 * reference unchanged, with no validation or trimming. There is no explicit constructor, so every
 * field reads null until its setter runs.
 */
package e_mart.enseval.e_martenseval_prod_v2.model;

public class AccountDetails {

    /**
     * accountNo is kept apart from bankAccount; the class never links or compares the two.
     */
    private String accountNo;

    private String branchName;

    private String storeName;

    /**
     * regionCode, zipCode, cityName, districtName, provinceName and countryCode are independent
     * Strings; setting one never updates or checks the others, so a city and a province can
     * disagree.
     */
    private String regionCode;

    private String zipCode;

    private String cityName;

    private String districtName;

    private String provinceName;

    private String countryCode;

    /**
     * bankName, bankAccount and accountHolder together describe a bank account, but each is set on
     * its own, so a partly filled object leaves the rest null.
     */
    private String bankName;

    private String bankAccount;

    private String accountHolder;

    /**
     * fullName is separate from accountHolder; neither is derived from the other, so they can
     * differ.
     */
    private String fullName;

    private String mobile;

    private String email;

    public void setStoreName(String storeName) { this.storeName = storeName; }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }


    public String getFullName() {
        return this.fullName;
    }

    public String getZipCode() {
        return this.zipCode;
    }

    public String getRegionCode() {
        return this.regionCode;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getProvinceName() {
        return this.provinceName;
    }

    public String getDistrictName() {
        return this.districtName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getAccountNo() {
        return this.accountNo;
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getBankName() {return this.bankName;}

    public String getEmail() {
        return this.email;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
