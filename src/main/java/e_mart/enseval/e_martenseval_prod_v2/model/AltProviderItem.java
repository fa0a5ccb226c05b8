package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * Province from the province picker (dialog/ProvinceDialog), filled from the JSON keys ProvID and
 * ProvName.
 */
public class AltProviderItem {
    /**
     * Both stay null until the setters are called; no constructor fills them.
     */
    private String provId;
    private String provName;

    public String getProvId() {
        return provId;
    }

    public void setProvId(String provId) {
        this.provId = provId;
    }

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }
}
