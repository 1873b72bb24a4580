/*
 * Fills the password form config field of an AccountPasswordSettingFragment from a Dagger
 * Provider. The constructor and the create factory only store the provider. injectMembers calls
 * its get once per injection and passes the result to the static setter, which assigns the
 * fragment's field directly. The setter also works on its own for callers that already hold a
 * config.
 */
package works.jubilee.timetree.ui.accountpasswordsetting;

import dagger.MembersInjector;

import works.jubilee.timetree.inputvalidators.PasswordFormConfigProvider;

import dagger.internal.Provider;

public final class AccountPasswordSettingFragmentMembersInjector implements MembersInjector<AccountPasswordSettingFragment> {
  private final Provider<PasswordFormConfigProvider> inputValidatorConfigProvider;

  public AccountPasswordSettingFragmentMembersInjector(
      Provider<PasswordFormConfigProvider> inputValidatorConfigProvider) {
    this.inputValidatorConfigProvider = inputValidatorConfigProvider;
  }

  public static MembersInjector<AccountPasswordSettingFragment> create(
      Provider<PasswordFormConfigProvider> inputValidatorConfigProvider) {
    return new AccountPasswordSettingFragmentMembersInjector(inputValidatorConfigProvider);
  }

  @Override
  public void injectMembers(AccountPasswordSettingFragment instance) {
    injectInputValidatorConfigProvider(instance, inputValidatorConfigProvider.get());
  }

  public static void injectInputValidatorConfigProvider(AccountPasswordSettingFragment instance,
      PasswordFormConfigProvider inputValidatorConfigProvider) {
    instance.inputValidatorConfigProvider = inputValidatorConfigProvider;
  }
}
