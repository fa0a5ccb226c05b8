package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * Product category from tKategori (nama_kat, kode_master), shown by adapter/CategoryAdapter2.
 */
public class Category {
    private String name;
    private String code;

    /**
     * The name comes first, then the code; both are kept exactly as given.
     */
    public Category(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
