/*
 * Scrolls like a normal ScrollView but reports taps and long presses through a GestureDetector
 * instead of the View click machinery. Every touch event is fed to the detector before normal
 * dispatch. The listener setters store the listeners here without passing them to the superclass,
 * so clicks reach them only through the detector's callbacks.
 */
package works.jubilee.timetree.ui.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * クリックとロングクリックだけに対応したScrollView。
 */
class ClickableScrollView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {
    /**
     * Created in the property initializer, so the detector exists before any touch event can
     * arrive.
     */
    private val gestureDetector: GestureDetector =
        GestureDetector(context, GestureListener())

    private var onClickListener: OnClickListener? = null
    private var onLongClickListener: OnLongClickListener? = null

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * This callback waits until a double tap is ruled out, so clicks fire slightly after the
         * finger lifts.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            invokeClick()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            invokeLongClick()
        }
    }

    private fun invokeClick() {
        onClickListener?.onClick(this)
    }

    private fun invokeLongClick() {
        onLongClickListener?.onLongClick(this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detector's result is ignored and super still runs, so scrolling and child touch
        // handling stay unchanged.
        gestureDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener is not handed to super, so the view does not become clickable through the
        // standard View path.
        onClickListener = listener
    }

    override fun setOnLongClickListener(listener: OnLongClickListener?) {
        onLongClickListener = listener
    }
}
