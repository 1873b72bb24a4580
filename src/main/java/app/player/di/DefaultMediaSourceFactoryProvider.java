package app.player.di;

import android.content.Context;

import androidx.media3.exoplayer.source.i_2;

/**
 * Takes the output of CacheDataSourceFactoryProvider and passes its own i_2 result on to
 * ExoPlayerProvider.
 */
public final class DefaultMediaSourceFactoryProvider implements inject.Factory<i_2> {
  private final MediaModule module;

  private final inject.Provider<Context> contextProvider;

  private final inject.Provider<androidx.media3.datasource.cache.a_2.c_2> cacheDataSourceFactoryProvider;

  public DefaultMediaSourceFactoryProvider(MediaModule module,
      inject.Provider<Context> contextProvider,
      inject.Provider<androidx.media3.datasource.cache.a_2.c_2> cacheDataSourceFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheDataSourceFactoryProvider = cacheDataSourceFactoryProvider;
  }

  public static DefaultMediaSourceFactoryProvider create(MediaModule module,
      inject.Provider<Context> contextProvider,
      inject.Provider<androidx.media3.datasource.cache.a_2.c_2> cacheDataSourceFactoryProvider) {
    return new DefaultMediaSourceFactoryProvider(module, contextProvider, cacheDataSourceFactoryProvider);
  }

  public static i_2 provideDefaultMediaSourceFactory(
      MediaModule module, Context context,
      androidx.media3.datasource.cache.a_2.c_2 cacheDataSourceFactory) {
    return inject.Preconditions.checkNotNullFromProvides(module.provideDefaultMediaSourceFactory(context, cacheDataSourceFactory));
  }

  @Override
  public i_2 get() {
    // The context is fetched before the cache-backed factory, in argument order. Neither is kept
    // after the call returns.
    return provideDefaultMediaSourceFactory(module, contextProvider.get(), cacheDataSourceFactoryProvider.get());
  }
}
