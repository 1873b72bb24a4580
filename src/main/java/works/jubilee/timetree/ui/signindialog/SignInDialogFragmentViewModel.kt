/*
 * Drives a sign-in dialog by emitting Callback events on a subject that the fragment observes and
 * acts on. Two progress flags, one per provider, feed buttonsEnabled, which also emits the
 * dialog's cancelability whenever either flag changes. A button click sets its flag and asks the
 * fragment to run the provider login. The fragment then reports back through the matching
 * succeeded, canceled or failed method. A success runs the sign-in use case, then the auth sync,
 * then asks the fragment to open the calendar; onCleared disposes any work still running.
 */
package works.jubilee.timetree.ui.signindialog

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.facebook.AccessToken
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import works.jubilee.timetree.domain.account.SignInUseCase
import works.jubilee.timetree.domain.account.SignInUseCase.SignInRequest
import works.jubilee.timetree.R
import works.jubilee.timetree.domain.AuthSyncUseCase
import works.jubilee.timetree.net.CommonError
import works.jubilee.timetree.net.ErrorCode
import works.jubilee.timetree.util.CombinedObservable
import works.jubilee.timetree.util.safeDispose
import works.jubilee.timetree.util.RxSchedulers

class SignInDialogFragmentViewModel
@Inject
constructor(private val signInUser: SignInUseCase,
            private val syncAuths: AuthSyncUseCase) : ViewModel() {
    // Being a PublishSubject, it delivers events only to current subscribers, so anything emitted
    // before the fragment subscribes is dropped.
    val callbacks = PublishSubject.create<Callback>()
    private val disposables = CompositeDisposable()

    val facebookButtonProcessing: ObservableField<Boolean> = ObservableField(false)
    val appleButtonProgressing: ObservableField<Boolean> = ObservableField(false)

    // Holds the current sign-in request; each succeeded handler disposes it before starting a new
    // one, so only the latest request keeps running.
    var disposable: Disposable? = null

    // Buttons are enabled only while no sign-in is in progress; the dialog's cancelability follows the same state.
    val buttonsEnabled = CombinedObservable(facebookButtonProcessing, appleButtonProgressing) {
        // The `!!` relies on neither flag ever holding null. Example: with Facebook in progress, b
        // is false, so the buttons disable and the dialog can't be canceled by back or an outside
        // touch.
        val b = !facebookButtonProcessing.get()!! && !appleButtonProgressing.get()!!
        callbacks.onNext(Callback.SetCancelable(b))
        callbacks.onNext(Callback.SetCanceledOnTouchOutside(b))
        b
    }

    // One-shot instructions for the fragment; the Int fields are string resource ids.
    sealed class Callback {
        data class SetCanceledOnTouchOutside(val enabled: Boolean) : Callback()
        data class SetCancelable(val cancelable: Boolean) : Callback()
        object Dismiss : Callback()
        object NavigateToSignUp : Callback()
        object NavigateToEmailSignIn : Callback()
        object FacebookLoginRequest : Callback()
        object AppleLoginRequest : Callback()
        data class ShowToast(val resourceId: Int) : Callback()
        data class ConfirmGoToSignUp(val title: Int, val message: Int) : Callback()
        data class StartCalendarActivity(val lastUsedCalendarId: Long) : Callback()
    }

    fun onAppleButtonClick() {
        // The flag is set before the login request so the buttons and cancelability lock before
        // the external flow starts.
        appleButtonProgressing.set(true)
        callbacks.onNext(Callback.AppleLoginRequest)
    }

    fun onAppleSignInCanceled() {
        callbacks.onNext(Callback.ShowToast(R.string.account_login_apple_login_canceled))
        appleButtonProgressing.set(false)
    }

    fun onAppleSignInSucceeded(code: String, idToken: String) {
        disposable.safeDispose()
        // The flag is not cleared on success; it stays set through the auth sync, so the dialog
        // stays locked until the calendar opens or the sync fails.
        disposable = signInUser
                .execute(SignInRequest.Apple(code, idToken))
                .compose(RxSchedulers.applySingleSchedulers())
                .doOnSuccess { syncAuthsAndOpenCalendar(it) }
                .doOnError { e ->
                    val messageResId = when ((e as? CommonError)?.errorCode) {
                        ErrorCode.INVALID_PARAMS,
                        ErrorCode.SNS_NOT_CONNECTED -> R.string.intro_apple_login_failed_dialog_message
                        else -> null
                    }

                    messageResId?.let { safeMessageResId ->
                        callbacks.onNext(Callback.ConfirmGoToSignUp(R.string.intro_apple_login_failed_dialog_title, safeMessageResId))
                    }
                    appleButtonProgressing.set(false)
                }
                .subscribe()
    }

    fun onCreateAccountClick() {
        // Navigation is emitted before Dismiss, so the fragment handles it while still attached.
        callbacks.onNext(Callback.NavigateToSignUp)
        callbacks.onNext(Callback.Dismiss)
    }

    fun onEmailButtonClick() {
        callbacks.onNext(Callback.NavigateToEmailSignIn)
        callbacks.onNext(Callback.Dismiss)
    }

    fun onFacebookButtonClick() {
        facebookButtonProcessing.set(true)
        callbacks.onNext(Callback.FacebookLoginRequest)
    }

    // Unlike the Apple cancel path, this clears the flag before the toast.
    fun onFacebookSignInCanceled() {
        facebookButtonProcessing.set(false)
        callbacks.onNext(Callback.ShowToast(R.string.account_login_facebook_login_canceled))
    }

    fun onFacebookSignInFailed() {
        facebookButtonProcessing.set(false)
        callbacks.onNext(Callback.ShowToast(R.string.account_login_facebook_login_failed))
    }

    fun onFacebookSignInSucceeded(accessToken: AccessToken) {
        disposable.safeDispose()
        // Mirrors the Apple flow, using Facebook-specific dialog strings.
        disposable = signInUser
                .execute(SignInRequest.Facebook(accessToken))
                .compose(RxSchedulers.applySingleSchedulers())
                .doOnSuccess { syncAuthsAndOpenCalendar(it) }
                .doOnError { e ->
                    val messageResId = when ((e as? CommonError)?.errorCode) {
                        ErrorCode.INVALID_PARAMS,
                        ErrorCode.SNS_NOT_CONNECTED -> R.string.intro_fb_login_failed_dialog_message
                        else -> null
                    }

                    messageResId?.let { safeMessageResId ->
                        callbacks.onNext(Callback.ConfirmGoToSignUp(R.string.intro_fb_login_failed_dialog_title, safeMessageResId))
                    }
                    facebookButtonProcessing.set(false)
                }
                .subscribe()
    }

    override fun onCleared() {
        super.onCleared()
        // Both holders are disposed, so no pending callback fires after the ViewModel is gone.
        disposable.safeDispose()
        disposables.dispose()
    }

    // The sign-in result is the last used calendar id, passed through to StartCalendarActivity
    // only once the sync succeeds. The subscription goes into disposables rather than disposable,
    // so a later sign-in does not cancel a running sync. A sync failure resets both flags without
    // any message.
    private fun syncAuthsAndOpenCalendar(lastUsedCalendarId: Long) {
        syncAuths
                .execute(Unit)
                .compose(RxSchedulers.applySingleSchedulers())
                .doOnError {
                    facebookButtonProcessing.set(false)
                    appleButtonProgressing.set(false)
                }
                .doOnSuccess { callbacks.onNext(Callback.StartCalendarActivity(lastUsedCalendarId)) }
                .subscribe()
                .addTo(disposables)
    }
}
