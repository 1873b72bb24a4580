package works.jubilee.timetree.ui.home

import lt.f_2
import works.jubilee.timetree.core.datetime.toEpochMonth

/**
 * Reduces the value to its epoch month, the same key MonthEventsLoader uses to look up cached
 * months.
 */
internal object EpochMonthMapper : (f_2) -> Int {
    override fun invoke(it: f_2): Int {
        return it.toEpochMonth
    }
}
