/*
 * Declares the injector subcomponent for NorroTiaManagementFragment. The nested Builder takes the
 * fragment instance and builds the AndroidInjector that performs the injection.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementFragment;

public abstract class FragmentBuildersModule_ContributeNorroTiaManagementFragment {
  /**
   * Subcomponent whose injector fills the dependencies of a NorroTiaManagementFragment
   * instance.
   */
  public interface NorroTiaManagementFragmentSubcomponent extends AndroidInjector<NorroTiaManagementFragment> {
    abstract class Builder extends AndroidInjector.Builder<NorroTiaManagementFragment> {
    }
  }
}
