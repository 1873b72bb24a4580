package works.jubilee.timetree.norrotia.discovery.ui;

import nd.b_2;

import app.config3.AppEnvironment;
import app.analytics.EventLogger;
import navigation.PublicCalendarDiscoveryNavigation;

import zd.g_2;

/** Injects the fields of {@link NorroTiaDiscoveryActivity}. */
public final class NorroTiaDiscoveryActivityMembersInjector implements b_2<NorroTiaDiscoveryActivity> {
  /**
   * Providers are held, and get() is called on each once per injectMembers call.
   */
  private final g_2<AppEnvironment> environmentConfigProvider;

  private final g_2<EventLogger> eventLoggerProvider;

  private final g_2<PublicCalendarDiscoveryNavigation> norroTiaDiscoveryNavigationProvider;

  /**
   * Every provider is stored as given; none is resolved until injectMembers.
   */
  public NorroTiaDiscoveryActivityMembersInjector(
      g_2<AppEnvironment> environmentConfigProvider,
      g_2<EventLogger> eventLoggerProvider,
      g_2<PublicCalendarDiscoveryNavigation> norroTiaDiscoveryNavigationProvider) {
    this.environmentConfigProvider = environmentConfigProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.norroTiaDiscoveryNavigationProvider = norroTiaDiscoveryNavigationProvider;
  }

  /**
   * Static factory equivalent to calling the constructor with the same three providers.
   */
  public static b_2<NorroTiaDiscoveryActivity> create(
      g_2<AppEnvironment> environmentConfigProvider, g_2<EventLogger> eventLoggerProvider,
      g_2<PublicCalendarDiscoveryNavigation> norroTiaDiscoveryNavigationProvider) {
    return new NorroTiaDiscoveryActivityMembersInjector(environmentConfigProvider, eventLoggerProvider, norroTiaDiscoveryNavigationProvider);
  }

  @Override
  public void injectMembers(NorroTiaDiscoveryActivity instance) {
    // Fields are set in this order; a get() that throws leaves the later fields unset.
    injectEnvironmentConfig(instance, environmentConfigProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectNorroTiaDiscoveryNavigation(instance, norroTiaDiscoveryNavigationProvider.get());
  }

  /**
   * Static setters allow assigning one field directly, as injectMembers does for each.
   */
  public static void injectEnvironmentConfig(NorroTiaDiscoveryActivity instance,
      AppEnvironment environmentConfig) {
    instance.environmentConfig = environmentConfig;
  }

  public static void injectEventLogger(NorroTiaDiscoveryActivity instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectNorroTiaDiscoveryNavigation(NorroTiaDiscoveryActivity instance,
      PublicCalendarDiscoveryNavigation norroTiaDiscoveryNavigation) {
    instance.norroTiaDiscoveryNavigation = norroTiaDiscoveryNavigation;
  }
}
