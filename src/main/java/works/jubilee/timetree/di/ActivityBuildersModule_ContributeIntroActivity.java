/*
 * Declares the injector for IntroActivity. The nested Builder is given the activity instance, and
 * the built subcomponent fills that activity's fields.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.intro.IntroActivity;

public abstract class ActivityBuildersModule_ContributeIntroActivity {

    public interface IntroActivitySubcomponent extends AndroidInjector<IntroActivity> {
        abstract class Builder extends AndroidInjector.Builder<IntroActivity> {
        }
    }
}
