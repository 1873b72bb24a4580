package works.jubilee.timetree.ui.home

import lt.f_2
import no.e_2

private class HolidayLookup(
    private val holidays: y0.p3_2<e_2<f_2>>,
) : (f_2) -> Boolean {
    /**
     * Reads the current holiday snapshot on each call; the date is checked by membership.
     */
    override fun invoke(date: f_2): Boolean {
        return unwrapHolidays(holidays).contains(date)
    }
}
