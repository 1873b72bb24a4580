/*
 * Declares the subcomponent and Builder yielding an AndroidInjector that fills a
 * GlobalMenuFragment instance's dependencies.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.globalmenu.GlobalMenuFragment;

public abstract class FragmentBuildersModule_ContributeGlobalMenuFragment {
  public interface GlobalMenuFragmentSubcomponent extends AndroidInjector<GlobalMenuFragment> {
    abstract class Builder extends AndroidInjector.Builder<GlobalMenuFragment> {
    }
  }
}
