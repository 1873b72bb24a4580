/*
 * Builds the OkHttpClient binding. get() resolves an AppEnvironment and a
 * SessionRefreshInterceptor and passes them to AppModule.provideOkHttpClient, so how the client is
 * configured is decided in the module. Every get() call asks the module for a client again.
 */
package works.jubilee.timetree.di;

import okhttp3.OkHttpClient;

import app.config3.AppEnvironment;
import works.jubilee.timetree.net.apiclient.SessionRefreshInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  /**
   * Resolved on each get(), before the interceptor.
   */
  private final Provider<AppEnvironment> environmentConfigProvider;

  /**
   * Despite the field name, this provides a SessionRefreshInterceptor, the same type used by the
   * request-builder and headers factories.
   */
  private final Provider<SessionRefreshInterceptor> authenticatorProvider;

  public OkHttpClientFactory(AppModule module,
      Provider<AppEnvironment> environmentConfigProvider,
      Provider<SessionRefreshInterceptor> authenticatorProvider) {
    this.module = module;
    this.environmentConfigProvider = environmentConfigProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, environmentConfigProvider.get(), authenticatorProvider.get());
  }

  public static OkHttpClientFactory create(AppModule module,
      Provider<AppEnvironment> environmentConfigProvider,
      Provider<SessionRefreshInterceptor> authenticatorProvider) {
    return new OkHttpClientFactory(module, environmentConfigProvider, authenticatorProvider);
  }

  /**
   * A null client from the module causes a NullPointerException.
   */
  public static OkHttpClient provideOkHttpClient(AppModule module, AppEnvironment environmentConfig,
      SessionRefreshInterceptor authenticator) {
    return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient(environmentConfig, authenticator));
  }
}
