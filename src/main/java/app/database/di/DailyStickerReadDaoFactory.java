/*
 * Provides the daily sticker read DAO by feeding the database from its provider into the module.
 * The static method lets the same step run with a module and database passed in directly.
 */
package app.database.di;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.DailyStickerReadDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DailyStickerReadDaoFactory implements Factory<DailyStickerReadDao> {
  private final DatabaseModule module;

  private final Provider<TimeTreeDatabase> databaseProvider;

  public DailyStickerReadDaoFactory(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DailyStickerReadDaoFactory create(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    return new DailyStickerReadDaoFactory(module, databaseProvider);
  }

  public static DailyStickerReadDao provideDailyStickerReadDao(DatabaseModule instance,
      TimeTreeDatabase database) {
    // The result is checked for null, so a module that returns nothing causes an exception rather
    // than a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideDailyStickerReadDao(database));
  }

  @Override
  public DailyStickerReadDao get() {
    // No caching happens in this factory, so every call repeats the lookup and the module call.
    return provideDailyStickerReadDao(module, databaseProvider.get());
  }

}
