/*
 * Fills the dependency fields of a DailyCalendarDialog, whose needs span memorial days, locale,
 * gifts, ads, target-day and birthday stickers, calendar users, the local user, home events and
 * the time zone. The constructor or create() only stores the Providers, and nothing is resolved
 * until injectMembers runs. injectMembers then walks the Providers in a fixed order and hands each
 * result to a public static setter that writes the dialog's field directly, so those fields must
 * be reachable from this package.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import javax.inject.Provider;

import dagger.MembersInjector;
import zalsara.ZalsaRaLoader;
import app.sticker.birthday.MonthlyBirthdayStickerShownLogger;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.data.state.CalendarStateManager;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.domain.ads.usecase.DailyDisplayInfoSetter;
import works.jubilee.timetree.domain.sticker.usecase.BirthdayStickerUnreadChecker;
import works.jubilee.timetree.domain.sticker.usecase.CalendarBirthdayStickerUseCase;
import works.jubilee.timetree.domain.sticker.usecase.CalendarStickerPreloader;
import works.jubilee.timetree.domain.sticker.usecase.BirthdayStickerPreviewUpdate;
import works.jubilee.timetree.domain.sticker.usecase.DailyBirthdayButtonTooltipUseCase;
import works.jubilee.timetree.domain.sticker.usecase.UpdateBirthdayStickerUseCase;
import works.jubilee.timetree.domain.sticker.usecase.targetday.SetTargetDayStickerPlayedUseCase;
import works.jubilee.timetree.domain.sticker.usecase.targetday.TargetDayStickerForDayUseCase;
import works.jubilee.timetree.domain.sticker.usecase.targetday.UpdateDailyTargetDayStickerUseCase;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.features.home.presentation.HomeEventFlows;
import works.jubilee.timetree.gift.domain.GiftAvailabilityChecker;
import works.jubilee.timetree.gift.domain.GiftPreferences;
import works.jubilee.timetree.gift.ui.GiftNavigator;
import works.jubilee.timetree.repository.ad.AdRepository;
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepositoryImpl;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository;

/**
 * Sets the 25 injected fields of DailyCalendarDialog. Twenty-four of them receive a resolved
 * instance. systemDefaultZoneIdProvider receives the Provider object itself. Several field names
 * do not follow their types: giftConfig holds a GiftAvailabilityChecker, giftManager a
 * GiftPreferences, and loadAd a ZalsaRaLoader. When adding or removing a dependency, the field,
 * the constructor, create(), injectMembers and a static setter must all change together.
 */
public final class DailyCalendarDialogFragment_MembersInjector implements MembersInjector<DailyCalendarDialog> {
  /**
   * Each field keeps the Provider exactly as passed in and is final, so one injector always draws
   * on the same sources for every dialog it fills; which objects come back still depends on each
   * Provider.
   */
  private final Provider<MemorialDayRepository> memorialdayRepositoryProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<ZalsaRaLoader> loadAdProvider;

  private final Provider<GiftAvailabilityChecker> giftConfigProvider;

  private final Provider<GiftNavigator> giftNavigationProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  /**
   * userSettingManager pairs with a UserSettingRepository, and calendarDisplayState below with a
   * CalendarStateManager; trace these by type, not by name.
   */
  private final Provider<UserSettingRepository> userSettingManagerProvider;

  private final Provider<CalendarStateManager> calendarDisplayStateProvider;

  private final Provider<GiftPreferences> giftManagerProvider;

  private final Provider<AdRepository> adsRepositoryProvider;

  /**
   * flowDailyTargetDaySticker pairs with TargetDayStickerForDayUseCase, and setAdsDailyDisplayInfo
   * below with DailyDisplayInfoSetter; names and types differ throughout this block, so match
   * fields by position across the constructor, create() and injectMembers.
   */
  private final Provider<TargetDayStickerForDayUseCase> flowDailyTargetDayStickerProvider;

  private final Provider<UpdateDailyTargetDayStickerUseCase> updateDailyTargetDayStickerProvider;

  private final Provider<DailyDisplayInfoSetter> setAdsDailyDisplayInfoProvider;

  private final Provider<SetTargetDayStickerPlayedUseCase> setDailyTargetDayStickerPlayedProvider;

  /**
   * Typed with the concrete CalendarUserRepositoryImpl, so the dialog's calendarUserRepository
   * field must be declared as that class or one of its supertypes for the setter to compile.
   */
  private final Provider<CalendarUserRepositoryImpl> calendarUserRepositoryProvider;

