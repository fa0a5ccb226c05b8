package e_mart.enseval.e_martenseval_prod_v2.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reads a FAQ category's code into firstCode and its name into secondCode (the keys of
 * GetKategoriFaqQuery.ListKategori, which FaqRepository hands over).
 */
public class CodePair {

    @SerializedName("code")
    private String firstCode;

    @SerializedName("name")
    private String secondCode;

    public String getFirstCode() {
        return firstCode;
    }

    public String getSecondCode() {
        return secondCode;
    }

}
