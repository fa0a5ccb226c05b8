package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * One line of tOrderStatusDetail for adapter/OrderDetailAdapter, which shows row1 to row7 in views
 * of the same number. StatusOrderDetailActivity passes the columns id, KODE_ITEM, NAMA_ITEM,
 * SATUAN, QTY_PESAN, QTY_DIKIRIM and QTY_FAKTUR, in that order.
 */
public class OrderDetailItem {
    private String row1;
    private String row2;
    private String row3;
    private String row4;
    /**
     * row5 to row7 are quantities kept as text. Parse them before comparing ordered, shipped and
     * invoiced amounts.
     */
    private String row5;
    private String row6;
    private String row7;

    /**
     * Reordering these arguments moves columns between views, because the adapter binds rowN to
     * the view of the same number.
     */
    public OrderDetailItem(String row1, String row2, String row3, String row4, String row5, String row6, String row7) {
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.row7 = row7;
    }

    public String getRow1() {
        return row1;
    }

    public String getRow2() {
        return row2;
    }

    public String getRow3() {
        return row3;
    }

    public String getRow4() {
        return row4;
    }

    public String getRow5() {
        return row5;
    }

    public String getRow6() {
        return row6;
    }

    public String getRow7() {
        return row7;
    }
}
