package works.jubilee.timetree.ui.searchevent;

import account.auth.AuthRepository;

import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter;
import works.jubilee.timetree.components.appnavigation.starter.AppStarter;
import works.jubilee.timetree.core.datetime.NowProvider;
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

import zd.g_2;

import dagger.MembersInjector;

/**
 * Fills every injected field of a SearchEventActivity, including those set through
 * SharedEventViewMembersInjector and BaseCalendarActivityMembersInjector. Each field is filled
 * from its own g_2.
 */
public final class SearchEventActivityMembersInjector implements MembersInjector<SearchEventActivity> {
    /**
     * Each field is named after the activity field it feeds, not after its type. For example,
     * accountRepositoryProvider yields an AuthRepository and appIntentProvider yields an
     * AppStarter.
     */
    private final g_2<LocaleManager> localeManagerProvider;

    private final g_2<EventRepository2> eventRepositoryProvider;

    private final g_2<AuthRepository> accountRepositoryProvider;

    private final g_2<DeviceStatus> deviceManagerProvider;

    private final g_2<CreateEventNotifier> createEventActionEventHandlerProvider;

    private final g_2<AccountEventDialogHandler> accountEventsHandlerProvider;

    private final g_2<LocalUserRepositoryImpl> localUserRepositoryProvider;

    private final g_2<CalendarModelSelector> getModelProvider;

    private final g_2<MergedCalendarModel> mergedCalendarModelProvider;

    private final g_2<AppStarter> appIntentProvider;

    private final g_2<AppNavigationStarter> appStarterProvider;

    private final g_2<EventSearchHistoryLoader> eventSearchHistoryRepositoryProvider;

    private final g_2<LabelRepository> labelRepositoryProvider;

    private final g_2<EventLogger> eventLoggerProvider;

    private final g_2<EventSearchHistoryStore> eventSearchHistoryModelProvider;

    private final g_2<CalendarUserRepository> calendarUserModelProvider;

    private final g_2<OvenCalendarRepository> ovenCalendarModelProvider;

    private final g_2<NowProvider> currentTimeProvider;

    private final g_2<GetCalendarUsersUseCase> getUsersFromCalendarsProvider;

    private final g_2<GetCalendarUsers> getUsersFromEventAttendeeListProvider;

