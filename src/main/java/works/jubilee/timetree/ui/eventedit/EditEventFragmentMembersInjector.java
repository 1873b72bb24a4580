/*
 * Fills every injectable field of an EventEditFragment from a fixed set of 37 Provider2 sources
 * handed in at construction. The constructor, or the static create factory, stores each provider
 * once. Each later call to injectMembers pulls a value from each provider and writes it into the
 * fragment. It does this in three groups: setters from CalendarFragmentMembersInjector first, then
 * setters from EventEditMembersInjector, then the four static setters declared here. Two
 * dependencies, the DateTimeZone and ZoneId sources, are passed to the fragment as providers
 * rather than resolved values. The fragment can therefore ask them for a value whenever it needs
 * one.
 */
package works.jubilee.timetree.ui.eventedit;

import timezone.TimeZoneRepository;

import app.rx.AppRxSchedulers;

import org.joda.time.DateTimeZone;

import app.config3.AppEnvironment;
import app.theme2.DayNightManager;
import app.analytics.EventLogger;
import app.experiment.ExperimentRegistry;
import dagger.MembersInjector;
import org.threeten.bp.ZoneId;
import app.color.Provider2;
import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.obvero.ui.MemberDisplayHelper;
import works.jubilee.timetree.components.recurrencespicker.DisplayTextFormatter;
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionRepository;
import works.jubilee.timetree.data.state.UserFlagsState;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.domain.EventSyncUseCase;
import works.jubilee.timetree.domain.GetCalendarUsers;
import works.jubilee.timetree.domain.EventAttendeeCalendarUsers;
import works.jubilee.timetree.domain.ads.usecase.timetree.DeleteHabituationsUseCase;
import works.jubilee.timetree.model.ImportableCalendarModel;
import works.jubilee.timetree.model.LocalCalendarModel;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.model.OvenCalendarRepository;
import works.jubilee.timetree.model.EventActivityRepository;
import works.jubilee.timetree.model.OvenEventRepository;
import works.jubilee.timetree.model.EventHistoryRepository;
import works.jubilee.timetree.premium.domain.PremiumPreferences;
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.repository.label.LabelRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.repository.ogp.OgpRepositoryImpl;
import works.jubilee.timetree.repository.setting.SettingRepository;
import works.jubilee.timetree.ui.calendar.CalendarFragmentMembersInjector;
import works.jubilee.timetree.ui.calendar.CalendarModelSelector;
import works.jubilee.timetree.ui.common.TooltipController;
import works.jubilee.timetree.ui.home.legacy.EventActionViewModel;
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;

/**
 * MembersInjector for EventEditFragment. It holds no state other than the final provider
 * references, so one instance can inject any number of fragments.
 */
public final class EditEventFragmentMembersInjector implements MembersInjector<EventEditFragment> {
  private final Provider2<CalendarModelSelector> getModelProvider;

  private final Provider2<MergedCalendarModel> mergedCalendarModelProvider;

  private final Provider2<AppRxSchedulers> appRxSchedulersProvider;

  private final Provider2<LocalUserRepositoryImpl> localUserRepositoryProvider;

  private final Provider2<LocationPredictionRepository> locationPredictionRepositoryProvider;

  private final Provider2<TimeZoneRepository> ovenTimeZoneRepositoryProvider;

  private final Provider2<SettingRepository> settingRepositoryProvider;

  private final Provider2<OgpRepositoryImpl> ogpRepositoryProvider;

  private final Provider2<EventRepository2> eventRepositoryProvider;

  private final Provider2<EventAttachmentFileStore> eventAttachmentFileManagerProvider;

  private final Provider2<DeviceStatus> deviceManagerProvider;

  private final Provider2<LabelRepository> labelRepositoryProvider;

  private final Provider2<UserFlagsState> userFlagsStateProvider;

  private final Provider2<PremiumPreferences> premiumManagerProvider;

  private final Provider2<UserSettingRepository> userSettingManagerProvider;

  /**
   * Unlike most fields here, this provider is handed to the fragment itself in injectMembers
   * instead of being resolved with get().
   */
  private final Provider2<DateTimeZone> dateTimeZoneProvider;

