/*
 * Flow that wraps the upstream month-day lists in MonthDayFilterCollector on each collect, so
 * downstream sees only the lists that do not contain numericMonthDay.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MonthDayFilterFlow(
    private val upstream: Flow<List<Int>>,
    private val numericMonthDay: Int
) : Flow<List<Int>> {
    override suspend fun collect(collector: FlowCollector<List<Int>>) {
        upstream.collect(MonthDayFilterCollector(collector, numericMonthDay))
    }
}
