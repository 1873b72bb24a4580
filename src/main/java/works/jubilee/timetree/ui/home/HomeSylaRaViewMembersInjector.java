package works.jubilee.timetree.ui.home;

import app.analytics.EventLogger;

import javax.inject.Provider;

import nd.b_2;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.data.state.UiEventFlows;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;

import zd.g_2;

public final class HomeSylaRaViewMembersInjector implements b_2<HomeSylaRaView> {
  private final g_2<UiEventFlows> homeStateProvider;

  private final g_2<UserSettingRepository> userSettingsManagerProvider;

  private final g_2<DateTimeZone> dateTimeZoneProvider;

  private final g_2<EventLogger> eventLoggerProvider;

  public HomeSylaRaViewMembersInjector(g_2<UiEventFlows> homeStateProvider,
      g_2<UserSettingRepository> userSettingsManagerProvider,
      g_2<DateTimeZone> dateTimeZoneProvider, g_2<EventLogger> eventLoggerProvider) {
    this.homeStateProvider = homeStateProvider;
    this.userSettingsManagerProvider = userSettingsManagerProvider;
    this.dateTimeZoneProvider = dateTimeZoneProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static b_2<HomeSylaRaView> create(
      g_2<UiEventFlows> homeStateProvider,
      g_2<UserSettingRepository> userSettingsManagerProvider,
      g_2<DateTimeZone> dateTimeZoneProvider, g_2<EventLogger> eventLoggerProvider) {
    return new HomeSylaRaViewMembersInjector(homeStateProvider, userSettingsManagerProvider, dateTimeZoneProvider, eventLoggerProvider);
  }

  /**
   * Takes a javax.inject Provider, not a DateTimeZone, so the zone is read only when the view
   * calls it, not at injection.
   */
  public static void injectDateTimeZoneProvider(HomeSylaRaView instance,
      Provider<DateTimeZone> dateTimeZoneProvider) {
    instance.dateTimeZoneProvider = dateTimeZoneProvider;
  }

  public static void injectEventLogger(HomeSylaRaView instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectUserSettingsManager(HomeSylaRaView instance,
      UserSettingRepository userSettingsManager) {
    instance.userSettingsManager = userSettingsManager;
  }

  @Override
  public void injectMembers(HomeSylaRaView instance) {
    // homeState comes from the shared BaseHomeView method, which accepts this view only because it
    // is a BaseHomeView.
    HomeBaseViewMembersInjector.injectHomeState(instance, homeStateProvider.get());
    injectUserSettingsManager(instance, userSettingsManagerProvider.get());
    // The stored provider is passed itself with no get() call; this compiles only because its type
    // is also a Provider<DateTimeZone>.
    injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    injectEventLogger(instance, eventLoggerProvider.get());
  }
}
