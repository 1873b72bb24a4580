/*
 * Reports the create-calendar flag as a constant true, with no lookup or state.
 */
package works.jubilee.timetree.ui.calendarcreate;

public final class CreateCalendarFeatureFlag {
  public static boolean provide() {
    return true;
  }
}
