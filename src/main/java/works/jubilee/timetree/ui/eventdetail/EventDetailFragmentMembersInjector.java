package works.jubilee.timetree.ui.eventdetail;

import org.joda.time.DateTimeZone;

import Qe.P_2;

import app.ad.headline.ZalsaRaManager;
import app.analytics.EventLogger;
import app.rx.AppRxSchedulers;
import timezone.TimeZoneRepository;
import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.obvero.ui.MemberDisplayHelper;
import works.jubilee.timetree.domain.EventSyncUseCase;
import works.jubilee.timetree.domain.OpenEventDetailUseCase;
import works.jubilee.timetree.domain.ads.usecase.AdClickUseCase;
import works.jubilee.timetree.domain.ads.usecase.AdsImpressionTracker;
import works.jubilee.timetree.domain.ads.usecase.CreateAdLogUseCase;
import works.jubilee.timetree.domain.ads.usecase.RecordAdLogUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.IsHabituatedOrCreationTitleUseCase;
import works.jubilee.timetree.domain.event.LoadEventUseCase;
import works.jubilee.timetree.data.repository.importablecalendar.LocalImportableCalendarDataSource;
import works.jubilee.timetree.model.CalendarUserRepository;
import works.jubilee.timetree.model.ImportableCalendarModel;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.model.OvenCalendarRepository;
import works.jubilee.timetree.model.OvenEventRepository;
import works.jubilee.timetree.repository.ad.TimeTreeAdManager;
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper;
import works.jubilee.timetree.repository.label.LabelRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.repository.setting.SettingRepository;
import works.jubilee.timetree.service.CalendarSyncService;
import works.jubilee.timetree.ui.calendar.CalendarFragmentMembersInjector;
import works.jubilee.timetree.ui.calendar.CalendarModelSelector;
import works.jubilee.timetree.ui.home.legacy.EventActionViewModel;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.util.ShareManager;
import zd.g_2;
import nd.b_2;

/**
 * Fills the dependency fields of a LocalEventDetailFragment that already exists. It covers the
 * fields set through CalendarFragmentMembersInjector, those set through
 * BaseEventDetailFragmentMembersInjector, and the three local ones. It keeps one g_2 per field and
 * calls get() on each one every time injectMembers runs, so every injected fragment gets its own
 * get() results.
 */
public final class EventDetailFragmentMembersInjector implements b_2<LocalEventDetailFragment> {
  /**
   * Field order mirrors the constructor and create parameter lists. Keep all three aligned when
   * adding or removing a dependency.
   */
  private final g_2<CalendarModelSelector> getModelProvider;

  private final g_2<MergedCalendarModel> mergedCalendarModelProvider;

  private final g_2<AppRxSchedulers> appRxSchedulersProvider;

  private final g_2<LoadEventUseCase> getEventProvider;

  private final g_2<DeviceStatus> deviceManagerProvider;

  private final g_2<EventSyncUseCase> updateEventsProvider;

  private final g_2<LabelRepository> labelRepositoryProvider;

  private final g_2<CalendarSyncService> ovenSyncServiceProvider;

  private final g_2<ImportableCalendarModel> importableCalendarModelProvider;

  private final g_2<CalendarUserRepository> calendarUserModelProvider;

  private final g_2<OvenEventRepository> ovenEventModelProvider;

  private final g_2<OvenCalendarRepository> ovenCalendarModelProvider;

  private final g_2<EventLogger> eventLoggerProvider;

  private final g_2<ShareManager> shareUtilsProvider;

  private final g_2<LocaleManager> localeManagerProvider;

  private final g_2<ZalsaRaManager> loadAdProvider;

  private final g_2<TimeTreeAdManager> adRepositoryProvider;

  private final g_2<IsHabituatedOrCreationTitleUseCase> isAdsTimeTreeEventProvider;

  private final g_2<AdsImpressionTracker> impressionAdsAdProvider;

  private final g_2<AdClickUseCase> clickAdsAdProvider;

  private final g_2<CreateAdLogUseCase> prepareAdsLogProvider;

  private final g_2<RecordAdLogUseCase> recordAdsLogProvider;

  /**
   * Unlike every other handle, this one is passed to the fragment unresolved; see injectMembers.
   */
  private final g_2<DateTimeZone> dateTimeZoneProvider;

  private final g_2<P_2> applicationScopeProvider;

  private final g_2<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider;

  private final g_2<LocalUserRepositoryImpl> localUserRepositoryProvider;

  private final g_2<MemberDisplayHelper> calendarMemberListHelperProvider;

