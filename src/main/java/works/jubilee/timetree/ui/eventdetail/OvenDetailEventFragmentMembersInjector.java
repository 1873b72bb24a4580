/*
 * Fills the injectable fields of an OvenEventDetailFragment from twenty-two Providers. create and
 * the constructor only store the providers; all the work happens in injectMembers, which resolves
 * each provider and hands the value to a static setter. The first three values go through
 * CalendarFragmentMembersInjector setters and the next seventeen through
 * EventDetailFragmentMembersInjector setters. The last two go through this class's own setters,
 * which assign the fragment's fields directly. The time zone is the one dependency handed to the
 * fragment as a Provider rather than a value.
 */
package works.jubilee.timetree.ui.eventdetail;

import javax.inject.Provider;

import org.joda.time.DateTimeZone;

import app.buildconfig.EnvironmentConfig;
import dagger.MembersInjector;
import app.rx.AppRxSchedulers;
import works.jubilee.timetree.application.DeviceNetworkHelper;
import works.jubilee.timetree.core.locale.LocaleManager;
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
import works.jubilee.timetree.service.CalendarSyncService;
import works.jubilee.timetree.ui.calendar.CalendarFragmentMembersInjector;
import works.jubilee.timetree.ui.calendar.CalendarModelProvider;
import works.jubilee.timetree.util.LinkTransformationMethod;
import works.jubilee.timetree.util.ShareIntentHelper;

public final class OvenDetailEventFragmentMembersInjector implements MembersInjector<OvenEventDetailFragment> {
  /**
   * Each field holds a factory, not a value. Nothing is resolved until injectMembers calls get,
   * and whether repeated gets return one shared instance depends on how the binding is scoped.
   */
  private final Provider<CalendarModelProvider> getModelProvider;

  private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

  private final Provider<AppRxSchedulers> appRxSchedulersProvider;

  /**
   * Providers are named after the fragment fields they fill, not their types: getEventProvider
   * feeds injectGetEvent with a LoadEventUseCase, and updateEventsProvider feeds
   * injectUpdateEvents with an EventSyncUseCase.
   */
  private final Provider<LoadEventUseCase> getEventProvider;

  private final Provider<DeviceNetworkHelper> deviceManagerProvider;

  private final Provider<EventSyncUseCase> updateEventsProvider;

  private final Provider<LabelRepository2> labelRepositoryProvider;

  /**
   * Named after its setter, injectOvenSyncService, this supplies a CalendarSyncService; in the
   * same way, ovenEventModelProvider supplies an OvenEventManager for injectOvenEventModel.
   */
  private final Provider<CalendarSyncService> ovenSyncServiceProvider;

  private final Provider<ImportableCalendarRepository> importableCalendarModelProvider;

  private final Provider<CalendarUserModel> calendarUserModelProvider;

  private final Provider<OvenEventManager> ovenEventModelProvider;

  private final Provider<OvenCalendarModel> ovenCalendarModelProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<ShareIntentHelper> shareUtilsProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  /**
   * Passed on unresolved, so the fragment can look up the zone when it needs one instead of
   * keeping the value from injection time.
   */
  private final Provider<DateTimeZone> dateTimeZoneProvider;

  private final Provider<kotlinx.coroutines.CoroutineScope> applicationScopeProvider;

  private final Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider;

  private final Provider<LocalUserRepository> localUserRepositoryProvider;

  /**
   * The CalendarMemberActions type is written fully qualified because it is not imported; it fills
   * the calendarMemberListHelper field.
   */
  private final Provider<works.jubilee.timetree.obvero.ui.CalendarMemberActions> calendarMemberListHelperProvider;

  private final Provider<EnvironmentConfig> environmentConfigProvider;

  private final Provider<LinkTransformationMethod> linkTransformationMethodProvider;

