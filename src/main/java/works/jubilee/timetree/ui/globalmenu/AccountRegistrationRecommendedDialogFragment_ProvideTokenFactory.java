/*
 * Supplies the token String by fetching the fragment and reading its arguments through
 * provideToken. It uses the same get, provideInstance and proxy chain as the other factories.
 */
package works.jubilee.timetree.ui.globalmenu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountRegistrationRecommendedDialogFragment_ProvideTokenFactory implements Factory<String> {
  private final Provider<AccountRegistrationRecommendedDialogFragment> fragmentProvider;

  public AccountRegistrationRecommendedDialogFragment_ProvideTokenFactory(Provider<AccountRegistrationRecommendedDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideInstance(fragmentProvider);
  }

  public static String provideInstance(Provider<AccountRegistrationRecommendedDialogFragment> fragmentProvider) {
    return proxyProvideToken(fragmentProvider.get());
  }

  public static AccountRegistrationRecommendedDialogFragment_ProvideTokenFactory create(Provider<AccountRegistrationRecommendedDialogFragment> fragmentProvider) {
    return new AccountRegistrationRecommendedDialogFragment_ProvideTokenFactory(fragmentProvider);
  }

  /**
   * provideToken falls back to an empty string when the token is absent or null, so for a fragment
   * built by newInstance this check does not throw.
   */
  public static String proxyProvideToken(AccountRegistrationRecommendedDialogFragment fragment) {
    return Preconditions.checkNotNull(
        AccountRegistrationRecommendedDialogFragment.provideToken(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
