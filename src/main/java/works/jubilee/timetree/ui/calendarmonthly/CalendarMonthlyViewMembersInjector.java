/*
 * Fills the dependency fields of a DailyEventFragment through Dagger's MembersInjector contract. A
 * caller builds one injector through create, which passes 56 providers to the constructor. The
 * constructor only stores them, so nothing is resolved until injectMembers runs. injectMembers
 * then asks each provider for a value and writes it into the fragment: three through
 * CalendarFragmentMembersInjector, the rest through the public static setters at the end of the
 * file. Two time-zone dependencies are written as providers rather than values, and apart from the
 * providers the injector holds no state, so one instance can inject many fragments.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import app.analytics.EventLogger;
import app.experiment.ExperimentRegistry;
import app.rx.AppRxSchedulers;
import calendar.official.CyraNixDataSource;
import eventdate.TortaNorHelper;
import locale.JapaneseLocaleGate;
import org.threeten.bp.ZoneId;
import dagger.MembersInjector;
import cyranix.repository.PublicEventInterestedRepository;
import tortanor.nav.TortaNorNavigator;
import recommend.PublicCalendarRecommendListNavigation;
import sticker.RecordStickerImpression;
import works.jubilee.timetree.obvero.usecase.FlowMembersByCalendarId;
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter;
import works.jubilee.timetree.components.appnavigation.starter.AppStarter;
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;
import works.jubilee.timetree.core.datetime.EventDateFormatter;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.data.state.CalendarState;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.domain.OvenInstanceQuery;
import works.jubilee.timetree.domain.GetNorroTiaDailyBanner;
import works.jubilee.timetree.domain.ads.usecase.AdsImpressionTracker;
import works.jubilee.timetree.domain.ads.usecase.AdClickUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.DailyReminderCompletedUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.FlowDailyHabituationsUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.GetAdDrawableUseCase;
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase;
import works.jubilee.timetree.domain.cyranix.usecase.ObserveSubscribingOfficialCalendarsUseCase;
import works.jubilee.timetree.domain.cyranix.usecase.SyncAndObserveCyraNixUseCase;
import works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar.FlowMergedCyraNixIdsUseCase;
import works.jubilee.timetree.domain.tortanor.usecase.TortaNorUseCase;
import works.jubilee.timetree.domain.tortanor.usecase.PublicEventInterestedUseCase;
import works.jubilee.timetree.domain.recommend.usecase.AddRecommendCyraNixConversionUseCase;
import works.jubilee.timetree.domain.recommend.usecase.GetRandomRecommendDataUseCase;
import works.jubilee.timetree.domain.recommend.usecase.LogRecommendConversionEventUseCase;
import works.jubilee.timetree.domain.recommend.usecase.LogRecommendInfoEventUseCase;
import works.jubilee.timetree.domain.sticker.usecase.CalendarStickerFlowUseCase;
import works.jubilee.timetree.domain.sticker.usecase.targetday.DailyTargetDayStickerUseCase;
import works.jubilee.timetree.domain.sticker.usecase.targetday.MarkTargetDayStickerPlayedUseCase;
import works.jubilee.timetree.domain.sticker.usecase.targetday.StickerJsonUseCase;
import works.jubilee.timetree.domain.sticker.usecase.targetday.TargetDayStickerDisplayLogger;
import works.jubilee.timetree.features.eventuiassist.usecase.EventRelatedInfoMapper;
import works.jubilee.timetree.features.eventuiassist.usecase.GetAiAssistCategoryForEvent;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.premium.domain.PremiumPreferences;
import works.jubilee.timetree.repository.ad.TimeTreeAdManager;
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl;
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository;
import works.jubilee.timetree.share.ShareDialogLauncher2;
import works.jubilee.timetree.ui.calendar.CalendarFragmentMembersInjector;
import works.jubilee.timetree.ui.calendar.CalendarModelSelector;
import works.jubilee.timetree.ui.common.TooltipController;
import dagger.internal.Provider;

import org.joda.time.DateTimeZone;

/**
 * The type argument DailyEventFragment, not the class name, decides what this injector fills.
 * Every write below goes straight to a field of that fragment, so those fields must be visible
 * from this package for the assignments to compile. Each provider field is final and set once in
 * the constructor, so the set of dependencies an injector hands out can't change after it is
 * built.
 */
public final class CalendarMonthlyViewMembersInjector implements MembersInjector<DailyEventFragment> {
  /**
   * These first three providers are the only ones whose values go through
   * CalendarFragmentMembersInjector in injectMembers. The other 53 are written by setters declared
   * in this class.
   */
  private final Provider<CalendarModelSelector> getModelProvider;

  private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

  private final Provider<AppRxSchedulers> appRxSchedulersProvider;

  /**
   * Its value is written through injectLocalUserRepository, which takes the concrete
   * LocalUserRepositoryImpl type, so the fragment field must be that class or a supertype of it.
   */
  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  private final Provider<OvenInstanceQuery> getOvenInstancesProvider;

  /**
   * Resolved to a SwipeGuideStore and written to the fragment field dailyEventPreferences through
   * injectDailyEventPreferences.
   */
  private final Provider<SwipeGuideStore> dailyEventPreferencesProvider;

  private final Provider<UserSettingRepository> userSettingManagerProvider;

  private final Provider<CalendarRepositoryImpl> calendarRepositoryProvider;

  private final Provider<CalendarUserRepository> calendarUserRepositoryProvider;

  /**
   * Unlike most providers here, this one is never resolved by injectMembers. The provider object
   * itself is stored in the fragment, so the fragment decides when, and how often, to call get()
   * for the ZoneId instead of receiving one value fixed at injection time.
   */
  private final Provider<ZoneId> systemDefaultZoneIdProvider;

