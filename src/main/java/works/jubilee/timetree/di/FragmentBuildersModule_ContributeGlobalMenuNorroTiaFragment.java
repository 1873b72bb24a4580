/*
 * Declares the injector subcomponent for GlobalMenuNorroTiaFragment. Its nested Builder, extending
 * AndroidInjector.Builder, receives the fragment instance and builds the injector described below.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.globalmenu.GlobalMenuNorroTiaFragment;

public abstract class FragmentBuildersModule_ContributeGlobalMenuNorroTiaFragment {
  /**
   * Subcomponent whose injector fills the dependencies of a GlobalMenuNorroTiaFragment
   * instance.
   */
  public interface GlobalMenuNorroTiaFragmentSubcomponent extends AndroidInjector<GlobalMenuNorroTiaFragment> {
    abstract class Builder extends AndroidInjector.Builder<GlobalMenuNorroTiaFragment> {
    }
  }
}
