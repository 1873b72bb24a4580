/*
 * Supplies the view model's Callback. It asks the fragment provider for the fragment and passes it
 * to the fragment's static provideCallback, which returns that same fragment. get, provideInstance
 * and proxyProvideCallback form one chain, and each call fetches the fragment again from the
 * provider.
 */
package works.jubilee.timetree.ui.globalmenu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountRegistrationRecommendedDialogFragment_ProvideCallbackFactory implements Factory<AccountRegistrationRecommendedViewModel.Callback> {
  private final Provider<AccountRegistrationRecommendedDialogFragment> fragmentProvider;

  public AccountRegistrationRecommendedDialogFragment_ProvideCallbackFactory(Provider<AccountRegistrationRecommendedDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public AccountRegistrationRecommendedViewModel.Callback get() {
    return provideInstance(fragmentProvider);
  }

  public static AccountRegistrationRecommendedViewModel.Callback provideInstance(Provider<AccountRegistrationRecommendedDialogFragment> fragmentProvider) {
    return proxyProvideCallback(fragmentProvider.get());
  }

  public static AccountRegistrationRecommendedDialogFragment_ProvideCallbackFactory create(Provider<AccountRegistrationRecommendedDialogFragment> fragmentProvider) {
    return new AccountRegistrationRecommendedDialogFragment_ProvideCallbackFactory(fragmentProvider);
  }

  /**
   * If provideCallback returns null, checkNotNull throws a NullPointerException with this message.
   * Since provideCallback returns its argument, that happens only when the fragment passed in is
   * null.
   */
  public static AccountRegistrationRecommendedViewModel.Callback proxyProvideCallback(AccountRegistrationRecommendedDialogFragment fragment) {
    return Preconditions.checkNotNull(
        AccountRegistrationRecommendedDialogFragment.provideCallback(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
