/*
 * Builds AccountPasswordSettingsViewModel from four providers: context, ChangePassword,
 * AccountModel and the view model's Callback. get() delegates to provideInstance, which pulls one
 * value from each provider and passes them to the constructor. No instance is cached, so each
 * get() builds a new view model and asks every provider again. create builds the factory from the
 * same providers, and newAccountPasswordSettingsViewModel constructs directly from values already
 * at hand.
 */
package works.jubilee.timetree.ui.accountpasswordsetting;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.domain.ChangePassword;
import works.jubilee.timetree.model.AccountModel;

public final class AccountPasswordSettingsViewModel_Factory implements Factory<AccountPasswordSettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ChangePassword> changePasswordProvider;

  private final Provider<AccountModel> accountModelProvider;

  private final Provider<AccountPasswordSettingsViewModel.Callback> callbackProvider;

  public AccountPasswordSettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<ChangePassword> changePasswordProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AccountPasswordSettingsViewModel.Callback> callbackProvider) {  
    this.contextProvider = contextProvider;
    this.changePasswordProvider = changePasswordProvider;
    this.accountModelProvider = accountModelProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public AccountPasswordSettingsViewModel get() {  
    // The provider fields are passed in constructor-parameter order, which provideInstance relies
    // on.
    return provideInstance(contextProvider, changePasswordProvider, accountModelProvider, callbackProvider);
  }

  public static AccountPasswordSettingsViewModel provideInstance(Provider<Context> contextProvider,
      Provider<ChangePassword> changePasswordProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AccountPasswordSettingsViewModel.Callback> callbackProvider) {
    // Providers are read left to right, so the callback provider, and through it the fragment, is
    // consulted last.
    return new AccountPasswordSettingsViewModel(contextProvider.get(), changePasswordProvider.get(), accountModelProvider.get(), callbackProvider.get());
  }

  public static AccountPasswordSettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ChangePassword> changePasswordProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AccountPasswordSettingsViewModel.Callback> callbackProvider) {  
    return new AccountPasswordSettingsViewModel_Factory(contextProvider, changePasswordProvider, accountModelProvider, callbackProvider);
  }

  /** Proxies {@link AccountPasswordSettingsViewModel#AccountPasswordSettingsViewModel(Context, ChangePassword, AccountModel, AccountPasswordSettingsViewModel.Callback)}. */
  public static AccountPasswordSettingsViewModel newAccountPasswordSettingsViewModel(Context context,
      ChangePassword changePassword, AccountModel accountModel, AccountPasswordSettingsViewModel.Callback callback) {  
    // Bypasses the providers entirely, and is useful when the caller already holds all four
    // dependencies.
    return new AccountPasswordSettingsViewModel(context,changePassword,accountModel,callback);
  }
}
