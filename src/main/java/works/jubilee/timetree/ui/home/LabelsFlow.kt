package works.jubilee.timetree.ui.home

import Qe.withContext
import Te.j_2
import f1.d_2
import mh.f_2
import kotlin.enums.a_2
import works.jubilee.timetree.ui.calendar.CalendarDateRange

internal class LabelsFlow(
    private val viewModel: HomeMonthlyCalendarViewModel,
    private val calendarDateRange: CalendarDateRange,
) {

    suspend operator fun invoke(collector: j_2<a_2<f_2, d_2>>) {
        // All labels are built on the computation dispatcher; the single emit runs after
        // withContext returns.
        val labels = withContext(
            context = viewModel.appCoroutineDispatchers.computation,
        ) {
            DayLabelsBuilder(
                calendarDateRange = calendarDateRange,
                viewModel = viewModel,
            )()
        }
        collector.emit(value = labels)
    }
}
