/*
 * Wraps a flow of user lists so that each collection routes its values through
 * BirthdayDateMappingCollector, which yields month-day integer lists instead; no mapping runs
 * until collect is called.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

class BirthdayDateMappingFlow(
    private val flow: Flow<List<CalendarUserDomainModel.RealUser>>
) : Flow<List<Int>> {
    override suspend fun collect(collector: FlowCollector<List<Int>>) {
        flow.collect(BirthdayDateMappingCollector(collector))
    }
}
