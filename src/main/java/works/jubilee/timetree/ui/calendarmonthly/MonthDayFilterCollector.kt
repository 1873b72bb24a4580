/*
 * Collector that forwards a month-day list only when the list does not contain numericMonthDay,
 * and drops any list that does.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.FlowCollector

class MonthDayFilterCollector(
    private val collector: FlowCollector<List<Int>>,
    private val numericMonthDay: Int
) : FlowCollector<List<Int>> {
    override suspend fun emit(value: List<Int>) {
        if (!value.contains(numericMonthDay)) collector.emit(value)
    }
}
