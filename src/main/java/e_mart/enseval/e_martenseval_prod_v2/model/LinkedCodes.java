package e_mart.enseval.e_martenseval_prod_v2.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the single-letter JSON keys b, c and d to these fields; renaming a field is safe,
 * changing a key is not.
 */
public class LinkedCodes {

    @SerializedName("c")
    private String secondaryCode;

    @SerializedName("b")
    private String primaryCode;

    /**
     * tertiaryCode is filled by Gson but has no getter.
     */
    @SerializedName("d")
    private String tertiaryCode;

    public String getSecondaryCode() {
        return secondaryCode;
    }

    public String getPrimaryCode() {
        return primaryCode;
    }
}
