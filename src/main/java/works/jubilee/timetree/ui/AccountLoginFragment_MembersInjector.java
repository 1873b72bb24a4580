/*
 * Dagger members injector that writes a view model from its provider into AccountLoginFragment's
 * package-private viewModel field. Each injectMembers call asks the provider again, so whether the
 * instance is shared depends on the provider.
 */
package works.jubilee.timetree.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.viewmodel.AccountLoginViewModel;

public final class AccountLoginFragment_MembersInjector
    implements MembersInjector<AccountLoginFragment> {
  private final Provider<AccountLoginViewModel> viewModelProvider;

  public AccountLoginFragment_MembersInjector(Provider<AccountLoginViewModel> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AccountLoginFragment> create(
      Provider<AccountLoginViewModel> viewModelProvider) {
    return new AccountLoginFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AccountLoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The direct field write from another class is why viewModel cannot be private.
    instance.viewModel = viewModelProvider.get();
  }
}
