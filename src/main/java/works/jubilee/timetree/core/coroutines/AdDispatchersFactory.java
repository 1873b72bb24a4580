/*
 * Supplies AdDspCoroutineDispatchers on demand by first resolving the app-wide
 * AppCoroutineDispatchers and then handing them to the module's provideAdDispatchers. Each get()
 * pulls a fresh value from the provider and delegates to the static provideAdDispatchers helper.
 * That helper makes the module call and passes its result through checkNotNullFromProvides, and it
 * can also be called directly when the dispatchers are already at hand.
 */
package works.jubilee.timetree.core.coroutines;

import inject.Factory;
import inject.FactoryUtils;
import inject.Provider;

public final class AdDispatchersFactory implements Factory<AdDspCoroutineDispatchers> {
  private final CoroutineDispatchersModule module;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  public AdDispatchersFactory(CoroutineDispatchersModule module,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    this.module = module;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
  }

  @Override
  public AdDspCoroutineDispatchers get() {
    return provideAdDispatchers(module, appCoroutineDispatchersProvider.get());
  }

  public static AdDispatchersFactory create(CoroutineDispatchersModule module,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    return new AdDispatchersFactory(module, appCoroutineDispatchersProvider);
  }

  public static AdDspCoroutineDispatchers provideAdDispatchers(CoroutineDispatchersModule instance,
      AppCoroutineDispatchers appCoroutineDispatchers) {
    return FactoryUtils.checkNotNullFromProvides(instance.provideAdDispatchers(appCoroutineDispatchers));
  }
}
