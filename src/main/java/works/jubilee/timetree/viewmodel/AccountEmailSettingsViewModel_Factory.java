/*
 * Builds AccountEmailSettingsViewModel for dependency injection. The constructor stores a members
 * injector and one provider for each view-model constructor argument. On each get(), it pulls a
 * fresh value from every provider in constructor order, calls the constructor, and then runs the
 * members injector on the new object. create() is a static shorthand for the constructor.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import works.jubilee.timetree.domain.ChangeEmail;
import works.jubilee.timetree.model.AccountModel;

public final class AccountEmailSettingsViewModel_Factory implements Factory<AccountEmailSettingsViewModel> {
  private final MembersInjector<AccountEmailSettingsViewModel> accountEmailSettingsViewModelMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<ChangeEmail> changeEmailProvider;
  private final Provider<AccountModel> accountModelProvider;
  private final Provider<AccountEmailSettingsViewModel.Callback> callbackProvider;

  public AccountEmailSettingsViewModel_Factory(
      MembersInjector<AccountEmailSettingsViewModel> accountEmailSettingsViewModelMembersInjector,
      Provider<Context> contextProvider,
      Provider<ChangeEmail> changeEmailProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AccountEmailSettingsViewModel.Callback> callbackProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
    // stored and only fails when get() calls it.
    assert accountEmailSettingsViewModelMembersInjector != null;
    this.accountEmailSettingsViewModelMembersInjector = accountEmailSettingsViewModelMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert changeEmailProvider != null;
    this.changeEmailProvider = changeEmailProvider;
    assert accountModelProvider != null;
    this.accountModelProvider = accountModelProvider;
    assert callbackProvider != null;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public AccountEmailSettingsViewModel get() {
    // The object is constructed first and only then passed through the members injector, so the
    // constructor cannot rely on members injected afterwards. Every call asks each provider again,
    // so whether instances are shared depends on the providers' scopes, not on this class.
    return MembersInjectors.injectMembers(
        accountEmailSettingsViewModelMembersInjector,
        new AccountEmailSettingsViewModel(
            contextProvider.get(), changeEmailProvider.get(), accountModelProvider.get(), callbackProvider.get()));
  }

  /**
   * Takes the same arguments, and applies the same checks, as the public constructor.
   */
  public static Factory<AccountEmailSettingsViewModel> create(
      MembersInjector<AccountEmailSettingsViewModel> accountEmailSettingsViewModelMembersInjector,
      Provider<Context> contextProvider,
      Provider<ChangeEmail> changeEmailProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AccountEmailSettingsViewModel.Callback> callbackProvider) {
    return new AccountEmailSettingsViewModel_Factory(
        accountEmailSettingsViewModelMembersInjector, contextProvider, changeEmailProvider, accountModelProvider, callbackProvider);
  }
}
