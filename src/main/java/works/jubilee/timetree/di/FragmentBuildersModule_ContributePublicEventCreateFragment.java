/*
 * Declares the subcomponent that AndroidInjector uses for PublicEventCreateFragment. Its abstract
 * Builder inherits from AndroidInjector.Builder, which takes the fragment instance and then builds
 * the injector.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment;

public abstract class FragmentBuildersModule_ContributePublicEventCreateFragment {
    public interface PublicEventCreateFragmentSubcomponent extends AndroidInjector<PublicEventCreateFragment> {
        abstract class Builder extends AndroidInjector.Builder<PublicEventCreateFragment> {
        }
    }
}
