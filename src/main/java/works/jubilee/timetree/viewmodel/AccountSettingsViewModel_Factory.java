/*
 * Builds an AccountSettingsViewModel on demand for Dagger. The constructor stores one provider for
 * each of the view model's eight constructor arguments, plus a members injector. Every get() call
 * draws one value from each provider, constructs a new view model, and then runs the members
 * injector over it. Because the view model's constructor registers on EventBus and sends tracking,
 * each get() has those side effects too. create is a static shortcut for the constructor, with the
 * same argument order.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import works.jubilee.timetree.domain.ConnectWithFacebook;
import works.jubilee.timetree.domain.DisconnectFacebook;
import works.jubilee.timetree.domain.SyncAuths;
import works.jubilee.timetree.model.AccountModel;
import works.jubilee.timetree.model.LocalUserModel;

public final class AccountSettingsViewModel_Factory implements Factory<AccountSettingsViewModel> {
  /**
   * Used in get() on the newly built object, so member injection follows construction.
   */
  private final MembersInjector<AccountSettingsViewModel> accountSettingsViewModelMembersInjector;
  /**
   * Supplies the Context passed to the view model, which keeps only its application context.
   */
  private final Provider<Context> contextProvider;
  private final Provider<ConnectWithFacebook> connectWithFacebookProvider;
  private final Provider<DisconnectFacebook> disconnectFacebookProvider;
  private final Provider<SyncAuths> syncAuthsProvider;
  private final Provider<LocalUserModel> localUserModelProvider;
  private final Provider<AccountModel> accountModelProvider;
  /**
   * Boxed here but passed to an int parameter, so a provider returning null throws
   * NullPointerException during auto-unboxing in get().
   */
  private final Provider<Integer> colorProvider;
  /**
   * Supplies the Callback that receives connect and disconnect outcomes.
   */
  private final Provider<AccountSettingsViewModel.Callback> callbackProvider;

  public AccountSettingsViewModel_Factory(
      MembersInjector<AccountSettingsViewModel> accountSettingsViewModelMembersInjector,
      Provider<Context> contextProvider,
      Provider<ConnectWithFacebook> connectWithFacebookProvider,
      Provider<DisconnectFacebook> disconnectFacebookProvider,
      Provider<SyncAuths> syncAuthsProvider,
      Provider<LocalUserModel> localUserModelProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<Integer> colorProvider,
      Provider<AccountSettingsViewModel.Callback> callbackProvider) {
    // These checks apply only when JVM assertions are enabled; without them a null provider is
    // stored and fails later, when get() calls it.
    assert accountSettingsViewModelMembersInjector != null;
    this.accountSettingsViewModelMembersInjector = accountSettingsViewModelMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert connectWithFacebookProvider != null;
    this.connectWithFacebookProvider = connectWithFacebookProvider;
    assert disconnectFacebookProvider != null;
    this.disconnectFacebookProvider = disconnectFacebookProvider;
    assert syncAuthsProvider != null;
    this.syncAuthsProvider = syncAuthsProvider;
    assert localUserModelProvider != null;
    this.localUserModelProvider = localUserModelProvider;
    assert accountModelProvider != null;
    this.accountModelProvider = accountModelProvider;
    assert colorProvider != null;
    this.colorProvider = colorProvider;
    assert callbackProvider != null;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public AccountSettingsViewModel get() {
    // The arguments are positional and must follow the constructor's order: context, the three use
    // cases, the two models, color, then callback. Each call yields a separate instance that needs
    // its own release().
    return MembersInjectors.injectMembers(
        accountSettingsViewModelMembersInjector,
        new AccountSettingsViewModel(
            contextProvider.get(),
            connectWithFacebookProvider.get(),
            disconnectFacebookProvider.get(),
            syncAuthsProvider.get(),
            localUserModelProvider.get(),
            accountModelProvider.get(),
            colorProvider.get(),
            callbackProvider.get()));
  }

  /**
   * Equivalent to the constructor, with the parameters in the same order.
   */
  public static Factory<AccountSettingsViewModel> create(
      MembersInjector<AccountSettingsViewModel> accountSettingsViewModelMembersInjector,
      Provider<Context> contextProvider,
      Provider<ConnectWithFacebook> connectWithFacebookProvider,
      Provider<DisconnectFacebook> disconnectFacebookProvider,
      Provider<SyncAuths> syncAuthsProvider,
      Provider<LocalUserModel> localUserModelProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<Integer> colorProvider,
      Provider<AccountSettingsViewModel.Callback> callbackProvider) {
    return new AccountSettingsViewModel_Factory(
        accountSettingsViewModelMembersInjector,
        contextProvider,
        connectWithFacebookProvider,
        disconnectFacebookProvider,
        syncAuthsProvider,
        localUserModelProvider,
        accountModelProvider,
        colorProvider,
        callbackProvider);
  }
}
