/*
 * Supplies the fragment itself as AccountRegistrationViewModel.Callback. get() takes the fragment
 * from its provider, passes it through Module.provideCallback, and checks that the result is not
 * null.
 */
package works.jubilee.timetree.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.viewmodel.AccountRegistrationViewModel;

public final class AccountRegistrationFragment_Module_BindCallbackFactory implements Factory<AccountRegistrationViewModel.Callback> {
  private final Provider<AccountRegistrationFragment> fragmentProvider;

  public AccountRegistrationFragment_Module_BindCallbackFactory(Provider<AccountRegistrationFragment> fragmentProvider) {  
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public AccountRegistrationViewModel.Callback get() {  
    // provideCallback returns its argument unchanged. A null fragment from the provider therefore
    // surfaces here as a NullPointerException with this message.
    return Preconditions.checkNotNull(
        AccountRegistrationFragment.Module.provideCallback(fragmentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountRegistrationViewModel.Callback> create(Provider<AccountRegistrationFragment> fragmentProvider) {  
      return new AccountRegistrationFragment_Module_BindCallbackFactory(fragmentProvider);
  }
}
