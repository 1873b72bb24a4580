/*
 * Watches touches passing through a RecyclerView and runs the given callback when the gesture
 * detector recognises a single tap, without taking the touch stream from the list.
 */
package works.jubilee.timetree.chat.ui

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

internal class SingleTapTouchListener(
    context: Context, private val listener: () -> Unit
) : RecyclerView.OnItemTouchListener {

    private val gestureDetector = GestureDetector(context, SingleTapGestureListener())

    class SingleTapGestureListener : GestureDetector.SimpleOnGestureListener() {
        // Returning true makes gestureDetector.onTouchEvent report true for the up event that
        // finishes a tap.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (gestureDetector.onTouchEvent(e)) {
            listener.invoke()
        }
        // Never intercepting leaves the events to the items and to scrolling, so onTouchEvent
        // below is not called with a stream.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
