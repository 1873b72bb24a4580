/*
 * Fills the dependency fields of an already built DailyCalendarDialogFragment for Dagger's members
 * injection. The constructor, or the static create factory, stores 28 providers and resolves none
 * of them. injectMembers later asks each provider for a value and writes it into the matching
 * fragment field through one of the public static inject methods, which do nothing but assign. The
 * zone id is the one exception: the provider object itself is stored on the fragment, so the value
 * is read whenever the fragment asks for it. Beyond the final provider references the injector
 * keeps no state, so one instance can fill any number of fragments, calling get() again for each
 * one.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import app.ad.headline.ZalsaRaManager;
import app.analytics.EventLogger;
import dagger.MembersInjector;
import dagger.internal.Provider;
import org.threeten.bp.ZoneId;
import tortanor.nav.TortaNorNavigator;
import sticker.RecordStickerSettingOpen;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.core.ui.util.BadgeLoader;
import works.jubilee.timetree.data.state.CalendarState;
import works.jubilee.timetree.data.state.UiEventFlows;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.domain.OpenEventDetailUseCase;
import works.jubilee.timetree.domain.ads.usecase.SetDailyDisplayInfoUseCase;
import works.jubilee.timetree.domain.cyranix.usecase.ObserveOfficialCalendarsUseCase;
import works.jubilee.timetree.domain.cyranix.usecase.tracking.PostPublicCalendarsImpressionsUseCase;
import works.jubilee.timetree.domain.sticker.usecase.CalendarStickerFlowUseCase;
import works.jubilee.timetree.domain.sticker.usecase.DailyStickerButtonTooltipUseCase;
import works.jubilee.timetree.domain.sticker.usecase.DailyStickerUpdateCheckUseCase;
import works.jubilee.timetree.domain.sticker.usecase.SetLatestStickerCategoryUseCase;
import works.jubilee.timetree.domain.sticker.usecase.SyncCalendarStickersUseCase;
import works.jubilee.timetree.domain.sticker.usecase.UpdateDailyStickerPreviewUseCase;
import works.jubilee.timetree.domain.sticker.usecase.UpdateStickerUseCase;
import works.jubilee.timetree.domain.sticker.usecase.targetday.DailyTargetDayStickerUseCase;
import works.jubilee.timetree.domain.sticker.usecase.targetday.MarkTargetDayStickerPlayedUseCase;
import works.jubilee.timetree.domain.sticker.usecase.targetday.UpdateDailyTargetDayStickerUseCase;
import works.jubilee.timetree.repository.ad.TimeTreeAdManager;
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository;

/**
 * Implements Dagger's MembersInjector contract for the fragment type. The fragment is created
 * elsewhere and handed to injectMembers, so this type never constructs a fragment and only assigns
 * fields on the instance it receives.
 */
public final class CalendarMonthlyMembersInjector implements MembersInjector<DailyCalendarDialogFragment> {
    /**
     * Field names follow the fragment fields they fill, not the held types. For example,
     * loadAdProvider yields a ZalsaRaManager and homeStateProvider yields UiEventFlows.
     */
    private final Provider<MemorialDayRepository> memorialdayRepositoryProvider;

    private final Provider<LocaleManager> localeManagerProvider;

    private final Provider<ZalsaRaManager> loadAdProvider;

    private final Provider<EventLogger> eventLoggerProvider;

    private final Provider<UserSettingRepository> userSettingManagerProvider;

    private final Provider<CalendarState> calendarDisplayStateProvider;

    private final Provider<TimeTreeAdManager> adsRepositoryProvider;

    private final Provider<DailyTargetDayStickerUseCase> flowDailyTargetDayStickersProvider;

    private final Provider<UpdateDailyTargetDayStickerUseCase> updateDailyTargetDayDefaultDateStickerProvider;

    private final Provider<SetDailyDisplayInfoUseCase> setAdsDailyDisplayInfoProvider;

    private final Provider<MarkTargetDayStickerPlayedUseCase> setDailyTargetDayStickerPlayedProvider;

    private final Provider<CalendarUserRepository> calendarUserRepositoryProvider;

    private final Provider<UpdateStickerUseCase> updateStickerProvider;

    private final Provider<UpdateDailyStickerPreviewUseCase> updateDailyStickerPreviewProvider;

    private final Provider<SetLatestStickerCategoryUseCase> setLatestStickerCategoryProvider;

