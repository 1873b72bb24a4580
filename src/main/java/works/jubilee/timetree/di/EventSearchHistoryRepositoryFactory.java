/*
 * Supplies an EventSearchHistoryLoader, although the class and method names say "repository".
 * get() takes a DaoSession from its provider and passes it to
 * AppModule.providesEventSearchHistoryRepository, and it does so on each call.
 */
package works.jubilee.timetree.di;

import event.search.EventSearchHistoryLoader;
import works.jubilee.timetree.db.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EventSearchHistoryRepositoryFactory implements Factory<EventSearchHistoryLoader> {
  private final AppModule module;

  /**
   * Resolved only when get() runs, so the DaoSession is not needed at construction time.
   */
  private final Provider<DaoSession> daoSessionProvider;

  public EventSearchHistoryRepositoryFactory(AppModule module,
      Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public EventSearchHistoryLoader get() {
    return providesEventSearchHistoryRepository(module, daoSessionProvider.get());
  }

  public static EventSearchHistoryRepositoryFactory create(AppModule module,
      Provider<DaoSession> daoSessionProvider) {
    return new EventSearchHistoryRepositoryFactory(module, daoSessionProvider);
  }

  /**
   * A null loader from the module causes a NullPointerException.
   */
  public static EventSearchHistoryLoader providesEventSearchHistoryRepository(AppModule module,
      DaoSession daoSession) {
    return Preconditions.checkNotNullFromProvides(module.providesEventSearchHistoryRepository(daoSession));
  }
}
