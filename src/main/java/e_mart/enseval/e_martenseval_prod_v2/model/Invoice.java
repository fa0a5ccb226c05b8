package e_mart.enseval.e_martenseval_prod_v2.model;

/**
 * Unpaid invoice from the ListFaktur reply (fragments/BillFragment), shown by
 * adapter/InvoiceAdapter2. The constructor takes the JSON keys invoice, trxDate, dueDate,
 * remainingAmount, aging, overdue, fakturPajak and amount, then salesman and direktorat. aging and
 * overdue are day counts kept as text. selected starts false and marks an invoice picked for
 * payment.
 */
public class Invoice {
    private String trxNumber;
    private String trxDate;
    private String dueDate;
    private String remaining;
    /**
     * aging and overdue are text, so parse them before comparing. As strings, "10" sorts before
     * "9".
     */
    private String aging;
    private String overdue;
    private String fakturNumber;
    private String total;
    private String salesman;
    private String directorate;
    /**
     * The constructor does not set this, so every new Invoice starts unselected. A list rebuilt
     * from a fresh ListFaktur reply drops earlier picks.
     */
    private boolean selected;

    /**
     * Ten positional Strings: fakturNumber takes fakturPajak and total takes amount. A swapped
     * pair compiles and only shows up as the wrong text in the list.
     */
    public Invoice(String trxNumber, String trxDate, String dueDate, String remaining, String aging,
                   String overdue, String fakturNumber, String total, String salesman, String directorate) {
        this.trxNumber = trxNumber;
        this.trxDate = trxDate;
        this.dueDate = dueDate;
        this.remaining = remaining;
        this.aging = aging;
        this.overdue = overdue;
        this.fakturNumber = fakturNumber;
        this.total = total;
        this.salesman = salesman;
        this.directorate = directorate;
    }

    public String getTrxNumber() {
        return trxNumber;
    }

    public String getTrxDate() {
        return trxDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getRemaining() {
        return remaining;
    }

    public String getAging() {
        return aging;
    }

    public String getOverdue() {
        return overdue;
    }

    public String getFakturNumber() {
        return fakturNumber;
    }

    public String getTotal() {
        return total;
    }

    public String getSalesman() {
        return salesman;
    }

    public String getDirectorate() {
        return directorate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
