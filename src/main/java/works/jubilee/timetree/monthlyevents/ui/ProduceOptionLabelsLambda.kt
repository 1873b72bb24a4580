package works.jubilee.timetree.monthlyevents.ui

import Te.i_2
import f1.d_2
import ui.runtime.M0_2
import mh.f_2
import kotlin.enums.a_2
import works.jubilee.timetree.ui.calendar.CalendarDateRange

internal class ProduceOptionLabelsLambda(
    private val loadOptionLabels: (CalendarDateRange) -> i_2<a_2<f_2, d_2>>,
    private val calendarDateRange: CalendarDateRange
) : suspend M0_2<a_2<f_2, d_2>>.() -> Unit {

    /**
     * Each call loads labels for the range fixed at construction and passes every collected value
     * to the produce-state scope.
     */
    override suspend fun invoke(produceStateScope: M0_2<a_2<f_2, d_2>>) {
        loadOptionLabels(calendarDateRange)
            .collect(OptionLabelsEmitter(produceStateScope))
    }
}
