package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * City (regency) from dialog/CityDialog, filled from the JSON keys KabId and KabName.
 */
public class City {
    /**
     * Both fields stay null until set. The id is kept as text and never parsed.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
