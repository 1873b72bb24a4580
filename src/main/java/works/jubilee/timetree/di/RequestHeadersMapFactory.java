/*
 * Supplies a HeadersProvider. get() resolves a SessionRefreshInterceptor and passes it to
 * AppModule.provideRequestHeadersMap, so the returned headers source is built from that
 * interceptor each time get() runs.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.core.net.HeadersProvider;
import works.jubilee.timetree.net.apiclient.SessionRefreshInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RequestHeadersMapFactory implements Factory<HeadersProvider> {
  private final AppModule module;

  /**
   * The same interceptor type is used by the download-builder and OkHttp factories.
   */
  private final Provider<SessionRefreshInterceptor> authInterceptorProvider;

  public RequestHeadersMapFactory(AppModule module,
      Provider<SessionRefreshInterceptor> authInterceptorProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public HeadersProvider get() {
    return provideRequestHeadersMap(module, authInterceptorProvider.get());
  }

  public static RequestHeadersMapFactory create(AppModule module,
      Provider<SessionRefreshInterceptor> authInterceptorProvider) {
    return new RequestHeadersMapFactory(module, authInterceptorProvider);
  }

  /**
   * A null HeadersProvider from the module throws NullPointerException.
   */
  public static HeadersProvider provideRequestHeadersMap(AppModule module,
      SessionRefreshInterceptor authInterceptor) {
    return Preconditions.checkNotNullFromProvides(module.provideRequestHeadersMap(authInterceptor));
  }
}
