/*
 * Ties RxJava streams and disposables to AndroidX lifecycles. Each disposeOn* extension registers
 * a one-shot observer that removes itself and then disposes the receiver at ON_DESTROY, ON_PAUSE
 * or ON_STOP, and disposeOnLifecycle chooses one of these from the lifecycle's current state. The
 * autoDisposable extensions pass the stream through compose to a transformer from
 * RxLifecycleTransformers. Each disposeOn* family has activity, fragment, lifecycle-owner and
 * dialog-fragment overloads, and each autoDisposable family has all of these but the
 * lifecycle-owner one. Plain Fragment overloads follow the fragment's view lifecycle, while the
 * activity and DialogFragment overloads follow the component's own lifecycle.
 */
package works.jubilee.timetree.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

// ============================================================
// Helper Functions
// ============================================================

/**
 * Adds a lifecycle observer that disposes on ON_DESTROY.
 */
private fun Disposable.addDestroyObserver(lifecycle: Lifecycle) {
    // A fresh anonymous observer is made per call, and it unregisters itself before disposing so
    // it never stays attached to the lifecycle after firing.
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            lifecycle.removeObserver(this)
            dispose()
        }
    })
}

/**
 * Adds a lifecycle observer that disposes on ON_PAUSE.
 */
private fun Disposable.addPauseObserver(lifecycle: Lifecycle) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            lifecycle.removeObserver(this)
            dispose()
        }

        // Fallback for a lifecycle that is destroyed without passing through ON_PAUSE, for example
        // one registered while CREATED that never starts; after a normal onPause the observer is
        // already removed, so this does not run again.
        override fun onDestroy(owner: LifecycleOwner) {
            lifecycle.removeObserver(this)
            dispose()
        }
    })
}

/**
 * Adds a lifecycle observer that disposes on ON_STOP.
 */
private fun Disposable.addStopObserver(lifecycle: Lifecycle) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            lifecycle.removeObserver(this)
            dispose()
        }

        // Fallback for a lifecycle destroyed without an ON_STOP, for example one that never
        // reached STARTED after registration; after onStop the observer is already gone.
        override fun onDestroy(owner: LifecycleOwner) {
            lifecycle.removeObserver(this)
            dispose()
        }
    })
}

/**
 * Disposes based on the current lifecycle state.
 * - INITIALIZED: Disposes on ON_DESTROY
 * - CREATED: Disposes on ON_STOP
 * - STARTED/RESUMED: Disposes on ON_PAUSE
 * - DESTROYED: Disposes immediately
 */
private fun Disposable.disposeOnLifecycleState(lifecycle: Lifecycle) {
    // Example: called from onResume the state is RESUMED, so disposal happens at the next
    // ON_PAUSE; called while CREATED, it waits for ON_STOP or ON_DESTROY. DESTROYED disposes at
    // once because an observer added to a destroyed lifecycle receives no events.
    when (lifecycle.currentState) {
        Lifecycle.State.DESTROYED -> dispose()
        Lifecycle.State.INITIALIZED -> addDestroyObserver(lifecycle)
        Lifecycle.State.CREATED -> addStopObserver(lifecycle)
        Lifecycle.State.STARTED, Lifecycle.State.RESUMED -> addPauseObserver(lifecycle)
    }
}

// ============================================================
// Extension Functions - Single.autoDisposable
// ============================================================

fun Single<*>.autoDisposable(activity: FragmentActivity): Single<Any> {
    // The resulting element type is Any, so callers lose the original type parameter of the
    // Single.
    return this.compose(RxLifecycleTransformers.bindSingleLifecycle(activity))
}

fun Single<*>.autoDisposable(fragment: Fragment): Single<Any> {
    return this.compose(RxLifecycleTransformers.bindSingleLifecycle(fragment))
}

/**
 * When the argument's static type is DialogFragment, Kotlin picks this overload over the Fragment
 * one because it is more specific.
 */
fun Single<*>.autoDisposable(dialogFragment: DialogFragment): Single<Any> {
    return this.compose(RxLifecycleTransformers.bindSingleLifecycle(dialogFragment))
}

// ============================================================
// Extension Functions - Observable.autoDisposable
// ============================================================

fun Observable<*>.autoDisposable(activity: FragmentActivity): Observable<Any> {
    return this.compose(RxLifecycleTransformers.bindObservableLifecycle(activity))
}

fun Observable<*>.autoDisposable(fragment: Fragment): Observable<Any> {
    return this.compose(RxLifecycleTransformers.bindObservableLifecycle(fragment))
}

fun Observable<*>.autoDisposable(dialogFragment: DialogFragment): Observable<Any> {
    return this.compose(RxLifecycleTransformers.bindObservableLifecycle(dialogFragment))
}

// ============================================================
// Extension Functions - Maybe.autoDisposable
// ============================================================

fun Maybe<*>.autoDisposable(activity: FragmentActivity): Maybe<Any> {
    return this.compose(RxLifecycleTransformers.bindMaybeLifecycle(activity))
}

