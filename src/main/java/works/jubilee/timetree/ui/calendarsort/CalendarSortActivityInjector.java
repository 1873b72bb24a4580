/*
 * Declares the entry point that fills a CalendarSortActivity's injected dependencies.
 */
package works.jubilee.timetree.ui.calendarsort;

public interface CalendarSortActivityInjector {
    void injectCalendarSortActivity(CalendarSortActivity activity);
}
