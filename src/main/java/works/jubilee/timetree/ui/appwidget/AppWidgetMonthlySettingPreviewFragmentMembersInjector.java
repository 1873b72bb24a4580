/*
 * Injects five dependencies into an AppWidgetMonthlySettingPreviewFragment. Three of them are
 * resolved with get inside injectMembers and stored as instances: the user settings repository,
 * the monthly widget manager and the coroutine dispatchers. The memorial day repository and
 * FirebaseCrashlytics are passed as their Provider objects instead. The fragment therefore
 * receives the provider itself and decides when to call get. create builds an injector over the
 * given providers, and each static setter is a plain field assignment.
 */
package works.jubilee.timetree.ui.appwidget;

import com.google.firebase.crashlytics.FirebaseCrashlytics;


import dagger.MembersInjector;

import works.jubilee.timetree.application.appwidget.monthly.MonthlyWidgetManager;
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository;

import dagger.internal.Provider;

public final class AppWidgetMonthlySettingPreviewFragmentMembersInjector implements MembersInjector<AppWidgetMonthlySettingPreviewFragment> {
  private final Provider<UserSettingRepository> userSettingManagerProvider;

  private final Provider<MemorialDayRepository> memorialdayRepositoryProvider;

  private final Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  /**
   * This provider is handed over unresolved, so no FirebaseCrashlytics instance is obtained during
   * injection.
   */
  private final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  public AppWidgetMonthlySettingPreviewFragmentMembersInjector(
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<MemorialDayRepository> memorialdayRepositoryProvider,
      Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    this.userSettingManagerProvider = userSettingManagerProvider;
    this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
    this.appWidgetMonthlyManagerProvider = appWidgetMonthlyManagerProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  /**
   * Returns a new injector on each call. The providers are only stored here.
   */
  public static MembersInjector<AppWidgetMonthlySettingPreviewFragment> create(
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<MemorialDayRepository> memorialdayRepositoryProvider,
      Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    return new AppWidgetMonthlySettingPreviewFragmentMembersInjector(userSettingManagerProvider, memorialdayRepositoryProvider, appWidgetMonthlyManagerProvider, appCoroutineDispatchersProvider, firebaseCrashlyticsProvider);
  }

  @Override
  public void injectMembers(AppWidgetMonthlySettingPreviewFragment instance) {
    // The setters run in a fixed order. For the memorial day repository and Crashlytics, any
    // provider failure surfaces later, when the fragment calls get, rather than during injection.
    injectUserSettingManager(instance, userSettingManagerProvider.get());
    // The provider object itself is stored, so the fragment's field is typed as a Provider and
    // every later get goes through it.
    injectMemorialdayRepository(instance, memorialdayRepositoryProvider);
    injectAppWidgetMonthlyManager(instance, appWidgetMonthlyManagerProvider.get());
    injectAppCoroutineDispatchers(instance, appCoroutineDispatchersProvider.get());
    injectFirebaseCrashlytics(instance, firebaseCrashlyticsProvider);
  }

  public static void injectUserSettingManager(
      AppWidgetMonthlySettingPreviewFragment instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }

  /**
   * This setter takes a Provider rather than a repository, matching how injectMembers passes it.
   * Any caller that sets this field directly must also supply a provider.
   */
  public static void injectMemorialdayRepository(
      AppWidgetMonthlySettingPreviewFragment instance,
      Provider<MemorialDayRepository> memorialdayRepository) {
    instance.memorialdayRepository = memorialdayRepository;
  }

  public static void injectAppWidgetMonthlyManager(
      AppWidgetMonthlySettingPreviewFragment instance,
      MonthlyWidgetManager appWidgetMonthlyManager) {
    instance.appWidgetMonthlyManager = appWidgetMonthlyManager;
  }

  public static void injectAppCoroutineDispatchers(
      AppWidgetMonthlySettingPreviewFragment instance,
      AppCoroutineDispatchers appCoroutineDispatchers) {
    instance.appCoroutineDispatchers = appCoroutineDispatchers;
  }

  /**
   * Like the memorial day setter, this stores the provider and not a Crashlytics instance.
   */
  public static void injectFirebaseCrashlytics(AppWidgetMonthlySettingPreviewFragment instance,
      Provider<FirebaseCrashlytics> firebaseCrashlytics) {
    instance.firebaseCrashlytics = firebaseCrashlytics;
  }
}
