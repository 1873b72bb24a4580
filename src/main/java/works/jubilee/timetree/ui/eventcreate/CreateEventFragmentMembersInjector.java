/*
 * Fills the dependency fields of a CreateEventFragment through Dagger's MembersInjector contract.
 * The constructor, or the create factory that forwards to it, stores 42 providers without
 * resolving any of them. Later, injectMembers pulls values and writes them into the fragment.
 * Thirty-one resolved values and the two time-zone providers go through static setters on
 * CalendarFragmentMembersInjector and EventEditMembersInjector. The remaining nine values go
 * through this class's own static setters. Providers are read only inside injectMembers, so one
 * injector can fill any number of fragments, each getting whatever its providers return at that
 * moment.
 */
package works.jubilee.timetree.ui.eventcreate;

import timezone.TimeZoneRepository;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.obvero.ui.WelroLioTutorialManager;
import works.jubilee.timetree.obvero.ui.MemberDisplayHelper;
import works.jubilee.timetree.components.recurrencespicker.DisplayTextFormatter;
import works.jubilee.timetree.data.state.UserFlagsState;
import works.jubilee.timetree.data.state.CalendarState;
import works.jubilee.timetree.domain.EventSyncUseCase;
import works.jubilee.timetree.domain.GetCalendarUsers;
import works.jubilee.timetree.domain.EventAttendeeCalendarUsers;
import works.jubilee.timetree.model.ImportableCalendarModel;
import works.jubilee.timetree.model.LocalCalendarModel;
import works.jubilee.timetree.model.EventActivityRepository;
import works.jubilee.timetree.model.EventHistoryRepository;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.model.OvenCalendarRepository;
import works.jubilee.timetree.repository.ad.TimeTreeAdManager;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.repository.ogp.OgpRepositoryImpl;
import works.jubilee.timetree.ui.calendar.CalendarModelSelector;
import works.jubilee.timetree.ui.calendar.CalendarFragmentMembersInjector;
import works.jubilee.timetree.ui.common.TooltipController;
import works.jubilee.timetree.ui.eventedit.EventEditMembersInjector;
import works.jubilee.timetree.ui.eventedit.EventAttachmentFileStore;

import app.analytics.EventLogger;
import app.config3.AppEnvironment;
import app.experiment.ExperimentRegistry;
import app.rx.AppRxSchedulers;
import app.theme2.DayNightManager;
import org.threeten.bp.ZoneId;
import dagger.MembersInjector;
import dagger.internal.Provider;

import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.components.appnavigation.starter.AppStarter;
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionRepository;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.RecordEventCreationConversionUseCase;
import works.jubilee.timetree.domain.event.LoadEventUseCase;
import works.jubilee.timetree.premium.domain.PremiumPreferences;
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl;
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper;
import works.jubilee.timetree.repository.label.LabelRepository;
import works.jubilee.timetree.repository.setting.SettingRepository;
import works.jubilee.timetree.obvero.usecase.WelroLioCountChecker;

/**
 * Implementing MembersInjector lets code that holds only the MembersInjector<CreateEventFragment>
 * type fill a fragment. The class keeps no state beyond its final provider fields.
 */
public final class CreateEventFragmentMembersInjector implements MembersInjector<CreateEventFragment> {
  /**
   * Each field holds a provider, not a value, and nothing is requested from it until injectMembers
   * runs. This field and the next two feed the setters of CalendarFragmentMembersInjector. Field
   * names follow the fragment members they fill, not the types they carry.
   */
  private final Provider<CalendarModelSelector> getModelProvider;

  private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

  private final Provider<AppRxSchedulers> appRxSchedulersProvider;

  /**
   * From here through zoneIdProvider, each provider feeds an EventEditMembersInjector setter.
   */
  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  private final Provider<LocationPredictionRepository> locationPredictionRepositoryProvider;

  private final Provider<TimeZoneRepository> ovenTimeZoneRepositoryProvider;

