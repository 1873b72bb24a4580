package io.reactivex.rxkotlin

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

private fun disposeOnEvent(disposable: Disposable,
                           lifecycle: Lifecycle?,
                           disposeWhen: Lifecycle.Event) {
  // With no lifecycle to watch, disposing at once avoids a subscription nothing would ever end.
  if (lifecycle == null) {
    disposable.dispose()
    return
  }

  // Don't need to register if the lifecycle is already destroyed
  if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
    disposable.dispose()
    return
  }
  // Checked only after the null and destroyed cases, so a bad event is not rejected there.
  if (disposeWhen !in listOf(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP,
         Lifecycle.Event.ON_DESTROY))
    throw IllegalArgumentException("Event can only be one of ON_PAUSE, ON_STOP or ON_DESTROY")

  lifecycle.addObserver(object : LifecycleEventObserver {
    // ON_DESTROY is always included so the observer is removed even when the chosen event never
    // arrives.
    private val events = listOf(disposeWhen, Lifecycle.Event.ON_DESTROY)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
      // Observer is also disposed for ON_DESTROY as a cleanup method.
      if (event in events) {
        // Removing first makes the observer one-shot, so a later matching event cannot dispose
        // again.
        lifecycle.removeObserver(this)
        if (disposable.isDisposed.not()) {
          disposable.dispose()
        }
      }
    }
  })
}

/**
 * Disposes the given disposable when the Activity reaches the given State in its lifecycle.
 */
fun <TDisposable: Disposable> TDisposable.disposeOnLifecycle(
    activity: FragmentActivity,
    disposeWhen: Lifecycle.Event = Lifecycle.Event.ON_STOP): TDisposable {
  disposeOnEvent(this, activity.lifecycle, disposeWhen)
  return this
}
/**
 * Disposes the given disposable when the Fragment reaches the given State in its lifecycle.
 */
fun <TDisposable: Disposable> TDisposable.disposeOnLifecycle(
    fragment: Fragment,
    disposeWhen: Lifecycle.Event = Lifecycle.Event.ON_STOP): TDisposable {
  // Uses the view lifecycle. With no view yet, or after it is gone, the value is null and the
  // disposable is disposed immediately.
  val lifecycleOwner = fragment.viewLifecycleOwnerLiveData.value
  disposeOnEvent(this, lifecycleOwner?.lifecycle, disposeWhen)
  return this
}
/**
 * Disposes the given disposable when the Dialog reaches the given State in its lifecycle.
 */
fun <TDisposable: Disposable> TDisposable.disposeOnLifecycle(
    dialogFragment: DialogFragment,
    disposeWhen: Lifecycle.Event = Lifecycle.Event.ON_STOP): TDisposable {
  val lifecycleOwner = dialogFragment.viewLifecycleOwnerLiveData.value
  disposeOnEvent(this, lifecycleOwner?.lifecycle, disposeWhen)
  return this
}

/**
 * Disposes the given disposable when the LifecycleOwner reaches the given State in its lifecycle.
 */
fun <TDisposable: Disposable> TDisposable.disposeOnLifecycle(
    lifecycleOwner: LifecycleOwner,
    disposeWhen: Lifecycle.Event = Lifecycle.Event.ON_STOP): TDisposable {
  disposeOnEvent(this, lifecycleOwner.lifecycle, disposeWhen)
  return this
}
