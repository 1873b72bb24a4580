package works.jubilee.timetree.ui.home

import lt.f_2
import n2.d_2

private class OptionLabelsCollector(
    private val state: y0.a2_2<s.a_2<f_2, d_2>?>,
    private val calendarDisplayConfig: works.jubilee.timetree.ui.calendar.CalendarDisplayConfig,
) : xo.j_2<s.a_2<f_2, d_2>> {
    /**
     * The config is fixed when the collector is built. If neither the lunar calendar nor rokuyo is
     * shown, null is stored, and the lookup returns null.
     */
    override suspend fun emit(value: s.a_2<f_2, d_2>) {
        state.value = if (calendarDisplayConfig.showLunarCalendar || calendarDisplayConfig.showRokuyo) {
            value
        } else {
            null
        }
    }
}
