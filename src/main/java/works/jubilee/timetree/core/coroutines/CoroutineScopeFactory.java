/*
 * Builds a CoroutineScope by calling the held module's providesCoroutineScope on every get() and
 * passing the result through checkNotNullFromProvides; create() only wraps the constructor.
 */
package works.jubilee.timetree.core.coroutines;

import kotlinx.coroutines.CoroutineScope;

import inject.Factory;
import inject.FactoryUtils;

public final class CoroutineScopeFactory implements Factory<CoroutineScope> {
  private final CoroutineDispatchersModule module;

  public CoroutineScopeFactory(CoroutineDispatchersModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return providesCoroutineScope(module);
  }

  public static CoroutineScopeFactory create(CoroutineDispatchersModule module) {
    return new CoroutineScopeFactory(module);
  }

  public static CoroutineScope providesCoroutineScope(CoroutineDispatchersModule instance) {
    return FactoryUtils.checkNotNullFromProvides(instance.providesCoroutineScope());
  }
}
