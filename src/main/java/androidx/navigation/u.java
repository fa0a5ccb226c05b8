/*
 * Holds fixed int constants and int arrays, all set once in the static block; b through f take 0
 * to 4, one per slot of the five-element a, while h and j are 0.
 */
package androidx.navigation;

public final class u
{
  public static final int b;
  public static final int c;
  public static final int d;
  public static final int e;
  public static final int f;
  public static final int h;
  public static final int j;
  public static final int[] a;
  public static final int[] g;
  public static final int[] i;
  
  static
  {
    b = 0;
    c = 1;
    d = 2;
    e = 3;
    f = 4;
    h = 0;
    j = 0;
    a = new int[] { 16842755, 2130968576, 2130968764, 2130968765, 2130969110 };
    g = new int[] { 2130968989 };
    i = new int[] { 2130968841 };
  }
}
