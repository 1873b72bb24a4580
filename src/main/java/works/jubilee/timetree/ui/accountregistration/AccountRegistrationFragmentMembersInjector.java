/*
 * Sets two fields on an AccountRegistrationFragment: an AppResetUseCase stored as logoutFromApp,
 * and a PasswordFormConfigProvider. The constructor and create keep one Dagger Provider for each.
 * injectMembers calls get on both and hands the results to the matching static setters, which
 * assign the fragment's fields directly. Each setter can also be used alone with a ready value.
 */
package works.jubilee.timetree.ui.accountregistration;

import works.jubilee.timetree.domain.AppResetUseCase;

import works.jubilee.timetree.inputvalidators.PasswordFormConfigProvider;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class AccountRegistrationFragmentMembersInjector implements MembersInjector<AccountRegistrationFragment> {
  private final Provider<AppResetUseCase> logoutFromAppProvider;

  private final Provider<PasswordFormConfigProvider> inputValidatorConfigProvider;

  public AccountRegistrationFragmentMembersInjector(
      Provider<AppResetUseCase> logoutFromAppProvider,
      Provider<PasswordFormConfigProvider> inputValidatorConfigProvider) {
    this.logoutFromAppProvider = logoutFromAppProvider;
    this.inputValidatorConfigProvider = inputValidatorConfigProvider;
  }

  public static MembersInjector<AccountRegistrationFragment> create(
      Provider<AppResetUseCase> logoutFromAppProvider,
      Provider<PasswordFormConfigProvider> inputValidatorConfigProvider) {
    return new AccountRegistrationFragmentMembersInjector(logoutFromAppProvider,
        inputValidatorConfigProvider);
  }

  @Override
  public void injectMembers(AccountRegistrationFragment instance) {
    // Fields are written in this order, logoutFromApp first; both gets run on every injection, so
    // whether instances are shared depends on the providers.
    injectLogoutFromApp(instance, logoutFromAppProvider.get());
    injectInputValidatorConfigProvider(instance, inputValidatorConfigProvider.get());
  }

  public static void injectLogoutFromApp(AccountRegistrationFragment instance,
      AppResetUseCase logoutFromApp) {
    instance.logoutFromApp = logoutFromApp;
  }

  public static void injectInputValidatorConfigProvider(AccountRegistrationFragment instance,
      PasswordFormConfigProvider inputValidatorConfigProvider) {
    instance.inputValidatorConfigProvider = inputValidatorConfigProvider;
  }
}
