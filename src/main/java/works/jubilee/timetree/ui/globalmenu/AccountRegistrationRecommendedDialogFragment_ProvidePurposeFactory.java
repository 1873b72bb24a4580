/*
 * Supplies the Purpose by fetching the fragment from its provider and reading the enum from its
 * arguments through providePurpose. get delegates to provideInstance, which delegates to
 * proxyProvidePurpose.
 */
package works.jubilee.timetree.ui.globalmenu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountRegistrationRecommendedDialogFragment_ProvidePurposeFactory implements Factory<AccountRegistrationRecommendedDialogFragment.Purpose> {
  private final Provider<AccountRegistrationRecommendedDialogFragment> fragmentProvider;

  public AccountRegistrationRecommendedDialogFragment_ProvidePurposeFactory(Provider<AccountRegistrationRecommendedDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public AccountRegistrationRecommendedDialogFragment.Purpose get() {
    return provideInstance(fragmentProvider);
  }

  public static AccountRegistrationRecommendedDialogFragment.Purpose provideInstance(Provider<AccountRegistrationRecommendedDialogFragment> fragmentProvider) {
    return proxyProvidePurpose(fragmentProvider.get());
  }

  public static AccountRegistrationRecommendedDialogFragment_ProvidePurposeFactory create(Provider<AccountRegistrationRecommendedDialogFragment> fragmentProvider) {
    return new AccountRegistrationRecommendedDialogFragment_ProvidePurposeFactory(fragmentProvider);
  }

  /**
   * A fragment built without newInstance, or given a null purpose, yields null here. checkNotNull
   * turns that into a NullPointerException during injection rather than letting the view model
   * receive null.
   */
  public static AccountRegistrationRecommendedDialogFragment.Purpose proxyProvidePurpose(AccountRegistrationRecommendedDialogFragment fragment) {
    return Preconditions.checkNotNull(
        AccountRegistrationRecommendedDialogFragment.providePurpose(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
