/*
 * Collects every item pushed into this observer into one list and hands it to onSuccess when the
 * stream completes, or hands a failure to onError. Items go into a private PublishSubject that
 * init subscribes to at once, so onStart runs during construction, before any item arrives.
 */
package works.jubilee.timetree.domain

import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.PublishSubject

class CallbackObserver<T : Any>(
    val onStart: (Disposable) -> Unit = {},
    val onSuccess: (List<T>) -> Unit = {},
    val onError: (Throwable) -> Unit = {},
) : DisposableObserver<T>() {

    private val subject = PublishSubject.create<T>()

    init {
        subject
            .toList()
            .doOnSubscribe(onStart)
            .subscribe(onSuccess, onError)
    }

    // ERROR-level deprecation stops Kotlin code from calling these directly; a source this
    // observer subscribes to still reaches them.
    @Deprecated("Use constructor", level = DeprecationLevel.ERROR)
    override fun onNext(t: T) {
        subject.onNext(t)
    }

    @Deprecated("Use constructor", level = DeprecationLevel.ERROR)
    override fun onError(e: Throwable) {
        subject.onError(e)
    }

    @Deprecated("Use constructor", level = DeprecationLevel.ERROR)
    override fun onComplete() {
        subject.onComplete()
    }
}
