/*
 * Produces a FileDownloadRequest.Builder. get() resolves a SessionRefreshInterceptor and passes it
 * to AppModule.providesFileGetRequestBuilder. Because each get() call invokes the module again,
 * callers may receive a separate builder object each time, depending on what the module returns.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.net.FileDownloadRequest;
import works.jubilee.timetree.net.apiclient.SessionRefreshInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FileGetRequestBuilderFactory implements Factory<FileDownloadRequest.Builder> {
  private final AppModule module;

  /**
   * The interceptor that get() hands to the module each time a builder is requested.
   */
  private final Provider<SessionRefreshInterceptor> authInterceptorProvider;

  public FileGetRequestBuilderFactory(AppModule module,
      Provider<SessionRefreshInterceptor> authInterceptorProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public FileDownloadRequest.Builder get() {
    return providesFileGetRequestBuilder(module, authInterceptorProvider.get());
  }

  public static FileGetRequestBuilderFactory create(AppModule module,
      Provider<SessionRefreshInterceptor> authInterceptorProvider) {
    return new FileGetRequestBuilderFactory(module, authInterceptorProvider);
  }

  /**
   * A null builder from the module causes a NullPointerException instead of a null injection.
   */
  public static FileDownloadRequest.Builder providesFileGetRequestBuilder(AppModule module,
      SessionRefreshInterceptor authInterceptor) {
    return Preconditions.checkNotNullFromProvides(module.providesFileGetRequestBuilder(authInterceptor));
  }
}
