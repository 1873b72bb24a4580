/*
 * Injects sixteen fields of a DebugAppScreensFragment. The constructor, or create, keeps sixteen
 * Providers in final fields; injectMembers calls get() on each and hands the value to a matching
 * static setter that performs a single field assignment. The setters are public and static, so one
 * field can also be set without building an injector.
 */
package works.jubilee.timetree.ui.debug;

import javax.inject.Provider;

import app.buildconfig.EnvironmentConfig;
import app.calendar.AppInfoProvider;
import app.calendar.CalendarNavigator;
import birthday.IncomingBirthdayRepository;
import works.jubilee.timetree.application.AppVersionInfo;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.core.navigation.NorroTiaNavigator;
import works.jubilee.timetree.data.state.CalendarStateManager;
import works.jubilee.timetree.domain.CalendarKickHandler;
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry;
import works.jubilee.timetree.repository.ImageRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;
import works.jubilee.timetree.starter.AppStarter;
import works.jubilee.timetree.ui.dialogcandidates.BirthdayDialog;
import works.jubilee.timetree.ui.dialogcandidates.ImportIntroDialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.TimeZoneChangedDialogCandidate;

import zm.b_2;

public final class DebugActivityMembersInjector implements b_2<DebugAppScreensFragment> {
  /**
   * Declared first but filled from the last constructor parameter; it supplies the AppInfoProvider
   * stored in the fragment's cyraNixHelper field, the last one injectMembers sets.
   */
  private final Provider<AppInfoProvider> cyraNixHelperProvider;

  /**
   * Supplies EnvironmentConfig values; its setter runs first in injectMembers.
   */
  private final Provider<EnvironmentConfig> environmentConfigProvider;

  /**
   * Supplies LocalUserRepository values for the localUserRepository field.
   */
  private final Provider<LocalUserRepository> localUserRepositoryProvider;

  /**
   * Supplies CalendarStateManager values, which land in the fragment's calendarDisplayState field.
   */
  private final Provider<CalendarStateManager> calendarDisplayStateProvider;

  /**
   * Supplies AppStarter values for the fragment field that is also named appIntentProvider.
   */
  private final Provider<AppStarter> appIntentProvider;

  /**
   * Supplies TimeZoneChangedDialogCandidate values for the fragment's timeZoneChangeNoticeDialog
   * field.
   */
  private final Provider<TimeZoneChangedDialogCandidate> timeZoneChangeNoticeDialogProvider;

  /**
   * Supplies ExperimentRegistry values, stored in the fragment's experiments field.
   */
  private final Provider<ExperimentRegistry> experimentsProvider;

  /**
   * Supplies ImportIntroDialogCandidate values for the importIntroDialog field.
   */
  private final Provider<ImportIntroDialogCandidate> importIntroDialogProvider;

  /**
   * Supplies NorroTiaNavigator values for the norroTiaRecommendListNavigation field.
   */
  private final Provider<NorroTiaNavigator> norroTiaRecommendListNavigationProvider;

  /**
   * Supplies IncomingBirthdayRepository values for the incomingBirthdaysRepository field.
   */
  private final Provider<IncomingBirthdayRepository> incomingBirthdaysRepositoryProvider;

  /**
   * Supplies AppVersionInfo values for the fragment's applicationInfo field.
   */
  private final Provider<AppVersionInfo> applicationInfoProvider;

  /**
   * Supplies CalendarKickHandler values for the kickFromCalendar field.
   */
  private final Provider<CalendarKickHandler> kickFromCalendarProvider;

  /**
   * Supplies BirthdayDialog values for the birthdayDialog field.
   */
  private final Provider<BirthdayDialog> birthdayDialogProvider;

  /**
   * Supplies ImageRepository values, though the fragment field they go into is named
   * fileRepository.
   */
  private final Provider<ImageRepository> fileRepositoryProvider;

  /**
   * Supplies CalendarNavigator values for the cyraNixNavigation field.
   */
  private final Provider<CalendarNavigator> cyraNixNavigationProvider;

  /**
   * Supplies LocaleManager values for the localeManager field.
   */
  private final Provider<LocaleManager> localeManagerProvider;

