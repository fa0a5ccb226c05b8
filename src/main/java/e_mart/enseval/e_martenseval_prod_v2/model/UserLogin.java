/*
 * Holds a logged-in user's profile: first and last name, jenisKelamin, tglLahir, ktp, npwp,
 * nomorHp, email, username, imei, custNumber, billTo, epmBranch, namaCabang, a nested ShipTo, and
 * three boolean flags read through isPembayaran, isPenjualan and isPembelian. The only constructor
 * takes all eighteen values, so every instance is fully specified at creation; setters then
 * replace single fields in place. Accessors store and return values unchanged, with no validation.
 */
package e_mart.enseval.e_martenseval_prod_v2.model;

import androidx.annotation.Keep;

@Keep
public class UserLogin {

    /**
     * pembayaran, penjualan and pembelian are primitive booleans, so unlike the String fields they
     * cannot be null; the constructor must be given each one explicitly.
     */
    private boolean pembayaran;

    private String firstName;

    private String jenisKelamin;

    private String custNumber;

    private String ktp;

    private boolean penjualan;
    private boolean pembelian;

    private String lastName;

    private String tglLahir;

    private String epmBranch;

    private String billTo;

    private String nomorHp;

    private String namaCabang;

    private String username;

    private String email;

    /**
     * shipTo holds the reference passed in, so changes made through that ShipTo object are visible
     * here; nothing prevents it from being null.
     */
    private ShipTo shipTo;

    private String npwp;

    private String imei;

    public String getBillTo() {
        return billTo;
    }

    public String getCustNumber() {
        return custNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getEpmBranch() {
        return epmBranch;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getImei() {
        return imei;
    }

    public String getJenisKelamin() {
        return jenisKelamin;
    }

    public String getKtp() {
        return ktp;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNamaCabang() {
        return namaCabang;
    }

    public String getNomorHp() {
        return nomorHp;
    }

    public String getNpwp() {
        return npwp;
    }

    public ShipTo getShipTo() {
        return shipTo;
    }

    public String getTglLahir() {
        return tglLahir;
    }

    public String getUsername() {
        return username;
    }

    public boolean isPembayaran() {
        return pembayaran;
    }

    public boolean isPembelian() {
        return pembelian;
    }

    public boolean isPenjualan() {
        return penjualan;
    }

    public void setBillTo(String billTo) {
        this.billTo = billTo;
    }

    public void setCustNumber(String custNumber) {
        this.custNumber = custNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEpmBranch(String epmBranch) {
        this.epmBranch = epmBranch;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setJenisKelamin(String jenisKelamin) {
        this.jenisKelamin = jenisKelamin;
    }

    public void setKtp(String ktp) {
        this.ktp = ktp;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNamaCabang(String namaCabang) {
        this.namaCabang = namaCabang;
    }

    public void setNomorHp(String nomorHp) {
        this.nomorHp = nomorHp;
    }

    public void setNpwp(String npwp) {
        this.npwp = npwp;
    }

    public void setPembayaran(boolean pembayaran) {
        this.pembayaran = pembayaran;
    }

    public void setPembelian(boolean pembelian) {
        this.pembelian = pembelian;
    }

    public void setPenjualan(boolean penjualan) {
        this.penjualan = penjualan;
    }

    /**
     * setShipTo replaces the whole nested object rather than merging fields into the current one.
     */
    public void setShipTo(ShipTo shipTo) {
        this.shipTo = shipTo;
    }

    public void setTglLahir(String tglLahir) {
        this.tglLahir = tglLahir;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Arguments are positional and fourteen are Strings, so swapping two of them compiles
     * silently; the booleans sit first, sixth and seventh, so (true, ..., false, true, ...) sets
     * pembayaran true, penjualan false and pembelian true.
     */
    public UserLogin(boolean pembayaran, String firstName, String jenisKelamin, String custNumber, String ktp, boolean penjualan, boolean pembelian, String lastName, String tglLahir, String epmBranch, String billTo, String nomorHp, String namaCabang, String username, String email, ShipTo shipTo, String npwp, String imei) {
        this.pembayaran = pembayaran;
        this.firstName = firstName;
        this.jenisKelamin = jenisKelamin;
        this.custNumber = custNumber;
        this.ktp = ktp;
        this.penjualan = penjualan;
        this.pembelian = pembelian;
        this.lastName = lastName;
        this.tglLahir = tglLahir;
        this.epmBranch = epmBranch;
        this.billTo = billTo;
        this.nomorHp = nomorHp;
        this.namaCabang = namaCabang;
        this.username = username;
        this.email = email;
        this.shipTo = shipTo;
        this.npwp = npwp;
        this.imei = imei;
    }
}
