/*
 * Ties an RxJava Disposable's lifetime to an Android Lifecycle. Each public disposeOn overload
 * picks a lifecycle and hands it to one of the private binders. A fragment overload uses its view
 * lifecycle; an activity, dialog fragment or plain owner uses its own lifecycle. Each binder
 * registers an observer that removes itself and disposes on the first matching event. The
 * autoDisposable overloads instead pass a stream through a transformer from
 * RxLifecycleTransformers.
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

// Picks the disposal event matching the lifecycle's current state; disposes right away if already destroyed.
private fun bindByState(disposable: Disposable, lifecycle: Lifecycle) {
    // Worked cases: subscribing in onResume (RESUMED) disposes at the next onPause, subscribing in
    // onCreate (CREATED) disposes at onStop, and a fresh INITIALIZED lifecycle holds the
    // subscription until onDestroy.
    when (lifecycle.currentState) {
        Lifecycle.State.INITIALIZED -> bindDestroy(disposable, lifecycle)
        Lifecycle.State.CREATED -> bindStop(disposable, lifecycle)
        Lifecycle.State.STARTED, Lifecycle.State.RESUMED -> bindPause(disposable, lifecycle)
        Lifecycle.State.DESTROYED -> disposable.dispose()
    }
}

/**
 * Only onDestroy is handled. When addObserver catches the observer up to the current state, it
 * delivers onCreate, onStart and onResume, which these observers ignore, so binding never disposes
 * at once.
 */
private fun bindDestroy(disposable: Disposable, lifecycle: Lifecycle) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // Removing the observer first means the lifecycle stops holding this one-shot observer
            // and the disposable once it has fired.
            lifecycle.removeObserver(this)
            disposable.dispose()
        }
    })
}

/**
 * onDestroy is a fallback. A lifecycle bound while CREATED may go straight to DESTROYED without
 * ever starting, and then onStop never fires.
 */
private fun bindStop(disposable: Disposable, lifecycle: Lifecycle) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            // Whichever of onStop or onDestroy comes first removes the observer, so the later
            // event does not reach it.
            lifecycle.removeObserver(this)
            disposable.dispose()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            lifecycle.removeObserver(this)
            disposable.dispose()
        }
    })
}

/**
 * As with bindStop, onDestroy covers a lifecycle that is destroyed without ever being resumed, so
 * that onPause never fires.
 */
private fun bindPause(disposable: Disposable, lifecycle: Lifecycle) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            lifecycle.removeObserver(this)
            disposable.dispose()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            lifecycle.removeObserver(this)
            disposable.dispose()
        }
    })
}

/**
 * Returns the receiver with its own type, so a call like subscribe(...).disposeOnLifecycle(owner)
 * can still be assigned or chained; the value from apply is discarded.
 */
