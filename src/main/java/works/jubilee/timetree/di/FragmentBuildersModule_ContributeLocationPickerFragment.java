/*
 * Declares the subcomponent and Builder that produce an AndroidInjector filling the dependencies
 * of a LocationPickerFragment instance.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.locationpicker.LocationPickerFragment;

public abstract class FragmentBuildersModule_ContributeLocationPickerFragment {
  public interface LocationPickerFragmentSubcomponent extends AndroidInjector<LocationPickerFragment> {
    abstract class Builder extends AndroidInjector.Builder<LocationPickerFragment> {
    }
  }
}
