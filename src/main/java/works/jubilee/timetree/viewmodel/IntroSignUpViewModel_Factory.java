/*
 * Dagger factory that builds IntroSignUpViewModel from five providers, one per constructor
 * argument. create wraps the providers once, and every get call then pulls a fresh value from each
 * provider and returns a new view model, so nothing is cached here.
 */
package works.jubilee.timetree.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.domain.SignInWithFacebook;
import works.jubilee.timetree.domain.SignUpAndRegisterEmail;
import works.jubilee.timetree.domain.SignUpWithFacebook;
import works.jubilee.timetree.domain.SkipSignUp;

public final class IntroSignUpViewModel_Factory implements Factory<IntroSignUpViewModel> {
  private final Provider<SignUpAndRegisterEmail> signUpAndRegisterEmailProvider;

  private final Provider<SignInWithFacebook> signInWithFacebookProvider;

  private final Provider<SignUpWithFacebook> signUpWithFacebookProvider;

  private final Provider<SkipSignUp> skipSignUpProvider;

  private final Provider<IntroSignUpViewModel.Callback> callbackProvider;

  /**
   * Keeps the providers without calling them, so dependencies are resolved only when get runs.
   */
  public IntroSignUpViewModel_Factory(
      Provider<SignUpAndRegisterEmail> signUpAndRegisterEmailProvider,
      Provider<SignInWithFacebook> signInWithFacebookProvider,
      Provider<SignUpWithFacebook> signUpWithFacebookProvider,
      Provider<SkipSignUp> skipSignUpProvider,
      Provider<IntroSignUpViewModel.Callback> callbackProvider) {
    // These null checks run only when Java assertions are enabled; with them off, a null provider
    // fails later, at get.
    assert signUpAndRegisterEmailProvider != null;
    this.signUpAndRegisterEmailProvider = signUpAndRegisterEmailProvider;
    assert signInWithFacebookProvider != null;
    this.signInWithFacebookProvider = signInWithFacebookProvider;
    assert signUpWithFacebookProvider != null;
    this.signUpWithFacebookProvider = signUpWithFacebookProvider;
    assert skipSignUpProvider != null;
    this.skipSignUpProvider = skipSignUpProvider;
    assert callbackProvider != null;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public IntroSignUpViewModel get() {
    // Each call constructs a new instance and calls get on all five providers again, in
    // constructor parameter order.
    return new IntroSignUpViewModel(
        signUpAndRegisterEmailProvider.get(),
        signInWithFacebookProvider.get(),
        signUpWithFacebookProvider.get(),
        skipSignUpProvider.get(),
        callbackProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returned typed as the Factory interface.
   */
  public static Factory<IntroSignUpViewModel> create(
      Provider<SignUpAndRegisterEmail> signUpAndRegisterEmailProvider,
      Provider<SignInWithFacebook> signInWithFacebookProvider,
      Provider<SignUpWithFacebook> signUpWithFacebookProvider,
      Provider<SkipSignUp> skipSignUpProvider,
      Provider<IntroSignUpViewModel.Callback> callbackProvider) {
    return new IntroSignUpViewModel_Factory(
        signUpAndRegisterEmailProvider,
        signInWithFacebookProvider,
        signUpWithFacebookProvider,
        skipSignUpProvider,
        callbackProvider);
  }
}
