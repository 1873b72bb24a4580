/*
 * Once the view detaches, this listener unregisters itself from detachView and removes the given
 * global layout listener from observedView's tree observer, so the layout callback never outlives
 * the attachment.
 */
package works.jubilee.timetree.core.ui.view

import android.view.View
import android.view.ViewTreeObserver

class GlobalLayoutDetachListener(
  private val detachView: View,
  private val observedView: View,
  private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : View.OnAttachStateChangeListener {

  override fun onViewAttachedToWindow(view: View) = Unit

  override fun onViewDetachedFromWindow(view: View) {
    detachView.removeOnAttachStateChangeListener(this)
    observedView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
  }
}
