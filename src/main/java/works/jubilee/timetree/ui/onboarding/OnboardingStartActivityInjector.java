package works.jubilee.timetree.ui.onboarding;

/**
 * Injects the members of {@link OnboardingStartActivity}.
 */
public interface OnboardingStartActivityInjector {
  /**
   * The activity's component implements this. OnboardingStartActivityBase calls it at most once.
   */
  void injectOnboardingStartActivity(OnboardingStartActivity onboardingStartActivity);
}
