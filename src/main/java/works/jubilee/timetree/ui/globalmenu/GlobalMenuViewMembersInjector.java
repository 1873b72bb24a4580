/*
 * Fills the fourteen injectable fields of GlobalMenuView from providers held since construction.
 * injectMembers resolves every provider once per call, in a fixed order, and passes each value to
 * a static per-field setter that assigns it directly. Those setters can also be used alone. create
 * is a static factory that forwards its arguments, in the same order, to the constructor.
 */
package works.jubilee.timetree.ui.globalmenu;

import javax.inject.Provider;

import dagger.MembersInjector;

import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.model.OvenCalendarModel;
import works.jubilee.timetree.repository.setting.SettingRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;
import works.jubilee.timetree.ui.common.TooltipManager;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager;
import works.jubilee.timetree.data.state.CalendarStateManager;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences;
import works.jubilee.timetree.starter.AppIntentProvider;
import works.jubilee.timetree.starter.AppStarter;
import works.jubilee.timetree.features.notice.ui.NoticeNavigation;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class GlobalMenuViewMembersInjector implements MembersInjector<GlobalMenuView> {
  private final Provider<SettingRepository> settingRepositoryProvider;

  /**
   * The remote config is typed FirebaseRemoteConfig and is injected as it stands.
   */
  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  private final Provider<VersionedSharedPreferences> prefsProvider;

  private final Provider<OvenCalendarModel> ovenCalendarModelProvider;

  private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

  private final Provider<NewBadgeManager> newBadgeManagerProvider;

  /**
   * Supplies a CalendarStateManager, which injectCalendarDisplayState stores in the view's
   * calendarDisplayState field.
   */
  private final Provider<CalendarStateManager> calendarDisplayStateProvider;

  private final Provider<LocalUserRepository> localUserRepositoryProvider;

  private final Provider<TooltipManager> tooltipManagerProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  /**
   * A provider whose own name matches the view field it fills; get returns the AppIntentProvider
   * stored there.
   */
  private final Provider<AppIntentProvider> appIntentProvider;

  private final Provider<AppStarter> appStarterProvider;

  private final Provider<NoticeNavigation> noticeNavigationProvider;

  public GlobalMenuViewMembersInjector(Provider<SettingRepository> settingRepositoryProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<VersionedSharedPreferences> prefsProvider,
      Provider<OvenCalendarModel> ovenCalendarModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<NewBadgeManager> newBadgeManagerProvider,
      Provider<CalendarStateManager> calendarDisplayStateProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<TooltipManager> tooltipManagerProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<LocaleManager> localeManagerProvider, Provider<AppIntentProvider> appIntentProvider,
      Provider<AppStarter> appStarterProvider,
      Provider<NoticeNavigation> noticeNavigationProvider) {
    // Only the providers are kept; no dependency is fetched until injectMembers. Every parameter
    // has a distinct Provider type, so swapping two arguments fails to compile rather than wiring
    // the wrong object.
    this.settingRepositoryProvider = settingRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.prefsProvider = prefsProvider;
    this.ovenCalendarModelProvider = ovenCalendarModelProvider;
    this.mergedCalendarModelProvider = mergedCalendarModelProvider;
    this.newBadgeManagerProvider = newBadgeManagerProvider;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.tooltipManagerProvider = tooltipManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.appIntentProvider = appIntentProvider;
    this.appStarterProvider = appStarterProvider;
    this.noticeNavigationProvider = noticeNavigationProvider;
  }

  /**
   * Static entry point with the constructor's exact parameter list; each call returns a new
   * injector.
   */
  public static MembersInjector<GlobalMenuView> create(
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<VersionedSharedPreferences> prefsProvider,
      Provider<OvenCalendarModel> ovenCalendarModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<NewBadgeManager> newBadgeManagerProvider,
      Provider<CalendarStateManager> calendarDisplayStateProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<TooltipManager> tooltipManagerProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<LocaleManager> localeManagerProvider, Provider<AppIntentProvider> appIntentProvider,
      Provider<AppStarter> appStarterProvider,
      Provider<NoticeNavigation> noticeNavigationProvider) {
    return new GlobalMenuViewMembersInjector(settingRepositoryProvider, remoteConfigProvider, prefsProvider, ovenCalendarModelProvider, mergedCalendarModelProvider, newBadgeManagerProvider, calendarDisplayStateProvider, localUserRepositoryProvider, tooltipManagerProvider, eventLoggerProvider, localeManagerProvider, appIntentProvider, appStarterProvider, noticeNavigationProvider);
  }

  @Override
  public void injectMembers(GlobalMenuView instance) {
    // Fourteen get calls run in this fixed order, one per field. A provider that throws stops the
    // sequence, leaving the fields after it unset and those before it already assigned.
    injectSettingRepository(instance, settingRepositoryProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectOvenCalendarModel(instance, ovenCalendarModelProvider.get());
    injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
    injectNewBadgeManager(instance, newBadgeManagerProvider.get());
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectTooltipManager(instance, tooltipManagerProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    // The locale manager, intent provider, starter and notice navigation come last, so they are
    // set only if every earlier get succeeded.
    injectLocaleManager(instance, localeManagerProvider.get());
    injectAppIntentProvider(instance, appIntentProvider.get());
    injectAppStarter(instance, appStarterProvider.get());
    injectNoticeNavigation(instance, noticeNavigationProvider.get());
  }

  public static void injectAppIntentProvider(GlobalMenuView instance, AppIntentProvider appIntentProvider) {
    // Each setter is a bare assignment with no null check, so the view fields must be
    // package-visible and a null value is stored unchanged.
    instance.appIntentProvider = appIntentProvider;
  }

  public static void injectAppStarter(GlobalMenuView instance, AppStarter appStarter) {
    // Usable alone to set one field without resolving the other thirteen providers.
    instance.appStarter = appStarter;
  }

  public static void injectCalendarDisplayState(GlobalMenuView instance,
      CalendarStateManager calendarDisplayState) {
    instance.calendarDisplayState = calendarDisplayState;
  }

  public static void injectEventLogger(GlobalMenuView instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectLocalUserRepository(GlobalMenuView instance,
      LocalUserRepository localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  public static void injectLocaleManager(GlobalMenuView instance, LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectMergedCalendarModel(GlobalMenuView instance,
      MergedCalendarModel mergedCalendarModel) {
    instance.mergedCalendarModel = mergedCalendarModel;
  }

  public static void injectNewBadgeManager(GlobalMenuView instance,
      NewBadgeManager newBadgeManager) {
    instance.newBadgeManager = newBadgeManager;
  }

  public static void injectNoticeNavigation(GlobalMenuView instance,
      NoticeNavigation noticeNavigation) {
    instance.noticeNavigation = noticeNavigation;
  }

  public static void injectOvenCalendarModel(GlobalMenuView instance,
      OvenCalendarModel ovenCalendarModel) {
    instance.ovenCalendarModel = ovenCalendarModel;
  }

  public static void injectPrefs(GlobalMenuView instance, VersionedSharedPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectRemoteConfig(GlobalMenuView instance, FirebaseRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectSettingRepository(GlobalMenuView instance,
      SettingRepository settingRepository) {
    instance.settingRepository = settingRepository;
  }

  public static void injectTooltipManager(GlobalMenuView instance, TooltipManager tooltipManager) {
    instance.tooltipManager = tooltipManager;
  }
}