    private final Provider<CalendarStickerFlowUseCase> flowDailyStickerProvider;

    private final Provider<SyncCalendarStickersUseCase> syncCalendarStickersProvider;

    private final Provider<DailyStickerButtonTooltipUseCase> checkDailyStickerButtonTooltipProvider;

    private final Provider<DailyStickerUpdateCheckUseCase> checkDailyStickerUpdateTooltipProvider;

    private final Provider<RecordStickerSettingOpen> recordStickerSettingOpenProvider;

    private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

    private final Provider<UiEventFlows> homeStateProvider;

    /**
     * Unlike every other provider here, this one is never resolved by injectMembers. It is passed
     * through as is, so the fragment holds a provider and gets a ZoneId from it on each get() call
     * rather than one value fixed at injection time.
     */
    private final Provider<ZoneId> systemDefaultZoneIdProvider;

    private final Provider<ObserveOfficialCalendarsUseCase> flowOfficialCalendarsUseCaseProvider;

    /**
     * Feeds the fragment field postPublicCalendarsImpressionsIfNeededUseCase. Like its neighbours,
     * the only link between provider, inject method and fragment field is the shared name stem and
     * the line in injectMembers that joins them.
     */
    private final Provider<PostPublicCalendarsImpressionsUseCase> postPublicCalendarsImpressionsIfNeededUseCaseProvider;

    private final Provider<TortaNorNavigator> tortaNorNavigationProvider;

    private final Provider<OpenEventDetailUseCase> showEventRelatedInfoAiAssistDialogProvider;

    private final Provider<BadgeLoader> badgeLoaderProvider;

    /**
     * Only stores references. No provider is asked for a value here, so building the injector has
     * no side effects on the bound objects. There are no null checks. A null provider fails with a
     * NullPointerException only when injectMembers calls get() on it, except for the zone id
     * provider, which is handed to the fragment as null.
     */
    public CalendarMonthlyMembersInjector(Provider<MemorialDayRepository> memorialdayRepositoryProvider,
            Provider<LocaleManager> localeManagerProvider, Provider<ZalsaRaManager> loadAdProvider,
            Provider<EventLogger> eventLoggerProvider,
            Provider<UserSettingRepository> userSettingManagerProvider,
            Provider<CalendarState> calendarDisplayStateProvider,
            Provider<TimeTreeAdManager> adsRepositoryProvider,
            Provider<DailyTargetDayStickerUseCase> flowDailyTargetDayStickersProvider,
            Provider<UpdateDailyTargetDayStickerUseCase> updateDailyTargetDayDefaultDateStickerProvider,
            Provider<SetDailyDisplayInfoUseCase> setAdsDailyDisplayInfoProvider,
            Provider<MarkTargetDayStickerPlayedUseCase> setDailyTargetDayStickerPlayedProvider,
            Provider<CalendarUserRepository> calendarUserRepositoryProvider,
            Provider<UpdateStickerUseCase> updateStickerProvider,
            Provider<UpdateDailyStickerPreviewUseCase> updateDailyStickerPreviewProvider,
            Provider<SetLatestStickerCategoryUseCase> setLatestStickerCategoryProvider,
            Provider<CalendarStickerFlowUseCase> flowDailyStickerProvider,
            Provider<SyncCalendarStickersUseCase> syncCalendarStickersProvider,
            Provider<DailyStickerButtonTooltipUseCase> checkDailyStickerButtonTooltipProvider,
            Provider<DailyStickerUpdateCheckUseCase> checkDailyStickerUpdateTooltipProvider,
            Provider<RecordStickerSettingOpen> recordStickerSettingOpenProvider,
            Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
            Provider<UiEventFlows> homeStateProvider,
            Provider<ZoneId> systemDefaultZoneIdProvider,
            Provider<ObserveOfficialCalendarsUseCase> flowOfficialCalendarsUseCaseProvider,
            Provider<PostPublicCalendarsImpressionsUseCase> postPublicCalendarsImpressionsIfNeededUseCaseProvider,
            Provider<TortaNorNavigator> tortaNorNavigationProvider,
            Provider<OpenEventDetailUseCase> showEventRelatedInfoAiAssistDialogProvider,
            Provider<BadgeLoader> badgeLoaderProvider) {
        // All fields are final and each is set exactly once here. The assignment order carries no
        // meaning because none of these lines reads another field.
        this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
        this.localeManagerProvider = localeManagerProvider;
        this.loadAdProvider = loadAdProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.userSettingManagerProvider = userSettingManagerProvider;
        this.calendarDisplayStateProvider = calendarDisplayStateProvider;
        this.adsRepositoryProvider = adsRepositoryProvider;
        this.flowDailyTargetDayStickersProvider = flowDailyTargetDayStickersProvider;
        this.updateDailyTargetDayDefaultDateStickerProvider = updateDailyTargetDayDefaultDateStickerProvider;
        this.setAdsDailyDisplayInfoProvider = setAdsDailyDisplayInfoProvider;
        this.setDailyTargetDayStickerPlayedProvider = setDailyTargetDayStickerPlayedProvider;
        this.calendarUserRepositoryProvider = calendarUserRepositoryProvider;
        this.updateStickerProvider = updateStickerProvider;
        this.updateDailyStickerPreviewProvider = updateDailyStickerPreviewProvider;
        this.setLatestStickerCategoryProvider = setLatestStickerCategoryProvider;
        this.flowDailyStickerProvider = flowDailyStickerProvider;
        this.syncCalendarStickersProvider = syncCalendarStickersProvider;
        this.checkDailyStickerButtonTooltipProvider = checkDailyStickerButtonTooltipProvider;
        this.checkDailyStickerUpdateTooltipProvider = checkDailyStickerUpdateTooltipProvider;
        this.recordStickerSettingOpenProvider = recordStickerSettingOpenProvider;
        this.localUserRepositoryProvider = localUserRepositoryProvider;
        this.homeStateProvider = homeStateProvider;
        this.systemDefaultZoneIdProvider = systemDefaultZoneIdProvider;
        this.flowOfficialCalendarsUseCaseProvider = flowOfficialCalendarsUseCaseProvider;
        this.postPublicCalendarsImpressionsIfNeededUseCaseProvider = postPublicCalendarsImpressionsIfNeededUseCaseProvider;
        this.tortaNorNavigationProvider = tortaNorNavigationProvider;
        this.showEventRelatedInfoAiAssistDialogProvider = showEventRelatedInfoAiAssistDialogProvider;
        this.badgeLoaderProvider = badgeLoaderProvider;
    }

