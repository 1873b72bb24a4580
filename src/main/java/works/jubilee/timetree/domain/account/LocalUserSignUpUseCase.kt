/*
 * Signs a local user up, or connects an existing one to an account, and returns the user as an Rx
 * Single. execute takes a repository sign-request lock, then inside a coroutine either connects
 * the existing user through the sign-in use case or creates a new account for the chosen method.
 * After creation it stores the session, push and property data, records the device parameters and
 * logs analytics. The lock is released in doFinally once the Single succeeds, fails or is
 * disposed.
 */
package works.jubilee.timetree.domain.account

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Context
import io.reactivex.Single
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import app.rx.AppRxSchedulers
import works.jubilee.timetree.core.countrydetector.CountryDetector
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.data.repository.device.DeviceDataStore
import works.jubilee.timetree.data.state.NotificationSettingsStore
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.LoggerUserPropertiesUpdater
import works.jubilee.timetree.domain.SingleUseCase
import works.jubilee.timetree.model.DeviceIdentity
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.net.SessionStore
import works.jubilee.timetree.repository.localuser.Account2
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.repository.localuser.param.DeviceParamFetcher
import works.jubilee.timetree.repository.property.PropertyRepository
import works.jubilee.timetree.worker.WorkScheduler

/**
 * Usecase to sign up a local user.
 */
