/*
 * Dagger factory for AdsHabituationDao: each get() pulls the current TimeTreeDatabase from
 * databaseProvider and routes it through provideAdsHabituationDao to DatabaseModule, keeping no
 * instance of its own.
 */
package app.di2;

import javax.inject.Provider;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.AdsHabituationDao;

public final class AdsHabituationDaoFactory implements dagger.internal.Factory<AdsHabituationDao> {
    private final DatabaseModule module;
    private final Provider<TimeTreeDatabase> databaseProvider;

    public AdsHabituationDaoFactory(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public AdsHabituationDao get() {
        return provideAdsHabituationDao(module, databaseProvider.get());
    }

    /**
     * Only stores the arguments; the provider is not called until get().
     */
    public static AdsHabituationDaoFactory create(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        return new AdsHabituationDaoFactory(module, databaseProvider);
    }

    public static AdsHabituationDao provideAdsHabituationDao(DatabaseModule module, TimeTreeDatabase database) {
        // A null result from the module fails here with NullPointerException rather than reaching
        // the injection site.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAdsHabituationDao(database));
    }
}
