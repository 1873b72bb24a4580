/*
 * The injection entry point that IntroSignUpActivityBase.inject() calls on the object from
 * generatedComponent().
 */
package works.jubilee.timetree.ui.introsignup;

public interface IntroSignUpActivityComponent {
    void injectIntroSignUpActivity(IntroSignUpActivity activity);
}
