/*
 * Dagger factory that builds the local-calendar CalendarEnabledStore by calling
 * CalendarDisplayStateModule.provideLocalCalendarDisplayState. get() resolves the store factory
 * and Context from their providers on each call, but passes the LocalImportableCalendarDataSource
 * provider through unresolved, so the module decides whether and when that data source is created.
 * The static provide method wraps the module call and rejects a null result, and get() routes
 * through it with the module held since construction.
 */
package works.jubilee.timetree.data.repository.di;

import android.content.Context;


import works.jubilee.timetree.data.repository.importablecalendar.LocalImportableCalendarDataSource;
import works.jubilee.timetree.data.repository.mergedcalendar.CalendarEnabledStore;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocalCalendarDisplayStateFactory implements dagger.internal.Factory<CalendarEnabledStore> {
    private final CalendarDisplayStateModule module;

    private final Provider<CalendarEnabledStore.Factory> factoryProvider;

    private final Provider<Context> contextProvider;

    /**
     * Held as a Provider and handed to the module as-is; this class never calls get() on it.
     */
    private final Provider<LocalImportableCalendarDataSource> importableCalendarLocalDataSourceProvider;

    public LocalCalendarDisplayStateFactory(CalendarDisplayStateModule module, Provider<CalendarEnabledStore.Factory> factoryProvider, Provider<Context> contextProvider, Provider<LocalImportableCalendarDataSource> importableCalendarLocalDataSourceProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
        this.contextProvider = contextProvider;
        this.importableCalendarLocalDataSourceProvider = importableCalendarLocalDataSourceProvider;
    }

    public static LocalCalendarDisplayStateFactory create(CalendarDisplayStateModule module, Provider<CalendarEnabledStore.Factory> factoryProvider, Provider<Context> contextProvider, Provider<LocalImportableCalendarDataSource> importableCalendarLocalDataSourceProvider) {
        return new LocalCalendarDisplayStateFactory(module, factoryProvider, contextProvider, importableCalendarLocalDataSourceProvider);
    }

    public static CalendarEnabledStore provideLocalCalendarDisplayState(CalendarDisplayStateModule instance, CalendarEnabledStore.Factory factory, Context context, Provider<LocalImportableCalendarDataSource> importableCalendarLocalDataSource) {
        // checkNotNullFromProvides throws if the module returns null, so get() never hands out a
        // null store.
        return Preconditions.checkNotNullFromProvides(instance.provideLocalCalendarDisplayState(factory, context, importableCalendarLocalDataSource));
    }

    @Override
    public CalendarEnabledStore get() {
        // Each call re-runs the module method and queries the factory and Context providers again;
        // this class caches no store itself.
        return provideLocalCalendarDisplayState(module, factoryProvider.get(), contextProvider.get(), importableCalendarLocalDataSourceProvider);
    }
}