  private final Provider<SettingRepository> settingRepositoryProvider;

  private final Provider<OgpRepositoryImpl> ogpRepositoryProvider;

  private final Provider<EventRepository2> eventRepositoryProvider;

  private final Provider<EventAttachmentFileStore> eventAttachmentFileManagerProvider;

  private final Provider<DeviceStatus> deviceManagerProvider;

  private final Provider<LabelRepository> labelRepositoryProvider;

  private final Provider<UserFlagsState> userFlagsStateProvider;

  private final Provider<PremiumPreferences> premiumManagerProvider;

  private final Provider<UserSettingRepository> userSettingManagerProvider;

  /**
   * This provider is never resolved here. injectMembers hands the provider object itself to
   * EventEditMembersInjector.injectDateTimeZoneProvider, so the fragment decides when to obtain a
   * DateTimeZone.
   */
  private final Provider<DateTimeZone> dateTimeZoneProvider;

  private final Provider<AppEnvironment> environmentConfigProvider;

  private final Provider<DayNightManager> materialThemerProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<EventHistoryRepository> eventHistoryModelProvider;

  private final Provider<EventActivityRepository> ovenEventActivityModelProvider;

  private final Provider<OvenCalendarRepository> ovenCalendarModelProvider;

  private final Provider<ImportableCalendarModel> importableCalendarModelProvider;

  private final Provider<LocalCalendarModel> localCalendarModelProvider;

  private final Provider<TooltipController> tooltipManagerProvider;

  private final Provider<ExperimentRegistry> experimentsProvider;

  private final Provider<EventAttendeeCalendarUsers> flowUsersFromEventAttendeeListProvider;

  private final Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider;

  private final Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider;

  private final Provider<MemberDisplayHelper> calendarMemberListHelperProvider;

  private final Provider<DisplayTextFormatter> recurrenceFormatterProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  /**
   * Like dateTimeZoneProvider, this provider is passed on unresolved. These two are the only
   * fields whose get() this class never calls.
   */
  private final Provider<ZoneId> zoneIdProvider;

  /**
   * From here to the end of the field list, each provider feeds one of this class's own static
   * setters rather than a setter on a shared injector.
   */
  private final Provider<AppStarter> appIntentProvider;

  private final Provider<CalendarState> calendarDisplayStateProvider;

  private final Provider<EventSyncUseCase> updateEventsProvider;

  private final Provider<LoadEventUseCase> getEventProvider;

  private final Provider<TimeTreeAdManager> adRepositoryProvider;

  private final Provider<RecordEventCreationConversionUseCase> recordAdsTimeTreeEventCreationConversionProvider;

  private final Provider<CalendarRepositoryImpl> calendarRepositoryProvider;

  private final Provider<WelroLioTutorialManager> welroLioTutorialStateProvider;

  private final Provider<WelroLioCountChecker> checkWellaLorMaxCountLimitProvider;

