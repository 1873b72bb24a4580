/*
 * Declares the subcomponent and Builder that produce an AndroidInjector filling the dependencies
 * of an OvenDetailEventFragment instance.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.eventdetail.OvenDetailEventFragment;

public abstract class FragmentBuildersModule_ContributeOvenDetailEventFragment {
  public interface OvenDetailEventFragmentSubcomponent extends AndroidInjector<OvenDetailEventFragment> {
    abstract class Builder extends AndroidInjector.Builder<OvenDetailEventFragment> {
    }
  }
}
