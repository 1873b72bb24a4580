/*
 * Injects seven dependencies into an IntroProfileEditActivity. Six are shared fields set through
 * SharedEventViewMembersInjector's static setters, so the activity must be a type those setters
 * accept. Only the event logger is set through this class's own setter. Providers are stored at
 * construction, and each one is asked for a value once per injectMembers call. create forwards to
 * the constructor.
 */
package works.jubilee.timetree.ui.introprofileedit;

import account.auth.AuthRepository;

import app.analytics.EventLogger;

import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.ui.common.SharedEventViewMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventDialogHandler;
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier;

import dagger.internal.Provider;

public final class IntroProfileEditActivityMembersInjector implements dagger.MembersInjector<IntroProfileEditActivity> {
  /**
   * Providers stay unresolved until injectMembers. Field names follow the target fields rather
   * than the provided types; for example, deviceManagerProvider supplies a DeviceStatus.
   */
  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventRepository2> eventRepositoryProvider;

  private final Provider<AuthRepository> accountRepositoryProvider;

  private final Provider<DeviceStatus> deviceManagerProvider;

  private final Provider<CreateEventNotifier> createEventActionEventHandlerProvider;

  private final Provider<AccountEventDialogHandler> accountEventsHandlerProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  /**
   * Stores the seven providers in parameter order, with no null checks.
   */
  public IntroProfileEditActivityMembersInjector(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  /**
   * Static factory that takes the providers in the same order as the constructor.
   */
  public static dagger.MembersInjector<IntroProfileEditActivity> create(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<EventLogger> eventLoggerProvider) {
    return new IntroProfileEditActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, eventLoggerProvider);
  }

  /**
   * The only field this class writes itself; the other six go through the shared setters.
   */
  public static void injectEventLogger(IntroProfileEditActivity instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  /**
   * Shared fields are set first and the event logger last; a provider that throws leaves every
   * field after it unset.
   */
  @Override
  public void injectMembers(IntroProfileEditActivity instance) {
    SharedEventViewMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    SharedEventViewMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    SharedEventViewMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    SharedEventViewMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    SharedEventViewMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    SharedEventViewMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }
}
