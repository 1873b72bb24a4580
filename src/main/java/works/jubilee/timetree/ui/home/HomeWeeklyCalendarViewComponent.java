/*
 * Contract for injecting a CalendarHomeView through injectHomeWeeklyCalendarView.
 */
package works.jubilee.timetree.ui.home;

public interface HomeWeeklyCalendarViewComponent {
  void injectHomeWeeklyCalendarView(CalendarHomeView calendarHomeView);
}
