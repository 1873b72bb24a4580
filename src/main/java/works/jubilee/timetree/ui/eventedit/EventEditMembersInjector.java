/*
 * Fills the fields of BaseEventEditFragment from 33 Providers that are stored at construction.
 * create builds the injector, and injectMembers does the work: for each field it takes a value
 * from the matching Provider and writes it through a static setter. Three of those setters belong
 * to CalendarFragmentMembersInjector and the rest to this class. Two fields, dateTimeZoneProvider
 * and zoneIdProvider, receive the Provider object itself instead of a value, so the fragment holds
 * a source of time zones rather than one zone fixed at injection. No Provider is asked for a value
 * before injectMembers runs.
 */
package works.jubilee.timetree.ui.eventedit;

import timezone.TimeZoneRepository;

import app.rx.AppRxSchedulers;

import org.joda.time.DateTimeZone;

import app.config3.AppEnvironment;
import app.theme2.DayNightManager;
import app.analytics.EventLogger;
import app.experiment.ExperimentRegistry;
import org.threeten.bp.ZoneId;
import dagger.MembersInjector;
import dagger.internal.Provider;

import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.obvero.ui.MemberDisplayHelper;
import works.jubilee.timetree.components.recurrencespicker.DisplayTextFormatter;
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionRepository;
import works.jubilee.timetree.data.state.UserFlagsState;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.domain.GetCalendarUsers;
import works.jubilee.timetree.domain.EventAttendeeCalendarUsers;
import works.jubilee.timetree.model.ImportableCalendarModel;
import works.jubilee.timetree.model.LocalCalendarModel;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.model.OvenCalendarRepository;
import works.jubilee.timetree.model.EventActivityRepository;
import works.jubilee.timetree.model.EventHistoryRepository;
import works.jubilee.timetree.premium.domain.PremiumPreferences;
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.repository.label.LabelRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.repository.ogp.OgpRepositoryImpl;
import works.jubilee.timetree.repository.setting.SettingRepository;
import works.jubilee.timetree.ui.calendar.CalendarModelSelector;
import works.jubilee.timetree.ui.calendar.CalendarFragmentMembersInjector;
import works.jubilee.timetree.ui.common.TooltipController;

/**
 * One instance can inject any number of fragments: injectMembers keeps no per-fragment state and
 * only reads the final Provider fields.
 */
public final class EventEditMembersInjector implements MembersInjector<BaseEventEditFragment> {
  /**
   * Read in injectMembers through CalendarFragmentMembersInjector, like the next two fields, not
   * through a setter of this class.
   */
  private final Provider<CalendarModelSelector> getModelProvider;

  private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

  private final Provider<AppRxSchedulers> appRxSchedulersProvider;

  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  private final Provider<LocationPredictionRepository> locationPredictionRepositoryProvider;

  private final Provider<TimeZoneRepository> ovenTimeZoneRepositoryProvider;

  private final Provider<SettingRepository> settingRepositoryProvider;

  private final Provider<OgpRepositoryImpl> ogpRepositoryProvider;

  private final Provider<EventRepository2> eventRepositoryProvider;

  /**
   * EventAttachmentFileStore has no import, so it resolves in this package.
   */
  private final Provider<EventAttachmentFileStore> eventAttachmentFileManagerProvider;

  /**
   * Field names follow the fragment's field names rather than the provided types: this one yields
   * a DeviceStatus that is written to the fragment's deviceManager, and tooltipManagerProvider
   * yields a TooltipController for tooltipManager.
   */
  private final Provider<DeviceStatus> deviceManagerProvider;

  private final Provider<LabelRepository> labelRepositoryProvider;

  private final Provider<UserFlagsState> userFlagsStateProvider;

  private final Provider<PremiumPreferences> premiumManagerProvider;

  private final Provider<UserSettingRepository> userSettingManagerProvider;

  /**
   * get() is never called on this one; injectMembers hands the Provider itself to the fragment's
   * dateTimeZoneProvider field.
   */
  private final Provider<DateTimeZone> dateTimeZoneProvider;

