/*
 * Produces a media3 CacheDataSource.Factory by resolving an h_2 value and a c_2.b_2 value from two
 * providers and passing both to MediaModule.provideCacheDataSourceFactory. The static method lets
 * callers skip the providers when they already hold both values, while get() resolves the h_2
 * provider before the b_2 one on every call, with no caching here.
 */
package app.player.di;

public final class CacheDataSourceFactoryProvider implements inject.Factory<androidx.media3.datasource.cache.CacheDataSource.Factory> {
  private final MediaModule module;

  private final inject.Provider<androidx.media3.datasource.cache.h_2> cacheProvider;

  private final inject.Provider<androidx.media3.datasource.c_2.b_2> httpDataSourceFactoryProvider;

  public CacheDataSourceFactoryProvider(MediaModule module,
      inject.Provider<androidx.media3.datasource.cache.h_2> cacheProvider,
      inject.Provider<androidx.media3.datasource.c_2.b_2> httpDataSourceFactoryProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.httpDataSourceFactoryProvider = httpDataSourceFactoryProvider;
  }

  public static CacheDataSourceFactoryProvider create(MediaModule module,
      inject.Provider<androidx.media3.datasource.cache.h_2> cacheProvider,
      inject.Provider<androidx.media3.datasource.c_2.b_2> httpDataSourceFactoryProvider) {
    return new CacheDataSourceFactoryProvider(module, cacheProvider, httpDataSourceFactoryProvider);
  }

  public static androidx.media3.datasource.cache.CacheDataSource.Factory provideCacheDataSourceFactory(
      MediaModule module, androidx.media3.datasource.cache.h_2 cache,
      androidx.media3.datasource.c_2.b_2 httpDataSourceFactory) {
    // The module's result goes through checkNotNullFromProvides, the same path get() uses.
    return inject.Preconditions.checkNotNullFromProvides(module.provideCacheDataSourceFactory(cache, httpDataSourceFactory));
  }

  @Override
  public androidx.media3.datasource.cache.CacheDataSource.Factory get() {
    return provideCacheDataSourceFactory(module, cacheProvider.get(), httpDataSourceFactoryProvider.get());
  }
}
