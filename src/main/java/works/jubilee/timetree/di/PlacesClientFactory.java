/*
 * Produces a PlacesClient. get() resolves a Context and BuildConfigValues from providers and
 * passes both to AppModule.providePlacesClient. Which Context binding feeds this factory is chosen
 * by the caller that supplies contextProvider. Each get() call invokes the module method again.
 */
package works.jubilee.timetree.di;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

import app.config3.BuildConfigValues;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PlacesClientFactory implements Factory<PlacesClient> {
  private final AppModule module;

  /**
   * Whatever Context binding the component wires in here is the one passed to the module.
   */
  private final Provider<Context> contextProvider;

  private final Provider<BuildConfigValues> buildConfigFieldsProvider;

  public PlacesClientFactory(AppModule module, Provider<Context> contextProvider,
      Provider<BuildConfigValues> buildConfigFieldsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.buildConfigFieldsProvider = buildConfigFieldsProvider;
  }

  @Override
  public PlacesClient get() {
    // Context is resolved before BuildConfigValues, matching the module's parameter order.
    return providePlacesClient(module, contextProvider.get(), buildConfigFieldsProvider.get());
  }

  public static PlacesClientFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<BuildConfigValues> buildConfigFieldsProvider) {
    return new PlacesClientFactory(module, contextProvider, buildConfigFieldsProvider);
  }

  /**
   * A null from the module causes a NullPointerException.
   */
  public static PlacesClient providePlacesClient(AppModule module, Context context,
      BuildConfigValues buildConfigFields) {
    return Preconditions.checkNotNullFromProvides(module.providePlacesClient(context, buildConfigFields));
  }
}
