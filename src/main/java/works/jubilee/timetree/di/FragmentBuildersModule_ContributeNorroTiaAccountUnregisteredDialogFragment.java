/*
 * Declares the injector subcomponent for AccountRegistrationRecommendedDialogFragment. The outer
 * class name differs, so search by the dialog type when tracing its injection.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.globalmenu.AccountRegistrationRecommendedDialogFragment;

public abstract class FragmentBuildersModule_ContributeNorroTiaAccountUnregisteredDialogFragment {
  public interface AccountRegistrationRecommendedDialogFragmentSubcomponent extends AndroidInjector<AccountRegistrationRecommendedDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<AccountRegistrationRecommendedDialogFragment> {
    }
  }
}
