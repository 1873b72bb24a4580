/*
 * Dagger factory whose get() resolves databaseProvider at call time and passes the database with
 * the held module to provideTortaNorMonthlyDao, a public static method that can also be called
 * with a database already in hand.
 */
package app.di2;

import javax.inject.Provider;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.TortaNorMonthlyDao;

/**
 * Supplies the TortaNorMonthlyDao that DatabaseModule builds from the database given by
 * databaseProvider.
 */
public final class TortaNorMonthlyDaoFactory implements dagger.internal.Factory<TortaNorMonthlyDao> {
    private final DatabaseModule module;
    private final Provider<TimeTreeDatabase> databaseProvider;

    public TortaNorMonthlyDaoFactory(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public TortaNorMonthlyDao get() {
        // Holds no DAO, so repeated calls repeat the provider lookup and module call.
        return provideTortaNorMonthlyDao(module, databaseProvider.get());
    }

    public static TortaNorMonthlyDaoFactory create(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        return new TortaNorMonthlyDaoFactory(module, databaseProvider);
    }

    public static TortaNorMonthlyDao provideTortaNorMonthlyDao(DatabaseModule module, TimeTreeDatabase database) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTortaNorMonthlyDao(database));
    }
}
