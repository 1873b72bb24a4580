/*
 * CalendarVerticalDaysViewBase casts its component to this and calls it with itself.
 */
package works.jubilee.timetree.sylara;

public interface CalendarVerticalDaysViewInjector {
  void injectCalendarVerticalDaysView(CalendarVerticalDaysView view);
}
