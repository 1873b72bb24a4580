/*
 * Fills the dependency fields of a LocalEventDetailFragment from twenty-three javax.inject
 * providers held by one injector instance. The providers are captured once, through the
 * constructor or the static create factory. Each injectMembers call then resolves them and passes
 * the values to setter helpers in a fixed order: CalendarFragmentMembersInjector for three fields,
 * EventDetailFragmentMembersInjector for seventeen, and this class's own static methods for the
 * last three. Only the time-zone dependency is handed over as its provider rather than as a
 * resolved value. The static setters here can also be called on their own to set a single field.
 */
package works.jubilee.timetree.ui.eventdetail;

import javax.inject.Provider;

import org.joda.time.DateTimeZone;

import app.rx.AppRxSchedulers;
import kotlinx.coroutines.CoroutineScope;
import works.jubilee.timetree.application.DeviceNetworkHelper;
import works.jubilee.timetree.obvero.ui.CalendarMemberActions;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.data.repository.importablecalendar.LocalCalendarDataSource;
import works.jubilee.timetree.domain.EventSyncUseCase;
import works.jubilee.timetree.domain.event.LoadEventUseCase;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.model.CalendarUserModel;
import works.jubilee.timetree.model.ImportableCalendarRepository;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.model.OvenCalendarModel;
import works.jubilee.timetree.model.OvenEventManager;
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper;
import works.jubilee.timetree.repository.label.LabelRepository2;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;
import works.jubilee.timetree.repository.oventimezone.OvenTimeZoneRepository2;
import works.jubilee.timetree.repository.setting.SettingRepository;
import works.jubilee.timetree.service.CalendarSyncService;
import works.jubilee.timetree.ui.calendar.CalendarFragmentMembersInjector;
import works.jubilee.timetree.ui.calendar.CalendarModelProvider;
import works.jubilee.timetree.util.ShareIntentHelper;

import zm.b_2;

/**
 * Implements b_2 for LocalEventDetailFragment. Its only state is the final provider fields, so one
 * instance can inject any number of fragments without carrying anything from one injection to the
 * next.
 */
public final class EventDetailFragment_MembersInjector implements b_2<LocalEventDetailFragment> {
  /**
   * Each field holds a provider, not the dependency itself. Nothing is resolved while the injector
   * is being built; resolution happens only when injectMembers calls get.
   */
  private final Provider<CalendarModelProvider> getModelProvider;

  private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

  private final Provider<AppRxSchedulers> appRxSchedulersProvider;

  private final Provider<LoadEventUseCase> getEventProvider;

  private final Provider<DeviceNetworkHelper> deviceManagerProvider;

  private final Provider<EventSyncUseCase> updateEventsProvider;

  private final Provider<LabelRepository2> labelRepositoryProvider;

  private final Provider<CalendarSyncService> ovenSyncServiceProvider;

  private final Provider<ImportableCalendarRepository> importableCalendarModelProvider;

  private final Provider<CalendarUserModel> calendarUserModelProvider;

  private final Provider<OvenEventManager> ovenEventModelProvider;

  private final Provider<OvenCalendarModel> ovenCalendarModelProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<ShareIntentHelper> shareUtilsProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  /**
   * This provider is never called here. It is passed to the fragment unresolved, so the fragment
   * obtains the DateTimeZone itself whenever it asks for one.
   */
  private final Provider<DateTimeZone> dateTimeZoneProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider;

  private final Provider<LocalUserRepository> localUserRepositoryProvider;

  private final Provider<CalendarMemberActions> calendarMemberListHelperProvider;

  private final Provider<OvenTimeZoneRepository2> ovenTimeZoneRepositoryProvider;

  private final Provider<SettingRepository> settingRepositoryProvider;

  private final Provider<LocalCalendarDataSource> importableCalendarLocalDataSourceProvider;

  /**
   * Stores the providers without checking them. A null provider fails only later, when
   * injectMembers calls get on it. The time-zone provider is the exception, since it is handed to
   * the fragment without being called.
   */
  public EventDetailFragment_MembersInjector(
      Provider<CalendarModelProvider> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppRxSchedulers> appRxSchedulersProvider, Provider<LoadEventUseCase> getEventProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<EventSyncUseCase> updateEventsProvider,
      Provider<LabelRepository2> labelRepositoryProvider,
      Provider<CalendarSyncService> ovenSyncServiceProvider,
      Provider<ImportableCalendarRepository> importableCalendarModelProvider,
      Provider<CalendarUserModel> calendarUserModelProvider,
      Provider<OvenEventManager> ovenEventModelProvider,
      Provider<OvenCalendarModel> ovenCalendarModelProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<ShareIntentHelper> shareUtilsProvider,
      Provider<LocaleManager> localeManagerProvider, Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<CalendarMemberActions> calendarMemberListHelperProvider,
      Provider<OvenTimeZoneRepository2> ovenTimeZoneRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<LocalCalendarDataSource> importableCalendarLocalDataSourceProvider) {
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
    this.dateTimeZoneProvider = dateTimeZoneProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.calendarUserToDomainModelMapperProvider = calendarUserToDomainModelMapperProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.calendarMemberListHelperProvider = calendarMemberListHelperProvider;
    this.ovenTimeZoneRepositoryProvider = ovenTimeZoneRepositoryProvider;
    this.settingRepositoryProvider = settingRepositoryProvider;
    this.importableCalendarLocalDataSourceProvider = importableCalendarLocalDataSourceProvider;
  }