  /**
   * Stores the providers as given, with no null checks. A null provider surfaces only later: as a
   * NullPointerException from get in injectMembers, or, for the time zone, as a null provider
   * stored on the fragment.
   */
  public OvenDetailEventFragmentMembersInjector(
      Provider<CalendarModelProvider> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppRxSchedulers> appRxSchedulersProvider,
      Provider<LoadEventUseCase> getEventProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<EventSyncUseCase> updateEventsProvider,
      Provider<LabelRepository2> labelRepositoryProvider,
      Provider<CalendarSyncService> ovenSyncServiceProvider,
      Provider<ImportableCalendarRepository> importableCalendarModelProvider,
      Provider<CalendarUserModel> calendarUserModelProvider,
      Provider<OvenEventManager> ovenEventModelProvider,
      Provider<OvenCalendarModel> ovenCalendarModelProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<ShareIntentHelper> shareUtilsProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<kotlinx.coroutines.CoroutineScope> applicationScopeProvider,
      Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<works.jubilee.timetree.obvero.ui.CalendarMemberActions> calendarMemberListHelperProvider,
      Provider<EnvironmentConfig> environmentConfigProvider,
      Provider<LinkTransformationMethod> linkTransformationMethodProvider) {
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
    this.environmentConfigProvider = environmentConfigProvider;
    this.linkTransformationMethodProvider = linkTransformationMethodProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. Every parameter has a
   * distinct Provider type, so passing two providers in swapped positions fails to compile instead
   * of injecting the wrong object.
   */
  public static MembersInjector<OvenEventDetailFragment> create(
      Provider<CalendarModelProvider> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppRxSchedulers> appRxSchedulersProvider,
      Provider<LoadEventUseCase> getEventProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<EventSyncUseCase> updateEventsProvider,
      Provider<LabelRepository2> labelRepositoryProvider,
      Provider<CalendarSyncService> ovenSyncServiceProvider,
      Provider<ImportableCalendarRepository> importableCalendarModelProvider,
      Provider<CalendarUserModel> calendarUserModelProvider,
      Provider<OvenEventManager> ovenEventModelProvider,
      Provider<OvenCalendarModel> ovenCalendarModelProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<ShareIntentHelper> shareUtilsProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<kotlinx.coroutines.CoroutineScope> applicationScopeProvider,
      Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<works.jubilee.timetree.obvero.ui.CalendarMemberActions> calendarMemberListHelperProvider,
      Provider<EnvironmentConfig> environmentConfigProvider,
      Provider<LinkTransformationMethod> linkTransformationMethodProvider) {
    // Returns a new injector on every call; no instance is cached.
    return new OvenDetailEventFragmentMembersInjector(getModelProvider, mergedCalendarModelProvider, appRxSchedulersProvider, getEventProvider, deviceManagerProvider, updateEventsProvider, labelRepositoryProvider, ovenSyncServiceProvider, importableCalendarModelProvider, calendarUserModelProvider, ovenEventModelProvider, ovenCalendarModelProvider, eventLoggerProvider, shareUtilsProvider, localeManagerProvider, dateTimeZoneProvider, applicationScopeProvider, calendarUserToDomainModelMapperProvider, localUserRepositoryProvider, calendarMemberListHelperProvider, environmentConfigProvider, linkTransformationMethodProvider);
  }

  /**
   * Resolves each provider once per call and writes the value into the fragment, so injecting one
   * fragment twice fetches values again and overwrites the earlier fields. Fields set through
   * CalendarFragmentMembersInjector come first, then those set through
   * EventDetailFragmentMembersInjector, then this class's two.
   */
  @Override
  public void injectMembers(OvenEventDetailFragment instance) {
    // These three fields are assigned through CalendarFragmentMembersInjector's public static
    // setters rather than directly, so this class depends only on those setters, not on where the
    // fields are declared.
    CalendarFragmentMembersInjector.injectGetModel(instance, getModelProvider.get());
    CalendarFragmentMembersInjector.injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
    CalendarFragmentMembersInjector.injectAppRxSchedulers(instance, appRxSchedulersProvider.get());
    // The next seventeen fields go through EventDetailFragmentMembersInjector; every call except
    // the time zone one passes a value taken from get.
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
    // The time zone is injected as a provider, not as a resolved value.
    EventDetailFragmentMembersInjector.injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    EventDetailFragmentMembersInjector.injectApplicationScope(instance, applicationScopeProvider.get());
    EventDetailFragmentMembersInjector.injectCalendarUserToDomainModelMapper(instance, calendarUserToDomainModelMapperProvider.get());
    EventDetailFragmentMembersInjector.injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    EventDetailFragmentMembersInjector.injectCalendarMemberListHelper(instance, calendarMemberListHelperProvider.get());
    // The last two fields are assigned through this class's own setters, defined below.
    injectEnvironmentConfig(instance, environmentConfigProvider.get());
    injectLinkTransformationMethod(instance, linkTransformationMethodProvider.get());
  }

  /**
   * Assigns the field directly, so environmentConfig on OvenEventDetailFragment must be visible
   * from this package. Because the setter is public and static, it can be called without an
   * injector instance, as injectMembers does.
   */
  public static void injectEnvironmentConfig(OvenEventDetailFragment instance,
      EnvironmentConfig environmentConfig) {
    instance.environmentConfig = environmentConfig;
  }

  /**
   * Same direct assignment for linkTransformationMethod; a null argument is stored as is, with no
   * check.
   */
  public static void injectLinkTransformationMethod(OvenEventDetailFragment instance,
      LinkTransformationMethod linkTransformationMethod) {
    instance.linkTransformationMethod = linkTransformationMethod;
  }
}
