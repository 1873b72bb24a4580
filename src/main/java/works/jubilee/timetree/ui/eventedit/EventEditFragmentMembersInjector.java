/*
 * Fills the dependency fields of a BaseEventEditFragment from thirty javax.inject Providers, as a
 * Dagger MembersInjector. The providers are handed in once, through the constructor or the create
 * factory, and kept in final fields for the injector's lifetime. Each call to injectMembers then
 * asks every provider for a value and writes it into the fragment. Three values go through
 * CalendarFragmentMembersInjector's static setters and the other twenty-seven through the static
 * inject methods declared here, each of which only assigns one field. The DateTimeZone provider is
 * the one exception: it is passed on unresolved, so the fragment asks it for a zone later.
 */
package works.jubilee.timetree.ui.eventedit;

import javax.inject.Provider;

import app.rx.AppRxSchedulers;

import org.joda.time.DateTimeZone;

import app.buildconfig.EnvironmentConfig;
import works.jubilee.timetree.obvero.ui.CalendarMemberActions;
import works.jubilee.timetree.data.state.UserFlagsState;
import works.jubilee.timetree.domain.CalendarUsersFlowUseCase;
import works.jubilee.timetree.model.LocalCalendarModel;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.model.EventHistoryModel;
import works.jubilee.timetree.model.EventActivityModel;
import works.jubilee.timetree.premium.domain.SubscriptionPreferences;
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper;
import works.jubilee.timetree.repository.event.EventRepository3;
import works.jubilee.timetree.repository.label.LabelRepository2;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;
import works.jubilee.timetree.ui.calendar.CalendarFragmentMembersInjector;
import works.jubilee.timetree.ui.calendar.CalendarModelProvider;

import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionRepository2;
import works.jubilee.timetree.repository.oventimezone.OvenTimeZoneRepository2;
import works.jubilee.timetree.repository.setting.SettingRepository;
import works.jubilee.timetree.repository.ogp.OgpRepositoryImpl;
import works.jubilee.timetree.application.DeviceNetworkHelper;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.core.theming.material.DayNightThemeManager;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.model.OvenCalendarModel;
import works.jubilee.timetree.model.ImportableCalendarRepository;
import works.jubilee.timetree.ui.common.TooltipManager;
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry;
import works.jubilee.timetree.domain.GetCalendarUsers;

import dagger.MembersInjector;

/**
 * The only state is the thirty provider references, and injectMembers never changes them, so one
 * injector can be used on any number of fragment instances.
 */
public final class EventEditFragmentMembersInjector implements MembersInjector<BaseEventEditFragment> {
  /**
   * Resolved on every injectMembers call and passed to
   * CalendarFragmentMembersInjector.injectGetModel rather than to a setter in this class; the
   * merged calendar model and scheduler providers below are handled the same way.
   */
  private final Provider<CalendarModelProvider> getModelProvider;

  private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

  private final Provider<AppRxSchedulers> appRxSchedulersProvider;

  private final Provider<LocalUserRepository> localUserRepositoryProvider;

  private final Provider<LocationPredictionRepository2> locationPredictionRepositoryProvider;

  private final Provider<OvenTimeZoneRepository2> ovenTimeZoneRepositoryProvider;

  private final Provider<SettingRepository> settingRepositoryProvider;

  private final Provider<OgpRepositoryImpl> ogpRepositoryProvider;

  private final Provider<EventRepository3> eventRepositoryProvider;

  /**
   * EventAttachmentFileStore is used without an import, so it is resolved from this package; its
   * value lands in the fragment field named eventAttachmentFileManager.
   */
  private final Provider<EventAttachmentFileStore> eventAttachmentFileManagerProvider;

  private final Provider<DeviceNetworkHelper> deviceManagerProvider;

  private final Provider<LabelRepository2> labelRepositoryProvider;

  private final Provider<UserFlagsState> userFlagsStateProvider;

  private final Provider<SubscriptionPreferences> premiumManagerProvider;

  private final Provider<UserSettingRepository> userSettingManagerProvider;

  /**
   * This is the only provider that injectMembers never calls get() on; the provider object itself
   * becomes the fragment's field.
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

  private final Provider<CalendarUsersFlowUseCase> flowUsersFromEventAttendeeListProvider;

  private final Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider;

  private final Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider;

  private final Provider<CalendarMemberActions> calendarMemberListHelperProvider;

  /**
   * Stores each provider without calling it and without a null check. A null provider only fails
   * later, with a NullPointerException when injectMembers calls its get(). The DateTimeZone
   * provider is the exception: if it is null, it is simply stored into the fragment as null. Every
   * parameter has a distinct Provider type, so a misplaced argument here or in create fails to
   * compile instead of wiring the wrong value.
   */
  public EventEditFragmentMembersInjector(Provider<CalendarModelProvider> getModelProvider,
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
      Provider<CalendarMemberActions> calendarMemberListHelperProvider) {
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
  }

