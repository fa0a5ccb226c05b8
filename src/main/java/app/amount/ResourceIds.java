/*
 * Holds two fixed int constants, firstResourceId and secondResourceId, nothing else.
 */
package app.amount;

public final class ResourceIds {
  public static final int firstResourceId = 2131099698;

  public static final int secondResourceId = 2131099707;
}
