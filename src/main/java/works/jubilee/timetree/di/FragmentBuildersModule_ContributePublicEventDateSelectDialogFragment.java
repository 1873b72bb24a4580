/*
 * Holds the AndroidInjector subcomponent for PublicEventDateSelectDialogFragment. Its abstract
 * Builder inherits AndroidInjector.Builder, so the dialog fragment instance is seeded before the
 * injector is built.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.publiceventcreate.PublicEventDateSelectDialogFragment;

public abstract class FragmentBuildersModule_ContributePublicEventDateSelectDialogFragment {
    public interface PublicEventDateSelectDialogFragmentSubcomponent extends AndroidInjector<PublicEventDateSelectDialogFragment> {
        abstract class Builder extends AndroidInjector.Builder<PublicEventDateSelectDialogFragment> {
        }
    }
}
