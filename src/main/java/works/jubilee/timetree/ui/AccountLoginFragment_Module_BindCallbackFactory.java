/*
 * Dagger factory that supplies AccountLoginViewModel.Callback by taking the fragment from its
 * provider and passing it through AccountLoginFragment.Module.bindCallback, so the view model's
 * callbacks land on that fragment.
 */
package works.jubilee.timetree.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.viewmodel.AccountLoginViewModel;

public final class AccountLoginFragment_Module_BindCallbackFactory
    implements Factory<AccountLoginViewModel.Callback> {
  private final Provider<AccountLoginFragment> fragmentProvider;

  public AccountLoginFragment_Module_BindCallbackFactory(
      Provider<AccountLoginFragment> fragmentProvider) {
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  public static Factory<AccountLoginViewModel.Callback> create(
      Provider<AccountLoginFragment> fragmentProvider) {
    return new AccountLoginFragment_Module_BindCallbackFactory(fragmentProvider);
  }

  @Override
  public AccountLoginViewModel.Callback get() {
    // checkNotNull throws with the given message if the result is null; since bindCallback returns
    // its argument, that happens only when the fragment provider yields null.
    return Preconditions.checkNotNull(
        AccountLoginFragment.Module.bindCallback(fragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
