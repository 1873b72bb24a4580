/*
 * Reports the onboarding feature as on: provide() always returns true.
 */
package works.jubilee.timetree.ui.onboarding;

public final class OnboardingFeatureFlag {
  public static boolean provide() {
    return true;
  }
}
