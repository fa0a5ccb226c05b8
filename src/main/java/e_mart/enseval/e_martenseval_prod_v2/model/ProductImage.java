package e_mart.enseval.e_martenseval_prod_v2.model;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;

/**
 * Product image holder whose imageUrl is derived from partner and productCode rather than stored
 * as given.
 */
public class ProductImage {
    private String status;
    private String productCode;
    private String categoryCode;
    private String priceList;
    private String maxOrder;
    private String minOrder;
    private String subCategory;
    private String uomNote;
    private String partner;
    private String imageUrl;
    private String productName;

    public String getStatus() {
        return status;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getPriceList() {
        return priceList;
    }

    public String getMaxOrder() {
        return maxOrder;
    }

    public String getMinOrder() {
        return minOrder;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getUomNote() {
        return uomNote;
    }

    public String getPartner() {
        return partner;
    }

    public String getImageUrl() {
        // This string is built and discarded; only imageUrl is returned.
        String vUrl = "getvUrl: " + imageUrl;
        return imageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setPriceList(String priceList) {
        this.priceList = priceList;
    }

    public void setMaxOrder(String maxOrder) {
        this.maxOrder = maxOrder;
    }

    public void setMinOrder(String minOrder) {
        this.minOrder = minOrder;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setUomNote(String uomNote) {
        this.uomNote = uomNote;
    }

    // The partner is pipe-separated; its second part names the image folder unless it is an ENSEVAL product.
    public void setPartner(String partner) {
        String category = "ENSEVAL";

        // The limit -1 keeps trailing empty parts, so "A|" yields two parts and products[1] exists
        // as an empty string.
        String[] products = partner.split("\\|", -1);

        String imageUrl;
        // Any occurrence of ENSEVAL anywhere in the partner selects the fixed folder, regardless
        // of which part holds it.
        if (partner.contains(category)) {
            // productCode is read as currently set, so set it before setPartner or the URL will
            // contain "null".
            imageUrl = AppUtils.getServerUrl() + "apicontent/product/111111/" + productCode + ".jpg";
        } else {
            // Needs at least one pipe in the partner, otherwise products[1] throws
            // ArrayIndexOutOfBoundsException; a null partner throws NullPointerException earlier at
            // split.
            imageUrl = AppUtils.getServerUrl() + "apicontent/product/" + products[1] + "/" + productCode + ".jpg";
        }

        this.imageUrl = imageUrl;
        this.partner = partner;
    }

    // Derives the URL from the partner; the given URL is only used while no partner is set.
    public void setImageUrl(String imageUrl) {
        // Only NullPointerException, i.e. partner still null, falls back to the given URL; a partner
        // without a pipe still throws out of this method.
        try {
            String category = "ENSEVAL";

            String[] products = partner.split("\\|", -1);
            String vImageUrl;

            if (partner.contains(category)) {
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
