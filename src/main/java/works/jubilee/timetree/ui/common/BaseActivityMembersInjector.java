/*
 * Fills six dependency fields of a BaseEventFragment from Dagger providers. The constructor, or
 * the static create factory, keeps one Provider per dependency. injectMembers calls get on each
 * provider and passes the result to a matching static setter, which writes straight into the
 * instance's field. The static setters can also be called alone to set a single field without any
 * provider.
 */
package works.jubilee.timetree.ui.common;

import javax.inject.Provider;

import dagger.MembersInjector;
import works.jubilee.timetree.application.DeviceNetworkHelper;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.repository.account.AccountRepository;
import works.jubilee.timetree.repository.event.EventRepository3;
import works.jubilee.timetree.ui.home.legacy.AccountEventHandler;
import works.jubilee.timetree.ui.home.legacy.EventCreateNotifier;

public final class BaseActivityMembersInjector implements MembersInjector<BaseEventFragment> {
  /**
   * Each provider is held for the injector's lifetime and asked again on every injectMembers call,
   * so whether instances are shared depends on how the provider is bound, not on this class.
   */
  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventRepository3> eventRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<DeviceNetworkHelper> deviceManagerProvider;

  private final Provider<EventCreateNotifier> createEventActionEventHandlerProvider;

  private final Provider<AccountEventHandler> accountEventsHandlerProvider;

  public BaseActivityMembersInjector(Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository3> eventRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<EventCreateNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventHandler> accountEventsHandlerProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
  }

  /**
   * Static factory taking the same six providers in the same order as the constructor; it adds no
   * checks of its own.
   */
  public static MembersInjector<BaseEventFragment> create(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository3> eventRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<EventCreateNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventHandler> accountEventsHandlerProvider) {
    return new BaseActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider);
  }

  /**
   * Assigns the field directly, so the field on BaseEventFragment must be reachable from this
   * package; the value is stored as given, null included.
   */
  public static void injectAccountEventsHandler(BaseEventFragment instance,
      AccountEventHandler accountEventsHandler) {
    instance.accountEventsHandler = accountEventsHandler;
  }

  public static void injectAccountRepository(BaseEventFragment instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectCreateEventActionEventHandler(BaseEventFragment instance,
      EventCreateNotifier createEventActionEventHandler) {
    instance.createEventActionEventHandler = createEventActionEventHandler;
  }

  public static void injectDeviceManager(BaseEventFragment instance,
      DeviceNetworkHelper deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectEventRepository(BaseEventFragment instance,
      EventRepository3 eventRepository) {
    instance.eventRepository = eventRepository;
  }

  public static void injectLocaleManager(BaseEventFragment instance, LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  @Override
  public void injectMembers(BaseEventFragment instance) {
    // Providers are queried at injection time, not at construction, in this fixed order; if one
    // throws, the fields set on earlier lines stay written and the later ones stay unset.
    injectLocaleManager(instance, localeManagerProvider.get());
    injectEventRepository(instance, eventRepositoryProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
  }
}
