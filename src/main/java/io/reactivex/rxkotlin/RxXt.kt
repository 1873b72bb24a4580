/*
 * Gives Observable, Single, Maybe and Completable three subscribe overloads each: bound to a
 * lifecycle, bound to a CompositeDisposable, or unbound. Every overload goes through a private
 * on(), which adds subscribeOn and observeOn only for a non-null scheduler, and then calls
 * subscribeBy with the caller's callbacks. The lifecycle overloads then hand the running
 * Disposable to bindTo, which picks the util function that ends it.
 */
package io.reactivex.rxkotlin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber
import works.jubilee.timetree.util.disposeOnDestroy
import works.jubilee.timetree.util.disposeOnLifecycle
import works.jubilee.timetree.util.disposeOnPause
import works.jubilee.timetree.util.disposeOnStop

// The app's own subscribe helpers beside RxKotlin's subscribeBy.
// safeSubscribeWith ties the subscription to a lifecycle (or a CompositeDisposable) and logs errors
// that the caller does not handle; bound to a lifecycle, it delivers on the main thread, as its callers
// touch views. unsafeSubscribeWith subscribes with nothing to end it.

private val logError: (Throwable) -> Unit = { Timber.w(it) }

/**
 * Ends the subscription at untilEvent, or when null at the event that closes the owner's current
 * state. Returns null, subscribing nothing, when the owner is already destroyed.
 */
private inline fun bindTo(scope: LifecycleOwner, untilEvent: Lifecycle.Event?, subscribe: () -> Disposable): Disposable? {
    // This is checked before subscribe() runs, so a destroyed owner never subscribes to the
    // source, and the caller gets null instead of a Disposable.
    if (scope.lifecycle.currentState == Lifecycle.State.DESTROYED) return null
    // The subscription is already running before any dispose hook is attached to it.
    val disposable = subscribe()
    // Every event other than ON_PAUSE and ON_STOP, including ON_CREATE, ON_START, ON_RESUME and
    // ON_ANY, falls through to disposeOnDestroy.
    return when (untilEvent) {
        null -> disposable.disposeOnLifecycle(scope)
        Lifecycle.Event.ON_PAUSE -> disposable.disposeOnPause(scope)
        Lifecycle.Event.ON_STOP -> disposable.disposeOnStop(scope)
        else -> disposable.disposeOnDestroy(scope)
    }
}

/**
 * subscribeOn is applied before observeOn, and a null scheduler leaves its operator out: on(io,
 * null) is just subscribeOn(io), and on(null, null) returns the stream unchanged.
 */
private fun <T : Any> Observable<T>.on(subscribeOn: Scheduler?, observeOn: Scheduler?): Observable<T> =
    (subscribeOn?.let(::subscribeOn) ?: this).let { o -> observeOn?.let(o::observeOn) ?: o }

private fun <T : Any> Single<T>.on(subscribeOn: Scheduler?, observeOn: Scheduler?): Single<T> =
    (subscribeOn?.let(::subscribeOn) ?: this).let { o -> observeOn?.let(o::observeOn) ?: o }

private fun <T : Any> Maybe<T>.on(subscribeOn: Scheduler?, observeOn: Scheduler?): Maybe<T> =
    (subscribeOn?.let(::subscribeOn) ?: this).let { o -> observeOn?.let(o::observeOn) ?: o }

/**
 * The Single, Maybe and Completable versions repeat the Observable one, so a change to the
 * scheduler rule has to be made in all four.
 */
private fun Completable.on(subscribeOn: Scheduler?, observeOn: Scheduler?): Completable =
    (subscribeOn?.let(::subscribeOn) ?: this).let { o -> observeOn?.let(o::observeOn) ?: o }

/**
 * Always observes on the main thread, whatever subscribeOn is. The default onError logs through
 * Timber.w, so an error with no handler is logged rather than raised.
 */
fun <T : Any> Observable<T>.safeSubscribeWith(
    scope: LifecycleOwner,
    untilEvent: Lifecycle.Event? = null,
    subscribeOn: Scheduler? = null,
    onError: (Throwable) -> Unit = logError,
    onComplete: () -> Unit = {},
    onNext: (T) -> Unit = {},
): Disposable? = bindTo(scope, untilEvent) { on(subscribeOn, AndroidSchedulers.mainThread()).subscribeBy(onError, onComplete, onNext) }

/**
 * A Single ends with exactly one onSuccess or onError, so it takes no onComplete.
 */
fun <T : Any> Single<T>.safeSubscribeWith(
    scope: LifecycleOwner,
    untilEvent: Lifecycle.Event? = null,
    subscribeOn: Scheduler? = null,
    onError: (Throwable) -> Unit = logError,
    onSuccess: (T) -> Unit = {},
): Disposable? = bindTo(scope, untilEvent) { on(subscribeOn, AndroidSchedulers.mainThread()).subscribeBy(onError, onSuccess) }

