/*
 * Declares the single method through which a component injects a CalendarProfileEditActivity.
 */
package works.jubilee.timetree.ui.calendarprofileedit;

public interface CalendarProfileEditActivityInjector {
    void injectCalendarProfileEditActivity(CalendarProfileEditActivity calendarProfileEditActivity);
}
