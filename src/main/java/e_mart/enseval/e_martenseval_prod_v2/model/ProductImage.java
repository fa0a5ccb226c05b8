package e_mart.enseval.e_martenseval_prod_v2.model;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;

/**
 * Product image holder whose imageUrl is derived from rawData and productCode rather than stored
 * as given.
 */
public class ProductImage {
    private String sku;
    private String productCode;
    private String categoryCode;
    private String thumbnailUrl;
    private String detailUrl;
    private String zoomUrl;
    private String brand;
    private String shortName;
    private String rawData;
    private String imageUrl;
    private String productName;

    public String getSku() {
        return sku;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getZoomUrl() {
        return zoomUrl;
    }

    public String getBrand() {
        return brand;
    }

    public String getShortName() {
        return shortName;
    }

    public String getRawData() {
        return rawData;
    }

    public String getImageUrl() {
        // This string is built and discarded; only imageUrl is returned.
        String vUrl = "getvUrl: " + imageUrl;
        return imageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setZoomUrl(String zoomUrl) {
        this.zoomUrl = zoomUrl;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    // The raw data is pipe-separated; its second part names the image folder unless it is an ENSEVAL product.
    public void setRawData(String url) {
        String category = "ENSEVAL";

        // The limit -1 keeps trailing empty parts, so "A|" yields two parts and products[1] exists
        // as an empty string.
        String[] products = url.split("\\|", -1);

        String imageUrl;
        // Any occurrence of ENSEVAL anywhere in the raw data selects the fixed folder, regardless
        // of which part holds it.
        if (url.contains(category)) {
            // productCode is read as currently set, so set it before setRawData or the URL will
            // contain "null".
            imageUrl = AppUtils.getServerUrl() + "apicontent/product/111111/" + productCode + ".jpg";
        } else {
            // Needs at least one pipe in the raw data, otherwise products[1] throws
            // ArrayIndexOutOfBoundsException; a null url throws NullPointerException earlier at
            // split.
            imageUrl = AppUtils.getServerUrl() + "apicontent/product/" + products[1] + "/" + productCode + ".jpg";
        }

        this.imageUrl = imageUrl;
        this.rawData = url;
    }

    // Derives the URL from the raw data; the given URL is only used while no raw data is set.
    public void setImageUrl(String imageUrl) {
        // Only NullPointerException, i.e. rawData still null, falls back to the given URL; a raw
        // value without a pipe still throws out of this method.
        try {
            String category = "ENSEVAL";

            String[] products = rawData.split("\\|", -1);
            String vImageUrl;

            if (rawData.contains(category)) {
                vImageUrl = AppUtils.getServerUrl() + "apicontent/product/111111/" + productCode + ".jpg";
            } else {
                vImageUrl = AppUtils.getServerUrl() + "apicontent/product/" + products[1] + "/" + productCode + ".jpg";
            }

            this.imageUrl = vImageUrl;
        } catch (NullPointerException e) {
            this.imageUrl = imageUrl;
        }
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
