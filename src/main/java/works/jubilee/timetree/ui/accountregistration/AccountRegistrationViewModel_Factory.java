/*
 * Builds AccountRegistrationViewModel instances for Dagger by drawing one value from each of six
 * injected providers and handing them to the view model's constructor. The create method wraps the
 * providers in a factory whose get delegates to the static provideInstance.
 * newAccountRegistrationViewModel takes dependencies that are already resolved and bypasses
 * providers entirely. The factory holds no state beyond the six final provider references and
 * caches nothing, so every get call constructs a new view model.
 */
package works.jubilee.timetree.ui.accountregistration;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.domain.ConnectWithFacebook;
import works.jubilee.timetree.domain.ReSendEmail;
import works.jubilee.timetree.domain.SignUpWithEmail;
import works.jubilee.timetree.domain.SyncAuths;
import works.jubilee.timetree.model.AccountModel;
import works.jubilee.timetree.ui.accountregistration.AccountRegistrationViewModel.Callback;

public final class AccountRegistrationViewModel_Factory implements Factory<AccountRegistrationViewModel> {
  /**
   * Provider fields stay unresolved until get runs, so whether a dependency is shared or fresh is
   * decided by its provider, not by this factory.
   */
  private final Provider<ConnectWithFacebook> connectWithFacebookProvider;

  private final Provider<ReSendEmail> reSendEmailProvider;

  private final Provider<SyncAuths> syncAuthsProvider;

  private final Provider<SignUpWithEmail> signUpWithEmailProvider;

  private final Provider<AccountModel> accountModelProvider;

  private final Provider<Callback> callbackProvider;

  public AccountRegistrationViewModel_Factory(
      Provider<ConnectWithFacebook> connectWithFacebookProvider,
      Provider<ReSendEmail> reSendEmailProvider,
      Provider<SyncAuths> syncAuthsProvider,
      Provider<SignUpWithEmail> signUpWithEmailProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<Callback> callbackProvider) {
    this.connectWithFacebookProvider = connectWithFacebookProvider;
    this.reSendEmailProvider = reSendEmailProvider;
    this.syncAuthsProvider = syncAuthsProvider;
    this.signUpWithEmailProvider = signUpWithEmailProvider;
    this.accountModelProvider = accountModelProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public AccountRegistrationViewModel get() {
    // Delegating to the static method means injection through this instance and direct calls to
    // provideInstance build the view model in exactly the same way.
    return provideInstance(
        connectWithFacebookProvider,
        reSendEmailProvider,
        syncAuthsProvider,
        signUpWithEmailProvider,
        accountModelProvider,
        callbackProvider);
  }

  public static AccountRegistrationViewModel provideInstance(
      Provider<ConnectWithFacebook> connectWithFacebookProvider,
      Provider<ReSendEmail> reSendEmailProvider,
      Provider<SyncAuths> syncAuthsProvider,
      Provider<SignUpWithEmail> signUpWithEmailProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<Callback> callbackProvider) {
    // Each provider is resolved once per call, in parameter order, so a provider that returns new
    // objects gives every view model its own instance of that dependency.
    return new AccountRegistrationViewModel(
        connectWithFacebookProvider.get(),
        reSendEmailProvider.get(),
        syncAuthsProvider.get(),
        signUpWithEmailProvider.get(),
        accountModelProvider.get(),
        callbackProvider.get());
  }

  public static AccountRegistrationViewModel_Factory create(
      Provider<ConnectWithFacebook> connectWithFacebookProvider,
      Provider<ReSendEmail> reSendEmailProvider,
      Provider<SyncAuths> syncAuthsProvider,
      Provider<SignUpWithEmail> signUpWithEmailProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<Callback> callbackProvider) {
    // Only stores the providers; nothing is resolved until get is called on the returned factory.
    return new AccountRegistrationViewModel_Factory(
        connectWithFacebookProvider,
        reSendEmailProvider,
        syncAuthsProvider,
        signUpWithEmailProvider,
        accountModelProvider,
        callbackProvider);
  }

  public static AccountRegistrationViewModel newAccountRegistrationViewModel(
      ConnectWithFacebook connectWithFacebook,
      ReSendEmail reSendEmail,
      SyncAuths syncAuths,
      SignUpWithEmail signUpWithEmail,
      AccountModel accountModel,
      Callback callback) {
    // Direct construction for callers that already hold the dependency values themselves rather
    // than providers for them.
    return new AccountRegistrationViewModel(
        connectWithFacebook,
        reSendEmail,
        syncAuths,
        signUpWithEmail,
        accountModel,
        callback);
  }
}
