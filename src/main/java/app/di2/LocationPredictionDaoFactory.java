/*
 * Dagger factory whose product is a GiftNotificationReminderQuery: get() pulls a TimeTreeDatabase
 * from databaseProvider and passes it to DatabaseModule.provideLocationPredictionDao through the
 * static method of the same name.
 */
package app.di2;

import javax.inject.Provider;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.GiftNotificationReminderQuery;

public final class LocationPredictionDaoFactory implements dagger.internal.Factory<GiftNotificationReminderQuery> {
    private final DatabaseModule module;
    private final Provider<TimeTreeDatabase> databaseProvider;

    public LocationPredictionDaoFactory(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public GiftNotificationReminderQuery get() {
        // Resolved on each call; no instance is kept.
        return provideLocationPredictionDao(module, databaseProvider.get());
    }

    public static LocationPredictionDaoFactory create(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        return new LocationPredictionDaoFactory(module, databaseProvider);
    }

    public static GiftNotificationReminderQuery provideLocationPredictionDao(DatabaseModule module, TimeTreeDatabase database) {
        // Null from the module is turned into NullPointerException by checkNotNullFromProvides.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLocationPredictionDao(database));
    }
}
