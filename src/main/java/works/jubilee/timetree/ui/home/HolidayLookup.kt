/*
 * Answers whether a date is a holiday by checking it against the set obtained through
 * unwrapHolidays from a Compose State on every call.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import kotlinx.collections.immutable.ImmutableSet

private class HolidayLookup(
    private val holidays: androidx.compose.runtime.State<ImmutableSet<LocalDate>>,
) : (LocalDate) -> Boolean {
    override fun invoke(date: LocalDate): Boolean {
        return unwrapHolidays(holidays).contains(date)
    }
}
