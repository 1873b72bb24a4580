/*
 * Sets every injectable field of a DetailEventActivity from 23 providers held since construction.
 * injectMembers calls get() on each provider once per call and passes the results, in a fixed
 * order, to field setters. The SharedEventViewMembersInjector setters fill six inherited fields
 * first, the BaseCalendarActivityMembersInjector setters fill five more, and this class's own
 * static setters fill the remaining twelve. The static setters write straight into the activity
 * and can also be called alone to set a single field. Nothing is cached between calls, so each
 * injection gets whatever the providers return at that moment.
 */
package works.jubilee.timetree.ui.eventdetail;

import kotlinx.coroutines.CoroutineScope;

import account.auth.AuthRepository;
import app.analytics.EventLogger;
import app.config3.AppEnvironment;
import dagger.MembersInjector;
import dagger.internal.Provider;
import app.prefs.SharedPreferencesHelper;
import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter;
import works.jubilee.timetree.components.appnavigation.starter.AppStarter;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.data.state.OpenedEventState;
import works.jubilee.timetree.data.state.UserFlagsState;
import works.jubilee.timetree.domain.ads.usecase.timetree.VideoDrawablesUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.AddBounceUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.AddNorroTiaConversionUseCase;
import works.jubilee.timetree.domain.event.LoadEventUseCase;
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.repository.ad.TimeTreeAdManager;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.ui.calendar.BaseCalendarActivityMembersInjector;
import works.jubilee.timetree.ui.calendar.CalendarModelSelector;
import works.jubilee.timetree.ui.common.SharedEventViewMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventDialogHandler;
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier;

/**
 * One instance can inject any number of activities; it holds only the providers and keeps no
 * per-activity state.
 */
public final class DetailEventActivityMembersInjector implements MembersInjector<DetailEventActivity> {
  /**
   * Providers are stored unread; none is touched until injectMembers runs, so building this object
   * resolves no dependency.
   */
  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventRepository2> eventRepositoryProvider;

  private final Provider<AuthRepository> accountRepositoryProvider;

  private final Provider<DeviceStatus> deviceManagerProvider;

  private final Provider<CreateEventNotifier> createEventActionEventHandlerProvider;

  private final Provider<AccountEventDialogHandler> accountEventsHandlerProvider;

  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  private final Provider<CalendarModelSelector> getModelProvider;

  private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

  /**
   * appIntentProvider supplies an AppStarter and feeds injectAppIntentProvider, while
   * appStarterProvider supplies an AppNavigationStarter and feeds injectAppStarter; keep this
   * pairing when editing either.
   */
  private final Provider<AppStarter> appIntentProvider;

  private final Provider<AppNavigationStarter> appStarterProvider;

  private final Provider<LoadEventUseCase> getEventProvider;

  private final Provider<TimeTreeAdManager> adRepositoryProvider;

  private final Provider<AppEnvironment> environmentConfigProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<OpenedEventState> eventDisplayStateProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<AddNorroTiaConversionUseCase> addAdsTimeTreeNorroTiaConversionProvider;

  private final Provider<GetCyraNixUseCase> getCyraNixUseCaseProvider;

  private final Provider<AddBounceUseCase> addAdsTimeTreeBounceProvider;

  private final Provider<UserFlagsState> userFlagsStateProvider;

