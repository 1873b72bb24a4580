/*
 * Drives the email registration flow and reports each step to the view as ViewEvent values on the
 * callbacks subject. submit signs in and, on success, enters standby; resendEmailIfNeed re-sends
 * the confirmation mail when the email auth is still authenticating. updateLoginViews picks
 * between the standby and form views from repository state and the registerOtherEmail flag. The
 * flag is set by cancelRegister and cleared by startStandby, and the lazily built polling
 * Completable stops once it is set or standby ends.
 */
package works.jubilee.timetree.ui.accountregistration

import app.analytics.AnalyticsEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import account.auth.AuthRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import works.jubilee.timetree.domain.ResendAuthEmailUseCase
import works.jubilee.timetree.domain.account.AccountSignInUseCase
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.safeDispose

class AccountRegistrationViewModel @Inject constructor(
    private val connectUser: AccountSignInUseCase,
    private val reSendEmail: ResendAuthEmailUseCase,
    private val accountRepository: AuthRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    companion object {
        const val EXTRA_REFERER_VALUE = "referer_value"
    }

    val callbacks = PublishSubject.create<ViewEvent>()

    private val disposables = CompositeDisposable()

    /**
     * Kept apart from disposables so that a new submit can dispose the pending sign-in before
     * replacing it; onCleared disposes it as well.
     */
    private var disposableConnectUser: Disposable? = null

    /**
     * Read under the same "referer_value" key the activity uses for its intent extra; if absent,
     * building the view model throws.
     */
    private val refererValue: AnalyticsEvent.AccountCreateOk.AccountCreateOkReferer = savedStateHandle[EXTRA_REFERER_VALUE]
        ?: throw IllegalArgumentException("Required value was null.")
    /**
     * True once the user cancels to register a different email. It suppresses the standby view and
     * polling until startStandby resets it.
     */
    private var registerOtherEmail = false

    val pendingEmail
        get() = accountRepository.getEmailAuth()?.uid

    /**
     * A polling mechanism to check for account creation status.
     */
    val registrationCompletable: Completable by lazy {
        createPollingCompletable()
    }

    fun cancelRegister() {
        accountRepository.clearAllStandby()
        registerOtherEmail = true
        updateLoginViews()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        disposableConnectUser.safeDispose()
    }

    /**
     * A failed fetch still leads to a resend. A successful fetch resends only while the email auth
     * is authenticating; otherwise it just unlocks the UI. The empty subscribe handlers exist
     * because errors are already handled in doOnError.
     */
    fun resendEmailIfNeed() {
        accountRepository.fetchAuthObjectsAll()
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSubscribe {
                callbacks.onNext(ViewEvent.ResendStarted)
            }.doOnSuccess {
                if (accountRepository.getEmailAuth()?.isAuthenticating == true) {
                    resendEmail()
                } else {
                    callbacks.onNext(ViewEvent.SetUILock(false))
                }
            }.doOnError {
                resendEmail()
            }.subscribe({}, {})
            .addTo(disposables)
    }

    fun submit(email: String, password: String) {
        // Ensures only one sign-in is in flight; repeated submits cancel the earlier request.
        disposableConnectUser.safeDispose()
        disposableConnectUser = connectUser.execute(
            AccountSignInUseCase.SignInParams.EmailSignInParams(
                email,
                password,
                works.jubilee.timetree.eventlogger.AnalyticsEvent.AccountCreateOk.Referer.get(refererValue.value),
            )
        )
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSubscribe {
                callbacks.onNext(ViewEvent.ConnectStarted)
            }.doOnSuccess {
                callbacks.onNext(ViewEvent.ConnectSucceeded)
                startStandby()
            }.doOnError {
                callbacks.onNext(ViewEvent.OnRegistrationFailed(it))
            }.subscribe({}, {})
    }

    fun updateLoginViews() {
        // For example, right after cancelRegister the flag is true, so the form is shown even if
        // the repository still reports standby.
        if (accountRepository.isStandbyRegisteringEmail() && !registerOtherEmail) {
            accountRepository.standbyRegisteringEmail()
            callbacks.onNext(ViewEvent.ShowStandby)
        } else {
            callbacks.onNext(ViewEvent.ShowRegistrationForm)
        }
    }

    private fun resendEmail() {
        reSendEmail.execute(Unit)
            .compose(RxSchedulers.applyCompletableSchedulers())
            .doOnError {
                callbacks.onNext(ViewEvent.SetUILock(false))
            }.doOnComplete {
                callbacks.onNext(ViewEvent.SetUILock(false))
                startStandby()
            }.subscribe({}, {})
            .addTo(disposables)
    }

    private fun startStandby() {
        callbacks.onNext(ViewEvent.StandbyStarted)
        // The flag must be cleared before updateLoginViews, or a cancel followed by a successful
        // submit would still show the form.
        registerOtherEmail = false
        accountRepository.standbyRegisteringEmail()
        updateLoginViews()
    }

    /**
     * It ticks at 0, 10, 20 seconds, and so on, and ticks that arrive while downstream cannot take
     * them are dropped. Each tick first checks isPollingNeeded, then fetches auth objects, then
     * completes once the repository stops reporting standby. A fetch error ends the Completable
     * with that error. Each subscriber starts its own timer.
     */
    private fun createPollingCompletable(): Completable = Flowable.interval(0, 10, TimeUnit.SECONDS)
        .onBackpressureDrop()
        .takeWhile { isPollingNeeded() }
        .flatMapSingle { pollAuthObjects() }
        .takeWhile { isStandbyEmailPending() }
        .ignoreElements()

    private fun isPollingNeeded(): Boolean = accountRepository.isStandbyRegisteringEmail() && !registerOtherEmail

    private fun pollAuthObjects() = accountRepository.fetchAuthObjectsAll()

    private fun isStandbyEmailPending(): Boolean = accountRepository.isStandbyRegisteringEmail()

    sealed class ViewEvent {
        data class OnRegistrationFailed(val throwable: Throwable) : ViewEvent()
        object ConnectStarted : ViewEvent()
        object ConnectSucceeded : ViewEvent()
        object ResendStarted : ViewEvent()
        data class SetUILock(val lock: Boolean) : ViewEvent()
        object StandbyStarted : ViewEvent()
        object ShowRegistrationForm : ViewEvent()
        object ShowStandby : ViewEvent()
    }
}
