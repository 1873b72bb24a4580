/*
 * A DisposableObserver whose every callback does nothing. It is open, so subclasses can override
 * just the callbacks they need.
 */
package works.jubilee.timetree.domain

import io.reactivex.observers.DisposableObserver

open class NoOpDisposableObserver<T : Any> : DisposableObserver<T>() {
    override fun onError(e: Throwable) {
        // no-op
    }

    override fun onNext(result: T) {
        // no-op
    }

    override fun onComplete() {
        // no-op
    }
}
