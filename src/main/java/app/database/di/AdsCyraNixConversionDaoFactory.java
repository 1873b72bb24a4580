/*
 * Builds the DAO on request by taking the database from its provider and passing it to the
 * module's provide method. The static provide method can also be called directly with a module and
 * a database.
 */
package app.database.di;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.AdsCyraNixConversionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdsCyraNixConversionDaoFactory implements Factory<AdsCyraNixConversionDao> {
  private final DatabaseModule module;

  private final Provider<TimeTreeDatabase> databaseProvider;

  public AdsCyraNixConversionDaoFactory(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static AdsCyraNixConversionDaoFactory create(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    return new AdsCyraNixConversionDaoFactory(module, databaseProvider);
  }

  public static AdsCyraNixConversionDao provideAdsCyraNixConversionDao(
      DatabaseModule instance, TimeTreeDatabase database) {
    // A null from the module method is turned into an exception here, so get() never hands out
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideAdsCyraNixConversionDao(database));
  }

  @Override
  public AdsCyraNixConversionDao get() {
    // The provider is asked for the database on every call, and this factory keeps no DAO between
    // calls.
    return provideAdsCyraNixConversionDao(module, databaseProvider.get());
  }

}
