package works.jubilee.timetree.ui.accountdetail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.domain.ConnectWithFacebook;
import works.jubilee.timetree.domain.DisconnectFacebook;
import works.jubilee.timetree.domain.SyncAuths;
import works.jubilee.timetree.model.AccountModel;
import works.jubilee.timetree.model.LocalUserModel;

public final class AccountDetailViewModel_Factory implements Factory<AccountDetailViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ConnectWithFacebook> connectWithFacebookProvider;

  private final Provider<DisconnectFacebook> disconnectFacebookProvider;

  private final Provider<SyncAuths> syncAuthsProvider;

  private final Provider<LocalUserModel> localUserModelProvider;

  private final Provider<AccountModel> accountModelProvider;

  /**
   * The color arrives boxed through this provider, while newAccountDetailViewModel takes it as a
   * primitive int.
   */
  private final Provider<Integer> colorProvider;

  private final Provider<AccountDetailViewModel.Callback> callbackProvider;

  public AccountDetailViewModel_Factory(
      Provider<Context> contextProvider,
      Provider<ConnectWithFacebook> connectWithFacebookProvider,
      Provider<DisconnectFacebook> disconnectFacebookProvider,
      Provider<SyncAuths> syncAuthsProvider,
      Provider<LocalUserModel> localUserModelProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<Integer> colorProvider,
      Provider<AccountDetailViewModel.Callback> callbackProvider) {
    this.contextProvider = contextProvider;
    this.connectWithFacebookProvider = connectWithFacebookProvider;
    this.disconnectFacebookProvider = disconnectFacebookProvider;
    this.syncAuthsProvider = syncAuthsProvider;
    this.localUserModelProvider = localUserModelProvider;
    this.accountModelProvider = accountModelProvider;
    this.colorProvider = colorProvider;
    this.callbackProvider = callbackProvider;
  }

  /**
   * Forwards to the static provideInstance, so the instance path and the static path build the
   * view model the same way.
   */
  @Override
  public AccountDetailViewModel get() {
    return provideInstance(
        contextProvider,
        connectWithFacebookProvider,
        disconnectFacebookProvider,
        syncAuthsProvider,
        localUserModelProvider,
        accountModelProvider,
        colorProvider,
        callbackProvider);
  }

  public static AccountDetailViewModel provideInstance(
      Provider<Context> contextProvider,
      Provider<ConnectWithFacebook> connectWithFacebookProvider,
      Provider<DisconnectFacebook> disconnectFacebookProvider,
      Provider<SyncAuths> syncAuthsProvider,
      Provider<LocalUserModel> localUserModelProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<Integer> colorProvider,
      Provider<AccountDetailViewModel.Callback> callbackProvider) {
    // Each provider is asked exactly once per call, left to right, and the order must match the
    // view model constructor's parameters. If any provider throws, no view model is built and the
    // exception propagates to the caller of get.
    return new AccountDetailViewModel(
        contextProvider.get(),
        connectWithFacebookProvider.get(),
        disconnectFacebookProvider.get(),
        syncAuthsProvider.get(),
        localUserModelProvider.get(),
        accountModelProvider.get(),
        colorProvider.get(),
        callbackProvider.get());
  }

  /**
   * Equivalent to the constructor. It calls none of the providers, so no dependency is resolved
   * until get runs.
   */
  public static AccountDetailViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<ConnectWithFacebook> connectWithFacebookProvider,
      Provider<DisconnectFacebook> disconnectFacebookProvider,
      Provider<SyncAuths> syncAuthsProvider,
      Provider<LocalUserModel> localUserModelProvider,
      Provider<AccountModel> accountModelProvider,
      Provider<Integer> colorProvider,
      Provider<AccountDetailViewModel.Callback> callbackProvider) {
    return new AccountDetailViewModel_Factory(
        contextProvider,
        connectWithFacebookProvider,
        disconnectFacebookProvider,
        syncAuthsProvider,
        localUserModelProvider,
        accountModelProvider,
        colorProvider,
        callbackProvider);
  }

  /**
   * Takes already resolved values instead of providers. It performs no lookups and builds one new
   * view model per call from exactly these arguments.
   */
  public static AccountDetailViewModel newAccountDetailViewModel(
      Context context,
      ConnectWithFacebook connectWithFacebook,
      DisconnectFacebook disconnectFacebook,
      SyncAuths syncAuths,
      LocalUserModel localUserModel,
      AccountModel accountModel,
      int color,
      AccountDetailViewModel.Callback callback) {
    return new AccountDetailViewModel(
        context,
        connectWithFacebook,
        disconnectFacebook,
        syncAuths,
        localUserModel,
        accountModel,
        color,
        callback);
  }
}
