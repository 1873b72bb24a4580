/*
 * Declares the one component method that fills the injected fields of an
 * AppWidgetMonthlySettingCalendarSelectFragment.
 */
package works.jubilee.timetree.ui.appwidget;

// Injects Hilt dependencies for {@link works.jubilee.timetree.ui.appwidget.AppWidgetMonthlySettingCalendarSelectFragment}.
public interface AppWidgetMonthlySettingCalendarSelectFragmentInjector {
  void injectAppWidgetMonthlySettingCalendarSelectFragment(
      AppWidgetMonthlySettingCalendarSelectFragment fragment);
}
