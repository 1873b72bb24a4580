/*
 * Fills the fields of a HomeCalendarSettingsView through Dagger's MembersInjector contract.
 * injectMembers resolves each of its three providers and writes the results. It sets the homeState
 * field first, through HomeBaseComposeViewMembersInjector, then calendarDisplayState and
 * currentTimeProvider through the static setters here.
 */
package works.jubilee.timetree.ui.home;

import javax.inject.Provider;

import dagger.MembersInjector;
import works.jubilee.timetree.core.datetime.DateTimeProvider;
import works.jubilee.timetree.data.state.CalendarStateManager;
import works.jubilee.timetree.features.home.presentation.HomeEventFlows;

public final class HomeComposeViewMembersInjector implements MembersInjector<HomeCalendarSettingsView> {
  private final Provider<HomeEventFlows> homeStateProvider;

  private final Provider<CalendarStateManager> calendarDisplayStateProvider;

  private final Provider<DateTimeProvider> currentTimeProvider;

  public HomeComposeViewMembersInjector(Provider<HomeEventFlows> homeStateProvider,
      Provider<CalendarStateManager> calendarDisplayStateProvider,
      Provider<DateTimeProvider> currentTimeProvider) {
    this.homeStateProvider = homeStateProvider;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.currentTimeProvider = currentTimeProvider;
  }

  /**
   * Works like the constructor: it stores the providers and resolves nothing.
   */
  public static MembersInjector<HomeCalendarSettingsView> create(
      Provider<HomeEventFlows> homeStateProvider,
      Provider<CalendarStateManager> calendarDisplayStateProvider,
      Provider<DateTimeProvider> currentTimeProvider) {
    return new HomeComposeViewMembersInjector(homeStateProvider, calendarDisplayStateProvider, currentTimeProvider);
  }

  public static void injectCalendarDisplayState(HomeCalendarSettingsView instance,
      CalendarStateManager calendarDisplayState) {
    instance.calendarDisplayState = calendarDisplayState;
  }

  public static void injectCurrentTimeProvider(HomeCalendarSettingsView instance,
      DateTimeProvider currentTimeProvider) {
    // Despite the Provider-style name, this field receives a DateTimeProvider resolved once at
    // injection, not a javax Provider.
    instance.currentTimeProvider = currentTimeProvider;
  }

  @Override
  public void injectMembers(HomeCalendarSettingsView instance) {
    // The base-class field goes first, then the view's own fields, the same order the other
    // injectors here use.
    HomeBaseComposeViewMembersInjector.injectHomeState(instance, homeStateProvider.get());
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectCurrentTimeProvider(instance, currentTimeProvider.get());
  }
}
