package works.jubilee.timetree.ui.home;

import nd.b_2;

import works.jubilee.timetree.core.datetime.NowProvider;
import works.jubilee.timetree.data.state.CalendarState;
import works.jubilee.timetree.data.state.UiEventFlows;

import zd.g_2;

/**
 * Fills homeState through the shared HomeView method, plus calendarDisplayState and
 * currentTimeProvider.
 */
public final class HomeCalendarSettingsViewMembersInjector implements b_2<HomeCalendarSettingsView> {
  private final g_2<UiEventFlows> homeStateProvider;

  private final g_2<CalendarState> calendarDisplayStateProvider;

  private final g_2<NowProvider> currentTimeProvider;

  public HomeCalendarSettingsViewMembersInjector(g_2<UiEventFlows> homeStateProvider,
      g_2<CalendarState> calendarDisplayStateProvider,
      g_2<NowProvider> currentTimeProvider) {
    this.homeStateProvider = homeStateProvider;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.currentTimeProvider = currentTimeProvider;
  }

  public static b_2<HomeCalendarSettingsView> create(
      g_2<UiEventFlows> homeStateProvider,
      g_2<CalendarState> calendarDisplayStateProvider,
      g_2<NowProvider> currentTimeProvider) {
    return new HomeCalendarSettingsViewMembersInjector(homeStateProvider, calendarDisplayStateProvider, currentTimeProvider);
  }

  public static void injectCalendarDisplayState(HomeCalendarSettingsView instance,
      CalendarState calendarDisplayState) {
    instance.calendarDisplayState = calendarDisplayState;
  }

  /**
   * The field receives the NowProvider returned by get() at injection; the provider object from
   * this class is not kept.
   */
  public static void injectCurrentTimeProvider(HomeCalendarSettingsView instance,
      NowProvider currentTimeProvider) {
    instance.currentTimeProvider = currentTimeProvider;
  }

  /**
   * Every call runs each get() again and overwrites all three fields; the order only sets the
   * order of those calls.
   */
  @Override
  public void injectMembers(HomeCalendarSettingsView instance) {
    HomeBaseComposeViewMembersInjector.injectHomeState(instance, homeStateProvider.get());
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectCurrentTimeProvider(instance, currentTimeProvider.get());
  }
}
