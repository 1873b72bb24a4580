/*
 * Produces the calendar sticker DAO. Each request takes the current database from the provider and
 * gives it to the module's matching provide method. The static helper does the same for callers
 * that already hold a module and a database.
 */
package app.database.di;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.CalendarStickerDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CalendarStickerDaoFactory implements Factory<CalendarStickerDao> {
  private final DatabaseModule module;

  private final Provider<TimeTreeDatabase> databaseProvider;

  public CalendarStickerDaoFactory(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static CalendarStickerDaoFactory create(DatabaseModule module,
      Provider<TimeTreeDatabase> databaseProvider) {
    return new CalendarStickerDaoFactory(module, databaseProvider);
  }

  public static CalendarStickerDao provideCalendarStickerDao(DatabaseModule instance,
      TimeTreeDatabase database) {
    // Throws if the module returns null, so the result is always non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideCalendarStickerDao(database));
  }

  @Override
  public CalendarStickerDao get() {
    // The database is fetched first on each call, because the module method needs it as input.
    return provideCalendarStickerDao(module, databaseProvider.get());
  }

}