  private final Provider<UpdateBirthdayStickerUseCase> updateBirthdayStickerProvider;

  private final Provider<BirthdayStickerPreviewUpdate> updateDailyBirthdayStickerPreviewProvider;

  /**
   * flowDailyBirthdaySticker takes a CalendarBirthdayStickerUseCase, syncCalendarStickers a
   * CalendarStickerPreloader, and the two tooltip fields a DailyBirthdayButtonTooltipUseCase and a
   * BirthdayStickerUnreadChecker.
   */
  private final Provider<CalendarBirthdayStickerUseCase> flowDailyBirthdayStickerProvider;

  private final Provider<CalendarStickerPreloader> syncCalendarStickersProvider;

  private final Provider<DailyBirthdayButtonTooltipUseCase> checkDailyBirthdayStickerButtonTooltipProvider;

  private final Provider<BirthdayStickerUnreadChecker> checkDailyBirthdayStickerUpdateTooltipProvider;

  /**
   * Typed as MonthlyBirthdayStickerShownLogger, though the field it fills is
   * recordBirthdayStickerSettingOpen; changing either side also means changing the setter's
   * parameter type.
   */
  private final Provider<MonthlyBirthdayStickerShownLogger> recordBirthdayStickerSettingOpenProvider;

  private final Provider<LocalUserRepository> localUserRepositoryProvider;

  /**
   * homeState is fed by HomeEventFlows; the name follows the dialog's field, not the type.
   */
  private final Provider<HomeEventFlows> homeStateProvider;

  /**
   * Written with the fully qualified org.threeten.bp.ZoneId from the ThreeTen backport, so a
   * Provider of java.time.ZoneId is not accepted here.
   */
  private final Provider<org.threeten.bp.ZoneId> systemDefaultZoneIdProvider;

  /**
   * Takes 25 Providers whose types all differ, so passing two of them in swapped positions fails
   * to compile; the order must still match the call inside create().
   */
  public DailyCalendarDialogFragment_MembersInjector(
      Provider<MemorialDayRepository> memorialdayRepositoryProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<ZalsaRaLoader> loadAdProvider,
      Provider<GiftAvailabilityChecker> giftConfigProvider,
      Provider<GiftNavigator> giftNavigationProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<CalendarStateManager> calendarDisplayStateProvider,
      Provider<GiftPreferences> giftManagerProvider,
      Provider<AdRepository> adsRepositoryProvider,
      Provider<TargetDayStickerForDayUseCase> flowDailyTargetDayStickerProvider,
      Provider<UpdateDailyTargetDayStickerUseCase> updateDailyTargetDayStickerProvider,
      Provider<DailyDisplayInfoSetter> setAdsDailyDisplayInfoProvider,
      Provider<SetTargetDayStickerPlayedUseCase> setDailyTargetDayStickerPlayedProvider,
      Provider<CalendarUserRepositoryImpl> calendarUserRepositoryProvider,
      Provider<UpdateBirthdayStickerUseCase> updateBirthdayStickerProvider,
      Provider<BirthdayStickerPreviewUpdate> updateDailyBirthdayStickerPreviewProvider,
      Provider<CalendarBirthdayStickerUseCase> flowDailyBirthdayStickerProvider,
      Provider<CalendarStickerPreloader> syncCalendarStickersProvider,
      Provider<DailyBirthdayButtonTooltipUseCase> checkDailyBirthdayStickerButtonTooltipProvider,
      Provider<BirthdayStickerUnreadChecker> checkDailyBirthdayStickerUpdateTooltipProvider,
      Provider<MonthlyBirthdayStickerShownLogger> recordBirthdayStickerSettingOpenProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<HomeEventFlows> homeStateProvider,
      Provider<org.threeten.bp.ZoneId> systemDefaultZoneIdProvider) {
    // Plain assignments with no null checks: a null Provider is stored and fails only later, with
    // a NullPointerException, when injectMembers calls get() on it; for the zone, the null is
    // passed on to the dialog's field instead.
    this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.loadAdProvider = loadAdProvider;
    this.giftConfigProvider = giftConfigProvider;
    this.giftNavigationProvider = giftNavigationProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.userSettingManagerProvider = userSettingManagerProvider;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.giftManagerProvider = giftManagerProvider;
    this.adsRepositoryProvider = adsRepositoryProvider;
    this.flowDailyTargetDayStickerProvider = flowDailyTargetDayStickerProvider;
    this.updateDailyTargetDayStickerProvider = updateDailyTargetDayStickerProvider;
    this.setAdsDailyDisplayInfoProvider = setAdsDailyDisplayInfoProvider;
    this.setDailyTargetDayStickerPlayedProvider = setDailyTargetDayStickerPlayedProvider;
    this.calendarUserRepositoryProvider = calendarUserRepositoryProvider;
    this.updateBirthdayStickerProvider = updateBirthdayStickerProvider;
    this.updateDailyBirthdayStickerPreviewProvider = updateDailyBirthdayStickerPreviewProvider;
    this.flowDailyBirthdayStickerProvider = flowDailyBirthdayStickerProvider;
    this.syncCalendarStickersProvider = syncCalendarStickersProvider;
    this.checkDailyBirthdayStickerButtonTooltipProvider = checkDailyBirthdayStickerButtonTooltipProvider;
    this.checkDailyBirthdayStickerUpdateTooltipProvider = checkDailyBirthdayStickerUpdateTooltipProvider;
    this.recordBirthdayStickerSettingOpenProvider = recordBirthdayStickerSettingOpenProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.homeStateProvider = homeStateProvider;
    this.systemDefaultZoneIdProvider = systemDefaultZoneIdProvider;
  }

