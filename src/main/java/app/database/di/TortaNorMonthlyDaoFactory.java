/*
 * Produces a TortaNorMonthlyDao by feeding the provider's database into the module's provide
 * method. The static method can run this step with an explicit module and database.
 */
package app.database.di;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.TortaNorMonthlyDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TortaNorMonthlyDaoFactory implements Factory<TortaNorMonthlyDao> {
  private final DatabaseModule module;

  private final Provider<TimeTreeDatabase> databaseProvider;

  public TortaNorMonthlyDaoFactory(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static TortaNorMonthlyDaoFactory create(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    return new TortaNorMonthlyDaoFactory(module, databaseProvider);
  }

  public static TortaNorMonthlyDao provideTortaNorMonthlyDao(DatabaseModule instance,
      TimeTreeDatabase database) {
    // A null result from the module is rejected with an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideTortaNorMonthlyDao(database));
  }

  @Override
  public TortaNorMonthlyDao get() {
    // Every call fetches the database from the provider again, and this factory keeps no DAO.
    return provideTortaNorMonthlyDao(module, databaseProvider.get());
  }

}
