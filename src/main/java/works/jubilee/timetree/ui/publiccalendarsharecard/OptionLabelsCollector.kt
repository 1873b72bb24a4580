package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.LocalDate
import n2.d_2
import kotlin.enums.EnumEntriesList
import works.jubilee.timetree.ui.calendar.CalendarDisplayConfig

private class OptionLabelsCollector(
    private val state: ProduceStateScope<EnumEntriesList<LocalDate, d_2>?>,
    private val calendarDisplayConfig: CalendarDisplayConfig,
) : FlowCollector<EnumEntriesList<LocalDate, d_2>> {
    override suspend fun emit(optionLabels: EnumEntriesList<LocalDate, d_2>) {
        // Labels are kept only when lunar calendar or rokuyo display is enabled. Otherwise the
        // state is set to null, so no labels show.
        state.value =
            optionLabels.takeIf {
                calendarDisplayConfig.run {
                    showLunarCalendar || showRokuyo
                }
            }
    }
}
