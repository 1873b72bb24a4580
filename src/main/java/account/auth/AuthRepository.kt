/*
 * Keeps the user's auth methods in AuthPreferences and tracks a time-boxed standby while an email
 * sign-up, email change or password reset waits for confirmation. Results from
 * AuthRemoteDataSource are written locally inside doOnSuccess, so local state changes only when a
 * subscriber runs the returned stream. fetchAuthObjectsAll compares the stored email auth with the
 * fresh one before storing the new list, and posts AccountEvent values on the main thread when a
 * pending state clears. A standby method must run first to set the start time that the polling and
 * expiry checks measure from.
 */
package account.auth

import android.annotation.SuppressLint
import app.account.events.AccountEvent
import auth.model.AuthMethod
import org.greenrobot.eventbus.EventBus
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.ui.thirdpartysignin.FacebookInitializer
import works.jubilee.timetree.util.postMain

@Singleton
class AuthRepository @Inject constructor(
  private val remoteDataSource: AuthRemoteDataSource,
  private val localDataSource: AuthPreferences,
  private val currentFBAccessTokenProvider: FacebookInitializer.Supplier,
) {

  // MARK: Resolver

  /**
   * check standby,状況に応じて認証完了の通知を出す.
   */
  @SuppressLint("CheckResult")
  fun checkRegisteringEmailAndNotifyIfNeeded(): Maybe<Unit> {
    // Nothing to do unless email registration is pending and the notification has not been shown
    // yet.
    if (isStandbyRegisteringEmail().not() || localDataSource.isShownRegisteringEmailNotification) {
      return Maybe.empty()
    }
    // Acts only after a day of standby. If standby started at time T, a fetch runs on calls from
    // T+24h, and the shown flag is set only if the stored email auth still reports authenticating
    // after that fetch.
    if (localDataSource.accountStandbyStartAt + TimeUnit.DAYS.toMillis(1L) < System.currentTimeMillis()) {
      return fetchAuthObjectsAll()
        .filter { getEmailAuth()?.isAuthenticating == true }
        .map { _ ->
          localDataSource.isShownRegisteringEmailNotification = true
        }
    }
    return Maybe.empty()
  }

  fun isStandbyRegisteringEmail(): Boolean {
    return getEmailAuth()?.isAuthenticating == true
  }

  fun fetchAuthObjectsAll(): Single<List<AuthMethod>> {
    // The old email auth is read before update, so the events compare the before and after states.
    return remoteDataSource.getAuths().doOnSuccess { auths ->
      postAuthStateEvents(getEmailAuth(), auths.filterIsInstance<AuthMethod.Email>().firstOrNull())
      localDataSource.update(auths)
    }
  }

  fun resendAuthEmail(): Completable {
    return remoteDataSource.getAuthEmailTokenSend()
  }

  fun standbyRegisteringEmail() {
    localDataSource.accountStandbyStartAt = System.currentTimeMillis()
    localDataSource.accountStandbyLastConfirmationAt = 0L
  }

  fun standbyForgotPassword() {
    localDataSource.accountStandbyStartAt = System.currentTimeMillis()
    // 未実行だと 1970 年のまま
    localDataSource.accountStandbyLastConfirmationAt = 0L
  }

  fun isNotLogin(): Boolean {
    return isLogin().not()
  }

  fun isLogin(): Boolean {
    val auths = localDataSource.auths
    if (auths.isEmpty()) return false

    // Email counts only when isEnabled; Facebook and Apple count whenever they are present.
    return auths.any { authMethod ->
      when (authMethod) {
        is AuthMethod.Facebook -> true
        is AuthMethod.Email -> authMethod.isEnabled
        is AuthMethod.Apple -> true
      }
    }
  }

  fun isFacebookLogin(): Boolean {
    // A live Facebook SDK token counts even when no Facebook auth is stored.
    return currentFBAccessTokenProvider() != null || localDataSource.facebookAuth != null
  }

  fun isAppleLogin(): Boolean {
    return localDataSource.appleAuth != null
  }

  fun isAuthenticatedEmailLogin(): Boolean {
    return localDataSource.emailAuth?.isAuthenticated == true
  }

  fun getAuths(): List<AuthMethod> {
    return localDataSource.auths
  }

  fun getEmailAuth(): AuthMethod.Email? = localDataSource.emailAuth

  fun getAppleAuth(): AuthMethod.Apple? = localDataSource.appleAuth

  fun getFacebookAuth(): AuthMethod.Facebook? = localDataSource.facebookAuth

  // MARK: Actions

  fun registerEmail(email: String, password: String): Single<AuthMethod.Email> {
    return remoteDataSource.postAuthEmail(email, password).doOnSuccess { auth ->
      localDataSource.emailAuth = auth
    }
  }

  fun changeAccountEmail(email: String, password: String): Single<AuthMethod.Email> {
    return remoteDataSource.putAuthEmailChange(email, password).doOnSuccess { auth ->
      localDataSource.emailAuth = auth
      startStandbyForEmail(auth.uid)
    }
  }

  fun forgotEmailPassword(email: String): Completable {
    return remoteDataSource.putAuthEmailPasswordForgot(email)
  }

  fun changeAccountEmailPassword(newPassword: String, oldPassword: String): Completable {
    return remoteDataSource.putAuthEmailPasswordChange(newPassword, oldPassword)
  }

  // MARK: Confirm

  /**
   * 登録中・変更中の認証状態を一定間隔でサーバーに確認する.
   */
  fun emailRegisteringConfirmationIfNeed() {
    val emailAuth = getEmailAuth()
    if (emailAuth == null) return
    // Polling applies only while one of the three pending email states is set.
    if (emailAuth.isAuthenticating ||
      emailAuth.isChangeEmail ||
      emailAuth.isForgotPassword
    ) {
      val startAt = localDataSource.accountStandbyStartAt
      val lastConfirmedAt = localDataSource.accountStandbyLastConfirmationAt
      // Standby expires two hours after it starts. A start at 10:00 means any call after 12:00
      // clears the standby instead of polling.
      if (startAt + TimeUnit.HOURS.toMillis(2L) < System.currentTimeMillis()) {
        clearAllStandby()
        return
      }
      // Polls at most every 30 seconds, and the 0 written by the standby methods makes the first
      // check due at once. The timestamp is set right after subscribing, not on success, and
      // errors are swallowed, so a failed fetch waits a full interval before the next try.
      if (lastConfirmedAt + TimeUnit.SECONDS.toMillis(30L) < System.currentTimeMillis()) {
        fetchAuthObjectsAll()
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .subscribe({ }, { })
        localDataSource.accountStandbyLastConfirmationAt = System.currentTimeMillis()
      }
    }
  }

  // MARK: Helper

  private fun startStandbyForEmail(email: String) {
    localDataSource.accountChangingEmail = email
    localDataSource.accountStandbyStartAt = System.currentTimeMillis()
    // 未実行だと 1970 年のまま
    localDataSource.accountStandbyLastConfirmationAt = 0L
  }

  fun clearAllStandby() {
    localDataSource.accountChangingEmail = ""
    localDataSource.accountStandbyStartAt = 0L
    // 未実行だと 1970 年のまま
    localDataSource.accountStandbyLastConfirmationAt = 0L
  }

  private fun postAuthStateEvents(oldEmailAuth: AuthMethod.Email?, newEmailAuth: AuthMethod.Email?) {
    // No events are posted when either side is missing, for example on a fetch before any email
    // auth is stored.
    if (oldEmailAuth == null || newEmailAuth == null) return

    if (oldEmailAuth.isAuthenticating && newEmailAuth.isAuthenticated) {
      EventBus.getDefault().postMain(AccountEvent.ACCOUNT_CREATED)
    }
    if (oldEmailAuth.isChangeEmail && newEmailAuth.isChangeEmail.not()) {
      EventBus.getDefault().postMain(AccountEvent.ACCOUNT_EMAIL_CHANGED)
      // Clears the pending address once the server no longer reports an email change.
      localDataSource.accountChangingEmail = ""
    }
    if (oldEmailAuth.isForgotPassword && newEmailAuth.isForgotPassword.not()) {
      EventBus.getDefault().postMain(AccountEvent.ACCOUNT_PASSWORD_CHANGED)
    }
  }

  companion object {
    /** Account 登録中に認証状態を再確認する間隔 */
    private const val ACCOUNT_REGISTERING_CONFIRMATION_INTERVAL_MILLIS = 30_000L
    /** Account 登録中に何時間後に強制的に登録情報を削除するか */
    private const val ACCOUNT_REGISTERING_EXPIRE_MILLIS = 1000L * 60L * 60L * 2L // 2 時間
  }
}
