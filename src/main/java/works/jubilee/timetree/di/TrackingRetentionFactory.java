/*
 * Builds a RetentionLogger from AppModule out of four dependencies: shared preferences, Firebase
 * Analytics, a calendar repository and a calendar user model. The first two are resolved from
 * their providers on every get() and passed in as instances. The last two are passed as providers,
 * so the module or the logger decides when, or whether, to resolve them. No result is kept here,
 * so each get() asks the module again.
 */
package works.jubilee.timetree.di;

import app.prefs.SharedPreferencesHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;

import works.jubilee.timetree.model.CalendarUserModel;
import works.jubilee.timetree.model.OvenCalendarRepository;
import works.jubilee.timetree.util.RetentionLogger;

public final class TrackingRetentionFactory implements dagger.internal.Factory<RetentionLogger> {
  private final AppModule module;

  private final dagger.internal.Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final dagger.internal.Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final dagger.internal.Provider<OvenCalendarRepository> ovenCalendarModelProvider;

  private final dagger.internal.Provider<CalendarUserModel> calendarUserModelProvider;

  public TrackingRetentionFactory(AppModule module,
      dagger.internal.Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      dagger.internal.Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      dagger.internal.Provider<OvenCalendarRepository> ovenCalendarModelProvider,
      dagger.internal.Provider<CalendarUserModel> calendarUserModelProvider) {
    this.module = module;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.ovenCalendarModelProvider = ovenCalendarModelProvider;
    this.calendarUserModelProvider = calendarUserModelProvider;
  }

  public static TrackingRetentionFactory create(AppModule module,
      dagger.internal.Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      dagger.internal.Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      dagger.internal.Provider<OvenCalendarRepository> ovenCalendarModelProvider,
      dagger.internal.Provider<CalendarUserModel> calendarUserModelProvider) {
    return new TrackingRetentionFactory(module, sharedPreferencesHelperProvider, firebaseAnalyticsProvider, ovenCalendarModelProvider, calendarUserModelProvider);
  }

  /**
   * Can be called directly with ready instances. Its two Provider parameters are
   * javax.inject.Provider, and get() passes its dagger.internal providers there unresolved; a null
   * from the module throws in the Dagger check.
   */
  public static RetentionLogger providesTrackingRetention(AppModule module,
      SharedPreferencesHelper sharedPreferencesHelper, FirebaseAnalytics firebaseAnalytics,
      Provider<OvenCalendarRepository> ovenCalendarModel,
      Provider<CalendarUserModel> calendarUserModel) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesTrackingRetention(sharedPreferencesHelper, firebaseAnalytics, ovenCalendarModel, calendarUserModel));
  }

  @Override
  public RetentionLogger get() {
    // Only sharedPreferencesHelperProvider and firebaseAnalyticsProvider are resolved here, in
    // that order, and a failure in either stops the call before the module runs.
    return providesTrackingRetention(module, sharedPreferencesHelperProvider.get(), firebaseAnalyticsProvider.get(), ovenCalendarModelProvider, calendarUserModelProvider);
  }
}
