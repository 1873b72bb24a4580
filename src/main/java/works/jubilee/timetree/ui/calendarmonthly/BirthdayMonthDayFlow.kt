/*
 * Flow that emits each upstream user list as month-day numbers by wrapping the downstream
 * collector in BirthdayMonthDayCollector each time it is collected.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel.RealUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BirthdayMonthDayFlow(private val upstream: Flow<List<RealUser>>) : Flow<List<Int>> {
    override suspend fun collect(collector: FlowCollector<List<Int>>) {
        upstream.collect(BirthdayMonthDayCollector(collector))
    }
}