fun Maybe<*>.autoDisposable(fragment: Fragment): Maybe<Any> {
    return this.compose(RxLifecycleTransformers.bindMaybeLifecycle(fragment))
}

fun Maybe<*>.autoDisposable(dialogFragment: DialogFragment): Maybe<Any> {
    return this.compose(RxLifecycleTransformers.bindMaybeLifecycle(dialogFragment))
}

// ============================================================
// Extension Functions - Completable.autoDisposable
// ============================================================

fun Completable.autoDisposable(activity: FragmentActivity): Completable {
    return this.compose(RxLifecycleTransformers.bindCompletableLifecycle(activity))
}

fun Completable.autoDisposable(fragment: Fragment): Completable {
    return this.compose(RxLifecycleTransformers.bindCompletableLifecycle(fragment))
}

fun Completable.autoDisposable(dialogFragment: DialogFragment): Completable {
    return this.compose(RxLifecycleTransformers.bindCompletableLifecycle(dialogFragment))
}

// ============================================================
// Extension Functions - disposeOnDestroy
// ============================================================

fun <TDisposable : Disposable> TDisposable.disposeOnDestroy(activity: FragmentActivity): TDisposable = apply {
    // apply hands back the same receiver, so the call can be chained or assigned in place of the
    // bare disposable.
    addDestroyObserver(activity.lifecycle)
}

fun <TDisposable : Disposable> TDisposable.disposeOnDestroy(fragment: Fragment): TDisposable = apply {
    // Uses the view lifecycle, so disposal follows the fragment's view rather than the fragment;
    // Fragment.getViewLifecycleOwner throws IllegalStateException when the fragment has no view
    // yet.
    addDestroyObserver(fragment.viewLifecycleOwner.lifecycle)
}

/**
 * A FragmentActivity argument resolves to the more specific activity overload, though both end up
 * observing the same lifecycle.
 */
fun <TDisposable : Disposable> TDisposable.disposeOnDestroy(lifecycleOwner: LifecycleOwner): TDisposable = apply {
    addDestroyObserver(lifecycleOwner.lifecycle)
}

fun <TDisposable : Disposable> TDisposable.disposeOnDestroy(dialogFragment: DialogFragment): TDisposable = apply {
    // Unlike the Fragment overload, this follows the dialog fragment's own lifecycle, not its view
    // lifecycle.
    addDestroyObserver(dialogFragment.lifecycle)
}

// ============================================================
// Extension Functions - disposeOnPause
// ============================================================

fun <TDisposable : Disposable> TDisposable.disposeOnPause(activity: FragmentActivity): TDisposable = apply {
    addPauseObserver(activity.lifecycle)
}

fun <TDisposable : Disposable> TDisposable.disposeOnPause(fragment: Fragment): TDisposable = apply {
    addPauseObserver(fragment.viewLifecycleOwner.lifecycle)
}

fun <TDisposable : Disposable> TDisposable.disposeOnPause(lifecycleOwner: LifecycleOwner): TDisposable = apply {
    addPauseObserver(lifecycleOwner.lifecycle)
}

fun <TDisposable : Disposable> TDisposable.disposeOnPause(dialogFragment: DialogFragment): TDisposable = apply {
    addPauseObserver(dialogFragment.lifecycle)
}

// ============================================================
// Extension Functions - disposeOnStop
// ============================================================

fun <TDisposable : Disposable> TDisposable.disposeOnStop(activity: FragmentActivity): TDisposable = apply {
    addStopObserver(activity.lifecycle)
}

fun <TDisposable : Disposable> TDisposable.disposeOnStop(fragment: Fragment): TDisposable = apply {
    addStopObserver(fragment.viewLifecycleOwner.lifecycle)
}

fun <TDisposable : Disposable> TDisposable.disposeOnStop(lifecycleOwner: LifecycleOwner): TDisposable = apply {
    addStopObserver(lifecycleOwner.lifecycle)
}

fun <TDisposable : Disposable> TDisposable.disposeOnStop(dialogFragment: DialogFragment): TDisposable = apply {
    addStopObserver(dialogFragment.lifecycle)
}

// ============================================================
// Extension Functions - disposeOnLifecycle
// ============================================================

/**
 * Disposes based on the current lifecycle state.
 */
fun <TDisposable : Disposable> TDisposable.disposeOnLifecycle(activity: FragmentActivity): TDisposable = apply {
    disposeOnLifecycleState(activity.lifecycle)
}

fun <TDisposable : Disposable> TDisposable.disposeOnLifecycle(fragment: Fragment): TDisposable = apply {
    disposeOnLifecycleState(fragment.viewLifecycleOwner.lifecycle)
}

fun <TDisposable : Disposable> TDisposable.disposeOnLifecycle(lifecycleOwner: LifecycleOwner): TDisposable = apply {
    disposeOnLifecycleState(lifecycleOwner.lifecycle)
}

fun <TDisposable : Disposable> TDisposable.disposeOnLifecycle(dialogFragment: DialogFragment): TDisposable = apply {
    disposeOnLifecycleState(dialogFragment.lifecycle)
}
