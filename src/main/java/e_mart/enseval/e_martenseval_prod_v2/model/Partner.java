package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * Partner from tPartner for adapter/PartnerAdapter: imageUrl is the logo (column url), url the
 * page opened on tap (column url_web). code has no getter; the home screens pass the partner name
 * for it too.
 */
public class Partner {
    private String name;
    private String code;
    private String imageUrl;
    private String url;

    /**
     * imageUrl and url are adjacent Strings. Passing url_web before url would load the page
     * address as the logo and open the logo on tap.
     */
    public Partner(String name, String code, String imageUrl, String url) {
        this.name = name;
        this.code = code;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
