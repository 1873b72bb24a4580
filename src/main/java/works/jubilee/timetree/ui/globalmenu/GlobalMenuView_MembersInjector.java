/*
 * Fills nine fields of a GlobalMenuView from nine Dagger providers. The constructor, and the
 * static create that wraps it, only store the providers; nothing is fetched until injectMembers.
 * injectMembers calls get once on each provider and hands each value to the matching static inject
 * method. Each static inject method writes one field directly, so it can also be called alone to
 * set a single dependency. Beyond the view passed in, the providers and the methods share no
 * state.
 */
package works.jubilee.timetree.ui.globalmenu;

import app.experiment.ExperimentRegistry;

import app.analytics.EventLogger;

import navigation.OfficialCalendarNavigation;

import dagger.MembersInjector;

import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter;
import works.jubilee.timetree.components.appnavigation.starter.AppStarter;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.data.state.CalendarState;
import works.jubilee.timetree.dialogmanager.DialogPreferences;
import works.jubilee.timetree.features.notice.ui.NoticeNavigation;

import dagger.internal.Provider;

public final class GlobalMenuView_MembersInjector implements MembersInjector<GlobalMenuView> {
  /**
   * Each provider field is final and set only in the constructor. Each is asked for a value once
   * per injectMembers call. Whether that value is new or shared depends on its binding, not on
   * this class.
   */
  private final Provider<CalendarState> calendarDisplayStateProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  /**
   * Yields an AppStarter but is named like the view field it fills; the AppNavigationStarter comes
   * from appStarterProvider, so the two must not be swapped when editing.
   */
  private final Provider<AppStarter> appIntentProvider;

  private final Provider<AppNavigationStarter> appStarterProvider;

  private final Provider<NoticeNavigation> noticeNavigationProvider;

  private final Provider<DialogPreferences> dialogCandidateStateManagerProvider;

  private final Provider<ExperimentRegistry> experimentsProvider;

  private final Provider<OfficialCalendarNavigation> navigationProvider;

  /**
   * Only stores the providers; no dependency is resolved until a view is injected.
   */
  public GlobalMenuView_MembersInjector(Provider<CalendarState> calendarDisplayStateProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<AppStarter> appIntentProvider,
      Provider<AppNavigationStarter> appStarterProvider,
      Provider<NoticeNavigation> noticeNavigationProvider,
      Provider<DialogPreferences> dialogCandidateStateManagerProvider,
      Provider<ExperimentRegistry> experimentsProvider,
      Provider<OfficialCalendarNavigation> navigationProvider) {
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.appIntentProvider = appIntentProvider;
    this.appStarterProvider = appStarterProvider;
    this.noticeNavigationProvider = noticeNavigationProvider;
    this.dialogCandidateStateManagerProvider = dialogCandidateStateManagerProvider;
    this.experimentsProvider = experimentsProvider;
    this.navigationProvider = navigationProvider;
  }

  /**
   * Returns a new injector for the nine providers, passing them to the constructor in the same
   * order.
   */
  public static MembersInjector<GlobalMenuView> create(
      Provider<CalendarState> calendarDisplayStateProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<AppStarter> appIntentProvider,
      Provider<AppNavigationStarter> appStarterProvider,
      Provider<NoticeNavigation> noticeNavigationProvider,
      Provider<DialogPreferences> dialogCandidateStateManagerProvider,
      Provider<ExperimentRegistry> experimentsProvider,
      Provider<OfficialCalendarNavigation> navigationProvider) {
    return new GlobalMenuView_MembersInjector(calendarDisplayStateProvider, eventLoggerProvider, localeManagerProvider, appIntentProvider, appStarterProvider, noticeNavigationProvider, dialogCandidateStateManagerProvider, experimentsProvider, navigationProvider);
  }

  /**
   * Injects in the listed order, calendar state first and navigation last; if a provider throws,
   * earlier fields stay set and later ones stay unset.
   */
  @Override
  public void injectMembers(GlobalMenuView instance) {
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
    injectAppIntentProvider(instance, appIntentProvider.get());
    injectAppStarter(instance, appStarterProvider.get());
    injectNoticeNavigation(instance, noticeNavigationProvider.get());
    injectDialogCandidateStateManager(instance, dialogCandidateStateManagerProvider.get());
    injectExperiments(instance, experimentsProvider.get());
    injectNavigation(instance, navigationProvider.get());
  }

  /**
   * This and the other inject methods assign the view's field directly, so each target field on
   * GlobalMenuView must stay visible to this package; making one private breaks this class.
   */
  public static void injectAppIntentProvider(GlobalMenuView instance, AppStarter appIntentProvider) {
    instance.appIntentProvider = appIntentProvider;
  }

  public static void injectAppStarter(GlobalMenuView instance, AppNavigationStarter appStarter) {
    instance.appStarter = appStarter;
  }

  public static void injectCalendarDisplayState(GlobalMenuView instance,
      CalendarState calendarDisplayState) {
    instance.calendarDisplayState = calendarDisplayState;
  }

  public static void injectDialogCandidateStateManager(GlobalMenuView instance,
      DialogPreferences dialogCandidateStateManager) {
    instance.dialogCandidateStateManager = dialogCandidateStateManager;
  }

  public static void injectEventLogger(GlobalMenuView instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectExperiments(GlobalMenuView instance, ExperimentRegistry experiments) {
    instance.experiments = experiments;
  }

  public static void injectLocaleManager(GlobalMenuView instance, LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  /**
   * Stores the navigation argument as given; a null is written without any check.
   */
  public static void injectNavigation(GlobalMenuView instance, OfficialCalendarNavigation navigation) {
    instance.navigation = navigation;
  }

  public static void injectNoticeNavigation(GlobalMenuView instance,
      NoticeNavigation noticeNavigation) {
    instance.noticeNavigation = noticeNavigation;
  }
}
