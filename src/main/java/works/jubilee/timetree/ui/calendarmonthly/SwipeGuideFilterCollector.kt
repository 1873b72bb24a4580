/*
 * Collector that forwards user lists only while the fragment's swipeGuideShownCount is below 2.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel.RealUser
import kotlinx.coroutines.flow.FlowCollector

class SwipeGuideFilterCollector(
    private val collector: FlowCollector<List<RealUser>>,
    private val fragment: DailyEventFragment
) : FlowCollector<List<RealUser>> {
    override suspend fun emit(value: List<RealUser>) {
        // The count is read again on every emission, so once it reaches 2, later lists are
        // dropped.
        if (fragment.dailyEventPreferences.swipeGuideShownCount < 2) collector.emit(value)
    }
}
