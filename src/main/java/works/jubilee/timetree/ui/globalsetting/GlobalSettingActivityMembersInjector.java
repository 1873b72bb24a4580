/*
 * Fills the seven injected fields of a GlobalSettingActivity from seven providers handed in at
 * construction. The providers are stored, and each injectMembers call asks every one of them for a
 * value with get() and assigns it. Six values go through the static setters of
 * SharedEventViewMembersInjector and one through this class's own injectSharedPreferencesHelper.
 */
package works.jubilee.timetree.ui.globalsetting;

import account.auth.AuthRepository;

import dagger.MembersInjector;

import app.prefs.SharedPreferencesHelper;

import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.ui.common.SharedEventViewMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventDialogHandler;
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier;

import dagger.internal.Provider;

public final class GlobalSettingActivityMembersInjector implements MembersInjector<GlobalSettingActivity> {
  /**
   * Provider fields are final and set once in the constructor; get() is not called until
   * injectMembers, so building this object resolves no dependency.
   */
  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventRepository2> eventRepositoryProvider;

  private final Provider<AuthRepository> accountRepositoryProvider;

  private final Provider<DeviceStatus> deviceManagerProvider;

  private final Provider<CreateEventNotifier> createEventActionEventHandlerProvider;

  private final Provider<AccountEventDialogHandler> accountEventsHandlerProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public GlobalSettingActivityMembersInjector(Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor; all seven provider types
   * differ, so a mismatched order fails to compile.
   */
  public static MembersInjector<GlobalSettingActivity> create(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new GlobalSettingActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, sharedPreferencesHelperProvider);
  }

  /**
   * Public and static, so it can set the field without a MembersInjector object; it writes the
   * field directly, so that field must be visible to this package.
   */
  public static void injectSharedPreferencesHelper(GlobalSettingActivity instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  @Override
  public void injectMembers(GlobalSettingActivity instance) {
    // The six shared fields are set through SharedEventViewMembersInjector's setters, which
    // compiles only if GlobalSettingActivity can be passed where those setters take their
    // instance. Fields are set in this order; if any get() throws, the fields after it stay
    // unassigned.
    SharedEventViewMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    SharedEventViewMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    SharedEventViewMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    SharedEventViewMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    SharedEventViewMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    SharedEventViewMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }
}
