/*
 * Converts a LocalDate to its epoch month number through the toEpochMonth extension.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.datetime.toEpochMonth

internal object EpochMonthMapper : (LocalDate) -> Int {
    override fun invoke(it: LocalDate): Int {
        return it.toEpochMonth
    }
}
