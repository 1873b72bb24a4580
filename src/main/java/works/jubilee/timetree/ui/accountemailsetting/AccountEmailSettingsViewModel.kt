/*
 * Drives an account email change form: the view writes email and password into LiveData, and
 * submit validates them locally before running the ChangeEmail use case. Each stage is reported as
 * a Callback on the callbacks subject. sendingLock makes further submits do nothing while a
 * request is in flight; it is set when the request is subscribed and cleared on completion or in
 * handleChangeError. Subscriptions live in a CompositeDisposable that is disposed in onCleared,
 * and forgotPassword emits the stored uid for the view to act on.
 */
package works.jubilee.timetree.ui.accountemailsetting

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import works.jubilee.timetree.R.integer as AccountStringRes
import app.resources4.StringResources as ErrorStringRes
import works.jubilee.timetree.domain.ChangeEmail
import works.jubilee.timetree.net.CommonError
import works.jubilee.timetree.net.ErrorCode
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.OvenTextUtils.isLikelyEmail
import works.jubilee.timetree.util.OvenTextUtils.isWithinRange

import works.jubilee.timetree.repository.account.AccountRepository

import io.reactivex.rxkotlin.addTo

class AccountEmailSettingsViewModel @Inject constructor(
    private val changeEmail: ChangeEmail,
    private val accountRepository: AccountRepository
) : ViewModel() {

    val email = MutableLiveData<String>("")
    val password = MutableLiveData<String>("")
    /**
     * Seeded from the stored email auth uid; the !! throws during construction if no email auth is
     * stored.
     */
    val currentEmail = MutableLiveData<String>(accountRepository.emailAuth!!.uid)

    /**
     * True from subscription until completion or error of a change request; submit returns at once
     * while it is set.
     */
    private var sendingLock = false

    sealed class Callback {

        object Loading : Callback()

        object Success : Callback()

        /**
         * err holds VALIDATE_ERR_EMAIL or VALIDATE_ERR_PASSWORD from the companion object.
         */
        data class OnValidateError(val err: Int) : Callback()

        /**
         * A null errorMessageResId means no specific message was mapped; equality and hash depend
         * only on that id.
         */
        data class OnEmailChangeFailed(val errorMessageResId: Int?) : Callback() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OnEmailChangeFailed) return false

                if (errorMessageResId != other.errorMessageResId) return false

                return true
            }

            override fun hashCode(): Int {
                return errorMessageResId?.hashCode() ?: 0
            }
        }

        data class OnForgotPassword(val uid: String) : Callback()
    }

    companion object {
        const val VALIDATE_ERR_EMAIL = 0
        const val VALIDATE_ERR_PASSWORD = 1
    }

    /**
     * A PublishSubject delivers only to current subscribers, so events emitted before the view
     * subscribes are not replayed.
     */
    val callbacks: PublishSubject<Callback> = PublishSubject.create()
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Checks run in order, email first and then password length, and only the first failure is
     * emitted before returning.
     */
    fun submit(context: Context) {
        if (sendingLock) return
        val email = this.email.value
        val password = this.password.value

        if (!isLikelyEmail(email)) {
            callbacks.onNext(Callback.OnValidateError(VALIDATE_ERR_EMAIL)); return
        }
        // The bounds are read from integer resources at call time, so they can differ per resource
        // configuration.
        if (!isWithinRange(password,
                context.resources.getInteger(AccountStringRes.account_password_length_min),
                context.resources.getInteger(AccountStringRes.account_password_length_max)
            )
        ) {
            callbacks.onNext(Callback.OnValidateError(VALIDATE_ERR_PASSWORD)); return
        }

        // Loading is emitted from doOnSubscribe and outcomes are handled in doOnError and
        // doOnComplete; the empty subscribe handlers keep an error from reaching RxJava's global
        // error handler.
        val subscription = changeEmail.execute(ChangeEmail.ChangeEmailParams(email!!, password!!))
            .compose(RxSchedulers.applyCompletableSchedulers())
            .doOnSubscribe {
                sendingLock = true
                callbacks.onNext(Callback.Loading)
            }
            .doOnError { handleChangeError(it) }
            .doOnComplete {
                callbacks.onNext(Callback.Success)
                sendingLock = false
            }.subscribe({}, {})
        // Adding to disposables ties the request to the ViewModel, so it is disposed in onCleared.
        subscription.addTo(disposables)
    }

    // Maps known server error codes to a message resource; anything else gets no message.
    private fun handleChangeError(e: Throwable) {
        // Clearing the lock before mapping lets the user retry after any failure.
        sendingLock = false
        // For example, a CommonError with ALREADY_EMAIL_REGISTERED yields
        // OnEmailChangeFailed(error_email_already_registered), while any exception that is not a
        // CommonError yields OnEmailChangeFailed(null).
        if (e is CommonError) when (e.errorCode) {
            ErrorCode.REQUIRED_EMAIL_REGISTER, ErrorCode.INVALID_EMAIL_PASSWORD ->
                callbacks.onNext(Callback.OnEmailChangeFailed(ErrorStringRes.error_login_failed_general))
            ErrorCode.ALREADY_EMAIL_REGISTERED ->
                callbacks.onNext(Callback.OnEmailChangeFailed(ErrorStringRes.error_email_already_registered))
            else ->
                callbacks.onNext(Callback.OnEmailChangeFailed(null))
        } else {
            callbacks.onNext(Callback.OnEmailChangeFailed(null))
        }
    }

    fun forgotPassword() {
        // Uses the same !! as currentEmail, so it throws if no email auth is stored.
        callbacks.onNext(Callback.OnForgotPassword(accountRepository.emailAuth!!.uid))
    }
}
