/*
 * Populates a SplashActivity's three dependency fields from Dagger providers. The constructor or
 * create() captures the providers. injectMembers then fetches one value from each provider and
 * writes it through the static setters, which can also be called on their own to set a single
 * field.
 */
package works.jubilee.timetree.ui;

import javax.inject.Provider;

import dagger.MembersInjector;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.starter.AppStarter;
import works.jubilee.timetree.starter.AppStarter2;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<AppStarter2> appStarterProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<AppStarter> appIntentProvider;

  public SplashActivityMembersInjector(Provider<AppStarter2> appStarterProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<AppStarter> appIntentProvider) {
    this.appStarterProvider = appStarterProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.appIntentProvider = appIntentProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<AppStarter2> appStarterProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<AppStarter> appIntentProvider) {
    return new SplashActivityMembersInjector(appStarterProvider, eventLoggerProvider, appIntentProvider);
  }

  /**
   * Stores an already resolved AppStarter instance, not a provider, in the activity's
   * appIntentProvider field.
   */
  public static void injectAppIntentProvider(SplashActivity instance,
      AppStarter appIntentProvider) {
    instance.appIntentProvider = appIntentProvider;
  }

  public static void injectAppStarter(SplashActivity instance, AppStarter2 appStarter) {
    instance.appStarter = appStarter;
  }

  public static void injectEventLogger(SplashActivity instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Each provider is queried once per injectMembers call. Nothing is null-checked, so whatever a
    // provider returns is assigned.
    injectAppStarter(instance, appStarterProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectAppIntentProvider(instance, appIntentProvider.get());
  }
}
