/*
 * Supplies the media3 StandaloneDatabaseProvider that MediaModule builds from an Android Context,
 * resolving the Context provider and calling the module on each get(). This class shares its
 * simple name with the media3 type it returns, so every reference to the library type is fully
 * qualified; an unqualified name inside this package means this factory.
 */
package app.player.di;

import android.content.Context;

public final class StandaloneDatabaseProvider implements inject.Factory<androidx.media3.database.StandaloneDatabaseProvider> {
  private final MediaModule module;

  private final inject.Provider<Context> contextProvider;

  public StandaloneDatabaseProvider(MediaModule module, inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static StandaloneDatabaseProvider create(MediaModule module,
      inject.Provider<Context> contextProvider) {
    return new StandaloneDatabaseProvider(module, contextProvider);
  }

  public static androidx.media3.database.StandaloneDatabaseProvider provideStandaloneDatabaseProvider(MediaModule module,
      Context context) {
    return inject.Preconditions.checkNotNullFromProvides(module.provideStandaloneDatabaseProvider(context));
  }

  @Override
  public androidx.media3.database.StandaloneDatabaseProvider get() {
    return provideStandaloneDatabaseProvider(module, contextProvider.get());
  }
}
