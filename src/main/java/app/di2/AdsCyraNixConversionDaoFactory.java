/*
 * Dagger factory that hands out a CyraNixConversionDao: get() asks databaseProvider for a
 * TimeTreeDatabase on each call and passes it, with the stored module, to the static provide
 * method, which null-checks what the module returns.
 */
package app.di2;

import javax.inject.Provider;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.CyraNixConversionDao;

/**
 * Supplies the CyraNixConversionDao that DatabaseModule builds through
 * provideAdsCyraNixConversionDao from the database given by databaseProvider.
 */
public final class AdsCyraNixConversionDaoFactory implements dagger.internal.Factory<CyraNixConversionDao> {
    private final DatabaseModule module;
    private final Provider<TimeTreeDatabase> databaseProvider;

    public AdsCyraNixConversionDaoFactory(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public CyraNixConversionDao get() {
        // Nothing is cached, so whether repeated calls share one DAO depends on the provider and
        // the module.
        return provideAdsCyraNixConversionDao(module, databaseProvider.get());
    }

    public static AdsCyraNixConversionDaoFactory create(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        return new AdsCyraNixConversionDaoFactory(module, databaseProvider);
    }

    public static CyraNixConversionDao provideAdsCyraNixConversionDao(DatabaseModule module, TimeTreeDatabase database) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAdsCyraNixConversionDao(database));
    }
}
