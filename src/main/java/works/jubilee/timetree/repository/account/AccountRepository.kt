/*
 * Joins a remote auth source and a local account store. Reads of auth state come from the store,
 * and successful remote calls write their results back into it. fetchAuthObjectsAll is the hub: it
 * compares the stored email auth with the fetched one, posts account events on the main thread for
 * finished transitions, and then replaces the stored auths. A standby window in the store (start
 * time, last confirmation time, changing email) sets how often email flows are re-fetched and when
 * they expire. The standby methods set the start time that the check methods measure against.
 */
package works.jubilee.timetree.repository.account

import android.annotation.SuppressLint
import android.text.format.DateUtils
import app.account.events.AccountEvent as ActivityRequestEvent
import auth.AuthDomainModel
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.ui.thirdpartysignin.FacebookInitializer
import works.jubilee.timetree.util.postMain

@Singleton
class AccountRepository @Inject constructor(
    private val remoteDataSource: AuthRepository,
    private val localDataSource: AccountStore,
    private val currentFBAccessTokenProvider: FacebookInitializer.Supplier
) {

    val emailAuth: AuthDomainModel.Email?
        get() = localDataSource.emailAuth

    val facebookAuth: AuthDomainModel.Facebook?
        get() = localDataSource.facebookAuth

    val appleAuth: AuthDomainModel.Apple?
        get() = localDataSource.appleAuth

    val auths: List<AuthDomainModel>
        get() = localDataSource.getAuths()

    /**
     * Runs before localDataSource.update, so oldAuth is still the stored value. If either side is
     * null, no event is posted. Each condition is checked on its own, so one fetch can post more
     * than one event.
     */
    private fun handleEmailAuthTransition(oldAuth: AuthDomainModel.Email?, newAuth: AuthDomainModel.Email?) {
        if (oldAuth == null || newAuth == null) return
        if (oldAuth.isAuthenticating && newAuth.isAuthenticated()) {
            EventBus.getDefault().postMain(ActivityRequestEvent.ACCOUNT_CREATED)
        }
        if (oldAuth.isChangeEmail() && !newAuth.isChangeEmail()) {
            EventBus.getDefault().postMain(ActivityRequestEvent.ACCOUNT_EMAIL_CHANGED)
            // Clears the pending address only once the change has completed.
            localDataSource.accountChangingEmail = ""
        }
        if (oldAuth.isForgotPassword() && !newAuth.isForgotPassword()) {
            EventBus.getDefault().postMain(ActivityRequestEvent.ACCOUNT_PASSWORD_CHANGED)
        }
    }

    private fun startEmailChangeStandby(email: String) {
        localDataSource.accountChangingEmail = email
        localDataSource.accountStandbyStartAt = System.currentTimeMillis()
        localDataSource.accountStandbyLastConfirmationAt = 0
    }

    fun changeAccountEmail(email: String, password: String): Single<AuthDomainModel.Email> {
        return remoteDataSource.putAuthEmailChange(email, password)
                .doOnSuccess { newEmail ->
                    localDataSource.emailAuth = newEmail
                    // Restarts the window with the last confirmation at zero, so the next
                    // emailRegisteringConfirmationIfNeed call fetches at once.
                    startEmailChangeStandby(newEmail.uid)
                }
    }

    fun changeAccountEmailPassword(newPassword: String, oldPassword: String): Completable {
        return remoteDataSource.putAuthEmailPasswordChange(newPassword, oldPassword)
    }

    @SuppressLint("CheckResult")
    fun checkRegisteringEmailAndNotifyIfNeeded(): Maybe<Unit> {
        // Runs at most once per install state, because setting the notification flag blocks later
        // calls. With startAt 0, a fetch happens only once now is past 86,400,000 ms.
        return if (isStandbyRegisteringEmail && !localDataSource.isShownRegisteringEmailNotification) {
            val now = System.currentTimeMillis()
            val startAt = localDataSource.accountStandbyStartAt
            if (startAt + DateUtils.DAY_IN_MILLIS < now) {
                fetchAuthObjectsAll()
                    .filter { isStandbyRegisteringEmail }
                    .map {
                        localDataSource.isShownRegisteringEmailNotification = true
                    }
            } else {
                Maybe.empty()
            }
        } else {
            Maybe.empty()
        }
    }

    fun clearAllStandby() {
        localDataSource.accountChangingEmail = ""
        localDataSource.accountStandbyStartAt = 0L
        localDataSource.accountStandbyLastConfirmationAt = 0
    }

    /**
     * Polls only while an email flow is pending. With startAt 0 and lastAt 0, a call at 31,000 ms
     * fetches, and the next fetch comes no sooner than 61,001 ms. After 7,200,000 ms the standby
     * is cleared instead.
     */
    fun emailRegisteringConfirmationIfNeed() {
        val email = emailAuth ?: return
        if (!email.isAuthenticating && !email.isChangeEmail() && !email.isForgotPassword()) return

        val startAt = localDataSource.accountStandbyStartAt
        val lastAt = localDataSource.accountStandbyLastConfirmationAt
        val now = System.currentTimeMillis()

        if (startAt + ACCOUNT_REGISTERING_EXPIRE_MILLIS < now) {
            // NOTE: expired
            clearAllStandby()
        } else if (lastAt + ACCOUNT_REGISTERING_CONFIRMATION_INTERVAL_MILLIS < now) {
            // Fire-and-forget: the result and any error are discarded, and any event comes from
            // the transition handling.
            fetchAuthObjectsAll()
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { })
            // Set straight away rather than on success, so a failed fetch still waits a full
            // interval before the next attempt.
            localDataSource.accountStandbyLastConfirmationAt = System.currentTimeMillis()
        }
    }

    fun fetchAuthObjectsAll(): Single<List<AuthDomainModel>> {
        return remoteDataSource.getAuths()
                .doOnSuccess {
                    val oldEmail = localDataSource.emailAuth
                    // Only the first email auth in the response is compared. A response with no
                    // email auth skips the transition events.
                    val newEmail = it.filterIsInstance<AuthDomainModel.Email>().firstOrNull()
                    handleEmailAuthTransition(oldEmail, newEmail)
                    localDataSource.update(it)
                }
    }

    fun forgotEmailPassword(email: String): Completable {
        return this.remoteDataSource.putAuthEmailPasswordForgot(email)
    }

    fun isAppleLogin(): Boolean {
        return localDataSource.appleAuth != null
    }

    val isAuthenticatedEmailLogin: Boolean
        get() = emailAuth?.isAuthenticated() ?: false

    fun isFacebookLogin(): Boolean {
        // True if the Facebook SDK supplier returns a token, even when the store holds no Facebook
        // auth.
        return currentFBAccessTokenProvider.invoke() != null || localDataSource.facebookAuth != null
    }

    val isLogin: Boolean
        get() = auths.any {
            when (it) {
                is AuthDomainModel.Email -> it.isEnabled()
                is AuthDomainModel.Facebook, is AuthDomainModel.Apple -> true
            }
        }

    val isNotLogin: Boolean
        get() = !isLogin

    val isStandbyRegisteringEmail: Boolean
        get() = emailAuth?.isAuthenticating ?: false

    fun registerEmail(email: String, password: String): Single<AuthDomainModel.Email> {
        return this.remoteDataSource.postAuthEmail(email, password)
                .doOnSuccess { localDataSource.emailAuth = it }
    }

    fun resendAuthEmail(): Completable {
        return remoteDataSource.getAuthEmailTokenSend()
    }

    /**
     * Starts the window without touching the changing email, unlike startEmailChangeStandby.
     */
    fun standbyForgotPassword() {
        localDataSource.accountStandbyStartAt = System.currentTimeMillis()
        localDataSource.accountStandbyLastConfirmationAt = 0
    }

    fun standbyRegisteringEmail() {
        localDataSource.accountStandbyStartAt = System.currentTimeMillis()
        localDataSource.accountStandbyLastConfirmationAt = 0
    }

    companion object {
        /**
         * 30,000 ms between polls and a 7,200,000 ms lifetime for a standby window.
         */
        private const val ACCOUNT_REGISTERING_CONFIRMATION_INTERVAL_MILLIS = 30L * DateUtils.SECOND_IN_MILLIS
        private const val ACCOUNT_REGISTERING_EXPIRE_MILLIS = 2L * DateUtils.HOUR_IN_MILLIS
    }
}
