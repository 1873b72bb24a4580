/*
 * Fills the twenty dependency fields of a GlobalMenuCalendarFragment from javax.inject providers.
 * The constructor, or the create factory with the same parameters, only stores the providers.
 * Later, injectMembers calls each provider's get() once and passes the result to the matching
 * static inject method, which assigns one field on the fragment. The static methods can also be
 * called alone to set a single field without building an injector. Provider names follow the
 * fragment's field names, which for several entries do not match the injected type.
 */
package works.jubilee.timetree.ui.globalmenu;

import javax.inject.Provider;

import app.rx.AppRxSchedulers;
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.core.navigation.NorroTiaNavigator;
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences;
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager;
import works.jubilee.timetree.data.state.CalendarChangeFlows;
import works.jubilee.timetree.data.state.CalendarStateManager;
import works.jubilee.timetree.data.state.ReviewPromptSettings;
import works.jubilee.timetree.domain.CalendarUsersForCalendarsUseCase;
import works.jubilee.timetree.domain.cyranix.usecase.ObserveCyraNixUseCase;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry;
import works.jubilee.timetree.model.OvenCalendarModel;
import works.jubilee.timetree.repository.account.AccountRepository;
import works.jubilee.timetree.repository.banner.BannerRepository;
import works.jubilee.timetree.repository.calendarrecommend.CalendarRecommendRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;
import works.jubilee.timetree.starter.AppIntentProvider;
import works.jubilee.timetree.starter.AppStarter;

public final class GlobalMenuCalendarFragmentMembersInjector implements zm.b_2<GlobalMenuCalendarFragment> {
  /**
   * Each provider field is named after the fragment field it feeds, not after the type it yields,
   * and none of them is queried until injectMembers runs.
   */
  private final Provider<LocalUserRepository> localUserRepositoryProvider;

  private final Provider<BannerRepository> bannerRepositoryProvider;

  private final Provider<CalendarRecommendRepository> calendarRecommendRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  /**
   * Yields a ReviewPromptSettings for the fragment's reviewStateManager field.
   */
  private final Provider<ReviewPromptSettings> reviewStateManagerProvider;

  private final Provider<OvenCalendarModel> ovenCalendarModelProvider;

  /**
   * Yields a CalendarUsersForCalendarsUseCase for the fragment's getUsersFromCalendars field.
   */
  private final Provider<CalendarUsersForCalendarsUseCase> getUsersFromCalendarsProvider;

  private final Provider<AppRxSchedulers> appRxSchedulersProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  private final Provider<NewBadgeManager> newBadgeManagerProvider;

  /**
   * Yields a VersionedSharedPreferences for the fragment's ovenPreferences field.
   */
  private final Provider<VersionedSharedPreferences> ovenPreferencesProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  /**
   * Yields a CalendarChangeFlows for the fragment's dataState field.
   */
  private final Provider<CalendarChangeFlows> dataStateProvider;

  /**
   * This is a Provider of AppIntentProvider. Its get() returns the AppIntentProvider itself, which
   * goes into the fragment's field of the same name.
   */
  private final Provider<AppIntentProvider> appIntentProvider;

  private final Provider<AppStarter> appStarterProvider;

  private final Provider<ObserveCyraNixUseCase> flowCyraNixUseCaseProvider;

  /**
   * Yields a CalendarStateManager for the fragment's calendarDisplayState field.
   */
  private final Provider<CalendarStateManager> calendarDisplayStateProvider;

  /**
   * Yields an ExperimentRegistry for the fragment's experiments field.
   */
  private final Provider<ExperimentRegistry> experimentsProvider;

  private final Provider<NorroTiaNavigator> norroTiaRecommendListNavigationProvider;

