/*
 * Builds an OvenCalendarModel on each get call by handing the module's provideCalendarModel a mix
 * of resolved dependencies and raw providers. Four providers are resolved right away on every
 * call. The calendar-user and merged-calendar providers go through unresolved, so the module
 * decides when, or whether, to call get on them. A null result from the module ends in a
 * NullPointerException rather than reaching the caller.
 */
package works.jubilee.timetree.di;

import javax.inject.Provider;

import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences;
import works.jubilee.timetree.db.DaoSession;
import works.jubilee.timetree.model.CalendarUserModel;
import works.jubilee.timetree.model.MainThreadEventPoster;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.model.OvenCalendarModel;
import works.jubilee.timetree.repository.calendar.CalendarRepository2;

public final class CalendarModelFactory implements dagger.internal.Factory<OvenCalendarModel> {
  private final ModelProvidersModule module;

  /**
   * Called on every get call; whether that yields a new DaoSession each time depends on how the
   * provider itself is bound.
   */
  private final Provider<DaoSession> daoSessionProvider;

  /**
   * Kept as a Provider and passed through as is, never resolved by this factory.
   */
  private final Provider<CalendarUserModel> calendarUserModelProvider;

  private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

  private final Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider;

  private final Provider<CalendarRepository2> localDataSourceProvider;

  private final Provider<MainThreadEventPoster> postEventProvider;

  public CalendarModelFactory(ModelProvidersModule module,
      Provider<DaoSession> daoSessionProvider,
      Provider<CalendarUserModel> calendarUserModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider,
      Provider<CalendarRepository2> localDataSourceProvider,
      Provider<MainThreadEventPoster> postEventProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
    this.calendarUserModelProvider = calendarUserModelProvider;
    this.mergedCalendarModelProvider = mergedCalendarModelProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.postEventProvider = postEventProvider;
  }

  @Override
  public OvenCalendarModel get() {
    // Java evaluates arguments left to right, so the DAO session, preferences, repository and
    // poster providers are resolved in that order before the module runs, while the two calendar
    // model providers are handed over untouched.
    return provideCalendarModel(module, daoSessionProvider.get(), calendarUserModelProvider, mergedCalendarModelProvider, sharedPreferencesHelperProvider.get(), localDataSourceProvider.get(), postEventProvider.get());
  }

  public static CalendarModelFactory create(ModelProvidersModule module,
      Provider<DaoSession> daoSessionProvider,
      Provider<CalendarUserModel> calendarUserModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider,
      Provider<CalendarRepository2> localDataSourceProvider,
      Provider<MainThreadEventPoster> postEventProvider) {
    return new CalendarModelFactory(module, daoSessionProvider, calendarUserModelProvider, mergedCalendarModelProvider, sharedPreferencesHelperProvider, localDataSourceProvider, postEventProvider);
  }

  /**
   * Same call as get but with the four plain dependencies already resolved by the caller; the two
   * Provider parameters must still be supplied as providers.
   */
  public static OvenCalendarModel provideCalendarModel(ModelProvidersModule instance,
      DaoSession daoSession, Provider<CalendarUserModel> calendarUserModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      VersionedSharedPreferences sharedPreferencesHelper, CalendarRepository2 localDataSource,
      MainThreadEventPoster postEvent) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCalendarModel(daoSession, calendarUserModelProvider, mergedCalendarModelProvider, sharedPreferencesHelper, localDataSource, postEvent));
  }
}
