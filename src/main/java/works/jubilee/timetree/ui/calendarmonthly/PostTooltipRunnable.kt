/*
 * Runnable that posts a TooltipAnchor, built from the tooltip's type and the anchor view, to the
 * default EventBus.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.view.View
import org.greenrobot.eventbus.EventBus
import works.jubilee.timetree.core.composables.TooltipAnchor

class PostTooltipRunnable(
    private val recyclerViewTooltip: DailyEventFragment.RecyclerViewTooltip,
    private val anchorView: View
) : Runnable {
    override fun run() {
        // The tooltip type is read when run executes, not when the runnable is built.
        EventBus.getDefault()
            .post(TooltipAnchor(recyclerViewTooltip.type, anchorView))
    }
}
