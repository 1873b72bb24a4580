/*
 * Fills the three data source fields of a MemorialdayRepository from separate providers.
 * injectMembers takes one value from each provider per call and assigns the cache, local and
 * remote fields in that order. The static inject methods each set one field and can be called
 * alone. load, fetch, get, getNames and isHoliday read these fields, so all three must be set
 * before those calls.
 */
package works.jubilee.timetree.repository.memorialday;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemorialdayRepository_MembersInjector implements MembersInjector<MemorialdayRepository> {
  private final Provider<MemorialdayCacheDataSource> cacheDataSourceProvider;

  private final Provider<MemorialdayLocalDataSource> localDataSourceProvider;

  private final Provider<MemorialdayRemoteDataSource> remoteDataSourceProvider;

  /**
   * The providers are only stored here; they are queried on each injectMembers call.
   */
  public MemorialdayRepository_MembersInjector(Provider<MemorialdayCacheDataSource> cacheDataSourceProvider, Provider<MemorialdayLocalDataSource> localDataSourceProvider, Provider<MemorialdayRemoteDataSource> remoteDataSourceProvider) {
    this.cacheDataSourceProvider = cacheDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  public static MembersInjector<MemorialdayRepository> create(Provider<MemorialdayCacheDataSource> cacheDataSourceProvider, Provider<MemorialdayLocalDataSource> localDataSourceProvider, Provider<MemorialdayRemoteDataSource> remoteDataSourceProvider) {
    return new MemorialdayRepository_MembersInjector(cacheDataSourceProvider, localDataSourceProvider, remoteDataSourceProvider);
  }

  @Override
  public void injectMembers(MemorialdayRepository instance) {
    injectCacheDataSource(instance, cacheDataSourceProvider.get());
    injectLocalDataSource(instance, localDataSourceProvider.get());
    injectRemoteDataSource(instance, remoteDataSourceProvider.get());
  }

  public static void injectCacheDataSource(MemorialdayRepository instance,
      MemorialdayCacheDataSource cacheDataSource) {
    instance.cacheDataSource = cacheDataSource;
  }

  public static void injectLocalDataSource(MemorialdayRepository instance,
      MemorialdayLocalDataSource localDataSource) {
    instance.localDataSource = localDataSource;
  }

  public static void injectRemoteDataSource(MemorialdayRepository instance,
      MemorialdayRemoteDataSource remoteDataSource) {
    instance.remoteDataSource = remoteDataSource;
  }
}
