/*
 * A RecyclerView that installs an item touch listener when it is built. On each move the listener
 * compares the touch with the previous event. It tells the parent not to intercept while the drag
 * is within 45 degrees of horizontal and the list can still scroll that way, and lets the parent
 * intercept otherwise.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sign

class NestedHorizontalRecyclerView @JvmOverloads constructor(
context: Context,
attrs: AttributeSet? = null,
defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

init {
setupTouchInterceptor()
}

// Keeps the parent from intercepting while the gesture is mostly horizontal and this list can still scroll that way
private fun setupTouchInterceptor() {
addOnItemTouchListener(object : SimpleOnItemTouchListener() {
private var x = 0f
private var y = 0f

override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
when (e.action) {
MotionEvent.ACTION_DOWN -> rv.parent.requestDisallowInterceptTouchEvent(
true
)

MotionEvent.ACTION_MOVE -> {
// A move of dx 10, dy 5 gives about 26.6 degrees. A leftward move of dx -10, dy 0 gives 180
// degrees, which also counts as horizontal.
val angle = atan2(e.y - y, e.x - x) * 180.0 / PI
// A finger moving left gives +1, so the check asks whether the content can still scroll toward its
// end.
val direction = -sign(e.x - x).toInt()
if (canScrollHorizontally(direction) && (abs(angle) <= 45.0 || abs(angle) >= 135.0)) {
rv.parent.requestDisallowInterceptTouchEvent(true)
} else {
rv.parent.requestDisallowInterceptTouchEvent(false)
}
}
}
// Saved after every event, so each move is measured from the last event rather than from the down
// point.
x = e.x
y = e.y
// Events are never consumed here; only the parent's interception is steered.
return false
}
})
}
}
