package works.jubilee.timetree.ui.home

import works.jubilee.timetree.ui.calendar.CalendarItem

private class CalendarItemsCollector(
    private val state: y0.a2_2<no.c_2<CalendarItem>>,
) : xo.j_2<no.c_2<CalendarItem>> {
    /**
     * Each emission replaces the state outright, so the last list wins.
     */
    override suspend fun emit(value: no.c_2<CalendarItem>) {
        state.value = value
    }
}
