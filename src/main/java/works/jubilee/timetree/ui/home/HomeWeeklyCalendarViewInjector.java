/*
 * Declares the single hook that fills a HomeCalendarView's injected fields.
 */
package works.jubilee.timetree.ui.home;

public interface HomeWeeklyCalendarViewInjector {
    void injectHomeWeeklyCalendarView(HomeCalendarView homeCalendarView);
}
