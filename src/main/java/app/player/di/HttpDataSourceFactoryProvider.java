/*
 * Supplies the c_2.b_2 value that MediaModule.provideOkHttpDataSourceFactory returns, checked by
 * checkNotNullFromProvides; it needs only the module and calls it again on every get().
 */
package app.player.di;

public final class HttpDataSourceFactoryProvider implements inject.Factory<androidx.media3.datasource.c_2.b_2> {
  private final MediaModule module;

  public HttpDataSourceFactoryProvider(MediaModule module) {
    this.module = module;
  }

  public static HttpDataSourceFactoryProvider create(MediaModule module) {
    return new HttpDataSourceFactoryProvider(module);
  }

  /**
   * Static path that callers can use without an instance; get() delegates here.
   */
  public static androidx.media3.datasource.c_2.b_2 provideOkHttpDataSourceFactory(
      MediaModule module) {
    return inject.Preconditions.checkNotNullFromProvides(module.provideOkHttpDataSourceFactory());
  }

  @Override
  public androidx.media3.datasource.c_2.b_2 get() {
    return provideOkHttpDataSourceFactory(module);
  }
}