  /**
   * Static factory equal to the constructor; it does no caching, so each call builds a separate
   * injector over the same Providers.
   */
  public static MembersInjector<DailyCalendarDialog> create(
      Provider<MemorialDayRepository> memorialdayRepositoryProvider,
      Provider<LocaleManager> localeManagerProvider, Provider<ZalsaRaLoader> loadAdProvider,
      Provider<GiftAvailabilityChecker> giftConfigProvider,
      Provider<GiftNavigator> giftNavigationProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<CalendarStateManager> calendarDisplayStateProvider,
      Provider<GiftPreferences> giftManagerProvider, Provider<AdRepository> adsRepositoryProvider,
      Provider<TargetDayStickerForDayUseCase> flowDailyTargetDayStickerProvider,
      Provider<UpdateDailyTargetDayStickerUseCase> updateDailyTargetDayStickerProvider,
      Provider<DailyDisplayInfoSetter> setAdsDailyDisplayInfoProvider,
      Provider<SetTargetDayStickerPlayedUseCase> setDailyTargetDayStickerPlayedProvider,
      Provider<CalendarUserRepositoryImpl> calendarUserRepositoryProvider,
      Provider<UpdateBirthdayStickerUseCase> updateBirthdayStickerProvider,
      Provider<BirthdayStickerPreviewUpdate> updateDailyBirthdayStickerPreviewProvider,
      Provider<CalendarBirthdayStickerUseCase> flowDailyBirthdayStickerProvider,
      Provider<CalendarStickerPreloader> syncCalendarStickersProvider,
      Provider<DailyBirthdayButtonTooltipUseCase> checkDailyBirthdayStickerButtonTooltipProvider,
      Provider<BirthdayStickerUnreadChecker> checkDailyBirthdayStickerUpdateTooltipProvider,
      Provider<MonthlyBirthdayStickerShownLogger> recordBirthdayStickerSettingOpenProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<HomeEventFlows> homeStateProvider, Provider<org.threeten.bp.ZoneId> systemDefaultZoneIdProvider) {
    // Forwards all 25 arguments in the constructor's order; a Provider added to the constructor
    // but not forwarded here breaks compilation.
    return new DailyCalendarDialogFragment_MembersInjector(memorialdayRepositoryProvider, localeManagerProvider, loadAdProvider, giftConfigProvider, giftNavigationProvider, eventLoggerProvider, userSettingManagerProvider, calendarDisplayStateProvider, giftManagerProvider, adsRepositoryProvider, flowDailyTargetDayStickerProvider, updateDailyTargetDayStickerProvider, setAdsDailyDisplayInfoProvider, setDailyTargetDayStickerPlayedProvider, calendarUserRepositoryProvider, updateBirthdayStickerProvider, updateDailyBirthdayStickerPreviewProvider, flowDailyBirthdayStickerProvider, syncCalendarStickersProvider, checkDailyBirthdayStickerButtonTooltipProvider, checkDailyBirthdayStickerUpdateTooltipProvider, recordBirthdayStickerSettingOpenProvider, localUserRepositoryProvider, homeStateProvider, systemDefaultZoneIdProvider);
  }

