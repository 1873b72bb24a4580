/*
 * Fills the email-setting fragment's inputValidatorConfigProvider field. injectMembers takes one
 * value from the stored provider and passes it to the static setter. The setter writes the field
 * directly and can also be called on its own.
 */
package works.jubilee.timetree.ui.accountemailsetting;

import dagger.MembersInjector;

import dagger.internal.Provider;

import works.jubilee.timetree.inputvalidators.PasswordFormConfigProvider;

public final class AccountEmailSettingFragmentMembersInjector implements MembersInjector<AccountEmailSettingFragment> {
  private final Provider<PasswordFormConfigProvider> inputValidatorConfigProvider;

  public AccountEmailSettingFragmentMembersInjector(
      Provider<PasswordFormConfigProvider> inputValidatorConfigProvider) {
    this.inputValidatorConfigProvider = inputValidatorConfigProvider;
  }

  public static MembersInjector<AccountEmailSettingFragment> create(
      Provider<PasswordFormConfigProvider> inputValidatorConfigProvider) {
    return new AccountEmailSettingFragmentMembersInjector(inputValidatorConfigProvider);
  }

  @Override
  public void injectMembers(AccountEmailSettingFragment instance) {
    // get() runs on every injectMembers call. Whether it returns the same instance each time
    // depends on how the provider was bound.
    injectInputValidatorConfigProvider(instance, inputValidatorConfigProvider.get());
  }

  public static void injectInputValidatorConfigProvider(
      AccountEmailSettingFragment instance, PasswordFormConfigProvider inputValidatorConfigProvider) {
    // Direct field write, so the fragment's field must be visible within this package, not
    // private.
    instance.inputValidatorConfigProvider = inputValidatorConfigProvider;
  }
}
