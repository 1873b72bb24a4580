/*
 * The base class casts its component to this type and passes itself here.
 */
package works.jubilee.timetree.sylara;

public interface CalendarEventsViewInjector {
  void injectCalendarEventsView(CalendarEventsView view);
}
