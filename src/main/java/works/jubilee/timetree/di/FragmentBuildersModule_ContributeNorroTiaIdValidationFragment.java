package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.publiccalendaraliascode.NorroTiaAliasCodeValidationFragment;

public abstract class FragmentBuildersModule_ContributeNorroTiaIdValidationFragment {
  /**
   * Injects NorroTiaAliasCodeValidationFragment, so search by that type, not by the outer
   * class name.
   */
  public interface NorroTiaAliasCodeValidationFragmentSubcomponent extends AndroidInjector<NorroTiaAliasCodeValidationFragment> {
    abstract class Builder extends AndroidInjector.Builder<NorroTiaAliasCodeValidationFragment> {
    }
  }
}
