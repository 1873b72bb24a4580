/*
 * Dagger holds one factory made by create() and calls get() whenever a repository is needed.
 * newNorroTiaSubscriptionRepository() serves callers that already hold a data source.
 */
package works.jubilee.timetree.repository.publiccalendarsubscription;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies NorroTiaSubscriptionRepository to Dagger. get() resolves the local data source
 * from its provider and builds a new repository each time.
 */
public final class NorroTiaSubscriptionRepository_Factory implements Factory<NorroTiaSubscriptionRepository> {
  /**
   * Asked for a data source on every get(); if the component scopes that provider, all
   * repositories built here share one data source.
   */
  private final Provider<NorroTiaSubscriptionLocalDataSource> localDataSourceProvider;

  public NorroTiaSubscriptionRepository_Factory(
      Provider<NorroTiaSubscriptionLocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public NorroTiaSubscriptionRepository get() {
    return provideInstance(localDataSourceProvider);
  }

  public static NorroTiaSubscriptionRepository provideInstance(
      Provider<NorroTiaSubscriptionLocalDataSource> localDataSourceProvider) {
    return new NorroTiaSubscriptionRepository(localDataSourceProvider.get());
  }

  public static NorroTiaSubscriptionRepository_Factory create(
      Provider<NorroTiaSubscriptionLocalDataSource> localDataSourceProvider) {
    return new NorroTiaSubscriptionRepository_Factory(localDataSourceProvider);
  }

  public static NorroTiaSubscriptionRepository newNorroTiaSubscriptionRepository(
      NorroTiaSubscriptionLocalDataSource localDataSource) {
    return new NorroTiaSubscriptionRepository(localDataSource);
  }
}
