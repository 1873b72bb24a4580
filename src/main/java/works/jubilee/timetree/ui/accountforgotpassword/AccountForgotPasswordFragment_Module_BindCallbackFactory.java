package works.jubilee.timetree.ui.accountforgotpassword;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountForgotPasswordFragment_Module_BindCallbackFactory
    implements Factory<AccountForgotPasswordViewModel.Callback> {
  private final Provider<AccountForgotPasswordFragment> fragmentProvider;

  public AccountForgotPasswordFragment_Module_BindCallbackFactory(
      Provider<AccountForgotPasswordFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public AccountForgotPasswordViewModel.Callback get() {
    return provideInstance(fragmentProvider);
  }

  public static AccountForgotPasswordViewModel.Callback provideInstance(
      Provider<AccountForgotPasswordFragment> fragmentProvider) {
    return proxyBindCallback(fragmentProvider.get());
  }

  public static AccountForgotPasswordFragment_Module_BindCallbackFactory create(
      Provider<AccountForgotPasswordFragment> fragmentProvider) {
    return new AccountForgotPasswordFragment_Module_BindCallbackFactory(fragmentProvider);
  }

  /**
   * asCallback returns its argument, so this check fails only when the fragment provider yields
   * null. In that case it throws a NullPointerException with this message.
   */
  public static AccountForgotPasswordViewModel.Callback proxyBindCallback(
      AccountForgotPasswordFragment fragment) {
    return Preconditions.checkNotNull(
        AccountForgotPasswordFragment.Module.asCallback(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
