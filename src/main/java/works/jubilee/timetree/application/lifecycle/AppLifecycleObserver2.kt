/*
 * Starts and stops app-wide background work in response to lifecycle callbacks. Each dependency
 * comes in as a Provider and is read through a lazy() delegate property. On the first screen
 * launch, two long-lived flow collectors are launched in applicationScope. One re-runs a batch of
 * sync jobs whenever the local user id changes. The other reschedules reminders on every event
 * update. startAppServices is shared by the first launch and every return to foreground, and
 * onAppToBackground undoes the monitor, ad and ticker steps it takes.
 */
package works.jubilee.timetree.application.lifecycle

import account.auth.AuthRepository
import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.experiment.ExperimentRegistry
import app.prefs.SharedPreferencesHelper
import androidx.work.WorkManager
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import locale.JapaneseLocaleGate
import cyranix.repository.PublicEventInterestedRepository
import works.jubilee.timetree.application.NetworkConnectionMonitor
import works.jubilee.timetree.application.alarm.AppWidgetAlarm
import works.jubilee.timetree.application.alarm.SyveMexAlarm
import works.jubilee.timetree.application.alarm.RequestSyncAlarm
import works.jubilee.timetree.application.alarm.TodayAlarm
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.countrydetector.CountryDetector
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.PopAndRecordBounceUseCase
import works.jubilee.timetree.domain.norrotia.widget.worker.EnqueueAllNorroTiaWidgetsWorker
import works.jubilee.timetree.domain.recommend.usecase.SyncRecommendDataUseCase
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.norrotia.discovery.worker.NorroTiaDiscoveryNotificationWorker
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.repository.event.OvenEventRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.service.CalendarSyncService
import works.jubilee.timetree.ui.SplashActivity
import works.jubilee.timetree.util.TickScheduler
import works.jubilee.timetree.worker.WorkScheduler

/**
 * A singleton, so the collectors launched in onAppFirstScreenLaunch belong to this one instance
 * and run in applicationScope rather than in any activity's lifetime.
 */
