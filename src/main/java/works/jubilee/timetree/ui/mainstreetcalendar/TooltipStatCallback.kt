/*
 * Posts a tooltip stat event anchored to the view's title when the view model asks, but only while
 * that title is attached to a window.
 */
package works.jubilee.timetree.ui.mainstreetcalendar

import org.greenrobot.eventbus.EventBus
import events.TooltipStatEvent
import works.jubilee.timetree.constant.TooltipStatType

class TooltipStatCallback(private val view: MainStreetCalendarItemView): MainStreetCalendarViewModel.TooltipListener {
    override fun onShowTooltipStat() {
        if(view.binding.title.isAttachedToWindow()) {
            EventBus.getDefault().post(TooltipStatEvent(TooltipStatType.MS_STATS_SHOW, view.binding.title))
        }
    }
}
