/*
 * Declares the subcomponent AndroidInjector uses for TodayEventsDialogFragment. The nested
 * abstract Builder extends AndroidInjector.Builder, which seeds the fragment and then builds.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.feed.TodayEventsDialogFragment;

public abstract class FragmentBuildersModule_ContributeTodayEventsDialogFragment {
    public interface TodayEventsDialogFragmentSubcomponent extends AndroidInjector<TodayEventsDialogFragment> {
        abstract class Builder extends AndroidInjector.Builder<TodayEventsDialogFragment> {
        }
    }
}
