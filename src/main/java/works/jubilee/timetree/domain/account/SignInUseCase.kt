/*
 * Signs a user in with email and password, a Facebook access token or an Apple code and ID token,
 * then prepares local state for that account. `execute` takes a lock held by the local user
 * repository, runs `performSignIn` as a coroutine wrapped in an Rx `Single`, and releases the lock
 * when that `Single` ends. `performSignIn` clears any existing credentials, signs in, stores the
 * returned session and account data, logs the login, fetches user settings, syncs calendars and
 * emits the id of the first synced calendar. A stored preference flag is read for the login event
 * and then set to true.
 */
package works.jubilee.timetree.domain.account

import android.content.Context
import analytics.Amplitude
import com.appsflyer.AppsFlyerLib
import com.facebook.AccessToken
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Single
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import app.rx.AppRxSchedulers
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.net.ErrorCode
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.data.state.TodayPushSettings
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.SingleUseCase
import works.jubilee.timetree.domain.UpdateLoggerProperties
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.model.DeviceSyncManager
import works.jubilee.timetree.net.SessionStore
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.localuser.Account2
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.repository.localuser.param.RegistrationParamsProvider
import works.jubilee.timetree.repository.property.PropertyRepository
import works.jubilee.timetree.util.RetentionLogger
import works.jubilee.timetree.worker.WorkScheduler

