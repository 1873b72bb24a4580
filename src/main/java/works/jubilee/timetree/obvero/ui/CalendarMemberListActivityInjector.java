/*
 * Declares the method a component uses to inject a CalendarMemberListActivity.
 */
package works.jubilee.timetree.obvero.ui;

public interface CalendarMemberListActivityInjector {

    void injectCalendarMemberListActivity(CalendarMemberListActivity activity);
}
