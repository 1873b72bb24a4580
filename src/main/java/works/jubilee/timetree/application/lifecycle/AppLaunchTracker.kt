/*
 * Runs launch-time work once per foreground period for a signed-in user. onActivityStarted checks
 * the appLaunchRequested flag, sets it and calls startAppLaunch. That method posts app_launch in
 * the activity's lifecycle scope, logs an AppsFlyer session, stores device identifiers, records
 * launch days and logs font settings, and it syncs properties and starts Amplitude in the
 * application scope. The flag is cleared when the app goes to the background, or when an activity
 * is created while no local user exists. Separately, onAppFirstScreenLaunch starts Statsig on each
 * new local user id.
 */
package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import works.jubilee.timetree.constant.CalendarUtils
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.error.ErrorReporter
import works.jubilee.timetree.core.ui.view.dpInPx
import works.jubilee.timetree.core.ui.view.spInPx
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.eventlogger.AmplitudeInitializer
import works.jubilee.timetree.eventlogger.StatsigInitializer
import works.jubilee.timetree.model.DeviceSyncManager
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.net.TimeTreeApiClient
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.repository.property.PropertyRepository2

/**
 * Every collaborator arrives as a Provider and is read through a delegate built with lazy(...),
 * while the scope and dispatchers are held directly.
 */
@Singleton
class AppLaunchTracker @Inject constructor(
    appsFlyerLibProvider: Provider<AppsFlyerLib>,
    errorLoggerProvider: Provider<ErrorReporter>,
    firebaseAnalyticsProvider: Provider<FirebaseAnalytics>,
    firebaseCrashlyticsProvider: Provider<FirebaseCrashlytics>,
    requestServiceProvider: Provider<TimeTreeApiClient>,
    localUserRepositoryProvider: Provider<LocalUserRepository>,
    propertyRepositoryProvider: Provider<PropertyRepository2>,
    amplitudeClientProviderProvider: Provider<AmplitudeInitializer>,
    statSigClientProviderProvider: Provider<StatsigInitializer>,
    userSettingManagerProvider: Provider<UserSettingRepository>,
    deviceModelProvider: Provider<DeviceSyncManager>,
    private val applicationScope: CoroutineScope,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : AppLifecycleObserver {
    private val amplitudeClient: AmplitudeInitializer by lazy(amplitudeClientProviderProvider)
    private val appsFlyerLib: AppsFlyerLib by lazy(appsFlyerLibProvider)
    private val deviceModel: DeviceSyncManager by lazy(deviceModelProvider)
    internal val errorLogger: ErrorReporter by lazy(errorLoggerProvider)
    private val firebaseAnalytics: FirebaseAnalytics by lazy(firebaseAnalyticsProvider)
    private val firebaseCrashlytics: FirebaseCrashlytics by lazy(firebaseCrashlyticsProvider)
    private val localUserRepository: LocalUserRepository by lazy(localUserRepositoryProvider)
    internal val requestService: TimeTreeApiClient by lazy(requestServiceProvider)
    private val statSigClient: StatsigInitializer by lazy(statSigClientProviderProvider)
    private val userSettingManager: UserSettingRepository by lazy(userSettingManagerProvider)
    private val propertyRepository: PropertyRepository2 by lazy(propertyRepositoryProvider)

    /**
     * Clearing the flag while signed out lets the first start after signing in trigger a launch
     * again.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (localUserRepository.getUser() == null) {
            appLaunchRequested = false
        }
    }

    /**
     * Only a ComponentActivity can trigger the launch, because startAppLaunch needs its
     * lifecycleScope. A plain Activity start leaves the flag false, so a later ComponentActivity
     * start still fires.
     */
    override fun onActivityStarted(activity: Activity) {
        val user = localUserRepository.getUser()
        if (!appLaunchRequested && user != null && activity is ComponentActivity) {
            appLaunchRequested = true
            startAppLaunch(activity, user)
        }
    }

    private fun startAppLaunch(activity: ComponentActivity, user: LocalUser) {
        // サーバーへのapp_launch送信
        activity.lifecycleScope.launch {
            // The inner catch reports a failed postAppLaunch and still yields success. So the
            // outer catch only produces a failure if the reporting itself throws. Cancellation is
            // rethrown at both levels, so the request stops when the activity's scope is
            // cancelled.
            val result = try {
                try {
                    requestService.postAppLaunch()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    errorLogger.e(e)
                }
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            // 結果はCREATED以降の状態で受け取る
            activity.lifecycle.withStateAtLeast(Lifecycle.State.CREATED) {
                result.onFailure { }.mapCatching { }.onFailure { }
            }
        }

        // AppsFlyerとの同期開始
        appsFlyerLib.logSession(activity)
        // The AppsFlyer UID is read after logSession and stored on the device model.
        deviceModel.setAppsflyerId(appsFlyerLib.getAppsFlyerUID(activity))

        // Firebaseのapp instance idのセット
        firebaseAnalytics.appInstanceId.addOnCompleteListener(::onAppInstanceIdComplete)

        // userStatusに起動日を追加
        val currentTime = CalendarUtils.getDayPosition()
        // The launch day is stored before the weekly launch count is read for the user property
        // below.
        localUserRepository.addUserStatusAppLaunchDays(currentTime)

        // FireBaseのユーザー属性に起動日数を追加
        firebaseAnalytics.setUserProperty(
            "launch_days_in_week",
            localUserRepository.getUserStatusWeekAppLaunchCount(currentTime).toString()
        )

        // Propertyの同期とAmplitudeの開始
        applicationScope.launch(appCoroutineDispatchers.default) {
            // Amplitude starts only if the property sync returns without throwing. Errors are only
            // logged with Timber. The block runs in the application scope, so it does not depend
            // on the activity staying alive.
            try {
                propertyRepository.sync()

                amplitudeClient.start()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        // Log user font settings
        val parameters = bundleOf(
            "os_font_scale" to (getSpInPx(activity, 1) / getDpInPx(activity, 1)),
            "app_font_size" to userSettingManager.getMonthlyEventFontSize().name,
        )
        // The same bundle is written to the local log under this tag and then sent as the
        // user_font_settings analytics event.
        Timber.tag("USER_FONT_SETTINGS").d(parameters.toString())
        firebaseAnalytics.logEvent(
            "user_font_settings",
            parameters,
        )
    }

    /**
     * A failed task is ignored. Task.getResult throws on failure, so it is only read after
     * isSuccessful.
     */
    private fun onAppInstanceIdComplete(appInstance: Task<String>) {
        if (!appInstance.isSuccessful) return
        deviceModel.setFirebaseAppInstanceId(appInstance.result)
    }

    /**
     * The flag is true from the first qualifying start until onAppToBackground, or until an
     * activity is created with no user. This is what limits startAppLaunch to one run per
     * foreground period.
     */
    private var appLaunchRequested = false

    /**
     * Each call launches a new collector in the application scope. distinctUntilChangedBy restarts
     * Statsig only when the user id differs from the previous emission. catch records an exception
     * to Crashlytics and ends that collection.
     */
    override fun onAppFirstScreenLaunch(activity: Activity) {
        localUserRepository.getUserFlow()
            .distinctUntilChangedBy { it.id }
            .onEach {
                // StatSigの初期化
                statSigClient.start()
            }
            .catch {
                firebaseCrashlytics.recordException(it)
            }
            .launchIn(applicationScope)
    }

    /**
     * Resetting here means that returning from the background runs startAppLaunch again on the
     * next activity start, including another app_launch request.
     */
    override fun onAppToBackground() {
        appLaunchRequested = false
    }
}
