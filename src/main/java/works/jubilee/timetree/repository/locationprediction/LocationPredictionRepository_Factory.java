/*
 * Builds LocationPredictionRepository instances for Dagger from providers of the local and remote
 * data sources. get and provideInstance resolve both providers on every call, local first, then
 * remote, and pass them to the package-private constructor. create wraps the providers once for a
 * component to reuse, while newLocationPredictionRepository takes sources that are already built.
 */
package works.jubilee.timetree.repository.locationprediction;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationPredictionRepository_Factory
    implements Factory<LocationPredictionRepository> {
  private final Provider<LocationPredictionLocalDataSource> localDataSourceProvider;

  private final Provider<LocationPredictionRemoteDataSource> remoteDataSourceProvider;

  public LocationPredictionRepository_Factory(
      Provider<LocationPredictionLocalDataSource> localDataSourceProvider,
      Provider<LocationPredictionRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public LocationPredictionRepository get() {
    return provideInstance(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static LocationPredictionRepository provideInstance(
      Provider<LocationPredictionLocalDataSource> localDataSourceProvider,
      Provider<LocationPredictionRemoteDataSource> remoteDataSourceProvider) {
    // The repository's destroy calls destroy on the remote source it gets here, so repositories
    // that share one remote source also share a single disconnect.
    return new LocationPredictionRepository(
        localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static LocationPredictionRepository_Factory create(
      Provider<LocationPredictionLocalDataSource> localDataSourceProvider,
      Provider<LocationPredictionRemoteDataSource> remoteDataSourceProvider) {
    return new LocationPredictionRepository_Factory(
        localDataSourceProvider, remoteDataSourceProvider);
  }

  public static LocationPredictionRepository newLocationPredictionRepository(
      LocationPredictionLocalDataSource localDataSource,
      LocationPredictionRemoteDataSource remoteDataSource) {
    return new LocationPredictionRepository(localDataSource, remoteDataSource);
  }
}
