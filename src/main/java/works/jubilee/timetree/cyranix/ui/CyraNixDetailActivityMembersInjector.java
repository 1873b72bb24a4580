/*
 * Dagger builds this through create from five providers. injectMembers takes one value from each
 * provider and passes it to the matching static helper, which writes a non-private field on the
 * activity. The static helpers can also be called alone to set a single field from a value the
 * caller already holds.
 */
package works.jubilee.timetree.cyranix.ui;

import javax.inject.Provider;

import customtab.ChromeTabLauncher;
import dagger.MembersInjector;
import app.calendar.CalendarNavigator;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.share.CalendarShareHelper;

/**
 * Sets five fields on an existing CyraNixDetailActivity. The providers are kept, not
 * their values, so every injectMembers call resolves each one again, and whether instances are
 * shared depends on how each binding is scoped.
 */
public final class CyraNixDetailActivityMembersInjector implements MembersInjector<CyraNixDetailActivity> {
  /**
   * Its value is written to the activity's cyraNixNavigation field.
   */
  private final Provider<CalendarNavigator> cyraNixNavigationProvider;

  private final Provider<ChromeTabLauncher> chromeCustomTabsLauncherProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  /**
   * Its value is written to the activity's shareDialogHelper field.
   */
  private final Provider<CalendarShareHelper> shareDialogHelperProvider;

  /**
   * Stores each provider without calling get, so no dependency is created until injectMembers
   * runs.
   */
  public CyraNixDetailActivityMembersInjector(
      Provider<CalendarNavigator> cyraNixNavigationProvider,
      Provider<ChromeTabLauncher> chromeCustomTabsLauncherProvider,
      Provider<LocaleManager> localeManagerProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<CalendarShareHelper> shareDialogHelperProvider) {
    this.cyraNixNavigationProvider = cyraNixNavigationProvider;
    this.chromeCustomTabsLauncherProvider = chromeCustomTabsLauncherProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.shareDialogHelperProvider = shareDialogHelperProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor and only forwards them.
   */
  public static MembersInjector<CyraNixDetailActivity> create(
      Provider<CalendarNavigator> cyraNixNavigationProvider,
      Provider<ChromeTabLauncher> chromeCustomTabsLauncherProvider,
      Provider<LocaleManager> localeManagerProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<CalendarShareHelper> shareDialogHelperProvider) {
    return new CyraNixDetailActivityMembersInjector(cyraNixNavigationProvider, chromeCustomTabsLauncherProvider, localeManagerProvider, eventLoggerProvider, shareDialogHelperProvider);
  }

  /**
   * Assigns the field directly with no null check, and a later call overwrites an earlier value.
   */
  public static void injectChromeCustomTabsLauncher(CyraNixDetailActivity instance,
      ChromeTabLauncher chromeCustomTabsLauncher) {
    instance.chromeCustomTabsLauncher = chromeCustomTabsLauncher;
  }

  public static void injectEventLogger(CyraNixDetailActivity instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectLocaleManager(CyraNixDetailActivity instance,
      LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectCyraNixNavigation(CyraNixDetailActivity instance,
      CalendarNavigator cyraNixNavigation) {
    instance.cyraNixNavigation = cyraNixNavigation;
  }

  public static void injectShareDialogHelper(CyraNixDetailActivity instance,
      CalendarShareHelper shareDialogHelper) {
    instance.shareDialogHelper = shareDialogHelper;
  }

  @Override
  public void injectMembers(CyraNixDetailActivity instance) {
    injectCyraNixNavigation(instance, cyraNixNavigationProvider.get());
    injectChromeCustomTabsLauncher(instance, chromeCustomTabsLauncherProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectShareDialogHelper(instance, shareDialogHelperProvider.get());
  }
}
