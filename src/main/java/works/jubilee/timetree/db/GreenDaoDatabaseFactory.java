/*
 * Supplies an SQLiteDatabase for injection. Each get() call takes an open helper from the
 * provider, passes it to the module's provideGreenDaoDatabase, and rejects a null result. That
 * check uses the androidx Preconditions.checkNotNull, which throws a NullPointerException with the
 * given message.
 */
package works.jubilee.timetree.db;

import android.database.sqlite.SQLiteDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import androidx.core.util.Preconditions;

public final class GreenDaoDatabaseFactory implements Factory<SQLiteDatabase> {
  private final DatabaseModule module;

  private final Provider<TimeTreeOpenHelper> databaseOpenHelperProvider;

  public GreenDaoDatabaseFactory(DatabaseModule module,
      Provider<TimeTreeOpenHelper> databaseOpenHelperProvider) {
    this.module = module;
    this.databaseOpenHelperProvider = databaseOpenHelperProvider;
  }

  public static GreenDaoDatabaseFactory create(DatabaseModule module,
      Provider<TimeTreeOpenHelper> databaseOpenHelperProvider) {
    return new GreenDaoDatabaseFactory(module, databaseOpenHelperProvider);
  }

  /**
   * Static entry point for callers that already hold a helper; get() delegates here after fetching
   * one from the provider.
   */
  public static SQLiteDatabase provideGreenDaoDatabase(DatabaseModule module,
      TimeTreeOpenHelper databaseOpenHelper) {
    return Preconditions.checkNotNull(module.provideGreenDaoDatabase(databaseOpenHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SQLiteDatabase get() {
    return provideGreenDaoDatabase(module, databaseOpenHelperProvider.get());
  }
}
