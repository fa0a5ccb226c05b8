package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * Business field (customer group) from dialog/BusinessFieldDialog, filled from the JSON keys
 * GRUPLANG (group) and NAMA_GRUPLANG (groupName).
 */
public class BusinessField {
    /**
     * group holds the GRUPLANG code that SessionPrefs.setGroup stores; groupName holds
     * NAMA_GRUPLANG.
     */
    private String group;
    private String groupName;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
