/*
 * Wires a LocalEventDetailFragment from thirty-two stored Providers, one per field. injectMembers
 * resolves them in a fixed order: three calendar-level fields through
 * CalendarFragmentMembersInjector, twenty-six event-detail fields through
 * BaseEventDetailFragmentMembersInjector, and three fields through this class's own static
 * setters. Thirty-one of those calls pass the result of get(). The DateTimeZone Provider is handed
 * to the fragment as a Provider, so the zone is read whenever the fragment asks for it rather than
 * once at injection. The constructor and create take the same Providers in the same order and only
 * store them, so nothing is resolved before injectMembers runs.
 */
package works.jubilee.timetree.ui.eventdetail;

import org.joda.time.DateTimeZone;

import kotlinx.coroutines.CoroutineScope;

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
import dagger.internal.Provider;
import dagger.MembersInjector;

/**
 * Fills the dependency fields of a LocalEventDetailFragment that already exists. It covers the
 * fields set through CalendarFragmentMembersInjector, those set through
 * BaseEventDetailFragmentMembersInjector, and the three local ones. It keeps one Provider per field and
 * calls get() on each one every time injectMembers runs, so every injected fragment gets its own
 * get() results.
 */
public final class EventDetailFragmentMembersInjector implements MembersInjector<LocalEventDetailFragment> {
  /**
   * Resolved first in injectMembers and written through CalendarFragmentMembersInjector, together
   * with mergedCalendarModelProvider and appRxSchedulersProvider; changing any of these three
   * means checking that injector's setter signatures as well.
   */
  private final Provider<CalendarModelSelector> getModelProvider;

  private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

  private final Provider<AppRxSchedulers> appRxSchedulersProvider;

  /**
   * First of the twenty-six Providers whose values go through
   * BaseEventDetailFragmentMembersInjector, a group that ends with
   * showEventRelatedInfoAiAssistDialogProvider; adding a field at that level needs a new Provider
   * field here, a new constructor and create parameter, and a new call in injectMembers.
   */
  private final Provider<LoadEventUseCase> getEventProvider;

  private final Provider<DeviceStatus> deviceManagerProvider;

  private final Provider<EventSyncUseCase> updateEventsProvider;

  private final Provider<LabelRepository> labelRepositoryProvider;

  private final Provider<CalendarSyncService> ovenSyncServiceProvider;

  private final Provider<ImportableCalendarModel> importableCalendarModelProvider;

  private final Provider<CalendarUserRepository> calendarUserModelProvider;

  private final Provider<OvenEventRepository> ovenEventModelProvider;

  private final Provider<OvenCalendarRepository> ovenCalendarModelProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<ShareManager> shareUtilsProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  /**
   * Field names here follow the fragment's field and setter names rather than the types, so this
   * ZalsaRaManager goes to injectLoadAd and the TimeTreeAdManager below goes to
   * injectAdRepository; trace the wiring by the setter call, not by the type name.
   */
  private final Provider<ZalsaRaManager> loadAdProvider;

  private final Provider<TimeTreeAdManager> adRepositoryProvider;

  private final Provider<IsHabituatedOrCreationTitleUseCase> isAdsTimeTreeEventProvider;

  private final Provider<AdsImpressionTracker> impressionAdsAdProvider;

  private final Provider<AdClickUseCase> clickAdsAdProvider;

  private final Provider<CreateAdLogUseCase> prepareAdsLogProvider;

  private final Provider<RecordAdLogUseCase> recordAdsLogProvider;

  /**
   * The only Provider that injectMembers does not resolve: it is handed over whole, so whether
   * each later read yields the same DateTimeZone depends on how this Provider behaves, not on this
   * class.
   */
  private final Provider<DateTimeZone> dateTimeZoneProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider;

  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  private final Provider<MemberDisplayHelper> calendarMemberListHelperProvider;

  private final Provider<EventActionViewModel> eventActionHandlerProvider;

  private final Provider<OpenEventDetailUseCase> showEventRelatedInfoAiAssistDialogProvider;

  /**
   * Backs injectOvenTimeZoneRepository, one of the three setters called at the end of
   * injectMembers; it is a separate dependency from the DateTimeZone Provider above.
   */
  private final Provider<TimeZoneRepository> ovenTimeZoneRepositoryProvider;

  private final Provider<SettingRepository> settingRepositoryProvider;

  private final Provider<LocalImportableCalendarDataSource> importableCalendarLocalDataSourceProvider;

