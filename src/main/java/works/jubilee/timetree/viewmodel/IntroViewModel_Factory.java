/*
 * Dagger factory for IntroViewModel that, besides calling the constructor, also runs a
 * MembersInjector on each new instance. get pulls one value from each of the six providers, passes
 * them positionally to the constructor, then hands the object to MembersInjectors.injectMembers
 * and returns its result. create is a static alias for the constructor. No instance is cached, so
 * every get yields a new view model.
 */
package works.jubilee.timetree.viewmodel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.domain.SignInWithFacebook;
import works.jubilee.timetree.domain.SignUp;
import works.jubilee.timetree.domain.SignUpWithFacebook;
import works.jubilee.timetree.model.LocalUserModel;

public final class IntroViewModel_Factory implements Factory<IntroViewModel> {
  /**
   * Applied after construction, so any member injection happens once the constructor has already
   * stored its arguments.
   */
  private final MembersInjector<IntroViewModel> introViewModelMembersInjector;

  private final Provider<SignUp> signUpUseCaseProvider;

  private final Provider<SignUpWithFacebook> signUpWithFacebookUseCaseProvider;

  private final Provider<SignInWithFacebook> signInWithFacebookUseCaseProvider;

  private final Provider<LocalUserModel> localUserModelProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<IntroViewModel.Callback> callbackProvider;

  /**
   * Stores the injector and providers without calling them; dependencies are resolved on each get.
   */
  public IntroViewModel_Factory(
      MembersInjector<IntroViewModel> introViewModelMembersInjector,
      Provider<SignUp> signUpUseCaseProvider,
      Provider<SignUpWithFacebook> signUpWithFacebookUseCaseProvider,
      Provider<SignInWithFacebook> signInWithFacebookUseCaseProvider,
      Provider<LocalUserModel> localUserModelProvider,
      Provider<AppManager> appManagerProvider,
      Provider<IntroViewModel.Callback> callbackProvider) {
    // Assertions check for null only when enabled with -ea; with them off, a null argument
    // surfaces as a NullPointerException on the first get.
    assert introViewModelMembersInjector != null;
    this.introViewModelMembersInjector = introViewModelMembersInjector;
    assert signUpUseCaseProvider != null;
    this.signUpUseCaseProvider = signUpUseCaseProvider;
    assert signUpWithFacebookUseCaseProvider != null;
    this.signUpWithFacebookUseCaseProvider = signUpWithFacebookUseCaseProvider;
    assert signInWithFacebookUseCaseProvider != null;
    this.signInWithFacebookUseCaseProvider = signInWithFacebookUseCaseProvider;
    assert localUserModelProvider != null;
    this.localUserModelProvider = localUserModelProvider;
    assert appManagerProvider != null;
    this.appManagerProvider = appManagerProvider;
    assert callbackProvider != null;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public IntroViewModel get() {
    // The constructor runs inside the argument list, so all six providers are queried before
    // member injection receives the object.
    return MembersInjectors.injectMembers(
        introViewModelMembersInjector,
        new IntroViewModel(
            signUpUseCaseProvider.get(),
            signUpWithFacebookUseCaseProvider.get(),
            signInWithFacebookUseCaseProvider.get(),
            localUserModelProvider.get(),
            appManagerProvider.get(),
            callbackProvider.get()));
  }

  /**
   * Returns the factory typed as the Factory interface, so callers need not reference the concrete
   * class.
   */
  public static Factory<IntroViewModel> create(
      MembersInjector<IntroViewModel> introViewModelMembersInjector,
      Provider<SignUp> signUpUseCaseProvider,
      Provider<SignUpWithFacebook> signUpWithFacebookUseCaseProvider,
      Provider<SignInWithFacebook> signInWithFacebookUseCaseProvider,
      Provider<LocalUserModel> localUserModelProvider,
      Provider<AppManager> appManagerProvider,
      Provider<IntroViewModel.Callback> callbackProvider) {
    return new IntroViewModel_Factory(
        introViewModelMembersInjector,
        signUpUseCaseProvider,
        signUpWithFacebookUseCaseProvider,
        signInWithFacebookUseCaseProvider,
        localUserModelProvider,
        appManagerProvider,
        callbackProvider);
  }
}