  private final Provider2<AppEnvironment> environmentConfigProvider;

  private final Provider2<DayNightManager> materialThemerProvider;

  private final Provider2<EventLogger> eventLoggerProvider;

  private final Provider2<EventHistoryRepository> eventHistoryModelProvider;

  private final Provider2<EventActivityRepository> ovenEventActivityModelProvider;

  private final Provider2<OvenCalendarRepository> ovenCalendarModelProvider;

  private final Provider2<ImportableCalendarModel> importableCalendarModelProvider;

  private final Provider2<LocalCalendarModel> localCalendarModelProvider;

  private final Provider2<TooltipController> tooltipManagerProvider;

  private final Provider2<ExperimentRegistry> experimentsProvider;

  private final Provider2<EventAttendeeCalendarUsers> flowUsersFromEventAttendeeListProvider;

  private final Provider2<GetCalendarUsers> getUsersFromEventAttendeeListProvider;

  private final Provider2<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider;

  private final Provider2<MemberDisplayHelper> calendarMemberListHelperProvider;

  private final Provider2<DisplayTextFormatter> recurrenceFormatterProvider;

  private final Provider2<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  /**
   * Like dateTimeZoneProvider, this provider goes to the fragment unresolved, so the fragment
   * reads a ZoneId from it on demand rather than receiving one value at injection time.
   */
  private final Provider2<ZoneId> zoneIdProvider;

  private final Provider2<EventSyncUseCase> updateEventsProvider;

  private final Provider2<OvenEventRepository> ovenEventModelProvider;

  private final Provider2<DeleteHabituationsUseCase> deleteAdsTimeTreeHabituationsProvider;

  private final Provider2<EventActionViewModel> eventActionHandlerProvider;

  /**
   * Stores the 37 providers as given, with no null checks and without calling get() on any of
   * them. No dependency is created until injectMembers runs. A null provider would only fail at
   * that point, when its get() is called.
   */
  public EditEventFragmentMembersInjector(Provider2<CalendarModelSelector> getModelProvider,
      Provider2<MergedCalendarModel> mergedCalendarModelProvider,
      Provider2<AppRxSchedulers> appRxSchedulersProvider,
      Provider2<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider2<LocationPredictionRepository> locationPredictionRepositoryProvider,
      Provider2<TimeZoneRepository> ovenTimeZoneRepositoryProvider,
      Provider2<SettingRepository> settingRepositoryProvider,
      Provider2<OgpRepositoryImpl> ogpRepositoryProvider,
      Provider2<EventRepository2> eventRepositoryProvider,
      Provider2<EventAttachmentFileStore> eventAttachmentFileManagerProvider,
      Provider2<DeviceStatus> deviceManagerProvider,
      Provider2<LabelRepository> labelRepositoryProvider,
      Provider2<UserFlagsState> userFlagsStateProvider,
      Provider2<PremiumPreferences> premiumManagerProvider,
      Provider2<UserSettingRepository> userSettingManagerProvider,
      Provider2<DateTimeZone> dateTimeZoneProvider, Provider2<AppEnvironment> environmentConfigProvider,
      Provider2<DayNightManager> materialThemerProvider,
      Provider2<EventLogger> eventLoggerProvider,
      Provider2<EventHistoryRepository> eventHistoryModelProvider,
      Provider2<EventActivityRepository> ovenEventActivityModelProvider,
      Provider2<OvenCalendarRepository> ovenCalendarModelProvider,
      Provider2<ImportableCalendarModel> importableCalendarModelProvider,
      Provider2<LocalCalendarModel> localCalendarModelProvider,
      Provider2<TooltipController> tooltipManagerProvider,
      Provider2<ExperimentRegistry> experimentsProvider,
      Provider2<EventAttendeeCalendarUsers> flowUsersFromEventAttendeeListProvider,
      Provider2<GetCalendarUsers> getUsersFromEventAttendeeListProvider,
      Provider2<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider,
      Provider2<MemberDisplayHelper> calendarMemberListHelperProvider,
      Provider2<DisplayTextFormatter> recurrenceFormatterProvider,
      Provider2<AppCoroutineDispatchers> appCoroutineDispatchersProvider, Provider2<ZoneId> zoneIdProvider,
      Provider2<EventSyncUseCase> updateEventsProvider,
      Provider2<OvenEventRepository> ovenEventModelProvider,
      Provider2<DeleteHabituationsUseCase> deleteAdsTimeTreeHabituationsProvider,
      Provider2<EventActionViewModel> eventActionHandlerProvider) {
    // Each parameter lands in the field of the same name. The constructor and create must keep the
    // same parameter order, because create forwards its arguments positionally.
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
    this.updateEventsProvider = updateEventsProvider;
    this.ovenEventModelProvider = ovenEventModelProvider;
    this.deleteAdsTimeTreeHabituationsProvider = deleteAdsTimeTreeHabituationsProvider;
    this.eventActionHandlerProvider = eventActionHandlerProvider;
  }

