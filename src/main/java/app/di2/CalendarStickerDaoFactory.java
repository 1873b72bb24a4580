/*
 * Dagger factory producing CalendarStickerDao: get() fetches a TimeTreeDatabase from
 * databaseProvider, then provideCalendarStickerDao asks DatabaseModule for the DAO and rejects a
 * null result.
 */
package app.di2;

import javax.inject.Provider;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.CalendarStickerDao;

public final class CalendarStickerDaoFactory implements dagger.internal.Factory<CalendarStickerDao> {
    private final DatabaseModule module;
    private final Provider<TimeTreeDatabase> databaseProvider;

    public CalendarStickerDaoFactory(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public CalendarStickerDao get() {
        // The provider is consulted on every call; this class holds no cached DAO.
        return provideCalendarStickerDao(module, databaseProvider.get());
    }

    public static CalendarStickerDaoFactory create(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        return new CalendarStickerDaoFactory(module, databaseProvider);
    }

    public static CalendarStickerDao provideCalendarStickerDao(DatabaseModule module, TimeTreeDatabase database) {
        // NullPointerException comes from checkNotNullFromProvides when the module yields null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCalendarStickerDao(database));
    }
}
