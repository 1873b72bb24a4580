/*
 * Supplies an ExoPlayer that MediaModule.provideExoPlayer builds from a Context and a
 * DefaultMediaSourceFactory. get() resolves the Context before the media source factory, then goes
 * through the static provideExoPlayer, so the static and instance paths share the same
 * checkNotNullFromProvides check.
 */
package app.player.di;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

/**
 * Last link of the media chain. Each get() asks for an DefaultMediaSourceFactory instance, which in turn depends on the
 * cache providers.
 */
public final class ExoPlayerProvider implements inject.Factory<ExoPlayer> {
  private final MediaModule module;

  private final inject.Provider<Context> contextProvider;

  private final inject.Provider<DefaultMediaSourceFactory> defaultMediaSourceFactoryProvider;

  public ExoPlayerProvider(MediaModule module, inject.Provider<Context> contextProvider,
      inject.Provider<DefaultMediaSourceFactory> defaultMediaSourceFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.defaultMediaSourceFactoryProvider = defaultMediaSourceFactoryProvider;
  }

  public static ExoPlayerProvider create(MediaModule module,
      inject.Provider<Context> contextProvider,
      inject.Provider<DefaultMediaSourceFactory> defaultMediaSourceFactoryProvider) {
    return new ExoPlayerProvider(module, contextProvider, defaultMediaSourceFactoryProvider);
  }

  public static ExoPlayer provideExoPlayer(MediaModule module, Context context,
      DefaultMediaSourceFactory defaultMediaSourceFactory) {
    return inject.Preconditions.checkNotNullFromProvides(module.provideExoPlayer(context, defaultMediaSourceFactory));
  }

  /**
   * Nothing is cached here, so each call re-runs the whole provider chain beneath the media source
   * factory and calls the module again.
   */
  @Override
  public ExoPlayer get() {
    return provideExoPlayer(module, contextProvider.get(), defaultMediaSourceFactoryProvider.get());
  }
}
