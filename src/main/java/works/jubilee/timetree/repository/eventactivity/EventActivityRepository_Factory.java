/*
 * Assembles EventActivityRepository for Dagger from three providers: the local activity data
 * source, the remote activity data source and a SharedPreferencesHelper. get reads each provider
 * once per call and passes the values to the constructor in that fixed order. The providers must
 * therefore be given to create in the same order.
 */
package works.jubilee.timetree.repository.eventactivity;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.application.SharedPreferencesHelper;

public final class EventActivityRepository_Factory implements Factory<EventActivityRepository> {
  private final Provider<EventActivityLocalDataSource> localDataSourceProvider;

  private final Provider<EventActivityRemoteDataSource> remoteDataSourceProvider;

  private final Provider<SharedPreferencesHelper> prefsProvider;

  public EventActivityRepository_Factory(
      Provider<EventActivityLocalDataSource> localDataSourceProvider,
      Provider<EventActivityRemoteDataSource> remoteDataSourceProvider,
      Provider<SharedPreferencesHelper> prefsProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public EventActivityRepository get() {
    return provideInstance(localDataSourceProvider, remoteDataSourceProvider, prefsProvider);
  }

  public static EventActivityRepository provideInstance(
      Provider<EventActivityLocalDataSource> localDataSourceProvider,
      Provider<EventActivityRemoteDataSource> remoteDataSourceProvider,
      Provider<SharedPreferencesHelper> prefsProvider) {
    // Argument order matches the constructor: local, then remote, then preferences.
    return new EventActivityRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get(), prefsProvider.get());
  }

  public static EventActivityRepository_Factory create(
      Provider<EventActivityLocalDataSource> localDataSourceProvider,
      Provider<EventActivityRemoteDataSource> remoteDataSourceProvider,
      Provider<SharedPreferencesHelper> prefsProvider) {
    return new EventActivityRepository_Factory(localDataSourceProvider, remoteDataSourceProvider, prefsProvider);
  }

  /**
   * The local data source arrives as Object and is cast, so a wrong type fails with
   * ClassCastException. The remote source and preferences are typed and passed through unchanged.
   */
  public static EventActivityRepository newEventActivityRepository(
      Object localDataSource,
      EventActivityRemoteDataSource remoteDataSource, SharedPreferencesHelper prefs) {
    return new EventActivityRepository((EventActivityLocalDataSource) localDataSource, remoteDataSource, prefs);
  }
}