  private final Provider<VideoDrawablesUseCase> setAdsTimeTreeVideoDrawablesProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * Every parameter has a distinct Provider type, so passing arguments out of order fails to
   * compile rather than wiring a field to the wrong dependency. No argument is null-checked; a
   * null provider only throws NullPointerException when injectMembers calls get() on it.
   */
  public DetailEventActivityMembersInjector(Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<CalendarModelSelector> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppStarter> appIntentProvider, Provider<AppNavigationStarter> appStarterProvider,
      Provider<LoadEventUseCase> getEventProvider,
      Provider<TimeTreeAdManager> adRepositoryProvider,
      Provider<AppEnvironment> environmentConfigProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<OpenedEventState> eventDisplayStateProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<AddNorroTiaConversionUseCase> addAdsTimeTreeNorroTiaConversionProvider,
      Provider<GetCyraNixUseCase> getCyraNixUseCaseProvider,
      Provider<AddBounceUseCase> addAdsTimeTreeBounceProvider,
      Provider<UserFlagsState> userFlagsStateProvider,
      Provider<VideoDrawablesUseCase> setAdsTimeTreeVideoDrawablesProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    // The constructor only stores references, and each field keeps its provider for the injector's
    // whole lifetime.
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.getModelProvider = getModelProvider;
    this.mergedCalendarModelProvider = mergedCalendarModelProvider;
    this.appIntentProvider = appIntentProvider;
    this.appStarterProvider = appStarterProvider;
    this.getEventProvider = getEventProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.environmentConfigProvider = environmentConfigProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.eventDisplayStateProvider = eventDisplayStateProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.addAdsTimeTreeNorroTiaConversionProvider = addAdsTimeTreeNorroTiaConversionProvider;
    this.getCyraNixUseCaseProvider = getCyraNixUseCaseProvider;
    this.addAdsTimeTreeBounceProvider = addAdsTimeTreeBounceProvider;
    this.userFlagsStateProvider = userFlagsStateProvider;
    this.setAdsTimeTreeVideoDrawablesProvider = setAdsTimeTreeVideoDrawablesProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  /**
   * Static factory that forwards its 23 arguments to the constructor in the same order and returns
   * the result typed as the MembersInjector interface.
   */
  public static MembersInjector<DetailEventActivity> create(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<CalendarModelSelector> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppStarter> appIntentProvider, Provider<AppNavigationStarter> appStarterProvider,
      Provider<LoadEventUseCase> getEventProvider,
      Provider<TimeTreeAdManager> adRepositoryProvider,
      Provider<AppEnvironment> environmentConfigProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<OpenedEventState> eventDisplayStateProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<AddNorroTiaConversionUseCase> addAdsTimeTreeNorroTiaConversionProvider,
      Provider<GetCyraNixUseCase> getCyraNixUseCaseProvider,
      Provider<AddBounceUseCase> addAdsTimeTreeBounceProvider,
      Provider<UserFlagsState> userFlagsStateProvider,
      Provider<VideoDrawablesUseCase> setAdsTimeTreeVideoDrawablesProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new DetailEventActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, localUserRepositoryProvider, getModelProvider, mergedCalendarModelProvider, appIntentProvider, appStarterProvider, getEventProvider, adRepositoryProvider, environmentConfigProvider, sharedPreferencesHelperProvider, eventDisplayStateProvider, eventLoggerProvider, addAdsTimeTreeNorroTiaConversionProvider, getCyraNixUseCaseProvider, addAdsTimeTreeBounceProvider, userFlagsStateProvider, setAdsTimeTreeVideoDrawablesProvider, applicationScopeProvider);
  }

  /**
   * Public static, so any caller can set just this field without running injectMembers. The value
   * is written with no check: a null argument leaves the field null, and a later call overwrites
   * an earlier one. injectMembers calls this second among the twelve own setters.
   */
  public static void injectAdRepository(DetailEventActivity instance,
      TimeTreeAdManager adRepository) {
    instance.adRepository = adRepository;
  }

  /**
   * Sets the AddBounceUseCase field; injectMembers calls this ninth of the own setters, after
   * injectGetCyraNixUseCase.
   */
  public static void injectAddAdsTimeTreeBounce(DetailEventActivity instance,
      AddBounceUseCase addAdsTimeTreeBounce) {
    instance.addAdsTimeTreeBounce = addAdsTimeTreeBounce;
  }

  /**
   * Sets the AddNorroTiaConversionUseCase field; injectMembers calls this seventh of the own
   * setters, right after the event logger.
   */
  public static void injectAddAdsTimeTreeNorroTiaConversion(
      DetailEventActivity instance,
      AddNorroTiaConversionUseCase addAdsTimeTreeNorroTiaConversion) {
    instance.addAdsTimeTreeNorroTiaConversion = addAdsTimeTreeNorroTiaConversion;
  }

  /**
   * CoroutineScope is used here exactly as typed. Nothing on this line checks or converts it.
   */
  public static void injectApplicationScope(DetailEventActivity instance,
      CoroutineScope applicationScope) {
    // injectMembers calls this last, so the scope is the final field set and is in place once
    // injectMembers returns.
    instance.applicationScope = applicationScope;
  }

