/*
 * Injects an AccountDetailFragment with a FirebaseRemoteConfig, a GiftNavigator and a LoginManager
 * provider. injectMembers resolves the first two with get() and assigns them through static
 * setters. The LoginManager provider is assigned unresolved, so no LoginManager is obtained while
 * injecting.
 */
package works.jubilee.timetree.ui.accountdetail;

import com.facebook.login.LoginManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Provider;

import dagger.MembersInjector;
import works.jubilee.timetree.gift.ui.GiftNavigator;

public final class AccountDetailFragmentMembersInjector implements MembersInjector<AccountDetailFragment> {
  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  private final Provider<GiftNavigator> giftNavigationProvider;

  private final Provider<LoginManager> loginManagerProvider;

  public AccountDetailFragmentMembersInjector(Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<GiftNavigator> giftNavigationProvider,
      Provider<LoginManager> loginManagerProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.giftNavigationProvider = giftNavigationProvider;
    this.loginManagerProvider = loginManagerProvider;
  }

  /**
   * Returns a new injector on each call, typed as the MembersInjector interface.
   */
  public static MembersInjector<AccountDetailFragment> create(
      Provider<FirebaseRemoteConfig> remoteConfigProvider, Provider<GiftNavigator> giftNavigationProvider,
      Provider<LoginManager> loginManagerProvider) {
    return new AccountDetailFragmentMembersInjector(remoteConfigProvider, giftNavigationProvider, loginManagerProvider);
  }

  public static void injectGiftNavigation(AccountDetailFragment instance,
      GiftNavigator giftNavigation) {
    instance.giftNavigation = giftNavigation;
  }

  /**
   * Takes and stores a Provider, unlike the other two setters, which store resolved instances.
   */
  public static void injectLoginManagerProvider(AccountDetailFragment instance,
      Provider<LoginManager> loginManagerProvider) {
    instance.loginManagerProvider = loginManagerProvider;
  }

  public static void injectRemoteConfig(AccountDetailFragment instance,
      FirebaseRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  @Override
  public void injectMembers(AccountDetailFragment instance) {
    // Remote config is assigned before the gift navigator. Each get() runs once per injection, and
    // any value returned, including null, is stored.
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectGiftNavigation(instance, giftNavigationProvider.get());
    injectLoginManagerProvider(instance, loginManagerProvider);
  }
}
