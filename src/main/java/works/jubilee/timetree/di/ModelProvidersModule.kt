/*
 * Dagger provider methods that build the older model and repository objects. Most of them hand
 * each object its DAO from the shared DaoSession, along with preferences, the sync service, the
 * event poster and related models. No method is scoped, so each injection calls the method again
 * and gets a new object, except where the value comes from Models. OvenCalendarModel and
 * MergedCalendarModel each depend on the other, and each gets the other as a Provider, which
 * breaks the cycle; the other side is resolved only when get is called.
 */
package works.jubilee.timetree.di

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Provider
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds
import works.jubilee.timetree.data.repository.di.CalendarDisplayStateModule
import works.jubilee.timetree.data.repository.mergedcalendar.CalendarEnabledStore
import works.jubilee.timetree.model.AlertLoader
import works.jubilee.timetree.model.CalendarUserModel
import works.jubilee.timetree.model.EventActivityModel
import works.jubilee.timetree.model.EventHistoryModel
import works.jubilee.timetree.model.EventSearchHistoryModel
import works.jubilee.timetree.model.ImportCalendarLabelRepository
import works.jubilee.timetree.model.ImportableCalendarRepository
import works.jubilee.timetree.model.LabelModel
import works.jubilee.timetree.model.LocalCalendarModel
import works.jubilee.timetree.model.MainThreadEventPoster
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.model.OvenCalendarModel
import works.jubilee.timetree.model.OvenEventManager
import works.jubilee.timetree.repository.calendar.CalendarRepository as CalendarLocalDataSource
import works.jubilee.timetree.service.CalendarSyncService
import works.jubilee.timetree.worker.WorkScheduler

@Module
class ModelProvidersModule {

    /**
     * The arguments follow OvenCalendarModel's own constructor order, which differs from this
     * parameter list: preferences come first and the DAO second.
     */
    @Provides
    fun provideCalendarModel(
        daoSession: DaoSession,
        calendarUserModel: Provider<CalendarUserModel>,
        mergedCalendarModel: Provider<MergedCalendarModel>,
        sharedPreferencesHelper: SharedPreferencesHelper,
        localDataSource: CalendarLocalDataSource,
        postEvent: MainThreadEventPoster,
    ): OvenCalendarModel {
        return OvenCalendarModel(
            sharedPreferencesHelper,
            daoSession.ovenCalendarDao,
            calendarUserModel,
            mergedCalendarModel,
            localDataSource,
            postEvent
        )
    }

    /**
     * The sync service is injected directly rather than through a Provider, so it is resolved
     * whenever this model is built.
     */
    @Provides
    fun provideCalendarUserModel(
        context: Context,
        daoSession: DaoSession,
        ovenSyncService: CalendarSyncService,
    ): CalendarUserModel {
        return CalendarUserModel(
            context,
            daoSession.calendarUserDao,
            ovenSyncService,
        )
    }

    @Provides
    fun provideEventHistoryModel(daoSession: DaoSession): EventHistoryModel {
        return EventHistoryModel(daoSession.eventHistoryDao)
    }

    /**
     * The sync service and the calendar model arrive as Providers and are passed on unresolved, so
     * OvenEventManager decides when to obtain them.
     */
    @Provides
    fun provideEventModel(
        ovenSyncService: Provider<CalendarSyncService>,
        ovenCalendarModel: Provider<OvenCalendarModel>,
        queueableJobs: WorkScheduler,
        daoSession: DaoSession,
        appWidgetManager: AppWidgetRefresher,
        postEvent: MainThreadEventPoster,
    ): OvenEventManager {
        return OvenEventManager(
            daoSession.ovenEventDao,
            ovenSyncService,
            ovenCalendarModel,
            queueableJobs,
            appWidgetManager,
            postEvent
        )
    }

    @Provides
    fun provideEventSearchHistoryModel(daoSession: DaoSession): EventSearchHistoryModel {
        return EventSearchHistoryModel(daoSession.eventSearchHistoryDao)
    }

    @Provides
    fun provideImportCalendarLabelModel(daoSession: DaoSession): ImportCalendarLabelRepository {
        return ImportCalendarLabelRepository(daoSession.importCalendarLabelDao)
    }

    /**
     * Unlike the providers around it, this needs no DAO: AlertLoader reads through the Context's
     * ContentResolver.
     */
    @Provides
    fun provideImportableCalendarAlertModel(context: Context): AlertLoader {
        return AlertLoader(context.contentResolver)
    }

    @Provides
    fun provideLabelModel(daoSession: DaoSession): LabelModel {
        return LabelModel(daoSession.labelDao)
    }

    /**
     * LocalCalendarModel takes the importable calendar repository directly and needs nothing from
     * the DaoSession.
     */
    @Provides
    fun provideLocalCalendarModel(
        sharedPreferencesHelper: SharedPreferencesHelper,
        importableCalendarModel: ImportableCalendarRepository,
        postEvent: MainThreadEventPoster,
    ): LocalCalendarModel {
        return LocalCalendarModel(sharedPreferencesHelper, importableCalendarModel, postEvent)
    }

    @Provides
    fun provideMergedCalendarModel(
        context: Context,
        sharedPreferencesHelper: SharedPreferencesHelper,
        ovenCalendarModelProvider: Provider<OvenCalendarModel>,
        importableCalendarModel: ImportableCalendarRepository,
        mergedCalendarManager: MergedCalendarDisplayIds,
        postEvent: MainThreadEventPoster,
        @Named(CalendarDisplayStateModule.LOCAL_CALENDAR_DISPLAY_STATE) localCalendarDisplayState: CalendarEnabledStore,
    ): MergedCalendarModel {
        return MergedCalendarModel(
            context,
            sharedPreferencesHelper,
            ovenCalendarModelProvider,
            importableCalendarModel,
            mergedCalendarManager,
            postEvent,
            localCalendarDisplayState,
        )
    }

    /** The older screens' event models: the one instance that Models holds. */
    @Provides
    fun provideOvenEventModel(): works.jubilee.timetree.model.OvenEventModel = works.jubilee.timetree.model.Models.ovenEvents()

    /**
     * Returns whatever Models.eventActivities gives rather than building a new object; it is a
     * different type from the DAO-backed EventActivityModel below.
     */
    @Provides
    fun provideOvenEventActivityModelOfModels(): works.jubilee.timetree.model.OvenEventActivityModel =
        works.jubilee.timetree.model.Models.eventActivities()

    /**
     * Builds a new EventActivityModel on the event activity DAO for every injection.
     */
    @Provides
    fun provideOvenEventActivityModel(daoSession: DaoSession): EventActivityModel {
        return EventActivityModel(daoSession.ovenEventActivityDao)
    }
}