    /**
     * Static factory with the same 28 parameters in the same order as the constructor. It returns
     * the MembersInjector interface, so callers depend only on injectMembers. Every parameter has
     * a distinct type argument, so passing two providers in swapped positions fails to compile
     * rather than wiring a value into the wrong field.
     */
    public static MembersInjector<DailyCalendarDialogFragment> create(Provider<MemorialDayRepository> memorialdayRepositoryProvider,
            Provider<LocaleManager> localeManagerProvider, Provider<ZalsaRaManager> loadAdProvider,
            Provider<EventLogger> eventLoggerProvider,
            Provider<UserSettingRepository> userSettingManagerProvider,
            Provider<CalendarState> calendarDisplayStateProvider,
            Provider<TimeTreeAdManager> adsRepositoryProvider,
            Provider<DailyTargetDayStickerUseCase> flowDailyTargetDayStickersProvider,
            Provider<UpdateDailyTargetDayStickerUseCase> updateDailyTargetDayDefaultDateStickerProvider,
            Provider<SetDailyDisplayInfoUseCase> setAdsDailyDisplayInfoProvider,
            Provider<MarkTargetDayStickerPlayedUseCase> setDailyTargetDayStickerPlayedProvider,
            Provider<CalendarUserRepository> calendarUserRepositoryProvider,
            Provider<UpdateStickerUseCase> updateStickerProvider,
            Provider<UpdateDailyStickerPreviewUseCase> updateDailyStickerPreviewProvider,
            Provider<SetLatestStickerCategoryUseCase> setLatestStickerCategoryProvider,
            Provider<CalendarStickerFlowUseCase> flowDailyStickerProvider,
            Provider<SyncCalendarStickersUseCase> syncCalendarStickersProvider,
            Provider<DailyStickerButtonTooltipUseCase> checkDailyStickerButtonTooltipProvider,
            Provider<DailyStickerUpdateCheckUseCase> checkDailyStickerUpdateTooltipProvider,
            Provider<RecordStickerSettingOpen> recordStickerSettingOpenProvider,
            Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
            Provider<UiEventFlows> homeStateProvider,
            Provider<ZoneId> systemDefaultZoneIdProvider,
            Provider<ObserveOfficialCalendarsUseCase> flowOfficialCalendarsUseCaseProvider,
            Provider<PostPublicCalendarsImpressionsUseCase> postPublicCalendarsImpressionsIfNeededUseCaseProvider,
            Provider<TortaNorNavigator> tortaNorNavigationProvider,
            Provider<OpenEventDetailUseCase> showEventRelatedInfoAiAssistDialogProvider,
            Provider<BadgeLoader> badgeLoaderProvider) {
        // Forwards the arguments positionally. If a parameter is added to the constructor, it has
        // to be inserted at the same position in this call and in the create signature above.
        return new CalendarMonthlyMembersInjector(memorialdayRepositoryProvider, localeManagerProvider, loadAdProvider, eventLoggerProvider, userSettingManagerProvider, calendarDisplayStateProvider, adsRepositoryProvider, flowDailyTargetDayStickersProvider, updateDailyTargetDayDefaultDateStickerProvider, setAdsDailyDisplayInfoProvider, setDailyTargetDayStickerPlayedProvider, calendarUserRepositoryProvider, updateStickerProvider, updateDailyStickerPreviewProvider, setLatestStickerCategoryProvider, flowDailyStickerProvider, syncCalendarStickersProvider, checkDailyStickerButtonTooltipProvider, checkDailyStickerUpdateTooltipProvider, recordStickerSettingOpenProvider, localUserRepositoryProvider, homeStateProvider, systemDefaultZoneIdProvider, flowOfficialCalendarsUseCaseProvider, postPublicCalendarsImpressionsIfNeededUseCaseProvider, tortaNorNavigationProvider, showEventRelatedInfoAiAssistDialogProvider, badgeLoaderProvider);
    }

