package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * One tOrderCart row for the cart screen (KeranjangActivityNew, adapter/CartAdapter3). The
 * constructor takes the columns CartProductCode, ProductName, CartPrice, CartSubTotal,
 * CartQuantity, UOM, Diskon, totalDiskon, totalFinal, totalPPN, totalDPP, CartUpdate, CartPartner,
 * qty_max, qty_min, ket_uom, ITEM_ID and DiskonTunai, in that order. The writers of tOrderCart put
 * the stock in totalDiskon, the QP/salur code in totalPPN and the image URL in DiskonTunai;
 * ITEM_ID is the hazard/precursor flag ("P").
 */
public class CartItem {
    /**
     * Every value stays a string as read from the table; parse it where a number is needed, and
     * note that parsing a blank column throws.
     */
    private String productCode;
    private String productName;
    private String unitPrice;
    private String total;
    private String quantity;
    private String uom;
    private String discountPerUnit;
    /**
     * stock is read from the totalDiskon column, not from a stock column.
     */
    private String stock;
    private String totalFinal;
    /**
     * salurCode comes from totalPPN and pointFlag from totalDPP.
     */
    private String salurCode;
    private String pointFlag;
    /**
     * category is the CartUpdate column, and description is the ket_uom column.
     */
    private String category;
    private String partner;
    private String maxQty;
    private String minQty;
    private String description;
    /**
     * hazardFlag is ITEM_ID; "P" marks a hazard or precursor item.
     */
    private String hazardFlag;
    /**
     * imageUrl is the DiskonTunai column.
     */
    private String imageUrl;

    /**
     * The arguments are positional and all String, so swapping two still compiles; keep the order
     * given above.
     */
    public CartItem(String productCode, String productName, String unitPrice, String total,
                    String quantity, String uom, String discountPerUnit, String stock,
                    String totalFinal, String salurCode, String pointFlag, String category,
                    String partner, String maxQty, String minQty, String description,
                    String hazardFlag, String imageUrl) {
        this.productCode = productCode;
        this.productName = productName;
        this.unitPrice = unitPrice;
        this.total = total;
        this.quantity = quantity;
        this.uom = uom;
        this.discountPerUnit = discountPerUnit;
        this.stock = stock;
        this.totalFinal = totalFinal;
        this.salurCode = salurCode;
        this.pointFlag = pointFlag;
        this.category = category;
        this.partner = partner;
        this.maxQty = maxQty;
        this.minQty = minQty;
        this.description = description;
        this.hazardFlag = hazardFlag;
        this.imageUrl = imageUrl;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getTotal() {
        return total;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUom() {
        return uom;
    }

    public String getDiscountPerUnit() {
        return discountPerUnit;
    }

    public String getStock() {
        return stock;
    }

    public String getTotalFinal() {
        return totalFinal;
    }

    public String getSalurCode() {
        return salurCode;
    }

    public String getPointFlag() {
        return pointFlag;
    }

    public String getCategory() {
        return category;
    }

    public String getPartner() {
        return partner;
    }

    public String getMaxQty() {
        return maxQty;
    }

    public String getMinQty() {
        return minQty;
    }

    public String getDescription() {
        return description;
    }

    public String getHazardFlag() {
        return hazardFlag;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
