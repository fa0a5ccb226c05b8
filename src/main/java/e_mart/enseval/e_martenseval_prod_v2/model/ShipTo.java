/*
 * Gson fills these private fields from the JSON keys named in @SerializedName; the class has no
 * accessors or constructor of its own, so its values are reached only through reflection or
 * serialization. UserLogin holds one as its shipTo.
 */
package e_mart.enseval.e_martenseval_prod_v2.model;

import com.google.gson.annotations.SerializedName;

public class ShipTo {

    @SerializedName("shipto_status")
    private String shipToStatus;

    @SerializedName("address")
    private String address;

    @SerializedName("city")
    private String city;

    @SerializedName("kode_salur")
    private String kodeSalur;

    @SerializedName("zip_code")
    private String zipCode;

    @SerializedName("province")
    private String province;

    @SerializedName("phone")
    private String phone;

    @SerializedName("org_id")
    private String orgId;

    @SerializedName("status_pilih")
    private String statusPilih;

    @SerializedName("shipto_id")
    private String shipToId;

    @SerializedName("p_type")
    private String pType;

    @SerializedName("cust_name")
    private String custName;

    /**
     * The JSON key id lands in recordId, not in a field named id.
     */
    @SerializedName("id")
    private String recordId;

    @SerializedName("cust_id")
    private String custId;

    @SerializedName("status")
    private String status;

}
