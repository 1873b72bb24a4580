/*
 * Offers one flag that is always on: provide returns true.
 */
package works.jubilee.timetree.ui.eventdetail;

public final class EventDetailFeatureFlags {
  public static boolean provide() {
    return true;
  }
}