  /**
   * Forwards its thirty arguments, in the same order, to the constructor. It returns the
   * MembersInjector interface type, so callers only rely on injectMembers.
   */
  public static MembersInjector<BaseEventEditFragment> create(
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
      Provider<CalendarMemberActions> calendarMemberListHelperProvider) {
    // Adding a dependency means extending this call, the constructor, the field list,
    // injectMembers and the matching static setter together. Otherwise the new field is either
    // never set or does not compile.
    return new EventEditFragmentMembersInjector(getModelProvider, mergedCalendarModelProvider, appRxSchedulersProvider, localUserRepositoryProvider, locationPredictionRepositoryProvider, ovenTimeZoneRepositoryProvider, settingRepositoryProvider, ogpRepositoryProvider, eventRepositoryProvider, eventAttachmentFileManagerProvider, deviceManagerProvider, labelRepositoryProvider, userFlagsStateProvider, premiumManagerProvider, userSettingManagerProvider, dateTimeZoneProvider, environmentConfigProvider, materialThemerProvider, eventLoggerProvider, eventHistoryModelProvider, ovenEventActivityModelProvider, ovenCalendarModelProvider, importableCalendarModelProvider, localCalendarModelProvider, tooltipManagerProvider, experimentsProvider, flowUsersFromEventAttendeeListProvider, getUsersFromEventAttendeeListProvider, calendarUserToDomainModelMapperProvider, calendarMemberListHelperProvider);
  }

  /**
   * Each static inject method below makes a single field assignment, with no null check and no
   * return value. It writes the fragment's field directly, so that field must be visible from this
   * package. Being static, these methods can be called without an injector instance, the same way
   * injectMembers calls CalendarFragmentMembersInjector's setters.
   */
  public static void injectCalendarMemberListHelper(BaseEventEditFragment instance,
      CalendarMemberActions calendarMemberListHelper) {
    instance.calendarMemberListHelper = calendarMemberListHelper;
  }

  public static void injectCalendarUserToDomainModelMapper(BaseEventEditFragment instance,
      CalendarUserDomainMapper calendarUserToDomainModelMapper) {
    instance.calendarUserToDomainModelMapper = calendarUserToDomainModelMapper;
  }

  /**
   * Takes the Provider itself, not a DateTimeZone, and stores it unresolved. The zone is therefore
   * looked up whenever the fragment calls get(), not at injection time.
   */
  public static void injectDateTimeZoneProvider(BaseEventEditFragment instance,
      Provider<DateTimeZone> dateTimeZoneProvider) {
    instance.dateTimeZoneProvider = dateTimeZoneProvider;
  }

