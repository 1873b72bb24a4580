/*
 * Fills the injected fields of a CalendarSortFragment for Dagger. The constructor stores five
 * providers, and injectMembers pulls one instance from each provider and assigns it through the
 * matching static setter. The order is local user repository, calendar users use case, calendar
 * repository, event logger, then list updater. The static setters write the fragment's fields
 * directly, so those fields have to stay non-private and in the same package.
 */
package works.jubilee.timetree.ui.calendarsort;

import dagger.MembersInjector;

import app.analytics.EventLogger;
import works.jubilee.timetree.domain.GetCalendarUsersUseCase;
import works.jubilee.timetree.domain.calendar.CalendarListUpdater;
import works.jubilee.timetree.model.OvenCalendarRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import dagger.internal.Provider;

public final class CalendarSortFragment_MembersInjector implements MembersInjector<CalendarSortFragment> {
    private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

    private final Provider<GetCalendarUsersUseCase> getUsersFromCalendarsProvider;

    private final Provider<OvenCalendarRepository> ovenCalendarModelProvider;

    private final Provider<EventLogger> eventLoggerProvider;

    private final Provider<CalendarListUpdater> sortCalendarsProvider;

    /**
     * Providers are only stored here; nothing is requested from them until injectMembers runs, so
     * each injection gets whatever its provider returns at that time.
     */
    public CalendarSortFragment_MembersInjector(Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
                                                Provider<GetCalendarUsersUseCase> getUsersFromCalendarsProvider,
                                                Provider<OvenCalendarRepository> ovenCalendarModelProvider,
                                                Provider<EventLogger> eventLoggerProvider,
                                                Provider<CalendarListUpdater> sortCalendarsProvider) {
        this.localUserRepositoryProvider = localUserRepositoryProvider;
        this.getUsersFromCalendarsProvider = getUsersFromCalendarsProvider;
        this.ovenCalendarModelProvider = ovenCalendarModelProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.sortCalendarsProvider = sortCalendarsProvider;
    }

    /**
     * Static factory equivalent to the constructor, taking the providers in the same order.
     */
    public static MembersInjector<CalendarSortFragment> create(Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
                                                   Provider<GetCalendarUsersUseCase> getUsersFromCalendarsProvider,
                                                   Provider<OvenCalendarRepository> ovenCalendarModelProvider,
                                                   Provider<EventLogger> eventLoggerProvider,
                                                   Provider<CalendarListUpdater> sortCalendarsProvider) {
        return new CalendarSortFragment_MembersInjector(localUserRepositoryProvider, getUsersFromCalendarsProvider, ovenCalendarModelProvider, eventLoggerProvider, sortCalendarsProvider);
    }

    /**
     * Each static setter can also be called alone to set one field without touching the others.
     */
    public static void injectEventLogger(CalendarSortFragment instance, EventLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectGetUsersFromCalendars(CalendarSortFragment instance, GetCalendarUsersUseCase getUsersFromCalendars) {
        instance.getUsersFromCalendars = getUsersFromCalendars;
    }

    public static void injectLocalUserRepository(CalendarSortFragment instance, LocalUserRepositoryImpl localUserRepository) {
        instance.localUserRepository = localUserRepository;
    }

    public static void injectOvenCalendarModel(CalendarSortFragment instance, OvenCalendarRepository ovenCalendarModel) {
        instance.ovenCalendarModel = ovenCalendarModel;
    }

    public static void injectSortCalendars(CalendarSortFragment instance, CalendarListUpdater sortCalendars) {
        instance.sortCalendars = sortCalendars;
    }

    @Override
    public void injectMembers(CalendarSortFragment instance) {
        // get is called once per provider for each injected fragment; whether that yields a shared
        // or a new instance depends on how the provider is bound.
        injectLocalUserRepository(instance, this.localUserRepositoryProvider.get());
        injectGetUsersFromCalendars(instance, this.getUsersFromCalendarsProvider.get());
        injectOvenCalendarModel(instance, this.ovenCalendarModelProvider.get());
        injectEventLogger(instance, this.eventLoggerProvider.get());
        injectSortCalendars(instance, this.sortCalendarsProvider.get());
    }
}
