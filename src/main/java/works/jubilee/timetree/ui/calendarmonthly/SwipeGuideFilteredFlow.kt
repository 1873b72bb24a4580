/*
 * Wraps a flow of user lists so that each collection forwards lists only while the fragment's
 * swipe guide shown count stays below two, checked on each emission by
 * SwipeGuideFilteringCollector.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

class SwipeGuideFilteredFlow(
    private val flow: Flow<List<CalendarUserDomainModel.RealUser>>,
    private val fragment: DailyEventFragment
) : Flow<List<CalendarUserDomainModel.RealUser>> {
    override suspend fun collect(collector: FlowCollector<List<CalendarUserDomainModel.RealUser>>) {
        flow.collect(
            SwipeGuideFilteringCollector(collector, fragment)
        )
    }
}
