/*
 * Builds IntroViewModel instances from six dependencies: the sign-up, Facebook sign-up and
 * Facebook sign-in use cases, the local user model, the app manager and the view model's callback.
 * The constructor only stores the providers and resolves nothing. Values are fetched only when get
 * calls provideInstance, which takes one value from each provider and passes them to a new
 * IntroViewModel. create wraps providers into a factory. newIntroViewModel skips providers
 * altogether and builds from values the caller already holds.
 */
package works.jubilee.timetree.ui.intro;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.domain.SignInWithFacebook;
import works.jubilee.timetree.domain.SignUp;
import works.jubilee.timetree.domain.SignUpWithFacebook;
import works.jubilee.timetree.model.LocalUserModel;

public final class IntroViewModel_Factory implements Factory<IntroViewModel> {
  private final Provider<SignUp> signUpUseCaseProvider;

  private final Provider<SignUpWithFacebook> signUpWithFacebookUseCaseProvider;

  private final Provider<SignInWithFacebook> signInWithFacebookUseCaseProvider;

  private final Provider<LocalUserModel> localUserModelProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * The callback is resolved like every other dependency, once per get. It is not fixed when the
   * factory is built.
   */
  private final Provider<IntroViewModel.Callback> callbackProvider;

  public IntroViewModel_Factory(Provider<SignUp> signUpUseCaseProvider,
      Provider<SignUpWithFacebook> signUpWithFacebookUseCaseProvider,
      Provider<SignInWithFacebook> signInWithFacebookUseCaseProvider,
      Provider<LocalUserModel> localUserModelProvider, Provider<AppManager> appManagerProvider,
      Provider<IntroViewModel.Callback> callbackProvider) {
    this.signUpUseCaseProvider = signUpUseCaseProvider;
    this.signUpWithFacebookUseCaseProvider = signUpWithFacebookUseCaseProvider;
    this.signInWithFacebookUseCaseProvider = signInWithFacebookUseCaseProvider;
    this.localUserModelProvider = localUserModelProvider;
    this.appManagerProvider = appManagerProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public IntroViewModel get() {
    // Each call runs the full construction, so this factory keeps no IntroViewModel instance of
    // its own between calls.
    return provideInstance(signUpUseCaseProvider, signUpWithFacebookUseCaseProvider, signInWithFacebookUseCaseProvider, localUserModelProvider, appManagerProvider, callbackProvider);
  }

  public static IntroViewModel provideInstance(Provider<SignUp> signUpUseCaseProvider,
      Provider<SignUpWithFacebook> signUpWithFacebookUseCaseProvider,
      Provider<SignInWithFacebook> signInWithFacebookUseCaseProvider,
      Provider<LocalUserModel> localUserModelProvider, Provider<AppManager> appManagerProvider,
      Provider<IntroViewModel.Callback> callbackProvider) {
    // Arguments follow the IntroViewModel constructor's order. The six parameter types differ from
    // one another, so each provider can only fill its matching slot.
    return new IntroViewModel(signUpUseCaseProvider.get(), signUpWithFacebookUseCaseProvider.get(), signInWithFacebookUseCaseProvider.get(), localUserModelProvider.get(), appManagerProvider.get(), callbackProvider.get());
  }

  public static IntroViewModel_Factory create(Provider<SignUp> signUpUseCaseProvider,
      Provider<SignUpWithFacebook> signUpWithFacebookUseCaseProvider,
      Provider<SignInWithFacebook> signInWithFacebookUseCaseProvider,
      Provider<LocalUserModel> localUserModelProvider, Provider<AppManager> appManagerProvider,
      Provider<IntroViewModel.Callback> callbackProvider) {
    // Only stores the providers; no provider is called until get is invoked on the returned
    // factory.
    return new IntroViewModel_Factory(signUpUseCaseProvider, signUpWithFacebookUseCaseProvider, signInWithFacebookUseCaseProvider, localUserModelProvider, appManagerProvider, callbackProvider);
  }

  public static IntroViewModel newIntroViewModel(SignUp signUpUseCase,
      SignUpWithFacebook signUpWithFacebookUseCase,
      SignInWithFacebook signInWithFacebookUseCase, LocalUserModel localUserModel,
      AppManager appManager, IntroViewModel.Callback callback) {
    // Same construction as provideInstance, but from ready values, so no provider is consulted.
    return new IntroViewModel(signUpUseCase, signUpWithFacebookUseCase, signInWithFacebookUseCase, localUserModel, appManager, callback);
  }
}