  private final Provider<AppEnvironment> environmentConfigProvider;

  private final Provider<DayNightManager> materialThemerProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<EventHistoryRepository> eventHistoryModelProvider;

  /**
   * Feeds the fragment's ovenEventActivityModel field with an EventActivityRepository;
   * ovenCalendarModelProvider below feeds ovenCalendarModel with an OvenCalendarRepository.
   */
  private final Provider<EventActivityRepository> ovenEventActivityModelProvider;

  private final Provider<OvenCalendarRepository> ovenCalendarModelProvider;

  private final Provider<ImportableCalendarModel> importableCalendarModelProvider;

  private final Provider<LocalCalendarModel> localCalendarModelProvider;

  private final Provider<TooltipController> tooltipManagerProvider;

  private final Provider<ExperimentRegistry> experimentsProvider;

  /**
   * Its value goes to the fragment's flowUsersFromEventAttendeeList field, and the next Provider's
   * value goes to getUsersFromEventAttendeeList.
   */
  private final Provider<EventAttendeeCalendarUsers> flowUsersFromEventAttendeeListProvider;

  private final Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider;

  private final Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider;

  private final Provider<MemberDisplayHelper> calendarMemberListHelperProvider;

  private final Provider<DisplayTextFormatter> recurrenceFormatterProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  /**
   * Passed through whole, like dateTimeZoneProvider, so the fragment holds the Provider rather
   * than a ZoneId.
   */
  private final Provider<ZoneId> zoneIdProvider;

  /**
   * Only stores references: no get() runs here and no argument is checked for null, so a null
   * Provider that injectMembers calls get() on fails there with a NullPointerException. Each
   * parameter has a distinct type argument, so passing two Providers in swapped order fails to
   * compile instead of injecting the wrong object.
   */
  public EventEditMembersInjector(Provider<CalendarModelSelector> getModelProvider,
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
      Provider<ZoneId> zoneIdProvider) {
    // Every field is final, so the set of Providers cannot change once the constructor returns.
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
  }

  /**
   * Takes the same 33 parameters in the same order as the constructor and returns the injector as
   * a MembersInjector, so callers see only injectMembers.
   */
  public static MembersInjector<BaseEventEditFragment> create(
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
      Provider<ZoneId> zoneIdProvider) {
    // Forwards every argument unchanged, so a new dependency has to be added to the fields, the
    // constructor, create, this call and injectMembers together.
    return new EventEditMembersInjector(getModelProvider, mergedCalendarModelProvider,
        appRxSchedulersProvider, localUserRepositoryProvider, locationPredictionRepositoryProvider,
        ovenTimeZoneRepositoryProvider, settingRepositoryProvider, ogpRepositoryProvider, eventRepositoryProvider,
        eventAttachmentFileManagerProvider, deviceManagerProvider, labelRepositoryProvider, userFlagsStateProvider,
        premiumManagerProvider, userSettingManagerProvider, dateTimeZoneProvider, environmentConfigProvider,
        materialThemerProvider, eventLoggerProvider, eventHistoryModelProvider, ovenEventActivityModelProvider,
        ovenCalendarModelProvider, importableCalendarModelProvider, localCalendarModelProvider,
        tooltipManagerProvider, experimentsProvider, flowUsersFromEventAttendeeListProvider,
        getUsersFromEventAttendeeListProvider, calendarUserToDomainModelMapperProvider,
        calendarMemberListHelperProvider, recurrenceFormatterProvider,
        appCoroutineDispatchersProvider, zoneIdProvider);
  }

  /**
   * Each static setter below is a single field write with no null check and no Provider involved;
   * calling one after injectMembers replaces the value that injectMembers wrote.
   */
  public static void injectAppCoroutineDispatchers(BaseEventEditFragment instance,
      AppCoroutineDispatchers appCoroutineDispatchers) {
    // Because this is a direct field write, the fragment's field must not be private;
    // BaseEventEditFragment resolves in this package, so package-private fields are enough.
    instance.appCoroutineDispatchers = appCoroutineDispatchers;
  }

