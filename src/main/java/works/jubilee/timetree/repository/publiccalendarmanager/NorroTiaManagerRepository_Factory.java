/*
 * Builds NorroTiaManagerRepository for Dagger by resolving its two data sources from providers and
 * passing both to the constructor. create() wraps the providers once. get() and provideInstance()
 * resolve them on each call, while newNorroTiaManagerRepository() takes instances that are already
 * built.
 */
package works.jubilee.timetree.repository.publiccalendarmanager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies NorroTiaManagerRepository to Dagger from providers for its remote and local data
 * sources.
 */
public final class NorroTiaManagerRepository_Factory implements Factory<NorroTiaManagerRepository> {
  private final Provider<NorroTiaManagerRemoteDataSource> remoteDataSourceProvider;

  private final Provider<NorroTiaManagerLocalDataSource> localDataSourceProvider;

  public NorroTiaManagerRepository_Factory(
      Provider<NorroTiaManagerRemoteDataSource> remoteDataSourceProvider,
      Provider<NorroTiaManagerLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public NorroTiaManagerRepository get() {
    return provideInstance(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static NorroTiaManagerRepository provideInstance(
      Provider<NorroTiaManagerRemoteDataSource> remoteDataSourceProvider,
      Provider<NorroTiaManagerLocalDataSource> localDataSourceProvider) {
    // The remote provider is asked before the local one because Java evaluates arguments left to
    // right. Each call constructs a new repository; whether the data sources inside it are shared
    // depends on what the providers return.
    return new NorroTiaManagerRepository(
        remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static NorroTiaManagerRepository_Factory create(
      Provider<NorroTiaManagerRemoteDataSource> remoteDataSourceProvider,
      Provider<NorroTiaManagerLocalDataSource> localDataSourceProvider) {
    return new NorroTiaManagerRepository_Factory(
        remoteDataSourceProvider, localDataSourceProvider);
  }

  /**
   * Bypasses both providers, so the caller decides which data source instances the repository
   * gets.
   */
  public static NorroTiaManagerRepository newNorroTiaManagerRepository(
      NorroTiaManagerRemoteDataSource remoteDataSource,
      NorroTiaManagerLocalDataSource localDataSource) {
    return new NorroTiaManagerRepository(remoteDataSource, localDataSource);
  }
}