  private final g_2<EventActionViewModel> eventActionHandlerProvider;

  private final g_2<OpenEventDetailUseCase> showEventRelatedInfoAiAssistDialogProvider;

  private final g_2<TimeZoneRepository> ovenTimeZoneRepositoryProvider;

  private final g_2<SettingRepository> settingRepositoryProvider;

  private final g_2<LocalImportableCalendarDataSource> importableCalendarLocalDataSourceProvider;

  /**
   * Only stores the handles and never calls get(), so building the injector obtains no dependency.
   * A null handle is accepted here and fails only when injectMembers calls get() on it. Every
   * parameter has a distinct type argument, so passing two of them in swapped order is a compile
   * error rather than a silent mix-up.
   */
  public EventDetailFragmentMembersInjector(g_2<CalendarModelSelector> getModelProvider,
      g_2<MergedCalendarModel> mergedCalendarModelProvider,
      g_2<AppRxSchedulers> appRxSchedulersProvider,
      g_2<LoadEventUseCase> getEventProvider,
      g_2<DeviceStatus> deviceManagerProvider,
      g_2<EventSyncUseCase> updateEventsProvider,
      g_2<LabelRepository> labelRepositoryProvider,
      g_2<CalendarSyncService> ovenSyncServiceProvider,
      g_2<ImportableCalendarModel> importableCalendarModelProvider,
      g_2<CalendarUserRepository> calendarUserModelProvider,
      g_2<OvenEventRepository> ovenEventModelProvider,
      g_2<OvenCalendarRepository> ovenCalendarModelProvider,
      g_2<EventLogger> eventLoggerProvider, g_2<ShareManager> shareUtilsProvider,
      g_2<LocaleManager> localeManagerProvider,
      g_2<ZalsaRaManager> loadAdProvider,
      g_2<TimeTreeAdManager> adRepositoryProvider,
      g_2<IsHabituatedOrCreationTitleUseCase> isAdsTimeTreeEventProvider,
      g_2<AdsImpressionTracker> impressionAdsAdProvider,
      g_2<AdClickUseCase> clickAdsAdProvider,
      g_2<CreateAdLogUseCase> prepareAdsLogProvider,
      g_2<RecordAdLogUseCase> recordAdsLogProvider,
      g_2<DateTimeZone> dateTimeZoneProvider,
      g_2<P_2> applicationScopeProvider,
      g_2<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider,
      g_2<LocalUserRepositoryImpl> localUserRepositoryProvider,
      g_2<MemberDisplayHelper> calendarMemberListHelperProvider,
      g_2<EventActionViewModel> eventActionHandlerProvider,
      g_2<OpenEventDetailUseCase> showEventRelatedInfoAiAssistDialogProvider,
      g_2<TimeZoneRepository> ovenTimeZoneRepositoryProvider,
      g_2<SettingRepository> settingRepositoryProvider,
      g_2<LocalImportableCalendarDataSource> importableCalendarLocalDataSourceProvider) {
    this.getModelProvider = getModelProvider;
    this.mergedCalendarModelProvider = mergedCalendarModelProvider;
    this.appRxSchedulersProvider = appRxSchedulersProvider;
    this.getEventProvider = getEventProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.updateEventsProvider = updateEventsProvider;
    this.labelRepositoryProvider = labelRepositoryProvider;
    this.ovenSyncServiceProvider = ovenSyncServiceProvider;
    this.importableCalendarModelProvider = importableCalendarModelProvider;
    this.calendarUserModelProvider = calendarUserModelProvider;
    this.ovenEventModelProvider = ovenEventModelProvider;
    this.ovenCalendarModelProvider = ovenCalendarModelProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.loadAdProvider = loadAdProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.isAdsTimeTreeEventProvider = isAdsTimeTreeEventProvider;
    this.impressionAdsAdProvider = impressionAdsAdProvider;
    this.clickAdsAdProvider = clickAdsAdProvider;
    this.prepareAdsLogProvider = prepareAdsLogProvider;
    this.recordAdsLogProvider = recordAdsLogProvider;
    this.dateTimeZoneProvider = dateTimeZoneProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.calendarUserToDomainModelMapperProvider = calendarUserToDomainModelMapperProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.calendarMemberListHelperProvider = calendarMemberListHelperProvider;
    this.eventActionHandlerProvider = eventActionHandlerProvider;
    this.showEventRelatedInfoAiAssistDialogProvider = showEventRelatedInfoAiAssistDialogProvider;
    this.ovenTimeZoneRepositoryProvider = ovenTimeZoneRepositoryProvider;
    this.settingRepositoryProvider = settingRepositoryProvider;
    this.importableCalendarLocalDataSourceProvider = importableCalendarLocalDataSourceProvider;
  }

