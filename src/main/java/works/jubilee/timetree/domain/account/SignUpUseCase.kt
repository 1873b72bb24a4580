/*
 * Creates a new account, or signs in one that already exists on the device, and sets up the local
 * session for it. execute takes a sign-request lock and runs a coroutine as an Rx Single. If a
 * local user already exists, it connects the given credentials through AccountSignInUseCase and
 * returns the stored user. Otherwise it calls the matching repository sign-up, stores the returned
 * session, device ids, push flag, settings and properties, and then logs analytics events. The
 * lock is released when the Single ends, and a call made while the lock is held fails at once.
 */
package works.jubilee.timetree.domain.account

import android.content.Context
import com.amplitude.api.AmplitudeClient
import com.appsflyer.AppsFlyerLib
import com.facebook.AccessToken
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Single
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.net.ErrorCode
import works.jubilee.timetree.data.state.TodayPushSettings
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.SingleUseCase
import works.jubilee.timetree.domain.UpdateLoggerProperties
import works.jubilee.timetree.domain.account.AccountSignInUseCase.SignInParams
import works.jubilee.timetree.eventlogger.AnalyticsEvent.AccountCreateOk
import works.jubilee.timetree.eventlogger.AnalyticsEvent.IntroConceptSignupEvent
import works.jubilee.timetree.eventlogger.AnalyticsEvent.IntroConceptSignupEvent.IntroConceptSignupBy
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.model.DeviceSyncManager
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.net.SessionStore
import works.jubilee.timetree.repository.localuser.Account2
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.repository.localuser.param.RegistrationParamsProvider
import works.jubilee.timetree.repository.property.PropertyRepository
import works.jubilee.timetree.worker.WorkScheduler
import app.rx.AppRxSchedulers

