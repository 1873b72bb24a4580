/*
 * Supplies the event picture suggestion DAO. It takes the database from the provider and passes it
 * to the module's provide method. The static form does the same work for a given module and
 * database.
 */
package app.database.di;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.EventPicSuggestDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EventPicSuggestDaoFactory implements Factory<EventPicSuggestDao> {
  private final DatabaseModule module;

  private final Provider<TimeTreeDatabase> databaseProvider;

  public EventPicSuggestDaoFactory(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static EventPicSuggestDaoFactory create(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    return new EventPicSuggestDaoFactory(module, databaseProvider);
  }

  public static EventPicSuggestDao provideEventPicSuggestDao(DatabaseModule instance,
      TimeTreeDatabase database) {
    // A null from the module is rejected with an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideEventPicSuggestDao(database));
  }

  @Override
  public EventPicSuggestDao get() {
    // The database provider is consulted on every call, and the DAO is not stored between calls.
    return provideEventPicSuggestDao(module, databaseProvider.get());
  }

}
