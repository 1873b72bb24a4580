/*
 * Dagger factory for AdLocalDataSource. get builds a new instance on every call, using the DAO
 * supplied by the provider, while the static helpers build one either with or without a provider.
 */
package works.jubilee.timetree.repository.ad;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.db.AdCreativeDao;

public final class AdLocalDataSource_Factory implements Factory<AdLocalDataSource> {
  private final Provider<AdCreativeDao> daoProvider;

  public AdLocalDataSource_Factory(Provider<AdCreativeDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public AdLocalDataSource get() {
    return provideInstance(daoProvider);
  }

  public static AdLocalDataSource provideInstance(Provider<AdCreativeDao> daoProvider) {
    return new AdLocalDataSource(daoProvider.get());
  }

  public static AdLocalDataSource_Factory create(Provider<AdCreativeDao> daoProvider) {
    return new AdLocalDataSource_Factory(daoProvider);
  }

  /**
   * Takes the DAO directly and does not use a provider.
   */
  public static AdLocalDataSource newAdLocalDataSource(AdCreativeDao dao) {
    return new AdLocalDataSource(dao);
  }
}
