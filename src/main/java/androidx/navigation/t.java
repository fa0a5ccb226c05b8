package androidx.navigation;

/**
 * Resource id constant.
 */
public final class t {
    public static final int a;

    static {
        // Fixed at build time; a changed value no longer matches the id the resources use.
        a = 2131362447;
    }
}
