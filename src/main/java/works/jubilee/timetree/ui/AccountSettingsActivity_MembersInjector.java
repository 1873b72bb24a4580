/*
 * Fills the activity's viewModel field from a Provider. injectMembers rejects a null activity with
 * a NullPointerException; otherwise it takes one view model from the provider on each call.
 */
package works.jubilee.timetree.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.viewmodel.AccountSettingsViewModel;

public final class AccountSettingsActivity_MembersInjector implements MembersInjector<AccountSettingsActivity> {
  private final Provider<AccountSettingsViewModel> viewModelProvider;

  public AccountSettingsActivity_MembersInjector(Provider<AccountSettingsViewModel> viewModelProvider) {  
    // The assert runs only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails at get().
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AccountSettingsActivity> create(Provider<AccountSettingsViewModel> viewModelProvider) {  
      return new AccountSettingsActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AccountSettingsActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This writes the field directly, so the field must stay non-private.
    instance.viewModel = viewModelProvider.get();
  }
}
