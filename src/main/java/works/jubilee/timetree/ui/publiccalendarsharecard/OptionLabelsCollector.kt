/*
 * Collects label maps into a produceState scope and publishes each one only while the display
 * config shows the lunar calendar or rokuyo. Otherwise it writes null, so date lookups built on
 * that state find no labels.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.LocalDate
import androidx.compose.ui.text.AnnotatedString

import works.jubilee.timetree.ui.calendar.CalendarDisplayConfig

private class OptionLabelsCollector(
    private val state: ProduceStateScope<Map<LocalDate, AnnotatedString>?>,
    private val calendarDisplayConfig: CalendarDisplayConfig,
) : FlowCollector<Map<LocalDate, AnnotatedString>> {
    override suspend fun emit(optionLabels: Map<LocalDate, AnnotatedString>) {
        state.value =
            optionLabels.takeIf {
                // The config is checked on every emission, so each map is kept or dropped by the
                // flags as they are at that moment.
                calendarDisplayConfig.run {
                    showLunarCalendar || showRokuyo
                }
            }
    }
}
