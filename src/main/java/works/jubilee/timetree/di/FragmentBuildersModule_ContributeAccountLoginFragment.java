/*
 * Declares the injector subcomponent for IntroSignInFragment. The outer class name refers to
 * account login, but IntroSignInFragment is the injected type.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.introsignin.IntroSignInFragment;

public abstract class FragmentBuildersModule_ContributeAccountLoginFragment {
  public interface IntroSignInFragmentSubcomponent extends AndroidInjector<IntroSignInFragment> {
    abstract class Builder extends AndroidInjector.Builder<IntroSignInFragment> {
    }
  }
}
