package app.player.di;

import android.content.Context;

/**
 * Takes the evictor from CacheEvictorProvider and the database from StandaloneDatabaseProvider.
 * Its output is the cache argument of CacheDataSourceFactoryProvider.
 */
public final class SimpleCacheProvider implements inject.Factory<androidx.media3.datasource.cache.h_2> {
  private final MediaModule module;

  private final inject.Provider<Context> contextProvider;

  private final inject.Provider<g3.h_2> cacheEvictorProvider;

  private final inject.Provider<e3.b_2> standaloneDatabaseProvider;

  public SimpleCacheProvider(MediaModule module, inject.Provider<Context> contextProvider,
      inject.Provider<g3.h_2> cacheEvictorProvider,
      inject.Provider<e3.b_2> standaloneDatabaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheEvictorProvider = cacheEvictorProvider;
    this.standaloneDatabaseProvider = standaloneDatabaseProvider;
  }

  public static SimpleCacheProvider create(MediaModule module,
      inject.Provider<Context> contextProvider,
      inject.Provider<g3.h_2> cacheEvictorProvider,
      inject.Provider<e3.b_2> standaloneDatabaseProvider) {
    return new SimpleCacheProvider(module, contextProvider, cacheEvictorProvider, standaloneDatabaseProvider);
  }

  public static androidx.media3.datasource.cache.h_2 provideSimpleCache(MediaModule module,
      Context context, g3.h_2 cacheEvictor, e3.b_2 standaloneDatabase) {
    return inject.Preconditions.checkNotNullFromProvides(module.provideSimpleCache(context, cacheEvictor, standaloneDatabase));
  }

  @Override
  public androidx.media3.datasource.cache.h_2 get() {
    // Providers are asked in argument order: context, then evictor, then database. This class
    // keeps no instance of its own between calls.
    return provideSimpleCache(module, contextProvider.get(), cacheEvictorProvider.get(), standaloneDatabaseProvider.get());
  }
}