    /**
     * Only stores the twenty g_2 values and calls get() on none of them. There is no null check,
     * so a null argument is kept until injectMembers and only fails there, with a
     * NullPointerException.
     */
    public SearchEventActivityMembersInjector(
            g_2<LocaleManager> localeManagerProvider,
            g_2<EventRepository2> eventRepositoryProvider,
            g_2<AuthRepository> accountRepositoryProvider,
            g_2<DeviceStatus> deviceManagerProvider,
            g_2<CreateEventNotifier> createEventActionEventHandlerProvider,
            g_2<AccountEventDialogHandler> accountEventsHandlerProvider,
            g_2<LocalUserRepositoryImpl> localUserRepositoryProvider,
            g_2<CalendarModelSelector> getModelProvider,
            g_2<MergedCalendarModel> mergedCalendarModelProvider,
            g_2<AppStarter> appIntentProvider,
            g_2<AppNavigationStarter> appStarterProvider,
            g_2<EventSearchHistoryLoader> eventSearchHistoryRepositoryProvider,
            g_2<LabelRepository> labelRepositoryProvider,
            g_2<EventLogger> eventLoggerProvider,
            g_2<EventSearchHistoryStore> eventSearchHistoryModelProvider,
            g_2<CalendarUserRepository> calendarUserModelProvider,
            g_2<OvenCalendarRepository> ovenCalendarModelProvider,
            g_2<NowProvider> currentTimeProvider,
            g_2<GetCalendarUsersUseCase> getUsersFromCalendarsProvider,
            g_2<GetCalendarUsers> getUsersFromEventAttendeeListProvider) {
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
     * Static factory with the same twenty parameters in the same order as the constructor. It adds
     * no checks of its own.
     */
    public static MembersInjector<SearchEventActivity> create(
            g_2<LocaleManager> localeManagerProvider,
            g_2<EventRepository2> eventRepositoryProvider,
            g_2<AuthRepository> accountRepositoryProvider,
            g_2<DeviceStatus> deviceManagerProvider,
            g_2<CreateEventNotifier> createEventActionEventHandlerProvider,
            g_2<AccountEventDialogHandler> accountEventsHandlerProvider,
            g_2<LocalUserRepositoryImpl> localUserRepositoryProvider,
            g_2<CalendarModelSelector> getModelProvider,
            g_2<MergedCalendarModel> mergedCalendarModelProvider,
            g_2<AppStarter> appIntentProvider,
            g_2<AppNavigationStarter> appStarterProvider,
            g_2<EventSearchHistoryLoader> eventSearchHistoryRepositoryProvider,
            g_2<LabelRepository> labelRepositoryProvider,
            g_2<EventLogger> eventLoggerProvider,
            g_2<EventSearchHistoryStore> eventSearchHistoryModelProvider,
            g_2<CalendarUserRepository> calendarUserModelProvider,
            g_2<OvenCalendarRepository> ovenCalendarModelProvider,
            g_2<NowProvider> currentTimeProvider,
            g_2<GetCalendarUsersUseCase> getUsersFromCalendarsProvider,
            g_2<GetCalendarUsers> getUsersFromEventAttendeeListProvider) {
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
     * get() is called once per field on every call. Injecting the same activity twice therefore
     * obtains each dependency again and overwrites the earlier values. Fields handled by the
     * shared and base-calendar injectors are set first, then the fields handled by this class.
     */
    @Override
    public void injectMembers(SearchEventActivity instance) {
        SharedEventViewMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
        SharedEventViewMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
        SharedEventViewMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
        SharedEventViewMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
        SharedEventViewMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
        SharedEventViewMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
        // These five go through BaseCalendarActivityMembersInjector's static setters rather than
        // this class's own.
        BaseCalendarActivityMembersInjector.injectLocalUserRepository(instance, localUserRepositoryProvider.get());
        BaseCalendarActivityMembersInjector.injectGetModel(instance, getModelProvider.get());
        BaseCalendarActivityMembersInjector.injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
        BaseCalendarActivityMembersInjector.injectAppIntentProvider(instance, appIntentProvider.get());
        BaseCalendarActivityMembersInjector.injectAppStarter(instance, appStarterProvider.get());
        // From here on, the fields are written by this class's static setters below.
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
     * The setters are static so they can be called without an instance of this class. Each writes
     * the field directly and does no null check. A null argument is stored as is.
     */
    public static void injectEventSearchHistoryRepository(
            SearchEventActivity instance, EventSearchHistoryLoader eventSearchHistoryRepository) {
        instance.eventSearchHistoryRepository = eventSearchHistoryRepository;
    }

    public static void injectLabelRepository(SearchEventActivity instance,
                                             LabelRepository labelRepository) {
        instance.labelRepository = labelRepository;
    }

    public static void injectEventLogger(SearchEventActivity instance, EventLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    /**
     * This field is distinct from eventSearchHistoryRepository: it holds the
     * EventSearchHistoryStore, while the other holds the EventSearchHistoryLoader. Both must be
     * set.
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
     * The field is named currentTimeProvider but holds a NowProvider itself, not a g_2.
     */
    public static void injectCurrentTimeProvider(SearchEventActivity instance,
                                                 NowProvider currentTimeProvider) {
        instance.currentTimeProvider = currentTimeProvider;
    }

    /**
     * getUsersFromCalendars takes a GetCalendarUsersUseCase, while getUsersFromEventAttendeeList
     * takes a GetCalendarUsers. The two have different types and are not interchangeable.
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
