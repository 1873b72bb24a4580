/*
 * Supplies the database name String from DatabaseModule.DatabaseNameModule, which takes no other
 * dependency, so this factory holds only the module.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseNameFactory implements Factory<String> {
  private final DatabaseModule.DatabaseNameModule module;

  public DatabaseNameFactory(DatabaseModule.DatabaseNameModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providesDatabaseName(module);
  }

  public static DatabaseNameFactory create(DatabaseModule.DatabaseNameModule module) {
    return new DatabaseNameFactory(module);
  }

  public static String providesDatabaseName(DatabaseModule.DatabaseNameModule instance) {
    // Each call asks the module again, and a null name throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesDatabaseName());
  }
}
