/*
 * Supplies a media3 DefaultMediaSourceFactory built by MediaModule from an Android Context and a
 * CacheDataSource.Factory. get() resolves the Context first, then the cache data source factory,
 * and hands both to the static provideDefaultMediaSourceFactory, which calls the module and checks
 * its result with checkNotNullFromProvides. Since nothing is stored between calls, every get()
 * also re-resolves the CacheDataSource.Factory provider and whatever it depends on.
 */
package app.player.di;

import android.content.Context;

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

/**
 * Takes the output of CacheDataSourceFactoryProvider and passes its own DefaultMediaSourceFactory result on to
 * ExoPlayerProvider.
 */
public final class DefaultMediaSourceFactoryProvider implements inject.Factory<DefaultMediaSourceFactory> {
  private final MediaModule module;

  private final inject.Provider<Context> contextProvider;

  private final inject.Provider<androidx.media3.datasource.cache.CacheDataSource.Factory> cacheDataSourceFactoryProvider;

  /**
   * Stores the three references only; neither provider is resolved until get().
   */
  public DefaultMediaSourceFactoryProvider(MediaModule module,
      inject.Provider<Context> contextProvider,
      inject.Provider<androidx.media3.datasource.cache.CacheDataSource.Factory> cacheDataSourceFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheDataSourceFactoryProvider = cacheDataSourceFactoryProvider;
  }

  public static DefaultMediaSourceFactoryProvider create(MediaModule module,
      inject.Provider<Context> contextProvider,
      inject.Provider<androidx.media3.datasource.cache.CacheDataSource.Factory> cacheDataSourceFactoryProvider) {
    return new DefaultMediaSourceFactoryProvider(module, contextProvider, cacheDataSourceFactoryProvider);
  }

  public static DefaultMediaSourceFactory provideDefaultMediaSourceFactory(
      MediaModule module, Context context,
      androidx.media3.datasource.cache.CacheDataSource.Factory cacheDataSourceFactory) {
    return inject.Preconditions.checkNotNullFromProvides(module.provideDefaultMediaSourceFactory(context, cacheDataSourceFactory));
  }

  @Override
  public DefaultMediaSourceFactory get() {
    return provideDefaultMediaSourceFactory(module, contextProvider.get(), cacheDataSourceFactoryProvider.get());
  }
}
