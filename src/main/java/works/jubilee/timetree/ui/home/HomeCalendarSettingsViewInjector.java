/*
 * Declares the one call that fills a HomeCalendarSettingsView's injected members.
 */
package works.jubilee.timetree.ui.home;

public interface HomeCalendarSettingsViewInjector {
  void injectHomeCalendarSettingsView(HomeCalendarSettingsView view);
}
