/*
 * Declares the hook a dependency graph uses to inject a PublicEventMonthlyCalendarView.
 */
package works.jubilee.timetree.ui.publiceventcreate;

public interface PublicEventMonthlyCalendarViewInjector {
    void injectPublicEventMonthlyCalendarPageView(PublicEventMonthlyCalendarView publicEventMonthlyCalendarView);
}
