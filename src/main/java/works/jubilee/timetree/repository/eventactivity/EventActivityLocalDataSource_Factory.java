/*
 * Provides EventActivityLocalDataSource to Dagger, taking a DaoSession from the provider for every
 * instance it builds.
 */
package works.jubilee.timetree.repository.eventactivity;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.db.DaoSession;

public final class EventActivityLocalDataSource_Factory implements Factory<EventActivityLocalDataSource> {
  private final Provider<DaoSession> daoSessionProvider;

  public EventActivityLocalDataSource_Factory(Provider<DaoSession> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public EventActivityLocalDataSource get() {
    // Nothing is cached here: each get constructs a new data source around the DaoSession that the
    // provider returns at that moment.
    return provideInstance(daoSessionProvider);
  }

  public static EventActivityLocalDataSource provideInstance(
      Provider<DaoSession> daoSessionProvider) {
    return new EventActivityLocalDataSource(daoSessionProvider.get());
  }

  public static EventActivityLocalDataSource_Factory create(
      Provider<DaoSession> daoSessionProvider) {
    return new EventActivityLocalDataSource_Factory(daoSessionProvider);
  }

  /**
   * Static path for callers that already hold a DaoSession, skipping the provider entirely.
   */
  public static EventActivityLocalDataSource newEventActivityLocalDataSource(
      DaoSession daoSession) {
    return new EventActivityLocalDataSource(daoSession);
  }
}
