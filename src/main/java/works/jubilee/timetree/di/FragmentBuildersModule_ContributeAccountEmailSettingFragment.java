/*
 * Declares the subcomponent and Builder through which an AccountEmailSettingFragment instance is
 * handed to an AndroidInjector that fills its dependencies.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingFragment;

public abstract class FragmentBuildersModule_ContributeAccountEmailSettingFragment {
  public interface AccountEmailSettingFragmentSubcomponent extends AndroidInjector<AccountEmailSettingFragment> {
    abstract class Builder extends AndroidInjector.Builder<AccountEmailSettingFragment> {
    }
  }
}
