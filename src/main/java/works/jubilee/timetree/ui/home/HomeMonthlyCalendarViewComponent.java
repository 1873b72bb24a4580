/*
 * Contract a component fulfils in order to inject a HomeMonthlyCalendarView instance.
 */
package works.jubilee.timetree.ui.home;

public interface HomeMonthlyCalendarViewComponent {
  void injectHomeMonthlyCalendarView(HomeMonthlyCalendarView homeMonthlyCalendarView);
}
