/*
 * Sets an AccountDetailFragment's remote config field from a stored provider, calling get() once
 * per injectMembers call. injectRemoteConfig writes the field directly and can also be used on its
 * own.
 */
package works.jubilee.timetree.ui.accountdetail;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AccountDetailFragmentInjector implements MembersInjector<AccountDetailFragment> {
  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  public AccountDetailFragmentInjector(Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<AccountDetailFragment> create(
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    return new AccountDetailFragmentInjector(remoteConfigProvider);
  }

  @Override
  public void injectMembers(AccountDetailFragment instance) {
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  /**
   * Overwrites any earlier value, and a null argument is stored as is.
   */
  public static void injectRemoteConfig(AccountDetailFragment instance, FirebaseRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
