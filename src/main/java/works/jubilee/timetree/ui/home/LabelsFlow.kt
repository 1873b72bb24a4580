/*
 * Builds the day labels for calendarDateRange with DayLabelsBuilder on the view model's
 * computation dispatcher, then emits the finished map once to the given collector.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.ui.text.AnnotatedString
import org.threeten.bp.LocalDate
import works.jubilee.timetree.ui.calendar.CalendarDateRange

internal class LabelsFlow(
    private val viewModel: HomeMonthlyCalendarViewModel,
    private val calendarDateRange: CalendarDateRange,
) {

    suspend operator fun invoke(collector: FlowCollector<Map<LocalDate, AnnotatedString>>) {
        // withContext runs the per-day loop off the caller's dispatcher and suspends until the
        // whole map is built.
        val labels = withContext(
            context = viewModel.appCoroutineDispatchers.computation,
        ) {
            DayLabelsBuilder(
                calendarDateRange = calendarDateRange,
                viewModel = viewModel,
            )()
        }
        // Emitting after withContext returns keeps the emission in the collector's own context,
        // which Flow's context preservation requires.
        collector.emit(value = labels)
    }
}
