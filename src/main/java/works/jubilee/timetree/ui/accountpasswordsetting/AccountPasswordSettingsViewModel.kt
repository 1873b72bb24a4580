/*
 * Backs a change-password form: three LiveData fields hold the old, new and confirmation
 * passwords. changePassword passes them, along with resource-defined length limits, to the
 * ChangePassword use case, which is given Schedulers.io() and the Android main thread as
 * schedulers. An observer turns start, completion and errors into Callback events on callbacks and
 * toggles sendingLock, so calls made mid-request do nothing. onCleared disposes the use case.
 */
package works.jubilee.timetree.ui.accountpasswordsetting

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import org.json.JSONObject

import works.jubilee.timetree.R.integer as AccountStringRes
import works.jubilee.timetree.constant.throwable.ValidationException
import works.jubilee.timetree.domain.ChangePassword
import works.jubilee.timetree.domain.ChangePasswordObserver

import works.jubilee.timetree.repository.account.AccountRepository

class AccountPasswordSettingsViewModel @Inject constructor(
    private val changePassword: ChangePassword,
    private val accountRepository: AccountRepository
) : ViewModel() {

    val oldPassword = MutableLiveData<String>("")
    val newPassword = MutableLiveData<String>("")
    val newPasswordConfirm = MutableLiveData<String>("")

    private var sendingLock = false

    sealed class Callback {

        object Loading : Callback()

        object Success : Callback()

        /**
         * errorCode is copied as is from the ValidationException raised by the use case.
         */
        data class OnValidateError(val errorCode: Int) : Callback()

        data class OnChangePasswordFailed(val throwable: Throwable) : Callback()

        data class OnForgotPassword(val uid: String) : Callback()
    }

    companion object {
        const val PASSWORD_VALIDATE_ERR_LENGTH = 0
        const val PASSWORD_VALIDATE_ERR_DONT_MATCH = 1
    }

    val callbacks: PublishSubject<Callback> = PublishSubject.create()

    fun changePassword(context: Context) {
        if (sendingLock) return

        // A fresh observer is built per call; sendingLock is set in onExecuteStart and cleared in
        // both onComplete and onError.
        val observer = object : ChangePasswordObserver<JSONObject>() {
            override fun onExecuteStart() {
                sendingLock = true
                callbacks.onNext(Callback.Loading)
            }

            override fun onComplete() {
                sendingLock = false
                callbacks.onNext(Callback.Success)
            }

            override fun onError(e: Throwable) {
                sendingLock = false
                // Validation failures become OnValidateError carrying the exception's code; any
                // other error is passed whole in OnChangePasswordFailed for the view to present.
                when (e) {
                    is ValidationException -> callbacks.onNext(Callback.OnValidateError(e.errorCode))
                    else -> callbacks.onNext(Callback.OnChangePasswordFailed(e))
                }
            }
        }

        // Arguments go in the order new, confirmation, old, then minimum and maximum length;
        // reordering them changes which value is checked against which.
        val params = ChangePassword.Params(
            newPassword.value, newPasswordConfirm.value, oldPassword.value,
            context.resources.getInteger(AccountStringRes.account_password_length_min),
            context.resources.getInteger(AccountStringRes.account_password_length_max)
        )
        changePassword.execute(observer, params, Schedulers.io(), AndroidSchedulers.mainThread())
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the use case stops delivery to this ViewModel's observer once the ViewModel is
        // cleared.
        changePassword.dispose()
    }

    fun forgotPassword() {
        // Throws if no email auth is stored.
        callbacks.onNext(Callback.OnForgotPassword(accountRepository.emailAuth!!.uid))
    }
}
