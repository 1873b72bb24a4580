/*
 * Declares the injector subcomponent and Builder for AccountForgotPasswordFragment, the injected
 * type, though the outer class name omits its Account prefix.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordFragment;

public abstract class FragmentBuildersModule_ContributeForgotPasswordFragment {
  public interface AccountForgotPasswordFragmentSubcomponent extends AndroidInjector<AccountForgotPasswordFragment> {
    abstract class Builder extends AndroidInjector.Builder<AccountForgotPasswordFragment> {
    }
  }
}
