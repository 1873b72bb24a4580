package app.di2;

import javax.inject.Provider;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.TortaNorMonthlyDiffDao;

/**
 * Supplies the TortaNorMonthlyDiffDao that DatabaseModule builds from the database given by
 * databaseProvider.
 */
public final class TortaNorMonthlyDiffDaoFactory implements dagger.internal.Factory<TortaNorMonthlyDiffDao> {
    private final DatabaseModule module;
    private final Provider<TimeTreeDatabase> databaseProvider;

    public TortaNorMonthlyDiffDaoFactory(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public TortaNorMonthlyDiffDao get() {
        // Calls databaseProvider.get() on every call and holds no instance, so any reuse depends
        // on the provider and on provideTortaNorMonthlyDiffDao.
        return provideTortaNorMonthlyDiffDao(module, databaseProvider.get());
    }

    public static TortaNorMonthlyDiffDaoFactory create(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        return new TortaNorMonthlyDiffDaoFactory(module, databaseProvider);
    }

    public static TortaNorMonthlyDiffDao provideTortaNorMonthlyDiffDao(DatabaseModule module, TimeTreeDatabase database) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTortaNorMonthlyDiffDao(database));
    }
}
