/*
 * Produces AppCoroutineDispatchers from the module's provideDispatchers, feeding it
 * AppRxSchedulers fetched from the provider on each get(). The static provideDispatchers helper
 * makes the module call and wraps the result in checkNotNullFromProvides, so callers that already
 * hold a schedulers instance can use it directly.
 */
package works.jubilee.timetree.core.coroutines;

import app.rx.AppRxSchedulers;

import inject.Factory;
import inject.FactoryUtils;
import inject.Provider;

public final class DispatchersFactory implements Factory<AppCoroutineDispatchers> {
  private final CoroutineDispatchersModule module;

  private final Provider<AppRxSchedulers> schedulersProvider;

  public DispatchersFactory(CoroutineDispatchersModule module,
      Provider<AppRxSchedulers> schedulersProvider) {
    this.module = module;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public AppCoroutineDispatchers get() {
    return provideDispatchers(module, schedulersProvider.get());
  }

  public static DispatchersFactory create(CoroutineDispatchersModule module,
      Provider<AppRxSchedulers> schedulersProvider) {
    return new DispatchersFactory(module, schedulersProvider);
  }

  public static AppCoroutineDispatchers provideDispatchers(CoroutineDispatchersModule instance,
      AppRxSchedulers schedulers) {
    return FactoryUtils.checkNotNullFromProvides(instance.provideDispatchers(schedulers));
  }
}
