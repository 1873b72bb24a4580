/*
 * Declares one method that fills the dependencies of a given HomeBaseCalendarView.
 */
package works.jubilee.timetree.ui.home;

public interface HomeBaseCalendarViewInjector {
  void injectHomeBaseCalendarView(HomeBaseCalendarView homeBaseCalendarView);
}
