/*
 * Supplies the view model's Callback by taking the fragment from its provider and passing it to
 * Module.provideCallback, which returns the same fragment. get rejects a null result with
 * Preconditions.checkNotNull, so a missing fragment fails at this point with the stated message.
 */
package works.jubilee.timetree.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.viewmodel.AccountEmailSettingsViewModel;

public final class AccountEmailSettingFragment_Module_BindCallbackFactory implements Factory<AccountEmailSettingsViewModel.Callback> {
  private final Provider<AccountEmailSettingFragment> fragmentProvider;

  public AccountEmailSettingFragment_Module_BindCallbackFactory(Provider<AccountEmailSettingFragment> fragmentProvider) {  
	assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public AccountEmailSettingsViewModel.Callback get() {  
	// The provider is called on each get, so each call yields whatever fragment the provider
	// currently supplies.
	return Preconditions.checkNotNull(AccountEmailSettingFragment.Module.provideCallback(fragmentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountEmailSettingsViewModel.Callback> create(Provider<AccountEmailSettingFragment> fragmentProvider) {  
	return new AccountEmailSettingFragment_Module_BindCallbackFactory(fragmentProvider);
  }
}
