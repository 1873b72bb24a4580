/*
 * Fills the dependency fields of an EventDetailBaseFragment of any ViewBinding type, as a Dagger
 * MembersInjector. The constructor, or the equivalent static create factory, stores twenty-nine
 * providers. injectMembers then takes one value from each provider and hands it to a static setter
 * that writes straight into the fragment's field. Three of those writes go through
 * CalendarFragmentMembersInjector and the rest through this class's own static inject methods,
 * which can also be called without an injector instance. The date-time-zone dependency is the one
 * exception: the fragment stores the provider itself rather than a value taken from it.
 */
package works.jubilee.timetree.ui.eventdetail;

import app.ad.headline.ZalsaRaManager;
import app.analytics.EventLogger;
import app.rx.AppRxSchedulers;

import kotlinx.coroutines.CoroutineScope;

import androidx.viewbinding.ViewBinding;

import org.joda.time.DateTimeZone;

import dagger.MembersInjector;

import dagger.internal.Provider;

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
import works.jubilee.timetree.model.CalendarUserRepository;
import works.jubilee.timetree.model.ImportableCalendarModel;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.model.OvenCalendarRepository;
import works.jubilee.timetree.model.OvenEventRepository;
import works.jubilee.timetree.repository.ad.TimeTreeAdManager;
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper;
import works.jubilee.timetree.repository.label.LabelRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.ui.calendar.CalendarFragmentMembersInjector;
import works.jubilee.timetree.ui.calendar.CalendarModelSelector;
import works.jubilee.timetree.ui.home.legacy.EventActionViewModel;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.service.CalendarSyncService;
import works.jubilee.timetree.util.ShareManager;

/**
 * The type parameter only carries the fragment's binding type through the signatures; no member
 * reads it, so the same code serves every T because the fields are written without regard to the
 * binding.
 */
public final class EventDetailFragmentMembersInjector2<T extends ViewBinding> implements MembersInjector<EventDetailBaseFragment<T>> {
  /**
   * Providers are held rather than values, so nothing is fetched until injectMembers runs; each
   * injection asks every provider again, and whether that yields a shared or a new object depends
   * on how the binding is scoped, not on this class.
   */
  private final Provider<CalendarModelSelector> getModelProvider;

  private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

  private final Provider<AppRxSchedulers> appRxSchedulersProvider;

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

  private final Provider<ZalsaRaManager> loadAdProvider;

  private final Provider<TimeTreeAdManager> adRepositoryProvider;

  private final Provider<IsHabituatedOrCreationTitleUseCase> isAdsTimeTreeEventProvider;

  private final Provider<AdsImpressionTracker> impressionAdsAdProvider;

  private final Provider<AdClickUseCase> clickAdsAdProvider;

  private final Provider<CreateAdLogUseCase> prepareAdsLogProvider;

  private final Provider<RecordAdLogUseCase> recordAdsLogProvider;

  /**
   * Unlike the other providers, this one is handed to the fragment itself in injectMembers, so the
   * fragment can ask it for a zone whenever it needs one instead of keeping one value fixed at
   * injection time.
   */
  private final Provider<DateTimeZone> dateTimeZoneProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider;

  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  private final Provider<MemberDisplayHelper> calendarMemberListHelperProvider;

  private final Provider<EventActionViewModel> eventActionHandlerProvider;

  private final Provider<OpenEventDetailUseCase> showEventRelatedInfoAiAssistDialogProvider;

  /**
   * Every parameter has a distinct element type, so a misplaced argument fails to compile rather
   * than wiring the wrong dependency; nulls are not checked here and would surface only as a
   * NullPointerException when injectMembers calls get on that provider.
   */
  public EventDetailFragmentMembersInjector2(Provider<CalendarModelSelector> getModelProvider,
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
      Provider<LocaleManager> localeManagerProvider, Provider<ZalsaRaManager> loadAdProvider,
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
      Provider<OpenEventDetailUseCase> showEventRelatedInfoAiAssistDialogProvider) {
    // Plain assignments with no validation and no fetching, so construction does no work beyond
    // storing references.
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
  }

  /**
   * Static factory that only calls the constructor; it returns the MembersInjector interface type,
   * so callers see only injectMembers, and T is inferred from the call site's target type.
   */
  public static <T extends ViewBinding> MembersInjector<EventDetailBaseFragment<T>> create(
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
      Provider<LocaleManager> localeManagerProvider, Provider<ZalsaRaManager> loadAdProvider,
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
      Provider<OpenEventDetailUseCase> showEventRelatedInfoAiAssistDialogProvider) {
    // Argument order here must match the constructor's parameter list exactly.
    return new EventDetailFragmentMembersInjector2<T>(getModelProvider, mergedCalendarModelProvider, appRxSchedulersProvider, getEventProvider, deviceManagerProvider, updateEventsProvider, labelRepositoryProvider, ovenSyncServiceProvider, importableCalendarModelProvider, calendarUserModelProvider, ovenEventModelProvider, ovenCalendarModelProvider, eventLoggerProvider, shareUtilsProvider, localeManagerProvider, loadAdProvider, adRepositoryProvider, isAdsTimeTreeEventProvider, impressionAdsAdProvider, clickAdsAdProvider, prepareAdsLogProvider, recordAdsLogProvider, dateTimeZoneProvider, applicationScopeProvider, calendarUserToDomainModelMapperProvider, localUserRepositoryProvider, calendarMemberListHelperProvider, eventActionHandlerProvider, showEventRelatedInfoAiAssistDialogProvider);
  }

