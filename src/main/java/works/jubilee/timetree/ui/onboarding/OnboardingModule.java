/*
 * Class whose provide method returns true on every call.
 */
package works.jubilee.timetree.ui.onboarding;

public final class OnboardingModule {

  public static boolean provide() {
    return true;
  }
}