  private final Provider<PremiumPreferences> premiumManagerProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<MemorialDayRepository> memorialdayRepositoryProvider;

  private final Provider<TortaNorNavigator> tortaNorNavigationProvider;

  private final Provider<TooltipController> tooltipManagerProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  private final Provider<CalendarState> calendarDisplayStateProvider;

  /**
   * The providers from here through flowMergedCyraNixIdsUseCaseProvider are resolved once per
   * injectMembers call, and the resulting use-case objects are stored in the fragment as plain
   * references.
   */
  private final Provider<GetCyraNixUseCase> getCyraNixUseCaseProvider;

  private final Provider<SyncAndObserveCyraNixUseCase> flowCyraNixUseCaseProvider;

  private final Provider<TortaNorUseCase> flowOfficialEventsUseCaseProvider;

  private final Provider<FlowMergedCyraNixIdsUseCase> flowMergedCyraNixIdsUseCaseProvider;

  private final Provider<GetNorroTiaDailyBanner> getNorroTiaDailyBannerProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventDateFormatter> dateTimeFormatterProvider;

  /**
   * Kept as a provider, like systemDefaultZoneIdProvider. This one yields a Joda DateTimeZone and
   * that one a ThreeTen ZoneId, so the fragment receives zone access in both time libraries'
   * types.
   */
  private final Provider<DateTimeZone> dateTimeZoneProvider;

  private final Provider<PublicCalendarRecommendListNavigation> norroTiaRecommendListNavigationProvider;

  private final Provider<ExperimentRegistry> experimentsProvider;

  private final Provider<FlowMembersByCalendarId> flowDailyMembersByCalendarIdProvider;

  private final Provider<ObserveSubscribingOfficialCalendarsUseCase> flowSubscribingOfficialCalendarsUseCaseProvider;

  /**
   * The Provider suffix is part of the name only: injectMembers resolves this with get() and the
   * fragment receives an AppStarter value. Only the two zone providers reach the fragment
   * unresolved.
   */
  private final Provider<AppStarter> appIntentProvider;

  private final Provider<TortaNorHelper> tortaNorHelperProvider;

  private final Provider<ShareDialogLauncher2> shareDialogHelperProvider;

  /**
   * Resolved to a CyraNixDataSource and written to the fragment field cyraNixRepository.
   */
  private final Provider<CyraNixDataSource> cyraNixRepositoryProvider;

  private final Provider<PublicEventInterestedUseCase> flowPublicEventInterestedUseCaseProvider;

  private final Provider<PublicEventInterestedRepository> publicEventInterestedRepositoryProvider;

  private final Provider<GetAiAssistCategoryForEvent> getEventRelatedInfoForAiAssistTargetCategoryProvider;

  private final Provider<EventRelatedInfoMapper> eventToRelatedInfoPropertiesMapperProvider;

  private final Provider<EventAiAssistAvailability> eventAiAssistAvailabilityManagerProvider;

  private final Provider<AppNavigationStarter> appStarterProvider;

  /**
   * Resolved to a JapaneseLocaleGate and written to the fragment field recommendConfig.
   */
  private final Provider<JapaneseLocaleGate> recommendConfigProvider;

  /**
   * The four recommend-related providers from here to clickRecommendUseCaseProvider are resolved
   * one after another in injectMembers and set through four separate setters.
   */
  private final Provider<GetRandomRecommendDataUseCase> getRecommendDataUseCaseProvider;

  private final Provider<AddRecommendCyraNixConversionUseCase> addRecommendCyraNixConversionUseCaseProvider;

  private final Provider<LogRecommendInfoEventUseCase> impressionRecommendUseCaseProvider;

  private final Provider<LogRecommendConversionEventUseCase> clickRecommendUseCaseProvider;

  /**
   * The ad-related providers run from here to clickAdsAdProvider. Each is resolved with get() at
   * injection time, not kept as a provider in the fragment.
   */
  private final Provider<TimeTreeAdManager> adRepositoryProvider;

  private final Provider<FlowDailyHabituationsUseCase> flowAdsTimeTreeDailyHabituationsProvider;

  private final Provider<DailyReminderCompletedUseCase> setAdsTimeTreeHabituationDailyReminderCompleteProvider;

  private final Provider<GetAdDrawableUseCase> getAdsTimeTreeDrawableProvider;

  private final Provider<AdsImpressionTracker> impressionAdsAdProvider;

  private final Provider<AdClickUseCase> clickAdsAdProvider;

  /**
   * The sticker-related providers run from here to the end of the field list, in the same order as
   * their writes in injectMembers.
   */
  private final Provider<CalendarStickerFlowUseCase> flowDailyStickerProvider;

  private final Provider<RecordStickerImpression> recordStickerImpressionProvider;

  private final Provider<DailyTargetDayStickerUseCase> flowDailyTargetDayStickersProvider;

  private final Provider<StickerJsonUseCase> getTargetDayStickerJsonStringProvider;

  private final Provider<MarkTargetDayStickerPlayedUseCase> setTargetDayStickerPlayedProvider;

  /**
   * Last of the 56 provider fields. The field list, constructor parameters, create parameters and
   * injectMembers calls all follow this one order, which makes it easier to check that a
   * dependency appears in every place.
   */
  private final Provider<TargetDayStickerDisplayLogger> recordTargetDayStickerImpressionProvider;