  /**
   * Writes the fields in declaration order, and each provider's get runs only when its line is
   * reached; if one throws, the fields above it are already set and those below stay untouched,
   * and a null instance fails at the first write.
   */
  @Override
  public void injectMembers(EventDetailBaseFragment<T> instance) {
    // The first three writes use CalendarFragmentMembersInjector's static setters with the
    // instance passed as-is; this class has no setters of its own for those three fields.
    CalendarFragmentMembersInjector.injectGetModel(instance, getModelProvider.get());
    CalendarFragmentMembersInjector.injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
    CalendarFragmentMembersInjector.injectAppRxSchedulers(instance, appRxSchedulersProvider.get());
    // From here on, each write uses the matching static method declared below, one per remaining
    // provider.
    injectGetEvent(instance, getEventProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectUpdateEvents(instance, updateEventsProvider.get());
    injectLabelRepository(instance, labelRepositoryProvider.get());
    injectOvenSyncService(instance, ovenSyncServiceProvider.get());
    injectImportableCalendarModel(instance, importableCalendarModelProvider.get());
    injectCalendarUserModel(instance, calendarUserModelProvider.get());
    injectOvenEventModel(instance, ovenEventModelProvider.get());
    injectOvenCalendarModel(instance, ovenCalendarModelProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectShareUtils(instance, shareUtilsProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
    injectLoadAd(instance, loadAdProvider.get());
    injectAdRepository(instance, adRepositoryProvider.get());
    injectIsAdsTimeTreeEvent(instance, isAdsTimeTreeEventProvider.get());
    injectImpressionAdsAd(instance, impressionAdsAdProvider.get());
    injectClickAdsAd(instance, clickAdsAdProvider.get());
    injectPrepareAdsLog(instance, prepareAdsLogProvider.get());
    injectRecordAdsLog(instance, recordAdsLogProvider.get());
    // The only line that passes a provider without calling get; the setter's parameter is
    // javax.inject.Provider, which dagger.internal.Provider extends, so the stored object can be
    // asked for a value later.
    injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    injectApplicationScope(instance, applicationScopeProvider.get());
    injectCalendarUserToDomainModelMapper(instance, calendarUserToDomainModelMapperProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectCalendarMemberListHelper(instance, calendarMemberListHelperProvider.get());
    injectEventActionHandler(instance, eventActionHandlerProvider.get());
    // Last write; once this returns, all twenty-nine fields have been assigned, each from its
    // provider's value except the time zone, which gets the provider itself.
    injectShowEventRelatedInfoAiAssistDialog(instance, showEventRelatedInfoAiAssistDialogProvider.get());
  }

  /**
   * Writes the field directly with no null check and no guard against overwriting, so calling it
   * again simply replaces the earlier value; the field must stay visible from this package for the
   * assignment to compile.
   */
  public static <T extends ViewBinding> void injectGetEvent(EventDetailBaseFragment<T> instance,
      LoadEventUseCase getEvent) {
    instance.getEvent = getEvent;
  }

  /**
   * Same direct-write pattern; a null argument is stored as null, and the fragment only notices
   * when it first uses the field.
   */
  public static <T extends ViewBinding> void injectDeviceManager(
      EventDetailBaseFragment<T> instance, DeviceStatus deviceManager) {
    instance.deviceManager = deviceManager;
  }

  /**
   * Being static, this can replace just this one dependency on an already-injected fragment
   * without building an injector.
   */
  public static <T extends ViewBinding> void injectUpdateEvents(
      EventDetailBaseFragment<T> instance, EventSyncUseCase updateEvents) {
    instance.updateEvents = updateEvents;
  }

  public static <T extends ViewBinding> void injectLabelRepository(
      EventDetailBaseFragment<T> instance, LabelRepository labelRepository) {
    instance.labelRepository = labelRepository;
  }

  /**
   * Only assigns the reference; it calls nothing on the service.
   */
  public static <T extends ViewBinding> void injectOvenSyncService(
      EventDetailBaseFragment<T> instance, CalendarSyncService ovenSyncService) {
    instance.ovenSyncService = ovenSyncService;
  }

  public static <T extends ViewBinding> void injectImportableCalendarModel(
      EventDetailBaseFragment<T> instance, ImportableCalendarModel importableCalendarModel) {
    instance.importableCalendarModel = importableCalendarModel;
  }

  public static <T extends ViewBinding> void injectCalendarUserModel(
      EventDetailBaseFragment<T> instance, CalendarUserRepository calendarUserModel) {
    instance.calendarUserModel = calendarUserModel;
  }

  public static <T extends ViewBinding> void injectOvenEventModel(
      EventDetailBaseFragment<T> instance, OvenEventRepository ovenEventModel) {
    instance.ovenEventModel = ovenEventModel;
  }

  public static <T extends ViewBinding> void injectOvenCalendarModel(
      EventDetailBaseFragment<T> instance, OvenCalendarRepository ovenCalendarModel) {
    instance.ovenCalendarModel = ovenCalendarModel;
  }

  public static <T extends ViewBinding> void injectEventLogger(EventDetailBaseFragment<T> instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static <T extends ViewBinding> void injectShareUtils(EventDetailBaseFragment<T> instance,
      ShareManager shareUtils) {
    instance.shareUtils = shareUtils;
  }

  public static <T extends ViewBinding> void injectLocaleManager(
      EventDetailBaseFragment<T> instance, LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  /**
   * This setter and the next six set the fields whose types come from the ad packages, each fed
   * from its own provider in injectMembers.
   */
  public static <T extends ViewBinding> void injectLoadAd(EventDetailBaseFragment<T> instance,
      ZalsaRaManager loadAd) {
    instance.loadAd = loadAd;
  }

  public static <T extends ViewBinding> void injectAdRepository(EventDetailBaseFragment<T> instance,
      TimeTreeAdManager adRepository) {
    instance.adRepository = adRepository;
  }

  public static <T extends ViewBinding> void injectIsAdsTimeTreeEvent(
      EventDetailBaseFragment<T> instance,
      IsHabituatedOrCreationTitleUseCase isAdsTimeTreeEvent) {
    instance.isAdsTimeTreeEvent = isAdsTimeTreeEvent;
  }

  public static <T extends ViewBinding> void injectImpressionAdsAd(
      EventDetailBaseFragment<T> instance, AdsImpressionTracker impressionAdsAd) {
    instance.impressionAdsAd = impressionAdsAd;
  }

  public static <T extends ViewBinding> void injectClickAdsAd(EventDetailBaseFragment<T> instance,
      AdClickUseCase clickAdsAd) {
    instance.clickAdsAd = clickAdsAd;
  }

  /**
   * Like its neighbours, this setter returns nothing, so the caller gets no sign of whether a
   * value was already present.
   */
  public static <T extends ViewBinding> void injectPrepareAdsLog(
      EventDetailBaseFragment<T> instance, CreateAdLogUseCase prepareAdsLog) {
    instance.prepareAdsLog = prepareAdsLog;
  }

  public static <T extends ViewBinding> void injectRecordAdsLog(
      EventDetailBaseFragment<T> instance, RecordAdLogUseCase recordAdsLog) {
    instance.recordAdsLog = recordAdsLog;
  }

  /**
   * Takes a javax.inject.Provider rather than a DateTimeZone, so the fragment stores a source of
   * zones instead of a single zone; a caller that holds only a zone value must wrap it in a
   * provider first.
   */
  public static <T extends ViewBinding> void injectDateTimeZoneProvider(
      EventDetailBaseFragment<T> instance, javax.inject.Provider<DateTimeZone> dateTimeZoneProvider) {
    instance.dateTimeZoneProvider = dateTimeZoneProvider;
  }

  /**
   * Stores the CoroutineScope as given; the setter neither creates nor cancels it, so its lifetime
   * is governed by whoever supplies it.
   */
  public static <T extends ViewBinding> void injectApplicationScope(
      EventDetailBaseFragment<T> instance, CoroutineScope applicationScope) {
    instance.applicationScope = applicationScope;
  }

  public static <T extends ViewBinding> void injectCalendarUserToDomainModelMapper(
      EventDetailBaseFragment<T> instance,
      CalendarUserDomainMapper calendarUserToDomainModelMapper) {
    instance.calendarUserToDomainModelMapper = calendarUserToDomainModelMapper;
  }

  /**
   * The parameter is the concrete LocalUserRepositoryImpl class rather than an interface, so the
   * binding must supply that exact class or a subclass of it.
   */
  public static <T extends ViewBinding> void injectLocalUserRepository(
      EventDetailBaseFragment<T> instance, LocalUserRepositoryImpl localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  public static <T extends ViewBinding> void injectCalendarMemberListHelper(
      EventDetailBaseFragment<T> instance, MemberDisplayHelper calendarMemberListHelper) {
    instance.calendarMemberListHelper = calendarMemberListHelper;
  }

  public static <T extends ViewBinding> void injectEventActionHandler(
      EventDetailBaseFragment<T> instance, EventActionViewModel eventActionHandler) {
    instance.eventActionHandler = eventActionHandler;
  }

  /**
   * Final setter, again a bare field write; adding a dependency here means adding a field, a
   * constructor parameter and a create parameter, a line in injectMembers, and a setter like this
   * one.
   */
  public static <T extends ViewBinding> void injectShowEventRelatedInfoAiAssistDialog(
      EventDetailBaseFragment<T> instance,
      OpenEventDetailUseCase showEventRelatedInfoAiAssistDialog) {
    instance.showEventRelatedInfoAiAssistDialog = showEventRelatedInfoAiAssistDialog;
  }
}
