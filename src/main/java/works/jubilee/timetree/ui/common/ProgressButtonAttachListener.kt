/*
 * Listener that, on detach, unregisters itself from the view and turns off the button's progress
 * spinner, restoring its content.
 */
package works.jubilee.timetree.ui.common

import android.view.View

class ProgressButtonAttachListener(
    private val view: View,
    private val button: ProgressButton
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        button.setShowProgress(false)
    }
}
