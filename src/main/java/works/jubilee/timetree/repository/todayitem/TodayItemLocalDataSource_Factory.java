/*
 * Dagger factory that builds a new TodayItemLocalDataSource on each get, using the
 * SharedPreferencesHelper from its provider.
 */
package works.jubilee.timetree.repository.todayitem;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.application.SharedPreferencesHelper;

public final class TodayItemLocalDataSource_Factory
    implements Factory<TodayItemLocalDataSource> {
  private final Provider<SharedPreferencesHelper> prefsProvider;

  public TodayItemLocalDataSource_Factory(Provider<SharedPreferencesHelper> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public TodayItemLocalDataSource get() {
    // Nothing is cached here, so the provider is queried again and a new instance is built on
    // every call.
    return provideInstance(prefsProvider);
  }

  public static TodayItemLocalDataSource provideInstance(
      Provider<SharedPreferencesHelper> prefsProvider) {
    return new TodayItemLocalDataSource(prefsProvider.get());
  }

  public static TodayItemLocalDataSource_Factory create(
      Provider<SharedPreferencesHelper> prefsProvider) {
    return new TodayItemLocalDataSource_Factory(prefsProvider);
  }

  /**
   * Builds the data source directly from a helper the caller already has, skipping the provider.
   */
  public static TodayItemLocalDataSource newTodayItemLocalDataSource(SharedPreferencesHelper prefs) {
    return new TodayItemLocalDataSource(prefs);
  }
}
