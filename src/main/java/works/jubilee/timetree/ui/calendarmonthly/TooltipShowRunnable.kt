/*
 * When run, posts a ClickEvent carrying the tooltip's type and the anchor view to the default
 * EventBus, where registered subscribers receive it.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.view.View
import app.account.events.ClickEvent
import org.greenrobot.eventbus.EventBus

internal class TooltipShowRunnable(
    private val recyclerViewTooltip: DailyEventFragment.RecyclerViewTooltip,
    private val anchorView: View
) : Runnable {
    override fun run() {
        EventBus.getDefault().post(ClickEvent(recyclerViewTooltip.type, anchorView))
    }

}
