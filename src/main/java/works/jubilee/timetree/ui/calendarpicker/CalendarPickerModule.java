package works.jubilee.timetree.ui.calendarpicker;

/**
 * Holds only a static method and keeps no state of its own.
 */
public final class CalendarPickerModule {
  /**
   * Always returns {@code true}.
   */
  public static boolean provide() {
    return true;
  }
}
