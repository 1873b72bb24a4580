/*
 * Fills the dependency fields of a GlobalSettingTabFragment from sixteen providers. Callers build
 * it with create or the constructor, which only store the providers; injectMembers then calls get
 * on each provider and hands the result to a matching static setter. Each setter is a plain field
 * assignment, so it can also be used alone to set one field. No state is kept besides the
 * providers, so one injector can fill any number of fragments.
 */
package works.jubilee.timetree.ui.globalsetting;

import javax.inject.Provider;

import works.jubilee.timetree.application.appwidget.AppWidgetUpdater;
import works.jubilee.timetree.application.appwidget.monthly.MonthlyWidgetManager;
import works.jubilee.timetree.data.state.UserFlagsState;
import works.jubilee.timetree.data.state.TodayPushSettings;
import works.jubilee.timetree.core.theming.material.DayNightThemeManager;
import works.jubilee.timetree.model.DeviceSyncManager;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.repository.account.AccountRepository;
import works.jubilee.timetree.repository.oventimezone.OvenTimeZoneRepository2;
import works.jubilee.timetree.repository.setting.SettingRepository;
import works.jubilee.timetree.service.CalendarSyncService;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.application.AppVersionInfo;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.gift.domain.GiftAvailabilityChecker;
import works.jubilee.timetree.worker.WorkScheduler;

import dagger.MembersInjector;

public final class GlobalSettingTabFragmentMembersInjector implements MembersInjector<GlobalSettingTabFragment> {
    /**
     * Each provider is kept unread until injectMembers, and is asked again for every fragment
     * injected.
     */
    private final Provider<SettingRepository> settingRepositoryProvider;

    private final Provider<OvenTimeZoneRepository2> ovenTimeZoneRepositoryProvider;

    private final Provider<LocaleManager> localeManagerProvider;

    /**
     * Supplies a WorkScheduler, stored in the fragment's queueableJobs field.
     */
    private final Provider<WorkScheduler> queueableJobsProvider;

    private final Provider<AccountRepository> accountRepositoryProvider;

    private final Provider<AppWidgetUpdater> appWidgetManagerProvider;

    private final Provider<DayNightThemeManager> materialThemerProvider;

    private final Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider;

    private final Provider<AppVersionInfo> applicationInfoProvider;

    /**
     * Supplies a DeviceSyncManager, stored in the fragment's deviceModel field.
     */
    private final Provider<DeviceSyncManager> deviceModelProvider;

    private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

    private final Provider<UserSettingRepository> userSettingManagerProvider;

    private final Provider<TodayPushSettings> notificationPushStateProvider;

    private final Provider<GiftAvailabilityChecker> giftConfigProvider;

    private final Provider<CalendarSyncService> ovenSyncServiceProvider;

    private final Provider<UserFlagsState> userFlagsStateProvider;

    /**
     * Only stores the providers; nothing is created here, and a null provider shows up as a
     * NullPointerException only when injectMembers calls get on it.
     */
    public GlobalSettingTabFragmentMembersInjector(
        Provider<SettingRepository> settingRepositoryProvider,
        Provider<OvenTimeZoneRepository2> ovenTimeZoneRepositoryProvider,
        Provider<LocaleManager> localeManagerProvider,
        Provider<WorkScheduler> queueableJobsProvider,
        Provider<AccountRepository> accountRepositoryProvider,
        Provider<AppWidgetUpdater> appWidgetManagerProvider,
        Provider<DayNightThemeManager> materialThemerProvider,
        Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider,
        Provider<AppVersionInfo> applicationInfoProvider,
        Provider<DeviceSyncManager> deviceModelProvider,
        Provider<MergedCalendarModel> mergedCalendarModelProvider,
        Provider<UserSettingRepository> userSettingManagerProvider,
        Provider<TodayPushSettings> notificationPushStateProvider,
        Provider<GiftAvailabilityChecker> giftConfigProvider,
        Provider<CalendarSyncService> ovenSyncServiceProvider,
        Provider<UserFlagsState> userFlagsStateProvider) {
        this.settingRepositoryProvider = settingRepositoryProvider;
        this.ovenTimeZoneRepositoryProvider = ovenTimeZoneRepositoryProvider;
        this.localeManagerProvider = localeManagerProvider;
        this.queueableJobsProvider = queueableJobsProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.appWidgetManagerProvider = appWidgetManagerProvider;
        this.materialThemerProvider = materialThemerProvider;
        this.appWidgetMonthlyManagerProvider = appWidgetMonthlyManagerProvider;
        this.applicationInfoProvider = applicationInfoProvider;
        this.deviceModelProvider = deviceModelProvider;
        this.mergedCalendarModelProvider = mergedCalendarModelProvider;
        this.userSettingManagerProvider = userSettingManagerProvider;
        this.notificationPushStateProvider = notificationPushStateProvider;
        this.giftConfigProvider = giftConfigProvider;
        this.ovenSyncServiceProvider = ovenSyncServiceProvider;
        this.userFlagsStateProvider = userFlagsStateProvider;
    }

