/*
 * Creates the location prediction DAO by giving the module the database returned by the provider.
 * The static method exposes the same step for callers that already hold the module and the
 * database.
 */
package app.database.di;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.LocationPredictionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocationPredictionDaoFactory implements Factory<LocationPredictionDao> {
  private final DatabaseModule module;

  private final Provider<TimeTreeDatabase> databaseProvider;

  public LocationPredictionDaoFactory(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static LocationPredictionDaoFactory create(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    return new LocationPredictionDaoFactory(module, databaseProvider);
  }

  public static LocationPredictionDao provideLocationPredictionDao(DatabaseModule instance,
      TimeTreeDatabase database) {
    // If the module method yields null, this check throws, so get() cannot return null.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationPredictionDao(database));
  }

  @Override
  public LocationPredictionDao get() {
    // Each call fetches the database again before the module builds the DAO, and nothing is cached
    // here.
    return provideLocationPredictionDao(module, databaseProvider.get());
  }

}
