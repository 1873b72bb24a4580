package works.jubilee.timetree.di;

import app.prefs.SharedPreferencesHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;

import works.jubilee.timetree.model.CalendarUserModel;
import works.jubilee.timetree.model.OvenCalendarRepository;
import works.jubilee.timetree.util.RetentionLogger;

/**
 * Builds the RetentionLogger from four dependencies. Preferences and analytics are resolved on
 * every get(), but the calendar repository and user model are passed on as providers.
 */
public final class TrackingRetentionFactory implements zd.c_2<RetentionLogger> {
  private final AppModule module;

  private final zd.g_2<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final zd.g_2<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final zd.g_2<OvenCalendarRepository> ovenCalendarModelProvider;

  private final zd.g_2<CalendarUserModel> calendarUserModelProvider;

  public TrackingRetentionFactory(AppModule module,
      zd.g_2<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      zd.g_2<FirebaseAnalytics> firebaseAnalyticsProvider,
      zd.g_2<OvenCalendarRepository> ovenCalendarModelProvider,
      zd.g_2<CalendarUserModel> calendarUserModelProvider) {
    this.module = module;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.ovenCalendarModelProvider = ovenCalendarModelProvider;
    this.calendarUserModelProvider = calendarUserModelProvider;
  }

  public static TrackingRetentionFactory create(AppModule module,
      zd.g_2<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      zd.g_2<FirebaseAnalytics> firebaseAnalyticsProvider,
      zd.g_2<OvenCalendarRepository> ovenCalendarModelProvider,
      zd.g_2<CalendarUserModel> calendarUserModelProvider) {
    return new TrackingRetentionFactory(module, sharedPreferencesHelperProvider, firebaseAnalyticsProvider, ovenCalendarModelProvider, calendarUserModelProvider);
  }

  /**
   * The last two parameters are providers rather than values, so the module can fetch the
   * repository and user model later or not at all. Resolving them here would fetch them on every
   * call even when unused.
   */
  public static RetentionLogger providesTrackingRetention(AppModule module,
      SharedPreferencesHelper sharedPreferencesHelper, FirebaseAnalytics firebaseAnalytics,
      Provider<OvenCalendarRepository> ovenCalendarModel,
      Provider<CalendarUserModel> calendarUserModel) {
    return zd.f_2.checkNotNullFromProvides(module.providesTrackingRetention(sharedPreferencesHelper, firebaseAnalytics, ovenCalendarModel, calendarUserModel));
  }

  @Override
  public RetentionLogger get() {
    // Argument order must match the static method: the two resolved values come first, then the
    // two provider fields unchanged.
    return providesTrackingRetention(module, sharedPreferencesHelperProvider.get(), firebaseAnalyticsProvider.get(), ovenCalendarModelProvider, calendarUserModelProvider);
  }
}
