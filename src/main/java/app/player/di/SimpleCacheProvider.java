/*
 * Supplies an h_2 value that MediaModule.provideSimpleCache builds from a Context, a
 * LeastRecentlyUsedCacheEvictor and a media3 StandaloneDatabaseProvider. get() resolves those
 * three providers in that order, then passes them through the static provideSimpleCache, which
 * applies checkNotNullFromProvides to the module's result. No instance is kept between calls, so
 * every get() resolves the evictor and database providers again and calls the module again.
 */
package app.player.di;

import android.content.Context;

public final class SimpleCacheProvider implements inject.Factory<androidx.media3.datasource.cache.h_2> {
  private final MediaModule module;

  private final inject.Provider<Context> contextProvider;

  private final inject.Provider<androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor> cacheEvictorProvider;

  /**
   * Typed with the fully qualified media3 class because this package declares its own class named
   * StandaloneDatabaseProvider, which would otherwise be what the simple name refers to.
   */
  private final inject.Provider<androidx.media3.database.StandaloneDatabaseProvider> standaloneDatabaseProvider;

  public SimpleCacheProvider(MediaModule module, inject.Provider<Context> contextProvider,
      inject.Provider<androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor> cacheEvictorProvider,
      inject.Provider<androidx.media3.database.StandaloneDatabaseProvider> standaloneDatabaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheEvictorProvider = cacheEvictorProvider;
    this.standaloneDatabaseProvider = standaloneDatabaseProvider;
  }

  public static SimpleCacheProvider create(MediaModule module,
      inject.Provider<Context> contextProvider,
      inject.Provider<androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor> cacheEvictorProvider,
      inject.Provider<androidx.media3.database.StandaloneDatabaseProvider> standaloneDatabaseProvider) {
    return new SimpleCacheProvider(module, contextProvider, cacheEvictorProvider, standaloneDatabaseProvider);
  }

  public static androidx.media3.datasource.cache.h_2 provideSimpleCache(MediaModule module,
      Context context, androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor cacheEvictor, androidx.media3.database.StandaloneDatabaseProvider standaloneDatabase) {
    return inject.Preconditions.checkNotNullFromProvides(module.provideSimpleCache(context, cacheEvictor, standaloneDatabase));
  }

  @Override
  public androidx.media3.datasource.cache.h_2 get() {
    return provideSimpleCache(module, contextProvider.get(), cacheEvictorProvider.get(), standaloneDatabaseProvider.get());
  }
}
