/*
 * Holds contact data: first and last name, phone, email, and an address of city, province and
 * postal code, all Strings stored and returned unchanged with no checks; every field is null until
 * its setter runs.
 */
package e_mart.enseval.e_martenseval_prod_v2.model;

public class ContactDetails {

    private String city;
    /**
     * lastName and firstName are kept apart; no full name is built here, so a caller combining
     * them must handle either being null.
     */
    private String lastName;
    private String firstName;
    private String province;
    private String postalCode;
    private String phone;
    private String email;

    public String getCity() {
        return city;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getProvince() {
        return province;
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getEmail() {
        return this.email;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
