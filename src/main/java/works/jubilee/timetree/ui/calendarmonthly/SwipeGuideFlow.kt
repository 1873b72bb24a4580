/*
 * Flow that wraps the upstream user lists in SwipeGuideFilterCollector on each collect, so
 * downstream receives them only while the fragment's swipe guide count stays under 2.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel.RealUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SwipeGuideFlow(
    private val upstream: Flow<List<RealUser>>,
    private val fragment: DailyEventFragment
) : Flow<List<RealUser>> {
    override suspend fun collect(collector: FlowCollector<List<RealUser>>) {
        upstream.collect(SwipeGuideFilterCollector(collector, fragment))
    }
}