class LocalUserSignUpUseCase @Inject internal constructor(
  val context: Context,
  private val schedulers: AppRxSchedulers,
  private val localUserRepository: LocalUserRepositoryImpl,
  private val deviceModel: DeviceIdentity,
  private val notificationPushState: NotificationSettingsStore,
  private val connectUser: AccountSignInUseCase,
  private val propertyLocalDataSource: PropertyRepository,
  private val updateLoggerUserProperties: LoggerUserPropertiesUpdater,
  private val userSettingManager: UserSettingRepository,
  private val queueableJobs: WorkScheduler,
  private val requestManager: SessionStore,
  private val deviceParamProvider: DeviceParamFetcher,
  private val deviceDataStore: DeviceDataStore,
  private val eventLogger: EventLogger,
  private val countryDetector: CountryDetector,
  ) : SingleUseCase<LocalUserSignUpUseCase.SignUpParams, LocalUser> {

  /**
   * The sign-up method chosen by the caller; connect, signUpAccount and logSignUpEvents each
   * branch on the subtype, so a new subtype needs handling in all three.
   */
  sealed class SignUpParams {
    data object GuestAccount : SignUpParams() {
      override fun toString(): String = "GuestAccount"
    }

    data class TimeTreeAccount(val email: String, val password: String, val referer: AnalyticsEvent.AccountCreateOk.AccountCreateOkReferer) : SignUpParams()
    data class AppleAccount(val code: String, val idToken: String, val userName: String?, val referer: AnalyticsEvent.AccountCreateOk.AccountCreateOkReferer) : SignUpParams()
  }

  override fun execute(params: SignUpParams): Single<LocalUser> {
    // A false result means another sign request holds the lock, so this one fails at once with
    // INVALID_MULTIPLE_REQUEST; returning here also bypasses doFinally, so the other request's
    // lock is left in place.
    if (!localUserRepository.lockSignRequest()) {
      return Single.error(CommonError.create(ApiErrorCode.INVALID_MULTIPLE_REQUEST))
    }

    return rxSingle {
      // With a user already created, the params only connect it to an account and the stored user
      // is returned; no sign-up events are logged on this path.
      if (localUserRepository.isUserCreated) {
        connect(params)
        localUserRepository.requireUser()
      } else {
        val localUser = try {
          signUpAccount(params)
        } catch (e: CancellationException) {
          throw e
        } catch (e: Exception) {
          // On DUPLICATE_ENTRY the stored device UUID is cleared, and the error is still rethrown
          // so the Single fails.
          if (e is CommonError && e.errorCode == ApiErrorCode.DUPLICATE_ENTRY) {
            deviceModel.clearUUID()
          }
          throw e
        }
        // ログ送信
        logSignUpEvents(params)
        localUser
      }
    }.doFinally {
      // doFinally runs on success, error and disposal, which keeps the lock from staying held
      // after any outcome of an accepted request.
      releaseSignRequest()
    }
  }

  /**
   * アカウント連携
   * @param params SignUpParams
   */
  private suspend fun connect(
    params: SignUpParams,
  ) {
    when (params) {
      // ゲストアカウントは連携を行わない
      is SignUpParams.GuestAccount -> Unit
      // TimeTree アカウント接続
      is SignUpParams.TimeTreeAccount -> {
        // The sign-in Single runs on the network scheduler and is awaited, so its errors propagate
        // out of execute; the referer is mapped by its value into the Referer type the sign-in
        // params take.
        connectUser.execute(
          AccountSignInUseCase.SignInParams.EmailSignInParams(
            email = params.email,
            password = params.password,
            works.jubilee.timetree.eventlogger.AnalyticsEvent.AccountCreateOk.Referer.get(params.referer.value)
          )
        ).subscribeOn(schedulers.network).await()
      }

      // アップルアカウントとの接続
      is SignUpParams.AppleAccount -> {
        connectUser.execute(
          AccountSignInUseCase.SignInParams.AppleSignInParams(
            code = params.code,
            idToken = params.idToken,
            userName = params.userName,
            works.jubilee.timetree.eventlogger.AnalyticsEvent.AccountCreateOk.Referer.get(params.referer.value)
          )
        ).subscribeOn(schedulers.network).await()
      }
    }
  }

  private fun releaseSignRequest() {
    localUserRepository.unlockSignRequest()
  }

  /**
   * Stores the refresh token and session key first, then the push flag, schedules a user-setting
   * update with the current sync values, upserts the returned properties and finally refreshes the
   * logger's user properties; a throw at any step leaves the later steps undone.
   */
  private suspend fun initializeLocalUser(localUserInitializeData: Account2) {
    requestManager.refreshToken = localUserInitializeData.refreshToken
    requestManager.sessionKey = localUserInitializeData.sessionKey
    notificationPushState.isPushAlertEnabled = localUserInitializeData.pushAlert
    queueableJobs.updateUserSetting(userSettingManager.getUserSetting().syncValues)
    propertyLocalDataSource.upsert(localUserInitializeData.properties)
    updateLoggerUserProperties()
  }

  /**
   * アカウント作成のリクエスを投げる
   * @param params SignUpParams
   * @return LocalUser
   */
  private suspend fun signUpAccount(params: SignUpParams): LocalUser {
    // The device parameters are fetched once and reused for both the request and the synced
    // record, so the stored value matches what was sent.
    val deviceParam = deviceParamProvider()

    // アカウント作成
    val localUserInitializeData: Account2 = when (params) {
      is SignUpParams.TimeTreeAccount -> localUserRepository.signUpWithTimeTreeAccount(
        deviceParam = deviceParam,
        email = params.email,
        password = params.password,
        country = countryDetector.country
      ).subscribeOn(schedulers.network).await()
      is SignUpParams.AppleAccount -> localUserRepository.signUpWithAppleAccount(
        deviceParam = deviceParam,
        code = params.code,
        idToken = params.idToken,
        userName = params.userName,
        country = countryDetector.country
      ).subscribeOn(schedulers.network).await()
      is SignUpParams.GuestAccount -> localUserRepository.signUpWithGuestAccount(
        deviceParam = deviceParam,
        country = countryDetector.country,
      ).subscribeOn(schedulers.network).await()
    }
    initializeLocalUser(localUserInitializeData)

    val localUser = localUserInitializeData.localUser
    // Saved only after initializeLocalUser completes; if any earlier step throws, no device
    // parameters are recorded.
    deviceDataStore.setSyncedDeviceParam(deviceParam)

    return localUser
  }

  /**
   * サインアップ後のアナリティクスを送信する
   * @param params SignUpParams
   */
  private fun logSignUpEvents(params: SignUpParams) {
    // Guest sign-up logs one event with the Skip method, while email and Apple each log that event
    // plus AccountCreateOk with the caller's referer.
    when (params) {
      is SignUpParams.GuestAccount -> {
        eventLogger.logEvent(AnalyticsEvent.IntroConceptSignup(AnalyticsEvent.IntroConceptSignup.SignupMethod.Skip))
      }
      is SignUpParams.TimeTreeAccount -> {
        eventLogger.logEvent(AnalyticsEvent.IntroConceptSignup(AnalyticsEvent.IntroConceptSignup.SignupMethod.Email))
        eventLogger.logEvent(
          AnalyticsEvent.AccountCreateOk(
            referer = params.referer,
            by = AnalyticsEvent.AccountCreateOk.AccountCreateOkBy.Email,
          )
        )
      }
      is SignUpParams.AppleAccount -> {
        eventLogger.logEvent(AnalyticsEvent.IntroConceptSignup(AnalyticsEvent.IntroConceptSignup.SignupMethod.Apple))
        eventLogger.logEvent(
          AnalyticsEvent.AccountCreateOk(
            referer = params.referer,
            by = AnalyticsEvent.AccountCreateOk.AccountCreateOkBy.Apple,
          )
        )
      }
    }
  }
}
