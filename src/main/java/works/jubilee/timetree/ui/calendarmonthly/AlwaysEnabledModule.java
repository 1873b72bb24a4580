/*
 * Supplies a constant true; provide() takes no input and never varies.
 */
package works.jubilee.timetree.ui.calendarmonthly;

public final class AlwaysEnabledModule {
  public static boolean provide() {
    return true;
  }
}
