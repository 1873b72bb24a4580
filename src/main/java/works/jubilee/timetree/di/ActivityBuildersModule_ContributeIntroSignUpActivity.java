/*
 * Defines the injector for IntroSignUpActivity. Its Builder takes the activity instance, and the
 * resulting subcomponent injects that instance's members.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.introsignup.IntroSignUpActivity;

public abstract class ActivityBuildersModule_ContributeIntroSignUpActivity {

    public interface IntroSignUpActivitySubcomponent extends AndroidInjector<IntroSignUpActivity> {
        abstract class Builder extends AndroidInjector.Builder<IntroSignUpActivity> {
        }
    }
}
