/*
 * Builds the dialog's view model from six providers: the Android Context, ConnectWithFacebook,
 * NorroTiaRepository, and the purpose, token and callback. Each get call reads every provider once
 * and constructs a new view model, so two calls give two distinct instances and nothing is cached.
 * create only stores the providers. newAccountRegistrationRecommendedViewModel builds an instance
 * from plain values without going through any provider.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.domain.ConnectWithFacebook;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;

public final class AccountRegistrationRecommendedViewModel_Factory implements Factory<AccountRegistrationRecommendedViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ConnectWithFacebook> connectWithFacebookProvider;

  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  private final Provider<AccountRegistrationRecommendedDialogFragment.Purpose> purposeProvider;

  private final Provider<String> norroTiaTokenProvider;

  private final Provider<AccountRegistrationRecommendedViewModel.Callback> callbackProvider;

  public AccountRegistrationRecommendedViewModel_Factory(Provider<Context> contextProvider, Provider<ConnectWithFacebook> connectWithFacebookProvider, Provider<NorroTiaRepository> norroTiaRepositoryProvider, Provider<AccountRegistrationRecommendedDialogFragment.Purpose> purposeProvider, Provider<String> norroTiaTokenProvider, Provider<AccountRegistrationRecommendedViewModel.Callback> callbackProvider) {
    this.contextProvider = contextProvider;
    this.connectWithFacebookProvider = connectWithFacebookProvider;
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    this.purposeProvider = purposeProvider;
    this.norroTiaTokenProvider = norroTiaTokenProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public AccountRegistrationRecommendedViewModel get() {
    return provideInstance(
        contextProvider, 
        connectWithFacebookProvider, 
        norroTiaRepositoryProvider, 
        purposeProvider, 
        norroTiaTokenProvider, 
        callbackProvider);
  }

  public static AccountRegistrationRecommendedViewModel provideInstance(Provider<Context> contextProvider, Provider<ConnectWithFacebook> connectWithFacebookProvider, Provider<NorroTiaRepository> norroTiaRepositoryProvider, Provider<AccountRegistrationRecommendedDialogFragment.Purpose> purposeProvider, Provider<String> norroTiaTokenProvider, Provider<AccountRegistrationRecommendedViewModel.Callback> callbackProvider) {
    // Providers are read here in the constructor's argument order, one get each. The callback
    // provider therefore fetches the fragment at the moment the view model is built.
    return new AccountRegistrationRecommendedViewModel(
        contextProvider.get(), 
        connectWithFacebookProvider.get(), 
        norroTiaRepositoryProvider.get(), 
        purposeProvider.get(), 
        norroTiaTokenProvider.get(), 
        callbackProvider.get());
  }

  public static AccountRegistrationRecommendedViewModel_Factory create(Provider<Context> contextProvider, Provider<ConnectWithFacebook> connectWithFacebookProvider, Provider<NorroTiaRepository> norroTiaRepositoryProvider, Provider<AccountRegistrationRecommendedDialogFragment.Purpose> purposeProvider, Provider<String> norroTiaTokenProvider, Provider<AccountRegistrationRecommendedViewModel.Callback> callbackProvider) {
    return new AccountRegistrationRecommendedViewModel_Factory(contextProvider, connectWithFacebookProvider, norroTiaRepositoryProvider, purposeProvider, norroTiaTokenProvider, callbackProvider);
  }

  /**
   * Takes the dependencies as plain values, so the null checks in the purpose, token and callback
   * factories do not apply on this path.
   */
  public static AccountRegistrationRecommendedViewModel newAccountRegistrationRecommendedViewModel(Context context, ConnectWithFacebook connectWithFacebook, NorroTiaRepository norroTiaRepository, AccountRegistrationRecommendedDialogFragment.Purpose purpose, String norroTiaToken, AccountRegistrationRecommendedViewModel.Callback callback) {
    return new AccountRegistrationRecommendedViewModel(context, connectWithFacebook, norroTiaRepository, purpose, norroTiaToken, callback);
  }
}