    /**
     * Same parameter order as the constructor; every parameter type differs, so a misordered
     * argument fails to compile instead of wiring the wrong dependency.
     */
    public static MembersInjector<GlobalSettingTabFragment> create(
        Provider<SettingRepository> settingRepositoryProvider,
        Provider<OvenTimeZoneRepository2> ovenTimeZoneRepositoryProvider,
        Provider<LocaleManager> localeManagerProvider,
        Provider<WorkScheduler> queueableJobsProvider,
        Provider<AccountRepository> accountRepositoryProvider,
        Provider<AppWidgetUpdater> appWidgetManagerProvider,
        Provider<DayNightThemeManager> materialThemerProvider,
        Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider,
        Provider<AppVersionInfo> applicationInfoProvider,
        Provider<DeviceSyncManager> deviceModelProvider,
        Provider<MergedCalendarModel> mergedCalendarModelProvider,
        Provider<UserSettingRepository> userSettingManagerProvider,
        Provider<TodayPushSettings> notificationPushStateProvider,
        Provider<GiftAvailabilityChecker> giftConfigProvider,
        Provider<CalendarSyncService> ovenSyncServiceProvider,
        Provider<UserFlagsState> userFlagsStateProvider) {
        return new GlobalSettingTabFragmentMembersInjector(settingRepositoryProvider, ovenTimeZoneRepositoryProvider, localeManagerProvider, queueableJobsProvider, accountRepositoryProvider, appWidgetManagerProvider, materialThemerProvider, appWidgetMonthlyManagerProvider, applicationInfoProvider, deviceModelProvider, mergedCalendarModelProvider, userSettingManagerProvider, notificationPushStateProvider, giftConfigProvider, ovenSyncServiceProvider, userFlagsStateProvider);
    }

    @Override
    public void injectMembers(GlobalSettingTabFragment instance) {
        // Fields are set in this fixed order; if a get call throws, fields above stay set and
        // those below keep their earlier values.
        injectSettingRepository(instance, settingRepositoryProvider.get());
        injectOvenTimeZoneRepository(instance, ovenTimeZoneRepositoryProvider.get());
        injectLocaleManager(instance, localeManagerProvider.get());
        injectQueueableJobs(instance, queueableJobsProvider.get());
        injectAccountRepository(instance, accountRepositoryProvider.get());
        injectAppWidgetManager(instance, appWidgetManagerProvider.get());
        injectMaterialThemer(instance, materialThemerProvider.get());
        injectAppWidgetMonthlyManager(instance, appWidgetMonthlyManagerProvider.get());
        injectApplicationInfo(instance, applicationInfoProvider.get());
        injectDeviceModel(instance, deviceModelProvider.get());
        injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
        injectUserSettingManager(instance, userSettingManagerProvider.get());
        injectNotificationPushState(instance, notificationPushStateProvider.get());
        injectGiftConfig(instance, giftConfigProvider.get());
        injectOvenSyncService(instance, ovenSyncServiceProvider.get());
        // Last assignment; once it runs, all sixteen fields on the fragment are set.
        injectUserFlagsState(instance, userFlagsStateProvider.get());
    }

