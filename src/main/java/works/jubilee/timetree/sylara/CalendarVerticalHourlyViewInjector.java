/*
 * CalendarVerticalHourlyViewBase casts its component to this and calls it with itself.
 */
package works.jubilee.timetree.sylara;

public interface CalendarVerticalHourlyViewInjector {
  void injectCalendarVerticalHourlyView(CalendarVerticalHourlyView view);
}