    /**
     * Each static inject method assigns one fragment field directly and does nothing else. Because
     * the assignment happens from this class, every target field on the fragment must be visible
     * from this package, so none of them can be private. Each method can be called on its own to
     * set a single field without resolving any other provider. It overwrites whatever the field
     * held before, and a null argument is stored as null.
     */
    public static void injectAdsRepository(DailyCalendarDialogFragment instance,
            TimeTreeAdManager adsRepository) {
        instance.adsRepository = adsRepository;
    }

    public static void injectBadgeLoader(DailyCalendarDialogFragment instance,
            BadgeLoader badgeLoader) {
        instance.badgeLoader = badgeLoader;
    }

    public static void injectCalendarDisplayState(DailyCalendarDialogFragment instance,
            CalendarState calendarDisplayState) {
        instance.calendarDisplayState = calendarDisplayState;
    }

    public static void injectCalendarUserRepository(DailyCalendarDialogFragment instance,
            CalendarUserRepository calendarUserRepository) {
        instance.calendarUserRepository = calendarUserRepository;
    }

    public static void injectCheckDailyStickerButtonTooltip(
            DailyCalendarDialogFragment instance,
            DailyStickerButtonTooltipUseCase checkDailyStickerButtonTooltip) {
        instance.checkDailyStickerButtonTooltip = checkDailyStickerButtonTooltip;
    }

    public static void injectCheckDailyStickerUpdateTooltip(
            DailyCalendarDialogFragment instance,
            DailyStickerUpdateCheckUseCase checkDailyStickerUpdateTooltip) {
        instance.checkDailyStickerUpdateTooltip = checkDailyStickerUpdateTooltip;
    }

