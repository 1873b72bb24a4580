/*
 * Fills the dependency fields of a DebugAppScreensFragment through Dagger's MembersInjector
 * contract. The constructor, or the static create factory that calls it, stores twenty providers
 * without asking any of them for a value. When injectMembers runs, it calls get() on each provider
 * in a fixed order and hands each result to the matching static inject method, which writes one
 * field of the fragment directly. The static inject methods can also be called on their own to set
 * a single field, so the fragment's fields have to stay reachable from this package.
 */
package works.jubilee.timetree.ui.debug;

import birthday.BirthdayInputSuggestions;
import app.config3.AppEnvironment;
import app.customtab.CustomTabLauncher;
import app.experiment.ExperimentRegistry;
import app.localimage.LocalImageRepository;
import cyranix.CyraNixHelper;
import cyranix.CyraNixNavigation;
import norrotia.NorroTiaRecommendListNavigation;

import works.jubilee.timetree.application.AppInfo;
import works.jubilee.timetree.components.appnavigation.starter.AppStarter;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.core.navigation.SyveMexIntentFactory;
import works.jubilee.timetree.data.state.CalendarState;
import works.jubilee.timetree.domain.KickedCalendarController;
import works.jubilee.timetree.norrotia.braletor.widget.RequestHandler;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.smallwidget.widget.NorroTiaRequestHandler;
import works.jubilee.timetree.ui.dialogcandidates.BirthdayDialog;
import works.jubilee.timetree.ui.dialogcandidates.ImportIntroDialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.TimezoneChangedDialogCandidate;

import dagger.internal.Provider;

/**
 * Holds no state but the providers, so one injector can fill any number of fragments, each through
 * its own injectMembers call.
 */
public final class AppScreensFragmentMembersInjector implements dagger.MembersInjector<DebugAppScreensFragment> {

    /**
     * Each of the twenty provider fields feeds exactly one fragment field and is read only inside
     * injectMembers, so a dependency is resolved at injection time rather than when this injector
     * is built.
     */
    private final Provider<AppEnvironment> environmentConfigProvider;

    private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

    private final Provider<CalendarState> calendarDisplayStateProvider;

    /**
     * Despite its name this field holds a Provider<AppStarter>, and the fragment field it fills,
     * also called appIntentProvider, receives a plain AppStarter.
     */
    private final Provider<AppStarter> appIntentProvider;

    private final Provider<TimezoneChangedDialogCandidate> timeZoneChangeNoticeDialogProvider;

    /**
     * experimentsProvider yields an ExperimentRegistry for the fragment's experiments field.
     */
    private final Provider<ExperimentRegistry> experimentsProvider;

    private final Provider<ImportIntroDialogCandidate> importIntroDialogProvider;

    private final Provider<NorroTiaRecommendListNavigation> norroTiaRecommendListNavigationProvider;

    /**
     * incomingBirthdaysRepositoryProvider yields a BirthdayInputSuggestions, which lands in the
     * fragment's incomingBirthdaysRepository field.
     */
    private final Provider<BirthdayInputSuggestions> incomingBirthdaysRepositoryProvider;

    private final Provider<AppInfo> applicationInfoProvider;

    /**
     * kickFromCalendarProvider yields a KickedCalendarController, stored in the fragment as
     * kickFromCalendar.
     */
    private final Provider<KickedCalendarController> kickFromCalendarProvider;

    private final Provider<BirthdayDialog> birthdayDialogProvider;

    /**
     * fileRepositoryProvider yields a LocalImageRepository for the fragment's fileRepository
     * field.
     */
    private final Provider<LocalImageRepository> fileRepositoryProvider;

    private final Provider<CyraNixNavigation> cyraNixNavigationProvider;

    private final Provider<LocaleManager> localeManagerProvider;

    private final Provider<CyraNixHelper> cyraNixHelperProvider;

    private final Provider<RequestHandler> norroTiaBraleTorPinRequesterProvider;

    private final Provider<NorroTiaRequestHandler> norroTiaSmallWidgetPinRequesterProvider;

    private final Provider<SyveMexIntentFactory> syveMexImagesNavigationProvider;

    /**
     * chromeCustomTabsLauncherProvider yields a CustomTabLauncher and is the last provider asked
     * in injectMembers.
     */
    private final Provider<CustomTabLauncher> chromeCustomTabsLauncherProvider;

