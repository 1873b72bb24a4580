/*
 * Supplies a HabituationDao by giving the module the database that the provider returns. The
 * static method does the same work without a factory instance.
 */
package app.database.di;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.HabituationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdsHabituationDaoFactory implements Factory<HabituationDao> {
  private final DatabaseModule module;

  private final Provider<TimeTreeDatabase> databaseProvider;

  public AdsHabituationDaoFactory(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static AdsHabituationDaoFactory create(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    return new AdsHabituationDaoFactory(module, databaseProvider);
  }

  public static HabituationDao provideAdsHabituationDao(DatabaseModule instance,
      TimeTreeDatabase database) {
    // Rejects a null from the module method with an exception, so no caller ever sees null.
    return Preconditions.checkNotNullFromProvides(instance.provideAdsHabituationDao(database));
  }

  @Override
  public HabituationDao get() {
    // Nothing is cached here: each call fetches the database again and asks the module for a fresh
    // result.
    return provideAdsHabituationDao(module, databaseProvider.get());
  }

}