  /**
   * Parameter order matches the order of the setter calls in injectMembers, not the field order
   * above. Each parameter has a distinct Provider type argument, so passing two Providers in
   * swapped positions fails to compile rather than misassigning a field.
   */
  public DebugActivityMembersInjector(
      Provider<EnvironmentConfig> environmentConfigProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<CalendarStateManager> calendarDisplayStateProvider,
      Provider<AppStarter> appIntentProvider,
      Provider<TimeZoneChangedDialogCandidate> timeZoneChangeNoticeDialogProvider,
      Provider<ExperimentRegistry> experimentsProvider,
      Provider<ImportIntroDialogCandidate> importIntroDialogProvider,
      Provider<NorroTiaNavigator> norroTiaRecommendListNavigationProvider,
      Provider<IncomingBirthdayRepository> incomingBirthdaysRepositoryProvider,
      Provider<AppVersionInfo> applicationInfoProvider,
      Provider<CalendarKickHandler> kickFromCalendarProvider,
      Provider<BirthdayDialog> birthdayDialogProvider,
      Provider<ImageRepository> fileRepositoryProvider,
      Provider<CalendarNavigator> cyraNixNavigationProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<AppInfoProvider> cyraNixHelperProvider) {
    // The Providers are stored, not called: nothing is obtained until injectMembers runs.
    this.environmentConfigProvider = environmentConfigProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.appIntentProvider = appIntentProvider;
    this.timeZoneChangeNoticeDialogProvider = timeZoneChangeNoticeDialogProvider;
    this.experimentsProvider = experimentsProvider;
    this.importIntroDialogProvider = importIntroDialogProvider;
    this.norroTiaRecommendListNavigationProvider = norroTiaRecommendListNavigationProvider;
    this.incomingBirthdaysRepositoryProvider = incomingBirthdaysRepositoryProvider;
    this.applicationInfoProvider = applicationInfoProvider;
    this.kickFromCalendarProvider = kickFromCalendarProvider;
    this.birthdayDialogProvider = birthdayDialogProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.cyraNixNavigationProvider = cyraNixNavigationProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.cyraNixHelperProvider = cyraNixHelperProvider;
  }

  /**
   * Takes the same sixteen Providers in the same order as the constructor. The result is typed as
   * b_2 of DebugAppScreensFragment, so callers do not depend on this class.
   */
  public static b_2<DebugAppScreensFragment> create(
      Provider<EnvironmentConfig> environmentConfigProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<CalendarStateManager> calendarDisplayStateProvider,
      Provider<AppStarter> appIntentProvider,
      Provider<TimeZoneChangedDialogCandidate> timeZoneChangeNoticeDialogProvider,
      Provider<ExperimentRegistry> experimentsProvider,
      Provider<ImportIntroDialogCandidate> importIntroDialogProvider,
      Provider<NorroTiaNavigator> norroTiaRecommendListNavigationProvider,
      Provider<IncomingBirthdayRepository> incomingBirthdaysRepositoryProvider,
      Provider<AppVersionInfo> applicationInfoProvider,
      Provider<CalendarKickHandler> kickFromCalendarProvider,
      Provider<BirthdayDialog> birthdayDialogProvider,
      Provider<ImageRepository> fileRepositoryProvider,
      Provider<CalendarNavigator> cyraNixNavigationProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<AppInfoProvider> cyraNixHelperProvider) {
    return new DebugActivityMembersInjector(environmentConfigProvider, localUserRepositoryProvider, calendarDisplayStateProvider, appIntentProvider, timeZoneChangeNoticeDialogProvider, experimentsProvider, importIntroDialogProvider, norroTiaRecommendListNavigationProvider, incomingBirthdaysRepositoryProvider, applicationInfoProvider, kickFromCalendarProvider, birthdayDialogProvider, fileRepositoryProvider, cyraNixNavigationProvider, localeManagerProvider, cyraNixHelperProvider);
  }

