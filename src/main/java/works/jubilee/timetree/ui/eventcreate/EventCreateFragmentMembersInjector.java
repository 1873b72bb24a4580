/*
 * Fills the dependency fields of an EventCreateFragment from a fixed set of javax.inject
 * providers. The constructor or the static create factory captures thirty-seven providers without
 * resolving any of them. Resolution happens only when injectMembers runs on a fragment.
 * injectMembers works in a fixed order: first the static setters of
 * CalendarFragmentMembersInjector, then those of EventEditFragmentMembersInjector, and last this
 * class's own static setters for seven fields. Those own setters assign straight to the fragment's
 * fields, so each can also be called alone to set a single field without building an injector.
 */
package works.jubilee.timetree.ui.eventcreate;

import javax.inject.Provider;

import org.joda.time.DateTimeZone;

import app.buildconfig.EnvironmentConfig;
import app.rx.AppRxSchedulers;
import works.jubilee.timetree.application.DeviceNetworkHelper;
import works.jubilee.timetree.obvero.ui.CalendarMemberActions;
import works.jubilee.timetree.obvero.ui.WellaLorTutorialManager;
import works.jubilee.timetree.obvero.usecase.CanAddWelroLio;
import works.jubilee.timetree.core.theming.material.DayNightThemeManager;
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionRepository2;
import works.jubilee.timetree.data.state.UserFlagsState;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.domain.CalendarUsersFlowUseCase;
import works.jubilee.timetree.domain.EventSyncUseCase;
import works.jubilee.timetree.domain.GetCalendarUsers;
import works.jubilee.timetree.domain.ads.usecase.timetree.RecordEventCreationConversionUseCase;
import works.jubilee.timetree.domain.event.LoadEventUseCase;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry;
import works.jubilee.timetree.model.EventActivityModel;
import works.jubilee.timetree.model.EventHistoryModel;
import works.jubilee.timetree.model.ImportableCalendarRepository;
import works.jubilee.timetree.model.LocalCalendarModel;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.model.OvenCalendarModel;
import works.jubilee.timetree.premium.domain.SubscriptionPreferences;
import works.jubilee.timetree.repository.ad.AdRepository;
import works.jubilee.timetree.repository.calendar.CalendarRepository;
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper;
import works.jubilee.timetree.repository.event.EventRepository3;
import works.jubilee.timetree.repository.label.LabelRepository2;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;
import works.jubilee.timetree.repository.oventimezone.OvenTimeZoneRepository2;
import works.jubilee.timetree.repository.ogp.OgpRepositoryImpl;
import works.jubilee.timetree.repository.setting.SettingRepository;
import works.jubilee.timetree.ui.calendar.CalendarFragmentMembersInjector;
import works.jubilee.timetree.ui.calendar.CalendarModelProvider;
import works.jubilee.timetree.ui.common.TooltipManager;
import works.jubilee.timetree.ui.eventedit.EventAttachmentFileStore;
import works.jubilee.timetree.ui.eventedit.EventEditFragmentMembersInjector;
import zm.b_2;

/**
 * One instance is bound to one set of providers and keeps no per-fragment state, so it can inject
 * any number of fragments; each injection simply repeats the provider lookups.
 */
