/*
 * Dagger members injector that writes a view model from its provider into
 * AccountPasswordSettingFragment's package-private viewModel field. The fragment requests
 * injection in onCreateView, and each call fetches a value from the provider again.
 */
package works.jubilee.timetree.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.viewmodel.AccountPasswordSettingsViewModel;

public final class AccountPasswordSettingFragment_MembersInjector
    implements MembersInjector<AccountPasswordSettingFragment> {
  private final Provider<AccountPasswordSettingsViewModel> viewModelProvider;

  public AccountPasswordSettingFragment_MembersInjector(
      Provider<AccountPasswordSettingsViewModel> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AccountPasswordSettingFragment> create(
      Provider<AccountPasswordSettingsViewModel> viewModelProvider) {
    return new AccountPasswordSettingFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AccountPasswordSettingFragment instance) {
    // A null instance is rejected with a NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
  }
}
