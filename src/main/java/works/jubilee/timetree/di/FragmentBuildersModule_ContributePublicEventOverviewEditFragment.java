/*
 * Defines the subcomponent through which AndroidInjector injects PublicEventOverviewEditFragment.
 * It also defines an abstract Builder extending AndroidInjector.Builder that seeds that fragment
 * before build.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.publiceventoverviewedit.PublicEventOverviewEditFragment;

public abstract class FragmentBuildersModule_ContributePublicEventOverviewEditFragment {
    public interface PublicEventOverviewEditFragmentSubcomponent extends AndroidInjector<PublicEventOverviewEditFragment> {
        abstract class Builder extends AndroidInjector.Builder<PublicEventOverviewEditFragment> {
        }
    }
}
