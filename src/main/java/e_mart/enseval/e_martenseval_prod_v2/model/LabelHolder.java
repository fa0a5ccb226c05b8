/*
 * Wraps a single String label, null until setLabel stores one.
 */
package e_mart.enseval.e_martenseval_prod_v2.model;

public class LabelHolder {
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
