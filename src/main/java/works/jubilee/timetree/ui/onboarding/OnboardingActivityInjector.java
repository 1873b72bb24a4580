package works.jubilee.timetree.ui.onboarding;

/**
 * Injects the members of {@link OnboardingActivity}.
 */
public interface OnboardingActivityInjector {
  /**
   * The activity's component implements this. OnboardingActivityBase calls it at most once.
   */
  void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
