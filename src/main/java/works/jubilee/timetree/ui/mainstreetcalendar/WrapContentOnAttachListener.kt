package works.jubilee.timetree.ui.mainstreetcalendar

import android.view.View
import android.view.ViewGroup

/**
 * Sets the target's layout params to match parent width and wrap content height once attachView is attached
 */
class WrapContentOnAttachListener(
    private val attachView: View,
    private val target: MainStreetCalendarItemView,
): View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // Removed on first attach so the params are applied once. attachView is the view listened
        // to; target receives the params.
        attachView.removeOnAttachStateChangeListener(this)
        val layoutParams = target.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        target.layoutParams = layoutParams
    }

    override fun onViewDetachedFromWindow(v: View) {
        // no op
    }
}
