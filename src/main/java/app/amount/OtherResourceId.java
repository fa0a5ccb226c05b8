/*
 * Holds one fixed int constant, resourceId, with no logic.
 */
package app.amount;

public final class OtherResourceId {
  public static final int resourceId = 2131755008;
}
