/*
 * Fills the injected fields of a DiagnoseUsageActivity from eight Dagger providers. The static
 * create factory and the constructor only store the providers, and nothing is fetched until
 * injectMembers runs. injectMembers calls get() on each provider once. It passes the six values
 * that the activity shares with its base class to the static setters of
 * BaseActivityMembersInjector, then sets the two fields declared for this activity through the
 * static setters below. Those setters write the package-visible fields directly, so they can also
 * be called on their own with a value that is already built.
 */
package works.jubilee.timetree.ui.diagnoseusage;

import javax.inject.Provider;

import dagger.MembersInjector;

import works.jubilee.timetree.application.DeviceNetworkHelper;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.domain.account.LocalUserUpdateUseCase;
import works.jubilee.timetree.repository.account.AccountRepository;
import works.jubilee.timetree.repository.event.EventRepository3;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;
import works.jubilee.timetree.ui.common.BaseActivityMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventHandler;
import works.jubilee.timetree.ui.home.legacy.EventCreateNotifier;

public final class DiagnoseUsageActivityMembersInjector implements MembersInjector<DiagnoseUsageActivity> {
  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventRepository3> eventRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<DeviceNetworkHelper> deviceManagerProvider;

  private final Provider<EventCreateNotifier> createEventActionEventHandlerProvider;

  private final Provider<AccountEventHandler> accountEventsHandlerProvider;

  private final Provider<LocalUserRepository> localUserRepositoryProvider;

  private final Provider<LocalUserUpdateUseCase> updateLocalUserProvider;

  /**
   * Each provider is kept exactly as given. None is checked for null here, so a null provider
   * fails only when injectMembers calls get() on it.
   */
  public DiagnoseUsageActivityMembersInjector(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository3> eventRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<EventCreateNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventHandler> accountEventsHandlerProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<LocalUserUpdateUseCase> updateLocalUserProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.updateLocalUserProvider = updateLocalUserProvider;
  }

  public static MembersInjector<DiagnoseUsageActivity> create(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository3> eventRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<EventCreateNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventHandler> accountEventsHandlerProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<LocalUserUpdateUseCase> updateLocalUserProvider) {
    // Builds a new injector on every call; no instance is cached or shared between callers.
    return new DiagnoseUsageActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, localUserRepositoryProvider, updateLocalUserProvider);
  }

  @Override
  public void injectMembers(DiagnoseUsageActivity instance) {
    // The inherited fields are set first, in this fixed order, and each value is taken from its
    // provider at this moment. If a provider throws, every field after it in this method stays
    // unset.
    BaseActivityMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    BaseActivityMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    BaseActivityMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    BaseActivityMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    BaseActivityMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    BaseActivityMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    // The two fields declared by this activity are set last, after all the inherited ones are in
    // place.
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectUpdateLocalUser(instance, updateLocalUserProvider.get());
  }

  /**
   * This is a plain field write with no checks, so a null value is stored as null.
   */
  public static void injectLocalUserRepository(DiagnoseUsageActivity instance,
      LocalUserRepository localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  public static void injectUpdateLocalUser(DiagnoseUsageActivity instance,
      LocalUserUpdateUseCase updateLocalUser) {
    instance.updateLocalUser = updateLocalUser;
  }
}
