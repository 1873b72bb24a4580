/*
 * Sets an AccountEmailSettingFragment's viewModel field by calling the stored provider's get once
 * per injectMembers call. create is a static shorthand for the constructor.
 */
package works.jubilee.timetree.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.viewmodel.AccountEmailSettingsViewModel;

public final class AccountEmailSettingFragment_MembersInjector implements MembersInjector<AccountEmailSettingFragment> {
  private final Provider<AccountEmailSettingsViewModel> viewModelProvider;

  public AccountEmailSettingFragment_MembersInjector(Provider<AccountEmailSettingsViewModel> viewModelProvider) {  
	// This check only runs when assertions are enabled, so a null provider may otherwise surface
	// later in injectMembers.
	assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AccountEmailSettingFragment> create(Provider<AccountEmailSettingsViewModel> viewModelProvider) {  
	return new AccountEmailSettingFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AccountEmailSettingFragment instance) {
    // A null fragment fails fast with an explicit message before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
  }
}
