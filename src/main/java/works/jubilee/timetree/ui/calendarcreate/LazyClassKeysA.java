/*
 * Pairs a class-name string with a static field typed CalendarCreateViewModel.
 */
package works.jubilee.timetree.ui.calendarcreate;

public final class LazyClassKeysA {
  static CalendarCreateViewModel keepFieldType;

  public static String lazyClassKeyName = "works.jubilee.timetree.ui.calendarcreate.r";
}