  /**
   * Forwards every argument to the constructor in the same order. The return type is b_2, so
   * callers see only that type and not this class.
   */
  public static b_2<LocalEventDetailFragment> create(
      g_2<CalendarModelSelector> getModelProvider,
      g_2<MergedCalendarModel> mergedCalendarModelProvider,
      g_2<AppRxSchedulers> appRxSchedulersProvider,
      g_2<LoadEventUseCase> getEventProvider,
      g_2<DeviceStatus> deviceManagerProvider,
      g_2<EventSyncUseCase> updateEventsProvider,
      g_2<LabelRepository> labelRepositoryProvider,
      g_2<CalendarSyncService> ovenSyncServiceProvider,
      g_2<ImportableCalendarModel> importableCalendarModelProvider,
      g_2<CalendarUserRepository> calendarUserModelProvider,
      g_2<OvenEventRepository> ovenEventModelProvider,
      g_2<OvenCalendarRepository> ovenCalendarModelProvider,
      g_2<EventLogger> eventLoggerProvider, g_2<ShareManager> shareUtilsProvider,
      g_2<LocaleManager> localeManagerProvider,
      g_2<ZalsaRaManager> loadAdProvider,
      g_2<TimeTreeAdManager> adRepositoryProvider,
      g_2<IsHabituatedOrCreationTitleUseCase> isAdsTimeTreeEventProvider,
      g_2<AdsImpressionTracker> impressionAdsAdProvider,
      g_2<AdClickUseCase> clickAdsAdProvider,
      g_2<CreateAdLogUseCase> prepareAdsLogProvider,
      g_2<RecordAdLogUseCase> recordAdsLogProvider,
      g_2<DateTimeZone> dateTimeZoneProvider,
      g_2<P_2> applicationScopeProvider,
      g_2<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider,
      g_2<LocalUserRepositoryImpl> localUserRepositoryProvider,
      g_2<MemberDisplayHelper> calendarMemberListHelperProvider,
      g_2<EventActionViewModel> eventActionHandlerProvider,
      g_2<OpenEventDetailUseCase> showEventRelatedInfoAiAssistDialogProvider,
      g_2<TimeZoneRepository> ovenTimeZoneRepositoryProvider,
      g_2<SettingRepository> settingRepositoryProvider,
      g_2<LocalImportableCalendarDataSource> importableCalendarLocalDataSourceProvider) {
    return new EventDetailFragmentMembersInjector(getModelProvider, mergedCalendarModelProvider, appRxSchedulersProvider, getEventProvider, deviceManagerProvider, updateEventsProvider, labelRepositoryProvider, ovenSyncServiceProvider, importableCalendarModelProvider, calendarUserModelProvider, ovenEventModelProvider, ovenCalendarModelProvider, eventLoggerProvider, shareUtilsProvider, localeManagerProvider, loadAdProvider, adRepositoryProvider, isAdsTimeTreeEventProvider, impressionAdsAdProvider, clickAdsAdProvider, prepareAdsLogProvider, recordAdsLogProvider, dateTimeZoneProvider, applicationScopeProvider, calendarUserToDomainModelMapperProvider, localUserRepositoryProvider, calendarMemberListHelperProvider, eventActionHandlerProvider, showEventRelatedInfoAiAssistDialogProvider, ovenTimeZoneRepositoryProvider, settingRepositoryProvider, importableCalendarLocalDataSourceProvider);
  }

  /**
   * Writes the field directly, so the field must stay visible from this package. It is static so
   * injectMembers here, and any other code injecting this fragment, can reuse it. There is no null
   * check: a null instance throws NullPointerException, and a null value is stored as is.
   */
  public static void injectImportableCalendarLocalDataSource(LocalEventDetailFragment instance,
      LocalImportableCalendarDataSource importableCalendarLocalDataSource) {
    instance.importableCalendarLocalDataSource = importableCalendarLocalDataSource;
  }

  /**
   * Same direct field write as injectImportableCalendarLocalDataSource, with the same null
   * behaviour.
   */
  public static void injectOvenTimeZoneRepository(LocalEventDetailFragment instance,
      TimeZoneRepository ovenTimeZoneRepository) {
    instance.ovenTimeZoneRepository = ovenTimeZoneRepository;
  }

