/*
 * Contract the generated component fulfils to inject a MonthView.
 */
package works.jubilee.timetree.ui.event;

public interface EventMonthlyCalendarPageViewInjector {
    void injectEventMonthlyCalendarPageView(MonthView pageView);
}
