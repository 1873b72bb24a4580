/*
 * Dagger factory for ForgotPasswordViewModel that holds one Provider per constructor argument.
 * Each get call pulls a fresh value from every provider and builds a new view model. create is the
 * static way to build the factory.
 */
package works.jubilee.timetree.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.domain.ForgotPassword;
import works.jubilee.timetree.model.AccountModel;

/**
 * パスワード忘れアクティビティ用のFactoryクラス
 */

@SuppressWarnings("unchecked")
public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
  private final Provider<ForgotPassword> forgotPasswordProvider;
  private final Provider<AccountModel> accountModelProvider;
  private final Provider<ForgotPasswordViewModel.Callback> callbackProvider;

  public ForgotPasswordViewModel_Factory(
      Provider<ForgotPassword> forgotPasswordProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<ForgotPasswordViewModel.Callback> callbackProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise null providers are stored
    // as is.
    assert forgotPasswordProvider != null;
    this.forgotPasswordProvider = forgotPasswordProvider;
    assert accountModelProvider != null;
    this.accountModelProvider = accountModelProvider;
    assert callbackProvider != null;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    // No caching: every call constructs a new instance.
    return new ForgotPasswordViewModel(
        forgotPasswordProvider.get(), accountModelProvider.get(), callbackProvider.get());
  }

  public static Factory<ForgotPasswordViewModel> create(
      Provider<ForgotPassword> forgotPasswordProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<ForgotPasswordViewModel.Callback> callbackProvider) {
    return new ForgotPasswordViewModel_Factory(
        forgotPasswordProvider, accountModelProvider, callbackProvider);
  }
}
