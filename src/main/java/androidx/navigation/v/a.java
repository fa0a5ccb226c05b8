/*
 * Holds fixed int constants and five int arrays, all assigned once in the static block, where each
 * run of small constants lines up with the slots of one array.
 */
package androidx.navigation.v;

public final class a
{
  public static final int b;
  public static final int c;
  public static final int d;
  public static final int e;
  public static final int f;
  public static final int g;
  public static final int h;
  public static final int i;
  public static final int j;
  public static final int l;
  public static final int m;
  public static final int n;
  public static final int o;
  public static final int q;
  public static final int r;
  public static final int s;
  public static final int u;
  public static final int w;
  public static final int x;
  public static final int[] a;
  public static final int[] k;
  public static final int[] p;
  public static final int[] t;
  public static final int[] v;
  
  static
  {
    // b to j run 0 to 8, matching the nine slots of a; l to o run 0 to 3 for the four slots of k;
    // q to s run 1 to 3 against the four slots of p, leaving slot 0 without a name; u is 0 for the
    // single slot of t; w and x are 0 and 1 for the two slots of v.
    b = 0;
    c = 1;
    d = 2;
    e = 3;
    f = 4;
    g = 5;
    h = 6;
    i = 7;
    j = 8;
    l = 0;
    m = 1;
    n = 2;
    o = 3;
    q = 1;
    r = 2;
    s = 3;
    u = 0;
    w = 0;
    x = 1;
    a = new int[] { 16842960, 2130968768, 2130968799, 2130968802, 2130968894, 2130969009, 2130969010, 2130969011, 2130969012 };
    k = new int[] { 16842755, 16843245, 2130968620, 2130968994 };
    p = new int[] { 16844014, 2130968576, 2130968986, 2130969178 };
    t = new int[] { 2130969063 };
    v = new int[] { 16842753, 16842960 };
  }
}
