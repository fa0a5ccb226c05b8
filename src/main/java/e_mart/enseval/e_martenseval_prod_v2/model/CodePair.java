package e_mart.enseval.e_martenseval_prod_v2.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reads JSON key b into firstCode and c into secondCode; changing a key string breaks parsing
 * of existing payloads.
 */
public class CodePair {

    @SerializedName("b")
    private String firstCode;

    @SerializedName("c")
    private String secondCode;

    public String getFirstCode() {
        return firstCode;
    }

    public String getSecondCode() {
        return secondCode;
    }

}
