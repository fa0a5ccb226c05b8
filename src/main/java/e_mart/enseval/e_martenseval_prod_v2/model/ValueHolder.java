/*
 * Wraps one String value, null until setValue stores it.
 */
package e_mart.enseval.e_martenseval_prod_v2.model;

public class ValueHolder {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
