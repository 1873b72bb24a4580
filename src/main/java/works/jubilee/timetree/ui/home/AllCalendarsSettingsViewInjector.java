/*
 * Declares the single hook that fills an AllCalendarsSettingsView's injected fields.
 */
package works.jubilee.timetree.ui.home;

public interface AllCalendarsSettingsViewInjector {
    void injectAllCalendarsSettingsView(AllCalendarsSettingsView allCalendarsSettingsView);
}
