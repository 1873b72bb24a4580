/*
 * Builds GoogleApiClient instances. get() resolves a Context from its provider and hands it to
 * AppModule.provideGoogleApiClient, which adds the Places geo-data API. Nothing is cached, so two
 * get() calls return two separate, unconnected clients.
 */
package works.jubilee.timetree.di;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGoogleApiClientFactory implements Factory<GoogleApiClient> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideGoogleApiClientFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleApiClient get() {
    return provideInstance(module, contextProvider);
  }

  /**
   * The Context is resolved at call time, so the builder receives whatever Context the provider
   * supplies at that moment.
   */
  public static GoogleApiClient provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    return proxyProvideGoogleApiClient(module, contextProvider.get());
  }

  public static AppModule_ProvideGoogleApiClientFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideGoogleApiClientFactory(module, contextProvider);
  }

  public static GoogleApiClient proxyProvideGoogleApiClient(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideGoogleApiClient(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
