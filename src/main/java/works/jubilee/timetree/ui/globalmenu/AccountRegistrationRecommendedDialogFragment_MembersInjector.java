/*
 * Sets the fragment's viewModel field from a Provider. injectMembers asks the provider for a value
 * on each call and passes it to the static injectViewModel, which writes the field directly.
 */
package works.jubilee.timetree.ui.globalmenu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountRegistrationRecommendedDialogFragment_MembersInjector implements MembersInjector<AccountRegistrationRecommendedDialogFragment> {
  private final Provider<AccountRegistrationRecommendedViewModel> viewModelProvider;

  public AccountRegistrationRecommendedDialogFragment_MembersInjector(Provider<AccountRegistrationRecommendedViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AccountRegistrationRecommendedDialogFragment> create(Provider<AccountRegistrationRecommendedViewModel> viewModelProvider) {
    return new AccountRegistrationRecommendedDialogFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AccountRegistrationRecommendedDialogFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Works only because the field is package-private and this class is in the same package; the
   * value is assigned without a null check.
   */
  public static void injectViewModel(AccountRegistrationRecommendedDialogFragment instance, AccountRegistrationRecommendedViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
