/*
 * Supplies a TortaNorDao that the module makes from the database returned by the provider. The
 * static method does the same for a module and database passed in directly.
 */
package app.database.di;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.TortaNorDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TortaNorDaoFactory implements Factory<TortaNorDao> {
  private final DatabaseModule module;

  private final Provider<TimeTreeDatabase> databaseProvider;

  public TortaNorDaoFactory(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static TortaNorDaoFactory create(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    return new TortaNorDaoFactory(module, databaseProvider);
  }

  public static TortaNorDao provideTortaNorDao(DatabaseModule instance,
      TimeTreeDatabase database) {
    // The null check throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideTortaNorDao(database));
  }

  @Override
  public TortaNorDao get() {
    // Runs the database lookup and the module call anew on every request.
    return provideTortaNorDao(module, databaseProvider.get());
  }

}
