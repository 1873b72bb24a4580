package works.jubilee.timetree.data.repository.di;

import android.content.Context;

import javax.inject.Provider;

import works.jubilee.timetree.data.repository.importablecalendar.LocalImportableCalendarDataSource;
import works.jubilee.timetree.data.repository.mergedcalendar.CalendarEnabledStore;
import zd.f_2;
import zd.g_2;

/**
 * Produces the local calendar CalendarEnabledStore by calling the module on every get; nothing is
 * cached here.
 */
public final class LocalCalendarDisplayStateFactory implements zd.c_2<CalendarEnabledStore> {
    private final CalendarDisplayStateModule module;

    private final g_2<CalendarEnabledStore.Factory> factoryProvider;

    private final g_2<Context> contextProvider;

    private final g_2<LocalImportableCalendarDataSource> importableCalendarLocalDataSourceProvider;

    public LocalCalendarDisplayStateFactory(CalendarDisplayStateModule module, g_2<CalendarEnabledStore.Factory> factoryProvider, g_2<Context> contextProvider, g_2<LocalImportableCalendarDataSource> importableCalendarLocalDataSourceProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
        this.contextProvider = contextProvider;
        this.importableCalendarLocalDataSourceProvider = importableCalendarLocalDataSourceProvider;
    }

    public static LocalCalendarDisplayStateFactory create(CalendarDisplayStateModule module, g_2<CalendarEnabledStore.Factory> factoryProvider, g_2<Context> contextProvider, g_2<LocalImportableCalendarDataSource> importableCalendarLocalDataSourceProvider) {
        return new LocalCalendarDisplayStateFactory(module, factoryProvider, contextProvider, importableCalendarLocalDataSourceProvider);
    }

    /**
     * The data source arrives as a Provider rather than a value, so the module controls when, or
     * whether, it is fetched.
     */
    public static CalendarEnabledStore provideLocalCalendarDisplayState(CalendarDisplayStateModule instance, CalendarEnabledStore.Factory factory, Context context, Provider<LocalImportableCalendarDataSource> importableCalendarLocalDataSource) {
        return f_2.checkNotNullFromProvides(instance.provideLocalCalendarDisplayState(factory, context, importableCalendarLocalDataSource));
    }

    @Override
    public CalendarEnabledStore get() {
        // The factory and context are resolved now, but the data source provider is handed over
        // unresolved, which defers its creation to the module.
        return provideLocalCalendarDisplayState(module, factoryProvider.get(), contextProvider.get(), importableCalendarLocalDataSourceProvider);
    }
}
