/*
 * Dagger factory: get() asks databaseProvider for the database on every call and runs it through
 * the static provideTortaNorDao, so the factory keeps no state beyond its two final fields.
 */
package app.di2;

import javax.inject.Provider;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.TortaNorDao;

/**
 * Supplies the TortaNorDao that DatabaseModule builds from the database given by
 * databaseProvider.
 */
public final class TortaNorDaoFactory implements dagger.internal.Factory<TortaNorDao> {
    private final DatabaseModule module;
    private final Provider<TimeTreeDatabase> databaseProvider;

    public TortaNorDaoFactory(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public TortaNorDao get() {
        return provideTortaNorDao(module, databaseProvider.get());
    }

    public static TortaNorDaoFactory create(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        // Only stores the arguments; nothing is resolved here.
        return new TortaNorDaoFactory(module, databaseProvider);
    }

    public static TortaNorDao provideTortaNorDao(DatabaseModule module, TimeTreeDatabase database) {
        // NullPointerException is thrown here if DatabaseModule returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTortaNorDao(database));
    }
}
