/*
 * Builds the database object from three inputs, each taken from its own provider: a Context, the
 * build configuration values and an SQLiteDatabase. The factory stores only the module and the
 * three providers. Each call to get() pulls one value from every provider and passes them to the
 * module.
 */
package app.database.di;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.config3.BuildConfigValues;

import works.jubilee.timetree.data.database.TimeTreeDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TimeTreeDatabaseFactory implements Factory<TimeTreeDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BuildConfigValues> buildConfigFieldsProvider;

  private final Provider<SQLiteDatabase> greenDAODatabaseProvider;

  public TimeTreeDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider,
      Provider<BuildConfigValues> buildConfigFieldsProvider,
      Provider<SQLiteDatabase> greenDAODatabaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.buildConfigFieldsProvider = buildConfigFieldsProvider;
    this.greenDAODatabaseProvider = greenDAODatabaseProvider;
  }

  public static TimeTreeDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider, Provider<BuildConfigValues> buildConfigFieldsProvider,
      Provider<SQLiteDatabase> greenDAODatabaseProvider) {
    return new TimeTreeDatabaseFactory(module, contextProvider, buildConfigFieldsProvider, greenDAODatabaseProvider);
  }

  public static TimeTreeDatabase provideDatabase(DatabaseModule instance, Context context,
      BuildConfigValues buildConfigFields, SQLiteDatabase database) {
    // The arguments go to the module in the same order they are received. A null result fails
    // here, so the DAO factories that depend on this database never receive null from it.
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase(context, buildConfigFields, database));
  }

  @Override
  public TimeTreeDatabase get() {
    // All three providers are asked on every call, in the order context, build values, SQLite
    // database. Nothing is cached here, so each call runs the module method again.
    return provideDatabase(module, contextProvider.get(), buildConfigFieldsProvider.get(), greenDAODatabaseProvider.get());
  }

}