  /**
   * The parameters come in the same order that injectMembers applies them.
   */
  public GlobalMenuCalendarFragmentMembersInjector(
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<BannerRepository> bannerRepositoryProvider,
      Provider<CalendarRecommendRepository> calendarRecommendRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ReviewPromptSettings> reviewStateManagerProvider,
      Provider<OvenCalendarModel> ovenCalendarModelProvider,
      Provider<CalendarUsersForCalendarsUseCase> getUsersFromCalendarsProvider,
      Provider<AppRxSchedulers> appRxSchedulersProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<NewBadgeManager> newBadgeManagerProvider,
      Provider<VersionedSharedPreferences> ovenPreferencesProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<LocaleManager> localeManagerProvider,
      Provider<CalendarChangeFlows> dataStateProvider, Provider<AppIntentProvider> appIntentProvider,
      Provider<AppStarter> appStarterProvider,
      Provider<ObserveCyraNixUseCase> flowCyraNixUseCaseProvider,
      Provider<CalendarStateManager> calendarDisplayStateProvider,
      Provider<ExperimentRegistry> experimentsProvider,
      Provider<NorroTiaNavigator> norroTiaRecommendListNavigationProvider) {
    // The constructor only stores the providers and fetches nothing. A null provider is not
    // rejected here; it fails with a NullPointerException on the first injectMembers call.
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.bannerRepositoryProvider = bannerRepositoryProvider;
    this.calendarRecommendRepositoryProvider = calendarRecommendRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.reviewStateManagerProvider = reviewStateManagerProvider;
    this.ovenCalendarModelProvider = ovenCalendarModelProvider;
    this.getUsersFromCalendarsProvider = getUsersFromCalendarsProvider;
    this.appRxSchedulersProvider = appRxSchedulersProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
    this.newBadgeManagerProvider = newBadgeManagerProvider;
    this.ovenPreferencesProvider = ovenPreferencesProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.dataStateProvider = dataStateProvider;
    this.appIntentProvider = appIntentProvider;
    this.appStarterProvider = appStarterProvider;
    this.flowCyraNixUseCaseProvider = flowCyraNixUseCaseProvider;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.experimentsProvider = experimentsProvider;
    this.norroTiaRecommendListNavigationProvider = norroTiaRecommendListNavigationProvider;
  }

  /**
   * Callers get the injector through the interface type it implements rather than through this
   * class.
   */
  public static zm.b_2<GlobalMenuCalendarFragment> create(
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<BannerRepository> bannerRepositoryProvider,
      Provider<CalendarRecommendRepository> calendarRecommendRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ReviewPromptSettings> reviewStateManagerProvider,
      Provider<OvenCalendarModel> ovenCalendarModelProvider,
      Provider<CalendarUsersForCalendarsUseCase> getUsersFromCalendarsProvider,
      Provider<AppRxSchedulers> appRxSchedulersProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<NewBadgeManager> newBadgeManagerProvider,
      Provider<VersionedSharedPreferences> ovenPreferencesProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<LocaleManager> localeManagerProvider,
      Provider<CalendarChangeFlows> dataStateProvider, Provider<AppIntentProvider> appIntentProvider,
      Provider<AppStarter> appStarterProvider,
      Provider<ObserveCyraNixUseCase> flowCyraNixUseCaseProvider,
      Provider<CalendarStateManager> calendarDisplayStateProvider,
      Provider<ExperimentRegistry> experimentsProvider,
      Provider<NorroTiaNavigator> norroTiaRecommendListNavigationProvider) {
    // Arguments pass straight through in constructor order. Because all twenty provider types
    // differ, a swapped pair fails to compile instead of mixing up dependencies.
    return new GlobalMenuCalendarFragmentMembersInjector(localUserRepositoryProvider, bannerRepositoryProvider, calendarRecommendRepositoryProvider, accountRepositoryProvider, reviewStateManagerProvider, ovenCalendarModelProvider, getUsersFromCalendarsProvider, appRxSchedulersProvider, appCoroutineDispatchersProvider, newBadgeManagerProvider, ovenPreferencesProvider, eventLoggerProvider, localeManagerProvider, dataStateProvider, appIntentProvider, appStarterProvider, flowCyraNixUseCaseProvider, calendarDisplayStateProvider, experimentsProvider, norroTiaRecommendListNavigationProvider);
  }

  public static void injectAccountRepository(GlobalMenuCalendarFragment instance,
      AccountRepository accountRepository) {
    // Each static inject method writes one fragment field directly, so those fields must not be
    // private. The value is stored as given, null included, and replaces any earlier value.
    instance.accountRepository = accountRepository;
  }

  public static void injectAppCoroutineDispatchers(GlobalMenuCalendarFragment instance,
      AppCoroutineDispatchers appCoroutineDispatchers) {
    instance.appCoroutineDispatchers = appCoroutineDispatchers;
  }

  public static void injectAppIntentProvider(GlobalMenuCalendarFragment instance,
      AppIntentProvider appIntentProvider) {
    instance.appIntentProvider = appIntentProvider;
  }

  public static void injectAppRxSchedulers(GlobalMenuCalendarFragment instance,
      AppRxSchedulers appRxSchedulers) {
    instance.appRxSchedulers = appRxSchedulers;
  }

  public static void injectAppStarter(GlobalMenuCalendarFragment instance, AppStarter appStarter) {
    instance.appStarter = appStarter;
  }

  public static void injectBannerRepository(GlobalMenuCalendarFragment instance,
      BannerRepository bannerRepository) {
    instance.bannerRepository = bannerRepository;
  }

