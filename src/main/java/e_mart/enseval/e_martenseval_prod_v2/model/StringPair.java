/*
 * Label and value pair of Strings; a new instance has both null until setLabel and setValue run,
 * and each setter replaces only its own field.
 */
package e_mart.enseval.e_martenseval_prod_v2.model;

public class StringPair {
    private String label;
    private String value;

    public StringPair() {
        this.label = label;
        this.value = value;
    }

    public String getValue() { return value; }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() { return label; }

    public void setLabel(String label) {
        this.label = label;
    }

}
