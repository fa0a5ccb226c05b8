/*
 * Groups cart items under a header code and name.
 */
package e_mart.enseval.e_martenseval_prod_v2.model;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {
    /**
     * items is package-private and getItems returns this same list, not a copy, so changes through
     * the getter alter the group; it is null until setItems runs.
     */
    ArrayList<CartItem> items;
    private String headerCode;
    private String headerName;

    public List<CartItem> getItems() {
        return this.items;
    }

    public String getHeaderName() {
        return this.headerName;
    }

    public String getHeaderCode() {
        return this.headerCode;
    }

    public void setItems(ArrayList<CartItem> items) {
        this.items = items;
    }

    public void setPlaceholder(String string) { }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public void setHeaderCode(String headerCode) {
        this.headerCode = headerCode;
    }
}
