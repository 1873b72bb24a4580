/*
 * Supplies EventLocalDataSource instances to Dagger by taking a DaoSession from the injected
 * provider each time one is built.
 */
package works.jubilee.timetree.repository.event;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.db.DaoSession;

public final class EventLocalDataSource_Factory implements Factory<EventLocalDataSource> {
  private final Provider<DaoSession> daoSessionProvider;

  public EventLocalDataSource_Factory(Provider<DaoSession> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public EventLocalDataSource get() {
    // Each get asks the provider for a DaoSession and constructs a new EventLocalDataSource, and
    // no instance is cached in this class.
    return provideInstance(daoSessionProvider);
  }

  public static EventLocalDataSource provideInstance(Provider<DaoSession> daoSessionProvider) {
    return new EventLocalDataSource(daoSessionProvider.get());
  }

  public static EventLocalDataSource_Factory create(Provider<DaoSession> daoSessionProvider) {
    return new EventLocalDataSource_Factory(daoSessionProvider);
  }

  /**
   * Direct constructor path for callers that already hold a DaoSession, bypassing the provider.
   */
  public static EventLocalDataSource newEventLocalDataSource(DaoSession daoSession) {
    return new EventLocalDataSource(daoSession);
  }
}
