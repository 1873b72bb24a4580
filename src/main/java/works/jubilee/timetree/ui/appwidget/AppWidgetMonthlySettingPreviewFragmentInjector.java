/*
 * Declares the component method that fills the injected fields of an
 * AppWidgetMonthlySettingPreviewFragment.
 */
package works.jubilee.timetree.ui.appwidget;

// Injects Hilt dependencies for {@link works.jubilee.timetree.ui.appwidget.AppWidgetMonthlySettingPreviewFragment}.
public interface AppWidgetMonthlySettingPreviewFragmentInjector {
  void injectAppWidgetMonthlySettingPreviewFragment(
      AppWidgetMonthlySettingPreviewFragment fragment);
}