  @Override
  public void injectMembers(DebugAppScreensFragment instance) {
    // Each Provider is asked once per call, top to bottom. If a get() throws, the fields set on
    // the lines before it keep their new values and the rest keep their old ones.
    injectEnvironmentConfig(instance, environmentConfigProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectAppIntentProvider(instance, appIntentProvider.get());
    injectTimeZoneChangeNoticeDialog(instance, timeZoneChangeNoticeDialogProvider.get());
    injectExperiments(instance, experimentsProvider.get());
    injectImportIntroDialog(instance, importIntroDialogProvider.get());
    injectNorroTiaRecommendListNavigation(instance, norroTiaRecommendListNavigationProvider.get());
    injectIncomingBirthdaysRepository(instance, incomingBirthdaysRepositoryProvider.get());
    injectApplicationInfo(instance, applicationInfoProvider.get());
    injectKickFromCalendar(instance, kickFromCalendarProvider.get());
    injectBirthdayDialog(instance, birthdayDialogProvider.get());
    injectFileRepository(instance, fileRepositoryProvider.get());
    injectCyraNixNavigation(instance, cyraNixNavigationProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
    injectCyraNixHelper(instance, cyraNixHelperProvider.get());
  }

  /**
   * Each static setter below writes straight into a fragment field, so those fields must be
   * reachable from this package. None of the setters checks its value for null.
   */
  public static void injectEnvironmentConfig(DebugAppScreensFragment instance,
      EnvironmentConfig environmentConfig) {
    instance.environmentConfig = environmentConfig;
  }

  public static void injectLocalUserRepository(DebugAppScreensFragment instance,
      LocalUserRepository localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  /**
   * The CalendarStateManager is stored under the fragment name calendarDisplayState; no conversion
   * happens.
   */
  public static void injectCalendarDisplayState(DebugAppScreensFragment instance,
      CalendarStateManager calendarDisplayState) {
    instance.calendarDisplayState = calendarDisplayState;
  }

  /**
   * The fragment field receives an AppStarter directly, not a Provider, so its value stays fixed
   * until the setter runs again.
   */
  public static void injectAppIntentProvider(DebugAppScreensFragment instance,
      AppStarter appIntentProvider) {
    instance.appIntentProvider = appIntentProvider;
  }

  /**
   * Assigns a TimeZoneChangedDialogCandidate; a later call replaces the earlier value without any
   * check.
   */
  public static void injectTimeZoneChangeNoticeDialog(DebugAppScreensFragment instance,
      TimeZoneChangedDialogCandidate timeZoneChangeNoticeDialog) {
    instance.timeZoneChangeNoticeDialog = timeZoneChangeNoticeDialog;
  }

  public static void injectExperiments(DebugAppScreensFragment instance,
      ExperimentRegistry experiments) {
    instance.experiments = experiments;
  }

  public static void injectImportIntroDialog(DebugAppScreensFragment instance,
      ImportIntroDialogCandidate importIntroDialog) {
    instance.importIntroDialog = importIntroDialog;
  }

  public static void injectNorroTiaRecommendListNavigation(
      DebugAppScreensFragment instance,
      NorroTiaNavigator norroTiaRecommendListNavigation) {
    instance.norroTiaRecommendListNavigation = norroTiaRecommendListNavigation;
  }

  public static void injectIncomingBirthdaysRepository(DebugAppScreensFragment instance,
      IncomingBirthdayRepository incomingBirthdaysRepository) {
    instance.incomingBirthdaysRepository = incomingBirthdaysRepository;
  }

  /**
   * The AppVersionInfo goes into the field named applicationInfo.
   */
  public static void injectApplicationInfo(DebugAppScreensFragment instance,
      AppVersionInfo applicationInfo) {
    instance.applicationInfo = applicationInfo;
  }

  /**
   * A CalendarKickHandler is stored as kickFromCalendar.
   */
  public static void injectKickFromCalendar(DebugAppScreensFragment instance,
      CalendarKickHandler kickFromCalendar) {
    instance.kickFromCalendar = kickFromCalendar;
  }

  public static void injectBirthdayDialog(DebugAppScreensFragment instance,
      BirthdayDialog birthdayDialog) {
    instance.birthdayDialog = birthdayDialog;
  }

  /**
   * An ImageRepository is assigned to the field named fileRepository.
   */
  public static void injectFileRepository(DebugAppScreensFragment instance,
      ImageRepository fileRepository) {
    instance.fileRepository = fileRepository;
  }

  /**
   * The CalendarNavigator is stored in cyraNixNavigation.
   */
  public static void injectCyraNixNavigation(DebugAppScreensFragment instance,
      CalendarNavigator cyraNixNavigation) {
    instance.cyraNixNavigation = cyraNixNavigation;
  }

  public static void injectLocaleManager(DebugAppScreensFragment instance,
      LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  /**
   * Runs last in injectMembers; the fragment's cyraNixHelper receives an AppInfoProvider.
   */
  public static void injectCyraNixHelper(DebugAppScreensFragment instance,
      AppInfoProvider cyraNixHelper) {
    instance.cyraNixHelper = cyraNixHelper;
  }
}
