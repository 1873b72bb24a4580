package works.jubilee.timetree.repository.norrotia;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NorroTiaRepository_Factory implements Factory<NorroTiaRepository> {
  private final Provider<NorroTiaLocalDataSource> localDataSourceProvider;

  private final Provider<NorroTiaRemoteDataSource> remoteDataSourceProvider;

  public NorroTiaRepository_Factory(Provider<NorroTiaLocalDataSource> localDataSourceProvider,
      Provider<NorroTiaRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public NorroTiaRepository get() {
    return provideInstance(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static NorroTiaRepository provideInstance(
      Provider<NorroTiaLocalDataSource> localDataSourceProvider,
      Provider<NorroTiaRemoteDataSource> remoteDataSourceProvider) {
    return new NorroTiaRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static NorroTiaRepository_Factory create(
      Provider<NorroTiaLocalDataSource> localDataSourceProvider,
      Provider<NorroTiaRemoteDataSource> remoteDataSourceProvider) {
    return new NorroTiaRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static NorroTiaRepository newNorroTiaRepository(
      NorroTiaLocalDataSource localDataSource,
      NorroTiaRemoteDataSource remoteDataSource) {
    return new NorroTiaRepository(localDataSource, remoteDataSource);
  }
}
