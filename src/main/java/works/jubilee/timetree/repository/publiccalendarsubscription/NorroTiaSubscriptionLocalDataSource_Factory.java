/*
 * Builds NorroTiaSubscriptionLocalDataSource for Dagger from a provider of its DAO.
 */
package works.jubilee.timetree.repository.publiccalendarsubscription;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.db.NorroTiaSubscriptionDao;

public final class NorroTiaSubscriptionLocalDataSource_Factory implements Factory<NorroTiaSubscriptionLocalDataSource> {
  private final Provider<NorroTiaSubscriptionDao> daoProvider;

  public NorroTiaSubscriptionLocalDataSource_Factory(
      Provider<NorroTiaSubscriptionDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public NorroTiaSubscriptionLocalDataSource get() {
    return provideInstance(daoProvider);
  }

  public static NorroTiaSubscriptionLocalDataSource provideInstance(
      Provider<NorroTiaSubscriptionDao> daoProvider) {
    return new NorroTiaSubscriptionLocalDataSource(daoProvider.get());
  }

  public static NorroTiaSubscriptionLocalDataSource_Factory create(
      Provider<NorroTiaSubscriptionDao> daoProvider) {
    return new NorroTiaSubscriptionLocalDataSource_Factory(daoProvider);
  }

  /**
   * Takes a DAO already in hand instead of going through the provider.
   */
  public static NorroTiaSubscriptionLocalDataSource newNorroTiaSubscriptionLocalDataSource(
      NorroTiaSubscriptionDao dao) {
    return new NorroTiaSubscriptionLocalDataSource(dao);
  }
}
