/*
 * Sets three fields of a discovery activity from providers stored at construction: the environment
 * config, the event logger and the discovery navigation. injectMembers calls get() on each
 * provider at that moment and hands the value to a static setter. Each setter writes its field
 * directly and can also be called on its own.
 */
package works.jubilee.timetree.norrotia.discovery.ui;

import dagger.MembersInjector;

import app.config3.AppEnvironment;
import app.analytics.EventLogger;
import navigation.PublicCalendarDiscoveryNavigation;

import dagger.internal.Provider;

/** Injects the fields of {@link NorroTiaDiscoveryActivity}. */
public final class NorroTiaDiscoveryActivityMembersInjector implements MembersInjector<NorroTiaDiscoveryActivity> {
  /**
   * The providers are kept unresolved; nothing is fetched until injectMembers runs.
   */
  private final Provider<AppEnvironment> environmentConfigProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<PublicCalendarDiscoveryNavigation> norroTiaDiscoveryNavigationProvider;

  public NorroTiaDiscoveryActivityMembersInjector(
      Provider<AppEnvironment> environmentConfigProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<PublicCalendarDiscoveryNavigation> norroTiaDiscoveryNavigationProvider) {
    this.environmentConfigProvider = environmentConfigProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.norroTiaDiscoveryNavigationProvider = norroTiaDiscoveryNavigationProvider;
  }

  /**
   * Static factory that forwards its three providers to the constructor in the same order.
   */
  public static MembersInjector<NorroTiaDiscoveryActivity> create(
      Provider<AppEnvironment> environmentConfigProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<PublicCalendarDiscoveryNavigation> norroTiaDiscoveryNavigationProvider) {
    return new NorroTiaDiscoveryActivityMembersInjector(environmentConfigProvider, eventLoggerProvider, norroTiaDiscoveryNavigationProvider);
  }

  /**
   * Fields are set in a fixed order: environment config, event logger, then navigation. get() runs
   * again on every call, so whether a repeated injection receives the same instances depends on
   * the provider.
   */
  @Override
  public void injectMembers(NorroTiaDiscoveryActivity instance) {
    injectEnvironmentConfig(instance, environmentConfigProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectNorroTiaDiscoveryNavigation(instance, norroTiaDiscoveryNavigationProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so the field must be accessible from this
   * package.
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
