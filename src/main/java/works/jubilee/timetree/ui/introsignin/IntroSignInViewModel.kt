/*
 * Runs email sign-in and reports each stage through callbacks: InProgress on subscribe, then
 * success with the last used calendar id or failure with the error. A flag blocks new attempts
 * while one is running, and the one disposable is released on each new attempt and when the view
 * model is cleared.
 */
package works.jubilee.timetree.ui.introsignin

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import works.jubilee.timetree.domain.account.SignInUseCase
import works.jubilee.timetree.util.safeDispose
import works.jubilee.timetree.util.RxSchedulers

class IntroSignInViewModel @Inject constructor(
    private val signInUser: SignInUseCase,
) : ViewModel() {
    sealed class SignInCallback {
        object InProgress : SignInCallback()
        data class OnSignInWithEmailSucceeded(val lastUsedCalendarId: Long) : SignInCallback()
        data class OnSignInWithEmailFailed(val throwable: Throwable) : SignInCallback()
    }

    val callbacks: PublishSubject<SignInCallback> = PublishSubject.create()

    var email = ObservableField<String>()
    var password = ObservableField<String>()

    private var isSignInButtonEnabled = true
    private var disposable: Disposable? = null

    override fun onCleared() {
        super.onCleared()
        disposable.safeDispose()
    }

    fun signInWithEmail() {
        // Repeated taps during a request return here, and doFinally resets the flag once the call
        // ends or is disposed.
        if (!isSignInButtonEnabled) {
            return
        }
        isSignInButtonEnabled = false
        disposable.safeDispose()

        disposable = signInUser.execute(
            SignInUseCase.Params.Email(
                email.get()!!,
                password.get()!!
            )
        )
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSubscribe {
                callbacks.onNext(SignInCallback.InProgress)
            }
            .doOnSuccess {
                callbacks.onNext(SignInCallback.OnSignInWithEmailSucceeded(it))
            }.doOnError {
                callbacks.onNext(SignInCallback.OnSignInWithEmailFailed(it))
            }.doFinally {
                isSignInButtonEnabled = true
            }
            .subscribe({ }, { })
    }
}
