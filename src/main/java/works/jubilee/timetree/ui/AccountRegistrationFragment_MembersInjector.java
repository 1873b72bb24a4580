/*
 * Fills the fragment's viewModel field from a Provider. injectMembers rejects a null fragment with
 * a NullPointerException; otherwise it takes one view model from the provider on each call.
 */
package works.jubilee.timetree.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.viewmodel.AccountRegistrationViewModel;

public final class AccountRegistrationFragment_MembersInjector implements MembersInjector<AccountRegistrationFragment> {
  private final Provider<AccountRegistrationViewModel> viewModelProvider;

  public AccountRegistrationFragment_MembersInjector(Provider<AccountRegistrationViewModel> viewModelProvider) {  
    // The assert runs only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later at get().
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AccountRegistrationFragment> create(Provider<AccountRegistrationViewModel> viewModelProvider) {  
      return new AccountRegistrationFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AccountRegistrationFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This writes the field directly, so the field must stay non-private.
    instance.viewModel = viewModelProvider.get();
  }
}
