package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * Quantity-price tier for adapter/PriceTagAdapter: from minQty to maxQty pieces, discount percent
 * and price. No caller fills it yet (DetailProdukActivity's priceTagList stays empty), so there are
 * no setters and every getter returns null.
 */
public class PriceTag {
    /**
     * All four values are text. A tier's range from minQty to maxQty must be parsed before a
     * quantity is tested against it.
     */
    private String minQty;
    private String maxQty;
    private String discount;
    private String price;

    public String getMinQty() {
        return minQty;
    }

    public String getMaxQty() {
        return maxQty;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPrice() {
        return price;
    }
}
