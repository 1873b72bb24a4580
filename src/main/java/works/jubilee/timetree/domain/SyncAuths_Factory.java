/*
 * Builds SyncAuths instances for the Dagger graph. get() constructs one from the AccountModel
 * provider's value and then applies the members injector to it before returning it.
 */
package works.jubilee.timetree.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import works.jubilee.timetree.model.AccountModel;

public final class SyncAuths_Factory implements Factory<SyncAuths> {
  private final MembersInjector<SyncAuths> syncAuthsMembersInjector;

  private final Provider<AccountModel> accountModelProvider;

  public SyncAuths_Factory(
      MembersInjector<SyncAuths> syncAuthsMembersInjector,
      Provider<AccountModel> accountModelProvider) {
    // These checks only run when Java assertions are enabled.
    assert syncAuthsMembersInjector != null;
    this.syncAuthsMembersInjector = syncAuthsMembersInjector;
    assert accountModelProvider != null;
    this.accountModelProvider = accountModelProvider;
  }

  @Override
  public SyncAuths get() {
    // Each call produces a new SyncAuths; AccountModel sharing depends on the provider's scope.
    return MembersInjectors.injectMembers(
        syncAuthsMembersInjector, new SyncAuths(accountModelProvider.get()));
  }

  public static Factory<SyncAuths> create(
      MembersInjector<SyncAuths> syncAuthsMembersInjector,
      Provider<AccountModel> accountModelProvider) {
    return new SyncAuths_Factory(syncAuthsMembersInjector, accountModelProvider);
  }
}
