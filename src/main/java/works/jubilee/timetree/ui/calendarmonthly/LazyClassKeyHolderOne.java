/*
 * Holds a class name as a public mutable static string, plus an unassigned
 * MonthlyCalendarViewModel field.
 */
package works.jubilee.timetree.ui.calendarmonthly;

public final class LazyClassKeyHolderOne {

  static MonthlyCalendarViewModel keepFieldType;

  public static String lazyClassKeyName = "works.jubilee.timetree.ui.calendarmonthly.g0";
}
