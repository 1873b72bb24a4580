/*
 * Declares the one callback through which an AppWidgetMonthlyEventViewsService receives its
 * dependencies.
 */
package works.jubilee.timetree.application.appwidget.monthly;

public interface AppWidgetMonthlyEventViewsInjector {
    void injectAppWidgetMonthlyEventViewsService(AppWidgetMonthlyEventViewsService appWidgetMonthlyEventViewsService);
}
