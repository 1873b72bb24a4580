/*
 * Declares the subcomponent and Builder that yield an AndroidInjector filling the dependencies of
 * an EditEventFragment instance.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.eventedit.EditEventFragment;

public abstract class FragmentBuildersModule_ContributeEditEventFragment {
  public interface EditEventFragmentSubcomponent extends AndroidInjector<EditEventFragment> {
    abstract class Builder extends AndroidInjector.Builder<EditEventFragment> {
    }
  }
}
