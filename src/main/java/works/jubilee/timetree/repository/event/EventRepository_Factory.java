/*
 * Builds EventRepository for Dagger from providers of its two data sources, taking fresh values
 * from both providers on each get.
 */
package works.jubilee.timetree.repository.event;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventRepository_Factory implements Factory<EventRepository> {
  private final Provider<EventLocalDataSource> localDataSourceProvider;

  private final Provider<EventRemoteDataSource> remoteDataSourceProvider;

  public EventRepository_Factory(
      Provider<EventLocalDataSource> localDataSourceProvider,
      Provider<EventRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public EventRepository get() {
    return provideInstance(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static EventRepository provideInstance(
      Provider<EventLocalDataSource> localDataSourceProvider,
      Provider<EventRemoteDataSource> remoteDataSourceProvider) {
    // Each call reads both providers once and passes the results straight to the package-private
    // constructor.
    return new EventRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static EventRepository_Factory create(
      Provider<EventLocalDataSource> localDataSourceProvider,
      Provider<EventRemoteDataSource> remoteDataSourceProvider) {
    return new EventRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  /**
   * Takes Object parameters and casts them, so passing anything other than the two data source
   * types throws ClassCastException at the call.
   */
  public static EventRepository newEventRepository(
      Object localDataSource, Object remoteDataSource) {
    return new EventRepository((EventLocalDataSource) localDataSource, (EventRemoteDataSource) remoteDataSource);
  }
}