  /**
   * Static factory that returns the injector typed as MembersInjector<EventEditFragment>. It hides
   * the concrete class from callers while taking exactly the constructor's 37 providers.
   */
  public static MembersInjector<EventEditFragment> create(
      Provider2<CalendarModelSelector> getModelProvider,
      Provider2<MergedCalendarModel> mergedCalendarModelProvider,
      Provider2<AppRxSchedulers> appRxSchedulersProvider,
      Provider2<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider2<LocationPredictionRepository> locationPredictionRepositoryProvider,
      Provider2<TimeZoneRepository> ovenTimeZoneRepositoryProvider,
      Provider2<SettingRepository> settingRepositoryProvider,
      Provider2<OgpRepositoryImpl> ogpRepositoryProvider,
      Provider2<EventRepository2> eventRepositoryProvider,
      Provider2<EventAttachmentFileStore> eventAttachmentFileManagerProvider,
      Provider2<DeviceStatus> deviceManagerProvider,
      Provider2<LabelRepository> labelRepositoryProvider,
      Provider2<UserFlagsState> userFlagsStateProvider,
      Provider2<PremiumPreferences> premiumManagerProvider,
      Provider2<UserSettingRepository> userSettingManagerProvider,
      Provider2<DateTimeZone> dateTimeZoneProvider, Provider2<AppEnvironment> environmentConfigProvider,
      Provider2<DayNightManager> materialThemerProvider,
      Provider2<EventLogger> eventLoggerProvider,
      Provider2<EventHistoryRepository> eventHistoryModelProvider,
      Provider2<EventActivityRepository> ovenEventActivityModelProvider,
      Provider2<OvenCalendarRepository> ovenCalendarModelProvider,
      Provider2<ImportableCalendarModel> importableCalendarModelProvider,
      Provider2<LocalCalendarModel> localCalendarModelProvider,
      Provider2<TooltipController> tooltipManagerProvider,
      Provider2<ExperimentRegistry> experimentsProvider,
      Provider2<EventAttendeeCalendarUsers> flowUsersFromEventAttendeeListProvider,
      Provider2<GetCalendarUsers> getUsersFromEventAttendeeListProvider,
      Provider2<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider,
      Provider2<MemberDisplayHelper> calendarMemberListHelperProvider,
      Provider2<DisplayTextFormatter> recurrenceFormatterProvider,
      Provider2<AppCoroutineDispatchers> appCoroutineDispatchersProvider, Provider2<ZoneId> zoneIdProvider,
      Provider2<EventSyncUseCase> updateEventsProvider,
      Provider2<OvenEventRepository> ovenEventModelProvider,
      Provider2<DeleteHabituationsUseCase> deleteAdsTimeTreeHabituationsProvider,
      Provider2<EventActionViewModel> eventActionHandlerProvider) {
    // Arguments are forwarded in declaration order. Inserting or removing a provider means editing
    // the fields, constructor, create and injectMembers together.
    return new EditEventFragmentMembersInjector(getModelProvider, mergedCalendarModelProvider, appRxSchedulersProvider, localUserRepositoryProvider, locationPredictionRepositoryProvider, ovenTimeZoneRepositoryProvider, settingRepositoryProvider, ogpRepositoryProvider, eventRepositoryProvider, eventAttachmentFileManagerProvider, deviceManagerProvider, labelRepositoryProvider, userFlagsStateProvider, premiumManagerProvider, userSettingManagerProvider, dateTimeZoneProvider, environmentConfigProvider, materialThemerProvider, eventLoggerProvider, eventHistoryModelProvider, ovenEventActivityModelProvider, ovenCalendarModelProvider, importableCalendarModelProvider, localCalendarModelProvider, tooltipManagerProvider, experimentsProvider, flowUsersFromEventAttendeeListProvider, getUsersFromEventAttendeeListProvider, calendarUserToDomainModelMapperProvider, calendarMemberListHelperProvider, recurrenceFormatterProvider, appCoroutineDispatchersProvider, zoneIdProvider, updateEventsProvider, ovenEventModelProvider, deleteAdsTimeTreeHabituationsProvider, eventActionHandlerProvider);
  }

