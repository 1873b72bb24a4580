/*
 * Fills the fragment's viewModel field. injectMembers takes a fresh value from viewModelProvider
 * on each call and assigns it through the static injectViewModel, which can also be called
 * directly with a ready view model.
 */
package works.jubilee.timetree.ui.accountpasswordsetting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountPasswordSettingFragment_MembersInjector implements MembersInjector<AccountPasswordSettingFragment> {
  private final Provider<AccountPasswordSettingsViewModel> viewModelProvider;

  public AccountPasswordSettingFragment_MembersInjector(
      Provider<AccountPasswordSettingsViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AccountPasswordSettingFragment> create(
      Provider<AccountPasswordSettingsViewModel> viewModelProvider) {
    return new AccountPasswordSettingFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AccountPasswordSettingFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(
      AccountPasswordSettingFragment instance, AccountPasswordSettingsViewModel viewModel) {
    // Direct field assignment, so the fragment's viewModel field cannot be private.
    instance.viewModel = viewModel;
  }
}
