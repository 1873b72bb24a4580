/*
 * Declares the injector subcomponent for NorroTiaManagerListFragment, whose nested Builder
 * receives the fragment instance and returns the AndroidInjector that fills it.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.publiccalendarmanagerlist.NorroTiaManagerListFragment;

public abstract class FragmentBuildersModule_ContributeNorroTiaManagerListFragment {
  /**
   * Subcomponent whose injector fills the dependencies of a NorroTiaManagerListFragment
   * instance.
   */
  public interface NorroTiaManagerListFragmentSubcomponent extends AndroidInjector<NorroTiaManagerListFragment> {
    abstract class Builder extends AndroidInjector.Builder<NorroTiaManagerListFragment> {
    }
  }
}
