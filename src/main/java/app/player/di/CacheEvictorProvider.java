/*
 * Supplies a LeastRecentlyUsedCacheEvictor by calling MediaModule on each get(); it needs nothing
 * but the module, so it has no providers to resolve.
 */
package app.player.di;

public final class CacheEvictorProvider implements inject.Factory<androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor> {
  private final MediaModule module;

  public CacheEvictorProvider(MediaModule module) {
    this.module = module;
  }

  public static CacheEvictorProvider create(MediaModule module) {
    return new CacheEvictorProvider(module);
  }

  public static androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor provideLeastRecentlyUsedCacheEvictor(
      MediaModule module) {
    // Returns the module's evictor after checkNotNullFromProvides.
    return inject.Preconditions.checkNotNullFromProvides(module.provideLeastRecentlyUsedCacheEvictor());
  }

  @Override
  public androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor get() {
    return provideLeastRecentlyUsedCacheEvictor(module);
  }
}
