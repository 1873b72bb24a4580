/*
 * Fills the dependency fields of a HomeCalendarView through Dagger's MembersInjector contract. The
 * instance keeps one Provider per dependency. injectMembers resolves each one and hands the value
 * to a static setter that writes the matching field, so other code can set a single field without
 * building this object. The homeState field is written through HomeBaseViewMembersInjector first,
 * then the fields declared on the view itself.
 */
package works.jubilee.timetree.ui.home;

import javax.inject.Provider;

import org.joda.time.DateTimeZone;

import dagger.MembersInjector;
import works.jubilee.timetree.data.state.CalendarStateManager;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.features.home.presentation.HomeEventFlows;

/**
 * Every field written here must be non-private on HomeCalendarView, because the static setters
 * assign them directly from this package.
 */
public final class HomeCalendarPagerMembersInjector implements MembersInjector<HomeCalendarView> {
  private final Provider<HomeEventFlows> homeStateProvider;

  private final Provider<WeekPagerAdapter.Factory> calendarPagerAdapterFactoryProvider;

  private final Provider<UserSettingRepository> userSettingManagerProvider;

  private final Provider<DateTimeZone> dateTimeZoneProvider;

  private final Provider<CalendarStateManager> calendarDisplayStateProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  public HomeCalendarPagerMembersInjector(Provider<HomeEventFlows> homeStateProvider,
      Provider<WeekPagerAdapter.Factory> calendarPagerAdapterFactoryProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<CalendarStateManager> calendarDisplayStateProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.homeStateProvider = homeStateProvider;
    this.calendarPagerAdapterFactoryProvider = calendarPagerAdapterFactoryProvider;
    this.userSettingManagerProvider = userSettingManagerProvider;
    this.dateTimeZoneProvider = dateTimeZoneProvider;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  /**
   * Static factory that takes the same arguments as the constructor; the returned injector holds
   * the six providers unchanged and calls none of them until injectMembers runs.
   */
  public static MembersInjector<HomeCalendarView> create(
      Provider<HomeEventFlows> homeStateProvider,
      Provider<WeekPagerAdapter.Factory> calendarPagerAdapterFactoryProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<CalendarStateManager> calendarDisplayStateProvider,
      Provider<EventLogger> eventLoggerProvider) {
    return new HomeCalendarPagerMembersInjector(homeStateProvider, calendarPagerAdapterFactoryProvider, userSettingManagerProvider, dateTimeZoneProvider, calendarDisplayStateProvider, eventLoggerProvider);
  }

  public static void injectCalendarDisplayState(HomeCalendarView instance,
      CalendarStateManager calendarDisplayState) {
    instance.calendarDisplayState = calendarDisplayState;
  }

  public static void injectCalendarPagerAdapterFactory(HomeCalendarView instance,
      WeekPagerAdapter.Factory calendarPagerAdapterFactory) {
    instance.calendarPagerAdapterFactory = calendarPagerAdapterFactory;
  }

  /**
   * Stores the Provider itself rather than a zone, so the view reads the time zone each time it
   * calls get() instead of keeping the one seen at injection.
   */
  public static void injectDateTimeZoneProvider(HomeCalendarView instance,
      Provider<DateTimeZone> dateTimeZoneProvider) {
    instance.dateTimeZoneProvider = dateTimeZoneProvider;
  }

  public static void injectEventLogger(HomeCalendarView instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectUserSettingManager(HomeCalendarView instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }

  @Override
  public void injectMembers(HomeCalendarView instance) {
    // Each injectMembers call runs get() on five providers again, so injecting a second view asks
    // those bindings anew; the DateTimeZone provider is the only one passed through without being
    // resolved.
    HomeBaseViewMembersInjector.injectHomeState(instance, homeStateProvider.get());
    injectCalendarPagerAdapterFactory(instance, calendarPagerAdapterFactoryProvider.get());
    injectUserSettingManager(instance, userSettingManagerProvider.get());
    injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }
}
