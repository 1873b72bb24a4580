/*
 * Declares the injector subcomponent for CreateCalendarFragment. Although the outer name mentions
 * calendar detail, CreateCalendarFragment is the type injected.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.calendarcreate.CreateCalendarFragment;

public abstract class FragmentBuildersModule_ContributeCalendarDetailFragment {
  public interface CreateCalendarFragmentSubcomponent extends AndroidInjector<CreateCalendarFragment> {
    abstract class Builder extends AndroidInjector.Builder<CreateCalendarFragment> {
    }
  }
}
