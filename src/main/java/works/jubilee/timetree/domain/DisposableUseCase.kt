/*
 * Base for observable use cases that keeps every subscription in one CompositeDisposable, which
 * the class exposes as its own Disposable and DisposableContainer by delegation.
 */
package works.jubilee.timetree.domain

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer
import io.reactivex.observers.DisposableObserver
import io.reactivex.rxkotlin.addTo

/**
 * UseCaseに[Disposable]のサポートを追加したもの。
 * [Disposable]関連の操作をするコードを挟むのをここにまとめることでUseCase本体からそれらのコードを取り除く
 *
 * endを打つのは利用者の責任
 */
abstract class DisposableUseCase<T : Any, Params>(
    disposables: CompositeDisposable = CompositeDisposable(),
) : Disposable by disposables, DisposableContainer by disposables {
  fun execute(
      observer: DisposableObserver<T>,
      params: Params,
      subscribeOn: Scheduler,
      observeOn: Scheduler,
  ): Disposable {
    // addTo registers the observer in the shared composite; if that composite is already disposed,
    // Rx disposes the observer at once.
    getUseCaseObservable(params)
        .subscribeOn(subscribeOn)
        .observeOn(observeOn)
        .subscribeWith(observer)
        .addTo(this)
    // Returns the use case itself, so disposing the result cancels every subscription started
    // through it.
    return this
  }

  abstract fun getUseCaseObservable(params: Params): Observable<T>
}
