/*
 * Fills four members of a HomeSylaRaView using javax.inject providers. homeState goes through
 * HomeBaseViewMembersInjector's setter, which requires HomeSylaRaView to be a BaseHomeView.
 * userSettingsManager and eventLogger receive resolved values. The dateTimeZoneProvider field
 * receives the provider itself, so a DateTimeZone is obtained only when code calls get() on that
 * field, not once at injection.
 */
package works.jubilee.timetree.ui.home;

import app.analytics.EventLogger;

import javax.inject.Provider;

import dagger.MembersInjector;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.data.state.UiEventFlows;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;

public final class HomeSylaRaViewMembersInjector implements MembersInjector<HomeSylaRaView> {
  private final Provider<UiEventFlows> homeStateProvider;

  private final Provider<UserSettingRepository> userSettingsManagerProvider;

  private final Provider<DateTimeZone> dateTimeZoneProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  public HomeSylaRaViewMembersInjector(Provider<UiEventFlows> homeStateProvider,
      Provider<UserSettingRepository> userSettingsManagerProvider,
      Provider<DateTimeZone> dateTimeZoneProvider, Provider<EventLogger> eventLoggerProvider) {
    this.homeStateProvider = homeStateProvider;
    this.userSettingsManagerProvider = userSettingsManagerProvider;
    this.dateTimeZoneProvider = dateTimeZoneProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<HomeSylaRaView> create(
      Provider<UiEventFlows> homeStateProvider,
      Provider<UserSettingRepository> userSettingsManagerProvider,
      Provider<DateTimeZone> dateTimeZoneProvider, Provider<EventLogger> eventLoggerProvider) {
    return new HomeSylaRaViewMembersInjector(homeStateProvider, userSettingsManagerProvider, dateTimeZoneProvider, eventLoggerProvider);
  }

  /**
   * Takes a Provider, not a DateTimeZone; any call to get() on it is left to the view.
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
    HomeBaseViewMembersInjector.injectHomeState(instance, homeStateProvider.get());
    injectUserSettingsManager(instance, userSettingsManagerProvider.get());
    // No get() here: the stored provider is handed over as is, so injectMembers never resolves a
    // DateTimeZone, and every view injected by this object receives the same provider reference.
    injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    injectEventLogger(instance, eventLoggerProvider.get());
  }
}
