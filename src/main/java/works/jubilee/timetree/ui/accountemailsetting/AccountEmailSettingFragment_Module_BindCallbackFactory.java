package works.jubilee.timetree.ui.accountemailsetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountEmailSettingFragment_Module_BindCallbackFactory
    implements Factory<AccountEmailSettingsViewModel.Callback> {
  private final Provider<AccountEmailSettingFragment> fragmentProvider;

  public AccountEmailSettingFragment_Module_BindCallbackFactory(
      Provider<AccountEmailSettingFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public AccountEmailSettingsViewModel.Callback get() {
    return provideInstance(fragmentProvider);
  }

  public static AccountEmailSettingsViewModel.Callback provideInstance(
      Provider<AccountEmailSettingFragment> fragmentProvider) {
    return proxyBindCallback(fragmentProvider.get());
  }

  public static AccountEmailSettingFragment_Module_BindCallbackFactory create(
      Provider<AccountEmailSettingFragment> fragmentProvider) {
    return new AccountEmailSettingFragment_Module_BindCallbackFactory(fragmentProvider);
  }

  /**
   * Checks the module's result and throws a NullPointerException with this message if it is null.
   * A missing callback therefore fails during injection instead of inside the view model.
   */
  public static AccountEmailSettingsViewModel.Callback proxyBindCallback(
      AccountEmailSettingFragment fragment) {
    return Preconditions.checkNotNull(
        AccountEmailSettingFragment.Module.bindCallback(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
