/*
 * Component entry point that fills a CalendarEventFragment's injected members.
 */
package works.jubilee.timetree.ui.calendar;

public interface BaseCalendarFragmentInjector {
    void injectBaseCalendarFragment(CalendarEventFragment calendarEventFragment);
}
