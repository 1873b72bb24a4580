/*
 * Fills the helper, navigation and event-logger fields of a CyraNixSettingActivity under Dagger's
 * MembersInjector contract. The constructor or create stores one provider per field. injectMembers
 * pulls a value from each provider and passes it to a static setter that writes straight into the
 * activity. The setters can also be called alone.
 */
package works.jubilee.timetree.cyranix.ui;

import cyranix.CyraNixHelper;
import cyranix.CyraNixNavigation;

import app.analytics.EventLogger;

import dagger.internal.Provider;

import dagger.MembersInjector;

/**
 * Holds only the providers, so one instance can be reused for any number of activities.
 */
public final class CyraNixSettingActivityMembersInjector implements MembersInjector<CyraNixSettingActivity> {
  private final Provider<CyraNixHelper> cyraNixHelperProvider;

  private final Provider<CyraNixNavigation> cyraNixNavigationProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  public CyraNixSettingActivityMembersInjector(
      Provider<CyraNixHelper> cyraNixHelperProvider,
      Provider<CyraNixNavigation> cyraNixNavigationProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.cyraNixHelperProvider = cyraNixHelperProvider;
    this.cyraNixNavigationProvider = cyraNixNavigationProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<CyraNixSettingActivity> create(
      Provider<CyraNixHelper> cyraNixHelperProvider,
      Provider<CyraNixNavigation> cyraNixNavigationProvider,
      Provider<EventLogger> eventLoggerProvider) {
    return new CyraNixSettingActivityMembersInjector(cyraNixHelperProvider, cyraNixNavigationProvider, eventLoggerProvider);
  }

  /**
   * Runs in the order helper, navigation, logger. If a provider throws, the fields before it are
   * already assigned and the fields after it are not.
   */
  @Override
  public void injectMembers(CyraNixSettingActivity instance) {
    injectCyraNixHelper(instance, cyraNixHelperProvider.get());
    injectCyraNixNavigation(instance, cyraNixNavigationProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  public static void injectCyraNixHelper(
      CyraNixSettingActivity instance, CyraNixHelper cyraNixHelper) {
    instance.cyraNixHelper = cyraNixHelper;
  }

  public static void injectCyraNixNavigation(
      CyraNixSettingActivity instance,
      CyraNixNavigation cyraNixNavigation) {
    instance.cyraNixNavigation = cyraNixNavigation;
  }

  /**
   * Direct assignment means the field must not be private. A null logger is stored as given.
   */
  public static void injectEventLogger(CyraNixSettingActivity instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
