/*
 * Builds RxJava transformers for Completable, Maybe, Observable and Single. They either run work
 * on the io scheduler and deliver results on the Android main thread, or pass each subscription's
 * Disposable to disposeOnLifecycle for a FragmentActivity, Fragment or DialogFragment. The public
 * factories only wrap a private helper in the matching transformer interface. When both kinds are
 * chained with compose, order matters: a bind transformer composed before the scheduler
 * transformer sees the subscription on an io thread, and one composed after sees it on the thread
 * that calls subscribe.
 */
package works.jubilee.timetree.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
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

/**
 * Holds no state. Each factory call returns a new transformer that captures at most the owner
 * passed in, so the transformer can be reused across streams.
 */
object RxLifecycleTransformers {

    /**
     * subscribeOn moves subscription and upstream work to the io pool. observeOn then moves every
     * signal, including errors and completion, to the main looper, so downstream callbacks may
     * touch views. The four schedule helpers differ only in reactive type.
     */
    private fun scheduleCompletable(upstream: Completable): CompletableSource {
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun <T> scheduleMaybe(upstream: Maybe<T>): MaybeSource<T> {
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun <T> scheduleObservable(upstream: Observable<T>): ObservableSource<T> {
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun <T> scheduleSingle(upstream: Single<T>): SingleSource<T> {
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The callback runs once per subscription, not once per transformer, so a stream subscribed
     * twice hands two Disposables to disposeOnLifecycle. The !! sits inside the callback, so a
     * null activity is accepted when the transformer is built. It only throws NullPointerException
     * when something subscribes. doOnSubscribe then disposes that subscription and delivers the
     * exception as onError.
     */
    private fun bindCompletableActivity(
        activity: FragmentActivity?,
        upstream: Completable
    ): CompletableSource {
        return upstream.doOnSubscribe {
            it.disposeOnLifecycle(activity!!)
        }
    }

    /**
     * Follows the same pattern as the activity helper. The remaining bind helpers differ only in
     * owner type and reactive type.
     */
    private fun bindCompletableFragment(
        fragment: Fragment?,
        upstream: Completable
    ): CompletableSource {
        return upstream.doOnSubscribe {
            it.disposeOnLifecycle(fragment!!)
        }
    }

    private fun bindCompletableDialog(
        dialogFragment: DialogFragment?,
        upstream: Completable
    ): CompletableSource {
        return upstream.doOnSubscribe {
            it.disposeOnLifecycle(dialogFragment!!)
        }
    }

    private fun <T> bindMaybeActivity(
        activity: FragmentActivity?,
        upstream: Maybe<T>
    ): MaybeSource<T> {
        return upstream.doOnSubscribe {
            it.disposeOnLifecycle(activity!!)
        }
    }

    private fun <T> bindMaybeFragment(
        fragment: Fragment?,
        upstream: Maybe<T>
    ): MaybeSource<T> {
        return upstream.doOnSubscribe {
            it.disposeOnLifecycle(fragment!!)
        }
    }

    private fun <T> bindMaybeDialog(
        dialogFragment: DialogFragment?,
        upstream: Maybe<T>
    ): MaybeSource<T> {
        return upstream.doOnSubscribe {
            it.disposeOnLifecycle(dialogFragment!!)
        }
    }

    private fun <T> bindObservableActivity(
        activity: FragmentActivity?,
        upstream: Observable<T>
    ): ObservableSource<T> {
        return upstream.doOnSubscribe {
            it.disposeOnLifecycle(activity!!)
        }
    }

    private fun <T> bindObservableFragment(
        fragment: Fragment?,
        upstream: Observable<T>
    ): ObservableSource<T> {
        return upstream.doOnSubscribe {
            it.disposeOnLifecycle(fragment!!)
        }
    }

    private fun <T> bindObservableDialog(
        dialogFragment: DialogFragment?,
        upstream: Observable<T>
    ): ObservableSource<T> {
        return upstream.doOnSubscribe {
            it.disposeOnLifecycle(dialogFragment!!)
        }
    }

    private fun <T> bindSingleActivity(
        activity: FragmentActivity?,
        upstream: Single<T>
    ): SingleSource<T> {
        return upstream.doOnSubscribe {
            it.disposeOnLifecycle(activity!!)
        }
    }

    private fun <T> bindSingleFragment(
        fragment: Fragment?,
        upstream: Single<T>
    ): SingleSource<T> {
        return upstream.doOnSubscribe {
            it.disposeOnLifecycle(fragment!!)
        }
    }

    private fun <T> bindSingleDialog(
        dialogFragment: DialogFragment?,
        upstream: Single<T>
    ): SingleSource<T> {
        return upstream.doOnSubscribe {
            it.disposeOnLifecycle(dialogFragment!!)
        }
    }

    /**
     * JvmStatic lets Java call the scheduler factories and delayExecute on the class directly. The
     * bind factories lack it, so Java callers need INSTANCE.
     */
    @JvmStatic
    fun applyCompletableSchedulers(): CompletableTransformer {
        return CompletableTransformer { upstream ->
            scheduleCompletable(upstream)
        }
    }

    @JvmStatic
    fun <T> applyMaybeSchedulers(): MaybeTransformer<T, T> {
        return MaybeTransformer { upstream ->
            scheduleMaybe(upstream)
        }
    }

    @JvmStatic
    fun <T> applyObservableSchedulers(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            scheduleObservable(upstream)
        }
    }

    @JvmStatic
    fun <T> applySingleSchedulers(): SingleTransformer<T, T> {
        return SingleTransformer { upstream ->
            scheduleSingle(upstream)
        }
    }

    /**
     * Completable.timer waits on RxJava's computation scheduler, and observeOn then hops to the
     * main thread. For millis 300, the callback runs on the main thread roughly 300 ms later.
     * Disposing the returned Disposable first cancels the timer, and the callback never runs.
     * subscribe has no error consumer, so an exception thrown by callback goes to RxJava's global
     * error handler.
     */
    @JvmStatic
    fun delayExecute(millis: Long, callback: () -> Unit): Disposable = Completable.timer(millis, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                callback()
            }.subscribe()

    /**
     * Kotlin resolves these overloads by the argument's static type. A FragmentActivity picks this
     * group. A value typed as DialogFragment picks the DialogFragment group, the more specific
     * match. A dialog held in a variable typed only as Fragment gets the Fragment group.
     */
    fun bindCompletableLifecycle(
        activity: FragmentActivity?
    ): CompletableTransformer {
        return CompletableTransformer { upstream ->
            bindCompletableActivity(activity, upstream)
        }
    }

    fun <T> bindMaybeLifecycle(
        activity: FragmentActivity?
    ): MaybeTransformer<T, T> {
        return MaybeTransformer { upstream ->
            bindMaybeActivity(activity, upstream)
        }
    }

    fun <T> bindObservableLifecycle(
        activity: FragmentActivity?
    ): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            bindObservableActivity(activity, upstream)
        }
    }

    fun <T> bindSingleLifecycle(
        activity: FragmentActivity?
    ): SingleTransformer<T, T> {
        return SingleTransformer { upstream ->
            bindSingleActivity(activity, upstream)
        }
    }

    fun bindCompletableLifecycle(
        fragment: Fragment?
    ): CompletableTransformer {
        return CompletableTransformer { upstream ->
            bindCompletableFragment(fragment, upstream)
        }
    }

    fun <T> bindMaybeLifecycle(
        fragment: Fragment?
    ): MaybeTransformer<T, T> {
        return MaybeTransformer { upstream ->
            bindMaybeFragment(fragment, upstream)
        }
    }

    fun <T> bindObservableLifecycle(
        fragment: Fragment?
    ): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            bindObservableFragment(fragment, upstream)
        }
    }

    fun <T> bindSingleLifecycle(
        fragment: Fragment?
    ): SingleTransformer<T, T> {
        return SingleTransformer { upstream ->
            bindSingleFragment(fragment, upstream)
        }
    }

    /**
     * These overloads hand the DialogFragment itself, not its host activity, to
     * disposeOnLifecycle.
     */
    fun bindCompletableLifecycle(
        dialogFragment: DialogFragment?
    ): CompletableTransformer {
        return CompletableTransformer { upstream ->
            bindCompletableDialog(dialogFragment, upstream)
        }
    }

    fun <T> bindMaybeLifecycle(
        dialogFragment: DialogFragment?
    ): MaybeTransformer<T, T> {
        return MaybeTransformer { upstream ->
            bindMaybeDialog(dialogFragment, upstream)
        }
    }

    fun <T> bindObservableLifecycle(
        dialogFragment: DialogFragment?
    ): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            bindObservableDialog(dialogFragment, upstream)
        }
    }

    fun <T> bindSingleLifecycle(
        dialogFragment: DialogFragment?
    ): SingleTransformer<T, T> {
        return SingleTransformer { upstream ->
            bindSingleDialog(dialogFragment, upstream)
        }
    }
}
