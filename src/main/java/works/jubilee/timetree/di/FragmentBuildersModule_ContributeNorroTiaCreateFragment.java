package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.publiccalendarcreate.NorroTiaCreateFragment;

public abstract class FragmentBuildersModule_ContributeNorroTiaCreateFragment {
  /**
   * Subcomponent whose injector fills the dependencies of a NorroTiaCreateFragment instance.
   */
  public interface NorroTiaCreateFragmentSubcomponent extends AndroidInjector<NorroTiaCreateFragment> {
    abstract class Builder extends AndroidInjector.Builder<NorroTiaCreateFragment> {
    }
  }
}
