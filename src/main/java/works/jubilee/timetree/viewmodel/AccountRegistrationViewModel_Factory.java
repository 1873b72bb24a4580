/*
 * Builds an AccountRegistrationViewModel on demand for Dagger. The constructor stores one provider
 * for each of the view model's six constructor arguments, plus a members injector. Each get() call
 * draws a fresh value from every provider, constructs a new view model with them, and then lets
 * the members injector fill any injected fields or methods on it. create is a static shortcut that
 * passes the same seven arguments straight to the constructor.
 */
package works.jubilee.timetree.viewmodel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import works.jubilee.timetree.domain.ConnectWithFacebook;
import works.jubilee.timetree.domain.ReSendEmail;
import works.jubilee.timetree.domain.SignUpWithEmail;
import works.jubilee.timetree.domain.SyncAuths;
import works.jubilee.timetree.model.AccountModel;

public final class AccountRegistrationViewModel_Factory implements Factory<AccountRegistrationViewModel> {
  /**
   * Applied to the finished object in get(), so member injection always happens after the
   * constructor has run.
   */
  private final MembersInjector<AccountRegistrationViewModel> accountRegistrationViewModelMembersInjector;
  private final Provider<ConnectWithFacebook> connectWithFacebookProvider;
  private final Provider<ReSendEmail> reSendEmailProvider;
  private final Provider<SyncAuths> syncAuthsProvider;
  private final Provider<SignUpWithEmail> signUpWithEmailProvider;
  private final Provider<AccountModel> accountModelProvider;
  /**
   * Supplies the view model's Callback, the last constructor argument.
   */
  private final Provider<AccountRegistrationViewModel.Callback> callbackProvider;

  public AccountRegistrationViewModel_Factory(
      MembersInjector<AccountRegistrationViewModel> accountRegistrationViewModelMembersInjector,
      Provider<ConnectWithFacebook> connectWithFacebookProvider,
      Provider<ReSendEmail> reSendEmailProvider,
      Provider<SyncAuths> syncAuthsProvider,
      Provider<SignUpWithEmail> signUpWithEmailProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AccountRegistrationViewModel.Callback> callbackProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and surfaces as a NullPointerException on the first get().
    assert accountRegistrationViewModelMembersInjector != null;
    this.accountRegistrationViewModelMembersInjector = accountRegistrationViewModelMembersInjector;
    assert connectWithFacebookProvider != null;
    this.connectWithFacebookProvider = connectWithFacebookProvider;
    assert reSendEmailProvider != null;
    this.reSendEmailProvider = reSendEmailProvider;
    assert syncAuthsProvider != null;
    this.syncAuthsProvider = syncAuthsProvider;
    assert signUpWithEmailProvider != null;
    this.signUpWithEmailProvider = signUpWithEmailProvider;
    assert accountModelProvider != null;
    this.accountModelProvider = accountModelProvider;
    assert callbackProvider != null;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public AccountRegistrationViewModel get() {
    // The provider calls must stay in the constructor's parameter order, from ConnectWithFacebook
    // through Callback, because the arguments are positional. Every call builds a new instance
    // rather than reusing one.
    return MembersInjectors.injectMembers(
        accountRegistrationViewModelMembersInjector,
        new AccountRegistrationViewModel(
            connectWithFacebookProvider.get(),
            reSendEmailProvider.get(),
            syncAuthsProvider.get(),
            signUpWithEmailProvider.get(),
            accountModelProvider.get(),
            callbackProvider.get()));
  }

  /**
   * Equivalent to calling the constructor, with the parameters in the same order.
   */
  public static Factory<AccountRegistrationViewModel> create(
      MembersInjector<AccountRegistrationViewModel> accountRegistrationViewModelMembersInjector,
      Provider<ConnectWithFacebook> connectWithFacebookProvider,
      Provider<ReSendEmail> reSendEmailProvider,
      Provider<SyncAuths> syncAuthsProvider,
      Provider<SignUpWithEmail> signUpWithEmailProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AccountRegistrationViewModel.Callback> callbackProvider) {
    return new AccountRegistrationViewModel_Factory(
        accountRegistrationViewModelMembersInjector,
        connectWithFacebookProvider,
        reSendEmailProvider,
        syncAuthsProvider,
        signUpWithEmailProvider,
        accountModelProvider,
        callbackProvider);
  }
}
