/*
 * Dagger factory that supplies AccountPasswordSettingsViewModel.Callback by taking the fragment
 * from its provider and passing it through AccountPasswordSettingFragment.Module.bindCallback,
 * which returns that same object.
 */
package works.jubilee.timetree.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.viewmodel.AccountPasswordSettingsViewModel;

public final class AccountPasswordSettingFragment_Module_BindCallbackFactory
    implements Factory<AccountPasswordSettingsViewModel.Callback> {
  private final Provider<AccountPasswordSettingFragment> fragmentProvider;

  public AccountPasswordSettingFragment_Module_BindCallbackFactory(
      Provider<AccountPasswordSettingFragment> fragmentProvider) {
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  public static Factory<AccountPasswordSettingsViewModel.Callback> create(
      Provider<AccountPasswordSettingFragment> fragmentProvider) {
    return new AccountPasswordSettingFragment_Module_BindCallbackFactory(fragmentProvider);
  }

  @Override
  public AccountPasswordSettingsViewModel.Callback get() {
    // A null result fails here with checkNotNull's message instead of reaching the view model;
    // because bindCallback returns its argument, this only happens if the fragment provider yields
    // null.
    return Preconditions.checkNotNull(
        AccountPasswordSettingFragment.Module.bindCallback(fragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
