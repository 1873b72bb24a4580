/*
 * Builds AccountPasswordSettingsViewModel for dependency injection. The constructor keeps a
 * members injector and one provider for each view-model constructor argument. On each get(), it
 * pulls a fresh context, ChangePassword, AccountModel and Callback, constructs the view model, and
 * then passes it through the members injector before returning it. create() is a static shorthand
 * that forwards the same five arguments to the constructor.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import works.jubilee.timetree.domain.ChangePassword;
import works.jubilee.timetree.model.AccountModel;

public final class AccountPasswordSettingsViewModel_Factory implements Factory<AccountPasswordSettingsViewModel> {
  private final MembersInjector<AccountPasswordSettingsViewModel> accountPasswordSettingsViewModelMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<ChangePassword> changePasswordProvider;
  private final Provider<AccountModel> accountModelProvider;
  private final Provider<AccountPasswordSettingsViewModel.Callback> callbackProvider;

  public AccountPasswordSettingsViewModel_Factory(
      MembersInjector<AccountPasswordSettingsViewModel> accountPasswordSettingsViewModelMembersInjector,
      Provider<Context> contextProvider,
      Provider<ChangePassword> changePasswordProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AccountPasswordSettingsViewModel.Callback> callbackProvider) {
    // These null checks run only when assertions are enabled. Without them, a null argument is
    // stored and fails only when get() uses it.
    assert accountPasswordSettingsViewModelMembersInjector != null;
    this.accountPasswordSettingsViewModelMembersInjector = accountPasswordSettingsViewModelMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert changePasswordProvider != null;
    this.changePasswordProvider = changePasswordProvider;
    assert accountModelProvider != null;
    this.accountModelProvider = accountModelProvider;
    assert callbackProvider != null;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public AccountPasswordSettingsViewModel get() {
    // Construction happens before member injection, so anything injected into members is not yet
    // set while the constructor runs. Each call asks every provider again, so whether instances
    // are shared depends on the providers' scopes.
    return MembersInjectors.injectMembers(
        accountPasswordSettingsViewModelMembersInjector,
        new AccountPasswordSettingsViewModel(
            contextProvider.get(),
            changePasswordProvider.get(),
            accountModelProvider.get(),
            callbackProvider.get()));
  }

  /**
   * Takes the same arguments, and applies the same checks, as the public constructor.
   */
  public static Factory<AccountPasswordSettingsViewModel> create(
      MembersInjector<AccountPasswordSettingsViewModel> accountPasswordSettingsViewModelMembersInjector,
      Provider<Context> contextProvider,
      Provider<ChangePassword> changePasswordProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<AccountPasswordSettingsViewModel.Callback> callbackProvider) {
    return new AccountPasswordSettingsViewModel_Factory(
        accountPasswordSettingsViewModelMembersInjector, contextProvider, changePasswordProvider, accountModelProvider, callbackProvider);
  }
}
