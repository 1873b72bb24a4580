/*
 * Copies dependencies from thirteen providers into the fields of an AppWidgetMonthlyProvider
 * instance. The constructor and create only store the providers, and nothing is resolved until
 * injectMembers runs. injectMembers walks the fields in a fixed order and hands each value to a
 * static setter. Seven fields receive a single instance taken from get() at injection time. The
 * other six receive the Provider itself, so the widget decides when, and how often, to resolve
 * those. Each static setter can also be called on its own to fill one field without building an
 * injector.
 */
package works.jubilee.timetree.application.appwidget.monthly;

import kotlinx.coroutines.CoroutineScope;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.theme2.DayNightManager;

import works.jubilee.timetree.application.appwidget.AppWidgetRefresher;
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;
import works.jubilee.timetree.domain.AttendEventUseCase;
import works.jubilee.timetree.domain.LoadInstanceUseCase;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository;
import works.jubilee.timetree.util.WidgetHelper;

public final class AppWidgetMonthlyProvider_MembersInjector implements MembersInjector<AppWidgetMonthlyProvider> {
  /**
   * Resolved once per injectMembers call, and the resulting LoadInstanceUseCase is kept in the
   * widget's getOvenInstance field.
   */
  private final Provider<LoadInstanceUseCase> getOvenInstanceProvider;

  private final Provider<AttendEventUseCase> attendEventProvider;

  /**
   * This Provider is passed through unresolved: the widget's memorialdayRepository field holds it,
   * so every get() on it happens later inside the widget, not here.
   */
  private final Provider<MemorialDayRepository> memorialdayRepositoryProvider;

  private final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  private final Provider<AppWidgetRefresher> appWidgetManagerProvider;

  /**
   * Both this field and the widget field it fills are Providers of MonthlyWidgetManager, which is
   * why the setter keeps the Provider suffix in its name.
   */
  private final Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider;

  private final Provider<LocalUserRepositoryImpl> userRepositoryProvider;

  private final Provider<DayNightManager> materialThemerProvider;

  private final Provider<UserSettingRepository> userSettingManagerProvider;

  private final Provider<MonthlyWidgetItemFactory> appWidgetMonthlyEventRemoteViewsProvider;

  private final Provider<WidgetHelper> widgetUtilsProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  /**
   * Stores the providers without calling get(), so constructing the injector creates no dependency
   * objects.
   */
  public AppWidgetMonthlyProvider_MembersInjector(Provider<LoadInstanceUseCase> getOvenInstanceProvider,
      Provider<AttendEventUseCase> attendEventProvider,
      Provider<MemorialDayRepository> memorialdayRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider,
      Provider<AppWidgetRefresher> appWidgetManagerProvider,
      Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider,
      Provider<LocalUserRepositoryImpl> userRepositoryProvider,
      Provider<DayNightManager> materialThemerProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<MonthlyWidgetItemFactory> appWidgetMonthlyEventRemoteViewsProvider,
      Provider<WidgetHelper> widgetUtilsProvider, Provider<CoroutineScope> applicationScopeProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    this.getOvenInstanceProvider = getOvenInstanceProvider;
    this.attendEventProvider = attendEventProvider;
    this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
    this.appWidgetManagerProvider = appWidgetManagerProvider;
    this.appWidgetMonthlyManagerProvider = appWidgetMonthlyManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.materialThemerProvider = materialThemerProvider;
    this.userSettingManagerProvider = userSettingManagerProvider;
    this.appWidgetMonthlyEventRemoteViewsProvider = appWidgetMonthlyEventRemoteViewsProvider;
    this.widgetUtilsProvider = widgetUtilsProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
  }

  /**
   * Forwards all thirteen providers unchanged, and in the same order, to the constructor.
   */
  public static MembersInjector<AppWidgetMonthlyProvider> create(
      Provider<LoadInstanceUseCase> getOvenInstanceProvider,
      Provider<AttendEventUseCase> attendEventProvider,
      Provider<MemorialDayRepository> memorialdayRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider,
      Provider<AppWidgetRefresher> appWidgetManagerProvider,
      Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider,
      Provider<LocalUserRepositoryImpl> userRepositoryProvider,
      Provider<DayNightManager> materialThemerProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<MonthlyWidgetItemFactory> appWidgetMonthlyEventRemoteViewsProvider,
      Provider<WidgetHelper> widgetUtilsProvider, Provider<CoroutineScope> applicationScopeProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    return new AppWidgetMonthlyProvider_MembersInjector(getOvenInstanceProvider, attendEventProvider, memorialdayRepositoryProvider, firebaseCrashlyticsProvider, appWidgetManagerProvider, appWidgetMonthlyManagerProvider, userRepositoryProvider, materialThemerProvider, userSettingManagerProvider, appWidgetMonthlyEventRemoteViewsProvider, widgetUtilsProvider, applicationScopeProvider, appCoroutineDispatchersProvider);
  }

