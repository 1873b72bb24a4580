/*
 * Stores each date-to-label map that a flow emits into a produceState scope, but only while the
 * display config enables lunar calendar or rokuyo labels.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import androidx.compose.ui.text.AnnotatedString

private class OptionLabelsCollector(
    private val state: androidx.compose.runtime.ProduceStateScope<androidx.collection.ArrayMap<LocalDate, AnnotatedString>?>,
    private val calendarDisplayConfig: works.jubilee.timetree.ui.calendar.CalendarDisplayConfig,
) : kotlinx.coroutines.flow.FlowCollector<androidx.collection.ArrayMap<LocalDate, AnnotatedString>> {
    override suspend fun emit(value: androidx.collection.ArrayMap<LocalDate, AnnotatedString>) {
        state.value = if (calendarDisplayConfig.showLunarCalendar || calendarDisplayConfig.showRokuyo) {
            value
        } else {
            // With both options off, null is stored even though the flow emitted a map, so the
            // state holds no labels.
            null
        }
    }
}
