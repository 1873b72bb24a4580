/*
 * Declares the component entry point that injects a CalendarIdsFragment's fields.
 */
package works.jubilee.timetree.ui.calendar;

public interface CalendarFragmentInjector {
  void injectBaseCalendarFragment(CalendarIdsFragment calendarIdsFragment);
}
