/*
 * Starts and stops app-wide background work in response to lifecycle events. The first screen
 * launch queues sync jobs, starts calendar and sticker sync, and begins watching the local user.
 * Going to the foreground enables connectivity monitoring, ads and the tick dispatcher, then syncs
 * and schedules alarms. Going to the background turns the first three off again, schedules the
 * next sync alarm, refreshes widgets and drops a stored deep-link key. Each collaborator comes in
 * as a Provider and is only resolved when a handler first reads it.
 */
package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import android.content.Context
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import works.jubilee.timetree.application.alarm.AppWidgetAlarm
import works.jubilee.timetree.application.alarm.RequestSyncAlarm
import works.jubilee.timetree.application.alarm.TodayAlarm
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher as AppWidgetUpdater
import works.jubilee.timetree.application.NetworkStateMonitor
import works.jubilee.timetree.components.recommend.RecommendFlags
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel
import works.jubilee.timetree.domain.ads.usecase.timetree.RecordPoppedBounceUseCase
import works.jubilee.timetree.domain.recommend.usecase.SyncRecommendData
import works.jubilee.timetree.domain.sticker.usecase.SyncStickerConfig
import works.jubilee.timetree.model.DeviceSyncManager
import works.jubilee.timetree.repository.account.AccountRepository
import works.jubilee.timetree.repository.ad.AdRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.service.CalendarSyncService
import works.jubilee.timetree.ui.SplashActivity
import works.jubilee.timetree.util.TickDispatcher
import works.jubilee.timetree.worker.WorkScheduler

/**
 * Singleton, so every callback here acts on the same set of lazily resolved collaborators.
 */
@Singleton
class AppLifecycleManager @Inject constructor(
    appWidgetManagerProvider: Provider<AppWidgetUpdater>,
    accountRepositoryProvider: Provider<AccountRepository>,
    adRepositoryProvider: Provider<AdRepository>,
    localUserRepositoryProvider: Provider<LocalUserRepository>,
    connectivityMonitorProvider: Provider<NetworkStateMonitor>,
    queueableJobsProvider: Provider<WorkScheduler>,
    syncRecommendDataUseCaseProvider: Provider<SyncRecommendData>,
    recommendConfigProvider: Provider<RecommendFlags>,
    deviceModelProvider: Provider<DeviceSyncManager>,
    ovenSyncServiceProvider: Provider<CalendarSyncService>,
    sharedPreferencesHelperProvider: Provider<VersionedSharedPreferences>,
    recordAdsTimeTreeBounceProvider: Provider<RecordPoppedBounceUseCase>,
    syncStickerConfigProvider: Provider<SyncStickerConfig>,
    private val context: Context,
    private val applicationScope: CoroutineScope,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : AppLifecycleObserver {
    /**
     * Each dependency sits behind the lazy helper over its Provider, so nothing is created until a
     * lifecycle callback first touches it.
     */
    private val appWidgetManager by lazy(appWidgetManagerProvider)
    private val accountRepository by lazy(accountRepositoryProvider)
    private val adRepository by lazy(adRepositoryProvider)
    private val localUserRepository by lazy(localUserRepositoryProvider)
    private val connectivityMonitor by lazy(connectivityMonitorProvider)
    private val queueableJobs by lazy(queueableJobsProvider)
    private val syncRecommendDataUseCase by lazy(syncRecommendDataUseCaseProvider)
    private val recommendConfig by lazy(recommendConfigProvider)
    private val deviceModel by lazy(deviceModelProvider)
    private val ovenSyncService by lazy(ovenSyncServiceProvider)
    private val sharedPreferencesHelper by lazy(sharedPreferencesHelperProvider)
    private val recordAdsTimeTreeBounce by lazy(recordAdsTimeTreeBounceProvider)
    private val syncStickerConfig by lazy(syncStickerConfigProvider)

    /**
     * Each call launches a new collector in applicationScope that lives as long as that scope. A
     * second call would make every user change sync the FCM token twice.
     */
    private fun observeUserChanges() {
        localUserRepository.userFlow
            .distinctUntilChangedBy { user -> user.id }
            .flowOn(appCoroutineDispatchers.default)
            .onEach {
                // Runs on the first emitted user and again only when the id changes. For ids A, A,
                // B the token is synced twice; other field changes on the same id are ignored.
                queueableJobs.syncFcmToken()
            }
            .launchIn(applicationScope)
    }

    override fun onActivityResumed(activity: Activity) {
        // Fires on every activity resume, with the Default bounce type and no extra value.
        recordAdsTimeTreeBounce(AdsTimeTreeBounceModel.BounceType.Default, null)
    }

    override fun onActivityStarted(activity: Activity) {
        // The splash screen is excluded, so the email-confirmation check only runs once a real
        // screen starts.
        if (activity !is SplashActivity) {
            accountRepository.emailRegisteringConfirmationIfNeed()
        }
    }

    /**
     * Queues one-off sync work and then starts the user observer. Doing this here, and not per
     * activity, keeps a single collector.
     */
    override fun onAppFirstScreenLaunch(activity: Activity) {
        queueableJobs.syncUserSettings()
        queueableJobs.syncEmailRegistrationStatus()
        queueableJobs.syncGiftConfig()
        queueableJobs.updateGiftBirthdayNotificationAlarm()
        queueableJobs.syncCurrentSubscription()
        queueableJobs.syncNorroTiaSupportVersion()
        queueableJobs.syncAnnouncement()

        ovenSyncService.syncOnLaunch()

        syncStickerConfig()

        observeUserChanges()
    }

    override fun onAppToBackground() {
        // The first three steps undo the matching ones in onAppToForeground.
        connectivityMonitor.disable()
        adRepository.release()
        TickDispatcher.stop()
        // The sync alarm is scheduled in a coroutine on the computation dispatcher, so the
        // background callback returns without waiting for it.
        applicationScope.launch(appCoroutineDispatchers.computation) {
            RequestSyncAlarm(context).setNextAlarm(appCoroutineDispatchers)
        }
        appWidgetManager.postRefresh()
        // Each move to the background clears this stored deep-link key.
        sharedPreferencesHelper.remove("last_unconsumed_deep_link_uri")
    }

    override fun onAppToForeground() {
        connectivityMonitor.enable()
        adRepository.initialize()
        TickDispatcher.start()
        // The recommend data sync only runs when daily embed is enabled, and it runs in
        // applicationScope so it isn't tied to any activity.
        if (recommendConfig.isRecommendDailyEmbedEnabled) {
            applicationScope.launch {
                syncRecommendDataUseCase.execute()
            }
        }
        deviceModel.syncIfNeed()
        // Both alarms are rescheduled on every return to the foreground.
        TodayAlarm(context).setNextAlarm()
        AppWidgetAlarm(context).setNextAlarm()
    }
}
