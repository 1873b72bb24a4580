/*
 * Supplies a DaoSession for dependency injection. Each get() call takes an open helper from the
 * injected provider and passes it to the module's provideDaoSession. A null result from the module
 * fails fast with a NullPointerException carrying a fixed message.
 */
package works.jubilee.timetree.db;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaoSessionFactory implements Factory<DaoSession> {
  private final DatabaseModule module;

  private final Provider<TimeTreeOpenHelper> databaseOpenHelperProvider;

  public DaoSessionFactory(DatabaseModule module,
      Provider<TimeTreeOpenHelper> databaseOpenHelperProvider) {
    this.module = module;
    this.databaseOpenHelperProvider = databaseOpenHelperProvider;
  }

  public static DaoSessionFactory create(DatabaseModule module,
      Provider<TimeTreeOpenHelper> databaseOpenHelperProvider) {
    return new DaoSessionFactory(module, databaseOpenHelperProvider);
  }

  /**
   * Static, so a caller that already holds a helper can use it without a factory instance; get()
   * delegates here.
   */
  public static DaoSession provideDaoSession(DatabaseModule module,
      TimeTreeOpenHelper databaseOpenHelper) {
    return Preconditions.checkNotNull(module.provideDaoSession(databaseOpenHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DaoSession get() {
    // No caching here: every call asks the provider and the module again, so any reuse depends on
    // them.
    return provideDaoSession(module, databaseOpenHelperProvider.get());
  }
}
