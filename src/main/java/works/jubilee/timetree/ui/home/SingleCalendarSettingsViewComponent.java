/*
 * The contract a Hilt component must implement to inject a SingleCalendarSettingsView.
 */
package works.jubilee.timetree.ui.home;

public interface SingleCalendarSettingsViewComponent {
  void injectSingleCalendarSettingsView(SingleCalendarSettingsView view);
}
