/*
 * Declares one method that fills the dependencies of a given HomeContentView.
 */
package works.jubilee.timetree.ui.home;

public interface HomeBaseComposeCalendarViewInjector {
  void injectHomeBaseComposeCalendarView(HomeContentView homeBaseView);
}
