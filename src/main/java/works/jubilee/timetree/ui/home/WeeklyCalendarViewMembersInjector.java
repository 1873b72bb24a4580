/*
 * Injects a CalendarHomeView, setting homeState through HomeBaseViewMembersInjector first. Static
 * setters then fill a pager-adapter factory, user-setting repository, time-zone provider, calendar
 * display state and event logger. Five of the six providers are read once per call; the
 * DateTimeZone provider is handed to the view unread, so time-zone lookups happen whenever the
 * view calls it.
 */
package works.jubilee.timetree.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.analytics.EventLogger;

import org.joda.time.DateTimeZone;

import providers.Provider2;

import works.jubilee.timetree.data.state.CalendarState;
import works.jubilee.timetree.data.state.UiEventFlows;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;

public final class WeeklyCalendarViewMembersInjector implements MembersInjector<CalendarHomeView> {
  /**
   * Supplies the UiEventFlows value stored as the view's homeState.
   */
  private final Provider2<UiEventFlows> homeStateProvider;

  /**
   * Provides a WeeklyPagerAdapter.Factory rather than an adapter, and the view receives the
   * factory.
   */
  private final Provider2<WeeklyPagerAdapter.Factory> calendarPagerAdapterFactoryProvider;

  /**
   * Supplies the UserSettingRepository stored in the view's userSettingManager field.
   */
  private final Provider2<UserSettingRepository> userSettingManagerProvider;

  /**
   * Passed whole to the view as a javax.inject.Provider; this class never calls get() on it.
   */
  private final Provider2<DateTimeZone> dateTimeZoneProvider;

  /**
   * Supplies the CalendarState stored as calendarDisplayState.
   */
  private final Provider2<CalendarState> calendarDisplayStateProvider;

  private final Provider2<EventLogger> eventLoggerProvider;

  public WeeklyCalendarViewMembersInjector(
      Provider2<UiEventFlows> homeStateProvider,
      Provider2<WeeklyPagerAdapter.Factory> calendarPagerAdapterFactoryProvider,
      Provider2<UserSettingRepository> userSettingManagerProvider,
      Provider2<DateTimeZone> dateTimeZoneProvider,
      Provider2<CalendarState> calendarDisplayStateProvider,
      Provider2<EventLogger> eventLoggerProvider) {
    this.homeStateProvider = homeStateProvider;
    this.calendarPagerAdapterFactoryProvider = calendarPagerAdapterFactoryProvider;
    this.userSettingManagerProvider = userSettingManagerProvider;
    this.dateTimeZoneProvider = dateTimeZoneProvider;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<CalendarHomeView> create(
      Provider2<UiEventFlows> homeStateProvider,
      Provider2<WeeklyPagerAdapter.Factory> calendarPagerAdapterFactoryProvider,
      Provider2<UserSettingRepository> userSettingManagerProvider,
      Provider2<DateTimeZone> dateTimeZoneProvider,
      Provider2<CalendarState> calendarDisplayStateProvider,
      Provider2<EventLogger> eventLoggerProvider) {
    // Arguments are passed through in constructor order.
    return new WeeklyCalendarViewMembersInjector(homeStateProvider, calendarPagerAdapterFactoryProvider, userSettingManagerProvider, dateTimeZoneProvider, calendarDisplayStateProvider, eventLoggerProvider);
  }

  /**
   * Each static setter assigns one field with no checks, so a null argument is stored as null.
   */
  public static void injectCalendarDisplayState(CalendarHomeView instance,
      CalendarState calendarDisplayState) {
    instance.calendarDisplayState = calendarDisplayState;
  }

  public static void injectCalendarPagerAdapterFactory(CalendarHomeView instance,
      WeeklyPagerAdapter.Factory calendarPagerAdapterFactory) {
    instance.calendarPagerAdapterFactory = calendarPagerAdapterFactory;
  }

  /**
   * The parameter is a javax.inject.Provider, so the Provider2 field can be passed in directly.
   */
  public static void injectDateTimeZoneProvider(CalendarHomeView instance,
      Provider<DateTimeZone> dateTimeZoneProvider) {
    instance.dateTimeZoneProvider = dateTimeZoneProvider;
  }

  public static void injectEventLogger(CalendarHomeView instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectUserSettingManager(CalendarHomeView instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }

  @Override
  public void injectMembers(CalendarHomeView instance) {
    // homeState comes first and uses the setter of the non-compose base.
    HomeBaseViewMembersInjector.injectHomeState(instance, homeStateProvider.get());
    injectCalendarPagerAdapterFactory(instance, calendarPagerAdapterFactoryProvider.get());
    injectUserSettingManager(instance, userSettingManagerProvider.get());
    // This is the only step with no get(). One injection therefore makes five get() calls, and
    // three injections make fifteen.
    injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }
}