    /**
     * The twenty type arguments all differ, so passing two providers in swapped positions fails to
     * compile instead of wiring the wrong object. The constructor itself checks nothing and keeps
     * a null provider until injectMembers calls get() on it.
     */
    public AppScreensFragmentMembersInjector(Provider<AppEnvironment> environmentConfigProvider, Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
        Provider<CalendarState> calendarDisplayStateProvider, Provider<AppStarter> appIntentProvider,
        Provider<TimezoneChangedDialogCandidate> timeZoneChangeNoticeDialogProvider,
        Provider<ExperimentRegistry> experimentsProvider,
        Provider<ImportIntroDialogCandidate> importIntroDialogProvider,
        Provider<NorroTiaRecommendListNavigation> norroTiaRecommendListNavigationProvider,
        Provider<BirthdayInputSuggestions> incomingBirthdaysRepositoryProvider,
        Provider<AppInfo> applicationInfoProvider, Provider<KickedCalendarController> kickFromCalendarProvider,
        Provider<BirthdayDialog> birthdayDialogProvider,
        Provider<LocalImageRepository> fileRepositoryProvider,
        Provider<CyraNixNavigation> cyraNixNavigationProvider,
        Provider<LocaleManager> localeManagerProvider,
        Provider<CyraNixHelper> cyraNixHelperProvider,
        Provider<RequestHandler> norroTiaBraleTorPinRequesterProvider,
        Provider<NorroTiaRequestHandler> norroTiaSmallWidgetPinRequesterProvider,
        Provider<SyveMexIntentFactory> syveMexImagesNavigationProvider,
        Provider<CustomTabLauncher> chromeCustomTabsLauncherProvider) {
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
        this.norroTiaBraleTorPinRequesterProvider = norroTiaBraleTorPinRequesterProvider;
        this.norroTiaSmallWidgetPinRequesterProvider = norroTiaSmallWidgetPinRequesterProvider;
        this.syveMexImagesNavigationProvider = syveMexImagesNavigationProvider;
        this.chromeCustomTabsLauncherProvider = chromeCustomTabsLauncherProvider;
    }

    /**
     * Returns the injector typed as MembersInjector<DebugAppScreensFragment>, so callers depend
     * only on the interface; it forwards its arguments in the same order as the constructor.
     */
    public static dagger.MembersInjector<DebugAppScreensFragment> create(Provider<AppEnvironment> environmentConfigProvider, Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
        Provider<CalendarState> calendarDisplayStateProvider, Provider<AppStarter> appIntentProvider,
        Provider<TimezoneChangedDialogCandidate> timeZoneChangeNoticeDialogProvider,
        Provider<ExperimentRegistry> experimentsProvider,
        Provider<ImportIntroDialogCandidate> importIntroDialogProvider,
        Provider<NorroTiaRecommendListNavigation> norroTiaRecommendListNavigationProvider,
        Provider<BirthdayInputSuggestions> incomingBirthdaysRepositoryProvider,
        Provider<AppInfo> applicationInfoProvider, Provider<KickedCalendarController> kickFromCalendarProvider,
        Provider<BirthdayDialog> birthdayDialogProvider,
        Provider<LocalImageRepository> fileRepositoryProvider,
        Provider<CyraNixNavigation> cyraNixNavigationProvider,
        Provider<LocaleManager> localeManagerProvider,
        Provider<CyraNixHelper> cyraNixHelperProvider,
        Provider<RequestHandler> norroTiaBraleTorPinRequesterProvider,
        Provider<NorroTiaRequestHandler> norroTiaSmallWidgetPinRequesterProvider,
        Provider<SyveMexIntentFactory> syveMexImagesNavigationProvider,
        Provider<CustomTabLauncher> chromeCustomTabsLauncherProvider) {
        // Adds no caching: every create call builds a fresh injector around the given providers.
        return new AppScreensFragmentMembersInjector(environmentConfigProvider, localUserRepositoryProvider, calendarDisplayStateProvider, appIntentProvider, timeZoneChangeNoticeDialogProvider, experimentsProvider, importIntroDialogProvider, norroTiaRecommendListNavigationProvider, incomingBirthdaysRepositoryProvider, applicationInfoProvider, kickFromCalendarProvider, birthdayDialogProvider, fileRepositoryProvider, cyraNixNavigationProvider, localeManagerProvider, cyraNixHelperProvider, norroTiaBraleTorPinRequesterProvider, norroTiaSmallWidgetPinRequesterProvider, syveMexImagesNavigationProvider, chromeCustomTabsLauncherProvider);
    }

    /**
     * Each static inject method assigns one fragment field with no check, so a null argument
     * simply leaves that field null. Because it writes the field directly, the field cannot be
     * private, and the method can be called alone to set or replace one dependency without
     * building the whole injector.
     */
    public static void injectAppIntentProvider(DebugAppScreensFragment instance, AppStarter appIntentProvider) {
        instance.appIntentProvider = appIntentProvider;
    }

    public static void injectApplicationInfo(DebugAppScreensFragment instance, AppInfo applicationInfo) {
        instance.applicationInfo = applicationInfo;
    }

    public static void injectBirthdayDialog(DebugAppScreensFragment instance, BirthdayDialog birthdayDialog) {
        instance.birthdayDialog = birthdayDialog;
    }

    public static void injectCalendarDisplayState(DebugAppScreensFragment instance, CalendarState calendarDisplayState) {
        instance.calendarDisplayState = calendarDisplayState;
    }

