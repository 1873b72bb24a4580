/*
 * Dagger factory for RecommendDao: get() resolves the database from databaseProvider on each call
 * and delegates to provideRecommendDao, which asks DatabaseModule and null-checks the answer.
 */
package app.di2;

import javax.inject.Provider;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.RecommendDao;

public final class RecommendDaoFactory implements dagger.internal.Factory<RecommendDao> {
    private final DatabaseModule module;
    private final Provider<TimeTreeDatabase> databaseProvider;

    public RecommendDaoFactory(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public RecommendDao get() {
        return provideRecommendDao(module, databaseProvider.get());
    }

    public static RecommendDaoFactory create(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        // Captures both arguments without invoking the provider.
        return new RecommendDaoFactory(module, databaseProvider);
    }

    public static RecommendDao provideRecommendDao(DatabaseModule module, TimeTreeDatabase database) {
        // Null from the module ends in NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRecommendDao(database));
    }
}
