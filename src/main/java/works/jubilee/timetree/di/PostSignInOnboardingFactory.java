/*
 * Exposes an OnboardingDialog as a DialogCandidate. get() takes the concrete dialog from its
 * provider and passes it to DialogModule.providesPostSignInOnboarding, whose return value is the
 * one injected. Each get() repeats both steps.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.OnboardingDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PostSignInOnboardingFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  /**
   * Resolved on every get(), so constructing the factory creates no dialog.
   */
  private final Provider<OnboardingDialog> postSignInOnboardingProvider;

  public PostSignInOnboardingFactory(DialogModule module,
      Provider<OnboardingDialog> postSignInOnboardingProvider) {
    this.module = module;
    this.postSignInOnboardingProvider = postSignInOnboardingProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesPostSignInOnboarding(module, postSignInOnboardingProvider.get());
  }

  public static PostSignInOnboardingFactory create(DialogModule module,
      Provider<OnboardingDialog> postSignInOnboardingProvider) {
    return new PostSignInOnboardingFactory(module, postSignInOnboardingProvider);
  }

  /**
   * A null from the module throws NullPointerException.
   */
  public static DialogCandidate providesPostSignInOnboarding(DialogModule module,
      OnboardingDialog postSignInOnboarding) {
    return Preconditions.checkNotNullFromProvides(module.providesPostSignInOnboarding(postSignInOnboarding));
  }
}
