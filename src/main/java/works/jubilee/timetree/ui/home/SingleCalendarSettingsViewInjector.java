/*
 * Declares one method that fills the dependencies of a given SingleCalendarSettingsView.
 */
package works.jubilee.timetree.ui.home;

public interface SingleCalendarSettingsViewInjector {
  void injectSingleCalendarSettingsView(SingleCalendarSettingsView singleCalendarSettingsView);
}
