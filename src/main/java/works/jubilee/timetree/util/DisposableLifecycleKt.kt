/*
 * Ties an RxJava Disposable to an Android Lifecycle so it is disposed automatically at a chosen
 * event: destroy, stop, pause, or one picked from the current state. Each public extension
 * resolves a Lifecycle from an activity, a fragment's view or any LifecycleOwner. It then hands
 * that Lifecycle to one of the private helpers, which registers a one-shot observer. The receiver
 * is returned with its own type, so the calls can be chained after subscribe().
 */
package works.jubilee.timetree.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

/**
 * Registers an observer that disposes only when the lifecycle reaches onDestroy.
 */
private fun Disposable.addDestroyDisposer(lifecycle: Lifecycle) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // The observer removes itself before disposing, so each registration disposes at most
            // once and the lifecycle does not keep holding it.
            lifecycle.removeObserver(this)
            dispose()
        }
    })
}

/**
 * Disposes at onStop. It also listens for onDestroy so the subscription is still released if
 * onStop is never delivered to this observer.
 */
private fun Disposable.addStopDisposer(lifecycle: Lifecycle) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            lifecycle.removeObserver(this)
            dispose()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            lifecycle.removeObserver(this)
            dispose()
        }
    })
}

private fun Disposable.addPauseDisposer(lifecycle: Lifecycle) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            lifecycle.removeObserver(this)
            dispose()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            lifecycle.removeObserver(this)
            dispose()
        }
    })
}

// Disposes at the counterpart of the lifecycle's current state
private fun Disposable.disposeOnLifecycleState(lifecycle: Lifecycle) {
    // For example, calling this while the state is CREATED disposes at the next onStop. STARTED or
    // RESUMED disposes at the next onPause. An already DESTROYED lifecycle disposes right away
    // instead of registering anything.
    when (lifecycle.currentState) {
        Lifecycle.State.INITIALIZED -> addDestroyDisposer(lifecycle)
        Lifecycle.State.STARTED, Lifecycle.State.RESUMED -> addPauseDisposer(lifecycle)
        Lifecycle.State.CREATED -> addStopDisposer(lifecycle)
        Lifecycle.State.DESTROYED -> dispose()
    }
}

/**
 * Activity variants bind to the activity's own lifecycle.
 */
fun <TDisposable : Disposable> TDisposable.disposeOnDestroy(activity: FragmentActivity): TDisposable {
    addDestroyDisposer(activity.lifecycle)
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnLifecycle(activity: FragmentActivity): TDisposable {
    disposeOnLifecycleState(activity.lifecycle)
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnPause(activity: FragmentActivity): TDisposable {
    addPauseDisposer(activity.lifecycle)
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnStop(activity: FragmentActivity): TDisposable {
    addStopDisposer(activity.lifecycle)
    return this
}

/**
 * Fragment variants bind to the fragment's view lifecycle, not the fragment's lifecycle. They must
 * be called while the view exists, because viewLifecycleOwner throws otherwise, and disposal
 * follows the view being destroyed.
 */
fun <TDisposable : Disposable> TDisposable.disposeOnDestroy(fragment: Fragment): TDisposable {
    addDestroyDisposer(fragment.viewLifecycleOwner.lifecycle)
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnLifecycle(fragment: Fragment): TDisposable {
    disposeOnLifecycleState(fragment.viewLifecycleOwner.lifecycle)
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnPause(fragment: Fragment): TDisposable {
    addPauseDisposer(fragment.viewLifecycleOwner.lifecycle)
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnStop(fragment: Fragment): TDisposable {
    addStopDisposer(fragment.viewLifecycleOwner.lifecycle)
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnDestroy(lifecycleOwner: LifecycleOwner): TDisposable {
    addDestroyDisposer(lifecycleOwner.lifecycle)
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnLifecycle(lifecycleOwner: LifecycleOwner): TDisposable {
    disposeOnLifecycleState(lifecycleOwner.lifecycle)
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnPause(lifecycleOwner: LifecycleOwner): TDisposable {
    addPauseDisposer(lifecycleOwner.lifecycle)
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnStop(lifecycleOwner: LifecycleOwner): TDisposable {
    addStopDisposer(lifecycleOwner.lifecycle)
    return this
}
