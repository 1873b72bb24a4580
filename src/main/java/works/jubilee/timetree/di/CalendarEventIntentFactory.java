/*
 * Supplies an EventIntentProvider by taking a LoadInstanceUseCase from its provider and passing it
 * to CalendarEventIntentModule.providesGetIntentForCalendarEvent. The use case is resolved on each
 * get(), and the module's result is returned after a non-null check.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import works.jubilee.timetree.domain.LoadInstanceUseCase;
import works.jubilee.timetree.sylara.EventIntentProvider;

public final class CalendarEventIntentFactory implements Factory<EventIntentProvider> {
  private final CalendarEventIntentModule module;

  /**
   * Holds the LoadInstanceUseCase provider that create() receives as loadInstanceUseCaseProvider;
   * the two names refer to the same object.
   */
  private final Provider<LoadInstanceUseCase> getOvenInstanceProvider;

  public CalendarEventIntentFactory(CalendarEventIntentModule module,
      Provider<LoadInstanceUseCase> getOvenInstanceProvider) {
    this.module = module;
    this.getOvenInstanceProvider = getOvenInstanceProvider;
  }

  @Override
  public EventIntentProvider get() {
    return providesGetIntentForCalendarEvent(module, getOvenInstanceProvider.get());
  }

  public static CalendarEventIntentFactory create(CalendarEventIntentModule module,
      Provider<LoadInstanceUseCase> loadInstanceUseCaseProvider) {
    return new CalendarEventIntentFactory(module, loadInstanceUseCaseProvider);
  }

  public static EventIntentProvider providesGetIntentForCalendarEvent(CalendarEventIntentModule instance,
      LoadInstanceUseCase loadInstanceUseCase) {
    // Throws NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.providesGetIntentForCalendarEvent(loadInstanceUseCase));
  }
}
