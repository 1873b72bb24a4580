/*
 * Passes each user list through unchanged or drops it, based on a stored count.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

class SwipeGuideFilteringCollector(
    private val collector: FlowCollector<List<CalendarUserDomainModel.RealUser>>,
    private val fragment: DailyEventFragment
) : FlowCollector<List<CalendarUserDomainModel.RealUser>> {
    override suspend fun emit(value: List<CalendarUserDomainModel.RealUser>) {
        // The count is reread on each emission: counts of 0 and 1 forward the list, and 2 or more
        // drop it.
        if (fragment.dailyEventPreferences.getSwipeGuideShownCount() < 2) {
            collector.emit(value)
        }
    }
}