    /**
     * Static so a single field can be assigned without building the whole injector; the fragment
     * field must be reachable from this package.
     */
    public static void injectSettingRepository(GlobalSettingTabFragment instance,
        SettingRepository settingRepository) {
        instance.settingRepository = settingRepository;
    }

    /**
     * Plain assignment with no null check; passing null leaves the fragment's field null.
     */
    public static void injectOvenTimeZoneRepository(GlobalSettingTabFragment instance,
        OvenTimeZoneRepository2 ovenTimeZoneRepository) {
        instance.ovenTimeZoneRepository = ovenTimeZoneRepository;
    }

    /**
     * Overwrites any earlier value, so a second injectMembers call replaces each field with what
     * the providers return then.
     */
    public static void injectLocaleManager(GlobalSettingTabFragment instance,
        LocaleManager localeManager) {
        instance.localeManager = localeManager;
    }

    /**
     * Only the field is set; nothing on the WorkScheduler is called.
     */
    public static void injectQueueableJobs(GlobalSettingTabFragment instance,
        WorkScheduler queueableJobs) {
        instance.queueableJobs = queueableJobs;
    }

    public static void injectAccountRepository(GlobalSettingTabFragment instance,
        AccountRepository accountRepository) {
        instance.accountRepository = accountRepository;
    }

    /**
     * The AppWidgetUpdater goes into the field named appWidgetManager.
     */
    public static void injectAppWidgetManager(GlobalSettingTabFragment instance,
        AppWidgetUpdater appWidgetManager) {
        instance.appWidgetManager = appWidgetManager;
    }

    /**
     * The DayNightThemeManager goes into the field named materialThemer.
     */
    public static void injectMaterialThemer(GlobalSettingTabFragment instance,
        DayNightThemeManager materialThemer) {
        instance.materialThemer = materialThemer;
    }

    public static void injectAppWidgetMonthlyManager(GlobalSettingTabFragment instance,
        MonthlyWidgetManager appWidgetMonthlyManager) {
        instance.appWidgetMonthlyManager = appWidgetMonthlyManager;
    }

    /**
     * The AppVersionInfo goes into the field named applicationInfo.
     */
    public static void injectApplicationInfo(GlobalSettingTabFragment instance,
        AppVersionInfo applicationInfo) {
        instance.applicationInfo = applicationInfo;
    }

    public static void injectDeviceModel(GlobalSettingTabFragment instance,
        DeviceSyncManager deviceModel) {
        instance.deviceModel = deviceModel;
    }

    public static void injectMergedCalendarModel(GlobalSettingTabFragment instance,
        MergedCalendarModel mergedCalendarModel) {
        instance.mergedCalendarModel = mergedCalendarModel;
    }

    /**
     * The UserSettingRepository goes into the field named userSettingManager.
     */
    public static void injectUserSettingManager(GlobalSettingTabFragment instance,
        UserSettingRepository userSettingManager) {
        instance.userSettingManager = userSettingManager;
    }

    /**
     * Same assignment as the dialog injector's setter for this type, but aimed at the settings tab
     * fragment.
     */
    public static void injectNotificationPushState(GlobalSettingTabFragment instance,
        TodayPushSettings notificationPushState) {
        instance.notificationPushState = notificationPushState;
    }

    /**
     * The GiftAvailabilityChecker goes into the field named giftConfig.
     */
    public static void injectGiftConfig(GlobalSettingTabFragment instance,
        GiftAvailabilityChecker giftConfig) {
        instance.giftConfig = giftConfig;
    }

    /**
     * The CalendarSyncService goes into the field named ovenSyncService.
     */
    public static void injectOvenSyncService(GlobalSettingTabFragment instance,
        CalendarSyncService ovenSyncService) {
        instance.ovenSyncService = ovenSyncService;
    }

    /**
     * Called last by injectMembers, after every other field has been set.
     */
    public static void injectUserFlagsState(GlobalSettingTabFragment instance,
        UserFlagsState userFlagsState) {
        instance.userFlagsState = userFlagsState;
    }
}
