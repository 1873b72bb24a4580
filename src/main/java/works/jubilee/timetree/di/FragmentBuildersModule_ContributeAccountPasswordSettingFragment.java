/*
 * Declares the subcomponent whose AndroidInjector fills an AccountPasswordSettingFragment's
 * dependencies, with a Builder that takes the fragment instance to build it.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingFragment;

public abstract class FragmentBuildersModule_ContributeAccountPasswordSettingFragment {
  public interface AccountPasswordSettingFragmentSubcomponent extends AndroidInjector<AccountPasswordSettingFragment> {
    abstract class Builder extends AndroidInjector.Builder<AccountPasswordSettingFragment> {
    }
  }
}
