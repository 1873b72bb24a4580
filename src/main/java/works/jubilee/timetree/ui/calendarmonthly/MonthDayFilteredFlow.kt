/*
 * Wraps a flow of month-day lists so that each collection drops any list containing the given
 * month-day value, through MonthDayFilteringCollector.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MonthDayFilteredFlow(
    private val flow: Flow<List<Int>>,
    private val numericMonthDay: Int
) : Flow<List<Int>> {
    override suspend fun collect(collector: FlowCollector<List<Int>>) {
        flow.collect(
            MonthDayFilteringCollector(collector, numericMonthDay)
        )
    }
}
