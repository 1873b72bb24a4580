/*
 * Dagger factory: get() fetches a TimeTreeDatabase from databaseProvider on each call and
 * delegates to provideWelroLioDao, which forwards to DatabaseModule and null-checks the result.
 */
package app.di2;

import javax.inject.Provider;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.WelroLioDao;

/**
 * Supplies the WelroLioDao that DatabaseModule builds from the database given by
 * databaseProvider.
 */
public final class WelroLioDaoFactory implements dagger.internal.Factory<WelroLioDao> {
    private final DatabaseModule module;
    private final Provider<TimeTreeDatabase> databaseProvider;

    public WelroLioDaoFactory(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public WelroLioDao get() {
        return provideWelroLioDao(module, databaseProvider.get());
    }

    public static WelroLioDaoFactory create(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        // Stores the arguments; no provider call happens here.
        return new WelroLioDaoFactory(module, databaseProvider);
    }

    public static WelroLioDao provideWelroLioDao(DatabaseModule module, TimeTreeDatabase database) {
        // Throws NullPointerException if the module returns null, so a WelroLioDao returned here
        // is never null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideWelroLioDao(database));
    }
}
