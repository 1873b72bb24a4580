/*
 * Drives the intro sign-up screen by running email, skip, Apple and Facebook account requests
 * through the injected use cases and reporting each stage to the view as Callback events on
 * callbacks. Apple and Facebook first try to sign in, and when that errors they sign up with the
 * same credentials. All requests share one Disposable slot, so starting any flow disposes the one
 * in progress, and onCleared disposes the last. Email and skip flows are guarded by flags that
 * ignore repeat taps until their request finishes.
 */
package works.jubilee.timetree.ui.introsignup

import analytics.Analytics
import app.analytics.AnalyticsEvent
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.facebook.AccessToken
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import model.SignUpResult
import works.jubilee.timetree.domain.account.SignInUseCase
import works.jubilee.timetree.domain.account.SignUpUseCase
import works.jubilee.timetree.util.safeDispose
import works.jubilee.timetree.util.RxSchedulers

class IntroSignUpViewModel @Inject constructor(
    private val signUpUser: SignUpUseCase,
    private val signInUser: SignInUseCase,
) : ViewModel() {

    /**
     * Events pushed to the view. Failure variants carry the throwable, and the Started events are
     * emitted on subscription, before any result arrives.
     */
    sealed class Callback {

        object Reset : Callback()
        object SignUpCompleted : Callback()
        object SignInCompleted : Callback()

        data class OnSignUpFailed(val throwable: Throwable) : Callback()
        object EmailSignUpStarted : Callback()

        data class OnFacebookSignUpFailed(val throwable: Throwable) : Callback()
        object FacebookSignUpSucceeded : Callback()
        object FacebookSignUpStarted : Callback()

        data class OnAppleSignUpFailed(val throwable: Throwable) : Callback()
        object AppleSignUpSucceeded : Callback()
        object AppleSignUpStarted : Callback()
    }

    /**
     * Bound inputs read by signUpWithEmail. Both must hold non-null text when it runs, because it
     * unwraps them with !!.
     */
    var email: ObservableField<String> = ObservableField()
    var password: ObservableField<String> = ObservableField()

    /**
     * A PublishSubject replays nothing, so the view sees only events emitted after it subscribes.
     */
    val callbacks: PublishSubject<Callback> = PublishSubject.create<Callback>()

    /**
     * Each flag is set to false when its request starts and back to true in doFinally, so a second
     * tap while that request is pending returns early.
     */
    private var isSubmitButtonEnabled = true
    private var isSkipButtonEnabled = true

    /**
     * Holds the request in flight. Every entry point disposes it before storing its own, so at
     * most one chain stays subscribed through this field.
     */
    private var disposableSignUser: Disposable? = null

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops the pending request, so its hooks no longer emit to callbacks after
        // the view model is cleared.
        disposableSignUser.safeDispose()
    }

    /**
     * Tries an Apple sign-in first, and success emits SignInCompleted. An error leads to
     * signUpWithApple with the same code, token and email. The empty subscribe handlers consume
     * the error because the doOn hooks do all the reporting.
     */
    fun signInWithApple(code: String, idToken: String, email: String?) {
        disposableSignUser.safeDispose()
        disposableSignUser = signInUser.execute(SignInUseCase.SignInRequest.Apple(code, idToken))
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSubscribe(::onAppleSignInStarted)
            .doOnSuccess(::onAppleSignInSucceeded)
            .doOnError { onAppleSignInFailed(code, idToken, email, it) }
            .subscribe({}, {})
    }

    /**
     * Fallback after a failed sign-in. It has no doOnSubscribe, so the view gets no second Started
     * event. On success, the analytics event is logged before AppleSignUpSucceeded is emitted,
     * following the order of the two doOnSuccess calls.
     */
    private fun signUpWithApple(code: String, idToken: String, email: String?) {
        disposableSignUser.safeDispose()
        disposableSignUser = signUpUser.execute(SignUpUseCase.SignUpRequest.Apple(code, idToken, email))
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSuccess(::logAppleSignUpSucceeded)
            .doOnSuccess(::onAppleSignUpSucceeded)
            .doOnError(::onAppleSignUpFailed)
            .subscribe({}, {})
    }

    /**
     * Reports the sign-in start as AppleSignUpStarted. This single Started event also covers any
     * sign-up fallback that follows.
     */
    private fun onAppleSignInStarted(@Suppress("UNUSED_PARAMETER") it: Disposable) {
        callbacks.onNext(Callback.AppleSignUpStarted)
    }

    private fun onAppleSignInSucceeded(@Suppress("UNUSED_PARAMETER") it: Long) {
        callbacks.onNext(Callback.SignInCompleted)
    }

    // Sign-in failed, so sign up with the same credentials instead.
    private fun onAppleSignInFailed(
        code: String,
        idToken: String,
        email: String?,
        @Suppress("UNUSED_PARAMETER")
        throwable: Throwable,
    ) {
        signUpWithApple(code, idToken, email)
    }

    private fun logAppleSignUpSucceeded(@Suppress("UNUSED_PARAMETER") info: SignUpResult) {
        Analytics.log(AnalyticsEvent.SignUpEvent(AnalyticsEvent.SignUpEvent.Method.Apple))
    }

    private fun onAppleSignUpSucceeded(@Suppress("UNUSED_PARAMETER") info: SignUpResult) {
        callbacks.onNext(Callback.AppleSignUpSucceeded)
    }

    private fun onAppleSignUpFailed(throwable: Throwable) {
        callbacks.onNext(Callback.OnAppleSignUpFailed(throwable))
    }

    /**
     * Follows the same sign-in-then-sign-up path as the Apple flow, using only the Facebook access
     * token.
     */
    fun signInWithFacebook(accessToken: AccessToken) {
        disposableSignUser.safeDispose()
        disposableSignUser = signInUser.execute(SignInUseCase.SignInRequest.Facebook(accessToken))
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSubscribe(::onFacebookSignInStarted)
            .doOnSuccess(::onFacebookSignInSucceeded)
            .doOnError { onFacebookSignInFailed(accessToken, it) }
            .subscribe({}, {})
    }

    private fun signUpWithFacebook(token: AccessToken) {
        disposableSignUser.safeDispose()
        disposableSignUser = signUpUser.execute(SignUpUseCase.SignUpRequest.Facebook(token))
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSuccess(::logFacebookSignUpSucceeded)
            .doOnSuccess(::onFacebookSignUpSucceeded)
            .doOnError(::onFacebookSignUpFailed)
            .subscribe({}, {})
    }

    private fun onFacebookSignInStarted(@Suppress("UNUSED_PARAMETER") it: Disposable) {
        callbacks.onNext(Callback.FacebookSignUpStarted)
    }

    private fun onFacebookSignInSucceeded(@Suppress("UNUSED_PARAMETER") it: Long) {
        callbacks.onNext(Callback.SignInCompleted)
    }

    // Sign-in failed, so sign up with the same token instead.
    private fun onFacebookSignInFailed(
        token: AccessToken,
        @Suppress("UNUSED_PARAMETER")
        throwable: Throwable,
    ) {
        signUpWithFacebook(token)
    }

    private fun logFacebookSignUpSucceeded(@Suppress("UNUSED_PARAMETER") info: SignUpResult) {
        Analytics.log(AnalyticsEvent.SignUpEvent(AnalyticsEvent.SignUpEvent.Method.Facebook))
    }

    private fun onFacebookSignUpSucceeded(@Suppress("UNUSED_PARAMETER") info: SignUpResult) {
        callbacks.onNext(Callback.FacebookSignUpSucceeded)
    }

    private fun onFacebookSignUpFailed(throwable: Throwable) {
        callbacks.onNext(Callback.OnFacebookSignUpFailed(throwable))
    }

    fun signUpWithEmail() {
        // Guards against repeat submits. doFinally reopens the guard after success, error or
        // disposal.
        if (!isSubmitButtonEnabled) return

        isSubmitButtonEnabled = false

        disposableSignUser.safeDispose()
        // Hooks run in this order: EmailSignUpStarted on subscribe, then the analytics log and
        // SignUpCompleted on success, or OnSignUpFailed on error. doFinally runs last in every
        // case.
        disposableSignUser = signUpUser.execute(SignUpUseCase.SignUpRequest.Email(email.get()!!, password.get()!!))
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSubscribe(::onEmailSignUpStarted)
            .doOnSuccess(::logEmailSignUpSucceeded)
            .doOnSuccess(::onEmailSignUpSucceeded)
            .doOnError(::onEmailSignUpFailed)
            .doFinally { enableSubmitButton() }
            .subscribe({}, {})
    }

    private fun onEmailSignUpStarted(@Suppress("UNUSED_PARAMETER") it: Disposable) {
        callbacks.onNext(Callback.EmailSignUpStarted)
    }

    private fun logEmailSignUpSucceeded(@Suppress("UNUSED_PARAMETER") info: SignUpResult) {
        Analytics.log(AnalyticsEvent.SignUpEvent(AnalyticsEvent.SignUpEvent.Method.Email))
    }

    private fun onEmailSignUpSucceeded(@Suppress("UNUSED_PARAMETER") info: SignUpResult) {
        callbacks.onNext(Callback.SignUpCompleted)
    }

    private fun onEmailSignUpFailed(throwable: Throwable) {
        callbacks.onNext(Callback.OnSignUpFailed(throwable))
    }

    /**
     * Creates an account without credentials. It is guarded like email sign-up but emits no
     * Started event.
     */
    fun skipSignUp() {
        if (!isSkipButtonEnabled) return

        isSkipButtonEnabled = false

        disposableSignUser.safeDispose()
        disposableSignUser = signUpUser.execute(SignUpUseCase.SignUpRequest.Skip)
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSuccess(::onSkipSignUpSucceeded)
            .doOnError(::onSkipSignUpFailed)
            .doFinally { enableSkipButton() }
            .subscribe({}, {})
    }

    /**
     * Unlike the other flows, this emits SignUpCompleted before logging the Skip analytics event.
     */
    private fun onSkipSignUpSucceeded(@Suppress("UNUSED_PARAMETER") it: SignUpResult) {
        callbacks.onNext(Callback.SignUpCompleted)

        Analytics.log(AnalyticsEvent.SignUpEvent(AnalyticsEvent.SignUpEvent.Method.Skip))
    }

    /**
     * Skip and email failures both emit OnSignUpFailed, so the event alone does not tell the view
     * which flow failed.
     */
    private fun onSkipSignUpFailed(throwable: Throwable) {
        callbacks.onNext(Callback.OnSignUpFailed(throwable))
    }

    private fun enableSkipButton() {
        isSkipButtonEnabled = true
    }

    private fun enableSubmitButton() {
        isSubmitButtonEnabled = true
    }
}
