/*
 * Dagger factory that yields a ChatReadDao by passing the TimeTreeDatabase from databaseProvider
 * to DatabaseModule.provideReadMarkerDao.
 */
package app.di2;

import javax.inject.Provider;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.ChatReadDao;

public final class ReadMarkerDaoFactory implements dagger.internal.Factory<ChatReadDao> {
    private final DatabaseModule module;
    private final Provider<TimeTreeDatabase> databaseProvider;

    public ReadMarkerDaoFactory(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ChatReadDao get() {
        return provideReadMarkerDao(module, databaseProvider.get());
    }

    public static ReadMarkerDaoFactory create(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        // Only captures the arguments; no provider call happens until get().
        return new ReadMarkerDaoFactory(module, databaseProvider);
    }

    public static ChatReadDao provideReadMarkerDao(DatabaseModule module, TimeTreeDatabase database) {
        // Fails with NullPointerException when the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideReadMarkerDao(database));
    }
}
