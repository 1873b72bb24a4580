/*
 * Component entry point that injects the fields of an AppWidgetMonthlyProvider.
 */
package works.jubilee.timetree.application.appwidget.monthly;

public interface MonthlyProviderInjector {
  void injectAppWidgetMonthlyProvider(AppWidgetMonthlyProvider appWidgetMonthlyProvider);
}
