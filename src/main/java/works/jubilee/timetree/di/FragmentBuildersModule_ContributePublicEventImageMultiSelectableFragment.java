/*
 * Supplies the AndroidInjector subcomponent type for ImageMultipleSelectFragment. Its nested
 * Builder extends AndroidInjector.Builder and so receives the fragment instance before building.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment;

public abstract class FragmentBuildersModule_ContributePublicEventImageMultiSelectableFragment {
    public interface ImageMultipleSelectFragmentSubcomponent extends AndroidInjector<ImageMultipleSelectFragment> {
        abstract class Builder extends AndroidInjector.Builder<ImageMultipleSelectFragment> {
        }
    }
}
