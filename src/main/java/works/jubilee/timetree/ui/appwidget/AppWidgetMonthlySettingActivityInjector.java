package works.jubilee.timetree.ui.appwidget;

// Injects Hilt dependencies for {@link works.jubilee.timetree.ui.appwidget.AppWidgetMonthlySettingActivity}.
public interface AppWidgetMonthlySettingActivityInjector {
  /**
   * inject() casts the activity's generated component to this type and calls it once.
   */
  void injectAppWidgetMonthlySettingActivity(AppWidgetMonthlySettingActivity activity);
}
