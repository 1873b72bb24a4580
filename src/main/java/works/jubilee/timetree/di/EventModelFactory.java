/*
 * Builds an OvenEventManager by handing six dependencies to ModelProvidersModule.provideEventModel
 * and rejecting a null result. get() resolves four of them from their providers at call time. It
 * forwards the CalendarSyncService and OvenCalendarModel providers themselves, so this factory
 * never creates those two. No instance is kept: every get() asks the providers and the module
 * again. create and the static provideEventModel let callers build the factory, or run the
 * provision without holding one.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.application.appwidget.AppWidgetUpdater;
import works.jubilee.timetree.db.DaoSession;
import works.jubilee.timetree.model.MainThreadEventPoster;
import works.jubilee.timetree.model.OvenCalendarModel;
import works.jubilee.timetree.model.OvenEventManager;
import works.jubilee.timetree.service.CalendarSyncService;
import works.jubilee.timetree.worker.WorkScheduler;

public final class EventModelFactory implements Factory<OvenEventManager> {
  private final ModelProvidersModule module;

  /**
   * Passed on unresolved; get() never calls it.
   */
  private final Provider<CalendarSyncService> ovenSyncServiceProvider;

  private final Provider<OvenCalendarModel> ovenCalendarModelProvider;

  private final Provider<WorkScheduler> queueableJobsProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<AppWidgetUpdater> appWidgetManagerProvider;

  private final Provider<MainThreadEventPoster> postEventProvider;

  /**
   * Only stores references; no provider is called until get().
   */
  public EventModelFactory(ModelProvidersModule module,
      Provider<CalendarSyncService> ovenSyncServiceProvider,
      Provider<OvenCalendarModel> ovenCalendarModelProvider,
      Provider<WorkScheduler> queueableJobsProvider, Provider<DaoSession> daoSessionProvider,
      Provider<AppWidgetUpdater> appWidgetManagerProvider,
      Provider<MainThreadEventPoster> postEventProvider) {
    this.module = module;
    this.ovenSyncServiceProvider = ovenSyncServiceProvider;
    this.ovenCalendarModelProvider = ovenCalendarModelProvider;
    this.queueableJobsProvider = queueableJobsProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.appWidgetManagerProvider = appWidgetManagerProvider;
    this.postEventProvider = postEventProvider;
  }

  @Override
  public OvenEventManager get() {
    // Java evaluates arguments left to right, so WorkScheduler, DaoSession, AppWidgetUpdater and
    // MainThreadEventPoster are fetched in that order, before the module runs.
    return provideEventModel(module, ovenSyncServiceProvider, ovenCalendarModelProvider, queueableJobsProvider.get(), daoSessionProvider.get(), appWidgetManagerProvider.get(), postEventProvider.get());
  }

  /**
   * Same as the constructor; no provider is called here.
   */
  public static EventModelFactory create(ModelProvidersModule module,
      Provider<CalendarSyncService> ovenSyncServiceProvider,
      Provider<OvenCalendarModel> ovenCalendarModelProvider,
      Provider<WorkScheduler> queueableJobsProvider, Provider<DaoSession> daoSessionProvider,
      Provider<AppWidgetUpdater> appWidgetManagerProvider,
      Provider<MainThreadEventPoster> postEventProvider) {
    return new EventModelFactory(module, ovenSyncServiceProvider, ovenCalendarModelProvider, queueableJobsProvider, daoSessionProvider, appWidgetManagerProvider, postEventProvider);
  }

  public static OvenEventManager provideEventModel(ModelProvidersModule instance,
      Provider<CalendarSyncService> ovenSyncServiceProvider,
      Provider<OvenCalendarModel> ovenCalendarModelProvider, WorkScheduler queueableJobs,
      DaoSession daoSession, AppWidgetUpdater appWidgetManager, MainThreadEventPoster postEvent) {
    // checkNotNullFromProvides throws if the module returns null, so a null manager never reaches
    // a caller.
    return Preconditions.checkNotNullFromProvides(instance.provideEventModel(ovenSyncServiceProvider, ovenCalendarModelProvider, queueableJobs, daoSession, appWidgetManager, postEvent));
  }
}
