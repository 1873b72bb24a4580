/*
 * Dagger Factory that builds a PublicEventRepository from a remote and a local
 * PublicEventDataSource provider. get() delegates to provideInstance, which asks both providers
 * for their values on each call. create wraps the providers, and newPublicEventRepository builds
 * the repository from values the caller has already resolved.
 */
package works.jubilee.timetree.repository.publicevent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublicEventRepository_Factory implements Factory<PublicEventRepository> {
  private final Provider<PublicEventRemoteDataSource> remoteDataSourceProvider;

  private final Provider<PublicEventLocalDataSource> localDataSourceProvider;

  public PublicEventRepository_Factory(Provider<PublicEventRemoteDataSource> remoteDataSourceProvider,
      Provider<PublicEventLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public PublicEventRepository get() {
    return provideInstance(remoteDataSourceProvider, localDataSourceProvider);
  }

  /**
   * Each call constructs a new repository. The remote provider is queried before the local one,
   * because Java evaluates constructor arguments left to right.
   */
  public static PublicEventRepository provideInstance(
      Provider<PublicEventRemoteDataSource> remoteDataSourceProvider,
      Provider<PublicEventLocalDataSource> localDataSourceProvider) {
    return new PublicEventRepository(
        remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static PublicEventRepository_Factory create(
      Provider<PublicEventRemoteDataSource> remoteDataSourceProvider,
      Provider<PublicEventLocalDataSource> localDataSourceProvider) {
    return new PublicEventRepository_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static PublicEventRepository newPublicEventRepository(
      PublicEventRemoteDataSource remoteDataSource,
      PublicEventLocalDataSource localDataSource) {
    return new PublicEventRepository(remoteDataSource, localDataSource);
  }
}
