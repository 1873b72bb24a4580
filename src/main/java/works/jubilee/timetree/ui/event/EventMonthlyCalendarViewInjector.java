/*
 * Contract the generated component fulfils to inject an EventMonthlyCalendarView.
 */
package works.jubilee.timetree.ui.event;

public interface EventMonthlyCalendarViewInjector {
    void injectEventMonthlyCalendarView(EventMonthlyCalendarView monthlyCalendarView);
}