class SignInUseCase @Inject constructor(
    val context: Context,
    private val schedulers: AppRxSchedulers,
    private val localUserRepository: LocalUserRepository,
    private val deviceModel: DeviceSyncManager,
    private val notificationPushState: TodayPushSettings,
    private val userSettingManager: UserSettingRepository,
    private val amplitudeClient: Amplitude,
    private val propertyLocalDataSource: PropertyRepository,
    private val updateLoggerUserProperties: UpdateLoggerProperties,
    private val calendarRepository: CalendarRepository,
    private val calendarDisplayState: CalendarStateManager,
    private val requestManager: SessionStore,
    private val trackingRetention: RetentionLogger,
    private val deviceParamProvider: RegistrationParamsProvider,
    private val queueableJobs: WorkScheduler,
    private val eventLogger: EventLogger,
    private val appsFlyerLib: AppsFlyerLib,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val sharedPreferencesHelper: VersionedSharedPreferences
) : SingleUseCase<SignInUseCase.SignInParams, Long> {

    /**
     * When `lockSignRequest` returns false, this call fails at once with INVALID_MULTIPLE_REQUEST
     * and never touches the lock.
     */
    override fun execute(params: SignInParams): Single<Long> = if (localUserRepository.lockSignRequest()) {
        // `doFinally` runs on success, error and disposal, so every run of this branch releases
        // the lock it took.
        rxSingle { performSignIn(params) }
            .doFinally { unlockSignRequestOnFinish() }
    } else {
        Single.error(CommonError.create(ErrorCode.INVALID_MULTIPLE_REQUEST))
    }

    /**
     * Any exception is wrapped and then rethrown unchanged by `getOrThrow`, so it reaches the
     * `Single` as its error. The dedicated catch rethrows cancellation directly.
     */
    private suspend fun performSignIn(signInParams: SignInParams): Long = try {
        // Clearing runs before `requestSignIn`, so the old UUID, session key and refresh token are
        // gone before the new tokens are stored.
        clearCredentials()
        val account = requestSignIn(signInParams)
        logSignInEvent(account)
        // The account's `createdAt` is converted to Long and recorded as the first launch time.
        trackingRetention.setFirstLaunchTime(account.localUser.createdAt.toLong())
        userSettingManager.fetch()
        val list = calendarRepository.syncCalendarsAsync()
        // -20 is used when no calendar was synced
        val defaultCalendarId = list.getOrNull(0)?.id ?: -20L
        // Example: if the first synced calendar has id 123, the group is [123]; if the list is
        // empty, it is [-20].
        calendarDisplayState.groupCalendar = CalendarStateManager.GroupCalendar(listOf(defaultCalendarId))
        notificationPushState.initializeTodayAlarm()
        queueableJobs.syncAnnouncement()
        Result.success(defaultCalendarId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }.getOrThrow()

    /**
     * When no user has been created yet, this does nothing.
     */
    private fun clearCredentials() {
        if (!localUserRepository.isUserCreated()) return
        deviceModel.clearUUID()
        requestManager.clearSessionKey()
        requestManager.clearRefreshToken()
    }

    private fun unlockSignRequestOnFinish() {
        localUserRepository.unlockSignRequest()
    }

    private suspend fun requestSignIn(params: SignInParams): Account2 {
        // The `when` covers all three `SignInParams` subclasses. Facebook and Apple also send the
        // device params from `deviceParamProvider`; email does not. The call is subscribed on the
        // network scheduler, and `await` suspends until it emits.
        val account = when (params) {
            is SignInParams.EmailSignInParams -> localUserRepository.signInWithTimeTreeAccount(params.email, params.password)
            is SignInParams.FacebookSignInParams -> localUserRepository.signInWithFacebookAccount(deviceParamProvider.invoke(), params.accessToken)
            is SignInParams.AppleSignInParams -> localUserRepository.signInWithAppleAccount(deviceParamProvider.invoke(), params.code, params.idToken)
        }.subscribeOn(schedulers.network).await()
        // This runs before returning, so the steps after `requestSignIn` in `performSignIn` see
        // the new tokens and the Amplitude user id.
        initializeLocalUser(account)
        return account
    }

    private suspend fun initializeLocalUser(account: Account2) {
        requestManager.refreshToken = account.refreshToken
        requestManager.sessionKey = account.sessionKey

        val appsFlyerUID = appsFlyerLib.getAppsFlyerUID(context)
        deviceModel.setAppsflyerId(appsFlyerUID)
        // The listener completes asynchronously, possibly after the sign-in `Single` has finished.
        // A failed task leaves `firebaseAppInstanceId` unchanged.
        firebaseAnalytics.appInstanceId.addOnCompleteListener { task -> onAppInstanceIdComplete(task) }

        notificationPushState.setPushAlertEnabled(account.pushAlert)
        deviceModel.syncIfNeed()
        propertyLocalDataSource.upsert(account.properties)
        amplitudeClient.setUserId(account.localUser.id.toString())
        updateLoggerUserProperties()
    }

    private fun onAppInstanceIdComplete(appInstance: Task<String>) {
        if (!appInstance.isSuccessful) return
        deviceModel.firebaseAppInstanceId = appInstance.result
    }

    private fun logSignInEvent(account: Account2) {
        // A guest account logs no event but still falls through to set the flag.
        when (account) {
            is Account2.TimeTreeAccount -> eventLogger.logEvent(AnalyticsEvent.AccountLoginOk(isIntroStartButtonClicked, AnalyticsEvent.AccountLoginOk.LoginMethod.Email))
            is Account2.FacebookAccount -> eventLogger.logEvent(AnalyticsEvent.AccountLoginOk(isIntroStartButtonClicked, AnalyticsEvent.AccountLoginOk.LoginMethod.Facebook))
            is Account2.AppleAccount -> eventLogger.logEvent(AnalyticsEvent.AccountLoginOk(isIntroStartButtonClicked, AnalyticsEvent.AccountLoginOk.LoginMethod.Apple))
            is Account2.GuestAccount -> Unit
        }
        // The event above carries the flag's value from before this write. The first recorded
        // login therefore reports the stored value (false by default), and every later one reports
        // true.
        isIntroStartButtonClicked = true
    }

    /**
     * Backed by the `intro_start_button_clicked` preference, which defaults to false when absent.
     */
    private var isIntroStartButtonClicked: Boolean
        get() = sharedPreferencesHelper.getBoolean("intro_start_button_clicked", false)
        set(value) = sharedPreferencesHelper.apply("intro_start_button_clicked", value)

    /**
     * Each subclass selects exactly one repository sign-in call in `requestSignIn`.
     */
    sealed class SignInParams {
        class EmailSignInParams(val email: String, val password: String) : SignInParams()
        class FacebookSignInParams(val accessToken: AccessToken) : SignInParams()
        class AppleSignInParams(val code: String, val idToken: String) : SignInParams()
    }
}