  /**
   * Static factory that mirrors the constructor. It forwards every argument in the constructor's
   * parameter order, so a new dependency must be added to the fields, the constructor, this
   * signature and the call below together.
   */
  public static b_2<LocalEventDetailFragment> create(
      Provider<CalendarModelProvider> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppRxSchedulers> appRxSchedulersProvider, Provider<LoadEventUseCase> getEventProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<EventSyncUseCase> updateEventsProvider,
      Provider<LabelRepository2> labelRepositoryProvider,
      Provider<CalendarSyncService> ovenSyncServiceProvider,
      Provider<ImportableCalendarRepository> importableCalendarModelProvider,
      Provider<CalendarUserModel> calendarUserModelProvider,
      Provider<OvenEventManager> ovenEventModelProvider,
      Provider<OvenCalendarModel> ovenCalendarModelProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<ShareIntentHelper> shareUtilsProvider,
      Provider<LocaleManager> localeManagerProvider, Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<CalendarMemberActions> calendarMemberListHelperProvider,
      Provider<OvenTimeZoneRepository2> ovenTimeZoneRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<LocalCalendarDataSource> importableCalendarLocalDataSourceProvider) {
    return new EventDetailFragment_MembersInjector(getModelProvider, mergedCalendarModelProvider, appRxSchedulersProvider, getEventProvider, deviceManagerProvider, updateEventsProvider, labelRepositoryProvider, ovenSyncServiceProvider, importableCalendarModelProvider, calendarUserModelProvider, ovenEventModelProvider, ovenCalendarModelProvider, eventLoggerProvider, shareUtilsProvider, localeManagerProvider, dateTimeZoneProvider, applicationScopeProvider, calendarUserToDomainModelMapperProvider, localUserRepositoryProvider, calendarMemberListHelperProvider, ovenTimeZoneRepositoryProvider, settingRepositoryProvider, importableCalendarLocalDataSourceProvider);
  }

  @Override
  public void injectMembers(LocalEventDetailFragment instance) {
    // The injections run in order, one line after another. If any get throws, the exception
    // propagates and the fragment is left partly injected: earlier fields are set and later ones
    // keep their previous values.
    CalendarFragmentMembersInjector.injectGetModel(instance, getModelProvider.get());
    CalendarFragmentMembersInjector.injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
    CalendarFragmentMembersInjector.injectAppRxSchedulers(instance, appRxSchedulersProvider.get());
    EventDetailFragmentMembersInjector.injectGetEvent(instance, getEventProvider.get());
    EventDetailFragmentMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    EventDetailFragmentMembersInjector.injectUpdateEvents(instance, updateEventsProvider.get());
    EventDetailFragmentMembersInjector.injectLabelRepository(instance, labelRepositoryProvider.get());
    EventDetailFragmentMembersInjector.injectOvenSyncService(instance, ovenSyncServiceProvider.get());
    EventDetailFragmentMembersInjector.injectImportableCalendarModel(instance, importableCalendarModelProvider.get());
    EventDetailFragmentMembersInjector.injectCalendarUserModel(instance, calendarUserModelProvider.get());
    EventDetailFragmentMembersInjector.injectOvenEventModel(instance, ovenEventModelProvider.get());
    EventDetailFragmentMembersInjector.injectOvenCalendarModel(instance, ovenCalendarModelProvider.get());
    EventDetailFragmentMembersInjector.injectEventLogger(instance, eventLoggerProvider.get());
    EventDetailFragmentMembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
    EventDetailFragmentMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    // The provider itself is passed here instead of provider.get(), which matches the Provider
    // parameter of injectDateTimeZoneProvider. No DateTimeZone is created during injection.
    EventDetailFragmentMembersInjector.injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    EventDetailFragmentMembersInjector.injectApplicationScope(instance, applicationScopeProvider.get());
    EventDetailFragmentMembersInjector.injectCalendarUserToDomainModelMapper(instance, calendarUserToDomainModelMapperProvider.get());
    EventDetailFragmentMembersInjector.injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    EventDetailFragmentMembersInjector.injectCalendarMemberListHelper(instance, calendarMemberListHelperProvider.get());
    // These last three fields are assigned by the static setters in this class rather than by a
    // shared injector helper.
    injectOvenTimeZoneRepository(instance, ovenTimeZoneRepositoryProvider.get());
    injectSettingRepository(instance, settingRepositoryProvider.get());
    injectImportableCalendarLocalDataSource(instance, importableCalendarLocalDataSourceProvider.get());
  }

  /**
   * Assigns the field directly, so LocalEventDetailFragment must keep
   * importableCalendarLocalDataSource accessible from this package. Null is stored as given, and
   * calling this again replaces the earlier value.
   */
  public static void injectImportableCalendarLocalDataSource(
      LocalEventDetailFragment instance,
      LocalCalendarDataSource importableCalendarLocalDataSource) {
    instance.importableCalendarLocalDataSource = importableCalendarLocalDataSource;
  }

  /**
   * Direct field assignment, like the setter above it. The fragment's ovenTimeZoneRepository field
   * must stay visible to this package.
   */
  public static void injectOvenTimeZoneRepository(LocalEventDetailFragment instance,
      OvenTimeZoneRepository2 ovenTimeZoneRepository) {
    instance.ovenTimeZoneRepository = ovenTimeZoneRepository;
  }

  /**
   * Direct field assignment, with the same visibility rule for the fragment's settingRepository
   * field.
   */
  public static void injectSettingRepository(LocalEventDetailFragment instance,
      SettingRepository settingRepository) {
    instance.settingRepository = settingRepository;
  }
}
