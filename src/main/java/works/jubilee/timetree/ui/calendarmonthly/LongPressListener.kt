/*
 * Forwards a long press on a daily calendar item to the adapter's optional long-click callback.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.view.GestureDetector
import android.view.MotionEvent
import works.jubilee.timetree.databinding.DailyCalendarItemBinding

class LongPressListener(
    private val binding: DailyCalendarItemBinding,
    private val adapter: DailyEventAdapter
) : GestureDetector.SimpleOnGestureListener() {
    override fun onLongPress(ev: MotionEvent) {
        // Presses are ignored while no calendar data is bound.
        val id = binding.calendarData ?: return
        // Raw coordinates are screen positions, not offsets within the item.
        val x = ev.rawX.toInt()
        val y = ev.rawY.toInt()
        adapter.onLongClick?.invoke(id, x, y)
    }
}
