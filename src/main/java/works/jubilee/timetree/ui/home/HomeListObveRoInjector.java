/*
 * Fills the fields of an AgendaView through Dagger's MembersInjector contract. Five providers are
 * held from construction. injectMembers writes homeState through HomeBaseViewMembersInjector, then
 * the loader factory, zone provider, event logger and calendar state through the static setters
 * below. Code outside this class may also call those setters on their own.
 */
package works.jubilee.timetree.ui.home;

import javax.inject.Provider;

import dagger.MembersInjector;
import org.threeten.bp.ZoneId;
import works.jubilee.timetree.data.state.CalendarStateManager;
import works.jubilee.timetree.db.TermEventLoader.EventLoaderFactory;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.features.home.presentation.HomeEventFlows;

public final class HomeListObveRoInjector implements MembersInjector<AgendaView> {
  private final Provider<HomeEventFlows> homeStateProvider;

  private final Provider<EventLoaderFactory> instancesLoaderFactoryProvider;

  private final Provider<ZoneId> zoneIdProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<CalendarStateManager> calendarDisplayStateProvider;

  /**
   * Stores the five providers as given; a null provider only shows up when injectMembers calls it.
   */
  public HomeListObveRoInjector(Provider<HomeEventFlows> homeStateProvider,
      Provider<EventLoaderFactory> instancesLoaderFactoryProvider,
      Provider<ZoneId> zoneIdProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<CalendarStateManager> calendarDisplayStateProvider) {
    this.homeStateProvider = homeStateProvider;
    this.instancesLoaderFactoryProvider = instancesLoaderFactoryProvider;
    this.zoneIdProvider = zoneIdProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
  }

  /**
   * Returns a new injector; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<AgendaView> create(
      Provider<HomeEventFlows> homeStateProvider,
      Provider<EventLoaderFactory> instancesLoaderFactoryProvider,
      Provider<ZoneId> zoneIdProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<CalendarStateManager> calendarDisplayStateProvider) {
    return new HomeListObveRoInjector(homeStateProvider, instancesLoaderFactoryProvider, zoneIdProvider, eventLoggerProvider, calendarDisplayStateProvider);
  }

  public static void injectCalendarDisplayState(AgendaView instance,
      CalendarStateManager calendarDisplayState) {
    instance.calendarDisplayState = calendarDisplayState;
  }

  public static void injectEventLogger(AgendaView instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectInstancesLoaderFactory(AgendaView instance,
      EventLoaderFactory instancesLoaderFactory) {
    instance.instancesLoaderFactory = instancesLoaderFactory;
  }

  /**
   * The field receives the Provider, not a ZoneId, so the view looks up the zone at the moment it
   * needs one.
   */
  public static void injectZoneIdProvider(AgendaView instance, Provider<ZoneId> zoneIdProvider) {
    instance.zoneIdProvider = zoneIdProvider;
  }

  @Override
  public void injectMembers(AgendaView instance) {
    // Every provider except zoneIdProvider is resolved here, once per injected view; if any get()
    // throws, the exception propagates and the later fields stay unset.
    HomeBaseViewMembersInjector.injectHomeState(instance, homeStateProvider.get());
    injectInstancesLoaderFactory(instance, instancesLoaderFactoryProvider.get());
    injectZoneIdProvider(instance, zoneIdProvider);
    injectEventLogger(instance, eventLoggerProvider.get());
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
  }
}
