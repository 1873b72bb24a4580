/*
 * Keeps a provider for the password validation config factory. On injectMembers it takes one value
 * from that provider and writes it into the package-visible field of EmailSettingFragment. The
 * static setter does the same assignment with a value obtained elsewhere.
 */
package works.jubilee.timetree.ui.accountemailsetting;

import javax.inject.Provider;

import works.jubilee.timetree.inputvalidators.PasswordValidationConfigFactory;
import zm.b_2;

public final class AccountEmailSettingFragment_MembersInjector implements b_2<EmailSettingFragment> {

  private final Provider<PasswordValidationConfigFactory> inputValidatorConfigProvider;

  public AccountEmailSettingFragment_MembersInjector(
      Provider<PasswordValidationConfigFactory> inputValidatorConfigProvider
  ) {
    this.inputValidatorConfigProvider = inputValidatorConfigProvider;
  }

  public static b_2<EmailSettingFragment> create(
      Provider<PasswordValidationConfigFactory> inputValidatorConfigProvider
  ) {
    return new AccountEmailSettingFragment_MembersInjector(inputValidatorConfigProvider);
  }

  public static void injectInputValidatorConfigProvider(EmailSettingFragment instance,
      PasswordValidationConfigFactory inputValidatorConfigProvider) {
    instance.inputValidatorConfigProvider = inputValidatorConfigProvider;
  }

  @Override
  public void injectMembers(EmailSettingFragment instance) {
    // get() runs on every injectMembers call, so whether two injections share an object depends on
    // the provider's binding, not on this class.
    injectInputValidatorConfigProvider(instance, inputValidatorConfigProvider.get());
  }
}
