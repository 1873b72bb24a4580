/*
 * Sets the forgot-password fragment's inputValidatorConfigProvider field. injectMembers asks the
 * stored provider for one value and passes it to the static setter. The setter assigns the field
 * directly and can be used without an injector instance.
 */
package works.jubilee.timetree.ui.accountforgotpassword;

import dagger.MembersInjector;

import provider.Provider;

import works.jubilee.timetree.inputvalidators.PasswordFormConfigProvider;

public final class AccountForgotPasswordFragmentMembersInjector implements MembersInjector<AccountForgotPasswordFragment> {
  private final Provider<PasswordFormConfigProvider> inputValidatorConfigProvider;

  public AccountForgotPasswordFragmentMembersInjector(
      Provider<PasswordFormConfigProvider> inputValidatorConfigProvider) {
    this.inputValidatorConfigProvider = inputValidatorConfigProvider;
  }

  public static MembersInjector<AccountForgotPasswordFragment> create(
      Provider<PasswordFormConfigProvider> inputValidatorConfigProvider) {
    return new AccountForgotPasswordFragmentMembersInjector(inputValidatorConfigProvider);
  }

  @Override
  public void injectMembers(AccountForgotPasswordFragment instance) {
    // The provider is queried on every call. Whether the same instance is returned each time
    // depends on its binding.
    injectInputValidatorConfigProvider(instance, inputValidatorConfigProvider.get());
  }

  public static void injectInputValidatorConfigProvider(AccountForgotPasswordFragment instance,
      PasswordFormConfigProvider inputValidatorConfigProvider) {
    // Assigns the field directly, so it must stay non-private and reachable from this package.
    instance.inputValidatorConfigProvider = inputValidatorConfigProvider;
  }
}
