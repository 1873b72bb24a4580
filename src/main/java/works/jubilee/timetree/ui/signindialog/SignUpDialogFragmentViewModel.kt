/*
 * Backs a sign-up dialog with email, Facebook and Apple options, and sends every UI effect to the
 * view as a Callback event on the callbacks subject. A provider click sets that provider's
 * processing flag and emits a click event. The view then runs the provider flow and reports the
 * outcome through the matching onXxx method. A successful provider result goes to a connect use
 * case that runs on the IO scheduler and delivers on the main thread, and every connect outcome
 * ends with a toast and Dismiss. While either flag is true, buttonsEnabled is false and the dialog
 * cannot be cancelled.
 */
package works.jubilee.timetree.ui.signindialog

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.facebook.AccessToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import works.jubilee.timetree.R
import works.jubilee.timetree.usecase.ConnectAppleUseCase
import works.jubilee.timetree.usecase.ConnectFacebookUseCase
import works.jubilee.timetree.usecase.UseCaseObserver
import works.jubilee.timetree.model.Account
import works.jubilee.timetree.net.CommonError
import works.jubilee.timetree.net.CommonErrorCode
import works.jubilee.timetree.util.CombinedLiveData

/**
 * 新規ユーザー登録画面のダイアログViewModel
 *
 */
class SignUpDialogFragmentViewModel(
        private val connectWithFacebook: ConnectFacebookUseCase,
        private val connectWithApple: ConnectAppleUseCase
) : ViewModel() {

    /**
     * A PublishSubject replays nothing, so an event emitted before the view subscribes is lost.
     */
    val callbacks = PublishSubject.create<Callback>()
    val facebookButtonProcessing = ObservableField(false)
    val appleButtonProgressing = ObservableField(false)
    // どちらのサインインも処理中でない時のみ有効にし、ダイアログのキャンセル可否も合わせる
    val buttonsEnabled = CombinedLiveData(facebookButtonProcessing, appleButtonProgressing) {
        (!facebookButtonProcessing.get()!! && !appleButtonProgressing.get()!!).also {
            // Each evaluation also pushes the result into the dialog's cancel settings. For
            // example, a Facebook click sets its flag to true, the result becomes false, and
            // SetCancelable(false) and SetCanceledOnTouchOutside(false) are emitted.
            callbacks.onNext(Callback.SetCancelable(it))
            callbacks.onNext(Callback.SetCanceledOnTouchOutside(it))
        }
    }

    fun onAppleButtonClick() {
        appleButtonProgressing.set(true)
        callbacks.onNext(Callback.AppleClick)
    }

    /**
     * Email has no processing flag: the dialog closes right after the click event is emitted.
     */
    fun onEmailButtonClick() {
        callbacks.onNext(Callback.EmailClick)
        callbacks.onNext(Callback.Dismiss)
    }

    fun onFacebookButtonClick() {
        facebookButtonProcessing.set(true)
        callbacks.onNext(Callback.FacebookClick)
    }

    /**
     * The toast is emitted before the flag is cleared, so it arrives ahead of the re-enabling
     * cancel events.
     */
    fun onAppleSignInCanceled() {
        callbacks.onNext(Callback.ShowToast(R.string.account_login_apple_login_canceled))
        appleButtonProgressing.set(false)
    }

    /**
     * The Apple flag is not cleared on this path, and both outcomes end with Dismiss.
     */
    fun onAppleSignInSucceeded(code: String, idToken: String, name: String?) {
        connectWithApple.execute(
            observer = object : UseCaseObserver<String>() {

                // Success is signalled by completion alone, and any emitted String is ignored.
                override fun onComplete() {
                    callbacks.onNext(Callback.ShowToast(R.string.account_settings_connected_apple))
                    callbacks.onNext(Callback.Dismiss)
                }

                override fun onError(error: Throwable) {
                    // Only a CommonError with DUPLICATE_ENTRY gets the duplicate message. Any
                    // other error, including a throwable that is not a CommonError, gets the
                    // generic failure toast.
                    if (error is CommonError && error.errorCode == CommonErrorCode.DUPLICATE_ENTRY) {
                        callbacks.onNext(Callback.ShowToast(R.string.error_apple_connect_duplicated))
                    } else {
                        callbacks.onNext(Callback.ShowToast(R.string.account_login_apple_login_failed))
                    }
                    callbacks.onNext(Callback.Dismiss)
                }
            },
            params = ConnectAppleUseCase.ConnectAppleParams(
                authorizationCode = code,
                identityToken = idToken,
                name = name
            ),
            executorScheduler = Schedulers.io(),
            postExecutionScheduler = AndroidSchedulers.mainThread()
        )
    }

    fun onFacebookSignInCanceled() {
        facebookButtonProcessing.set(false)
        callbacks.onNext(Callback.ShowToast(R.string.account_login_facebook_login_canceled))
    }

    /**
     * This handles a failure of the Facebook flow itself, before any connect call is made.
     */
    fun onFacebookSignInFailed() {
        facebookButtonProcessing.set(false)
        callbacks.onNext(Callback.ShowToast(R.string.account_login_facebook_login_failed))
    }

    fun onFacebookSignInSucceeded(accessToken: AccessToken) {
        connectWithFacebook.execute(
            observer = object : UseCaseObserver<Account>() {
                // Success here depends on an emitted Account, which is not used. If the stream
                // completes without emitting one, no toast or Dismiss is sent.
                override fun onNext(account: Account) {
                    callbacks.onNext(Callback.ShowToast(R.string.account_settings_connected_facebook))
                    callbacks.onNext(Callback.Dismiss)
                }

                override fun onError(error: Throwable) {
                    if (error is CommonError && error.errorCode == CommonErrorCode.DUPLICATE_ENTRY) {
                        callbacks.onNext(Callback.ShowToast(R.string.error_facebook_connect_duplicated))
                    } else {
                        callbacks.onNext(Callback.ShowToast(R.string.account_login_facebook_login_failed))
                    }
                    callbacks.onNext(Callback.Dismiss)
                }
            },
            params = ConnectFacebookUseCase.ConnectFacebookParams(accessToken), executorScheduler = Schedulers.io(), postExecutionScheduler = AndroidSchedulers.mainThread()
        )
    }

    /**
     * Both use cases are disposed when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        connectWithFacebook.dispose()
        connectWithApple.dispose()
    }

    /**
     * These are the view-side effects the dialog observes. ShowToast carries a string resource ID,
     * not text.
     */
    sealed class Callback {
        object EmailClick : Callback()
        object FacebookClick : Callback()
        object AppleClick : Callback()
        data class ShowToast(val resourceId: Int) : Callback()
        object Dismiss : Callback()
        data class SetCancelable(val cancelable: Boolean) : Callback()
        data class SetCanceledOnTouchOutside(val enabled: Boolean) : Callback()
    }
}
