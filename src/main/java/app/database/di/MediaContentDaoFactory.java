/*
 * Supplies the media content DAO by passing the provider's database to the module's provide
 * method. The static method performs the same call without a factory instance.
 */
package app.database.di;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.MediaContentDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MediaContentDaoFactory implements Factory<MediaContentDao> {
  private final DatabaseModule module;

  private final Provider<TimeTreeDatabase> databaseProvider;

  public MediaContentDaoFactory(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static MediaContentDaoFactory create(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    return new MediaContentDaoFactory(module, databaseProvider);
  }

  public static MediaContentDao provideMediaContentDao(DatabaseModule instance,
      TimeTreeDatabase database) {
    // Turns a null from the module into an exception rather than a null result.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaContentDao(database));
  }

  @Override
  public MediaContentDao get() {
    // Repeats the database lookup and the module call each time, and keeps nothing between calls.
    return provideMediaContentDao(module, databaseProvider.get());
  }

}
