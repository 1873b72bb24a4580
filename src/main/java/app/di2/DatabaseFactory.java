/*
 * Dagger factory for TimeTreeDatabase: get() draws a Context, BuildSettings and SQLiteDatabase
 * from three providers and hands them with DatabaseModule to provideDatabase, which forwards to
 * module.provideDatabase and null-checks the result.
 */
package app.di2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import javax.inject.Provider;

import app.buildconfig.BuildSettings;
import works.jubilee.timetree.data.database.TimeTreeDatabase;

public final class DatabaseFactory implements dagger.internal.Factory<TimeTreeDatabase> {
    private final DatabaseModule module;
    private final Provider<Context> contextProvider;
    private final Provider<BuildSettings> buildConfigFieldsProvider;
    /**
     * Source of the SQLiteDatabase passed to the module as the third argument of provideDatabase.
     */
    private final Provider<SQLiteDatabase> greenDAODatabaseProvider;

    public DatabaseFactory(DatabaseModule module, Provider<Context> contextProvider, Provider<BuildSettings> buildConfigFieldsProvider, Provider<SQLiteDatabase> greenDAODatabaseProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.buildConfigFieldsProvider = buildConfigFieldsProvider;
        this.greenDAODatabaseProvider = greenDAODatabaseProvider;
    }

    @Override
    public TimeTreeDatabase get() {
        // Providers are invoked left to right on every call and nothing is cached, so whether one
        // database instance is reused depends on the providers and the module.
        return provideDatabase(module, contextProvider.get(), buildConfigFieldsProvider.get(), greenDAODatabaseProvider.get());
    }

    public static DatabaseFactory create(DatabaseModule module, Provider<Context> contextProvider, Provider<BuildSettings> buildConfigFieldsProvider, Provider<SQLiteDatabase> greenDAODatabaseProvider) {
        return new DatabaseFactory(module, contextProvider, buildConfigFieldsProvider, greenDAODatabaseProvider);
    }

    public static TimeTreeDatabase provideDatabase(DatabaseModule module, Context context, BuildSettings buildSettings, SQLiteDatabase sqLiteDatabase) {
        // A null database from the module raises NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDatabase(context, buildSettings, sqLiteDatabase));
    }
}
