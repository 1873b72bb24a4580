/*
 * Builds AccountLoginViewModel by pulling one value from each of three providers on every get()
 * call and passing them to its constructor in declaration order. Unlike the settings factories, it
 * has no members-injector step. create() is a static wrapper around the constructor.
 */
package works.jubilee.timetree.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.domain.SignInWithEmail;
import works.jubilee.timetree.model.LocalUserModel;

public final class AccountLoginViewModel_Factory implements Factory<AccountLoginViewModel> {
  private final Provider<SignInWithEmail> signInWithEmailProvider;
  private final Provider<LocalUserModel> localUserModelProvider;
  private final Provider<AccountLoginViewModel.Callback> callbackProvider;

  public AccountLoginViewModel_Factory(
      Provider<SignInWithEmail> signInWithEmailProvider,
      Provider<LocalUserModel> localUserModelProvider,
      Provider<AccountLoginViewModel.Callback> callbackProvider) {
    // These asserts act only when assertions are enabled. Otherwise a null provider is kept and
    // fails only when get() dereferences it.
    assert signInWithEmailProvider != null;
    this.signInWithEmailProvider = signInWithEmailProvider;
    assert localUserModelProvider != null;
    this.localUserModelProvider = localUserModelProvider;
    assert callbackProvider != null;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public AccountLoginViewModel get() {
    // A new view model is created on every call, so each requester gets its own email and password
    // fields.
    return new AccountLoginViewModel(
        signInWithEmailProvider.get(), localUserModelProvider.get(), callbackProvider.get());
  }

  public static Factory<AccountLoginViewModel> create(
      Provider<SignInWithEmail> signInWithEmailProvider,
      Provider<LocalUserModel> localUserModelProvider,
      Provider<AccountLoginViewModel.Callback> callbackProvider) {
    return new AccountLoginViewModel_Factory(
        signInWithEmailProvider, localUserModelProvider, callbackProvider);
  }
}