  /**
   * Sets environmentConfig; injectMembers calls this third of the own setters, right after
   * injectAdRepository.
   */
  public static void injectEnvironmentConfig(DetailEventActivity instance,
      AppEnvironment environmentConfig) {
    instance.environmentConfig = environmentConfig;
  }

  /**
   * Each call replaces the previous value, so injecting the same activity again swaps in a fresh
   * result from the OpenedEventState provider.
   */
  public static void injectEventDisplayState(DetailEventActivity instance,
      OpenedEventState eventDisplayState) {
    instance.eventDisplayState = eventDisplayState;
  }

  /**
   * Sets eventLogger; injectMembers calls this sixth of the own setters.
   */
  public static void injectEventLogger(DetailEventActivity instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  /**
   * Sets getEvent; injectMembers calls this first of the twelve own setters, directly after the
   * inherited BaseCalendarActivity fields.
   */
  public static void injectGetEvent(DetailEventActivity instance, LoadEventUseCase getEvent) {
    instance.getEvent = getEvent;
  }

  /**
   * Sets getCyraNixUseCase; injectMembers calls this eighth of the own setters.
   */
  public static void injectGetCyraNixUseCase(DetailEventActivity instance,
      GetCyraNixUseCase getCyraNixUseCase) {
    instance.getCyraNixUseCase = getCyraNixUseCase;
  }

  /**
   * Sets setAdsTimeTreeVideoDrawables; injectMembers calls this eleventh, just before the
   * application scope.
   */
  public static void injectSetAdsTimeTreeVideoDrawables(DetailEventActivity instance,
      VideoDrawablesUseCase setAdsTimeTreeVideoDrawables) {
    instance.setAdsTimeTreeVideoDrawables = setAdsTimeTreeVideoDrawables;
  }

  /**
   * Sets sharedPreferencesHelper; injectMembers calls this fourth of the own setters.
   */
  public static void injectSharedPreferencesHelper(DetailEventActivity instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  /**
   * Sets userFlagsState; injectMembers calls this tenth of the own setters.
   */
  public static void injectUserFlagsState(DetailEventActivity instance,
      UserFlagsState userFlagsState) {
    instance.userFlagsState = userFlagsState;
  }

  /**
   * Runs the 23 provider lookups one after another on the calling thread. If any get() throws, the
   * fields set before it stay set and the rest keep their prior values.
   */
  @Override
  public void injectMembers(DetailEventActivity instance) {
    // Inherited fields come first, through the SharedEventViewMembersInjector setters, so the
    // superclass part is filled before the activity's own fields.
    SharedEventViewMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    SharedEventViewMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    SharedEventViewMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    SharedEventViewMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    SharedEventViewMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    SharedEventViewMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    // Next, five fields are set through BaseCalendarActivityMembersInjector's static setters.
    BaseCalendarActivityMembersInjector.injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    BaseCalendarActivityMembersInjector.injectGetModel(instance, getModelProvider.get());
    BaseCalendarActivityMembersInjector.injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
    BaseCalendarActivityMembersInjector.injectAppIntentProvider(instance, appIntentProvider.get());
    BaseCalendarActivityMembersInjector.injectAppStarter(instance, appStarterProvider.get());
    // From here the twelve fields specific to DetailEventActivity are set through this class's own
    // setters, in an order that differs from their declaration order above.
    injectGetEvent(instance, getEventProvider.get());
    injectAdRepository(instance, adRepositoryProvider.get());
    injectEnvironmentConfig(instance, environmentConfigProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectEventDisplayState(instance, eventDisplayStateProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectAddAdsTimeTreeNorroTiaConversion(instance, addAdsTimeTreeNorroTiaConversionProvider.get());
    injectGetCyraNixUseCase(instance, getCyraNixUseCaseProvider.get());
    injectAddAdsTimeTreeBounce(instance, addAdsTimeTreeBounceProvider.get());
    injectUserFlagsState(instance, userFlagsStateProvider.get());
    injectSetAdsTimeTreeVideoDrawables(instance, setAdsTimeTreeVideoDrawablesProvider.get());
    injectApplicationScope(instance, applicationScopeProvider.get());
  }
}
