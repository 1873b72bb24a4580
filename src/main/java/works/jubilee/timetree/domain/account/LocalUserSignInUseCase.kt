/*
 * Signs a local user in by email, Facebook or Apple, stores the returned session, and returns the
 * id of the first synced calendar. `execute` first takes a lock held by the local user repository,
 * so only one sign-in can run at a time; a second call fails at once with
 * INVALID_MULTIPLE_REQUEST. The flow runs as a coroutine: it clears old credentials, sends the
 * request on the network scheduler, stores tokens and properties, logs the login, then syncs
 * settings and calendars. The lock is released in `doFinally` when the Single ends.
 */
package works.jubilee.timetree.domain.account

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.facebook.AccessToken
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.prefs.SharedPreferencesHelper
import app.rx.AppRxSchedulers
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.NotificationSettingsStore
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.SingleUseCase
import works.jubilee.timetree.model.DeviceIdentity
import works.jubilee.timetree.net.SessionStore
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.localuser.Account2
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.repository.localuser.param.DeviceParamFetcher
import works.jubilee.timetree.repository.property.PropertyRepository
import works.jubilee.timetree.util.RetentionLogger
import works.jubilee.timetree.worker.WorkScheduler
import works.jubilee.timetree.domain.LoggerUserPropertiesUpdater
import javax.inject.Inject

