/*
 * Builds a MembersInjector that fills a SearchEventActivity from twenty stored Providers. On each
 * injectMembers call it takes one value from every Provider and writes it into the activity. The
 * first six values go through SharedEventViewMembersInjector and the next five through
 * BaseCalendarActivityMembersInjector. The last nine are written straight into the activity's
 * fields by this class's own static setters. The create factory and the public constructor take
 * the same twenty Providers in the same order. The static setters can also be called alone to set
 * a single field.
 */
package works.jubilee.timetree.ui.searchevent;

import account.auth.AuthRepository;

import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter;
import works.jubilee.timetree.components.appnavigation.starter.AppStarter;
import works.jubilee.timetree.core.datetime.DateTimeProvider;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.domain.GetCalendarUsers;
import works.jubilee.timetree.domain.GetCalendarUsersUseCase;
import works.jubilee.timetree.model.CalendarUserRepository;
import works.jubilee.timetree.model.EventSearchHistoryStore;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.model.OvenCalendarRepository;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.repository.label.LabelRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.ui.calendar.BaseCalendarActivityMembersInjector;
import works.jubilee.timetree.ui.calendar.CalendarModelSelector;
import works.jubilee.timetree.ui.common.SharedEventViewMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventDialogHandler;
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier;

import event.search.EventSearchHistoryLoader;

import app.analytics.EventLogger;

import dagger.internal.Provider;

import dagger.MembersInjector;

/**
 * Fills every injected field of a SearchEventActivity, including those set through
 * SharedEventViewMembersInjector and BaseCalendarActivityMembersInjector. Each field is filled
 * from its own Provider.
 */
public final class SearchEventActivityMembersInjector implements MembersInjector<SearchEventActivity> {
    /**
     * Read once per injectMembers call and passed to
     * SharedEventViewMembersInjector.injectLocaleManager; whether activities share one
     * LocaleManager depends on this Provider, not on this class.
     */
    private final Provider<LocaleManager> localeManagerProvider;

    /**
     * Supplies the EventRepository2 for injectEventRepository.
     */
    private final Provider<EventRepository2> eventRepositoryProvider;

    /**
     * Holds a Provider of AuthRepository; its value goes to injectAccountRepository.
     */
    private final Provider<AuthRepository> accountRepositoryProvider;

    /**
     * Holds DeviceStatus values, which are handed to injectDeviceManager.
     */
    private final Provider<DeviceStatus> deviceManagerProvider;

    /**
     * Source of the CreateEventNotifier passed to injectCreateEventActionEventHandler.
     */
    private final Provider<CreateEventNotifier> createEventActionEventHandlerProvider;

    /**
     * Source of the AccountEventDialogHandler passed to injectAccountEventsHandler.
     */
    private final Provider<AccountEventDialogHandler> accountEventsHandlerProvider;

    /**
     * Feeds BaseCalendarActivityMembersInjector.injectLocalUserRepository with the concrete
     * LocalUserRepositoryImpl type.
     */
    private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

    /**
     * Supplies a CalendarModelSelector for injectGetModel.
     */
    private final Provider<CalendarModelSelector> getModelProvider;

    private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

    /**
     * Holds AppStarter values, which go to injectAppIntentProvider, not to injectAppStarter.
     */
    private final Provider<AppStarter> appIntentProvider;

    /**
     * Holds AppNavigationStarter values, which go to injectAppStarter.
     */
    private final Provider<AppNavigationStarter> appStarterProvider;

    /**
     * Gives an EventSearchHistoryLoader to the activity's eventSearchHistoryRepository field.
     */
    private final Provider<EventSearchHistoryLoader> eventSearchHistoryRepositoryProvider;

    private final Provider<LabelRepository> labelRepositoryProvider;

    private final Provider<EventLogger> eventLoggerProvider;

    /**
     * Gives an EventSearchHistoryStore to eventSearchHistoryModel, a field apart from
     * eventSearchHistoryRepository.
     */
    private final Provider<EventSearchHistoryStore> eventSearchHistoryModelProvider;

    /**
     * Supplies a CalendarUserRepository for the calendarUserModel field.
     */
    private final Provider<CalendarUserRepository> calendarUserModelProvider;

    /**
     * Supplies an OvenCalendarRepository for the ovenCalendarModel field.
     */
    private final Provider<OvenCalendarRepository> ovenCalendarModelProvider;

    /**
     * The result of get() on this Provider, not the Provider itself, becomes the activity's
     * currentTimeProvider.
     */
    private final Provider<DateTimeProvider> currentTimeProvider;

    /**
     * Supplies the GetCalendarUsersUseCase for getUsersFromCalendars.
     */
    private final Provider<GetCalendarUsersUseCase> getUsersFromCalendarsProvider;

