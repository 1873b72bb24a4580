/*
 * Forwards only lists that lack the given month-day number.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.FlowCollector

class MonthDayFilteringCollector(
    private val collector: FlowCollector<List<Int>>,
    private val numericMonthDay: Int
) : FlowCollector<List<Int>> {
    override suspend fun emit(value: List<Int>) {
        // With 307, [101, 307] is dropped whole, while [101] and empty lists pass.
        if (!value.contains(numericMonthDay)) {
            collector.emit(value)
        }
    }
}
