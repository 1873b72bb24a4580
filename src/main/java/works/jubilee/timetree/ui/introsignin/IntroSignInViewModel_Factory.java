/*
 * Builds IntroSignInViewModel instances from the email sign-in use case, the local user model and
 * the view model's callback. The constructor stores the three providers and resolves none of them.
 * get calls provideInstance, which takes one value from each provider and passes them to a new
 * IntroSignInViewModel. newIntroSignInViewModel does the same construction from values the caller
 * already has.
 */
package works.jubilee.timetree.ui.introsignin;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.domain.SignInWithEmail;
import works.jubilee.timetree.model.LocalUserModel;

public final class IntroSignInViewModel_Factory implements Factory<IntroSignInViewModel> {
  private final Provider<SignInWithEmail> signInWithEmailProvider;

  private final Provider<LocalUserModel> localUserModelProvider;

  /**
   * Resolved once per get, like the other two dependencies, and not fixed when the factory is
   * created.
   */
  private final Provider<IntroSignInViewModel.Callback> callbackProvider;

  public IntroSignInViewModel_Factory(Provider<SignInWithEmail> signInWithEmailProvider,
      Provider<LocalUserModel> localUserModelProvider,
      Provider<IntroSignInViewModel.Callback> callbackProvider) {
    this.signInWithEmailProvider = signInWithEmailProvider;
    this.localUserModelProvider = localUserModelProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public IntroSignInViewModel get() {
    // Each call builds a fresh view model; this factory keeps no instance between calls.
    return provideInstance(signInWithEmailProvider, localUserModelProvider, callbackProvider);
  }

  public static IntroSignInViewModel provideInstance(
      Provider<SignInWithEmail> signInWithEmailProvider,
      Provider<LocalUserModel> localUserModelProvider,
      Provider<IntroSignInViewModel.Callback> callbackProvider) {
    // Arguments follow the view model constructor's order, and the three parameter types differ
    // from one another.
    return new IntroSignInViewModel(signInWithEmailProvider.get(), localUserModelProvider.get(), callbackProvider.get());
  }

  public static IntroSignInViewModel_Factory create(
      Provider<SignInWithEmail> signInWithEmailProvider,
      Provider<LocalUserModel> localUserModelProvider,
      Provider<IntroSignInViewModel.Callback> callbackProvider) {
    // Only wraps the providers; nothing is resolved until get is called.
    return new IntroSignInViewModel_Factory(signInWithEmailProvider, localUserModelProvider, callbackProvider);
  }

  public static IntroSignInViewModel newIntroSignInViewModel(SignInWithEmail signInWithEmail,
      LocalUserModel localUserModel, IntroSignInViewModel.Callback callback) {
    // No provider is involved here; the given values go straight to the constructor.
    return new IntroSignInViewModel(signInWithEmail, localUserModel, callback);
  }
}
