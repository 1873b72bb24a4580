package works.jubilee.timetree.domain

import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.PublishSubject

/**
 * A DisposableObserver that collects every item it receives into a list
 * and passes that list to onSuccess once the source completes.
 */
class DisposableObserverSingleAdapter<T : Any>(
    val onStart: (Disposable) -> Unit = {},
    val onSuccess: (List<T>) -> Unit = {},
    val onError: (Throwable) -> Unit = {}) : DisposableObserver<T>() {

  private val subject = PublishSubject.create<T>()

  init {
    // Subscribed in init so the list collector exists before any onNext, since a PublishSubject
    // drops items sent earlier. toList emits only on completion.
    subject.toList()
        .doOnSubscribe { onStart(it) }
        .subscribe({ onSuccess(it) }, { onError.invoke(it) })
  }

  override fun onNext(item: T) {
    subject.onNext(item)
  }

  override fun onError(e: Throwable) {
    subject.onError(e)
  }

  override fun onComplete() {
    subject.onComplete()
  }
}
