/*
 * Builds a HomeScreenViewFactory from HomeModule out of the calendar display state, an event mover
 * and an event copier. The three providers are stored at construction and resolved only when get()
 * runs, then passed to the module as instances. No result is cached, so each get() asks the module
 * again.
 */
package works.jubilee.timetree.di.feature.home;

import works.jubilee.timetree.data.state.CalendarState;
import works.jubilee.timetree.domain.event.EventCopyFactory;
import works.jubilee.timetree.domain.event.EventInstanceMover;
import works.jubilee.timetree.features.home.presentation.HomeScreenViewFactory;

public final class TabViewProviderFactory implements dagger.internal.Factory<HomeScreenViewFactory> {
  private final HomeModule module;

  private final dagger.internal.Provider<CalendarState> calendarDisplayStateProvider;

  private final dagger.internal.Provider<EventInstanceMover> moveEventProvider;

  private final dagger.internal.Provider<EventCopyFactory> copyEventProvider;

  public TabViewProviderFactory(HomeModule module,
      dagger.internal.Provider<CalendarState> calendarDisplayStateProvider,
      dagger.internal.Provider<EventInstanceMover> moveEventProvider,
      dagger.internal.Provider<EventCopyFactory> copyEventProvider) {
    this.module = module;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.moveEventProvider = moveEventProvider;
    this.copyEventProvider = copyEventProvider;
  }

  public static TabViewProviderFactory create(HomeModule module,
      dagger.internal.Provider<CalendarState> calendarDisplayStateProvider,
      dagger.internal.Provider<EventInstanceMover> moveEventProvider,
      dagger.internal.Provider<EventCopyFactory> copyEventProvider) {
    return new TabViewProviderFactory(module, calendarDisplayStateProvider, moveEventProvider, copyEventProvider);
  }

  public static HomeScreenViewFactory providesTabViewProvider(HomeModule module,
      CalendarState calendarDisplayState, EventInstanceMover moveEvent,
      EventCopyFactory copyEvent) {
    // The Dagger check turns a null from the module into an exception at this point rather than
    // handing null to the caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesTabViewProvider(calendarDisplayState, moveEvent, copyEvent));
  }

  @Override
  public HomeScreenViewFactory get() {
    // Providers are resolved in argument order: state, then mover, then copier. A failure in an
    // earlier one leaves the later ones unrequested.
    return providesTabViewProvider(module, calendarDisplayStateProvider.get(), moveEventProvider.get(), copyEventProvider.get());
  }
}
