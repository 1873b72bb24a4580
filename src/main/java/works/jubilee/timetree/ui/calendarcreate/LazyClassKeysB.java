/*
 * Holds the same class-name string and field type as LazyClassKeysA.
 */
package works.jubilee.timetree.ui.calendarcreate;

public final class LazyClassKeysB {
  static CalendarCreateViewModel keepFieldType;

  public static String lazyClassKeyName = "works.jubilee.timetree.ui.calendarcreate.r";
}
