/*
 * Declares the callback that hands an AppWidgetMonthlyProvider its dependencies.
 */
package works.jubilee.timetree.application.appwidget.monthly;

public interface AppWidgetMonthlyProviderInjector {
    void injectAppWidgetMonthlyProvider(AppWidgetMonthlyProvider appWidgetMonthlyProvider);
}
