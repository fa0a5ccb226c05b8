package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * District (kecamatan) from dialog/DistrictDialog, filled from the JSON keys KabID (regencyId),
 * KecID and KecName. regencyId has no getter; no caller reads it.
 */
public class District {
    private String regencyId;
    private String id;
    private String name;

    /**
     * This is the only way regencyId is written. With no getter, the stored value cannot be read
     * outside this class.
     */
    public void setRegencyId(String regencyId) {
        this.regencyId = regencyId;
    }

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
