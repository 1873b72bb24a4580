/*
 * Base class for Rx use cases: subclasses supply the stream, and execute subscribes an observer
 * with the given schedulers. Each subscription is added to one shared composite, which the use
 * case itself exposes as its Disposable.
 */
package works.jubilee.timetree.domain

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer
import io.reactivex.observers.DisposableObserver
import io.reactivex.rxkotlin.addTo

abstract class ObservableUseCase<T, Params>(
    disposables: CompositeDisposable = CompositeDisposable(),
) : Disposable by disposables,
    DisposableContainer by disposables {

    abstract fun getUseCaseObservable(params: Params): Observable<T>


    fun execute(
        observer: DisposableObserver<T>,
        params: Params,
        subscribeOn: Scheduler,
        observeOn: Scheduler,
    ): Disposable {
        // Returns the use case rather than the single subscription, so disposing it disposes every
        // subscription made through execute.
        return this.apply {
            getUseCaseObservable(params)
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribeWith(observer)
                .addTo(this)
        }
    }

}
