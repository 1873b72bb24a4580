/*
 * The single injection entry point; IntroSignInFragmentBase.inject() calls it on the object
 * returned by generatedComponent().
 */
package works.jubilee.timetree.ui.introsignin;

public interface IntroSignInFragmentComponent {
    void injectIntroSignInFragment(SignInFragment fragment);
}
