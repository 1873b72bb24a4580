/*
 * Fills a CalendarActivity's injectable fields from eleven providers. Six values go through
 * SharedEventViewMembersInjector's setters and five through this class's own static setters. The
 * component hands providers to create or the constructor, then calls injectMembers once per
 * activity. The static setters can also be called on their own to set a single field.
 */
package works.jubilee.timetree.ui.calendar;

import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter;
import works.jubilee.timetree.components.appnavigation.starter.AppStarter;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.ui.home.legacy.AccountEventDialogHandler;
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier;
import account.auth.AuthRepository;
import dagger.MembersInjector;

public final class BaseCalendarActivityMembersInjector implements MembersInjector<CalendarActivity> {
    /**
     * One provider per injected field. Each is read once per injectMembers call, and whether get
     * returns a new or a shared object depends on how that provider is bound.
     */
    private final dagger.internal.Provider<AppStarter> appIntentProvider;
    private final dagger.internal.Provider<AppNavigationStarter> appStarterProvider;
    private final dagger.internal.Provider<AuthRepository> accountRepositoryProvider;
    private final dagger.internal.Provider<AccountEventDialogHandler> accountEventsHandlerProvider;
    private final dagger.internal.Provider<CreateEventNotifier> createEventActionEventHandlerProvider;
    private final dagger.internal.Provider<DeviceStatus> deviceManagerProvider;
    private final dagger.internal.Provider<EventRepository2> eventRepositoryProvider;
    private final dagger.internal.Provider<CalendarModelSelector> getModelProvider;
    private final dagger.internal.Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;
    private final dagger.internal.Provider<LocaleManager> localeManagerProvider;
    private final dagger.internal.Provider<MergedCalendarModel> mergedCalendarModelProvider;

    /**
     * The argument order starts with the six shared providers (locale manager through account
     * events handler), followed by the five activity-specific ones. Callers must pass them in
     * exactly this order, because several share a generic shape and a swap would compile only
     * where the types happen to match.
     */
    public BaseCalendarActivityMembersInjector(dagger.internal.Provider<LocaleManager> localeManagerProvider, dagger.internal.Provider<EventRepository2> eventRepositoryProvider, dagger.internal.Provider<AuthRepository> accountRepositoryProvider, dagger.internal.Provider<DeviceStatus> deviceManagerProvider, dagger.internal.Provider<CreateEventNotifier> createEventActionEventHandlerProvider, dagger.internal.Provider<AccountEventDialogHandler> accountEventsHandlerProvider, dagger.internal.Provider<LocalUserRepositoryImpl> localUserRepositoryProvider, dagger.internal.Provider<CalendarModelSelector> getModelProvider, dagger.internal.Provider<MergedCalendarModel> mergedCalendarModelProvider, dagger.internal.Provider<AppStarter> appIntentProvider, dagger.internal.Provider<AppNavigationStarter> appStarterProvider) {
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
    }

    /**
     * Static factory with the same argument order as the constructor, returned as the
     * MembersInjector interface.
     */
    public static MembersInjector<CalendarActivity> create(dagger.internal.Provider<LocaleManager> localeManagerProvider, dagger.internal.Provider<EventRepository2> eventRepositoryProvider, dagger.internal.Provider<AuthRepository> accountRepositoryProvider, dagger.internal.Provider<DeviceStatus> deviceManagerProvider, dagger.internal.Provider<CreateEventNotifier> createEventActionEventHandlerProvider, dagger.internal.Provider<AccountEventDialogHandler> accountEventsHandlerProvider, dagger.internal.Provider<LocalUserRepositoryImpl> localUserRepositoryProvider, dagger.internal.Provider<CalendarModelSelector> getModelProvider, dagger.internal.Provider<MergedCalendarModel> mergedCalendarModelProvider, dagger.internal.Provider<AppStarter> appIntentProvider, dagger.internal.Provider<AppNavigationStarter> appStarterProvider) {
        return new BaseCalendarActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, localUserRepositoryProvider, getModelProvider, mergedCalendarModelProvider, appIntentProvider, appStarterProvider);
    }

    /**
     * Writes the field directly, with no null check, replacing any earlier value; the four setters
     * below work the same way.
     */
    public static void injectAppIntentProvider(CalendarActivity calendarActivity, AppStarter appStarter) {
        calendarActivity.appIntentProvider = appStarter;
    }

    /**
     * Stores the AppNavigationStarter in the activity's appStarter field.
     */
    public static void injectAppStarter(CalendarActivity calendarActivity, AppNavigationStarter appNavigationStarter) {
        calendarActivity.appStarter = appNavigationStarter;
    }

    /**
     * Stores the selector in the activity's getModel field.
     */
    public static void injectGetModel(CalendarActivity calendarActivity, CalendarModelSelector calendarModelSelector) {
        calendarActivity.getModel = calendarModelSelector;
    }

    /**
     * Stores the concrete LocalUserRepositoryImpl type, not an interface, in the activity's
     * localUserRepository field.
     */
    public static void injectLocalUserRepository(CalendarActivity calendarActivity, LocalUserRepositoryImpl localUserRepositoryImpl) {
        calendarActivity.localUserRepository = localUserRepositoryImpl;
    }

    /**
     * Stores the model in the activity's mergedCalendarModel field.
     */
    public static void injectMergedCalendarModel(CalendarActivity calendarActivity, MergedCalendarModel mergedCalendarModel) {
        calendarActivity.mergedCalendarModel = mergedCalendarModel;
    }

    /**
     * Calling this again overwrites every field with fresh provider results; it keeps no guard of
     * its own against repeat calls.
     */
    @Override // dagger.MembersInjector
    public void injectMembers(CalendarActivity calendarActivity) {
        // The six shared fields are set first through the other injector's setters, in the same
        // order as the constructor's first six arguments.
        works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectLocaleManager(calendarActivity, this.localeManagerProvider.get());
        works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectEventRepository(calendarActivity, this.eventRepositoryProvider.get());
        works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectAccountRepository(calendarActivity, this.accountRepositoryProvider.get());
        works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectDeviceManager(calendarActivity, this.deviceManagerProvider.get());
        works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectCreateEventActionEventHandler(calendarActivity, this.createEventActionEventHandlerProvider.get());
        works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectAccountEventsHandler(calendarActivity, this.accountEventsHandlerProvider.get());
        // The activity-specific fields follow, set through this class's own setters.
        injectLocalUserRepository(calendarActivity, this.localUserRepositoryProvider.get());
        injectGetModel(calendarActivity, this.getModelProvider.get());
        injectMergedCalendarModel(calendarActivity, this.mergedCalendarModelProvider.get());
        injectAppIntentProvider(calendarActivity, this.appIntentProvider.get());
        injectAppStarter(calendarActivity, this.appStarterProvider.get());
    }
}
