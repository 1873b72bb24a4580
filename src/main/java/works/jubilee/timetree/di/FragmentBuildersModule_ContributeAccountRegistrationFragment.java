/*
 * Declares the subcomponent and Builder that produce an AndroidInjector for
 * AccountRegistrationFragment, seeded with the fragment instance to be injected.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.accountregistration.AccountRegistrationFragment;

public abstract class FragmentBuildersModule_ContributeAccountRegistrationFragment {
  public interface AccountRegistrationFragmentSubcomponent extends AndroidInjector<AccountRegistrationFragment> {
    abstract class Builder extends AndroidInjector.Builder<AccountRegistrationFragment> {
    }
  }
}
