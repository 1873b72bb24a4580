/*
 * Fills an AccountDetailActivity's dependencies from nine Dagger providers captured at
 * construction. injectMembers first hands six values to BaseActivityMembersInjector's static
 * helpers. It then sets the three fields specific to this activity through its own static setters.
 * Eight providers are resolved with get() during injection. The LoginManager provider is stored as
 * it is, so no LoginManager is obtained while injecting.
 */
package works.jubilee.timetree.ui.accountdetail;

import com.facebook.login.LoginManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import works.jubilee.timetree.application.DeviceNetworkHelper;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.domain.LogoutUseCase2;
import works.jubilee.timetree.premium.domain.SubscriptionPreferences;
import works.jubilee.timetree.repository.account.AccountRepository;
import works.jubilee.timetree.repository.event.EventRepository3;
import works.jubilee.timetree.ui.common.BaseActivityMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventHandler;
import works.jubilee.timetree.ui.home.legacy.EventCreateNotifier;

public final class AccountDetailActivityMembersInjector implements MembersInjector<AccountDetailActivity> {
  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventRepository3> eventRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<DeviceNetworkHelper> deviceManagerProvider;

  private final Provider<EventCreateNotifier> createEventActionEventHandlerProvider;

  private final Provider<AccountEventHandler> accountEventsHandlerProvider;

  private final Provider<SubscriptionPreferences> premiumManagerProvider;

  private final Provider<LogoutUseCase2> logoutFromAppProvider;

  /**
   * Kept as a Provider rather than resolved, since injectMembers passes the provider object itself
   * on to the activity.
   */
  private final Provider<LoginManager> loginManagerProvider;

  /**
   * Because all nine Provider types differ, passing the arguments in the wrong order fails to
   * compile instead of silently mixing up dependencies.
   */
  public AccountDetailActivityMembersInjector(Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository3> eventRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<EventCreateNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventHandler> accountEventsHandlerProvider,
      Provider<SubscriptionPreferences> premiumManagerProvider,
      Provider<LogoutUseCase2> logoutFromAppProvider, Provider<LoginManager> loginManagerProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.logoutFromAppProvider = logoutFromAppProvider;
    this.loginManagerProvider = loginManagerProvider;
  }

  /**
   * Static factory that builds a new injector through the constructor and returns it typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<AccountDetailActivity> create(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository3> eventRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<EventCreateNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventHandler> accountEventsHandlerProvider,
      Provider<SubscriptionPreferences> premiumManagerProvider,
      Provider<LogoutUseCase2> logoutFromAppProvider, Provider<LoginManager> loginManagerProvider) {
    return new AccountDetailActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, premiumManagerProvider, logoutFromAppProvider, loginManagerProvider);
  }

  /**
   * Assigns the Provider object itself, not a LoginManager, so calling this does not resolve a
   * LoginManager.
   */
  public static void injectLoginManagerProvider(AccountDetailActivity instance,
      Provider<LoginManager> loginManagerProvider) {
    instance.loginManagerProvider = loginManagerProvider;
  }

  /**
   * Stores the resolved LogoutUseCase2 in the activity's logoutFromApp field. Like the other
   * setters, it overwrites any value already there.
   */
  public static void injectLogoutFromApp(AccountDetailActivity instance,
      LogoutUseCase2 logoutFromApp) {
    instance.logoutFromApp = logoutFromApp;
  }

  /**
   * Stores a SubscriptionPreferences instance in the activity's premiumManager field.
   */
  public static void injectPremiumManager(AccountDetailActivity instance,
      SubscriptionPreferences premiumManager) {
    instance.premiumManager = premiumManager;
  }

  @Override
  public void injectMembers(AccountDetailActivity instance) {
    // Base-activity dependencies are injected first through BaseActivityMembersInjector, then the
    // three activity-specific ones. Each get() is called once per injection, and its result is
    // assigned without a null check.
    BaseActivityMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    BaseActivityMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    BaseActivityMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    BaseActivityMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    BaseActivityMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    BaseActivityMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectLogoutFromApp(instance, logoutFromAppProvider.get());
    // Unlike the lines above, this passes loginManagerProvider without get(), handing the activity
    // the provider rather than an instance.
    injectLoginManagerProvider(instance, loginManagerProvider);
  }
}