  /**
   * Same direct field write as injectImportableCalendarLocalDataSource, with the same null
   * behaviour.
   */
  public static void injectSettingRepository(LocalEventDetailFragment instance,
      SettingRepository settingRepository) {
    instance.settingRepository = settingRepository;
  }

  /**
   * Runs on an already constructed fragment, so none of these fields are set while its constructor
   * runs. Fields go in three groups: first those set through CalendarFragmentMembersInjector, then
   * those set through BaseEventDetailFragmentMembersInjector, then this fragment's own. Each call
   * assigns a separate field, so the order only fixes the sequence of get() calls.
   */
  @Override
  public void injectMembers(LocalEventDetailFragment instance) {
    // Delegates to the static setters of the other injectors instead of writing those fields here.
    // Renaming a field there therefore only needs a change in that injector.
    CalendarFragmentMembersInjector.injectGetModel(instance, getModelProvider.get());
    CalendarFragmentMembersInjector.injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
    CalendarFragmentMembersInjector.injectAppRxSchedulers(instance, appRxSchedulersProvider.get());
    BaseEventDetailFragmentMembersInjector.injectGetEvent(instance, getEventProvider.get());
    BaseEventDetailFragmentMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    BaseEventDetailFragmentMembersInjector.injectUpdateEvents(instance, updateEventsProvider.get());
    BaseEventDetailFragmentMembersInjector.injectLabelRepository(instance, labelRepositoryProvider.get());
    BaseEventDetailFragmentMembersInjector.injectOvenSyncService(instance, ovenSyncServiceProvider.get());
    BaseEventDetailFragmentMembersInjector.injectImportableCalendarModel(instance, importableCalendarModelProvider.get());
    BaseEventDetailFragmentMembersInjector.injectCalendarUserModel(instance, calendarUserModelProvider.get());
    BaseEventDetailFragmentMembersInjector.injectOvenEventModel(instance, ovenEventModelProvider.get());
    BaseEventDetailFragmentMembersInjector.injectOvenCalendarModel(instance, ovenCalendarModelProvider.get());
    BaseEventDetailFragmentMembersInjector.injectEventLogger(instance, eventLoggerProvider.get());
    BaseEventDetailFragmentMembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
    BaseEventDetailFragmentMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    BaseEventDetailFragmentMembersInjector.injectLoadAd(instance, loadAdProvider.get());
    BaseEventDetailFragmentMembersInjector.injectAdRepository(instance, adRepositoryProvider.get());
    BaseEventDetailFragmentMembersInjector.injectIsAdsTimeTreeEvent(instance, isAdsTimeTreeEventProvider.get());
    BaseEventDetailFragmentMembersInjector.injectImpressionAdsAd(instance, impressionAdsAdProvider.get());
    BaseEventDetailFragmentMembersInjector.injectClickAdsAd(instance, clickAdsAdProvider.get());
    BaseEventDetailFragmentMembersInjector.injectPrepareAdsLog(instance, prepareAdsLogProvider.get());
    BaseEventDetailFragmentMembersInjector.injectRecordAdsLog(instance, recordAdsLogProvider.get());
    // This is the only dependency passed as the handle itself instead of its get() result. No
    // DateTimeZone is obtained at injection time. The fragment decides when to call get() and
    // receives whatever it returns at that moment, which need not match the zone current during
    // injection.
    BaseEventDetailFragmentMembersInjector.injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    BaseEventDetailFragmentMembersInjector.injectApplicationScope(instance, applicationScopeProvider.get());
    BaseEventDetailFragmentMembersInjector.injectCalendarUserToDomainModelMapper(instance, calendarUserToDomainModelMapperProvider.get());
    BaseEventDetailFragmentMembersInjector.injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    BaseEventDetailFragmentMembersInjector.injectCalendarMemberListHelper(instance, calendarMemberListHelperProvider.get());
    BaseEventDetailFragmentMembersInjector.injectEventActionHandler(instance, eventActionHandlerProvider.get());
    BaseEventDetailFragmentMembersInjector.injectShowEventRelatedInfoAiAssistDialog(instance, showEventRelatedInfoAiAssistDialogProvider.get());
    // The fragment's own fields come last, set through this class's static setters.
    injectOvenTimeZoneRepository(instance, ovenTimeZoneRepositoryProvider.get());
    injectSettingRepository(instance, settingRepositoryProvider.get());
    injectImportableCalendarLocalDataSource(instance, importableCalendarLocalDataSourceProvider.get());
  }
}
