/*
 * Ties a disposable's lifetime to a view, disposing it as soon as the target view is detached from
 * its window.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.view.View
import io.reactivex.disposables.Disposable

class DetachDisposer(private val target: View, private val disposable: Disposable) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        // do nothing
    }

    override fun onViewDetachedFromWindow(view: View) {
        // Unregisters first, so later detaches of the same view do nothing.
        target.removeOnAttachStateChangeListener(this)
        disposable.dispose()
    }
}
