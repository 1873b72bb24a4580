package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import n2.d_2

private class OptionLabelsCollector(
    private val state: y0.a2_2<androidx.collection.ArrayMap<LocalDate, d_2>?>,
    private val calendarDisplayConfig: works.jubilee.timetree.ui.calendar.CalendarDisplayConfig,
) : kotlinx.coroutines.flow.FlowCollector<androidx.collection.ArrayMap<LocalDate, d_2>> {
    /**
     * The config is fixed when the collector is built. If neither the lunar calendar nor rokuyo is
     * shown, null is stored, and the lookup returns null.
     */
    override suspend fun emit(value: androidx.collection.ArrayMap<LocalDate, d_2>) {
        state.value = if (calendarDisplayConfig.showLunarCalendar || calendarDisplayConfig.showRokuyo) {
            value
        } else {
            null
        }
    }
}
