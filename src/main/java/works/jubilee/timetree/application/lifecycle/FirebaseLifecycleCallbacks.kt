/*
 * Sets up Firebase when the app's first screen is launched. It stores the installation id on the
 * device model, sets analytics user properties, loads and activates remote config, and keeps the
 * analytics user id matched to the local user. Each dependency comes from a Provider through the
 * lazy delegate, and the asynchronous work runs as Firebase Tasks or as coroutines on the injected
 * application scope. onAppFirstScreenLaunch starts all four steps and marks Firebase as
 * initialized without waiting for any of them.
 */
package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import works.jubilee.timetree.repository.calendar.CalendarRepository
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import app.buildconfig.BuildSettings
import app.buildconfig.EnvironmentConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import works.jubilee.timetree.XmlIds
import works.jubilee.timetree.application.initializers.InitializationTracker
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.data.state.TodayPushSettings
import works.jubilee.timetree.eventlogger.logger.EventProperties
import works.jubilee.timetree.gift.domain.GiftAvailabilityChecker
import works.jubilee.timetree.model.DeviceSyncManager
import works.jubilee.timetree.premium.domain.SubscriptionPreferences
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@Singleton
class FirebaseLifecycleCallbacks @Inject constructor(
    firebaseAnalyticsProvider: Provider<FirebaseAnalytics>,
    firebaseRemoteConfigProvider: Provider<FirebaseRemoteConfig>,
    firebaseInstallationsProvider: Provider<FirebaseInstallations>,
    buildConfigFieldsProvider: Provider<BuildSettings>,
    environmentConfigProvider: Provider<EnvironmentConfig>,
    localUserRepositoryProvider: Provider<LocalUserRepository>,
    premiumManagerProvider: Provider<SubscriptionPreferences>,
    notificationPushStateProvider: Provider<TodayPushSettings>,
    calendarRepositoryProvider: Provider<CalendarRepository>,
    giftConfigProvider: Provider<GiftAvailabilityChecker>,
    deviceModelProvider: Provider<DeviceSyncManager>,
    private val applicationScope: CoroutineScope,
) : AppLifecycleObserver {
    
    private val firebaseAnalytics by lazy(firebaseAnalyticsProvider)

    private val firebaseRemoteConfig by lazy(firebaseRemoteConfigProvider)

    private val firebaseInstallations by lazy(firebaseInstallationsProvider)

    private val buildConfigFields by lazy(buildConfigFieldsProvider)

    private val environmentConfig by lazy(environmentConfigProvider)

    private val localUserRepository by lazy(localUserRepositoryProvider)

    private val premiumManager by lazy(premiumManagerProvider)

    private val notificationPushState by lazy(notificationPushStateProvider)

    private val calendarRepository by lazy(calendarRepositoryProvider)

    private val giftConfig by lazy(giftConfigProvider)

    private val deviceModel by lazy(deviceModelProvider)

    /**
     * Build number, subscription status and notification state are set directly; the gift and
     * calendar properties are set in a coroutine on applicationScope, so they may arrive after
     * this method returns.
     */
    private fun logUserProperties() {
        with(firebaseAnalytics) {
            setUserProperty("last_open_build_number", buildConfigFields.versionCode.toString())

            setUserProperty(
                "subscription_status",
                premiumManager.getUserPropertyParam()
            )

            setUserProperty(
                "app_notification",
                EventProperties.toLogValue(notificationPushState.isPushAlertEnabled).toString()
            )

            applicationScope.launch {
                // When no gift can be shown, gift_recommend_push is not written, so any earlier
                // value stays; otherwise it is true only if push alerts and gift notifications are
                // both enabled.
                if (giftConfig.canShowGift()) {
                    setUserProperty(
                        "gift_recommend_push",
                        EventProperties.toLogValue(
                            notificationPushState.isPushAlertEnabled && notificationPushState.isGiftNotificationEnabled
                        ).toString()
                    )
                }

                // True when at least one calendar has an odd id
                val isFbTest =
                    calendarRepository.loadAllAsync().any { calendar -> calendar.id % 2 == 1L }
                // An empty calendar list gives false; ids 4 and 7 give true because 7 % 2 == 1,
                // while a negative odd id such as -3 gives -1 and does not count.
                setUserProperty(
                    "is_reaction_fb_test",
                    EventProperties.toLogValue(isFbTest).toString()
                )
            }
        }
    }

    /**
     * Defaults from the XML resource are set first so that values exist before any fetch;
     * continueWithTask runs each next step even if the previous task failed, so the fetch is still
     * tried.
     */
    private fun fetchRemoteConfig(): Task<Boolean> {
        return firebaseRemoteConfig
            .setDefaultsAsync(XmlIds.remote_config_defaults)
            .continueWithTask(::applyConfigSettings)
            .continueWithTask(::fetchAndActivateConfig)
    }

    /**
     * Outside debuggable builds the incoming task is returned unchanged, which keeps the default
     * fetch interval.
     */
    private fun applyConfigSettings(task: Task<Void>): Task<Void> {
        // Debuggable builds fetch without a minimum interval
        return if (environmentConfig.isDebuggable) {
            val config = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build()
            firebaseRemoteConfig.setConfigSettingsAsync(config)
        } else {
            task
        }
    }

    /**
     * The incoming task is ignored; the fetch starts once the previous step has completed,
     * whatever its outcome.
     */
    private fun fetchAndActivateConfig(task: Task<Void>): Task<Boolean> {
        return firebaseRemoteConfig.fetchAndActivate()
    }

    private fun logFirebaseInstallationId() {
        // Only a successful id lookup is stored; a failure leaves the device model unchanged.
        firebaseInstallations.id.addOnSuccessListener { id -> deviceModel.setFirebaseInstallationId(id) }
    }

    /**
     * Each emitted user becomes its id string, and distinctUntilChanged drops repeats, so
     * setUserId runs only when the id changes; collection lasts as long as applicationScope.
     */
    private fun observeUserId(): Job = localUserRepository.userFlow
        .map { user -> user.id.toString() }
        .distinctUntilChanged()
        .onEach { userId ->
            firebaseAnalytics.setUserId(userId)
        }
        .launchIn(applicationScope)

    override fun onAppFirstScreenLaunch(activity: Activity) {
        logFirebaseInstallationId()
        logUserProperties()
        fetchRemoteConfig()
        observeUserId()
        // Reached right after the steps start, so the installation id, the coroutine properties
        // and remote config may still be pending.
        InitializationTracker.setInitialized(InitializationTracker.InitializerModule.Firebase)
    }
}
