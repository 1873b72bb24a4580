/*
 * Supplies TodayAlarmRepository instances to Dagger, building each one from a
 * TodayAlarmLocalDataSource taken from its provider.
 */
package works.jubilee.timetree.repository.todayalarm;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TodayAlarmRepository_Factory implements Factory<TodayAlarmRepository> {
  private final Provider<TodayAlarmLocalDataSource> localDataSourceProvider;

  public TodayAlarmRepository_Factory(
      Provider<TodayAlarmLocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public TodayAlarmRepository get() {
    // Every get constructs a new repository, because the factory stores nothing between calls.
    return provideInstance(localDataSourceProvider);
  }

  public static TodayAlarmRepository provideInstance(
      Provider<TodayAlarmLocalDataSource> localDataSourceProvider) {
    return new TodayAlarmRepository(localDataSourceProvider.get());
  }

  public static TodayAlarmRepository_Factory create(
      Provider<TodayAlarmLocalDataSource> localDataSourceProvider) {
    return new TodayAlarmRepository_Factory(localDataSourceProvider);
  }

  /**
   * The parameter is typed Object and is cast on use, so any argument that is not a
   * TodayAlarmLocalDataSource throws ClassCastException. A null passes the cast and reaches the
   * constructor.
   */
  public static TodayAlarmRepository newTodayAlarmRepository(
      Object localDataSource) {
    return new TodayAlarmRepository((TodayAlarmLocalDataSource) localDataSource);
  }
}
