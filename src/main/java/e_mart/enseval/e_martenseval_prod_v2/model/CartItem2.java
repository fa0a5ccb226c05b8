package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * One tOrderCart row for the older cart screen (KeranjangActivity, adapter/CartAdapter2). The
 * fields carry CartAdapter2's getter names, which do not match the columns they hold:
 * KeranjangActivity passes CartProductCode, ProductName, CartPrice, CartSubTotal, CartQuantity,
 * UOM, Diskon, totalDiskon, totalFinal, totalPPN, totalDPP, CartUpdate, CartPartner, qty_max,
 * qty_min, ket_uom, ITEM_ID and DiskonTunai, so for example productName holds the product code,
 * productDesc the product name, orderMultiple the price, maxQty the subtotal, productCode the
 * quantity, price the UOM and statusCode ITEM_ID. CartAdapter2 uses each value that way.
 */
public class CartItem2 {
    /**
     * Nothing here is parsed or checked. Numeric columns such as the price, subtotal and quantity
     * stay text, and a null argument comes back unchanged from its getter.
     */
    private String productName;
    private String productDesc;
    private String orderMultiple;
    private String maxQty;
    private String productCode;
    private String price;
    private String discount;
    private String stock;
    private String totalFinal;
    private String vendorId;
    private String totalDpp;
    private String hazardFlag;
    private String partnerInfo;
    private String maxOrderQty;
    private String minQty;
    private String pointFlag;
    private String statusCode;
    private String imageUrl;

    /**
     * All eighteen arguments are Strings taken by position, so a swapped pair still compiles and
     * only shows up as the wrong text in CartAdapter2. Keep this order in step with the column
     * order KeranjangActivity passes.
     */
    public CartItem2(String productName, String productDesc, String orderMultiple, String maxQty,
                     String productCode, String price, String discount, String stock,
                     String totalFinal, String vendorId, String totalDpp, String hazardFlag,
                     String partnerInfo, String maxOrderQty, String minQty, String pointFlag,
                     String statusCode, String imageUrl) {
        this.productName = productName;
        this.productDesc = productDesc;
        this.orderMultiple = orderMultiple;
        this.maxQty = maxQty;
        this.productCode = productCode;
        this.price = price;
        this.discount = discount;
        this.stock = stock;
        this.totalFinal = totalFinal;
        this.vendorId = vendorId;
        this.totalDpp = totalDpp;
        this.hazardFlag = hazardFlag;
        this.partnerInfo = partnerInfo;
        this.maxOrderQty = maxOrderQty;
        this.minQty = minQty;
        this.pointFlag = pointFlag;
        this.statusCode = statusCode;
        this.imageUrl = imageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderMultiple() {
        return orderMultiple;
    }

    public String getMaxQty() {
        return maxQty;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getStock() {
        return stock;
    }

    public String getTotalFinal() {
        return totalFinal;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getTotalDpp() {
        return totalDpp;
    }

    public String getHazardFlag() {
        return hazardFlag;
    }

    public String getPartnerInfo() {
        return partnerInfo;
    }

    public String getMaxOrderQty() {
        return maxOrderQty;
    }

    public String getMinQty() {
        return minQty;
    }

    public String getPointFlag() {
        return pointFlag;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