class LocalUserSignInUseCase @Inject internal constructor(
    val context: Context,
    private val schedulers: AppRxSchedulers,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val deviceModel: DeviceIdentity,
    private val notificationPushState: NotificationSettingsStore,
    private val userSettingManager: UserSettingRepository,
    private val propertyLocalDataSource: PropertyRepository,
    private val updateLoggerUserProperties: LoggerUserPropertiesUpdater,
    private val calendarRepository: CalendarRepositoryImpl,
    private val calendarDisplayState: CalendarState,
    private val requestManager: SessionStore,
    private val trackingRetention: RetentionLogger,
    private val deviceParamProvider: DeviceParamFetcher,
    private val queueableJobs: WorkScheduler,
    private val eventLogger: EventLogger,
    private val appsFlyerLib: AppsFlyerLib,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : SingleUseCase<LocalUserSignInUseCase.SignInParams, Long> {

    /**
     * Does nothing when no user has been created yet. It must run before `requestSignIn`, because
     * `applyLocalUserInitData` writes the new session key and refresh token, and clearing after
     * that would erase them.
     */
    private fun clearLocalUserCredentials() {
        if (!localUserRepository.isUserCreated) return
        deviceModel.clearUUID()
        requestManager.clearSessionKey()
        requestManager.clearRefreshToken()
    }

    private fun releaseSignRequestLock() {
        localUserRepository.unlockSignRequest()
    }

    private fun isIntroStartButtonClicked(): Boolean {
        return sharedPreferencesHelper.getBoolean(KEY_INTRO_START_BUTTON_CLICKED, false)
    }

    /**
     * Copies the session, the push alert flag and the properties from the response into local
     * stores. `updateLoggerUserProperties` is called only after the upsert has finished.
     */
    private suspend fun applyLocalUserInitData(localUserInitializeData: Account2) {
        requestManager.refreshToken = localUserInitializeData.refreshToken
        requestManager.sessionKey = localUserInitializeData.sessionKey
        notificationPushState.isPushAlertEnabled = localUserInitializeData.pushAlert
        propertyLocalDataSource.upsert(localUserInitializeData.properties)
        updateLoggerUserProperties()
    }

    private fun logSignInEvent(localUserInitializeData: Account2) {
        // Email, Facebook and Apple accounts each log AccountLoginOk with their own method. The
        // first argument is the stored intro flag as read at this point.
        when (localUserInitializeData) {
            is Account2.TimeTreeAccount -> {
                eventLogger.logEvent(
                    AnalyticsEvent.AccountLoginOk(
                        isIntroStartButtonClicked(),
                        AnalyticsEvent.AccountLoginOk.AccountLoginOkBy.Email
                    )
                )
            }
            is Account2.FacebookAccount -> {
                eventLogger.logEvent(
                    AnalyticsEvent.AccountLoginOk(
                        isIntroStartButtonClicked(),
                        AnalyticsEvent.AccountLoginOk.AccountLoginOkBy.Facebook
                    )
                )
            }
            is Account2.AppleAccount -> {
                eventLogger.logEvent(
                    AnalyticsEvent.AccountLoginOk(
                        isIntroStartButtonClicked(),
                        AnalyticsEvent.AccountLoginOk.AccountLoginOkBy.Apple
                    )
                )
            }
            // No login event is logged for this account kind
            is Account2.GuestAccount -> Unit
        }

        // This is set after every sign-in, including GuestAccount, which logs nothing. The flag is
        // read before it is set here, so the event reports its value from before this sign-in.
        setIntroStartButtonClicked(true)
    }

    private fun setIntroStartButtonClicked(value: Boolean) {
        sharedPreferencesHelper.apply(KEY_INTRO_START_BUTTON_CLICKED, value)
    }

    /**
     * The steps run strictly in order. Any exception cancels the rest and reaches the Single as an
     * error, so a failed calendar sync leaves the session stored but never sets `groupCalendar`.
     */
    private suspend fun runSignInFlow(params: SignInParams): Long {
        clearLocalUserCredentials()
        val account = requestSignIn(params)
        logSignInEvent(account)
        // The account's `createdAt` is converted to Long and recorded as the first launch time.
        trackingRetention.setFirstLaunchTime(account.localUser.createdAt.toLong())
        userSettingManager.fetch()
        // `getOrNull(0)` avoids an exception when sync returns no calendars.
        val calendar = calendarRepository.syncCalendarsAsync().getOrNull(0)
        // With an empty list the id falls back to -20L. If the first synced calendar has id 7, the
        // result is 7 and `groupCalendar` holds [7].
        val longValue = calendar?.id ?: -20L
        calendarDisplayState.groupCalendar = works.jubilee.timetree.data.state.CalendarState.GroupCalendar(listOf(longValue))
        notificationPushState.initializeTodayAlarm()
        queueableJobs.syncAnnouncement()
        return longValue
    }

    override fun execute(params: SignInParams): Single<Long> {


        // A true result lets this call run the flow. False means another sign-in holds the lock,
        // and this call must not release it, so the error branch has no `doFinally`.
        return if (localUserRepository.lockSignRequest()) {
            // `doFinally` runs on success, error or disposal, so a failed or cancelled request
            // never leaves the lock held.
            rxSingle {
               return@rxSingle runSignInFlow(params)
            }.doFinally { releaseSignRequestLock() }

        } else {
            Single.error(CommonError.create(ApiErrorCode.INVALID_MULTIPLE_REQUEST))
        }
    }

    /**
     * Device parameters are fetched once and passed to whichever sign-in call matches the params
     * type.
     */
    private suspend fun requestSignIn(params: SignInParams): Account2 {
        val deviceParam = deviceParamProvider.invoke()
        val requestSignIn = when (params) {
            is SignInParams.EmailSignInParams -> {
                localUserRepository.signInWithTimeTreeAccount(
                    deviceParam,
                    params.email,
                    params.password
                )
            }
            is SignInParams.FacebookSignInParams -> {
                localUserRepository.signInWithFacebookAccount(
                    deviceParam,
                    params.accessToken
                )
            }
            is SignInParams.AppleSignInParams -> {
                localUserRepository.signInWithAppleAccount(
                    deviceParam,
                    params.code,
                    params.idToken,
                )
            }
        }

        // The request Single is subscribed on the network scheduler and awaited. `also` stores the
        // account's data and then returns the same account to `runSignInFlow`.
        return requestSignIn.subscribeOn(schedulers.network).await().also {
                applyLocalUserInitData(it)

        }
    }

    /**
     * Each subclass carries the credentials of one sign-in method, and `requestSignIn` maps each
     * to its repository call.
     */
    sealed class SignInParams {
        class EmailSignInParams(val email: String, val password: String) : SignInParams()
        class FacebookSignInParams(val accessToken: AccessToken) : SignInParams()
        class AppleSignInParams(val code: String, val idToken: String) :  SignInParams()
    }

    companion object {
        /**
         * Preference key for the intro flag, which reads as false when unset.
         */
        private const val KEY_INTRO_START_BUTTON_CLICKED = "intro_start_button_clicked"
    }
}