    public static void injectEventLogger(DailyCalendarDialogFragment instance,
            EventLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectFlowDailySticker(DailyCalendarDialogFragment instance,
            CalendarStickerFlowUseCase flowDailySticker) {
        instance.flowDailySticker = flowDailySticker;
    }

    public static void injectFlowDailyTargetDayStickers(DailyCalendarDialogFragment instance,
            DailyTargetDayStickerUseCase flowDailyTargetDayStickers) {
        instance.flowDailyTargetDayStickers = flowDailyTargetDayStickers;
    }

    public static void injectFlowOfficialCalendarsUseCase(DailyCalendarDialogFragment instance,
            ObserveOfficialCalendarsUseCase flowOfficialCalendarsUseCase) {
        instance.flowOfficialCalendarsUseCase = flowOfficialCalendarsUseCase;
    }

    /**
     * Writes a UiEventFlows into the fragment's homeState field. Code in the fragment that reads
     * homeState is therefore working with UiEventFlows.
     */
    public static void injectHomeState(DailyCalendarDialogFragment instance,
            UiEventFlows homeState) {
        instance.homeState = homeState;
    }

    /**
     * The fragment field loadAd receives the ZalsaRaManager instance itself, not a loader
     * callback. Any call through loadAd goes to that manager.
     */
    public static void injectLoadAd(DailyCalendarDialogFragment instance,
            ZalsaRaManager loadAd) {
        instance.loadAd = loadAd;
    }

    public static void injectLocalUserRepository(DailyCalendarDialogFragment instance,
            LocalUserRepositoryImpl localUserRepository) {
        instance.localUserRepository = localUserRepository;
    }

    public static void injectLocaleManager(DailyCalendarDialogFragment instance,
            LocaleManager localeManager) {
        instance.localeManager = localeManager;
    }

    public static void injectMemorialdayRepository(DailyCalendarDialogFragment instance,
            MemorialDayRepository memorialdayRepository) {
        instance.memorialdayRepository = memorialdayRepository;
    }

    public static void injectTortaNorNavigation(DailyCalendarDialogFragment instance,
            TortaNorNavigator tortaNorNavigation) {
        instance.tortaNorNavigation = tortaNorNavigation;
    }

    public static void injectPostPublicCalendarsImpressionsIfNeededUseCase(
            DailyCalendarDialogFragment instance,
            PostPublicCalendarsImpressionsUseCase postPublicCalendarsImpressionsIfNeededUseCase) {
        instance.postPublicCalendarsImpressionsIfNeededUseCase = postPublicCalendarsImpressionsIfNeededUseCase;
    }

    public static void injectRecordStickerSettingOpen(DailyCalendarDialogFragment instance,
            RecordStickerSettingOpen recordStickerSettingOpen) {
        instance.recordStickerSettingOpen = recordStickerSettingOpen;
    }

    public static void injectSetAdsDailyDisplayInfo(DailyCalendarDialogFragment instance,
            SetDailyDisplayInfoUseCase setAdsDailyDisplayInfo) {
        instance.setAdsDailyDisplayInfo = setAdsDailyDisplayInfo;
    }

    public static void injectSetDailyTargetDayStickerPlayed(DailyCalendarDialogFragment instance,
            MarkTargetDayStickerPlayedUseCase setDailyTargetDayStickerPlayed) {
        instance.setDailyTargetDayStickerPlayed = setDailyTargetDayStickerPlayed;
    }

    public static void injectSetLatestStickerCategory(DailyCalendarDialogFragment instance,
            SetLatestStickerCategoryUseCase setLatestStickerCategory) {
        instance.setLatestStickerCategory = setLatestStickerCategory;
    }

    /**
     * Stores an OpenEventDetailUseCase in the fragment field showEventRelatedInfoAiAssistDialog.
     * The field's type, not its name, decides what calls are available on it.
     */
    public static void injectShowEventRelatedInfoAiAssistDialog(
            DailyCalendarDialogFragment instance,
            OpenEventDetailUseCase showEventRelatedInfoAiAssistDialog) {
        instance.showEventRelatedInfoAiAssistDialog = showEventRelatedInfoAiAssistDialog;
    }

    public static void injectSyncCalendarStickers(DailyCalendarDialogFragment instance,
            SyncCalendarStickersUseCase syncCalendarStickers) {
        instance.syncCalendarStickers = syncCalendarStickers;
    }

    /**
     * Takes a javax.inject.Provider rather than the dagger.internal.Provider used by the fields.
     * The call in injectMembers passes a dagger.internal.Provider here, which compiles only
     * because that type is a subtype of javax.inject.Provider. The fragment therefore sees just
     * the javax.inject interface.
     */
    public static void injectSystemDefaultZoneIdProvider(DailyCalendarDialogFragment instance,
            javax.inject.Provider<ZoneId> systemDefaultZoneIdProvider) {
        instance.systemDefaultZoneIdProvider = systemDefaultZoneIdProvider;
    }

    public static void injectUpdateDailyStickerPreview(DailyCalendarDialogFragment instance,
            UpdateDailyStickerPreviewUseCase updateDailyStickerPreview) {
        instance.updateDailyStickerPreview = updateDailyStickerPreview;
    }

    public static void injectUpdateDailyTargetDayDefaultDateSticker(
            DailyCalendarDialogFragment instance,
            UpdateDailyTargetDayStickerUseCase updateDailyTargetDayDefaultDateSticker) {
        instance.updateDailyTargetDayDefaultDateSticker = updateDailyTargetDayDefaultDateSticker;
    }

    public static void injectUpdateSticker(DailyCalendarDialogFragment instance,
            UpdateStickerUseCase updateSticker) {
        instance.updateSticker = updateSticker;
    }

    public static void injectUserSettingManager(DailyCalendarDialogFragment instance,
            UserSettingRepository userSettingManager) {
        instance.userSettingManager = userSettingManager;
    }

    /**
     * Resolves and assigns the fields one after another in the order below. On each call, every
     * provider except the zone id provider has get() called exactly once. If a get() throws, the
     * fields assigned before it keep their new values, and the fields after it keep whatever they
     * held before, so the fragment can be left partly filled.
     */
    @Override
    public void injectMembers(DailyCalendarDialogFragment instance) {
        // No line in this method depends on a field set by an earlier line. Each one reads only
        // its own provider, so reordering these lines changes only the order of the get() calls.
        injectMemorialdayRepository(instance, memorialdayRepositoryProvider.get());
        injectLocaleManager(instance, localeManagerProvider.get());
        injectLoadAd(instance, loadAdProvider.get());
        injectEventLogger(instance, eventLoggerProvider.get());
        injectUserSettingManager(instance, userSettingManagerProvider.get());
        // CalendarState is obtained like any other dependency. Whether the fragment gets an object
        // shared with other screens or a separate one depends on how its provider is bound, not on
        // this injector.
        injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
        injectAdsRepository(instance, adsRepositoryProvider.get());
        injectFlowDailyTargetDayStickers(instance, flowDailyTargetDayStickersProvider.get());
        injectUpdateDailyTargetDayDefaultDateSticker(instance, updateDailyTargetDayDefaultDateStickerProvider.get());
        injectSetAdsDailyDisplayInfo(instance, setAdsDailyDisplayInfoProvider.get());
        injectSetDailyTargetDayStickerPlayed(instance, setDailyTargetDayStickerPlayedProvider.get());
        injectCalendarUserRepository(instance, calendarUserRepositoryProvider.get());
        injectUpdateSticker(instance, updateStickerProvider.get());
        injectUpdateDailyStickerPreview(instance, updateDailyStickerPreviewProvider.get());
        injectSetLatestStickerCategory(instance, setLatestStickerCategoryProvider.get());
        injectFlowDailySticker(instance, flowDailyStickerProvider.get());
        injectSyncCalendarStickers(instance, syncCalendarStickersProvider.get());
        injectCheckDailyStickerButtonTooltip(instance, checkDailyStickerButtonTooltipProvider.get());
        injectCheckDailyStickerUpdateTooltip(instance, checkDailyStickerUpdateTooltipProvider.get());
        injectRecordStickerSettingOpen(instance, recordStickerSettingOpenProvider.get());
        injectLocalUserRepository(instance, localUserRepositoryProvider.get());
        // homeStateProvider is resolved here like the others. The existing note on field names
        // explains why a field called homeState receives a UiEventFlows.
        injectHomeState(instance, homeStateProvider.get());
        // The only call that skips get(). Passing the provider lets the fragment resolve the zone
        // at the time it needs it; calling get() here would fix the zone at the moment of
        // injection.
        injectSystemDefaultZoneIdProvider(instance, systemDefaultZoneIdProvider);
        injectFlowOfficialCalendarsUseCase(instance, flowOfficialCalendarsUseCaseProvider.get());
        // The name stem postPublicCalendarsImpressionsIfNeededUseCase links the provider field,
        // the static method and the fragment field. Renaming any one of them without the others
        // breaks compilation, which catches the mismatch.
        injectPostPublicCalendarsImpressionsIfNeededUseCase(instance, postPublicCalendarsImpressionsIfNeededUseCaseProvider.get());
        injectTortaNorNavigation(instance, tortaNorNavigationProvider.get());
        injectShowEventRelatedInfoAiAssistDialog(instance, showEventRelatedInfoAiAssistDialogProvider.get());
        // Adding an injected field takes five matching edits: a provider field, a constructor
        // parameter, a create parameter, a static inject method and a line in this method. If the
        // line here is left out, the code still compiles, but the fragment field is never set by
        // injectMembers.
        injectBadgeLoader(instance, badgeLoaderProvider.get());
    }
}
