/*
 * Declares the injector for SplashActivity. Its Builder takes the activity instance before
 * building the subcomponent that injects it.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.SplashActivity;

public abstract class ActivityBuildersModule_ContributeSplashActivity {

    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
        abstract class Builder extends AndroidInjector.Builder<SplashActivity> {
        }
    }
}
