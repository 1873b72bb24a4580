/*
 * Declares the subcomponent and Builder yielding an AndroidInjector that fills the dependencies of
 * a CreateEventFragment instance.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.eventcreate.CreateEventFragment;

public abstract class FragmentBuildersModule_ContributeCreateEventFragment {
  public interface CreateEventFragmentSubcomponent extends AndroidInjector<CreateEventFragment> {
    abstract class Builder extends AndroidInjector.Builder<CreateEventFragment> {
    }
  }
}
