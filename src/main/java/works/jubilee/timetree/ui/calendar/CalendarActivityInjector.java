/*
 * Declares the component entry point that injects a CalendarActivity's fields.
 */
package works.jubilee.timetree.ui.calendar;

public interface CalendarActivityInjector {
  void injectBaseCalendarActivity(CalendarActivity calendarActivity);
}
