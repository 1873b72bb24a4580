/*
 * Acts as a produceState producer. When invoked, it gets the per-date label flow for its calendar
 * range from loadOptionLabels and collects it into the produced state through OptionLabelsEmitter.
 * It stays suspended until that flow completes.
 */
package works.jubilee.timetree.monthlyevents.ui

import kotlinx.coroutines.flow.Flow
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.runtime.ProduceStateScope
import org.threeten.bp.LocalDate

import works.jubilee.timetree.ui.calendar.CalendarDateRange

internal class ProduceOptionLabelsLambda(
    private val loadOptionLabels: (CalendarDateRange) -> Flow<Map<LocalDate, AnnotatedString>>,
    private val calendarDateRange: CalendarDateRange
) : suspend ProduceStateScope<Map<LocalDate, AnnotatedString>>.() -> Unit {

    override suspend fun invoke(produceStateScope: ProduceStateScope<Map<LocalDate, AnnotatedString>>) {
        loadOptionLabels(calendarDateRange)
            .collect(OptionLabelsEmitter(produceStateScope))
    }
}
