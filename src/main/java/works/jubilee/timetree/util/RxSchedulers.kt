/*
 * Supplies RxJava transformers that subscribe on the io scheduler and deliver results on the
 * Android main thread, one for each of Completable, Maybe, Observable and Single. Callers apply a
 * transformer with compose, and each transformer simply forwards to the matching private schedule
 * function. It also provides a main-thread delayed callback built on a Completable timer.
 */
package works.jubilee.timetree.util

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object RxSchedulers {

    @JvmStatic
    fun applyCompletableSchedulers(): CompletableTransformer {
        // The constructor reference adapts scheduleCompletable to the transformer interface; the
        // generic variants below do the same.
        return CompletableTransformer(::scheduleCompletable)
    }

    @JvmStatic
    fun <T> applyMaybeSchedulers(): MaybeTransformer<T, T> {
        return MaybeTransformer(::scheduleMaybe)
    }

    @JvmStatic
    fun <T> applyObservableSchedulers(): ObservableTransformer<T, T> {
        return ObservableTransformer(::scheduleObservable)
    }

    @JvmStatic
    fun <T> applySingleSchedulers(): SingleTransformer<T, T> {
        return SingleTransformer(::scheduleSingle)
    }

    /**
     * 指定ミリ秒後にメインスレッドでcallbackを発火する
     *
     * @param millis 指定ミリ秒後にcallbackを発火する
     * @param callback 発火させるcallback
     *
     * @return 購読のDisposable
     */
    @JvmStatic
    fun delayExecute(millis: Long, callback: () -> Unit): Disposable = Completable
        .timer(millis, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete { callback() }
        .subscribe()

    private fun scheduleCompletable(completable: Completable): Completable {
        // subscribeOn moves the upstream work to io, and observeOn moves downstream events to the
        // main thread, so subscribers can touch views.
        return completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun <T> scheduleMaybe(maybe: Maybe<T>): Maybe<T> {
        return maybe.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun <T> scheduleObservable(observable: Observable<T>): Observable<T> {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun <T> scheduleSingle(single: Single<T>): Single<T> {
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
