/*
 * Hands out a CyraNixDao made by the module from the database that the provider supplies. The
 * static method does this without building a factory.
 */
package app.database.di;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.CyraNixDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CyraNixDaoFactory implements Factory<CyraNixDao> {
  private final DatabaseModule module;

  private final Provider<TimeTreeDatabase> databaseProvider;

  public CyraNixDaoFactory(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static CyraNixDaoFactory create(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    return new CyraNixDaoFactory(module, databaseProvider);
  }

  public static CyraNixDao provideCyraNixDao(DatabaseModule instance,
      TimeTreeDatabase database) {
    // The null check makes a module method that returns null fail at once.
    return Preconditions.checkNotNullFromProvides(instance.provideCyraNixDao(database));
  }

  @Override
  public CyraNixDao get() {
    // Each call asks both the provider and the module again, and no instance is kept here.
    return provideCyraNixDao(module, databaseProvider.get());
  }

}
