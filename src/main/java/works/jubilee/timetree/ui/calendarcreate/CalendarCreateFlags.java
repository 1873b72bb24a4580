/*
 * Exposes a single flag whose provide() method always returns true.
 */
package works.jubilee.timetree.ui.calendarcreate;

public final class CalendarCreateFlags {
  public static boolean provide() {
    return true;
  }
}
