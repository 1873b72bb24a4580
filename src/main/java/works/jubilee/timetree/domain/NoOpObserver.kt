/*
 * Observer whose complete, error and next callbacks discard their input; open, so subclasses
 * override only the events they need.
 */
package works.jubilee.timetree.domain

import io.reactivex.observers.DisposableObserver

open class NoOpObserver<T : Any> : DisposableObserver<T>() {
    override fun onComplete() {
        // ignore
    }

    /**
     * Errors are dropped silently unless a subclass overrides this.
     */
    override fun onError(e: Throwable) {
        // ignore
    }

    override fun onNext(result: T) {
        // ignore
    }
}
