/*
 * Holds one fixed int constant, resourceId, with no behaviour.
 */
package app.amount;

public final class SingleResourceId {
  public static final int resourceId = 2131231183;
}
