package works.jubilee.timetree.ui.accountforgotpassword;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.domain.ForgotPassword;
import works.jubilee.timetree.model.AccountModel;

public final class AccountForgotPasswordViewModel_Factory
    implements Factory<AccountForgotPasswordViewModel> {
  private final Provider<ForgotPassword> forgotPasswordProvider;

  private final Provider<AccountModel> accountModelProvider;

  private final Provider<AccountForgotPasswordViewModel.Callback> callbackProvider;

  public AccountForgotPasswordViewModel_Factory(
      Provider<ForgotPassword> forgotPasswordProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AccountForgotPasswordViewModel.Callback> callbackProvider) {
    this.forgotPasswordProvider = forgotPasswordProvider;
    this.accountModelProvider = accountModelProvider;
    this.callbackProvider = callbackProvider;
  }

  /**
   * Forwards to provideInstance, so the instance path and the static path build the view model the
   * same way.
   */
  @Override
  public AccountForgotPasswordViewModel get() {
    return provideInstance(
        forgotPasswordProvider, accountModelProvider, callbackProvider);
  }

  public static AccountForgotPasswordViewModel provideInstance(
      Provider<ForgotPassword> forgotPasswordProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AccountForgotPasswordViewModel.Callback> callbackProvider) {
    // If any provider throws, no view model is built and the exception reaches the caller of get.
    return new AccountForgotPasswordViewModel(
        forgotPasswordProvider.get(), accountModelProvider.get(), callbackProvider.get());
  }

  /**
   * Same as the constructor; no provider is called until get runs.
   */
  public static AccountForgotPasswordViewModel_Factory create(
      Provider<ForgotPassword> forgotPasswordProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AccountForgotPasswordViewModel.Callback> callbackProvider) {
    return new AccountForgotPasswordViewModel_Factory(
        forgotPasswordProvider, accountModelProvider, callbackProvider);
  }

  /**
   * Performs no lookups and makes a new view model from exactly these values on every call.
   */
  public static AccountForgotPasswordViewModel newAccountForgotPasswordViewModel(
      ForgotPassword forgotPassword,
      AccountModel accountModel,
      AccountForgotPasswordViewModel.Callback callback) {
    return new AccountForgotPasswordViewModel(
        forgotPassword, accountModel, callback);
  }
}
