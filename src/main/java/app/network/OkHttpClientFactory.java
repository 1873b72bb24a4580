/*
 * Supplies an OkHttpClient that OkHttpClientModule builds from another OkHttpClient and a
 * CommonRequestHeadersInterceptor. The constructor and create only store the module and the two
 * providers. Each get call pulls fresh values from both providers and passes them to the static
 * provideOkHttpClient, which delegates to the module. This class caches nothing, so every get
 * invokes the module again.
 */
package app.network;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import works.jubilee.timetree.core.net.CommonRequestHeadersInterceptor;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final OkHttpClientModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<CommonRequestHeadersInterceptor> commonRequestHeadersInterceptorProvider;

  public OkHttpClientFactory(
      OkHttpClientModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<CommonRequestHeadersInterceptor> commonRequestHeadersInterceptorProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.commonRequestHeadersInterceptorProvider = commonRequestHeadersInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, okHttpClientProvider.get(), commonRequestHeadersInterceptorProvider.get());
  }

  public static OkHttpClientFactory create(
      OkHttpClientModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<CommonRequestHeadersInterceptor> commonRequestHeadersInterceptorProvider) {
    return new OkHttpClientFactory(module, okHttpClientProvider, commonRequestHeadersInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(OkHttpClientModule instance,
      OkHttpClient okHttpClient, CommonRequestHeadersInterceptor commonRequestHeadersInterceptor) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so get
    // never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(okHttpClient, commonRequestHeadersInterceptor));
  }
}
