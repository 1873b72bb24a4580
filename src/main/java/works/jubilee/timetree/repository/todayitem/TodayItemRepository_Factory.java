/*
 * Dagger factory that builds a TodayItemRepository from three providers: the remote source, the
 * local source and the shared-preferences helper. Its static methods let callers build the
 * repository either from providers or from objects they already hold.
 */
package works.jubilee.timetree.repository.todayitem;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.application.SharedPreferencesHelper;

public final class TodayItemRepository_Factory implements Factory<TodayItemRepository> {
  private final Provider<TodayItemRemoteDataSource> remoteDataSourceProvider;
  private final Provider<TodayItemLocalDataSource> localDataSourceProvider;
  private final Provider<SharedPreferencesHelper> prefsProvider;

  public TodayItemRepository_Factory(Provider<TodayItemRemoteDataSource> remoteDataSourceProvider,
      Provider<TodayItemLocalDataSource> localDataSourceProvider,
      Provider<SharedPreferencesHelper> prefsProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public TodayItemRepository get() {
    // The factory keeps no instance, so every get calls all three providers again and builds a new
    // repository.
    return provideInstance(remoteDataSourceProvider, localDataSourceProvider, prefsProvider);
  }

  public static TodayItemRepository provideInstance(
      Provider<TodayItemRemoteDataSource> remoteDataSourceProvider,
      Provider<TodayItemLocalDataSource> localDataSourceProvider,
      Provider<SharedPreferencesHelper> prefsProvider) {
    // The providers are read in constructor argument order: remote, then local, then prefs.
    return new TodayItemRepository(
        remoteDataSourceProvider.get(), localDataSourceProvider.get(), prefsProvider.get());
  }

  public static TodayItemRepository_Factory create(
      Provider<TodayItemRemoteDataSource> remoteDataSourceProvider,
      Provider<TodayItemLocalDataSource> localDataSourceProvider,
      Provider<SharedPreferencesHelper> prefsProvider) {
    return new TodayItemRepository_Factory(
        remoteDataSourceProvider, localDataSourceProvider, prefsProvider);
  }

  /**
   * Both data sources are typed Object and cast on use, so a wrong type throws ClassCastException
   * and a null passes through. Only prefs keeps its declared type.
   */
  public static TodayItemRepository newTodayItemRepository(
      Object remoteDataSource,
      Object localDataSource,
      SharedPreferencesHelper prefs) {
    return new TodayItemRepository(
        (TodayItemRemoteDataSource) remoteDataSource, (TodayItemLocalDataSource) localDataSource, prefs);
  }
}