  /**
   * Each call resolves everything again, so injecting the same dialog twice overwrites every
   * field; whether the new objects are the same instances as before depends on each Provider's
   * scope.
   */
  @Override
  public void injectMembers(DailyCalendarDialog instance) {
    // Runs strictly top to bottom: if one get() throws, fields set above it keep their new values
    // and those below keep whatever they held. For example, a failure at the locale lookup leaves
    // memorialdayRepository set and the other 23 fields untouched.
    injectMemorialdayRepository(instance, memorialdayRepositoryProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
    injectLoadAd(instance, loadAdProvider.get());
    injectGiftConfig(instance, giftConfigProvider.get());
    injectGiftNavigation(instance, giftNavigationProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectUserSettingManager(instance, userSettingManagerProvider.get());
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectGiftManager(instance, giftManagerProvider.get());
    injectAdsRepository(instance, adsRepositoryProvider.get());
    // No value here is built from another, because each line reads only its own Provider;
    // reordering these lines changes only which fields are already set when a lookup throws.
    injectFlowDailyTargetDaySticker(instance, flowDailyTargetDayStickerProvider.get());
    injectUpdateDailyTargetDaySticker(instance, updateDailyTargetDayStickerProvider.get());
    injectSetAdsDailyDisplayInfo(instance, setAdsDailyDisplayInfoProvider.get());
    injectSetDailyTargetDayStickerPlayed(instance, setDailyTargetDayStickerPlayedProvider.get());
    injectCalendarUserRepository(instance, calendarUserRepositoryProvider.get());
    injectUpdateBirthdaySticker(instance, updateBirthdayStickerProvider.get());
    injectUpdateDailyBirthdayStickerPreview(instance, updateDailyBirthdayStickerPreviewProvider.get());
    injectFlowDailyBirthdaySticker(instance, flowDailyBirthdayStickerProvider.get());
    injectSyncCalendarStickers(instance, syncCalendarStickersProvider.get());
    injectCheckDailyBirthdayStickerButtonTooltip(instance, checkDailyBirthdayStickerButtonTooltipProvider.get());
    injectCheckDailyBirthdayStickerUpdateTooltip(instance, checkDailyBirthdayStickerUpdateTooltipProvider.get());
    injectRecordBirthdayStickerSettingOpen(instance, recordBirthdayStickerSettingOpenProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectHomeState(instance, homeStateProvider.get());
    // Passes the Provider unresolved, so no ZoneId is fetched during injection; the zone is read
    // only if the dialog calls get() later, and any failure in that Provider shows up then, not
    // here.
    injectSystemDefaultZoneIdProvider(instance, systemDefaultZoneIdProvider);
  }

  /**
   * Static setters like this let a caller fill one field on an existing dialog without an
   * injector; each assigns its argument as is, so passing null sets the field to null.
   */
  public static void injectMemorialdayRepository(DailyCalendarDialog instance,
      MemorialDayRepository memorialdayRepository) {
    instance.memorialdayRepository = memorialdayRepository;
  }

  public static void injectLocaleManager(DailyCalendarDialog instance,
      LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectLoadAd(DailyCalendarDialog instance, ZalsaRaLoader loadAd) {
    instance.loadAd = loadAd;
  }

  /**
   * giftConfig takes a GiftAvailabilityChecker, while giftManager, set further down, takes a
   * GiftPreferences; swapping the two setter calls in injectMembers would not compile because the
   * types differ.
   */
  public static void injectGiftConfig(DailyCalendarDialog instance,
      GiftAvailabilityChecker giftConfig) {
    instance.giftConfig = giftConfig;
  }

  public static void injectGiftNavigation(DailyCalendarDialog instance,
      GiftNavigator giftNavigation) {
    instance.giftNavigation = giftNavigation;
  }

  public static void injectEventLogger(DailyCalendarDialog instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  /**
   * The parameter type decides what may be stored: a UserSettingRepository, so the dialog's
   * userSettingManager field must be declared as that type or a supertype.
   */
  public static void injectUserSettingManager(DailyCalendarDialog instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }

  public static void injectCalendarDisplayState(DailyCalendarDialog instance,
      CalendarStateManager calendarDisplayState) {
    instance.calendarDisplayState = calendarDisplayState;
  }

  public static void injectGiftManager(DailyCalendarDialog instance, GiftPreferences giftManager) {
    instance.giftManager = giftManager;
  }

  public static void injectAdsRepository(DailyCalendarDialog instance, AdRepository adsRepository) {
    instance.adsRepository = adsRepository;
  }

  public static void injectFlowDailyTargetDaySticker(DailyCalendarDialog instance,
      TargetDayStickerForDayUseCase flowDailyTargetDaySticker) {
    instance.flowDailyTargetDaySticker = flowDailyTargetDaySticker;
  }

  public static void injectUpdateDailyTargetDaySticker(DailyCalendarDialog instance,
      UpdateDailyTargetDayStickerUseCase updateDailyTargetDaySticker) {
    instance.updateDailyTargetDaySticker = updateDailyTargetDaySticker;
  }

  public static void injectSetAdsDailyDisplayInfo(DailyCalendarDialog instance,
      DailyDisplayInfoSetter setAdsDailyDisplayInfo) {
    instance.setAdsDailyDisplayInfo = setAdsDailyDisplayInfo;
  }

  public static void injectSetDailyTargetDayStickerPlayed(DailyCalendarDialog instance,
      SetTargetDayStickerPlayedUseCase setDailyTargetDayStickerPlayed) {
    instance.setDailyTargetDayStickerPlayed = setDailyTargetDayStickerPlayed;
  }

  /**
   * Accepts only the concrete CalendarUserRepositoryImpl, so a caller using this setter directly
   * must pass that class or a subclass, not another implementation.
   */
  public static void injectCalendarUserRepository(DailyCalendarDialog instance,
      CalendarUserRepositoryImpl calendarUserRepository) {
    instance.calendarUserRepository = calendarUserRepository;
  }

  public static void injectUpdateBirthdaySticker(DailyCalendarDialog instance,
      UpdateBirthdayStickerUseCase updateBirthdaySticker) {
    instance.updateBirthdaySticker = updateBirthdaySticker;
  }

  /**
   * Writes updateDailyBirthdayStickerPreview from a BirthdayStickerPreviewUpdate; the setters from
   * here to injectRecordBirthdayStickerSettingOpen each touch one field and do not depend on one
   * another.
   */
  public static void injectUpdateDailyBirthdayStickerPreview(DailyCalendarDialog instance,
      BirthdayStickerPreviewUpdate updateDailyBirthdayStickerPreview) {
    instance.updateDailyBirthdayStickerPreview = updateDailyBirthdayStickerPreview;
  }

  public static void injectFlowDailyBirthdaySticker(DailyCalendarDialog instance,
      CalendarBirthdayStickerUseCase flowDailyBirthdaySticker) {
    instance.flowDailyBirthdaySticker = flowDailyBirthdaySticker;
  }

  public static void injectSyncCalendarStickers(DailyCalendarDialog instance,
      CalendarStickerPreloader syncCalendarStickers) {
    instance.syncCalendarStickers = syncCalendarStickers;
  }

  public static void injectCheckDailyBirthdayStickerButtonTooltip(DailyCalendarDialog instance,
      DailyBirthdayButtonTooltipUseCase checkDailyBirthdayStickerButtonTooltip) {
    instance.checkDailyBirthdayStickerButtonTooltip = checkDailyBirthdayStickerButtonTooltip;
  }

  public static void injectCheckDailyBirthdayStickerUpdateTooltip(DailyCalendarDialog instance,
      BirthdayStickerUnreadChecker checkDailyBirthdayStickerUpdateTooltip) {
    instance.checkDailyBirthdayStickerUpdateTooltip = checkDailyBirthdayStickerUpdateTooltip;
  }

  /**
   * Renaming the logger type means changing the import, the field, the constructor, create() and
   * this parameter together.
   */
  public static void injectRecordBirthdayStickerSettingOpen(DailyCalendarDialog instance,
      MonthlyBirthdayStickerShownLogger recordBirthdayStickerSettingOpen) {
    instance.recordBirthdayStickerSettingOpen = recordBirthdayStickerSettingOpen;
  }

  public static void injectLocalUserRepository(DailyCalendarDialog instance,
      LocalUserRepository localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  /**
   * Stores the HomeEventFlows value as it came from its Provider; nothing is read from or copied
   * out of it here.
   */
  public static void injectHomeState(DailyCalendarDialog instance, HomeEventFlows homeState) {
    instance.homeState = homeState;
  }

  /**
   * Unlike the other setters, this one takes a Provider, so a caller setting the zone by hand must
   * wrap a ZoneId in a Provider of org.threeten.bp.ZoneId.
   */
  public static void injectSystemDefaultZoneIdProvider(DailyCalendarDialog instance,
      Provider<org.threeten.bp.ZoneId> systemDefaultZoneIdProvider) {
    instance.systemDefaultZoneIdProvider = systemDefaultZoneIdProvider;
  }
}
