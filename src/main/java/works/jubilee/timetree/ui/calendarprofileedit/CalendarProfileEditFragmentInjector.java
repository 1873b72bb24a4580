/*
 * Contract the component implements to inject a CalendarProfileEditFragment.
 */
package works.jubilee.timetree.ui.calendarprofileedit;

/**
 * Injects interface for CalendarProfileEditFragment.
 */
public interface CalendarProfileEditFragmentInjector {
  void injectCalendarProfileEditFragment(CalendarProfileEditFragment owner);
}
