/*
 * Holds a branch code and name alongside a region code and name, each a String read and written
 * through its own accessor; fields are null until set.
 */
package e_mart.enseval.e_martenseval_prod_v2.model;

public class BranchRegion {
    private String branchCode;
    private String branchName;
    private String regionCode;
    private String regionName;

    public String getBranchCode() {
        return branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionName() {
        return regionName;
    }
    public void setPlaceholder(String string) { }

    /**
     * Setting the branch code leaves branchName untouched, so code and name must both be set to
     * stay in step.
     */
    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
