/*
 * Supplies the AccountPasswordSettingsViewModel.Callback by handing the fragment from
 * fragmentProvider to AccountPasswordSettingFragment.Module.bindCallback. Nothing is cached: each
 * get() asks the provider for the fragment again and binds it anew.
 */
package works.jubilee.timetree.ui.accountpasswordsetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountPasswordSettingFragment_Module_BindCallbackFactory implements Factory<AccountPasswordSettingsViewModel.Callback> {
  private final Provider<AccountPasswordSettingFragment> fragmentProvider;

  public AccountPasswordSettingFragment_Module_BindCallbackFactory(Provider<AccountPasswordSettingFragment> fragmentProvider) {  
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public AccountPasswordSettingsViewModel.Callback get() {  
    return provideInstance(fragmentProvider);
  }

  public static AccountPasswordSettingsViewModel.Callback provideInstance(Provider<AccountPasswordSettingFragment> fragmentProvider) {
    // The fragment is fetched at call time, so the provider must hold a live fragment whenever the
    // callback is requested.
    return proxyBindCallback(fragmentProvider.get());
  }

  public static AccountPasswordSettingFragment_Module_BindCallbackFactory create(Provider<AccountPasswordSettingFragment> fragmentProvider) {  
    return new AccountPasswordSettingFragment_Module_BindCallbackFactory(fragmentProvider);
  }

  /** Proxies {@link AccountPasswordSettingFragment.Module#bindCallback(AccountPasswordSettingFragment)}. */
  public static AccountPasswordSettingsViewModel.Callback proxyBindCallback(AccountPasswordSettingFragment instance) {  
    // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message if
    // bindCallback returns null, so a null callback never reaches the view model.
    return Preconditions.checkNotNull(
        AccountPasswordSettingFragment.Module.bindCallback(instance), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
