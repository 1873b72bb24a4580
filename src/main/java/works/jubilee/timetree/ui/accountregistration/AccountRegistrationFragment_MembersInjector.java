/*
 * Fills the viewModel field of an AccountRegistrationFragment from a Provider. injectMembers asks
 * the provider on each call and passes the result to the static injectViewModel, which can also be
 * called directly with any view model.
 */
package works.jubilee.timetree.ui.accountregistration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountRegistrationFragment_MembersInjector implements MembersInjector<AccountRegistrationFragment> {
  private final Provider<AccountRegistrationViewModel> viewModelProvider;

  public AccountRegistrationFragment_MembersInjector(
      Provider<AccountRegistrationViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AccountRegistrationFragment> create(
      Provider<AccountRegistrationViewModel> viewModelProvider) {
    return new AccountRegistrationFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AccountRegistrationFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(AccountRegistrationFragment instance,
      AccountRegistrationViewModel viewModel) {
    // A plain field write, possible because viewModel is package-visible and both classes are in
    // the same package.
    instance.viewModel = viewModel;
  }
}
