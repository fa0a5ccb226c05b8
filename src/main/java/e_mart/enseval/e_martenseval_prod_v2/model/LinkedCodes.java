package e_mart.enseval.e_martenseval_prod_v2.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps a FAQ entry's question, answer and kategori (the keys of GetListFAQKategoriQuery.ListFAQ,
 * which FaqRepository hands over) to these fields.
 */
public class LinkedCodes {

    @SerializedName("answer")
    private String secondaryCode;

    @SerializedName("question")
    private String primaryCode;

    /**
     * tertiaryCode is filled by Gson but has no getter.
     */
    @SerializedName("kategori")
    private String tertiaryCode;

    public String getSecondaryCode() {
        return secondaryCode;
    }

    public String getPrimaryCode() {
        return primaryCode;
    }
}
