package app.player.di;

/**
 * Needs only the module. Its output goes into SimpleCacheProvider as the evictor argument.
 */
public final class CacheEvictorProvider implements inject.Factory<g3.h_2> {
  private final MediaModule module;

  public CacheEvictorProvider(MediaModule module) {
    this.module = module;
  }

  public static CacheEvictorProvider create(MediaModule module) {
    return new CacheEvictorProvider(module);
  }

  public static g3.h_2 provideLeastRecentlyUsedCacheEvictor(
      MediaModule module) {
    return inject.Preconditions.checkNotNullFromProvides(module.provideLeastRecentlyUsedCacheEvictor());
  }

  @Override
  public g3.h_2 get() {
    return provideLeastRecentlyUsedCacheEvictor(module);
  }
}