  /**
   * Stores each provider as given, with no null checks and no calls to get(). A null provider
   * surfaces only as a NullPointerException when injectMembers calls get() on it. The two
   * time-zone providers are the exception: a null one would simply be handed to the fragment as
   * null.
   */
  public CreateEventFragmentMembersInjector(Provider<CalendarModelSelector> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppRxSchedulers> appRxSchedulersProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<LocationPredictionRepository> locationPredictionRepositoryProvider,
      Provider<TimeZoneRepository> ovenTimeZoneRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<OgpRepositoryImpl> ogpRepositoryProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<EventAttachmentFileStore> eventAttachmentFileManagerProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<LabelRepository> labelRepositoryProvider,
      Provider<UserFlagsState> userFlagsStateProvider,
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<DateTimeZone> dateTimeZoneProvider, Provider<AppEnvironment> environmentConfigProvider,
      Provider<DayNightManager> materialThemerProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<EventHistoryRepository> eventHistoryModelProvider,
      Provider<EventActivityRepository> ovenEventActivityModelProvider,
      Provider<OvenCalendarRepository> ovenCalendarModelProvider,
      Provider<ImportableCalendarModel> importableCalendarModelProvider,
      Provider<LocalCalendarModel> localCalendarModelProvider,
      Provider<TooltipController> tooltipManagerProvider,
      Provider<ExperimentRegistry> experimentsProvider,
      Provider<EventAttendeeCalendarUsers> flowUsersFromEventAttendeeListProvider,
      Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider,
      Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider,
      Provider<MemberDisplayHelper> calendarMemberListHelperProvider,
      Provider<DisplayTextFormatter> recurrenceFormatterProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<ZoneId> zoneIdProvider, Provider<AppStarter> appIntentProvider,
      Provider<CalendarState> calendarDisplayStateProvider,
      Provider<EventSyncUseCase> updateEventsProvider,
      Provider<LoadEventUseCase> getEventProvider, Provider<TimeTreeAdManager> adRepositoryProvider,
      Provider<RecordEventCreationConversionUseCase> recordAdsTimeTreeEventCreationConversionProvider,
      Provider<CalendarRepositoryImpl> calendarRepositoryProvider,
      Provider<WelroLioTutorialManager> welroLioTutorialStateProvider,
      Provider<WelroLioCountChecker> checkWellaLorMaxCountLimitProvider) {
    // Every field is final and written only here, so an injector's set of providers cannot change
    // after construction.
    this.getModelProvider = getModelProvider;
    this.mergedCalendarModelProvider = mergedCalendarModelProvider;
    this.appRxSchedulersProvider = appRxSchedulersProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.locationPredictionRepositoryProvider = locationPredictionRepositoryProvider;
    this.ovenTimeZoneRepositoryProvider = ovenTimeZoneRepositoryProvider;
    this.settingRepositoryProvider = settingRepositoryProvider;
    this.ogpRepositoryProvider = ogpRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.eventAttachmentFileManagerProvider = eventAttachmentFileManagerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.labelRepositoryProvider = labelRepositoryProvider;
    this.userFlagsStateProvider = userFlagsStateProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.userSettingManagerProvider = userSettingManagerProvider;
    this.dateTimeZoneProvider = dateTimeZoneProvider;
    this.environmentConfigProvider = environmentConfigProvider;
    this.materialThemerProvider = materialThemerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.eventHistoryModelProvider = eventHistoryModelProvider;
    this.ovenEventActivityModelProvider = ovenEventActivityModelProvider;
    this.ovenCalendarModelProvider = ovenCalendarModelProvider;
    this.importableCalendarModelProvider = importableCalendarModelProvider;
    this.localCalendarModelProvider = localCalendarModelProvider;
    this.tooltipManagerProvider = tooltipManagerProvider;
    this.experimentsProvider = experimentsProvider;
    this.flowUsersFromEventAttendeeListProvider = flowUsersFromEventAttendeeListProvider;
    this.getUsersFromEventAttendeeListProvider = getUsersFromEventAttendeeListProvider;
    this.calendarUserToDomainModelMapperProvider = calendarUserToDomainModelMapperProvider;
    this.calendarMemberListHelperProvider = calendarMemberListHelperProvider;
    this.recurrenceFormatterProvider = recurrenceFormatterProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
    this.zoneIdProvider = zoneIdProvider;
    this.appIntentProvider = appIntentProvider;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.updateEventsProvider = updateEventsProvider;
    this.getEventProvider = getEventProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.recordAdsTimeTreeEventCreationConversionProvider = recordAdsTimeTreeEventCreationConversionProvider;
    this.calendarRepositoryProvider = calendarRepositoryProvider;
    this.welroLioTutorialStateProvider = welroLioTutorialStateProvider;
    this.checkWellaLorMaxCountLimitProvider = checkWellaLorMaxCountLimitProvider;
  }

