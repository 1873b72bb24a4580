/*
 * Dagger factory for AnnouncementDao, built from DatabaseModule and a TimeTreeDatabase provider;
 * get() resolves the database at call time and delegates to the static provideAnnouncementDao.
 */
package app.di2;

import javax.inject.Provider;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.AnnouncementDao;

public final class AnnouncementDaoFactory implements dagger.internal.Factory<AnnouncementDao> {
    private final DatabaseModule module;
    private final Provider<TimeTreeDatabase> databaseProvider;

    public AnnouncementDaoFactory(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public AnnouncementDao get() {
        return provideAnnouncementDao(module, databaseProvider.get());
    }

    public static AnnouncementDaoFactory create(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        return new AnnouncementDaoFactory(module, databaseProvider);
    }

    /**
     * Usable without a factory instance when a database is already at hand; a null from the module
     * makes checkNotNullFromProvides throw NullPointerException.
     */
    public static AnnouncementDao provideAnnouncementDao(DatabaseModule module, TimeTreeDatabase database) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAnnouncementDao(database));
    }
}