fun <TDisposable : Disposable> TDisposable.disposeOnLifecycle(lifecycleOwner: LifecycleOwner): TDisposable {
    apply {
        bindByState(this, lifecycleOwner.lifecycle)
    }
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnDestroy(lifecycleOwner: LifecycleOwner): TDisposable {
    apply {
        bindDestroy(this, lifecycleOwner.lifecycle)
    }
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnStop(lifecycleOwner: LifecycleOwner): TDisposable {
    apply {
        bindStop(this, lifecycleOwner.lifecycle)
    }
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnPause(lifecycleOwner: LifecycleOwner): TDisposable {
    apply {
        bindPause(this, lifecycleOwner.lifecycle)
    }
    return this
}

/**
 * fragment.viewLifecycleOwner throws IllegalStateException when the fragment has no view. These
 * four overloads must therefore be called between onCreateView and onDestroyView, and they end
 * with the view, not the fragment.
 */
fun <TDisposable : Disposable> TDisposable.disposeOnLifecycle(fragment: Fragment): TDisposable {
    apply {
        bindByState(this, fragment.viewLifecycleOwner.lifecycle)
    }
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnDestroy(fragment: Fragment): TDisposable {
    apply {
        bindDestroy(this, fragment.viewLifecycleOwner.lifecycle)
    }
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnStop(fragment: Fragment): TDisposable {
    apply {
        bindStop(this, fragment.viewLifecycleOwner.lifecycle)
    }
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnPause(fragment: Fragment): TDisposable {
    apply {
        bindPause(this, fragment.viewLifecycleOwner.lifecycle)
    }
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnLifecycle(activity: FragmentActivity): TDisposable {
    apply {
        bindByState(this, activity.lifecycle)
    }
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnDestroy(activity: FragmentActivity): TDisposable {
    apply {
        bindDestroy(this, activity.lifecycle)
    }
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnStop(activity: FragmentActivity): TDisposable {
    apply {
        bindStop(this, activity.lifecycle)
    }
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnPause(activity: FragmentActivity): TDisposable {
    apply {
        bindPause(this, activity.lifecycle)
    }
    return this
}


/**
 * DialogFragment is a Fragment, but Kotlin picks this more specific overload for dialog receivers.
 * It binds to the dialog's own lifecycle rather than a view lifecycle, which a dialog may not
 * have.
 */
fun <TDisposable : Disposable> TDisposable.disposeOnLifecycle(dialogFragment: DialogFragment): TDisposable {
    apply {
        bindByState(this, dialogFragment.lifecycle)
    }
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnDestroy(dialogFragment: DialogFragment): TDisposable {
    apply {
        bindDestroy(this, dialogFragment.lifecycle)
    }
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnStop(dialogFragment: DialogFragment): TDisposable {
    apply {
        bindStop(this, dialogFragment.lifecycle)
    }
    return this
}

fun <TDisposable : Disposable> TDisposable.disposeOnPause(dialogFragment: DialogFragment): TDisposable {
    apply {
        bindPause(this, dialogFragment.lifecycle)
    }
    return this
}

/**
 * The element type is widened to Any, so callers must cast emitted values back. The !! turns a
 * null from compose into a NullPointerException.
 */
fun Single<*>.autoDisposable(activity: FragmentActivity): Single<Any> {
    return compose(RxLifecycleTransformers.bindSingleLifecycle(activity))!!
}

fun Single<*>.autoDisposable(fragment: Fragment): Single<Any> {
    return compose(RxLifecycleTransformers.bindSingleLifecycle(fragment))!!
}

fun Single<*>.autoDisposable(dialogFragment: DialogFragment): Single<Any> {
    return compose(RxLifecycleTransformers.bindSingleLifecycle(dialogFragment))!!
}

/**
 * Same pattern as the Single overloads, using the Maybe transformer for each owner kind.
 */
fun Maybe<*>.autoDisposable(activity: FragmentActivity): Maybe<Any> {
    return compose(RxLifecycleTransformers.bindMaybeLifecycle(activity))!!
}

fun Maybe<*>.autoDisposable(fragment: Fragment): Maybe<Any> {
    return compose(RxLifecycleTransformers.bindMaybeLifecycle(fragment))!!
}

fun Maybe<*>.autoDisposable(dialogFragment: DialogFragment): Maybe<Any> {
    return compose(RxLifecycleTransformers.bindMaybeLifecycle(dialogFragment))!!
}

/**
 * Observable variants follow the same shape, also widening the element type to Any.
 */
fun Observable<*>.autoDisposable(activity: FragmentActivity): Observable<Any> {
    return compose(RxLifecycleTransformers.bindObservableLifecycle(activity))!!
}

fun Observable<*>.autoDisposable(fragment: Fragment): Observable<Any> {
    return compose(RxLifecycleTransformers.bindObservableLifecycle(fragment))!!
}

fun Observable<*>.autoDisposable(dialogFragment: DialogFragment): Observable<Any> {
    return compose(RxLifecycleTransformers.bindObservableLifecycle(dialogFragment))!!
}

/**
 * Completable has no element type, so unlike the other streams this one keeps its type unchanged.
 */
fun Completable.autoDisposable(activity: FragmentActivity): Completable {
    return compose(RxLifecycleTransformers.bindCompletableLifecycle(activity))!!
}

fun Completable.autoDisposable(fragment: Fragment): Completable {
    return compose(RxLifecycleTransformers.bindCompletableLifecycle(fragment))!!
}

fun Completable.autoDisposable(dialogFragment: DialogFragment): Completable {
    return compose(RxLifecycleTransformers.bindCompletableLifecycle(dialogFragment))!!
}