  /**
   * Static factory that forwards its 42 arguments unchanged, in the same order, to the constructor
   * and returns the result typed as the MembersInjector interface. Every parameter has a distinct
   * Provider type, so passing two of them in swapped positions is a compile error rather than a
   * silently mis-wired field.
   */
  public static MembersInjector<CreateEventFragment> create(
      Provider<CalendarModelSelector> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppRxSchedulers> appRxSchedulersProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<LocationPredictionRepository> locationPredictionRepositoryProvider,
      Provider<TimeZoneRepository> ovenTimeZoneRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<OgpRepositoryImpl> ogpRepositoryProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<EventAttachmentFileStore> eventAttachmentFileManagerProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<LabelRepository> labelRepositoryProvider,
      Provider<UserFlagsState> userFlagsStateProvider,
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<AppEnvironment> environmentConfigProvider,
      Provider<DayNightManager> materialThemerProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<EventHistoryRepository> eventHistoryModelProvider,
      Provider<EventActivityRepository> ovenEventActivityModelProvider,
      Provider<OvenCalendarRepository> ovenCalendarModelProvider,
      Provider<ImportableCalendarModel> importableCalendarModelProvider,
      Provider<LocalCalendarModel> localCalendarModelProvider,
      Provider<TooltipController> tooltipManagerProvider,
      Provider<ExperimentRegistry> experimentsProvider,
      Provider<EventAttendeeCalendarUsers> flowUsersFromEventAttendeeListProvider,
      Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider,
      Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider,
      Provider<MemberDisplayHelper> calendarMemberListHelperProvider,
      Provider<DisplayTextFormatter> recurrenceFormatterProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<ZoneId> zoneIdProvider, Provider<AppStarter> appIntentProvider,
      Provider<CalendarState> calendarDisplayStateProvider,
      Provider<EventSyncUseCase> updateEventsProvider,
      Provider<LoadEventUseCase> getEventProvider,
      Provider<TimeTreeAdManager> adRepositoryProvider,
      Provider<RecordEventCreationConversionUseCase> recordAdsTimeTreeEventCreationConversionProvider,
      Provider<CalendarRepositoryImpl> calendarRepositoryProvider,
      Provider<WelroLioTutorialManager> welroLioTutorialStateProvider,
      Provider<WelroLioCountChecker> checkWellaLorMaxCountLimitProvider) {
    // A new injector is built on each call; nothing is cached here.
    return new CreateEventFragmentMembersInjector(getModelProvider, mergedCalendarModelProvider, appRxSchedulersProvider, localUserRepositoryProvider, locationPredictionRepositoryProvider, ovenTimeZoneRepositoryProvider, settingRepositoryProvider, ogpRepositoryProvider, eventRepositoryProvider, eventAttachmentFileManagerProvider, deviceManagerProvider, labelRepositoryProvider, userFlagsStateProvider, premiumManagerProvider, userSettingManagerProvider, dateTimeZoneProvider, environmentConfigProvider, materialThemerProvider, eventLoggerProvider, eventHistoryModelProvider, ovenEventActivityModelProvider, ovenCalendarModelProvider, importableCalendarModelProvider, localCalendarModelProvider, tooltipManagerProvider, experimentsProvider, flowUsersFromEventAttendeeListProvider, getUsersFromEventAttendeeListProvider, calendarUserToDomainModelMapperProvider, calendarMemberListHelperProvider, recurrenceFormatterProvider, appCoroutineDispatchersProvider, zoneIdProvider, appIntentProvider, calendarDisplayStateProvider, updateEventsProvider, getEventProvider, adRepositoryProvider, recordAdsTimeTreeEventCreationConversionProvider, calendarRepositoryProvider, welroLioTutorialStateProvider, checkWellaLorMaxCountLimitProvider);
  }

