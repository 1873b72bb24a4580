/*
 * Supplies the announcement DAO by passing the database from its provider to the module. The
 * static variant takes the module and database directly, for callers that already hold both.
 */
package app.database.di;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.AnnouncementDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AnnouncementDaoFactory implements Factory<AnnouncementDao> {
  private final DatabaseModule module;

  private final Provider<TimeTreeDatabase> databaseProvider;

  public AnnouncementDaoFactory(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static AnnouncementDaoFactory create(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    return new AnnouncementDaoFactory(module, databaseProvider);
  }

  public static AnnouncementDao provideAnnouncementDao(DatabaseModule instance,
      TimeTreeDatabase database) {
    // A null from the module fails here with an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideAnnouncementDao(database));
  }

  @Override
  public AnnouncementDao get() {
    // Runs the full chain on every call, database lookup first and then the module method.
    return provideAnnouncementDao(module, databaseProvider.get());
  }

}
