/*
 * Dagger factory for TargetDayStickerDao: get() obtains the TimeTreeDatabase from databaseProvider
 * and hands it with the stored module to provideTargetDayStickerDao.
 */
package app.di2;

import javax.inject.Provider;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.TargetDayStickerDao;

public final class TargetDayStickerDaoFactory implements dagger.internal.Factory<TargetDayStickerDao> {
    private final DatabaseModule module;
    private final Provider<TimeTreeDatabase> databaseProvider;

    public TargetDayStickerDaoFactory(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public TargetDayStickerDao get() {
        return provideTargetDayStickerDao(module, databaseProvider.get());
    }

    /**
     * Wraps the arguments as given; the database is first requested in get().
     */
    public static TargetDayStickerDaoFactory create(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        return new TargetDayStickerDaoFactory(module, databaseProvider);
    }

    public static TargetDayStickerDao provideTargetDayStickerDao(DatabaseModule module, TimeTreeDatabase database) {
        // The module's result must be non-null; checkNotNullFromProvides throws
        // NullPointerException otherwise.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTargetDayStickerDao(database));
    }
}
