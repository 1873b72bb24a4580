package works.jubilee.timetree.ui.accountemailsetting;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.domain.ChangeEmail;
import works.jubilee.timetree.model.AccountModel;

public final class AccountEmailSettingsViewModel_Factory
    implements Factory<AccountEmailSettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ChangeEmail> changeEmailProvider;

  private final Provider<AccountModel> accountModelProvider;

  private final Provider<AccountEmailSettingsViewModel.Callback> callbackProvider;

  public AccountEmailSettingsViewModel_Factory(
      Provider<Context> contextProvider,
      Provider<ChangeEmail> changeEmailProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AccountEmailSettingsViewModel.Callback> callbackProvider) {
    this.contextProvider = contextProvider;
    this.changeEmailProvider = changeEmailProvider;
    this.accountModelProvider = accountModelProvider;
    this.callbackProvider = callbackProvider;
  }

  /**
   * Forwards to the static provideInstance, so both paths construct the view model identically.
   */
  @Override
  public AccountEmailSettingsViewModel get() {
    return provideInstance(
        contextProvider,
        changeEmailProvider,
        accountModelProvider,
        callbackProvider);
  }

  public static AccountEmailSettingsViewModel provideInstance(
      Provider<Context> contextProvider,
      Provider<ChangeEmail> changeEmailProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AccountEmailSettingsViewModel.Callback> callbackProvider) {
    // If any provider throws, construction stops and the exception propagates, with no partial
    // view model left behind.
    return new AccountEmailSettingsViewModel(
        contextProvider.get(),
        changeEmailProvider.get(),
        accountModelProvider.get(),
        callbackProvider.get());
  }

  /**
   * Equivalent to the constructor. No provider is called here, so resolution is deferred until
   * get.
   */
  public static AccountEmailSettingsViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<ChangeEmail> changeEmailProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AccountEmailSettingsViewModel.Callback> callbackProvider) {
    return new AccountEmailSettingsViewModel_Factory(
        contextProvider,
        changeEmailProvider,
        accountModelProvider,
        callbackProvider);
  }

  /**
   * Uses the supplied values as they are, with no provider lookups, and makes a new view model on
   * every call.
   */
  public static AccountEmailSettingsViewModel newAccountEmailSettingsViewModel(
      Context context,
      ChangeEmail changeEmail,
      AccountModel accountModel,
      AccountEmailSettingsViewModel.Callback callback) {
    return new AccountEmailSettingsViewModel(
        context,
        changeEmail,
        accountModel,
        callback);
  }
}
