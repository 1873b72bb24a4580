/*
 * Creates IntroSignUpViewModel instances for Dagger from five providers: three sign-up or sign-in
 * use cases, a skip use case and the view-model callback. get delegates to provideInstance, which
 * takes one value from each provider when it is called and passes them to the constructor in a
 * fixed order. newIntroSignUpViewModel does the same with values the caller already holds. create
 * only stores the providers and resolves nothing.
 */
package works.jubilee.timetree.ui.introsignup;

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

  public IntroSignUpViewModel_Factory(
      Provider<SignUpAndRegisterEmail> signUpAndRegisterEmailProvider,
      Provider<SignInWithFacebook> signInWithFacebookProvider,
      Provider<SignUpWithFacebook> signUpWithFacebookProvider,
      Provider<SkipSignUp> skipSignUpProvider,
      Provider<IntroSignUpViewModel.Callback> callbackProvider) {
    this.signUpAndRegisterEmailProvider = signUpAndRegisterEmailProvider;
    this.signInWithFacebookProvider = signInWithFacebookProvider;
    this.signUpWithFacebookProvider = signUpWithFacebookProvider;
    this.skipSignUpProvider = skipSignUpProvider;
    this.callbackProvider = callbackProvider;
  }

  /**
   * Every call builds a new view model, and none is cached here.
   */
  @Override
  public IntroSignUpViewModel get() {
    return provideInstance(signUpAndRegisterEmailProvider, signInWithFacebookProvider, signUpWithFacebookProvider, skipSignUpProvider, callbackProvider);
  }

  public static IntroSignUpViewModel provideInstance(
      Provider<SignUpAndRegisterEmail> signUpAndRegisterEmailProvider,
      Provider<SignInWithFacebook> signInWithFacebookProvider,
      Provider<SignUpWithFacebook> signUpWithFacebookProvider,
      Provider<SkipSignUp> skipSignUpProvider,
      Provider<IntroSignUpViewModel.Callback> callbackProvider) {
    // The argument order must match the IntroSignUpViewModel constructor: email sign-up, Facebook
    // sign-in, Facebook sign-up, skip, then callback. The providers are resolved from left to
    // right.
    return new IntroSignUpViewModel(signUpAndRegisterEmailProvider.get(), signInWithFacebookProvider.get(), signUpWithFacebookProvider.get(), skipSignUpProvider.get(), callbackProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static IntroSignUpViewModel_Factory create(
      Provider<SignUpAndRegisterEmail> signUpAndRegisterEmailProvider,
      Provider<SignInWithFacebook> signInWithFacebookProvider,
      Provider<SignUpWithFacebook> signUpWithFacebookProvider,
      Provider<SkipSignUp> skipSignUpProvider,
      Provider<IntroSignUpViewModel.Callback> callbackProvider) {
    return new IntroSignUpViewModel_Factory(signUpAndRegisterEmailProvider, signInWithFacebookProvider, signUpWithFacebookProvider, skipSignUpProvider, callbackProvider);
  }

  /**
   * For callers that already hold all five dependencies and need no provider lookup.
   */
  public static IntroSignUpViewModel newIntroSignUpViewModel(
      SignUpAndRegisterEmail signUpAndRegisterEmail, SignInWithFacebook signInWithFacebook, SignUpWithFacebook signUpWithFacebook, SkipSignUp skipSignUp, IntroSignUpViewModel.Callback callback) {
    return new IntroSignUpViewModel(signUpAndRegisterEmail, signInWithFacebook, signUpWithFacebook, skipSignUp, callback);
  }
}
