package works.jubilee.timetree.domain

import io.reactivex.observers.DisposableObserver

/**
 * The observer that a password change hands to [ChangePassword.execute]: [onExecuteStart] runs when
 * the request is subscribed; the result values themselves are not read, only completion or error.
 */
abstract class ChangePasswordObserver<T : Any> : DisposableObserver<T>() {
    abstract fun onExecuteStart()

    override fun onStart() {
        onExecuteStart()
    }

    override fun onNext(t: T) = Unit
}
