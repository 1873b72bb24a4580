/*
 * CalendarVerticalVerticalGridViewBase casts its component to this and passes itself.
 */
package works.jubilee.timetree.sylara;

public interface CalendarVerticalVerticalGridViewInjector {
  void injectCalendarVerticalVerticalGridView(CalendarVerticalVerticalGridView view);
}