/**
 * A Maybe ends with onSuccess for a value, onComplete when it is empty, or onError; exactly one of
 * the three runs.
 */
fun <T : Any> Maybe<T>.safeSubscribeWith(
    scope: LifecycleOwner,
    untilEvent: Lifecycle.Event? = null,
    subscribeOn: Scheduler? = null,
    onError: (Throwable) -> Unit = logError,
    onComplete: () -> Unit = {},
    onSuccess: (T) -> Unit = {},
): Disposable? = bindTo(scope, untilEvent) { on(subscribeOn, AndroidSchedulers.mainThread()).subscribeBy(onError, onComplete, onSuccess) }

/**
 * Completable has only onComplete and onError, and like the others it returns null when the owner
 * is already destroyed.
 */
fun Completable.safeSubscribeWith(
    scope: LifecycleOwner,
    untilEvent: Lifecycle.Event? = null,
    subscribeOn: Scheduler? = null,
    onError: (Throwable) -> Unit = logError,
    onComplete: () -> Unit = {},
): Disposable? = bindTo(scope, untilEvent) { on(subscribeOn, AndroidSchedulers.mainThread()).subscribeBy(onError, onComplete) }

/**
 * There is no observeOn here, so callbacks run on whatever thread the source emits on. addTo puts
 * the Disposable in the container, so clearing or disposing the container ends the subscription; a
 * container that is already disposed disposes the new one at once.
 */
fun <T : Any> Observable<T>.safeSubscribeWith(
    disposable: CompositeDisposable,
    subscribeOn: Scheduler? = null,
    onError: (Throwable) -> Unit = logError,
    onComplete: () -> Unit = {},
    onNext: (T) -> Unit = {},
): Disposable = on(subscribeOn, null).subscribeBy(onError, onComplete, onNext).addTo(disposable)

/**
 * The Single, Maybe and Completable container overloads share this threading and make no switch to
 * the main thread.
 */
fun <T : Any> Single<T>.safeSubscribeWith(
    disposable: CompositeDisposable,
    subscribeOn: Scheduler? = null,
    onError: (Throwable) -> Unit = logError,
    onSuccess: (T) -> Unit = {},
): Disposable = on(subscribeOn, null).subscribeBy(onError, onSuccess).addTo(disposable)

fun <T : Any> Maybe<T>.safeSubscribeWith(
    disposable: CompositeDisposable,
    subscribeOn: Scheduler? = null,
    onError: (Throwable) -> Unit = logError,
    onComplete: () -> Unit = {},
    onSuccess: (T) -> Unit = {},
): Disposable = on(subscribeOn, null).subscribeBy(onError, onComplete, onSuccess).addTo(disposable)

fun Completable.safeSubscribeWith(
    disposable: CompositeDisposable,
    subscribeOn: Scheduler? = null,
    onError: (Throwable) -> Unit = logError,
    onComplete: () -> Unit = {},
): Disposable = on(subscribeOn, null).subscribeBy(onError, onComplete).addTo(disposable)

/**
 * Only the returned Disposable or the stream's own end stops this subscription. With neither
 * scheduler given, the callbacks run on the source's thread.
 */
fun <T : Any> Observable<T>.unsafeSubscribeWith(
    subscribeOn: Scheduler? = null,
    observeOn: Scheduler? = null,
    onError: (Throwable) -> Unit = logError,
    onComplete: () -> Unit = {},
    onNext: (T) -> Unit = {},
): Disposable = on(subscribeOn, observeOn).subscribeBy(onError, onComplete, onNext)

fun <T : Any> Single<T>.unsafeSubscribeWith(
    subscribeOn: Scheduler? = null,
    observeOn: Scheduler? = null,
    onError: (Throwable) -> Unit = logError,
    onSuccess: (T) -> Unit = {},
): Disposable = on(subscribeOn, observeOn).subscribeBy(onError, onSuccess)

fun <T : Any> Maybe<T>.unsafeSubscribeWith(
    subscribeOn: Scheduler? = null,
    observeOn: Scheduler? = null,
    onError: (Throwable) -> Unit = logError,
    onComplete: () -> Unit = {},
    onSuccess: (T) -> Unit = {},
): Disposable = on(subscribeOn, observeOn).subscribeBy(onError, onComplete, onSuccess)

fun Completable.unsafeSubscribeWith(
    subscribeOn: Scheduler? = null,
    observeOn: Scheduler? = null,
    onError: (Throwable) -> Unit = logError,
    onComplete: () -> Unit = {},
): Disposable = on(subscribeOn, observeOn).subscribeBy(onError, onComplete)
