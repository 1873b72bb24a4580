/*
 * Dagger factory: each get() asks databaseProvider for the TimeTreeDatabase and passes it with the
 * held module to provideRecommendCyraNixConversionDao, which is public and static so it can also
 * be called with a database already in hand.
 */
package app.di2;

import javax.inject.Provider;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.RecommendCyraNixConversionDao;

/**
 * Supplies the RecommendCyraNixConversionDao that DatabaseModule builds from the database
 * given by databaseProvider.
 */
public final class RecommendCyraNixConversionDaoFactory implements dagger.internal.Factory<RecommendCyraNixConversionDao> {
    private final DatabaseModule module;
    private final Provider<TimeTreeDatabase> databaseProvider;

    public RecommendCyraNixConversionDaoFactory(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public RecommendCyraNixConversionDao get() {
        // Holds no instance; any sharing of the DAO across calls is up to the provider and
        // DatabaseModule.
        return provideRecommendCyraNixConversionDao(module, databaseProvider.get());
    }

    public static RecommendCyraNixConversionDaoFactory create(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        return new RecommendCyraNixConversionDaoFactory(module, databaseProvider);
    }

    public static RecommendCyraNixConversionDao provideRecommendCyraNixConversionDao(DatabaseModule module, TimeTreeDatabase database) {
        // checkNotNullFromProvides turns a null from the module into NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRecommendCyraNixConversionDao(database));
    }
}
