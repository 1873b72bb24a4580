/*
 * Stores a provider for the password validation config factory. injectMembers draws one value from
 * it and assigns it to the package-visible field of AccountForgotPasswordFragment. The public
 * static setter performs that same single assignment for callers that already hold a value.
 */
package works.jubilee.timetree.ui.accountforgotpassword;

import javax.inject.Provider;

import works.jubilee.timetree.inputvalidators.PasswordValidationConfigFactory;
import zm.b_2;

public final class AccountForgotPasswordFragment_MembersInjector implements b_2<AccountForgotPasswordFragment> {

  private final Provider<PasswordValidationConfigFactory> inputValidatorConfigProvider;

  public AccountForgotPasswordFragment_MembersInjector(
      Provider<PasswordValidationConfigFactory> inputValidatorConfigProvider
  ) {
    this.inputValidatorConfigProvider = inputValidatorConfigProvider;
  }

  public static b_2<AccountForgotPasswordFragment> create(
      Provider<PasswordValidationConfigFactory> inputValidatorConfigProvider
  ) {
    return new AccountForgotPasswordFragment_MembersInjector(inputValidatorConfigProvider);
  }

  public static void injectInputValidatorConfigProvider(AccountForgotPasswordFragment instance,
      PasswordValidationConfigFactory inputValidatorConfigProvider) {
    instance.inputValidatorConfigProvider = inputValidatorConfigProvider;
  }

  @Override
  public void injectMembers(AccountForgotPasswordFragment instance) {
    // Each injection calls get() anew; whether repeated injections receive one shared object or
    // new ones is decided by the provider's binding.
    injectInputValidatorConfigProvider(instance, inputValidatorConfigProvider.get());
  }
}
