/*
 * Fills the appWidgetMonthlyEventViewsFactory field of an AppWidgetMonthlyEventViewsService,
 * following Dagger's MembersInjector contract. The injector holds a Provider, and on each
 * injectMembers call it takes a value from that provider and hands it to the static setter, which
 * writes the field directly.
 */
package works.jubilee.timetree.application.appwidget.monthly;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AppWidgetMonthlyEventViewsService_MembersInjector implements MembersInjector<AppWidgetMonthlyEventViewsService> {
    /**
     * Queried once per injectMembers call, so each injected service gets whatever that provider's
     * get() returns at that moment.
     */
    private final Provider<AppWidgetMonthlyEventViewsFactory.Factory> appWidgetMonthlyEventViewsFactoryProvider;

    public AppWidgetMonthlyEventViewsService_MembersInjector(
            Provider<AppWidgetMonthlyEventViewsFactory.Factory> appWidgetMonthlyEventViewsFactoryProvider) {
        this.appWidgetMonthlyEventViewsFactoryProvider = appWidgetMonthlyEventViewsFactoryProvider;
    }

    public static MembersInjector<AppWidgetMonthlyEventViewsService> create(
            Provider<AppWidgetMonthlyEventViewsFactory.Factory> appWidgetMonthlyEventViewsFactoryProvider) {
        return new AppWidgetMonthlyEventViewsService_MembersInjector(appWidgetMonthlyEventViewsFactoryProvider);
    }

    /**
     * Usable on its own with a factory obtained elsewhere; it assigns the field with no null
     * check, so the field must be visible from this package.
     */
    public static void injectAppWidgetMonthlyEventViewsFactory(AppWidgetMonthlyEventViewsService instance,
            AppWidgetMonthlyEventViewsFactory.Factory appWidgetMonthlyEventViewsFactory) {
        instance.appWidgetMonthlyEventViewsFactory = appWidgetMonthlyEventViewsFactory;
    }

    @Override
    public void injectMembers(AppWidgetMonthlyEventViewsService instance) {
        injectAppWidgetMonthlyEventViewsFactory(instance, appWidgetMonthlyEventViewsFactoryProvider.get());
    }
}
