/*
 * Fills the injected fields of an AgendaView from six providers held since construction.
 * injectMembers first sets homeState through HomeBaseViewMembersInjector, then this class's five
 * fields, each through a public static setter that can also be called alone. Five providers are
 * asked once per call, and the zone-id provider is stored whole in the view.
 */
package works.jubilee.timetree.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.analytics.EventLogger;

import providers.Provider2;

import org.threeten.bp.ZoneId;
import works.jubilee.timetree.components.appnavigation.starter.AppStarter;
import works.jubilee.timetree.data.state.CalendarState;
import works.jubilee.timetree.data.state.UiEventFlows;
import works.jubilee.timetree.db.InstanceLoader;

public final class ListCalendarViewMembersInjector implements MembersInjector<AgendaView> {
  /**
   * Supplies the UiEventFlows value that becomes the view's homeState.
   */
  private final Provider2<UiEventFlows> homeStateProvider;

  private final Provider2<InstanceLoader.Factory> instancesLoaderFactoryProvider;

  /**
   * This provider is passed to the view itself rather than read here, so this class never asks it
   * for a value.
   */
  private final Provider2<ZoneId> zoneIdProvider;

  private final Provider2<EventLogger> eventLoggerProvider;

  private final Provider2<CalendarState> calendarDisplayStateProvider;

  private final Provider2<AppStarter> appIntentProvider;

  public ListCalendarViewMembersInjector(
      Provider2<UiEventFlows> homeStateProvider,
      Provider2<InstanceLoader.Factory> instancesLoaderFactoryProvider,
      Provider2<ZoneId> zoneIdProvider, Provider2<EventLogger> eventLoggerProvider,
      Provider2<CalendarState> calendarDisplayStateProvider,
      Provider2<AppStarter> appIntentProvider) {
    this.homeStateProvider = homeStateProvider;
    this.instancesLoaderFactoryProvider = instancesLoaderFactoryProvider;
    this.zoneIdProvider = zoneIdProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.appIntentProvider = appIntentProvider;
  }

  public static MembersInjector<AgendaView> create(
      Provider2<UiEventFlows> homeStateProvider,
      Provider2<InstanceLoader.Factory> instancesLoaderFactoryProvider,
      Provider2<ZoneId> zoneIdProvider, Provider2<EventLogger> eventLoggerProvider,
      Provider2<CalendarState> calendarDisplayStateProvider,
      Provider2<AppStarter> appIntentProvider) {
    // create and the constructor take the same six providers in the same order.
    return new ListCalendarViewMembersInjector(homeStateProvider, instancesLoaderFactoryProvider, zoneIdProvider, eventLoggerProvider, calendarDisplayStateProvider, appIntentProvider);
  }

  /**
   * Each static setter writes one field directly and checks nothing, so null arguments end up in
   * the field.
   */
  public static void injectAppIntentProvider(AgendaView instance, AppStarter appIntentProvider) {
    instance.appIntentProvider = appIntentProvider;
  }

  public static void injectCalendarDisplayState(AgendaView instance,
      CalendarState calendarDisplayState) {
    instance.calendarDisplayState = calendarDisplayState;
  }

  public static void injectEventLogger(AgendaView instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectInstancesLoaderFactory(AgendaView instance,
      InstanceLoader.Factory instancesLoaderFactory) {
    instance.instancesLoaderFactory = instancesLoaderFactory;
  }

  /**
   * The parameter is a javax.inject.Provider, and the Provider2 field is passed as one, so the
   * view gets a provider, not a ZoneId.
   */
  public static void injectZoneIdProvider(AgendaView instance, Provider<ZoneId> zoneIdProvider) {
    instance.zoneIdProvider = zoneIdProvider;
  }

  @Override
  public void injectMembers(AgendaView instance) {
    // homeState is set before the view's own fields, using the setter that belongs to
    // HomeBaseViewMembersInjector.
    HomeBaseViewMembersInjector.injectHomeState(instance, homeStateProvider.get());
    injectInstancesLoaderFactory(instance, instancesLoaderFactoryProvider.get());
    // Each injection makes five get() calls and stores one provider. For example, injecting two
    // views causes ten get() calls, and both views share one zone-id provider.
    injectZoneIdProvider(instance, zoneIdProvider);
    injectEventLogger(instance, eventLoggerProvider.get());
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectAppIntentProvider(instance, appIntentProvider.get());
  }
}
