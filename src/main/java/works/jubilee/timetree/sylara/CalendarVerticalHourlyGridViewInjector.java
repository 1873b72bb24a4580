/*
 * CalendarVerticalHourlyGridViewBase casts its component to this and passes itself in.
 */
package works.jubilee.timetree.sylara;

public interface CalendarVerticalHourlyGridViewInjector {
  void injectCalendarVerticalHourlyGridView(CalendarVerticalHourlyGridView view);
}
