/*
 * Stores the view model's qualified class name as text, plus a static field of that type.
 */
package works.jubilee.timetree.ui.importcalendarselect;

public final class ImportCalendarSelectViewModelKeep {
  public static String lazyClassKeyName = "works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectViewModel";

  static ImportCalendarSelectViewModel keepFieldType;
}
