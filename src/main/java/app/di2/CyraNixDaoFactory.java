/*
 * Dagger factory whose get() fetches the database at call time and delegates to the static
 * provideCyraNixDao, which forwards to DatabaseModule and null-checks the result.
 */
package app.di2;

import javax.inject.Provider;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.CyraNixDao;

/**
 * Supplies the CyraNixDao that DatabaseModule builds from the database given by
 * databaseProvider.
 */
public final class CyraNixDaoFactory implements dagger.internal.Factory<CyraNixDao> {
    private final DatabaseModule module;
    private final Provider<TimeTreeDatabase> databaseProvider;

    public CyraNixDaoFactory(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public CyraNixDao get() {
        return provideCyraNixDao(module, databaseProvider.get());
    }

    /**
     * Wraps the arguments unchanged; neither is invoked here.
     */
    public static CyraNixDaoFactory create(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        return new CyraNixDaoFactory(module, databaseProvider);
    }

    public static CyraNixDao provideCyraNixDao(DatabaseModule module, TimeTreeDatabase database) {
        // checkNotNullFromProvides throws NullPointerException if DatabaseModule returns null, so
        // a CyraNixDao handed out by this method is never null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCyraNixDao(database));
    }
}