public final class EventCreateFragmentMembersInjector
    implements b_2<EventCreateFragment> {
  /**
   * The first three providers feed fields set through CalendarFragmentMembersInjector. The field
   * order here matches the constructor, create and injectMembers, which keeps the four lists easy
   * to compare when one of them is edited.
   */
  private final Provider<CalendarModelProvider> getModelProvider;
  private final Provider<MergedCalendarModel> mergedCalendarModelProvider;
  private final Provider<AppRxSchedulers> appRxSchedulersProvider;
  /**
   * Providers from here through calendarMemberListHelperProvider, twenty-seven in all, feed the
   * setters of EventEditFragmentMembersInjector.
   */
  private final Provider<LocalUserRepository> localUserRepositoryProvider;
  private final Provider<LocationPredictionRepository2> locationPredictionRepositoryProvider;
  private final Provider<OvenTimeZoneRepository2> ovenTimeZoneRepositoryProvider;
  private final Provider<SettingRepository> settingRepositoryProvider;
  private final Provider<OgpRepositoryImpl> ogpRepositoryProvider;
  private final Provider<EventRepository3> eventRepositoryProvider;
  private final Provider<EventAttachmentFileStore> eventAttachmentFileManagerProvider;
  private final Provider<DeviceNetworkHelper> deviceManagerProvider;
  private final Provider<LabelRepository2> labelRepositoryProvider;
  private final Provider<UserFlagsState> userFlagsStateProvider;
  private final Provider<SubscriptionPreferences> premiumManagerProvider;
  private final Provider<UserSettingRepository> userSettingManagerProvider;
  /**
   * Unlike every other provider, this one is handed to the fragment itself rather than resolved.
   * The fragment therefore obtains a DateTimeZone only when it calls get(), and it sees whatever
   * the provider returns at that moment.
   */
  private final Provider<DateTimeZone> dateTimeZoneProvider;
  private final Provider<EnvironmentConfig> environmentConfigProvider;
  private final Provider<DayNightThemeManager> materialThemerProvider;
  private final Provider<EventLogger> eventLoggerProvider;
  private final Provider<EventHistoryModel> eventHistoryModelProvider;
  private final Provider<EventActivityModel> ovenEventActivityModelProvider;
  private final Provider<OvenCalendarModel> ovenCalendarModelProvider;
  private final Provider<ImportableCalendarRepository> importableCalendarModelProvider;
  private final Provider<LocalCalendarModel> localCalendarModelProvider;
  private final Provider<TooltipManager> tooltipManagerProvider;
  private final Provider<ExperimentRegistry> experimentsProvider;
  /**
   * The two attendee-related providers hold different types, a CalendarUsersFlowUseCase and a
   * GetCalendarUsers, and each is passed to its own setter.
   */
  private final Provider<CalendarUsersFlowUseCase> flowUsersFromEventAttendeeListProvider;
  private final Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider;
  private final Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider;
  private final Provider<CalendarMemberActions> calendarMemberListHelperProvider;
  /**
   * The last seven providers feed the static setters declared in this class rather than those of
   * the other two injectors.
   */
  private final Provider<EventSyncUseCase> updateEventsProvider;
  private final Provider<LoadEventUseCase> getEventProvider;
  private final Provider<AdRepository> adRepositoryProvider;
  private final Provider<RecordEventCreationConversionUseCase> recordAdsTimeTreeEventCreationConversionProvider;
  private final Provider<CalendarRepository> calendarRepositoryProvider;
  private final Provider<WellaLorTutorialManager> welroLioTutorialStateProvider;
  private final Provider<CanAddWelroLio> checkWellaLorMaxCountLimitProvider;

  /**
   * Only stores references: no get() is called and no argument is checked. A null provider
   * therefore goes unnoticed here and first fails with a NullPointerException inside
   * injectMembers.
   */
  public EventCreateFragmentMembersInjector(
      Provider<CalendarModelProvider> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppRxSchedulers> appRxSchedulersProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<LocationPredictionRepository2> locationPredictionRepositoryProvider,
      Provider<OvenTimeZoneRepository2> ovenTimeZoneRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<OgpRepositoryImpl> ogpRepositoryProvider,
      Provider<EventRepository3> eventRepositoryProvider,
      Provider<EventAttachmentFileStore> eventAttachmentFileManagerProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<LabelRepository2> labelRepositoryProvider,
      Provider<UserFlagsState> userFlagsStateProvider,
      Provider<SubscriptionPreferences> premiumManagerProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<EnvironmentConfig> environmentConfigProvider,
      Provider<DayNightThemeManager> materialThemerProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<EventHistoryModel> eventHistoryModelProvider,
      Provider<EventActivityModel> ovenEventActivityModelProvider,
      Provider<OvenCalendarModel> ovenCalendarModelProvider,
      Provider<ImportableCalendarRepository> importableCalendarModelProvider,
      Provider<LocalCalendarModel> localCalendarModelProvider,
      Provider<TooltipManager> tooltipManagerProvider,
      Provider<ExperimentRegistry> experimentsProvider,
      Provider<CalendarUsersFlowUseCase> flowUsersFromEventAttendeeListProvider,
      Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider,
      Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider,
      Provider<CalendarMemberActions> calendarMemberListHelperProvider,
      Provider<EventSyncUseCase> updateEventsProvider,
      Provider<LoadEventUseCase> getEventProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<RecordEventCreationConversionUseCase> recordAdsTimeTreeEventCreationConversionProvider,
      Provider<CalendarRepository> calendarRepositoryProvider,
      Provider<WellaLorTutorialManager> welroLioTutorialStateProvider,
      Provider<CanAddWelroLio> checkWellaLorMaxCountLimitProvider) {
    // Each parameter shadows the final field of the same name, so the this. prefix is what reaches
    // the field. Without it the final field stays unassigned and the class fails to compile.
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
    this.updateEventsProvider = updateEventsProvider;
    this.getEventProvider = getEventProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.recordAdsTimeTreeEventCreationConversionProvider = recordAdsTimeTreeEventCreationConversionProvider;
    this.calendarRepositoryProvider = calendarRepositoryProvider;
    this.welroLioTutorialStateProvider = welroLioTutorialStateProvider;
    this.checkWellaLorMaxCountLimitProvider = checkWellaLorMaxCountLimitProvider;
  }

  /**
   * Static factory with the same parameters in the same order as the constructor, returned as b_2
   * rather than the concrete class. Every parameter has a distinct Provider type argument, and
   * generic types are invariant, so two providers passed in swapped positions fail to compile
   * instead of wiring the wrong dependency.
   */
  public static b_2<EventCreateFragment> create(
      Provider<CalendarModelProvider> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppRxSchedulers> appRxSchedulersProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<LocationPredictionRepository2> locationPredictionRepositoryProvider,
      Provider<OvenTimeZoneRepository2> ovenTimeZoneRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<OgpRepositoryImpl> ogpRepositoryProvider,
      Provider<EventRepository3> eventRepositoryProvider,
      Provider<EventAttachmentFileStore> eventAttachmentFileManagerProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<LabelRepository2> labelRepositoryProvider,
      Provider<UserFlagsState> userFlagsStateProvider,
      Provider<SubscriptionPreferences> premiumManagerProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<EnvironmentConfig> environmentConfigProvider,
      Provider<DayNightThemeManager> materialThemerProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<EventHistoryModel> eventHistoryModelProvider,
      Provider<EventActivityModel> ovenEventActivityModelProvider,
      Provider<OvenCalendarModel> ovenCalendarModelProvider,
      Provider<ImportableCalendarRepository> importableCalendarModelProvider,
      Provider<LocalCalendarModel> localCalendarModelProvider,
      Provider<TooltipManager> tooltipManagerProvider,
      Provider<ExperimentRegistry> experimentsProvider,
      Provider<CalendarUsersFlowUseCase> flowUsersFromEventAttendeeListProvider,
      Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider,
      Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider,
      Provider<CalendarMemberActions> calendarMemberListHelperProvider,
      Provider<EventSyncUseCase> updateEventsProvider,
      Provider<LoadEventUseCase> getEventProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<RecordEventCreationConversionUseCase> recordAdsTimeTreeEventCreationConversionProvider,
      Provider<CalendarRepository> calendarRepositoryProvider,
      Provider<WellaLorTutorialManager> welroLioTutorialStateProvider,
      Provider<CanAddWelroLio> checkWellaLorMaxCountLimitProvider) {
    // A new injector is built on every call with nothing cached, so two calls give two independent
    // objects holding the same providers.
    return new EventCreateFragmentMembersInjector(getModelProvider, mergedCalendarModelProvider, appRxSchedulersProvider, localUserRepositoryProvider, locationPredictionRepositoryProvider, ovenTimeZoneRepositoryProvider, settingRepositoryProvider, ogpRepositoryProvider, eventRepositoryProvider, eventAttachmentFileManagerProvider, deviceManagerProvider, labelRepositoryProvider, userFlagsStateProvider, premiumManagerProvider, userSettingManagerProvider, dateTimeZoneProvider, environmentConfigProvider, materialThemerProvider, eventLoggerProvider, eventHistoryModelProvider, ovenEventActivityModelProvider, ovenCalendarModelProvider, importableCalendarModelProvider, localCalendarModelProvider, tooltipManagerProvider, experimentsProvider, flowUsersFromEventAttendeeListProvider, getUsersFromEventAttendeeListProvider, calendarUserToDomainModelMapperProvider, calendarMemberListHelperProvider, updateEventsProvider, getEventProvider, adRepositoryProvider, recordAdsTimeTreeEventCreationConversionProvider, calendarRepositoryProvider, welroLioTutorialStateProvider, checkWellaLorMaxCountLimitProvider);
  }

  /**
   * Like the other static setters in this class, it writes the field directly, so the fragment's
   * field must be visible from this package. No null check is made: passing null simply stores
   * null.
   */
  public static void injectAdRepository(EventCreateFragment instance, AdRepository adRepository) {
    instance.adRepository = adRepository;
  }

  /**
   * Any value already in the field is overwritten, so running injectMembers a second time replaces
   * it with whatever the provider returns then.
   */
  public static void injectCalendarRepository(EventCreateFragment instance,
      CalendarRepository calendarRepository) {
    instance.calendarRepository = calendarRepository;
  }

  /**
   * Stores the CanAddWelroLio dependency under the fragment's
   * checkWellaLorMaxCountLimit field. The field and the type names differ, so search by
   * field name when tracing where it is set.
   */
  public static void injectCheckWellaLorMaxCountLimit(EventCreateFragment instance,
      CanAddWelroLio checkWellaLorMaxCountLimit) {
    instance.checkWellaLorMaxCountLimit = checkWellaLorMaxCountLimit;
  }

  /**
   * The field is named getEvent but holds a LoadEventUseCase. Since each own setter only assigns
   * one field, the order in which injectMembers calls them carries no dependency between these
   * fields.
   */
  public static void injectGetEvent(EventCreateFragment instance, LoadEventUseCase getEvent) {
    instance.getEvent = getEvent;
  }

  /**
   * Receives a RecordEventCreationConversionUseCase under a field whose name differs from the
   * type's. Search by field name when tracing where it is set.
   */
  public static void injectRecordAdsTimeTreeEventCreationConversion(EventCreateFragment instance,
      RecordEventCreationConversionUseCase recordAdsTimeTreeEventCreationConversion) {
    instance.recordAdsTimeTreeEventCreationConversion = recordAdsTimeTreeEventCreationConversion;
  }

  /**
   * Stores an EventSyncUseCase in the updateEvents field. This is the first of this class's own
   * setters that injectMembers calls.
   */
  public static void injectUpdateEvents(EventCreateFragment instance, EventSyncUseCase updateEvents) {
    instance.updateEvents = updateEvents;
  }

  /**
   * Stores a WellaLorTutorialManager in the welroLioTutorialState field. The field name
   * suggests a state value, but an object of this type is what goes in.
   */
  public static void injectWelroLioTutorialState(EventCreateFragment instance,
      WellaLorTutorialManager welroLioTutorialState) {
    instance.welroLioTutorialState = welroLioTutorialState;
  }

  /**
   * Each call resolves every provider again with get(), except dateTimeZoneProvider. What the
   * fragment receives therefore depends on each provider's scoping, which this class does not
   * control. Assignments happen one at a time in the order listed. If a get() throws, the fields
   * set before it keep their new values and the rest keep their previous ones, leaving the
   * fragment partly injected.
   */
  @Override
  public void injectMembers(EventCreateFragment instance) {
    // Fields set through CalendarFragmentMembersInjector's static setters come first. Reusing
    // those setters keeps the way those fields are assigned in one place instead of duplicating it
    // here.
    CalendarFragmentMembersInjector.injectGetModel(instance, getModelProvider.get());
    CalendarFragmentMembersInjector.injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
    CalendarFragmentMembersInjector.injectAppRxSchedulers(instance, appRxSchedulersProvider.get());
    // The next twenty-seven fields go through EventEditFragmentMembersInjector's static setters.
    // These accept the EventCreateFragment here, so the fragment type must be assignable to their
    // parameter type.
    EventEditFragmentMembersInjector.injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    EventEditFragmentMembersInjector.injectLocationPredictionRepository(instance, locationPredictionRepositoryProvider.get());
    EventEditFragmentMembersInjector.injectOvenTimeZoneRepository(instance, ovenTimeZoneRepositoryProvider.get());
    EventEditFragmentMembersInjector.injectSettingRepository(instance, settingRepositoryProvider.get());
    EventEditFragmentMembersInjector.injectOgpRepository(instance, ogpRepositoryProvider.get());
    EventEditFragmentMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    EventEditFragmentMembersInjector.injectEventAttachmentFileManager(instance, eventAttachmentFileManagerProvider.get());
    EventEditFragmentMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    EventEditFragmentMembersInjector.injectLabelRepository(instance, labelRepositoryProvider.get());
    EventEditFragmentMembersInjector.injectUserFlagsState(instance, userFlagsStateProvider.get());
    EventEditFragmentMembersInjector.injectPremiumManager(instance, premiumManagerProvider.get());
    EventEditFragmentMembersInjector.injectUserSettingManager(instance, userSettingManagerProvider.get());
    // Here the Provider itself is passed, not its result, so this setter's parameter accepts a
    // Provider and no time zone is looked up during injection.
    EventEditFragmentMembersInjector.injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    EventEditFragmentMembersInjector.injectEnvironmentConfig(instance, environmentConfigProvider.get());
    EventEditFragmentMembersInjector.injectMaterialThemer(instance, materialThemerProvider.get());
    EventEditFragmentMembersInjector.injectEventLogger(instance, eventLoggerProvider.get());
    EventEditFragmentMembersInjector.injectEventHistoryModel(instance, eventHistoryModelProvider.get());
    EventEditFragmentMembersInjector.injectOvenEventActivityModel(instance, ovenEventActivityModelProvider.get());
    EventEditFragmentMembersInjector.injectOvenCalendarModel(instance, ovenCalendarModelProvider.get());
    EventEditFragmentMembersInjector.injectImportableCalendarModel(instance, importableCalendarModelProvider.get());
    EventEditFragmentMembersInjector.injectLocalCalendarModel(instance, localCalendarModelProvider.get());
    EventEditFragmentMembersInjector.injectTooltipManager(instance, tooltipManagerProvider.get());
    EventEditFragmentMembersInjector.injectExperiments(instance, experimentsProvider.get());
    EventEditFragmentMembersInjector.injectFlowUsersFromEventAttendeeList(instance, flowUsersFromEventAttendeeListProvider.get());
    EventEditFragmentMembersInjector.injectGetUsersFromEventAttendeeList(instance, getUsersFromEventAttendeeListProvider.get());
    EventEditFragmentMembersInjector.injectCalendarUserToDomainModelMapper(instance, calendarUserToDomainModelMapperProvider.get());
    EventEditFragmentMembersInjector.injectCalendarMemberListHelper(instance, calendarMemberListHelperProvider.get());
    // This class's own seven setters run last, after the other two groups are filled.
    injectUpdateEvents(instance, updateEventsProvider.get());
    injectGetEvent(instance, getEventProvider.get());
    injectAdRepository(instance, adRepositoryProvider.get());
    injectRecordAdsTimeTreeEventCreationConversion(instance, recordAdsTimeTreeEventCreationConversionProvider.get());
    injectCalendarRepository(instance, calendarRepositoryProvider.get());
    injectWelroLioTutorialState(instance, welroLioTutorialStateProvider.get());
    // Last assignment: once it returns, all thirty-seven fields have been set. Thirty-six hold
    // resolved objects and one holds the time zone provider.
    injectCheckWellaLorMaxCountLimit(instance, checkWellaLorMaxCountLimitProvider.get());
  }
}
