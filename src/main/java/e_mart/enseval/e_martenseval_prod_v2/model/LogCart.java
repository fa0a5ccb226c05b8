/*
 * Immutable snapshot of one cart line: product code and name, stock, hna, kode salur, quantity,
 * total and totalExtDisc. Values are fixed at construction; every field is final and only getters
 * follow.
 */
package e_mart.enseval.e_martenseval_prod_v2.model;

import androidx.annotation.Keep;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class LogCart {
    /**
     * Numbers use boxed Double and Integer so each can be null; unboxing a null getter result into
     * double or int throws NullPointerException.
     */
    private final Double hna;
    private final String kodeProd;
    private final String kodeSalur;
    private final String nameProd;
    private final Integer qty;
    private final String stock;
    private final Double total;
    private final Double totalExtDisc;

    public LogCart() {
        // Mask 255 is 1+2+4+...+128, so every bit is set and all eight fields become null; the
        // marker argument is never read.
        this(null, null, null, null, null, null, null, null, 255, null);
    }

    public LogCart(String kodeProd, String nameProd, String stock, Double hna, String kodeSalur, Integer qty, Double total, Double totalExtDisc) {
        this.kodeProd = kodeProd;
        this.nameProd = nameProd;
        this.stock = stock;
        this.hna = hna;
        this.kodeSalur = kodeSalur;
        this.qty = qty;
        this.total = total;
        this.totalExtDisc = totalExtDisc;
    }

    // Default-arguments constructor: every bit set in mask replaces the matching argument with null.
    public LogCart(String kodeProd, String nameProd, String stock, Double hna, String kodeSalur, Integer qty, Double total, Double totalExtDisc, int mask, DefaultConstructorMarker marker) {
        // With mask 40 (8+32) only hna and qty are replaced by null; the other six arguments pass
        // through as given.
        this(
                (mask & 1) != 0 ? null : kodeProd,
                (mask & 2) != 0 ? null : nameProd,
                (mask & 4) != 0 ? null : stock,
                (mask & 8) != 0 ? null : hna,
                (mask & 16) != 0 ? null : kodeSalur,
                (mask & 32) != 0 ? null : qty,
                (mask & 64) != 0 ? null : total,
                (mask & 128) != 0 ? null : totalExtDisc
        );
    }

    public final Double getHna() {
        return this.hna;
    }

    public final String getKodeProd() {
        return this.kodeProd;
    }

    public final String getKodeSalur() {
        return this.kodeSalur;
    }

    public final String getNameProd() {
        return this.nameProd;
    }

    public final Integer getQty() {
        return this.qty;
    }

    public final String getStock() {
        return this.stock;
    }

    public final Double getTotal() {
        return this.total;
    }

    public final Double getTotalExtDisc() {
        return this.totalExtDisc;
    }
}
