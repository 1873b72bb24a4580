package works.jubilee.timetree.ui.calendarpicker;

/**
 * Holds the lazy class key name of {@link CalendarPickerViewModel}.
 */
public final class CalendarPickerLazyKeysCopy {
  static CalendarPickerViewModel keepFieldType;

  /**
   * Not final, so callers read the value at runtime instead of inlining it.
   */
  public static String lazyClassKeyName =
      "works.jubilee.timetree.ui.calendarpicker.l";
}
