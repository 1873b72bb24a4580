/*
 * Dagger factory that builds the CalendarEnabledStore for the app's own calendars via
 * CalendarDisplayStateModule.provideTimeTreeCalendarDisplayState. get() resolves the store factory
 * eagerly but passes the CalendarRepository provider through untouched, leaving it to the module
 * when the repository is obtained, and the result is checked for null before it is returned.
 */
package works.jubilee.timetree.data.repository.di;


import app.calendar2.CalendarRepository;
import works.jubilee.timetree.data.repository.mergedcalendar.CalendarEnabledStore;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TimeTreeCalendarDisplayStateFactory implements dagger.internal.Factory<CalendarEnabledStore> {
    private final CalendarDisplayStateModule module;

    private final Provider<CalendarEnabledStore.Factory> factoryProvider;

    /**
     * Passed to the module as a Provider, never resolved in this class.
     */
    private final Provider<CalendarRepository> calendarRepositoryProvider;

    public TimeTreeCalendarDisplayStateFactory(CalendarDisplayStateModule module, Provider<CalendarEnabledStore.Factory> factoryProvider, Provider<CalendarRepository> calendarRepositoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
        this.calendarRepositoryProvider = calendarRepositoryProvider;
    }

    public static TimeTreeCalendarDisplayStateFactory create(CalendarDisplayStateModule module, Provider<CalendarEnabledStore.Factory> factoryProvider, Provider<CalendarRepository> calendarRepositoryProvider) {
        return new TimeTreeCalendarDisplayStateFactory(module, factoryProvider, calendarRepositoryProvider);
    }

    public static CalendarEnabledStore provideTimeTreeCalendarDisplayState(CalendarDisplayStateModule instance, CalendarEnabledStore.Factory factory, Provider<CalendarRepository> calendarRepository) {
        // Throws when the module returns null, so callers of get() can rely on a non-null store.
        return Preconditions.checkNotNullFromProvides(instance.provideTimeTreeCalendarDisplayState(factory, calendarRepository));
    }

    @Override
    public CalendarEnabledStore get() {
        // No caching here: every call invokes the module again with a freshly resolved store
        // factory.
        return provideTimeTreeCalendarDisplayState(module, factoryProvider.get(), calendarRepositoryProvider);
    }
}
