/*
 * Fills three fields of a HomeCalendarSettingsView. homeState goes through
 * HomeBaseComposeViewMembersInjector's setter, while calendarDisplayState and currentTimeProvider
 * go through this class's own setters. Each injectMembers call runs get() on all three providers
 * in that order.
 */
package works.jubilee.timetree.ui.home;

import dagger.MembersInjector;

import works.jubilee.timetree.core.datetime.DateTimeProvider;
import works.jubilee.timetree.data.state.CalendarState;
import works.jubilee.timetree.data.state.UiEventFlows;

import dagger.internal.Provider;

public final class HomeCalendarSettingsViewMembersInjector implements MembersInjector<HomeCalendarSettingsView> {
  private final Provider<UiEventFlows> homeStateProvider;

  private final Provider<CalendarState> calendarDisplayStateProvider;

  /**
   * Named like the view's field, but its type is Provider<DateTimeProvider>, one level above the
   * DateTimeProvider that field ends up holding.
   */
  private final Provider<DateTimeProvider> currentTimeProvider;

  public HomeCalendarSettingsViewMembersInjector(Provider<UiEventFlows> homeStateProvider,
      Provider<CalendarState> calendarDisplayStateProvider,
      Provider<DateTimeProvider> currentTimeProvider) {
    this.homeStateProvider = homeStateProvider;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.currentTimeProvider = currentTimeProvider;
  }

  public static MembersInjector<HomeCalendarSettingsView> create(
      Provider<UiEventFlows> homeStateProvider,
      Provider<CalendarState> calendarDisplayStateProvider,
      Provider<DateTimeProvider> currentTimeProvider) {
    return new HomeCalendarSettingsViewMembersInjector(homeStateProvider, calendarDisplayStateProvider, currentTimeProvider);
  }

  public static void injectCalendarDisplayState(HomeCalendarSettingsView instance,
      CalendarState calendarDisplayState) {
    instance.calendarDisplayState = calendarDisplayState;
  }

  /**
   * The field receives the DateTimeProvider returned by get() at injection; the provider object from
   * this class is not kept.
   */
  public static void injectCurrentTimeProvider(HomeCalendarSettingsView instance,
      DateTimeProvider currentTimeProvider) {
    instance.currentTimeProvider = currentTimeProvider;
  }

  @Override
  public void injectMembers(HomeCalendarSettingsView instance) {
    // Calling the HomeView setter here compiles only if HomeCalendarSettingsView is a HomeView.
    // homeState is set first, so if calendarDisplayStateProvider.get() throws, homeState is
    // already set and the other two fields are not.
    HomeBaseComposeViewMembersInjector.injectHomeState(instance, homeStateProvider.get());
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectCurrentTimeProvider(instance, currentTimeProvider.get());
  }
}