  /**
   * Writes the fragment field directly, so adRepository must stay non-private in
   * CreateEventFragment and reachable from this package. No null check is made, so a null argument
   * sets the field to null.
   */
  public static void injectAdRepository(CreateEventFragment instance,
      TimeTreeAdManager adRepository) {
    instance.adRepository = adRepository;
  }

  /**
   * The fragment field shares the name appIntentProvider but receives a resolved AppStarter, not a
   * Provider; injectMembers calls get() before passing it in.
   */
  public static void injectAppIntentProvider(CreateEventFragment instance, AppStarter appIntentProvider) {
    instance.appIntentProvider = appIntentProvider;
  }

  /**
   * Like the other setters here, this one is static so it can be called without an injector
   * instance. That is the same way injectMembers calls the static setters of
   * CalendarFragmentMembersInjector and EventEditMembersInjector.
   */
  public static void injectCalendarDisplayState(CreateEventFragment instance,
      CalendarState calendarDisplayState) {
    instance.calendarDisplayState = calendarDisplayState;
  }

  /**
   * The parameter is the concrete CalendarRepositoryImpl class, so the fragment field must be
   * declared as that class or a supertype of it.
   */
  public static void injectCalendarRepository(CreateEventFragment instance,
      CalendarRepositoryImpl calendarRepository) {
    instance.calendarRepository = calendarRepository;
  }

  /**
   * A plain field write with no validation; the checker is only stored here for the fragment to
   * use.
   */
  public static void injectCheckWellaLorMaxCountLimit(CreateEventFragment instance,
      WelroLioCountChecker checkWellaLorMaxCountLimit) {
    instance.checkWellaLorMaxCountLimit = checkWellaLorMaxCountLimit;
  }

  /**
   * Stores the LoadEventUseCase under the field name getEvent. The value is the one
   * getEventProvider returned when injectMembers ran.
   */
  public static void injectGetEvent(CreateEventFragment instance, LoadEventUseCase getEvent) {
    instance.getEvent = getEvent;
  }

  /**
   * Same direct-write pattern; the use case stored is the one resolved during that injectMembers
   * call.
   */
  public static void injectRecordAdsTimeTreeEventCreationConversion(CreateEventFragment instance,
      RecordEventCreationConversionUseCase recordAdsTimeTreeEventCreationConversion) {
    instance.recordAdsTimeTreeEventCreationConversion = recordAdsTimeTreeEventCreationConversion;
  }

  /**
   * Calling injectMembers again on the same fragment overwrites this field with a fresh result
   * from updateEventsProvider.get().
   */
  public static void injectUpdateEvents(CreateEventFragment instance,
      EventSyncUseCase updateEvents) {
    instance.updateEvents = updateEvents;
  }

  /**
   * Stores the WelroLioTutorialManager under the field name welroLioTutorialState, with no check
   * on the value.
   */
  public static void injectWelroLioTutorialState(CreateEventFragment instance,
      WelroLioTutorialManager welroLioTutorialState) {
    instance.welroLioTutorialState = welroLioTutorialState;
  }

