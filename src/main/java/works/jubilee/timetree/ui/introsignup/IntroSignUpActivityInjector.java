/*
 * Receives the sign-up activity; HiltIntroSignUpActivity casts its component to this type.
 */
package works.jubilee.timetree.ui.introsignup;

public interface IntroSignUpActivityInjector {
  void injectIntroSignUpActivity(IntroSignUpActivity introSignUpActivity);
}
