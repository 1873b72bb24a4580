package works.jubilee.timetree.data.repository.di;

import javax.inject.Provider;

import app.calendar2.CalendarRepository;
import works.jubilee.timetree.data.repository.mergedcalendar.CalendarEnabledStore;
import zd.f_2;
import zd.g_2;

/**
 * Produces the TimeTree calendar CalendarEnabledStore by calling the module on every get; nothing
 * is cached here.
 */
public final class TimeTreeCalendarDisplayStateFactory implements zd.c_2<CalendarEnabledStore> {
    private final CalendarDisplayStateModule module;

    private final g_2<CalendarEnabledStore.Factory> factoryProvider;

    private final g_2<CalendarRepository> calendarRepositoryProvider;

    public TimeTreeCalendarDisplayStateFactory(CalendarDisplayStateModule module, g_2<CalendarEnabledStore.Factory> factoryProvider, g_2<CalendarRepository> calendarRepositoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
        this.calendarRepositoryProvider = calendarRepositoryProvider;
    }

    public static TimeTreeCalendarDisplayStateFactory create(CalendarDisplayStateModule module, g_2<CalendarEnabledStore.Factory> factoryProvider, g_2<CalendarRepository> calendarRepositoryProvider) {
        return new TimeTreeCalendarDisplayStateFactory(module, factoryProvider, calendarRepositoryProvider);
    }

    public static CalendarEnabledStore provideTimeTreeCalendarDisplayState(CalendarDisplayStateModule instance, CalendarEnabledStore.Factory factory, Provider<CalendarRepository> calendarRepository) {
        return f_2.checkNotNullFromProvides(instance.provideTimeTreeCalendarDisplayState(factory, calendarRepository));
    }

    @Override
    public CalendarEnabledStore get() {
        // The factory is resolved now, but the repository provider is passed unresolved, so the
        // module decides when to fetch the repository.
        return provideTimeTreeCalendarDisplayState(module, factoryProvider.get(), calendarRepositoryProvider);
    }
}
