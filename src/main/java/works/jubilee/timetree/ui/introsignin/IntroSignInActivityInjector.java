/*
 * Receives the sign-in activity; HiltIntroSignInActivity casts its component to this type.
 */
package works.jubilee.timetree.ui.introsignin;

public interface IntroSignInActivityInjector {
  void injectIntroSignInActivity(IntroSignInActivity introSignInActivity);
}
