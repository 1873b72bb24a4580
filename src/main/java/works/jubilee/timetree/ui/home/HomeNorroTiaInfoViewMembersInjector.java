/*
 * Holds seven providers from construction and, on each injectMembers call, resolves them with
 * get() one by one and writes each result straight into the view. The order runs homeState,
 * cyraNixNavigation, chromeCustomTabsLauncher, localeManager, eventLogger, shareDialogHelper,
 * calendarDisplayState; an exception from any get() leaves the fields after it unset.
 */
package works.jubilee.timetree.ui.home;

import app.analytics.EventLogger;

import app.customtab.CustomTabLauncher;

import dagger.MembersInjector;

import cyranix.CyraNixNavigation;

import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.data.state.CalendarState;
import works.jubilee.timetree.data.state.UiEventFlows;
import works.jubilee.timetree.share.ShareDialogLauncher2;

import dagger.internal.Provider;

/**
 * Fills seven fields of a HomeNorroTiaInfoView: homeState through
 * HomeBaseComposeViewMembersInjector, which compiles only because this view is a HomeView, and six
 * through this class's own static methods.
 */
public final class HomeNorroTiaInfoViewMembersInjector implements MembersInjector<HomeNorroTiaInfoView> {
  /**
   * homeStateProvider and calendarDisplayStateProvider have the same types as in
   * HomeCalendarSettingsViewMembersInjector. The two injectors keep separate references, and
   * whether views share instances depends on what get() returns.
   */
  private final Provider<UiEventFlows> homeStateProvider;

  private final Provider<CyraNixNavigation> cyraNixNavigationProvider;

  /**
   * The field and setter are named chromeCustomTabsLauncher though the type is CustomTabLauncher;
   * shareDialogHelper likewise holds a ShareDialogLauncher2.
   */
  private final Provider<CustomTabLauncher> chromeCustomTabsLauncherProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<ShareDialogLauncher2> shareDialogHelperProvider;

  private final Provider<CalendarState> calendarDisplayStateProvider;

  /**
   * Stores the seven providers without calling them; a null provider shows up only as an exception
   * at its get() in injectMembers.
   */
  public HomeNorroTiaInfoViewMembersInjector(Provider<UiEventFlows> homeStateProvider,
      Provider<CyraNixNavigation> cyraNixNavigationProvider,
      Provider<CustomTabLauncher> chromeCustomTabsLauncherProvider,
      Provider<LocaleManager> localeManagerProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<ShareDialogLauncher2> shareDialogHelperProvider,
      Provider<CalendarState> calendarDisplayStateProvider) {
    this.homeStateProvider = homeStateProvider;
    this.cyraNixNavigationProvider = cyraNixNavigationProvider;
    this.chromeCustomTabsLauncherProvider = chromeCustomTabsLauncherProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.shareDialogHelperProvider = shareDialogHelperProvider;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
  }

  /**
   * All seven parameter types differ, so passing them in the wrong order fails to compile.
   */
  public static MembersInjector<HomeNorroTiaInfoView> create(
      Provider<UiEventFlows> homeStateProvider,
      Provider<CyraNixNavigation> cyraNixNavigationProvider,
      Provider<CustomTabLauncher> chromeCustomTabsLauncherProvider,
      Provider<LocaleManager> localeManagerProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<ShareDialogLauncher2> shareDialogHelperProvider,
      Provider<CalendarState> calendarDisplayStateProvider) {
    return new HomeNorroTiaInfoViewMembersInjector(homeStateProvider, cyraNixNavigationProvider, chromeCustomTabsLauncherProvider, localeManagerProvider, eventLoggerProvider, shareDialogHelperProvider, calendarDisplayStateProvider);
  }

  /**
   * The setters are declared in a different order from their calls in injectMembers. Each writes a
   * distinct field, so only the call order decides which fields are already set when a get()
   * fails.
   */
  public static void injectCalendarDisplayState(HomeNorroTiaInfoView instance,
      CalendarState calendarDisplayState) {
    instance.calendarDisplayState = calendarDisplayState;
  }

  public static void injectChromeCustomTabsLauncher(HomeNorroTiaInfoView instance,
      CustomTabLauncher chromeCustomTabsLauncher) {
    instance.chromeCustomTabsLauncher = chromeCustomTabsLauncher;
  }

  public static void injectEventLogger(HomeNorroTiaInfoView instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectLocaleManager(HomeNorroTiaInfoView instance,
      LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectCyraNixNavigation(HomeNorroTiaInfoView instance,
      CyraNixNavigation cyraNixNavigation) {
    instance.cyraNixNavigation = cyraNixNavigation;
  }

  public static void injectShareDialogHelper(HomeNorroTiaInfoView instance,
      ShareDialogLauncher2 shareDialogHelper) {
    instance.shareDialogHelper = shareDialogHelper;
  }

  /**
   * Each call resolves every provider afresh, so calling it twice on one view overwrites all seven
   * fields.
   */
  @Override
  public void injectMembers(HomeNorroTiaInfoView instance) {
    // HomeView's setter runs first. For example, if eventLoggerProvider.get() throws, homeState
    // and the next three fields are set and the last three are not.
    HomeBaseComposeViewMembersInjector.injectHomeState(instance, homeStateProvider.get());
    injectCyraNixNavigation(instance, cyraNixNavigationProvider.get());
    injectChromeCustomTabsLauncher(instance, chromeCustomTabsLauncherProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectShareDialogHelper(instance, shareDialogHelperProvider.get());
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
  }
}