    /**
     * Supplies GetCalendarUsers, a different type from the field above, for
     * getUsersFromEventAttendeeList.
     */
    private final Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider;

    /**
     * Only stores the twenty Provider values and calls get() on none of them. There is no null check,
     * so a null argument is kept until injectMembers and only fails there, with a
     * NullPointerException.
     */
    public SearchEventActivityMembersInjector(
            Provider<LocaleManager> localeManagerProvider,
            Provider<EventRepository2> eventRepositoryProvider,
            Provider<AuthRepository> accountRepositoryProvider,
            Provider<DeviceStatus> deviceManagerProvider,
            Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
            Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
            Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
            Provider<CalendarModelSelector> getModelProvider,
            Provider<MergedCalendarModel> mergedCalendarModelProvider,
            Provider<AppStarter> appIntentProvider,
            Provider<AppNavigationStarter> appStarterProvider,
            Provider<EventSearchHistoryLoader> eventSearchHistoryRepositoryProvider,
            Provider<LabelRepository> labelRepositoryProvider,
            Provider<EventLogger> eventLoggerProvider,
            Provider<EventSearchHistoryStore> eventSearchHistoryModelProvider,
            Provider<CalendarUserRepository> calendarUserModelProvider,
            Provider<OvenCalendarRepository> ovenCalendarModelProvider,
            Provider<DateTimeProvider> currentTimeProvider,
            Provider<GetCalendarUsersUseCase> getUsersFromCalendarsProvider,
            Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider) {
        // Each argument goes to the field of the same name, and later only injectMembers reads
        // these fields.
        this.localeManagerProvider = localeManagerProvider;
        this.eventRepositoryProvider = eventRepositoryProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.deviceManagerProvider = deviceManagerProvider;
        this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
        this.accountEventsHandlerProvider = accountEventsHandlerProvider;
        this.localUserRepositoryProvider = localUserRepositoryProvider;
        this.getModelProvider = getModelProvider;
        this.mergedCalendarModelProvider = mergedCalendarModelProvider;
        this.appIntentProvider = appIntentProvider;
        this.appStarterProvider = appStarterProvider;
        this.eventSearchHistoryRepositoryProvider = eventSearchHistoryRepositoryProvider;
        this.labelRepositoryProvider = labelRepositoryProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.eventSearchHistoryModelProvider = eventSearchHistoryModelProvider;
        this.calendarUserModelProvider = calendarUserModelProvider;
        this.ovenCalendarModelProvider = ovenCalendarModelProvider;
        this.currentTimeProvider = currentTimeProvider;
        this.getUsersFromCalendarsProvider = getUsersFromCalendarsProvider;
        this.getUsersFromEventAttendeeListProvider = getUsersFromEventAttendeeListProvider;
    }

    /**
     * Takes the twenty Providers in the constructor's order and passes them through unchanged.
     * Because the twenty Provider types all differ, swapping two arguments fails to compile. The
     * return type exposes only MembersInjector, not this class.
     */
    public static MembersInjector<SearchEventActivity> create(
            Provider<LocaleManager> localeManagerProvider,
            Provider<EventRepository2> eventRepositoryProvider,
            Provider<AuthRepository> accountRepositoryProvider,
            Provider<DeviceStatus> deviceManagerProvider,
            Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
            Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
            Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
            Provider<CalendarModelSelector> getModelProvider,
            Provider<MergedCalendarModel> mergedCalendarModelProvider,
            Provider<AppStarter> appIntentProvider,
            Provider<AppNavigationStarter> appStarterProvider,
            Provider<EventSearchHistoryLoader> eventSearchHistoryRepositoryProvider,
            Provider<LabelRepository> labelRepositoryProvider,
            Provider<EventLogger> eventLoggerProvider,
            Provider<EventSearchHistoryStore> eventSearchHistoryModelProvider,
            Provider<CalendarUserRepository> calendarUserModelProvider,
            Provider<OvenCalendarRepository> ovenCalendarModelProvider,
            Provider<DateTimeProvider> currentTimeProvider,
            Provider<GetCalendarUsersUseCase> getUsersFromCalendarsProvider,
            Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider) {
        return new SearchEventActivityMembersInjector(
                localeManagerProvider,
                eventRepositoryProvider,
                accountRepositoryProvider,
                deviceManagerProvider,
                createEventActionEventHandlerProvider,
                accountEventsHandlerProvider,
                localUserRepositoryProvider,
                getModelProvider,
                mergedCalendarModelProvider,
                appIntentProvider,
                appStarterProvider,
                eventSearchHistoryRepositoryProvider,
                labelRepositoryProvider,
                eventLoggerProvider,
                eventSearchHistoryModelProvider,
                calendarUserModelProvider,
                ovenCalendarModelProvider,
                currentTimeProvider,
                getUsersFromCalendarsProvider,
                getUsersFromEventAttendeeListProvider);
    }

