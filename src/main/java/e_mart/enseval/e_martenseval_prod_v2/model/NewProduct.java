package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * New product tile (tShipAllProductFlashSale rows tagged NP) for adapter/PromoAdapter2; the home
 * screens pass the product code (kode) as name and imgprod as imageUrl.
 */
public class NewProduct {
    /**
     * This holds the product code despite the field's name, so anything labelled from getName()
     * shows the code.
     */
    private String name;
    private String imageUrl;

    public NewProduct(String name, String imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