@Singleton
class AppLifecycleObserver2 @Inject constructor(
    appWidgetManagerProvider: Provider<AppWidgetRefresher>,
    accountRepositoryProvider: Provider<AuthRepository>,
    adRepositoryProvider: Provider<TimeTreeAdManager>,
    localUserRepositoryProvider: Provider<LocalUserRepositoryImpl>,
    localDataSourceProvider: Provider<OvenEventRepository>,
    connectivityMonitorProvider: Provider<NetworkConnectionMonitor>,
    countryDetectorProvider: Provider<CountryDetector>,
    queueableJobsProvider: Provider<WorkScheduler>,
    syncRecommendDataUseCaseProvider: Provider<SyncRecommendDataUseCase>,
    recommendConfigProvider: Provider<JapaneseLocaleGate>,
    ovenSyncServiceProvider: Provider<CalendarSyncService>,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
    recordAdsTimeTreeBounceProvider: Provider<PopAndRecordBounceUseCase>,
    syveMexAlarmProvider: Provider<SyveMexAlarm>,
    enqueueJobAllNorroTiaWidgetsWorkerProvider: Provider<EnqueueAllNorroTiaWidgetsWorker>,
    experimentsProvider: Provider<ExperimentRegistry>,
    publicEventInterestedRepositoryProvider: Provider<PublicEventInterestedRepository>,
    workManagerProvider: Provider<WorkManager>,
    private val context: Context,
    private val applicationScope: CoroutineScope,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : AppLifecycleListener {
    private val appWidgetManager by appWidgetManagerProvider.lazy()
    private val accountRepository by accountRepositoryProvider.lazy()
    private val adRepository by adRepositoryProvider.lazy()
    private val localUserRepository by localUserRepositoryProvider.lazy()
    private val localDataSource by localDataSourceProvider.lazy()
    private val connectivityMonitor by connectivityMonitorProvider.lazy()
    private val countryDetector by countryDetectorProvider.lazy()
    private val queueableJobs by queueableJobsProvider.lazy()
    private val syncRecommendDataUseCase by syncRecommendDataUseCaseProvider.lazy()
    private val recommendConfig by recommendConfigProvider.lazy()
    private val ovenSyncService by ovenSyncServiceProvider.lazy()
    private val sharedPreferencesHelper by sharedPreferencesHelperProvider.lazy()
    private val recordAdsTimeTreeBounce by recordAdsTimeTreeBounceProvider.lazy()
    private val syveMexAlarm by syveMexAlarmProvider.lazy()
    private val enqueueJobAllNorroTiaWidgetsWorker by enqueueJobAllNorroTiaWidgetsWorkerProvider.lazy()
    private val experiments by experimentsProvider.lazy()
    private val publicEventInterestedRepository by publicEventInterestedRepositoryProvider.lazy()
    private val workManager by workManagerProvider.lazy()

    // Emits the local user again only when the user id changes.
    private val userIdFlow: Flow<LocalUser> by lazy {
        // The flow is built once by the lazy block and shared by later collectors. Upstream work
        // runs on the default dispatcher. For example, if the upstream emits users with ids 5, 5,
        // 7, collectors see only the first 5 and then 7.
        localUserRepository.userFlow
            .distinctUntilChangedBy { it.id }
            .flowOn(appCoroutineDispatchers.default)
    }

    /**
     * Called both from onAppFirstScreenLaunch and from onAppToForeground. Everything it enables or
     * starts must therefore tolerate being run again after onAppToBackground.
     */
    private fun startAppServices() {
        connectivityMonitor.enable()
        adRepository.initialize()
        TickScheduler.start()
        // The recommend-data sync is launched only while the gate reports it enabled. It is
        // launched without an explicit dispatcher, so it uses applicationScope's own context.
        if (recommendConfig.isEnabled()) {
            applicationScope.launch { syncRecommendDataUseCase() }
        }
        queueableJobs.syncDevice()
        TodayAlarm(context).setNextAlarm()
        AppWidgetAlarm(context).setNextAlarm()
        // countryDetector.refresh() and syveMexAlarm.setNextAlarm() run in this order within one
        // coroutine on the default dispatcher. The alarm is set only after refresh returns.
        applicationScope.launch(appCoroutineDispatchers.default) {
            countryDetector.refresh()
            syveMexAlarm.setNextAlarm()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // The email-registration confirmation check runs for every started activity except
        // SplashActivity.
        if (activity !is SplashActivity) {
            accountRepository.emailRegisteringConfirmationIfNeed()
        }
    }

    /**
     * The Jobs returned by launchIn are not kept. Both collections therefore end only when
     * applicationScope itself is cancelled.
     */
    override fun onAppFirstScreenLaunch(activity: Activity) {
        userIdFlow
            .onEach {
                queueableJobs.syncNorroTiaTermAgreementVersions()
                queueableJobs.syncUserSettings()
                queueableJobs.syncEmailRegistrationStatus()
                queueableJobs.syncCurrentSubscription()
                queueableJobs.syncNorroTiaSupportVersion()
                queueableJobs.syncAnnouncement()
                queueableJobs.syncStickerConfig()
                queueableJobs.syncWidgetSubscription()
                queueableJobs.syncIpLocation()
                ovenSyncService.syncOnLaunch()
                publicEventInterestedRepository.syncNorroTiaInterestedEvents()
                queueableJobs.setNextInterestedEventReminder()
                NorroTiaDiscoveryNotificationWorker.schedule(workManager)
            }.launchIn(applicationScope)

        // Each emission of updateFlow triggers setNextReminder, so the next reminder is recomputed
        // after every local event change.
        localDataSource.updateFlow
            .onEach { queueableJobs.setNextReminder() }
            .launchIn(applicationScope)

        // Services are started here as well as on foreground, so the first screen gets them
        // without waiting for a foreground callback.
        startAppServices()
    }

    override fun onActivityResumed(activity: Activity) {
        // Every resumed activity records a bounce of type Default, passing null as the second
        // argument.
        recordAdsTimeTreeBounce(AdsTimeTreeBounceModel.BounceType.Default, null)
    }

    override fun onAppToForeground(lifecycleOwner: LifecycleOwner) {
        startAppServices()
    }

    override fun onAppToBackground(lifecycleOwner: LifecycleOwner) {
        // These three calls reverse connectivityMonitor.enable(), adRepository.initialize() and
        // TickScheduler.start() from startAppServices.
        connectivityMonitor.disable()
        adRepository.release()
        TickScheduler.stop()
        // The request-sync alarm is scheduled on the computation dispatcher and is given the
        // dispatchers so it can pick its own.
        applicationScope.launch(appCoroutineDispatchers.computation) {
            RequestSyncAlarm(context).setNextAlarm(appCoroutineDispatchers)
        }
        appWidgetManager.postRefresh()
        // The stored "last_unconsumed_deep_link_uri" entry is removed on every move to background.
        sharedPreferencesHelper.remove("last_unconsumed_deep_link_uri")
        // Widget worker enqueueing is launched on the default dispatcher, so this callback returns
        // without waiting for it.
        applicationScope.launch(appCoroutineDispatchers.default) {
            enqueueJobAllNorroTiaWidgetsWorker()
        }
    }
}
