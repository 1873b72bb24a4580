/*
 * Checks LocalDateRange on the 29-day February of 2024: its day count, stepping by a week, and
 * that the end is kept. A range whose end is before its start must count no days and yield
 * nothing.
 */
package works.jubilee.timetree.core.datetime

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.LocalDate

class LocalDateRangeTest {

    @Test
    fun stepsOverTheRangeAndKeepsItsEnd() {
        val february = LocalDateRange(LocalDate.of(2024, 2, 1), LocalDate.of(2024, 2, 29))

        assertEquals(29, february.daysCount)
        // From the 1st, steps of 7 land on 8, 15, 22 and exactly on the 29th, so the last day is
        // included.
        assertEquals(listOf(1, 8, 15, 22, 29), february.step(7).map { it.dayOfMonth })
        // A stepped range still reports the full 29-day span, not its five steps.
        assertEquals(29, february.step(7).daysCount)
    }

    @Test
    fun endBeforeStartIsEmpty() {
        val range = LocalDateRange(LocalDate.of(2024, 3, 2), LocalDate.of(2024, 3, 1))

        // Ending on March 1 after starting March 2 counts 0 days instead of a negative number.
        assertEquals(0, range.daysCount)
        assertTrue(range.toList().isEmpty())
    }
}