  /**
   * Writes the fields in a fixed order. First come the three set through
   * CalendarFragmentMembersInjector, then the EventEditMembersInjector ones, then this class's
   * nine own fields. Each provider except the two time-zone ones is resolved exactly once per
   * call. If a get() throws, the call stops there and every field after that point stays
   * unassigned.
   */
  @Override
  public void injectMembers(CreateEventFragment instance) {
    // Fields reached through the shared injectors are set first, before anything specific to this
    // fragment.
    CalendarFragmentMembersInjector.injectGetModel(instance, getModelProvider.get());
    CalendarFragmentMembersInjector.injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
    CalendarFragmentMembersInjector.injectAppRxSchedulers(instance, appRxSchedulersProvider.get());
    // EventEditMembersInjector setters cover the bulk of the fields: 28 resolved values plus the
    // two time-zone providers.
    EventEditMembersInjector.injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    EventEditMembersInjector.injectLocationPredictionRepository(instance, locationPredictionRepositoryProvider.get());
    EventEditMembersInjector.injectOvenTimeZoneRepository(instance, ovenTimeZoneRepositoryProvider.get());
    EventEditMembersInjector.injectSettingRepository(instance, settingRepositoryProvider.get());
    EventEditMembersInjector.injectOgpRepository(instance, ogpRepositoryProvider.get());
    EventEditMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    EventEditMembersInjector.injectEventAttachmentFileManager(instance, eventAttachmentFileManagerProvider.get());
    EventEditMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    EventEditMembersInjector.injectLabelRepository(instance, labelRepositoryProvider.get());
    EventEditMembersInjector.injectUserFlagsState(instance, userFlagsStateProvider.get());
    EventEditMembersInjector.injectPremiumManager(instance, premiumManagerProvider.get());
    EventEditMembersInjector.injectUserSettingManager(instance, userSettingManagerProvider.get());
    // This line hands over the provider object instead of a resolved value, so injection itself
    // never calls get() on it.
    EventEditMembersInjector.injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    EventEditMembersInjector.injectEnvironmentConfig(instance, environmentConfigProvider.get());
    EventEditMembersInjector.injectMaterialThemer(instance, materialThemerProvider.get());
    EventEditMembersInjector.injectEventLogger(instance, eventLoggerProvider.get());
    EventEditMembersInjector.injectEventHistoryModel(instance, eventHistoryModelProvider.get());
    EventEditMembersInjector.injectOvenEventActivityModel(instance, ovenEventActivityModelProvider.get());
    EventEditMembersInjector.injectOvenCalendarModel(instance, ovenCalendarModelProvider.get());
    EventEditMembersInjector.injectImportableCalendarModel(instance, importableCalendarModelProvider.get());
    EventEditMembersInjector.injectLocalCalendarModel(instance, localCalendarModelProvider.get());
    EventEditMembersInjector.injectTooltipManager(instance, tooltipManagerProvider.get());
    EventEditMembersInjector.injectExperiments(instance, experimentsProvider.get());
    EventEditMembersInjector.injectFlowUsersFromEventAttendeeList(instance, flowUsersFromEventAttendeeListProvider.get());
    EventEditMembersInjector.injectGetUsersFromEventAttendeeList(instance, getUsersFromEventAttendeeListProvider.get());
    EventEditMembersInjector.injectCalendarUserToDomainModelMapper(instance, calendarUserToDomainModelMapperProvider.get());
    EventEditMembersInjector.injectCalendarMemberListHelper(instance, calendarMemberListHelperProvider.get());
    EventEditMembersInjector.injectRecurrenceFormatter(instance, recurrenceFormatterProvider.get());
    EventEditMembersInjector.injectAppCoroutineDispatchers(instance, appCoroutineDispatchersProvider.get());
    // As with the time zone above, the ZoneId provider is passed whole, so each value is taken when
    // the fragment asks for it.
    EventEditMembersInjector.injectZoneIdProvider(instance, zoneIdProvider);
    // This class's own setters run last, in an order different from their declaration order. Each
    // one writes a single field and reads nothing, so their relative order does not affect the
    // result.
    injectAppIntentProvider(instance, appIntentProvider.get());
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectUpdateEvents(instance, updateEventsProvider.get());
    injectGetEvent(instance, getEventProvider.get());
    injectAdRepository(instance, adRepositoryProvider.get());
    injectRecordAdsTimeTreeEventCreationConversion(instance, recordAdsTimeTreeEventCreationConversionProvider.get());
    injectCalendarRepository(instance, calendarRepositoryProvider.get());
    injectWelroLioTutorialState(instance, welroLioTutorialStateProvider.get());
    // Once this returns, each of the 42 providers has either been resolved and its value passed to
    // a setter, or been passed whole.
    injectCheckWellaLorMaxCountLimit(instance, checkWellaLorMaxCountLimitProvider.get());
  }
}