  /**
   * Assigns the field directly. This only compiles because this class shares the fragment's
   * package, so the field must be at least package-visible.
   */
  public static void injectDeleteAdsTimeTreeHabituations(EventEditFragment instance,
      DeleteHabituationsUseCase deleteAdsTimeTreeHabituations) {
    instance.deleteAdsTimeTreeHabituations = deleteAdsTimeTreeHabituations;
  }

  /**
   * Direct field write, like the other static setters here. It can also be called on its own to
   * set this one dependency, for example in a test, without running injectMembers.
   */
  public static void injectEventActionHandler(EventEditFragment instance,
      EventActionViewModel eventActionHandler) {
    instance.eventActionHandler = eventActionHandler;
  }

  /**
   * Writes the OvenEventRepository into the fragment's ovenEventModel field with no checks.
   * Passing null simply clears it.
   */
  public static void injectOvenEventModel(EventEditFragment instance,
      OvenEventRepository ovenEventModel) {
    instance.ovenEventModel = ovenEventModel;
  }

  /**
   * Stores the EventSyncUseCase under the fragment field named updateEvents.
   */
  public static void injectUpdateEvents(EventEditFragment instance, EventSyncUseCase updateEvents) {
    instance.updateEvents = updateEvents;
  }

  /**
   * Resolves each provider with get() exactly once per call, except the two passed through as
   * providers. Values are written in a fixed order. Whether two fragments receive the same object
   * depends on what each provider returns. If any get() throws, the fragment is left with only the
   * fields set before that point.
   */
  @Override
  public void injectMembers(EventEditFragment instance) {
    // The first three writes use CalendarFragmentMembersInjector's static setters, which target
    // fields that the calendar fragment injector also fills, so those fields are set before the
    // edit-specific ones.
    CalendarFragmentMembersInjector.injectGetModel(instance, getModelProvider.get());
    CalendarFragmentMembersInjector.injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
    CalendarFragmentMembersInjector.injectAppRxSchedulers(instance, appRxSchedulersProvider.get());
    // From here on, the setters from EventEditMembersInjector fill the event-editing fields, one
    // provider per setter, in the order the providers were declared.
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
    // Passes the Provider2 itself, not dateTimeZoneProvider.get(). The fragment receives a source
    // it can query later instead of a DateTimeZone fixed at injection time.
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
    // Like the DateTimeZone case above, the provider object is handed over unresolved, so no
    // ZoneId is computed during injection.
    EventEditMembersInjector.injectZoneIdProvider(instance, zoneIdProvider);
    // The last four fields are set through this class's own static setters, after all inherited
    // and shared ones.
    injectUpdateEvents(instance, updateEventsProvider.get());
    injectOvenEventModel(instance, ovenEventModelProvider.get());
    injectDeleteAdsTimeTreeHabituations(instance, deleteAdsTimeTreeHabituationsProvider.get());
    injectEventActionHandler(instance, eventActionHandlerProvider.get());
  }
}
