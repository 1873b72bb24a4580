/*
 * Builds an EventOpener from ActivitiesModule around a LoadInstanceUseCase, as a Dagger factory
 * that keeps no result between calls.
 */
package works.jubilee.timetree.di.feature.home;

import works.jubilee.timetree.activities.usecase.EventOpener;
import works.jubilee.timetree.domain.LoadInstanceUseCase;

public final class OpenEventFactory implements dagger.internal.Factory<EventOpener> {
  private final ActivitiesModule module;

  /**
   * Resolved only inside get(), so creating the factory does not build the use case.
   */
  private final dagger.internal.Provider<LoadInstanceUseCase> getOvenInstanceProvider;

  public OpenEventFactory(ActivitiesModule module,
      dagger.internal.Provider<LoadInstanceUseCase> getOvenInstanceProvider) {
    this.module = module;
    this.getOvenInstanceProvider = getOvenInstanceProvider;
  }

  public static OpenEventFactory create(ActivitiesModule module,
      dagger.internal.Provider<LoadInstanceUseCase> getOvenInstanceProvider) {
    return new OpenEventFactory(module, getOvenInstanceProvider);
  }

  public static EventOpener providesOpenEvent(ActivitiesModule module,
      LoadInstanceUseCase getOvenInstance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesOpenEvent(getOvenInstance));
  }

  @Override
  public EventOpener get() {
    // The use case is fetched first, and if its provider throws, the module is never called. A
    // null EventOpener from the module throws in the Dagger check.
    return providesOpenEvent(module, getOvenInstanceProvider.get());
  }
}
