/*
 * Fills eight fields of a GlobalSettingTabFragment from eight Dagger providers. The constructor,
 * and the static create that wraps it, only store the providers. injectMembers then calls get once
 * on each provider and passes each value to the matching static inject method. Each inject method
 * writes one field directly, so any one of them can be called alone. Beyond the fragment passed
 * in, no state is shared.
 */
package works.jubilee.timetree.ui.globalsetting;

import app.theme2.DayNightManager;

import dagger.MembersInjector;

import works.jubilee.timetree.application.AppInfo;
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher;
import works.jubilee.timetree.application.appwidget.monthly.MonthlyWidgetManager;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.service.CalendarSyncService;
import works.jubilee.timetree.util.WidgetHelper;

import dagger.internal.Provider;

public final class GlobalSettingTabFragment_MembersInjector implements MembersInjector<GlobalSettingTabFragment> {
  /**
   * Each provider field is final and set only in the constructor. Each is read once per
   * injectMembers call. Whether it returns a new or a shared object depends on its binding.
   */
  private final Provider<LocaleManager> localeManagerProvider;

  /**
   * Supplies an AppWidgetRefresher, although the provider and the target field carry the
   * appWidgetManager name.
   */
  private final Provider<AppWidgetRefresher> appWidgetManagerProvider;

  private final Provider<DayNightManager> materialThemerProvider;

  private final Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider;

  private final Provider<AppInfo> applicationInfoProvider;

  private final Provider<UserSettingRepository> userSettingManagerProvider;

  /**
   * Supplies a CalendarSyncService, which is written to the fragment's ovenSyncService field.
   */
  private final Provider<CalendarSyncService> ovenSyncServiceProvider;

  private final Provider<WidgetHelper> widgetUtilsProvider;

  /**
   * Stores the providers without calling them, so nothing is resolved until a fragment is
   * injected.
   */
  public GlobalSettingTabFragment_MembersInjector(
      Provider<LocaleManager> localeManagerProvider,
      Provider<AppWidgetRefresher> appWidgetManagerProvider,
      Provider<DayNightManager> materialThemerProvider,
      Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider,
      Provider<AppInfo> applicationInfoProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<CalendarSyncService> ovenSyncServiceProvider,
      Provider<WidgetHelper> widgetUtilsProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.appWidgetManagerProvider = appWidgetManagerProvider;
    this.materialThemerProvider = materialThemerProvider;
    this.appWidgetMonthlyManagerProvider = appWidgetMonthlyManagerProvider;
    this.applicationInfoProvider = applicationInfoProvider;
    this.userSettingManagerProvider = userSettingManagerProvider;
    this.ovenSyncServiceProvider = ovenSyncServiceProvider;
    this.widgetUtilsProvider = widgetUtilsProvider;
  }

  /**
   * Returns a new injector, passing the eight providers to the constructor in the same order.
   */
  public static MembersInjector<GlobalSettingTabFragment> create(
      Provider<LocaleManager> localeManagerProvider,
      Provider<AppWidgetRefresher> appWidgetManagerProvider,
      Provider<DayNightManager> materialThemerProvider,
      Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider,
      Provider<AppInfo> applicationInfoProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<CalendarSyncService> ovenSyncServiceProvider,
      Provider<WidgetHelper> widgetUtilsProvider) {
    return new GlobalSettingTabFragment_MembersInjector(localeManagerProvider, appWidgetManagerProvider, materialThemerProvider, appWidgetMonthlyManagerProvider, applicationInfoProvider, userSettingManagerProvider, ovenSyncServiceProvider, widgetUtilsProvider);
  }

  /**
   * Injects in the listed order, locale manager first and widget helper last; if a provider
   * throws, the earlier fields are already set and the later ones stay unset.
   */
  @Override
  public void injectMembers(GlobalSettingTabFragment instance) {
    injectLocaleManager(instance, localeManagerProvider.get());
    injectAppWidgetManager(instance, appWidgetManagerProvider.get());
    injectMaterialThemer(instance, materialThemerProvider.get());
    injectAppWidgetMonthlyManager(instance, appWidgetMonthlyManagerProvider.get());
    injectApplicationInfo(instance, applicationInfoProvider.get());
    injectUserSettingManager(instance, userSettingManagerProvider.get());
    injectOvenSyncService(instance, ovenSyncServiceProvider.get());
    injectWidgetUtils(instance, widgetUtilsProvider.get());
  }

  /**
   * This and the other inject methods assign the fragment's field directly, so each target field
   * on GlobalSettingTabFragment must stay visible to this package. A null argument is stored
   * without any check.
   */
  public static void injectAppWidgetManager(GlobalSettingTabFragment instance,
      AppWidgetRefresher appWidgetManager) {
    instance.appWidgetManager = appWidgetManager;
  }

  public static void injectAppWidgetMonthlyManager(GlobalSettingTabFragment instance,
      MonthlyWidgetManager appWidgetMonthlyManager) {
    instance.appWidgetMonthlyManager = appWidgetMonthlyManager;
  }

  public static void injectApplicationInfo(GlobalSettingTabFragment instance,
      AppInfo applicationInfo) {
    instance.applicationInfo = applicationInfo;
  }

  public static void injectLocaleManager(GlobalSettingTabFragment instance,
      LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectMaterialThemer(GlobalSettingTabFragment instance,
      DayNightManager materialThemer) {
    instance.materialThemer = materialThemer;
  }

  public static void injectOvenSyncService(GlobalSettingTabFragment instance,
      CalendarSyncService ovenSyncService) {
    instance.ovenSyncService = ovenSyncService;
  }

  public static void injectUserSettingManager(GlobalSettingTabFragment instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }

  /**
   * Sets widgetUtils alone, without touching the other seven fields.
   */
  public static void injectWidgetUtils(GlobalSettingTabFragment instance, WidgetHelper widgetUtils) {
    instance.widgetUtils = widgetUtils;
  }
}
