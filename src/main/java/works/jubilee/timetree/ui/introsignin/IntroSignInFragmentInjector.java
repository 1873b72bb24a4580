/*
 * Receives the sign-in fragment; HiltIntroSignInFragment casts its component to this type.
 */
package works.jubilee.timetree.ui.introsignin;

public interface IntroSignInFragmentInjector {
  void injectIntroSignInFragment(IntroSignInFragment introSignInFragment);
}
