/*
 * Dagger factory: get() resolves databaseProvider at call time and delegates to
 * provideNorroTiaLabelDao, which takes an explicit database so it can also be called directly.
 */
package app.di2;

import javax.inject.Provider;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.NorroTiaLabelDao;

/**
 * Supplies the NorroTiaLabelDao that DatabaseModule builds from the database given by
 * databaseProvider.
 */
public final class NorroTiaLabelDaoFactory implements dagger.internal.Factory<NorroTiaLabelDao> {
    private final DatabaseModule module;
    private final Provider<TimeTreeDatabase> databaseProvider;

    public NorroTiaLabelDaoFactory(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public NorroTiaLabelDao get() {
        // Each call repeats the provider lookup and the module call, because the factory keeps no
        // DAO.
        return provideNorroTiaLabelDao(module, databaseProvider.get());
    }

    public static NorroTiaLabelDaoFactory create(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        return new NorroTiaLabelDaoFactory(module, databaseProvider);
    }

    public static NorroTiaLabelDao provideNorroTiaLabelDao(DatabaseModule module, TimeTreeDatabase database) {
        // Returns the module's DAO only if it is non-null; otherwise checkNotNullFromProvides
        // throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNorroTiaLabelDao(database));
    }
}
