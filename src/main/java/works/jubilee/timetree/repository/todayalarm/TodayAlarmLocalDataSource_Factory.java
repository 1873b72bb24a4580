/*
 * Builds TodayAlarmLocalDataSource instances for Dagger, taking the DaoSession from a Provider
 * each time one is needed.
 */
package works.jubilee.timetree.repository.todayalarm;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.db.DaoSession;

public final class TodayAlarmLocalDataSource_Factory implements Factory<TodayAlarmLocalDataSource> {
  private final Provider<DaoSession> daoSessionProvider;

  public TodayAlarmLocalDataSource_Factory(Provider<DaoSession> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public TodayAlarmLocalDataSource get() {
    // The factory keeps no instance, so each get asks the provider again and constructs a new data
    // source.
    return provideInstance(daoSessionProvider);
  }

  public static TodayAlarmLocalDataSource provideInstance(Provider<DaoSession> daoSessionProvider) {
    return new TodayAlarmLocalDataSource(daoSessionProvider.get());
  }

  public static TodayAlarmLocalDataSource_Factory create(Provider<DaoSession> daoSessionProvider) {
    return new TodayAlarmLocalDataSource_Factory(daoSessionProvider);
  }

  /**
   * Builds the data source directly from a DaoSession the caller already holds, without going
   * through a Provider.
   */
  public static TodayAlarmLocalDataSource newTodayAlarmLocalDataSource(DaoSession daoSession) {
    return new TodayAlarmLocalDataSource(daoSession);
  }
}
