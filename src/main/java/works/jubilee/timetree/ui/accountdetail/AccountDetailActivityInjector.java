/*
 * Fills an AccountDetailActivity's fields from ten stored providers. Six shared event-view
 * dependencies are set through SharedEventViewMembersInjector, and four activity-specific ones
 * through the static setters here. The providers are only stored by the constructor or create.
 * injectMembers calls get() on each one at injection time, except the LoginManager provider, which
 * is handed to the activity unresolved. The static setters write the activity's fields directly,
 * so each can also be called on its own.
 */
package works.jubilee.timetree.ui.accountdetail;

import account.auth.AuthRepository;

import com.facebook.login.LoginManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.domain.AppResetUseCase;
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.HasWidgetSubscriptionsUseCase;
import works.jubilee.timetree.premium.domain.PremiumPreferences;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.ui.common.SharedEventViewMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventDialogHandler;
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier;

public final class AccountDetailActivityInjector implements MembersInjector<AccountDetailActivity> {
  /**
   * Every field holds a provider rather than a value, so nothing is resolved until injectMembers
   * runs.
   */
  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventRepository2> eventRepositoryProvider;

  private final Provider<AuthRepository> accountRepositoryProvider;

  private final Provider<DeviceStatus> deviceManagerProvider;

  private final Provider<CreateEventNotifier> createEventActionEventHandlerProvider;

  private final Provider<AccountEventDialogHandler> accountEventsHandlerProvider;

  private final Provider<PremiumPreferences> premiumManagerProvider;

  private final Provider<AppResetUseCase> logoutFromAppProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<HasWidgetSubscriptionsUseCase> hasSyveMexSubscriptionsProvider;

  public AccountDetailActivityInjector(Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<AppResetUseCase> logoutFromAppProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<HasWidgetSubscriptionsUseCase> hasSyveMexSubscriptionsProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.logoutFromAppProvider = logoutFromAppProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.hasSyveMexSubscriptionsProvider = hasSyveMexSubscriptionsProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor. Every provider type differs,
   * so a swapped argument fails to compile rather than injecting the wrong dependency.
   */
  public static MembersInjector<AccountDetailActivity> create(Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<AppResetUseCase> logoutFromAppProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<HasWidgetSubscriptionsUseCase> hasSyveMexSubscriptionsProvider) {
    return new AccountDetailActivityInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, premiumManagerProvider, logoutFromAppProvider, loginManagerProvider, hasSyveMexSubscriptionsProvider);
  }

  @Override
  public void injectMembers(AccountDetailActivity instance) {
    // The first six assignments target fields shared with other event views, so they go through
    // SharedEventViewMembersInjector's setters instead of the ones below.
    SharedEventViewMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    SharedEventViewMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    SharedEventViewMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    SharedEventViewMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    SharedEventViewMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    SharedEventViewMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    // get() is called at this point, once per injectMembers call, so the field receives whatever
    // instance the provider returns at that moment.
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectLogoutFromApp(instance, logoutFromAppProvider.get());
    // The provider itself is passed, not a value, so the activity resolves LoginManager only when
    // and if it calls get().
    injectLoginManagerProvider(instance, loginManagerProvider);
    injectHasSyveMexSubscriptions(instance, hasSyveMexSubscriptionsProvider.get());
  }

  /**
   * Writes the field directly without a null check. A repeated call simply overwrites the earlier
   * value.
   */
  public static void injectPremiumManager(AccountDetailActivity instance,
      PremiumPreferences premiumManager) {
    instance.premiumManager = premiumManager;
  }

  public static void injectLogoutFromApp(AccountDetailActivity instance,
      AppResetUseCase logoutFromApp) {
    instance.logoutFromApp = logoutFromApp;
  }

  /**
   * The parameter is typed as javax.inject.Provider, so the dagger.internal.Provider field from
   * injectMembers passes without conversion.
   */
  public static void injectLoginManagerProvider(AccountDetailActivity instance,
      javax.inject.Provider<LoginManager> loginManagerProvider) {
    instance.loginManagerProvider = loginManagerProvider;
  }

  /**
   * Like the other setters, this replaces any existing value, so a second injectMembers call
   * refreshes all four activity-specific fields.
   */
  public static void injectHasSyveMexSubscriptions(AccountDetailActivity instance,
      HasWidgetSubscriptionsUseCase hasSyveMexSubscriptions) {
    instance.hasSyveMexSubscriptions = hasSyveMexSubscriptions;
  }
}
