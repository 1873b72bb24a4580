/*
 * Provides the AndroidInjector subcomponent for ShareDialogFragment, whose abstract Builder
 * extends AndroidInjector.Builder to accept the fragment and build its injector.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.common.ShareDialogFragment;

public abstract class FragmentBuildersModule_ContributeShareDialogFragment {
    public interface ShareDialogFragmentSubcomponent extends AndroidInjector<ShareDialogFragment> {
        abstract class Builder extends AndroidInjector.Builder<ShareDialogFragment> {
        }
    }
}