  /**
   * Only stores the providers. No get() runs here, so building the injector creates none of the
   * dependencies and cannot fail because of them. No argument is checked for null: a null provider
   * fails with a NullPointerException only when injectMembers calls get() on it, or, for the two
   * zone providers, is written into the fragment as null.
   */
  public CalendarMonthlyViewMembersInjector(
      Provider<CalendarModelSelector> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppRxSchedulers> appRxSchedulersProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<OvenInstanceQuery> getOvenInstancesProvider,
      Provider<SwipeGuideStore> dailyEventPreferencesProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<CalendarRepositoryImpl> calendarRepositoryProvider,
      Provider<CalendarUserRepository> calendarUserRepositoryProvider,
      Provider<ZoneId> systemDefaultZoneIdProvider,
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<MemorialDayRepository> memorialdayRepositoryProvider,
      Provider<TortaNorNavigator> tortaNorNavigationProvider,
      Provider<TooltipController> tooltipManagerProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<CalendarState> calendarDisplayStateProvider,
      Provider<GetCyraNixUseCase> getCyraNixUseCaseProvider,
      Provider<SyncAndObserveCyraNixUseCase> flowCyraNixUseCaseProvider,
      Provider<TortaNorUseCase> flowOfficialEventsUseCaseProvider,
      Provider<FlowMergedCyraNixIdsUseCase> flowMergedCyraNixIdsUseCaseProvider,
      Provider<GetNorroTiaDailyBanner> getNorroTiaDailyBannerProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventDateFormatter> dateTimeFormatterProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<PublicCalendarRecommendListNavigation> norroTiaRecommendListNavigationProvider,
      Provider<ExperimentRegistry> experimentsProvider,
      Provider<FlowMembersByCalendarId> flowDailyMembersByCalendarIdProvider,
      Provider<ObserveSubscribingOfficialCalendarsUseCase> flowSubscribingOfficialCalendarsUseCaseProvider,
      Provider<AppStarter> appIntentProvider,
      Provider<TortaNorHelper> tortaNorHelperProvider,
      Provider<ShareDialogLauncher2> shareDialogHelperProvider,
      Provider<CyraNixDataSource> cyraNixRepositoryProvider,
      Provider<PublicEventInterestedUseCase> flowPublicEventInterestedUseCaseProvider,
      Provider<PublicEventInterestedRepository> publicEventInterestedRepositoryProvider,
      Provider<GetAiAssistCategoryForEvent> getEventRelatedInfoForAiAssistTargetCategoryProvider,
      Provider<EventRelatedInfoMapper> eventToRelatedInfoPropertiesMapperProvider,
      Provider<EventAiAssistAvailability> eventAiAssistAvailabilityManagerProvider,
      Provider<AppNavigationStarter> appStarterProvider,
      Provider<JapaneseLocaleGate> recommendConfigProvider,
      Provider<GetRandomRecommendDataUseCase> getRecommendDataUseCaseProvider,
      Provider<AddRecommendCyraNixConversionUseCase> addRecommendCyraNixConversionUseCaseProvider,
      Provider<LogRecommendInfoEventUseCase> impressionRecommendUseCaseProvider,
      Provider<LogRecommendConversionEventUseCase> clickRecommendUseCaseProvider,
      Provider<TimeTreeAdManager> adRepositoryProvider,
      Provider<FlowDailyHabituationsUseCase> flowAdsTimeTreeDailyHabituationsProvider,
      Provider<DailyReminderCompletedUseCase> setAdsTimeTreeHabituationDailyReminderCompleteProvider,
      Provider<GetAdDrawableUseCase> getAdsTimeTreeDrawableProvider,
      Provider<AdsImpressionTracker> impressionAdsAdProvider,
      Provider<AdClickUseCase> clickAdsAdProvider,
      Provider<CalendarStickerFlowUseCase> flowDailyStickerProvider,
      Provider<RecordStickerImpression> recordStickerImpressionProvider,
      Provider<DailyTargetDayStickerUseCase> flowDailyTargetDayStickersProvider,
      Provider<StickerJsonUseCase> getTargetDayStickerJsonStringProvider,
      Provider<MarkTargetDayStickerPlayedUseCase> setTargetDayStickerPlayedProvider,
      Provider<TargetDayStickerDisplayLogger> recordTargetDayStickerImpressionProvider) {
    // Each assignment keeps a reference to the caller's provider, so the injector and whoever
    // built it share the same provider objects, and any state those providers hold is shared too.
    this.getModelProvider = getModelProvider;
    this.mergedCalendarModelProvider = mergedCalendarModelProvider;
    this.appRxSchedulersProvider = appRxSchedulersProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.getOvenInstancesProvider = getOvenInstancesProvider;
    this.dailyEventPreferencesProvider = dailyEventPreferencesProvider;
    this.userSettingManagerProvider = userSettingManagerProvider;
    this.calendarRepositoryProvider = calendarRepositoryProvider;
    this.calendarUserRepositoryProvider = calendarUserRepositoryProvider;
    this.systemDefaultZoneIdProvider = systemDefaultZoneIdProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
    this.tortaNorNavigationProvider = tortaNorNavigationProvider;
    this.tooltipManagerProvider = tooltipManagerProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.getCyraNixUseCaseProvider = getCyraNixUseCaseProvider;
    this.flowCyraNixUseCaseProvider = flowCyraNixUseCaseProvider;
    this.flowOfficialEventsUseCaseProvider = flowOfficialEventsUseCaseProvider;
    this.flowMergedCyraNixIdsUseCaseProvider = flowMergedCyraNixIdsUseCaseProvider;
    this.getNorroTiaDailyBannerProvider = getNorroTiaDailyBannerProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.dateTimeFormatterProvider = dateTimeFormatterProvider;
    this.dateTimeZoneProvider = dateTimeZoneProvider;
    this.norroTiaRecommendListNavigationProvider = norroTiaRecommendListNavigationProvider;
    this.experimentsProvider = experimentsProvider;
    this.flowDailyMembersByCalendarIdProvider = flowDailyMembersByCalendarIdProvider;
    this.flowSubscribingOfficialCalendarsUseCaseProvider = flowSubscribingOfficialCalendarsUseCaseProvider;
    this.appIntentProvider = appIntentProvider;
    this.tortaNorHelperProvider = tortaNorHelperProvider;
    this.shareDialogHelperProvider = shareDialogHelperProvider;
    this.cyraNixRepositoryProvider = cyraNixRepositoryProvider;
    this.flowPublicEventInterestedUseCaseProvider = flowPublicEventInterestedUseCaseProvider;
    this.publicEventInterestedRepositoryProvider = publicEventInterestedRepositoryProvider;
    this.getEventRelatedInfoForAiAssistTargetCategoryProvider = getEventRelatedInfoForAiAssistTargetCategoryProvider;
    this.eventToRelatedInfoPropertiesMapperProvider = eventToRelatedInfoPropertiesMapperProvider;
    this.eventAiAssistAvailabilityManagerProvider = eventAiAssistAvailabilityManagerProvider;
    this.appStarterProvider = appStarterProvider;
    this.recommendConfigProvider = recommendConfigProvider;
    this.getRecommendDataUseCaseProvider = getRecommendDataUseCaseProvider;
    this.addRecommendCyraNixConversionUseCaseProvider = addRecommendCyraNixConversionUseCaseProvider;
    this.impressionRecommendUseCaseProvider = impressionRecommendUseCaseProvider;
    this.clickRecommendUseCaseProvider = clickRecommendUseCaseProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.flowAdsTimeTreeDailyHabituationsProvider = flowAdsTimeTreeDailyHabituationsProvider;
    this.setAdsTimeTreeHabituationDailyReminderCompleteProvider = setAdsTimeTreeHabituationDailyReminderCompleteProvider;
    this.getAdsTimeTreeDrawableProvider = getAdsTimeTreeDrawableProvider;
    this.impressionAdsAdProvider = impressionAdsAdProvider;
    this.clickAdsAdProvider = clickAdsAdProvider;
    this.flowDailyStickerProvider = flowDailyStickerProvider;
    this.recordStickerImpressionProvider = recordStickerImpressionProvider;
    this.flowDailyTargetDayStickersProvider = flowDailyTargetDayStickersProvider;
    this.getTargetDayStickerJsonStringProvider = getTargetDayStickerJsonStringProvider;
    this.setTargetDayStickerPlayedProvider = setTargetDayStickerPlayedProvider;
    this.recordTargetDayStickerImpressionProvider = recordTargetDayStickerImpressionProvider;
  }

