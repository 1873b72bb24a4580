/*
 * Contract a component meets in order to inject an AllCalendarsSettingsView instance.
 */
package works.jubilee.timetree.ui.home;

public interface AllCalendarsSettingsViewComponent {
  void injectAllCalendarsSettingsView(AllCalendarsSettingsView allCalendarsSettingsView);
}
