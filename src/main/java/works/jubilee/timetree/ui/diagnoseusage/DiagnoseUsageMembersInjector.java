/*
 * Fills the fields of a DiagnoseUsageActivity from eight providers, one per dependency. The first
 * six values are written through the static setters on SharedEventViewMembersInjector. The last
 * two, the local user repository and the update-user use case, go through this class's own static
 * setters. create and the constructor build the same injector, and injectMembers calls get() on
 * every provider each time it runs.
 */
package works.jubilee.timetree.ui.diagnoseusage;

import account.auth.AuthRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.domain.account.UpdateLocalUserUseCase;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.ui.common.SharedEventViewMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventDialogHandler;
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier;

public final class DiagnoseUsageMembersInjector implements MembersInjector<DiagnoseUsageActivity> {
  /**
   * Each provider field is assigned once in the constructor and read only by injectMembers.
   */
  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventRepository2> eventRepositoryProvider;

  private final Provider<AuthRepository> accountRepositoryProvider;

  private final Provider<DeviceStatus> deviceManagerProvider;

  private final Provider<CreateEventNotifier> createEventActionEventHandlerProvider;

  private final Provider<AccountEventDialogHandler> accountEventsHandlerProvider;

  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  private final Provider<UpdateLocalUserUseCase> updateLocalUserProvider;

  /**
   * Takes the providers in the order injectMembers applies them, and create forwards them
   * unchanged in that same order.
   */
  public DiagnoseUsageMembersInjector(Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<UpdateLocalUserUseCase> updateLocalUserProvider) {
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
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<UpdateLocalUserUseCase> updateLocalUserProvider) {
    return new DiagnoseUsageMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, localUserRepositoryProvider, updateLocalUserProvider);
  }

  /**
   * Public and static, so the field can be set without building an injector or calling any
   * provider.
   */
  public static void injectLocalUserRepository(DiagnoseUsageActivity instance,
      LocalUserRepositoryImpl localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  /**
   * Writes the updateLocalUser field directly, in the same way as injectLocalUserRepository.
   */
  public static void injectUpdateLocalUser(DiagnoseUsageActivity instance,
      UpdateLocalUserUseCase updateLocalUser) {
    instance.updateLocalUser = updateLocalUser;
  }

  @Override
  public void injectMembers(DiagnoseUsageActivity instance) {
    // The six fields handled by SharedEventViewMembersInjector are filled first, in this order. If
    // any provider's get() throws, every field after it stays unset.
    SharedEventViewMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    SharedEventViewMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    SharedEventViewMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    SharedEventViewMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    SharedEventViewMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    SharedEventViewMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    // The activity's own two fields come last, after all six fields written through
    // SharedEventViewMembersInjector.
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectUpdateLocalUser(instance, updateLocalUserProvider.get());
  }
}