class SignUpUseCase @Inject constructor(
    val context: Context,
    private val schedulers: AppRxSchedulers,
    private val localUserRepository: LocalUserRepository,
    private val deviceModel: DeviceSyncManager,
    private val notificationPushState: TodayPushSettings,
    private val connectUser: AccountSignInUseCase,
    private val amplitudeClient: AmplitudeClient,
    private val propertyLocalDataSource: PropertyRepository,
    private val updateLoggerUserProperties: UpdateLoggerProperties,
    private val userSettingManager: UserSettingRepository,
    private val queueableJobs: WorkScheduler,
    private val requestManager: SessionStore,
    private val deviceParamProvider: RegistrationParamsProvider,
    private val eventLogger: EventLogger,
    private val appsFlyerLib: AppsFlyerLib,
    private val firebaseAnalytics: FirebaseAnalytics
) : SingleUseCase<SignUpUseCase.SignUpParams, LocalUser> {
    /**
     * Each subclass picks one sign-up and sign-in route. The referer is only passed on to sign-in
     * params and the AccountCreateOk event, and GuestAccount carries no credentials.
     */
    sealed class SignUpParams {
        data object GuestAccount : SignUpParams()

        data class TimeTreeAccount(
            val email: String,
            val password: String,
            val referer: AccountCreateOk.Referer
        ) : SignUpParams()

        data class FacebookAccount(
            val accessToken: AccessToken,
            val referer: AccountCreateOk.Referer
        ) : SignUpParams()

        data class AppleAccount(
            val code: String,
            val idToken: String,
            val userName: String?,
            val referer: AccountCreateOk.Referer
        ) : SignUpParams()
    }

    /**
     * Used only when a local user already exists. It turns the credentials into the matching
     * SignInParams, runs the sign-in on the network scheduler and suspends until it completes,
     * discarding the result. Any sign-in error propagates out of execute's Single.
     */
    private suspend fun connectAccount(params: SignUpParams) {
        when (params) {
            is SignUpParams.TimeTreeAccount -> connectUser.execute(
                SignInParams.EmailSignInParams(
                    params.email,
                    params.password,
                    params.referer
                )
            )
                .subscribeOn(schedulers.network)
                .await()
            is SignUpParams.FacebookAccount -> connectUser.execute(
                SignInParams.FacebookSignInParams(
                    params.accessToken,
                    params.referer
                )
            )
                .subscribeOn(schedulers.network)
                .await()
            is SignUpParams.AppleAccount -> connectUser.execute(
                SignInParams.AppleSignInParams(
                    params.code,
                    params.idToken,
                    params.userName,
                    params.referer
                )
            )
                .subscribeOn(schedulers.network)
                .await()
            // A guest has no remote account to attach, so the existing local user is returned
            // unchanged.
            SignUpParams.GuestAccount -> Unit
        }
    }

    /**
     * Called only from execute's doFinally, so every locked attempt releases the lock once the
     * Single terminates or is disposed.
     */
    private fun unlockSignRequest() {
        localUserRepository.unlockSignRequest()
    }

    /**
     * The refresh token and session key are stored first, ahead of device sync, the settings job
     * and the property upsert. The steps run in sequence on the calling coroutine.
     */
    private suspend fun initializeLocalUser(localUserInitializeData: Account2) {
        requestManager.refreshToken = localUserInitializeData.refreshToken
        requestManager.sessionKey = localUserInitializeData.sessionKey
        deviceModel.appsflyerId = appsFlyerLib.getAppsFlyerUID(context)
        // The Firebase instance id arrives through an asynchronous listener that may fire after
        // this method returns. So firebaseAppInstanceId may still be unset when syncIfNeed runs
        // below.
        firebaseAnalytics.appInstanceId.addOnCompleteListener { appInstance ->
            onAppInstanceIdComplete(appInstance)
        }
        notificationPushState.pushAlertEnabled = localUserInitializeData.pushAlert
        deviceModel.syncIfNeed()
        amplitudeClient.setUserId(localUserInitializeData.localUser.id.toString())
        // Queues a job carrying the current syncValues from the stored user setting.
        queueableJobs.updateUserSetting(userSettingManager.getUserSetting().syncValues)
        propertyLocalDataSource.upsert(localUserInitializeData.properties)
        updateLoggerUserProperties()
    }

    /**
     * Only a successful task writes its result. A failed task leaves any previous
     * firebaseAppInstanceId as it was.
     */
    private fun onAppInstanceIdComplete(appInstance: Task<String>) {
        if (!appInstance.isSuccessful) return
        deviceModel.firebaseAppInstanceId = appInstance.result
    }

    /**
     * A guest logs only the Skip intro event. Each credential route logs two events: the intro
     * event naming the method, then AccountCreateOk with the referer and the matching
     * CreateMethod.
     */
    private fun logSignUpEvent(params: SignUpParams) = when (params) {
        SignUpParams.GuestAccount ->
            eventLogger.logEvent(
                IntroConceptSignupEvent(
                    IntroConceptSignupBy.Skip
                )
            )
        is SignUpParams.TimeTreeAccount -> {
            eventLogger.logEvent(
                IntroConceptSignupEvent(
                    IntroConceptSignupBy.Email
                )
            )
            eventLogger.logEvent(
                AccountCreateOk(
                    params.referer,
                    AccountCreateOk.CreateMethod.Email
                )
            )
        }
        is SignUpParams.FacebookAccount ->
            run {
                eventLogger.logEvent(
                    IntroConceptSignupEvent(
                        IntroConceptSignupBy.Facebook
                    )
                )
                eventLogger.logEvent(
                    AccountCreateOk(
                        params.referer,
                        AccountCreateOk.CreateMethod.Facebook
                    )
                )
            }
        is SignUpParams.AppleAccount ->
            run {
                eventLogger.logEvent(
                    IntroConceptSignupEvent(
                        IntroConceptSignupBy.Apple
                    )
                )
                eventLogger.logEvent(AccountCreateOk(params.referer, AccountCreateOk.CreateMethod.Apple))
            }
    }

    /**
     * Device registration params are built fresh on each call through deviceParamProvider(). If
     * the awaited network call fails, initializeLocalUser is skipped and nothing local is written.
     */
    private suspend fun signUp(params: SignUpParams): LocalUser {
        val single: Single<Account2> = when (params) {
            is SignUpParams.TimeTreeAccount ->
                localUserRepository.signUpWithTimeTreeAccount(
                    deviceParamProvider(),
                    params.email,
                    params.password
                )
            is SignUpParams.FacebookAccount ->
                localUserRepository.signUpWithFacebookAccount(
                    deviceParamProvider(),
                    params.accessToken
                )
            is SignUpParams.AppleAccount ->
                localUserRepository.signUpWithAppleAccount(
                    deviceParamProvider(),
                    params.code,
                    params.idToken,
                    params.userName
                )
            SignUpParams.GuestAccount ->
                localUserRepository.signUpWithGuestAccount(deviceParamProvider())
        }
        val localUserInitializeData = single.subscribeOn(schedulers.network)
            .await()
        initializeLocalUser(localUserInitializeData)
        // The returned user is the one from the sign-up response, not one re-read from the
        // repository.
        return localUserInitializeData.localUser
    }

    override fun execute(params: SignUpParams): Single<LocalUser> {
        return when {
            // lockSignRequest returning true means this call holds the lock. A second execute
            // while a sign-up is pending falls to the else branch and gets
            // INVALID_MULTIPLE_REQUEST.
            localUserRepository.lockSignRequest() ->
                rxSingle {
                    // The existing-user path logs no sign-up events and returns whatever
                    // requireUser yields.
                    if (localUserRepository.isUserCreated()) {
                        connectAccount(params)
                        localUserRepository.requireUser()
                    } else {
                        try {
                            // サインアップを実行
                            signUp(params)
                        } catch (e: CancellationException) {
                            // Coroutine cancellation is rethrown untouched, so it skips the
                            // duplicate-entry handling below.
                            throw e
                        } catch (e: Exception) {
                            // On DUPLICATE_ENTRY the stored device UUID is cleared before the
                            // error is rethrown. The subscriber still receives the error.
                            if (e is CommonError && e.errorCode == ErrorCode.DUPLICATE_ENTRY) {
                                deviceModel.clearUUID()
                            }
                            throw e
                        }.also {
                            // Because both catch branches rethrow, this block runs only after
                            // signUp returns normally, so events are logged only for a completed
                            // sign-up.
                            logSignUpEvent(params)
                        }
                    }
                }
                    .doFinally {
                        unlockSignRequest()
                    }
            else -> Single.error(CommonError.create(ErrorCode.INVALID_MULTIPLE_REQUEST))
        }
    }
}