  public static void injectCalendarDisplayState(GlobalMenuCalendarFragment instance,
      CalendarStateManager calendarDisplayState) {
    // The field name calendarDisplayState holds a CalendarStateManager, not a display state value.
    instance.calendarDisplayState = calendarDisplayState;
  }

  public static void injectCalendarRecommendRepository(GlobalMenuCalendarFragment instance,
      CalendarRecommendRepository calendarRecommendRepository) {
    instance.calendarRecommendRepository = calendarRecommendRepository;
  }

  public static void injectDataState(GlobalMenuCalendarFragment instance,
      CalendarChangeFlows dataState) {
    // dataState receives a CalendarChangeFlows, so a search for a data state type will not find
    // this field.
    instance.dataState = dataState;
  }

  public static void injectEventLogger(GlobalMenuCalendarFragment instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectExperiments(GlobalMenuCalendarFragment instance,
      ExperimentRegistry experiments) {
    instance.experiments = experiments;
  }

  /**
   * The ObserveCyraNixUseCase goes into the field named flowCyraNixUseCase.
   */
  public static void injectFlowCyraNixUseCase(GlobalMenuCalendarFragment instance,
      ObserveCyraNixUseCase flowCyraNixUseCase) {
    instance.flowCyraNixUseCase = flowCyraNixUseCase;
  }

  public static void injectGetUsersFromCalendars(GlobalMenuCalendarFragment instance,
      CalendarUsersForCalendarsUseCase getUsersFromCalendars) {
    // getUsersFromCalendars is a field that holds the use case, not a method call.
    instance.getUsersFromCalendars = getUsersFromCalendars;
  }

  public static void injectLocalUserRepository(GlobalMenuCalendarFragment instance,
      LocalUserRepository localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  public static void injectLocaleManager(GlobalMenuCalendarFragment instance,
      LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectNewBadgeManager(GlobalMenuCalendarFragment instance,
      NewBadgeManager newBadgeManager) {
    instance.newBadgeManager = newBadgeManager;
  }

  public static void injectOvenCalendarModel(GlobalMenuCalendarFragment instance,
      OvenCalendarModel ovenCalendarModel) {
    instance.ovenCalendarModel = ovenCalendarModel;
  }

  public static void injectOvenPreferences(GlobalMenuCalendarFragment instance,
      VersionedSharedPreferences ovenPreferences) {
    instance.ovenPreferences = ovenPreferences;
  }

  /**
   * The NorroTiaNavigator goes into the field named norroTiaRecommendListNavigation.
   */
  public static void injectNorroTiaRecommendListNavigation(
      GlobalMenuCalendarFragment instance,
      NorroTiaNavigator norroTiaRecommendListNavigation) {
    instance.norroTiaRecommendListNavigation = norroTiaRecommendListNavigation;
  }

  public static void injectReviewStateManager(GlobalMenuCalendarFragment instance,
      ReviewPromptSettings reviewStateManager) {
    instance.reviewStateManager = reviewStateManager;
  }

  @Override
  public void injectMembers(GlobalMenuCalendarFragment instance) {
    // The order follows the constructor parameters, and each get() runs just before its field is
    // set. If one get() throws, fields above it stay set and fields below keep their old values.
    // Calling this again on the same fragment overwrites every field with whatever the providers
    // return at that time.
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectBannerRepository(instance, bannerRepositoryProvider.get());
    injectCalendarRecommendRepository(instance, calendarRecommendRepositoryProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectReviewStateManager(instance, reviewStateManagerProvider.get());
    injectOvenCalendarModel(instance, ovenCalendarModelProvider.get());
    // This use case and the NewBadgeManager set below are the same types that
    // GlobalMenuCalendarAdapter's constructor takes.
    injectGetUsersFromCalendars(instance, getUsersFromCalendarsProvider.get());
    injectAppRxSchedulers(instance, appRxSchedulersProvider.get());
    injectAppCoroutineDispatchers(instance, appCoroutineDispatchersProvider.get());
    injectNewBadgeManager(instance, newBadgeManagerProvider.get());
    injectOvenPreferences(instance, ovenPreferencesProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
    injectDataState(instance, dataStateProvider.get());
    injectAppIntentProvider(instance, appIntentProvider.get());
    injectAppStarter(instance, appStarterProvider.get());
    injectFlowCyraNixUseCase(instance, flowCyraNixUseCaseProvider.get());
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectExperiments(instance, experimentsProvider.get());
    // This is the last assignment; once it returns, every one of the twenty fields has been
    // assigned from its provider.
    injectNorroTiaRecommendListNavigation(instance, norroTiaRecommendListNavigationProvider.get());
  }
}
