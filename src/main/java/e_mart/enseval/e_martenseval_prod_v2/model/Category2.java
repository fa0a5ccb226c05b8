/*
 * Mutable code-and-name pair filled only through its setters; both fields stay null until set, and
 * nothing here checks their values.
 */
package e_mart.enseval.e_martenseval_prod_v2.model;

public class Category2 {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
