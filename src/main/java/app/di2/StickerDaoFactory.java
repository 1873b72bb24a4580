/*
 * Dagger factory whose get() returns a BirthdayStickerDao built by
 * DatabaseModule.provideStickerDao from the TimeTreeDatabase that databaseProvider gives at call
 * time.
 */
package app.di2;

import javax.inject.Provider;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.BirthdayStickerDao;

public final class StickerDaoFactory implements dagger.internal.Factory<BirthdayStickerDao> {
    private final DatabaseModule module;
    private final Provider<TimeTreeDatabase> databaseProvider;

    public StickerDaoFactory(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public BirthdayStickerDao get() {
        // Not cached; every call goes back to the provider and the module.
        return provideStickerDao(module, databaseProvider.get());
    }

    public static StickerDaoFactory create(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        return new StickerDaoFactory(module, databaseProvider);
    }

    public static BirthdayStickerDao provideStickerDao(DatabaseModule module, TimeTreeDatabase database) {
        // A null from the module throws NullPointerException via checkNotNullFromProvides.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideStickerDao(database));
    }
}