    public static void injectChromeCustomTabsLauncher(DebugAppScreensFragment instance, CustomTabLauncher chromeCustomTabsLauncher) {
        instance.chromeCustomTabsLauncher = chromeCustomTabsLauncher;
    }

    /**
     * Writes environmentConfig, the first field injectMembers sets. None of the setters reads the
     * fragment, so calling them in any order gives the same end state.
     */
    public static void injectEnvironmentConfig(DebugAppScreensFragment instance, AppEnvironment environmentConfig) {
        instance.environmentConfig = environmentConfig;
    }

    public static void injectExperiments(DebugAppScreensFragment instance, ExperimentRegistry experiments) {
        instance.experiments = experiments;
    }

    public static void injectFileRepository(DebugAppScreensFragment instance, LocalImageRepository fileRepository) {
        instance.fileRepository = fileRepository;
    }

    /**
     * importIntroDialog and timeZoneChangeNoticeDialog take the dialog candidate types
     * ImportIntroDialogCandidate and TimezoneChangedDialogCandidate, while birthdayDialog takes a
     * BirthdayDialog.
     */
    public static void injectImportIntroDialog(DebugAppScreensFragment instance, ImportIntroDialogCandidate importIntroDialog) {
        instance.importIntroDialog = importIntroDialog;
    }

    public static void injectIncomingBirthdaysRepository(DebugAppScreensFragment instance, BirthdayInputSuggestions incomingBirthdaysRepository) {
        instance.incomingBirthdaysRepository = incomingBirthdaysRepository;
    }

    public static void injectKickFromCalendar(DebugAppScreensFragment instance, KickedCalendarController kickFromCalendar) {
        instance.kickFromCalendar = kickFromCalendar;
    }

    /**
     * The field is typed to the concrete LocalUserRepositoryImpl, so the binding behind
     * localUserRepositoryProvider must supply that class or a subclass of it.
     */
    public static void injectLocalUserRepository(DebugAppScreensFragment instance, LocalUserRepositoryImpl localUserRepository) {
        instance.localUserRepository = localUserRepository;
    }

    public static void injectLocaleManager(DebugAppScreensFragment instance, LocaleManager localeManager) {
        instance.localeManager = localeManager;
    }

    public static void injectCyraNixHelper(DebugAppScreensFragment instance,
        CyraNixHelper cyraNixHelper) {
        instance.cyraNixHelper = cyraNixHelper;
    }

    public static void injectCyraNixNavigation(DebugAppScreensFragment instance,
        CyraNixNavigation cyraNixNavigation) {
        instance.cyraNixNavigation = cyraNixNavigation;
    }

    /**
     * The large widget field holds a RequestHandler, while the small widget field below holds a
     * NorroTiaRequestHandler. Keep the two apart when adding widget sizes.
     */
    public static void injectNorroTiaBraleTorPinRequester(
        DebugAppScreensFragment instance, RequestHandler norroTiaBraleTorPinRequester) {
        instance.norroTiaBraleTorPinRequester = norroTiaBraleTorPinRequester;
    }

    public static void injectNorroTiaRecommendListNavigation(
        DebugAppScreensFragment instance,
        NorroTiaRecommendListNavigation norroTiaRecommendListNavigation) {
        instance.norroTiaRecommendListNavigation = norroTiaRecommendListNavigation;
    }

    public static void injectNorroTiaSmallWidgetPinRequester(
        DebugAppScreensFragment instance,
        NorroTiaRequestHandler norroTiaSmallWidgetPinRequester) {
        instance.norroTiaSmallWidgetPinRequester = norroTiaSmallWidgetPinRequester;
    }

    /**
     * syveMexImagesNavigation holds a SyveMexIntentFactory.
     */
    public static void injectSyveMexImagesNavigation(
        DebugAppScreensFragment instance,
        SyveMexIntentFactory syveMexImagesNavigation) {
        instance.syveMexImagesNavigation = syveMexImagesNavigation;
    }

    public static void injectTimeZoneChangeNoticeDialog(DebugAppScreensFragment instance,
        TimezoneChangedDialogCandidate timeZoneChangeNoticeDialog) {
        instance.timeZoneChangeNoticeDialog = timeZoneChangeNoticeDialog;
    }

    @Override
    public void injectMembers(DebugAppScreensFragment instance) {
        // environmentConfig is written first and chromeCustomTabsLauncher last, so all twenty
        // fields are set only once this method returns.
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
        // Each line pairs a provider with the inject method of the same type, so crossing the two
        // widget pin requesters here would not compile.
        injectNorroTiaBraleTorPinRequester(instance, norroTiaBraleTorPinRequesterProvider.get());
        injectNorroTiaSmallWidgetPinRequester(instance, norroTiaSmallWidgetPinRequesterProvider.get());
        injectSyveMexImagesNavigation(instance, syveMexImagesNavigationProvider.get());
        injectChromeCustomTabsLauncher(instance, chromeCustomTabsLauncherProvider.get());
    }
}