  @Override
  public void injectMembers(AppWidgetMonthlyProvider instance) {
    // Each eager field calls get() here, so a binding that builds a new object per call gives each
    // widget instance its own copy. An exception thrown by any get() aborts injection part-way and
    // leaves the later fields unset.
    injectGetOvenInstance(instance, getOvenInstanceProvider.get());
    injectAttendEvent(instance, attendEventProvider.get());
    // Provider-held fields skip get(): the widget receives the Provider, and resolution is
    // deferred until the widget calls it.
    injectMemorialdayRepository(instance, memorialdayRepositoryProvider);
    injectFirebaseCrashlytics(instance, firebaseCrashlyticsProvider);
    injectAppWidgetManager(instance, appWidgetManagerProvider.get());
    injectAppWidgetMonthlyManagerProvider(instance, appWidgetMonthlyManagerProvider);
    injectUserRepository(instance, userRepositoryProvider);
    injectMaterialThemer(instance, materialThemerProvider.get());
    injectUserSettingManager(instance, userSettingManagerProvider);
    injectAppWidgetMonthlyEventRemoteViewsProvider(instance, appWidgetMonthlyEventRemoteViewsProvider);
    injectWidgetUtils(instance, widgetUtilsProvider.get());
    // applicationScope is resolved eagerly, so the widget holds the one CoroutineScope obtained at
    // injection rather than looking it up on each use.
    injectApplicationScope(instance, applicationScopeProvider.get());
    injectAppCoroutineDispatchers(instance, appCoroutineDispatchersProvider.get());
  }

  /**
   * Each static setter assigns one field directly with no null check, so passing null leaves that
   * field null. The target fields must be non-private and visible from this package for these
   * assignments to compile.
   */
  public static void injectGetOvenInstance(AppWidgetMonthlyProvider instance,
      LoadInstanceUseCase getOvenInstance) {
    instance.getOvenInstance = getOvenInstance;
  }

  public static void injectAttendEvent(AppWidgetMonthlyProvider instance,
      AttendEventUseCase attendEvent) {
    instance.attendEvent = attendEvent;
  }

  public static void injectMemorialdayRepository(AppWidgetMonthlyProvider instance,
      Provider<MemorialDayRepository> memorialdayRepository) {
    instance.memorialdayRepository = memorialdayRepository;
  }

  public static void injectFirebaseCrashlytics(AppWidgetMonthlyProvider instance,
      Provider<FirebaseCrashlytics> firebaseCrashlytics) {
    instance.firebaseCrashlytics = firebaseCrashlytics;
  }

  public static void injectAppWidgetManager(AppWidgetMonthlyProvider instance,
      AppWidgetRefresher appWidgetManager) {
    // The field named appWidgetManager is typed AppWidgetRefresher; its name does not match its
    // type.
    instance.appWidgetManager = appWidgetManager;
  }

  public static void injectAppWidgetMonthlyManagerProvider(AppWidgetMonthlyProvider instance,
      Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider) {
    instance.appWidgetMonthlyManagerProvider = appWidgetMonthlyManagerProvider;
  }

  public static void injectUserRepository(AppWidgetMonthlyProvider instance,
      Provider<LocalUserRepositoryImpl> userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectMaterialThemer(AppWidgetMonthlyProvider instance,
      DayNightManager materialThemer) {
    instance.materialThemer = materialThemer;
  }

  public static void injectUserSettingManager(AppWidgetMonthlyProvider instance,
      Provider<UserSettingRepository> userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }

  public static void injectAppWidgetMonthlyEventRemoteViewsProvider(
      AppWidgetMonthlyProvider instance,
      Provider<MonthlyWidgetItemFactory> appWidgetMonthlyEventRemoteViewsProvider) {
    // The Provider itself is stored, so each later get() by the widget returns whatever the
    // binding supplies, which may be a new MonthlyWidgetItemFactory each time.
    instance.appWidgetMonthlyEventRemoteViewsProvider = appWidgetMonthlyEventRemoteViewsProvider;
  }

  public static void injectWidgetUtils(AppWidgetMonthlyProvider instance, WidgetHelper widgetUtils) {
    instance.widgetUtils = widgetUtils;
  }

  public static void injectApplicationScope(AppWidgetMonthlyProvider instance,
      CoroutineScope applicationScope) {
    instance.applicationScope = applicationScope;
  }

  public static void injectAppCoroutineDispatchers(AppWidgetMonthlyProvider instance,
      AppCoroutineDispatchers appCoroutineDispatchers) {
    instance.appCoroutineDispatchers = appCoroutineDispatchers;
  }
}
