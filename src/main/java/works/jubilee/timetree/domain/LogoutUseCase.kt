/*
 * Wipes local user state on logout as one suspend call. In-flight network calls are cancelled
 * first, then in-memory and on-disk stores are emptied, then app-level side effects such as
 * widgets, alarms, background work and notification channels are reset. The class is a singleton
 * and implements suspend () -> Unit, so callers invoke the instance directly.
 */
package works.jubilee.timetree.domain

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import cyranix.repository.PublicEventInterestedRepository
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.application.alarm.AlarmController
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher
import works.jubilee.timetree.application.notification.usecase.NotificationChannelSyncer
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datastore.VersionedDataStore
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.worker.WorkerCleaner
import works.jubilee.timetree.data.database.TimeTreeDatabase
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.MigrationOpenHelper
import works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar.ClearMergedCyraNixIds
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

@Singleton
class LogoutUseCase @Inject constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    @param:ApplicationContext private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val daoSession: DaoSession,
    private val databaseOpenHelper: MigrationOpenHelper,
    private val timeTreeDatabase: TimeTreeDatabase,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val dataStoreSet: @JvmSuppressWildcards Set<VersionedDataStore>,
    private val localeManager: LocaleManager,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val appWidgetManager: AppWidgetRefresher,
    private val alarmController: AlarmController,
    private val cancelWorkers: WorkerCleaner,
    private val updateNotificationChannelCommand: NotificationChannelSyncer,
    private val clearMergedCyraNixUseCase: ClearMergedCyraNixIds,
    private val publicEventInterestedRepository: PublicEventInterestedRepository,
) : suspend () -> Unit {
    /**
     * Steps run one after another, so an exception from any step skips every step after it and
     * leaves the logout half done.
     */
    override suspend fun invoke() {
        // OKHttpリクエストをキャンセルしてインモリキャッシュと永続的なDB、ストレージからユーザーに関連するデータをすべて削除する
        okHttpClient.dispatcher.cancelAll()
        // The in-memory DAO cache is cleared before the tables are reset, so cached entities do
        // not outlive the rows they came from.
        daoSession.clear()
        // Both table resets run on the disk dispatcher, so the caller's dispatcher is not blocked
        // by database I/O.
        withContext(appCoroutineDispatchers.disk) {
            databaseOpenHelper.resetAllTables()
            timeTreeDatabase.clearAllTables()
        }
        sharedPreferencesHelper.clearPreferences()
        // Every VersionedDataStore bound into the injected set is cleared. An empty set clears
        // nothing.
        dataStoreSet.forEach { it.clearAllData() }
        localeManager.resetDefault()

        // The side effects run only after all stores are emptied, so anything they read sees the
        // cleared state.
        appWidgetManager.postRefreshAsync()
        alarmController.cancelAllAlarms(context)
        cancelWorkers.execute()
        updateNotificationChannelCommand()
        // UpdateDeviceIfNeededUseCase treats a null user from getUser() as a logout in progress
        // and skips its sync.
        localUserRepository.resetUser()

        clearMergedCyraNixUseCase()

        publicEventInterestedRepository.clearInterestedSinceUpdatedAt()
    }
}
