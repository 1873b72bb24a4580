package works.jubilee.timetree.ui.introprofileedit;

import account.auth.AuthRepository;

import app.analytics.EventLogger;

import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.ui.common.SharedEventViewMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventDialogHandler;
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier;

import zd.g_2;

/**
 * Six of the seven fields are set through SharedEventViewMembersInjector's setters. Only
 * eventLogger has its own setter in this class.
 */
public final class IntroProfileEditActivityMembersInjector implements nd.b_2<IntroProfileEditActivity> {
  private final g_2<LocaleManager> localeManagerProvider;

  private final g_2<EventRepository2> eventRepositoryProvider;

  private final g_2<AuthRepository> accountRepositoryProvider;

  private final g_2<DeviceStatus> deviceManagerProvider;

  private final g_2<CreateEventNotifier> createEventActionEventHandlerProvider;

  private final g_2<AccountEventDialogHandler> accountEventsHandlerProvider;

  private final g_2<EventLogger> eventLoggerProvider;

  /**
   * Parameter order matches the field order. create passes its arguments in this same order.
   */
  public IntroProfileEditActivityMembersInjector(
      g_2<LocaleManager> localeManagerProvider,
      g_2<EventRepository2> eventRepositoryProvider,
      g_2<AuthRepository> accountRepositoryProvider,
      g_2<DeviceStatus> deviceManagerProvider,
      g_2<CreateEventNotifier> createEventActionEventHandlerProvider,
      g_2<AccountEventDialogHandler> accountEventsHandlerProvider,
      g_2<EventLogger> eventLoggerProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static nd.b_2<IntroProfileEditActivity> create(
      g_2<LocaleManager> localeManagerProvider,
      g_2<EventRepository2> eventRepositoryProvider,
      g_2<AuthRepository> accountRepositoryProvider,
      g_2<DeviceStatus> deviceManagerProvider,
      g_2<CreateEventNotifier> createEventActionEventHandlerProvider,
      g_2<AccountEventDialogHandler> accountEventsHandlerProvider,
      g_2<EventLogger> eventLoggerProvider) {
    return new IntroProfileEditActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, eventLoggerProvider);
  }

  /**
   * Writes the field directly, so IntroProfileEditActivity must keep eventLogger visible from this
   * package.
   */
  public static void injectEventLogger(IntroProfileEditActivity instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  @Override
  public void injectMembers(IntroProfileEditActivity instance) {
    // Shared fields are set first and eventLogger last. Each provider is read once per call, and
    // one that throws leaves the later fields unset.
    SharedEventViewMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    SharedEventViewMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    SharedEventViewMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    SharedEventViewMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    SharedEventViewMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    SharedEventViewMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }
}
