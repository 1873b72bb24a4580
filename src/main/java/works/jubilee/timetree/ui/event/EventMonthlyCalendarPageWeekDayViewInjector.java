/*
 * Contract the generated component fulfils to inject a WeekDayHeaderView.
 */
package works.jubilee.timetree.ui.event;

public interface EventMonthlyCalendarPageWeekDayViewInjector {
    void injectEventMonthlyCalendarPageWeekDayView(WeekDayHeaderView dayView);
}