    /**
     * Calls get() on each Provider once, in field order, and writes each result before the next
     * get(). If a get() throws, the fields already written stay set and the rest keep their
     * earlier values. A second call writes all twenty fields again with fresh get() results.
     */
    @Override
    public void injectMembers(SearchEventActivity instance) {
        // The first six values are handed to SharedEventViewMembersInjector's static setters, each
        // with this same instance.
        SharedEventViewMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
        SharedEventViewMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
        SharedEventViewMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
        SharedEventViewMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
        SharedEventViewMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
        SharedEventViewMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
        // BaseCalendarActivityMembersInjector's static setters take the next five values.
        BaseCalendarActivityMembersInjector.injectLocalUserRepository(instance, localUserRepositoryProvider.get());
        BaseCalendarActivityMembersInjector.injectGetModel(instance, getModelProvider.get());
        BaseCalendarActivityMembersInjector.injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
        BaseCalendarActivityMembersInjector.injectAppIntentProvider(instance, appIntentProvider.get());
        BaseCalendarActivityMembersInjector.injectAppStarter(instance, appStarterProvider.get());
        // The last nine values use this class's own setters below.
        injectEventSearchHistoryRepository(instance, eventSearchHistoryRepositoryProvider.get());
        injectLabelRepository(instance, labelRepositoryProvider.get());
        injectEventLogger(instance, eventLoggerProvider.get());
        injectEventSearchHistoryModel(instance, eventSearchHistoryModelProvider.get());
        injectCalendarUserModel(instance, calendarUserModelProvider.get());
        injectOvenCalendarModel(instance, ovenCalendarModelProvider.get());
        injectCurrentTimeProvider(instance, currentTimeProvider.get());
        injectGetUsersFromCalendars(instance, getUsersFromCalendarsProvider.get());
        injectGetUsersFromEventAttendeeList(instance, getUsersFromEventAttendeeListProvider.get());
    }

    /**
     * Can be called alone to set only this field; the value is stored without a null check.
     */
    public static void injectEventSearchHistoryRepository(
            SearchEventActivity instance, EventSearchHistoryLoader eventSearchHistoryRepository) {
        // This is a direct field write from another class, so the field must stay non-private, and
        // renaming it breaks this line.
        instance.eventSearchHistoryRepository = eventSearchHistoryRepository;
    }

    /**
     * Overwrites any earlier labelRepository value; a repeat injectMembers call does the same with
     * a fresh get().
     */
    public static void injectLabelRepository(SearchEventActivity instance,
                                             LabelRepository labelRepository) {
        instance.labelRepository = labelRepository;
    }

    public static void injectEventLogger(SearchEventActivity instance, EventLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    /**
     * Sets eventSearchHistoryModel from an EventSearchHistoryStore. This is separate from
     * injectEventSearchHistoryRepository, which takes an EventSearchHistoryLoader.
     */
    public static void injectEventSearchHistoryModel(SearchEventActivity instance,
                                                     EventSearchHistoryStore eventSearchHistoryModel) {
        instance.eventSearchHistoryModel = eventSearchHistoryModel;
    }

    public static void injectCalendarUserModel(SearchEventActivity instance,
                                               CalendarUserRepository calendarUserModel) {
        instance.calendarUserModel = calendarUserModel;
    }

    public static void injectOvenCalendarModel(SearchEventActivity instance,
                                               OvenCalendarRepository ovenCalendarModel) {
        instance.ovenCalendarModel = ovenCalendarModel;
    }

    /**
     * The field is named currentTimeProvider but holds a DateTimeProvider itself, not a Provider.
     */
    public static void injectCurrentTimeProvider(SearchEventActivity instance,
                                                 DateTimeProvider currentTimeProvider) {
        instance.currentTimeProvider = currentTimeProvider;
    }

    /**
     * Takes GetCalendarUsersUseCase while the next setter takes GetCalendarUsers, so the compiler
     * keeps the two values from being swapped.
     */
    public static void injectGetUsersFromCalendars(SearchEventActivity instance,
                                                   GetCalendarUsersUseCase getUsersFromCalendars) {
        instance.getUsersFromCalendars = getUsersFromCalendars;
    }

    public static void injectGetUsersFromEventAttendeeList(SearchEventActivity instance,
                                                           GetCalendarUsers getUsersFromEventAttendeeList) {
        instance.getUsersFromEventAttendeeList = getUsersFromEventAttendeeList;
    }
}
