/*
 * Adapts a view's attach and detach callbacks to two lambdas, casting the received View unchecked
 * to T before passing it on.
 */
package works.jubilee.timetree.core.ui.view

import android.view.View

class AttachDetachListener<T : View>(
  private val attach: (T) -> Unit,
  private val detach: (T) -> Unit
) : View.OnAttachStateChangeListener {

  @Suppress("UNCHECKED_CAST")
  override fun onViewAttachedToWindow(v: View) = attach(v as T)

  @Suppress("UNCHECKED_CAST")
  override fun onViewDetachedFromWindow(v: View) = detach(v as T)
}