  /**
   * Static factory that returns the injector under its MembersInjector interface type, so callers
   * depend only on injectMembers. Its arguments are passed on by position, so its parameter list
   * and the constructor's must stay in the same order. The generic Provider types let the compiler
   * catch a slip between parameters of different types, but not a swap between two parameters of
   * the same Provider type.
   */
  public static MembersInjector<DailyEventFragment> create(
      Provider<CalendarModelSelector> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppRxSchedulers> appRxSchedulersProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<OvenInstanceQuery> getOvenInstancesProvider,
      Provider<SwipeGuideStore> dailyEventPreferencesProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<CalendarRepositoryImpl> calendarRepositoryProvider,
      Provider<CalendarUserRepository> calendarUserRepositoryProvider,
      Provider<ZoneId> systemDefaultZoneIdProvider,
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<MemorialDayRepository> memorialdayRepositoryProvider,
      Provider<TortaNorNavigator> tortaNorNavigationProvider,
      Provider<TooltipController> tooltipManagerProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<CalendarState> calendarDisplayStateProvider,
      Provider<GetCyraNixUseCase> getCyraNixUseCaseProvider,
      Provider<SyncAndObserveCyraNixUseCase> flowCyraNixUseCaseProvider,
      Provider<TortaNorUseCase> flowOfficialEventsUseCaseProvider,
      Provider<FlowMergedCyraNixIdsUseCase> flowMergedCyraNixIdsUseCaseProvider,
      Provider<GetNorroTiaDailyBanner> getNorroTiaDailyBannerProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventDateFormatter> dateTimeFormatterProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<PublicCalendarRecommendListNavigation> norroTiaRecommendListNavigationProvider,
      Provider<ExperimentRegistry> experimentsProvider,
      Provider<FlowMembersByCalendarId> flowDailyMembersByCalendarIdProvider,
      Provider<ObserveSubscribingOfficialCalendarsUseCase> flowSubscribingOfficialCalendarsUseCaseProvider,
      Provider<AppStarter> appIntentProvider,
      Provider<TortaNorHelper> tortaNorHelperProvider,
      Provider<ShareDialogLauncher2> shareDialogHelperProvider,
      Provider<CyraNixDataSource> cyraNixRepositoryProvider,
      Provider<PublicEventInterestedUseCase> flowPublicEventInterestedUseCaseProvider,
      Provider<PublicEventInterestedRepository> publicEventInterestedRepositoryProvider,
      Provider<GetAiAssistCategoryForEvent> getEventRelatedInfoForAiAssistTargetCategoryProvider,
      Provider<EventRelatedInfoMapper> eventToRelatedInfoPropertiesMapperProvider,
      Provider<EventAiAssistAvailability> eventAiAssistAvailabilityManagerProvider,
      Provider<AppNavigationStarter> appStarterProvider,
      Provider<JapaneseLocaleGate> recommendConfigProvider,
      Provider<GetRandomRecommendDataUseCase> getRecommendDataUseCaseProvider,
      Provider<AddRecommendCyraNixConversionUseCase> addRecommendCyraNixConversionUseCaseProvider,
      Provider<LogRecommendInfoEventUseCase> impressionRecommendUseCaseProvider,
      Provider<LogRecommendConversionEventUseCase> clickRecommendUseCaseProvider,
      Provider<TimeTreeAdManager> adRepositoryProvider,
      Provider<FlowDailyHabituationsUseCase> flowAdsTimeTreeDailyHabituationsProvider,
      Provider<DailyReminderCompletedUseCase> setAdsTimeTreeHabituationDailyReminderCompleteProvider,
      Provider<GetAdDrawableUseCase> getAdsTimeTreeDrawableProvider,
      Provider<AdsImpressionTracker> impressionAdsAdProvider,
      Provider<AdClickUseCase> clickAdsAdProvider,
      Provider<CalendarStickerFlowUseCase> flowDailyStickerProvider,
      Provider<RecordStickerImpression> recordStickerImpressionProvider,
      Provider<DailyTargetDayStickerUseCase> flowDailyTargetDayStickersProvider,
      Provider<StickerJsonUseCase> getTargetDayStickerJsonStringProvider,
      Provider<MarkTargetDayStickerPlayedUseCase> setTargetDayStickerPlayedProvider,
      Provider<TargetDayStickerDisplayLogger> recordTargetDayStickerImpressionProvider) {
    // Builds a new injector on every call. create keeps no cache, so two calls return two separate
    // injectors that hold the same provider references.
    return new CalendarMonthlyViewMembersInjector(getModelProvider, mergedCalendarModelProvider, appRxSchedulersProvider, localUserRepositoryProvider, getOvenInstancesProvider, dailyEventPreferencesProvider, userSettingManagerProvider, calendarRepositoryProvider, calendarUserRepositoryProvider, systemDefaultZoneIdProvider, premiumManagerProvider, eventLoggerProvider, memorialdayRepositoryProvider, tortaNorNavigationProvider, tooltipManagerProvider, appCoroutineDispatchersProvider, calendarDisplayStateProvider, getCyraNixUseCaseProvider, flowCyraNixUseCaseProvider, flowOfficialEventsUseCaseProvider, flowMergedCyraNixIdsUseCaseProvider, getNorroTiaDailyBannerProvider, localeManagerProvider, dateTimeFormatterProvider, dateTimeZoneProvider, norroTiaRecommendListNavigationProvider, experimentsProvider, flowDailyMembersByCalendarIdProvider, flowSubscribingOfficialCalendarsUseCaseProvider, appIntentProvider, tortaNorHelperProvider, shareDialogHelperProvider, cyraNixRepositoryProvider, flowPublicEventInterestedUseCaseProvider, publicEventInterestedRepositoryProvider, getEventRelatedInfoForAiAssistTargetCategoryProvider, eventToRelatedInfoPropertiesMapperProvider, eventAiAssistAvailabilityManagerProvider, appStarterProvider, recommendConfigProvider, getRecommendDataUseCaseProvider, addRecommendCyraNixConversionUseCaseProvider, impressionRecommendUseCaseProvider, clickRecommendUseCaseProvider, adRepositoryProvider, flowAdsTimeTreeDailyHabituationsProvider, setAdsTimeTreeHabituationDailyReminderCompleteProvider, getAdsTimeTreeDrawableProvider, impressionAdsAdProvider, clickAdsAdProvider, flowDailyStickerProvider, recordStickerImpressionProvider, flowDailyTargetDayStickersProvider, getTargetDayStickerJsonStringProvider, setTargetDayStickerPlayedProvider, recordTargetDayStickerImpressionProvider);
  }