  /**
   * Only stores the Providers. Every parameter has a different Provider type argument, and Java
   * generic types are invariant, so passing two Providers in swapped order fails to compile
   * instead of putting a value into the wrong field. A null argument is stored as is and fails
   * only when injectMembers later calls get() on it.
   */
  public EventDetailFragmentMembersInjector(Provider<CalendarModelSelector> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppRxSchedulers> appRxSchedulersProvider,
      Provider<LoadEventUseCase> getEventProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<EventSyncUseCase> updateEventsProvider,
      Provider<LabelRepository> labelRepositoryProvider,
      Provider<CalendarSyncService> ovenSyncServiceProvider,
      Provider<ImportableCalendarModel> importableCalendarModelProvider,
      Provider<CalendarUserRepository> calendarUserModelProvider,
      Provider<OvenEventRepository> ovenEventModelProvider,
      Provider<OvenCalendarRepository> ovenCalendarModelProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<ShareManager> shareUtilsProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<ZalsaRaManager> loadAdProvider,
      Provider<TimeTreeAdManager> adRepositoryProvider,
      Provider<IsHabituatedOrCreationTitleUseCase> isAdsTimeTreeEventProvider,
      Provider<AdsImpressionTracker> impressionAdsAdProvider,
      Provider<AdClickUseCase> clickAdsAdProvider,
      Provider<CreateAdLogUseCase> prepareAdsLogProvider,
      Provider<RecordAdLogUseCase> recordAdsLogProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<MemberDisplayHelper> calendarMemberListHelperProvider,
      Provider<EventActionViewModel> eventActionHandlerProvider,
      Provider<OpenEventDetailUseCase> showEventRelatedInfoAiAssistDialogProvider,
      Provider<TimeZoneRepository> ovenTimeZoneRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<LocalImportableCalendarDataSource> importableCalendarLocalDataSourceProvider) {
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
   * Forwards every argument to the constructor in the same order. The return type is MembersInjector, so
   * callers see only that type and not this class.
   */
  public static MembersInjector<LocalEventDetailFragment> create(
      Provider<CalendarModelSelector> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppRxSchedulers> appRxSchedulersProvider,
      Provider<LoadEventUseCase> getEventProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<EventSyncUseCase> updateEventsProvider,
      Provider<LabelRepository> labelRepositoryProvider,
      Provider<CalendarSyncService> ovenSyncServiceProvider,
      Provider<ImportableCalendarModel> importableCalendarModelProvider,
      Provider<CalendarUserRepository> calendarUserModelProvider,
      Provider<OvenEventRepository> ovenEventModelProvider,
      Provider<OvenCalendarRepository> ovenCalendarModelProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<ShareManager> shareUtilsProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<ZalsaRaManager> loadAdProvider,
      Provider<TimeTreeAdManager> adRepositoryProvider,
      Provider<IsHabituatedOrCreationTitleUseCase> isAdsTimeTreeEventProvider,
      Provider<AdsImpressionTracker> impressionAdsAdProvider,
      Provider<AdClickUseCase> clickAdsAdProvider,
      Provider<CreateAdLogUseCase> prepareAdsLogProvider,
      Provider<RecordAdLogUseCase> recordAdsLogProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<MemberDisplayHelper> calendarMemberListHelperProvider,
      Provider<EventActionViewModel> eventActionHandlerProvider,
      Provider<OpenEventDetailUseCase> showEventRelatedInfoAiAssistDialogProvider,
      Provider<TimeZoneRepository> ovenTimeZoneRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<LocalImportableCalendarDataSource> importableCalendarLocalDataSourceProvider) {
    return new EventDetailFragmentMembersInjector(getModelProvider, mergedCalendarModelProvider, appRxSchedulersProvider, getEventProvider, deviceManagerProvider, updateEventsProvider, labelRepositoryProvider, ovenSyncServiceProvider, importableCalendarModelProvider, calendarUserModelProvider, ovenEventModelProvider, ovenCalendarModelProvider, eventLoggerProvider, shareUtilsProvider, localeManagerProvider, loadAdProvider, adRepositoryProvider, isAdsTimeTreeEventProvider, impressionAdsAdProvider, clickAdsAdProvider, prepareAdsLogProvider, recordAdsLogProvider, dateTimeZoneProvider, applicationScopeProvider, calendarUserToDomainModelMapperProvider, localUserRepositoryProvider, calendarMemberListHelperProvider, eventActionHandlerProvider, showEventRelatedInfoAiAssistDialogProvider, ovenTimeZoneRepositoryProvider, settingRepositoryProvider, importableCalendarLocalDataSourceProvider);
  }

  /**
   * Writes the field directly, so the fragment's field must be accessible from this package. Any
   * code, not only injectMembers, can call this to replace just this one dependency on an existing
   * fragment, and it overwrites whatever value was there, null included.
   */
  public static void injectImportableCalendarLocalDataSource(LocalEventDetailFragment instance,
      LocalImportableCalendarDataSource importableCalendarLocalDataSource) {
    instance.importableCalendarLocalDataSource = importableCalendarLocalDataSource;
  }

  /**
   * Makes the same direct write as the other local setters; injectMembers calls this one first of
   * the three, even though it is declared second.
   */
  public static void injectOvenTimeZoneRepository(LocalEventDetailFragment instance,
      TimeZoneRepository ovenTimeZoneRepository) {
    instance.ovenTimeZoneRepository = ovenTimeZoneRepository;
  }

  /**
   * Called second of the three local setters, after injectOvenTimeZoneRepository and before
   * injectImportableCalendarLocalDataSource.
   */
  public static void injectSettingRepository(LocalEventDetailFragment instance,
      SettingRepository settingRepository) {
    instance.settingRepository = settingRepository;
  }

  /**
   * Each line fetches one value and writes it before the next line runs. If a Provider's get()
   * throws, the fields written earlier stay set, the later ones keep their previous values, and
   * the fragment is left partly injected. Running this again on the same fragment fetches fresh
   * values and overwrites every field.
   */
  @Override
  public void injectMembers(LocalEventDetailFragment instance) {
    // These three setters live in CalendarFragmentMembersInjector, so LocalEventDetailFragment
    // must be assignable to the instance type those setters accept; the fields they write are set
    // before any event-detail field.
    CalendarFragmentMembersInjector.injectGetModel(instance, getModelProvider.get());
    CalendarFragmentMembersInjector.injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
    CalendarFragmentMembersInjector.injectAppRxSchedulers(instance, appRxSchedulersProvider.get());
    // From here through the AI-assist dialog call, all twenty-six writes go through static setters
    // of BaseEventDetailFragmentMembersInjector, in the same order as the fields are declared
    // above.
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
    // The ad-related values, from loadAdProvider through recordAdsLogProvider, are resolved here
    // at injection time like the rest, in seven consecutive calls.
    BaseEventDetailFragmentMembersInjector.injectLoadAd(instance, loadAdProvider.get());
    BaseEventDetailFragmentMembersInjector.injectAdRepository(instance, adRepositoryProvider.get());
    BaseEventDetailFragmentMembersInjector.injectIsAdsTimeTreeEvent(instance, isAdsTimeTreeEventProvider.get());
    BaseEventDetailFragmentMembersInjector.injectImpressionAdsAd(instance, impressionAdsAdProvider.get());
    BaseEventDetailFragmentMembersInjector.injectClickAdsAd(instance, clickAdsAdProvider.get());
    BaseEventDetailFragmentMembersInjector.injectPrepareAdsLog(instance, prepareAdsLogProvider.get());
    BaseEventDetailFragmentMembersInjector.injectRecordAdsLog(instance, recordAdsLogProvider.get());
    // Passes dateTimeZoneProvider itself rather than its get() result, so no zone is read here.
    // The setter therefore takes a Provider of DateTimeZone, and calling get() on this line would
    // also mean changing that setter and the fragment's field type.
    BaseEventDetailFragmentMembersInjector.injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    // Resumes resolving with get(): the fragment keeps whatever CoroutineScope object this
    // Provider returns at this moment.
    BaseEventDetailFragmentMembersInjector.injectApplicationScope(instance, applicationScopeProvider.get());
    BaseEventDetailFragmentMembersInjector.injectCalendarUserToDomainModelMapper(instance, calendarUserToDomainModelMapperProvider.get());
    BaseEventDetailFragmentMembersInjector.injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    BaseEventDetailFragmentMembersInjector.injectCalendarMemberListHelper(instance, calendarMemberListHelperProvider.get());
    BaseEventDetailFragmentMembersInjector.injectEventActionHandler(instance, eventActionHandlerProvider.get());
    BaseEventDetailFragmentMembersInjector.injectShowEventRelatedInfoAiAssistDialog(instance, showEventRelatedInfoAiAssistDialogProvider.get());
    // The last three writes use this class's own setters, so they run after every calendar-level
    // and base event-detail field is already in place.
    injectOvenTimeZoneRepository(instance, ovenTimeZoneRepositoryProvider.get());
    injectSettingRepository(instance, settingRepositoryProvider.get());
    // Last write; once it returns, all thirty-two fields hold values from this call, the
    // DateTimeZone one as a Provider.
    injectImportableCalendarLocalDataSource(instance, importableCalendarLocalDataSourceProvider.get());
  }
}
