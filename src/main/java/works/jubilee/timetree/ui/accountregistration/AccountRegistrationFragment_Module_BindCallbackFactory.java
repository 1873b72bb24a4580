/*
 * Supplies the AccountRegistrationViewModel.Callback by taking the fragment from its provider and
 * passing it through Module.bindCallback, which returns the fragment itself. get calls
 * provideInstance, which calls proxyBindCallback, so every path through this class gives the same
 * fragment-as-callback.
 */
package works.jubilee.timetree.ui.accountregistration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.ui.accountregistration.AccountRegistrationViewModel.Callback;

public final class AccountRegistrationFragment_Module_BindCallbackFactory implements Factory<Callback> {
  private final Provider<AccountRegistrationFragment> fragmentProvider;

  public AccountRegistrationFragment_Module_BindCallbackFactory(
      Provider<AccountRegistrationFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Callback get() {
    return provideInstance(fragmentProvider);
  }

  public static Callback provideInstance(Provider<AccountRegistrationFragment> fragmentProvider) {
    return proxyBindCallback(fragmentProvider.get());
  }

  public static AccountRegistrationFragment_Module_BindCallbackFactory create(
      Provider<AccountRegistrationFragment> fragmentProvider) {
    return new AccountRegistrationFragment_Module_BindCallbackFactory(fragmentProvider);
  }

  public static Callback proxyBindCallback(AccountRegistrationFragment fragment) {
    // checkNotNull throws with this message when bindCallback returns null, which happens when the
    // provider itself returned a null fragment.
    return Preconditions.checkNotNull(AccountRegistrationFragment.Module.bindCallback(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
