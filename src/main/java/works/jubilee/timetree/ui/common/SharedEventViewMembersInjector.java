/*
 * Fills six fields of a BaseEventActivity under Dagger's MembersInjector contract: locale manager,
 * event repository, auth repository, device status, create-event notifier and account-event dialog
 * handler. The constructor, or create, keeps one provider per field. injectMembers reads each
 * provider once and passes its value to the matching static inject method, which only assigns the
 * field. The static methods can also be called on their own to set a single field, and the fields
 * must be reachable from this package because they are assigned directly.
 */
package works.jubilee.timetree.ui.common;

import account.auth.AuthRepository;
import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.ui.home.legacy.AccountEventDialogHandler;
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class SharedEventViewMembersInjector implements MembersInjector<BaseEventActivity> {
  /**
   * Providers are kept for the injector's lifetime and are read only inside injectMembers, never
   * at construction.
   */
  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventRepository2> eventRepositoryProvider;

  private final Provider<AuthRepository> accountRepositoryProvider;

  private final Provider<DeviceStatus> deviceManagerProvider;

  private final Provider<CreateEventNotifier> createEventActionEventHandlerProvider;

  private final Provider<AccountEventDialogHandler> accountEventsHandlerProvider;

  public SharedEventViewMembersInjector(Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it only forwards the six
   * providers.
   */
  public static MembersInjector<BaseEventActivity> create(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider) {
    return new SharedEventViewMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider);
  }

  /**
   * Assigns the value exactly as given, with no null check, so a null from a provider ends up in
   * the field.
   */
  public static void injectLocaleManager(BaseEventActivity instance,
      LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectEventRepository(BaseEventActivity instance,
      EventRepository2 eventRepository) {
    instance.eventRepository = eventRepository;
  }

  public static void injectAccountRepository(BaseEventActivity instance,
      AuthRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectDeviceManager(BaseEventActivity instance,
      DeviceStatus deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectCreateEventActionEventHandler(BaseEventActivity instance,
      CreateEventNotifier createEventActionEventHandler) {
    instance.createEventActionEventHandler = createEventActionEventHandler;
  }

  public static void injectAccountEventsHandler(BaseEventActivity instance,
      AccountEventDialogHandler accountEventsHandler) {
    instance.accountEventsHandler = accountEventsHandler;
  }

  /**
   * Fields are set in declaration order, with one provider read per field on each call. A provider
   * that throws leaves the later fields unset on this instance.
   */
  @Override
  public void injectMembers(BaseEventActivity instance) {
    injectLocaleManager(instance, localeManagerProvider.get());
    injectEventRepository(instance, eventRepositoryProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
  }
}
