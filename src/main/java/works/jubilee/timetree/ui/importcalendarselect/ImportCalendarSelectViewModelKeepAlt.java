/*
 * Holds the same view model class name string and a static field typed as that view model.
 */
package works.jubilee.timetree.ui.importcalendarselect;

public final class ImportCalendarSelectViewModelKeepAlt {
  public static String lazyClassKeyName = "works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectViewModel";

  static ImportCalendarSelectViewModel keepFieldType;
}
