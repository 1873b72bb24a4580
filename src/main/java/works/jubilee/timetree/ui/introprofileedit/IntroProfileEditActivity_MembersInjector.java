/*
 * Sets seven fields of an IntroProfileEditActivity from providers passed to the constructor. Six
 * of them are shared fields assigned through BaseActivityMembersInjector's static setters: locale
 * manager, event repository, account repository, network helper and two event handlers. The event
 * logger is assigned by this class's own injectEventLogger(). Every injectMembers() call takes one
 * value from each provider and assigns the shared fields first.
 */
package works.jubilee.timetree.ui.introprofileedit;

import javax.inject.Provider;

import works.jubilee.timetree.application.DeviceNetworkHelper;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.repository.account.AccountRepository;
import works.jubilee.timetree.repository.event.EventRepository3;
import works.jubilee.timetree.ui.common.BaseActivityMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventHandler;
import works.jubilee.timetree.ui.home.legacy.EventCreateNotifier;

import dagger.MembersInjector;

public final class IntroProfileEditActivity_MembersInjector implements MembersInjector<IntroProfileEditActivity> {
    private final Provider<LocaleManager> localeManagerProvider;
    private final Provider<EventRepository3> eventRepositoryProvider;
    private final Provider<AccountRepository> accountRepositoryProvider;
    /**
     * Named for a device manager but holds a DeviceNetworkHelper provider; it feeds
     * BaseActivityMembersInjector.injectDeviceManager.
     */
    private final Provider<DeviceNetworkHelper> deviceManagerProvider;
    /**
     * Provides the EventCreateNotifier that is passed to injectCreateEventActionEventHandler.
     */
    private final Provider<EventCreateNotifier> createEventActionEventHandlerProvider;
    private final Provider<AccountEventHandler> accountEventsHandlerProvider;
    private final Provider<EventLogger> eventLoggerProvider;

    public IntroProfileEditActivity_MembersInjector(Provider<LocaleManager> localeManagerProvider, Provider<EventRepository3> eventRepositoryProvider, Provider<AccountRepository> accountRepositoryProvider, Provider<DeviceNetworkHelper> deviceManagerProvider, Provider<EventCreateNotifier> createEventActionEventHandlerProvider, Provider<AccountEventHandler> accountEventsHandlerProvider, Provider<EventLogger> eventLoggerProvider) {
        this.localeManagerProvider = localeManagerProvider;
        this.eventRepositoryProvider = eventRepositoryProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.deviceManagerProvider = deviceManagerProvider;
        this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
        this.accountEventsHandlerProvider = accountEventsHandlerProvider;
        this.eventLoggerProvider = eventLoggerProvider;
    }

    /**
     * Static factory; arguments must follow the constructor's order, because several share no type
     * that would catch a swap.
     */
    public static MembersInjector<IntroProfileEditActivity> create(Provider<LocaleManager> localeManagerProvider, Provider<EventRepository3> eventRepositoryProvider, Provider<AccountRepository> accountRepositoryProvider, Provider<DeviceNetworkHelper> deviceManagerProvider, Provider<EventCreateNotifier> createEventActionEventHandlerProvider, Provider<AccountEventHandler> accountEventsHandlerProvider, Provider<EventLogger> eventLoggerProvider) {
        return new IntroProfileEditActivity_MembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, eventLoggerProvider);
    }

    /**
     * The only setter this class defines; the other six fields are set by
     * BaseActivityMembersInjector.
     */
    public static void injectEventLogger(IntroProfileEditActivity instance, EventLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    @Override
    public void injectMembers(IntroProfileEditActivity instance) {
        // The six shared fields are assigned in the same order as the constructor parameters.
        BaseActivityMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
        BaseActivityMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
        BaseActivityMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
        BaseActivityMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
        BaseActivityMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
        BaseActivityMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
        // The event logger is assigned last, after all the shared fields.
        injectEventLogger(instance, eventLoggerProvider.get());
    }
}
