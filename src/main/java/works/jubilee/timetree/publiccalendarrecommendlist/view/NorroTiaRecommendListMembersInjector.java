/*
 * Builds a Dagger MembersInjector from three providers. Each injectMembers call resolves every
 * provider once and assigns the result through a matching public static setter. create() is a
 * static factory that does the same as the constructor. Because the setters are static, one
 * dependency can be set without the others.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.view;

import javax.inject.Provider;

import customtab.ChromeTabLauncher;
import dagger.MembersInjector;
import works.jubilee.timetree.core.navigation.NorroTiaNavigator;
import works.jubilee.timetree.eventlogger.EventLogger;

/**
 * Fills the navigation, Chrome tab launcher and event logger fields of
 * NorroTiaRecommendListActivity.
 */
public final class NorroTiaRecommendListMembersInjector implements MembersInjector<NorroTiaRecommendListActivity> {
  private final Provider<NorroTiaNavigator> navigationProvider;

  private final Provider<ChromeTabLauncher> chromeCustomTabsLauncherProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  public NorroTiaRecommendListMembersInjector(
      Provider<NorroTiaNavigator> navigationProvider,
      Provider<ChromeTabLauncher> chromeCustomTabsLauncherProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.navigationProvider = navigationProvider;
    this.chromeCustomTabsLauncherProvider = chromeCustomTabsLauncherProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<NorroTiaRecommendListActivity> create(
      Provider<NorroTiaNavigator> navigationProvider,
      Provider<ChromeTabLauncher> chromeCustomTabsLauncherProvider,
      Provider<EventLogger> eventLoggerProvider) {
    return new NorroTiaRecommendListMembersInjector(navigationProvider, chromeCustomTabsLauncherProvider, eventLoggerProvider);
  }

  @Override
  public void injectMembers(NorroTiaRecommendListActivity instance) {
    // get() is called afresh on every injectMembers call, so whether the same navigator, launcher
    // or logger comes back depends on each provider, not on this class.
    injectNavigation(instance, navigationProvider.get());
    injectChromeCustomTabsLauncher(instance, chromeCustomTabsLauncherProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  /**
   * Plain assignment with no checks; passing null stores null, and a second call overwrites the
   * earlier value.
   */
  public static void injectNavigation(NorroTiaRecommendListActivity instance,
      NorroTiaNavigator navigation) {
    instance.navigation = navigation;
  }

  public static void injectChromeCustomTabsLauncher(NorroTiaRecommendListActivity instance,
      ChromeTabLauncher chromeCustomTabsLauncher) {
    instance.chromeCustomTabsLauncher = chromeCustomTabsLauncher;
  }

  public static void injectEventLogger(NorroTiaRecommendListActivity instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