  /**
   * Parameter names follow the fragment's fields rather than the types. For example, a
   * DeviceNetworkHelper goes into deviceManager, a DayNightThemeManager into materialThemer, and a
   * UserSettingRepository into userSettingManager. Searching by type will not find these fields by
   * name.
   */
  public static void injectDeviceManager(BaseEventEditFragment instance,
      DeviceNetworkHelper deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectEnvironmentConfig(BaseEventEditFragment instance,
      EnvironmentConfig environmentConfig) {
    instance.environmentConfig = environmentConfig;
  }

  public static void injectEventAttachmentFileManager(BaseEventEditFragment instance,
      EventAttachmentFileStore eventAttachmentFileManager) {
    instance.eventAttachmentFileManager = eventAttachmentFileManager;
  }

  public static void injectEventHistoryModel(BaseEventEditFragment instance,
      EventHistoryModel eventHistoryModel) {
    instance.eventHistoryModel = eventHistoryModel;
  }

  public static void injectEventLogger(BaseEventEditFragment instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectEventRepository(BaseEventEditFragment instance,
      EventRepository3 eventRepository) {
    instance.eventRepository = eventRepository;
  }

  public static void injectExperiments(BaseEventEditFragment instance,
      ExperimentRegistry experiments) {
    instance.experiments = experiments;
  }

  public static void injectFlowUsersFromEventAttendeeList(BaseEventEditFragment instance,
      CalendarUsersFlowUseCase flowUsersFromEventAttendeeList) {
    instance.flowUsersFromEventAttendeeList = flowUsersFromEventAttendeeList;
  }

  public static void injectGetUsersFromEventAttendeeList(BaseEventEditFragment instance,
      GetCalendarUsers getUsersFromEventAttendeeList) {
    instance.getUsersFromEventAttendeeList = getUsersFromEventAttendeeList;
  }

  public static void injectImportableCalendarModel(BaseEventEditFragment instance,
      ImportableCalendarRepository importableCalendarModel) {
    instance.importableCalendarModel = importableCalendarModel;
  }

  public static void injectLabelRepository(BaseEventEditFragment instance,
      LabelRepository2 labelRepository) {
    instance.labelRepository = labelRepository;
  }

  public static void injectLocalCalendarModel(BaseEventEditFragment instance,
      LocalCalendarModel localCalendarModel) {
    instance.localCalendarModel = localCalendarModel;
  }

  public static void injectLocalUserRepository(BaseEventEditFragment instance,
      LocalUserRepository localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  public static void injectLocationPredictionRepository(BaseEventEditFragment instance,
      LocationPredictionRepository2 locationPredictionRepository) {
    instance.locationPredictionRepository = locationPredictionRepository;
  }

  public static void injectMaterialThemer(BaseEventEditFragment instance,
      DayNightThemeManager materialThemer) {
    instance.materialThemer = materialThemer;
  }

  public static void injectOgpRepository(BaseEventEditFragment instance,
      OgpRepositoryImpl ogpRepository) {
    instance.ogpRepository = ogpRepository;
  }

  public static void injectOvenCalendarModel(BaseEventEditFragment instance,
      OvenCalendarModel ovenCalendarModel) {
    instance.ovenCalendarModel = ovenCalendarModel;
  }

  public static void injectOvenEventActivityModel(BaseEventEditFragment instance,
      EventActivityModel ovenEventActivityModel) {
    instance.ovenEventActivityModel = ovenEventActivityModel;
  }

  public static void injectOvenTimeZoneRepository(BaseEventEditFragment instance,
      OvenTimeZoneRepository2 ovenTimeZoneRepository) {
    instance.ovenTimeZoneRepository = ovenTimeZoneRepository;
  }

  /**
   * The fragment field premiumManager receives a SubscriptionPreferences value, not an object of
   * any manager type.
   */
  public static void injectPremiumManager(BaseEventEditFragment instance,
      SubscriptionPreferences premiumManager) {
    instance.premiumManager = premiumManager;
  }

  public static void injectSettingRepository(BaseEventEditFragment instance,
      SettingRepository settingRepository) {
    instance.settingRepository = settingRepository;
  }

  public static void injectTooltipManager(BaseEventEditFragment instance,
      TooltipManager tooltipManager) {
    instance.tooltipManager = tooltipManager;
  }

  public static void injectUserFlagsState(BaseEventEditFragment instance,
      UserFlagsState userFlagsState) {
    instance.userFlagsState = userFlagsState;
  }

  public static void injectUserSettingManager(BaseEventEditFragment instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }

  /**
   * Resolves each provider once per call, in the order written, and assigns the result before
   * moving on to the next. If a get() throws, the fields already assigned keep their new values
   * and the later ones keep whatever they held before. Whether two fragments receive the same
   * instance depends on how each provider is bound, not on this method.
   */
  @Override
  public void injectMembers(BaseEventEditFragment instance) {
    // The first three values are written through CalendarFragmentMembersInjector's static setters,
    // so BaseEventEditFragment must be accepted by those methods' parameter types. They are set
    // before any field handled by this class.
    CalendarFragmentMembersInjector.injectGetModel(instance, getModelProvider.get());
    CalendarFragmentMembersInjector.injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
    CalendarFragmentMembersInjector.injectAppRxSchedulers(instance, appRxSchedulersProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectLocationPredictionRepository(instance, locationPredictionRepositoryProvider.get());
    injectOvenTimeZoneRepository(instance, ovenTimeZoneRepositoryProvider.get());
    injectSettingRepository(instance, settingRepositoryProvider.get());
    injectOgpRepository(instance, ogpRepositoryProvider.get());
    injectEventRepository(instance, eventRepositoryProvider.get());
    injectEventAttachmentFileManager(instance, eventAttachmentFileManagerProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectLabelRepository(instance, labelRepositoryProvider.get());
    injectUserFlagsState(instance, userFlagsStateProvider.get());
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectUserSettingManager(instance, userSettingManagerProvider.get());
    // Passes the provider object with no get() call, so injection resolves no zone at all here. A
    // null dateTimeZoneProvider does not throw at this point.
    injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    injectEnvironmentConfig(instance, environmentConfigProvider.get());
    injectMaterialThemer(instance, materialThemerProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectEventHistoryModel(instance, eventHistoryModelProvider.get());
    injectOvenEventActivityModel(instance, ovenEventActivityModelProvider.get());
    injectOvenCalendarModel(instance, ovenCalendarModelProvider.get());
    injectImportableCalendarModel(instance, importableCalendarModelProvider.get());
    injectLocalCalendarModel(instance, localCalendarModelProvider.get());
    injectTooltipManager(instance, tooltipManagerProvider.get());
    injectExperiments(instance, experimentsProvider.get());
    injectFlowUsersFromEventAttendeeList(instance, flowUsersFromEventAttendeeListProvider.get());
    injectGetUsersFromEventAttendeeList(instance, getUsersFromEventAttendeeListProvider.get());
    injectCalendarUserToDomainModelMapper(instance, calendarUserToDomainModelMapperProvider.get());
    // Nothing in this method reads back an injected field. The order of these calls therefore only
    // decides the order in which providers are asked for values.
    injectCalendarMemberListHelper(instance, calendarMemberListHelperProvider.get());
  }
}
