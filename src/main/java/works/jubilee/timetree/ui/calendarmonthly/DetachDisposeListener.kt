package works.jubilee.timetree.ui.calendarmonthly

import android.view.View
import io.reactivex.disposables.Disposable

/**
 * Disposes a RxJava Disposable when the target view is detached from window.
 *
 * When attached, does nothing (subscription remains active).
 * When detached, disposes the subscription and removes this listener.
 */
class DetachDisposeListener(
    private val targetView: View,
    private val disposable: Disposable,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // Do nothing - listener stays registered and will dispose on detach
    }

    /**
     * The listener removes itself before disposing, so the subscription ends at the first detach
     * and later attach or detach events are ignored.
     */
    override fun onViewDetachedFromWindow(v: View) {
        targetView.removeOnAttachStateChangeListener(this)
        disposable.dispose()
    }
}