  /**
   * Resolves and writes every dependency into the given fragment, one statement per field, in
   * field-declaration order. Calling it twice on one fragment overwrites each field with the
   * providers' current results. Whether get() builds a new object or returns a shared one depends
   * on how each binding is scoped, not on this class. If any get() throws, the exception leaves
   * this method and every later field keeps its previous value, so the fragment is left partly
   * injected.
   */
  @Override
  public void injectMembers(DailyEventFragment instance) {
    // The first three writes go through CalendarFragmentMembersInjector's static setters instead
    // of this class's own, so how these fields are stored is decided there. They are also set
    // before any other field in this method.
    CalendarFragmentMembersInjector.injectGetModel(instance, getModelProvider.get());
    CalendarFragmentMembersInjector.injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
    CalendarFragmentMembersInjector.injectAppRxSchedulers(instance, appRxSchedulersProvider.get());
    // From here on, each line calls a setter of this class, which assigns the resolved value
    // directly to the fragment field of the matching name. No line reads a field set by an earlier
    // one, so the order decides only the order in which the providers are called.
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectGetOvenInstances(instance, getOvenInstancesProvider.get());
    injectDailyEventPreferences(instance, dailyEventPreferencesProvider.get());
    injectUserSettingManager(instance, userSettingManagerProvider.get());
    injectCalendarRepository(instance, calendarRepositoryProvider.get());
    injectCalendarUserRepository(instance, calendarUserRepositoryProvider.get());
    // Passes systemDefaultZoneIdProvider itself, with no get(). The zone is therefore not created
    // during injection, and a failure in creating it would surface only when the fragment first
    // asks for it. The field is a dagger.internal.Provider while the setter takes a
    // javax.inject.Provider, which compiles because the first type extends the second.
    injectSystemDefaultZoneIdProvider(instance, systemDefaultZoneIdProvider);
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectMemorialdayRepository(instance, memorialdayRepositoryProvider.get());
    injectTortaNorNavigation(instance, tortaNorNavigationProvider.get());
    injectTooltipManager(instance, tooltipManagerProvider.get());
    injectAppCoroutineDispatchers(instance, appCoroutineDispatchersProvider.get());
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectGetCyraNixUseCase(instance, getCyraNixUseCaseProvider.get());
    injectFlowCyraNixUseCase(instance, flowCyraNixUseCaseProvider.get());
    injectFlowOfficialEventsUseCase(instance, flowOfficialEventsUseCaseProvider.get());
    injectFlowMergedCyraNixIdsUseCase(instance, flowMergedCyraNixIdsUseCaseProvider.get());
    injectGetNorroTiaDailyBanner(instance, getNorroTiaDailyBannerProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
    injectDateTimeFormatter(instance, dateTimeFormatterProvider.get());
    // Same pattern as the ZoneId line: the DateTimeZone provider is handed over unresolved, and
    // the fragment calls get() on it when it needs the zone.
    injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    injectNorroTiaRecommendListNavigation(instance, norroTiaRecommendListNavigationProvider.get());
    injectExperiments(instance, experimentsProvider.get());
    injectFlowDailyMembersByCalendarId(instance, flowDailyMembersByCalendarIdProvider.get());
    injectFlowSubscribingOfficialCalendarsUseCase(instance, flowSubscribingOfficialCalendarsUseCaseProvider.get());
    // Here get() is called, so the fragment field appIntentProvider holds an AppStarter object
    // rather than a provider, despite its name.
    injectAppIntentProvider(instance, appIntentProvider.get());
    injectTortaNorHelper(instance, tortaNorHelperProvider.get());
    injectShareDialogHelper(instance, shareDialogHelperProvider.get());
    injectCyraNixRepository(instance, cyraNixRepositoryProvider.get());
    injectFlowPublicEventInterestedUseCase(instance, flowPublicEventInterestedUseCaseProvider.get());
    injectPublicEventInterestedRepository(instance, publicEventInterestedRepositoryProvider.get());
    injectGetEventRelatedInfoForAiAssistTargetCategory(instance, getEventRelatedInfoForAiAssistTargetCategoryProvider.get());
    injectEventToRelatedInfoPropertiesMapper(instance, eventToRelatedInfoPropertiesMapperProvider.get());
    injectEventAiAssistAvailabilityManager(instance, eventAiAssistAvailabilityManagerProvider.get());
    // An AppNavigationStarter goes to appStarter, while the AppStarter type went to
    // appIntentProvider above. The two are different types, so swapping their setters would not
    // compile.
    injectAppStarter(instance, appStarterProvider.get());
    injectRecommendConfig(instance, recommendConfigProvider.get());
    injectGetRecommendDataUseCase(instance, getRecommendDataUseCaseProvider.get());
    injectAddRecommendCyraNixConversionUseCase(instance, addRecommendCyraNixConversionUseCaseProvider.get());
    injectImpressionRecommendUseCase(instance, impressionRecommendUseCaseProvider.get());
    injectClickRecommendUseCase(instance, clickRecommendUseCaseProvider.get());
    // The ad-related dependencies from here to clickAdsAd are resolved and set in sequence. A
    // throwing provider here would leave all sticker fields below unset.
    injectAdRepository(instance, adRepositoryProvider.get());
    injectFlowAdsTimeTreeDailyHabituations(instance, flowAdsTimeTreeDailyHabituationsProvider.get());
    injectSetAdsTimeTreeHabituationDailyReminderComplete(instance, setAdsTimeTreeHabituationDailyReminderCompleteProvider.get());
    injectGetAdsTimeTreeDrawable(instance, getAdsTimeTreeDrawableProvider.get());
    injectImpressionAdsAd(instance, impressionAdsAdProvider.get());
    injectClickAdsAd(instance, clickAdsAdProvider.get());
    // The sticker-related writes come last. Each of their providers is called once per
    // injectMembers call.
    injectFlowDailySticker(instance, flowDailyStickerProvider.get());
    injectRecordStickerImpression(instance, recordStickerImpressionProvider.get());
    injectFlowDailyTargetDayStickers(instance, flowDailyTargetDayStickersProvider.get());
    injectGetTargetDayStickerJsonString(instance, getTargetDayStickerJsonStringProvider.get());
    injectSetTargetDayStickerPlayed(instance, setTargetDayStickerPlayedProvider.get());
    // Last write. Once it returns, all 56 dependencies handled by this injector have been assigned
    // to the fragment.
    injectRecordTargetDayStickerImpression(instance, recordTargetDayStickerImpressionProvider.get());
  }

  /**
   * Each public static setter below writes one fragment field with no check, so a null value is
   * stored as null, and a null instance throws NullPointerException on the field write. Because
   * they are static and public, they can be called without an injector instance to set a single
   * field.
   */
  public static void injectAdRepository(DailyEventFragment instance, TimeTreeAdManager adRepository) {
    instance.adRepository = adRepository;
  }

  public static void injectAddRecommendCyraNixConversionUseCase(
      DailyEventFragment instance,
      AddRecommendCyraNixConversionUseCase addRecommendCyraNixConversionUseCase) {
    instance.addRecommendCyraNixConversionUseCase = addRecommendCyraNixConversionUseCase;
  }

  public static void injectAppCoroutineDispatchers(DailyEventFragment instance,
      AppCoroutineDispatchers appCoroutineDispatchers) {
    instance.appCoroutineDispatchers = appCoroutineDispatchers;
  }

  public static void injectAppIntentProvider(DailyEventFragment instance,
      AppStarter appIntentProvider) {
    instance.appIntentProvider = appIntentProvider;
  }

  public static void injectAppStarter(DailyEventFragment instance, AppNavigationStarter appStarter) {
    instance.appStarter = appStarter;
  }

  public static void injectCalendarDisplayState(DailyEventFragment instance,
      CalendarState calendarDisplayState) {
    instance.calendarDisplayState = calendarDisplayState;
  }

  /**
   * Takes the concrete CalendarRepositoryImpl rather than an interface, so the fragment field must
   * be that class or one of its supertypes for this assignment to compile.
   */
  public static void injectCalendarRepository(DailyEventFragment instance,
      CalendarRepositoryImpl calendarRepository) {
    instance.calendarRepository = calendarRepository;
  }

  public static void injectCalendarUserRepository(DailyEventFragment instance,
      CalendarUserRepository calendarUserRepository) {
    instance.calendarUserRepository = calendarUserRepository;
  }

  public static void injectClickAdsAd(DailyEventFragment instance, AdClickUseCase clickAdsAd) {
    instance.clickAdsAd = clickAdsAd;
  }

  public static void injectClickRecommendUseCase(DailyEventFragment instance,
      LogRecommendConversionEventUseCase clickRecommendUseCase) {
    instance.clickRecommendUseCase = clickRecommendUseCase;
  }

  /**
   * Writes a SwipeGuideStore into the field named dailyEventPreferences. The field must accept
   * that type, whatever its name suggests.
   */
  public static void injectDailyEventPreferences(DailyEventFragment instance,
      SwipeGuideStore dailyEventPreferences) {
    instance.dailyEventPreferences = dailyEventPreferences;
  }

  public static void injectDateTimeFormatter(DailyEventFragment instance,
      EventDateFormatter dateTimeFormatter) {
    instance.dateTimeFormatter = dateTimeFormatter;
  }

  /**
   * Takes a javax.inject.Provider rather than a DateTimeZone, so the fragment's
   * dateTimeZoneProvider field is itself a provider. The fragment must call get() to obtain the
   * zone, and each such call goes back to the binding behind it.
   */
  public static void injectDateTimeZoneProvider(DailyEventFragment instance,
      javax.inject.Provider<DateTimeZone> dateTimeZoneProvider) {
    instance.dateTimeZoneProvider = dateTimeZoneProvider;
  }

  public static void injectEventAiAssistAvailabilityManager(DailyEventFragment instance,
      EventAiAssistAvailability eventAiAssistAvailabilityManager) {
    instance.eventAiAssistAvailabilityManager = eventAiAssistAvailabilityManager;
  }

  public static void injectEventLogger(DailyEventFragment instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectEventToRelatedInfoPropertiesMapper(DailyEventFragment instance,
      EventRelatedInfoMapper eventToRelatedInfoPropertiesMapper) {
    instance.eventToRelatedInfoPropertiesMapper = eventToRelatedInfoPropertiesMapper;
  }

  /**
   * Stores the ExperimentRegistry resolved at injection time. A fragment injected again gets
   * whatever instance the provider returns on that later call.
   */
  public static void injectExperiments(DailyEventFragment instance, ExperimentRegistry experiments) {
    instance.experiments = experiments;
  }

  public static void injectFlowAdsTimeTreeDailyHabituations(DailyEventFragment instance,
      FlowDailyHabituationsUseCase flowAdsTimeTreeDailyHabituations) {
    instance.flowAdsTimeTreeDailyHabituations = flowAdsTimeTreeDailyHabituations;
  }

  public static void injectFlowDailyMembersByCalendarId(DailyEventFragment instance,
      FlowMembersByCalendarId flowDailyMembersByCalendarId) {
    instance.flowDailyMembersByCalendarId = flowDailyMembersByCalendarId;
  }

  public static void injectFlowDailySticker(DailyEventFragment instance,
      CalendarStickerFlowUseCase flowDailySticker) {
    instance.flowDailySticker = flowDailySticker;
  }

  public static void injectFlowDailyTargetDayStickers(DailyEventFragment instance,
      DailyTargetDayStickerUseCase flowDailyTargetDayStickers) {
    instance.flowDailyTargetDayStickers = flowDailyTargetDayStickers;
  }

  public static void injectFlowMergedCyraNixIdsUseCase(DailyEventFragment instance,
      FlowMergedCyraNixIdsUseCase flowMergedCyraNixIdsUseCase) {
    instance.flowMergedCyraNixIdsUseCase = flowMergedCyraNixIdsUseCase;
  }

  public static void injectFlowCyraNixUseCase(DailyEventFragment instance,
      SyncAndObserveCyraNixUseCase flowCyraNixUseCase) {
    instance.flowCyraNixUseCase = flowCyraNixUseCase;
  }

  public static void injectFlowOfficialEventsUseCase(DailyEventFragment instance,
      TortaNorUseCase flowOfficialEventsUseCase) {
    instance.flowOfficialEventsUseCase = flowOfficialEventsUseCase;
  }

  public static void injectFlowPublicEventInterestedUseCase(DailyEventFragment instance,
      PublicEventInterestedUseCase flowPublicEventInterestedUseCase) {
    instance.flowPublicEventInterestedUseCase = flowPublicEventInterestedUseCase;
  }

  public static void injectFlowSubscribingOfficialCalendarsUseCase(DailyEventFragment instance,
      ObserveSubscribingOfficialCalendarsUseCase flowSubscribingOfficialCalendarsUseCase) {
    instance.flowSubscribingOfficialCalendarsUseCase = flowSubscribingOfficialCalendarsUseCase;
  }

  public static void injectGetAdsTimeTreeDrawable(DailyEventFragment instance,
      GetAdDrawableUseCase getAdsTimeTreeDrawable) {
    instance.getAdsTimeTreeDrawable = getAdsTimeTreeDrawable;
  }

  public static void injectGetEventRelatedInfoForAiAssistTargetCategory(DailyEventFragment instance,
      GetAiAssistCategoryForEvent getEventRelatedInfoForAiAssistTargetCategory) {
    instance.getEventRelatedInfoForAiAssistTargetCategory = getEventRelatedInfoForAiAssistTargetCategory;
  }

  public static void injectGetCyraNixUseCase(DailyEventFragment instance,
      GetCyraNixUseCase getCyraNixUseCase) {
    instance.getCyraNixUseCase = getCyraNixUseCase;
  }

  public static void injectGetOvenInstances(DailyEventFragment instance,
      OvenInstanceQuery getOvenInstances) {
    instance.getOvenInstances = getOvenInstances;
  }

  public static void injectGetNorroTiaDailyBanner(DailyEventFragment instance,
      GetNorroTiaDailyBanner getNorroTiaDailyBanner) {
    instance.getNorroTiaDailyBanner = getNorroTiaDailyBanner;
  }

  public static void injectGetRecommendDataUseCase(DailyEventFragment instance,
      GetRandomRecommendDataUseCase getRecommendDataUseCase) {
    instance.getRecommendDataUseCase = getRecommendDataUseCase;
  }

  public static void injectGetTargetDayStickerJsonString(DailyEventFragment instance,
      StickerJsonUseCase getTargetDayStickerJsonString) {
    instance.getTargetDayStickerJsonString = getTargetDayStickerJsonString;
  }

  public static void injectImpressionAdsAd(DailyEventFragment instance,
      AdsImpressionTracker impressionAdsAd) {
    instance.impressionAdsAd = impressionAdsAd;
  }

  public static void injectImpressionRecommendUseCase(DailyEventFragment instance,
      LogRecommendInfoEventUseCase impressionRecommendUseCase) {
    instance.impressionRecommendUseCase = impressionRecommendUseCase;
  }

  /**
   * Takes the concrete LocalUserRepositoryImpl type, which ties the fragment field to that class
   * or a supertype of it.
   */
  public static void injectLocalUserRepository(DailyEventFragment instance,
      LocalUserRepositoryImpl localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  public static void injectLocaleManager(DailyEventFragment instance, LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectMemorialdayRepository(DailyEventFragment instance,
      MemorialDayRepository memorialdayRepository) {
    instance.memorialdayRepository = memorialdayRepository;
  }

  /**
   * Writes a CyraNixDataSource into the field named cyraNixRepository.
   */
  public static void injectCyraNixRepository(DailyEventFragment instance,
      CyraNixDataSource cyraNixRepository) {
    instance.cyraNixRepository = cyraNixRepository;
  }

  public static void injectTortaNorHelper(DailyEventFragment instance,
      TortaNorHelper tortaNorHelper) {
    instance.tortaNorHelper = tortaNorHelper;
  }

  public static void injectTortaNorNavigation(DailyEventFragment instance,
      TortaNorNavigator tortaNorNavigation) {
    instance.tortaNorNavigation = tortaNorNavigation;
  }

  /**
   * Writes a PremiumPreferences value into the field named premiumManager.
   */
  public static void injectPremiumManager(DailyEventFragment instance,
      PremiumPreferences premiumManager) {
    instance.premiumManager = premiumManager;
  }

  public static void injectNorroTiaRecommendListNavigation(DailyEventFragment instance,
      PublicCalendarRecommendListNavigation norroTiaRecommendListNavigation) {
    instance.norroTiaRecommendListNavigation = norroTiaRecommendListNavigation;
  }

  public static void injectPublicEventInterestedRepository(DailyEventFragment instance,
      PublicEventInterestedRepository publicEventInterestedRepository) {
    instance.publicEventInterestedRepository = publicEventInterestedRepository;
  }

  /**
   * Writes a JapaneseLocaleGate into the field named recommendConfig.
   */
  public static void injectRecommendConfig(DailyEventFragment instance,
      JapaneseLocaleGate recommendConfig) {
    instance.recommendConfig = recommendConfig;
  }

  public static void injectRecordStickerImpression(DailyEventFragment instance,
      RecordStickerImpression recordStickerImpression) {
    instance.recordStickerImpression = recordStickerImpression;
  }

  public static void injectRecordTargetDayStickerImpression(DailyEventFragment instance,
      TargetDayStickerDisplayLogger recordTargetDayStickerImpression) {
    instance.recordTargetDayStickerImpression = recordTargetDayStickerImpression;
  }

  public static void injectSetAdsTimeTreeHabituationDailyReminderComplete(
      DailyEventFragment instance,
      DailyReminderCompletedUseCase setAdsTimeTreeHabituationDailyReminderComplete) {
    instance.setAdsTimeTreeHabituationDailyReminderComplete = setAdsTimeTreeHabituationDailyReminderComplete;
  }

  public static void injectSetTargetDayStickerPlayed(DailyEventFragment instance,
      MarkTargetDayStickerPlayedUseCase setTargetDayStickerPlayed) {
    instance.setTargetDayStickerPlayed = setTargetDayStickerPlayed;
  }

  public static void injectShareDialogHelper(DailyEventFragment instance,
      ShareDialogLauncher2 shareDialogHelper) {
    instance.shareDialogHelper = shareDialogHelper;
  }

  /**
   * Like injectDateTimeZoneProvider, this stores a provider, not a ZoneId. Each get() the fragment
   * makes later goes back to the binding, so the fragment controls when the zone is read.
   */
  public static void injectSystemDefaultZoneIdProvider(DailyEventFragment instance,
      javax.inject.Provider<ZoneId> systemDefaultZoneIdProvider) {
    instance.systemDefaultZoneIdProvider = systemDefaultZoneIdProvider;
  }

  public static void injectTooltipManager(DailyEventFragment instance,
      TooltipController tooltipManager) {
    instance.tooltipManager = tooltipManager;
  }

  /**
   * As with every setter in this class, this is the only place the file touches the
   * userSettingManager field. A renamed fragment field needs a change here, while injectMembers
   * keeps calling the setter by its own name.
   */
  public static void injectUserSettingManager(DailyEventFragment instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }
}