  public static void injectCalendarMemberListHelper(BaseEventEditFragment instance,
      MemberDisplayHelper calendarMemberListHelper) {
    instance.calendarMemberListHelper = calendarMemberListHelper;
  }

  public static void injectCalendarUserToDomainModelMapper(BaseEventEditFragment instance,
      CalendarUserDomainMapper calendarUserToDomainModelMapper) {
    instance.calendarUserToDomainModelMapper = calendarUserToDomainModelMapper;
  }

  /**
   * Takes a javax.inject.Provider, so the fragment's field holds a Provider type rather than a
   * DateTimeZone; injectMembers passes its own Provider field straight in.
   */
  public static void injectDateTimeZoneProvider(BaseEventEditFragment instance,
      javax.inject.Provider<DateTimeZone> dateTimeZoneProvider) {
    instance.dateTimeZoneProvider = dateTimeZoneProvider;
  }

  public static void injectDeviceManager(BaseEventEditFragment instance,
                                         DeviceStatus deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectEnvironmentConfig(BaseEventEditFragment instance,
      AppEnvironment environmentConfig) {
    instance.environmentConfig = environmentConfig;
  }

  public static void injectEventAttachmentFileManager(BaseEventEditFragment instance,
      EventAttachmentFileStore eventAttachmentFileManager) {
    instance.eventAttachmentFileManager = eventAttachmentFileManager;
  }

  public static void injectEventHistoryModel(BaseEventEditFragment instance,
      EventHistoryRepository eventHistoryModel) {
    instance.eventHistoryModel = eventHistoryModel;
  }

  public static void injectEventLogger(BaseEventEditFragment instance, EventLogger eventLogger) {
    // Writes the argument even when it is null, which leaves the fragment's eventLogger null
    // instead of keeping an older value.
    instance.eventLogger = eventLogger;
  }

  public static void injectEventRepository(BaseEventEditFragment instance,
                                           EventRepository2 eventRepository) {
    instance.eventRepository = eventRepository;
  }

  public static void injectExperiments(BaseEventEditFragment instance,
      ExperimentRegistry experiments) {
    instance.experiments = experiments;
  }

  public static void injectFlowUsersFromEventAttendeeList(BaseEventEditFragment instance,
      EventAttendeeCalendarUsers flowUsersFromEventAttendeeList) {
    instance.flowUsersFromEventAttendeeList = flowUsersFromEventAttendeeList;
  }

  public static void injectGetUsersFromEventAttendeeList(BaseEventEditFragment instance,
      GetCalendarUsers getUsersFromEventAttendeeList) {
    instance.getUsersFromEventAttendeeList = getUsersFromEventAttendeeList;
  }

  public static void injectImportableCalendarModel(BaseEventEditFragment instance,
      ImportableCalendarModel importableCalendarModel) {
    instance.importableCalendarModel = importableCalendarModel;
  }

  public static void injectLabelRepository(BaseEventEditFragment instance,
                                           LabelRepository labelRepository) {
    instance.labelRepository = labelRepository;
  }

  public static void injectLocalCalendarModel(BaseEventEditFragment instance,
      LocalCalendarModel localCalendarModel) {
    instance.localCalendarModel = localCalendarModel;
  }

  public static void injectLocalUserRepository(BaseEventEditFragment instance,
      LocalUserRepositoryImpl localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  public static void injectLocationPredictionRepository(BaseEventEditFragment instance,
      LocationPredictionRepository locationPredictionRepository) {
    instance.locationPredictionRepository = locationPredictionRepository;
  }

  public static void injectMaterialThemer(BaseEventEditFragment instance,
      DayNightManager materialThemer) {
    instance.materialThemer = materialThemer;
  }

  public static void injectOgpRepository(BaseEventEditFragment instance,
      OgpRepositoryImpl ogpRepository) {
    instance.ogpRepository = ogpRepository;
  }

  public static void injectOvenCalendarModel(BaseEventEditFragment instance,
      OvenCalendarRepository ovenCalendarModel) {
    instance.ovenCalendarModel = ovenCalendarModel;
  }

  public static void injectOvenEventActivityModel(BaseEventEditFragment instance,
      EventActivityRepository ovenEventActivityModel) {
    instance.ovenEventActivityModel = ovenEventActivityModel;
  }

  /**
   * Receives a resolved TimeZoneRepository; only injectDateTimeZoneProvider and
   * injectZoneIdProvider take Providers.
   */
  public static void injectOvenTimeZoneRepository(BaseEventEditFragment instance,
      TimeZoneRepository ovenTimeZoneRepository) {
    instance.ovenTimeZoneRepository = ovenTimeZoneRepository;
  }

  /**
   * Named after the fragment field premiumManager, though the value is a PremiumPreferences;
   * injectUserSettingManager likewise stores a UserSettingRepository.
   */
  public static void injectPremiumManager(BaseEventEditFragment instance,
                                          PremiumPreferences premiumManager) {
    instance.premiumManager = premiumManager;
  }

  public static void injectRecurrenceFormatter(BaseEventEditFragment instance,
      DisplayTextFormatter recurrenceFormatter) {
    instance.recurrenceFormatter = recurrenceFormatter;
  }

  public static void injectSettingRepository(BaseEventEditFragment instance,
                                         SettingRepository settingRepository) {
    instance.settingRepository = settingRepository;
  }

  public static void injectTooltipManager(BaseEventEditFragment instance,
      TooltipController tooltipManager) {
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
   * Same shape as injectDateTimeZoneProvider: the fragment receives a Provider of ZoneId, not a
   * resolved zone.
   */
  public static void injectZoneIdProvider(BaseEventEditFragment instance,
      javax.inject.Provider<ZoneId> zoneIdProvider) {
    instance.zoneIdProvider = zoneIdProvider;
  }

  /**
   * Calls get() on 31 Providers and passes the other two through, writing all 33 fields in
   * field-declaration order. Whether two injected fragments share an instance depends on each
   * Provider's own scoping, which this method cannot see.
   */
  @Override
  public void injectMembers(BaseEventEditFragment instance) {
    // These three setters live in another package and accept this fragment, so this compiles only
    // while BaseEventEditFragment can be assigned to their parameter type.
    CalendarFragmentMembersInjector.injectGetModel(instance, getModelProvider.get());
    CalendarFragmentMembersInjector.injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
    CalendarFragmentMembersInjector.injectAppRxSchedulers(instance, appRxSchedulersProvider.get());
    // Order matters only on failure: if a get() throws, the fields written above stay set and
    // those below keep their previous values.
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectLocationPredictionRepository(instance, locationPredictionRepositoryProvider.get());
    injectOvenTimeZoneRepository(instance, ovenTimeZoneRepositoryProvider.get());
    injectSettingRepository(instance, settingRepositoryProvider.get());
    injectOgpRepository(instance, ogpRepositoryProvider.get());
    // The repository stored is whatever the Provider returns at this moment; a Provider that
    // builds a new object per call gives each fragment its own instance.
    injectEventRepository(instance, eventRepositoryProvider.get());
    injectEventAttachmentFileManager(instance, eventAttachmentFileManagerProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectLabelRepository(instance, labelRepositoryProvider.get());
    injectUserFlagsState(instance, userFlagsStateProvider.get());
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectUserSettingManager(instance, userSettingManagerProvider.get());
    // No get() here: the Provider itself is stored, so no DateTimeZone is resolved during
    // injection.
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
    injectCalendarMemberListHelper(instance, calendarMemberListHelperProvider.get());
    injectRecurrenceFormatter(instance, recurrenceFormatterProvider.get());
    injectAppCoroutineDispatchers(instance, appCoroutineDispatchersProvider.get());
    // This last write also passes the Provider itself; calling injectMembers a second time repeats
    // every get() and overwrites all 33 fields.
    injectZoneIdProvider(instance, zoneIdProvider);
  }
}
