/*
 * Models one calendar entry with both a zoned time span and a separate date span, and derives
 * epoch-day positions and inclusive day counts from each. The date span sets the sort position and
 * daysInDateRange, while the zoned span sets totalDays.
 */
package works.jubilee.timetree.ui.calendar

import app.share.CacheIdentifiable
import app.share.CalendarEntity
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

data class CalendarItem(
    override val calendarId: Long,
    override val cacheId: String,
    override val id: String,
    val title: CharSequence,
    val label: Int,
    val startAt: ZonedDateTime,
    val endAt: ZonedDateTime,
    val allDayEvent: Boolean,
    val isRepetitionSummary: Boolean,
    val value: Any? = null,
    val startDate: LocalDate,
    val endDate: LocalDate,
    val pinnedAt: Long,
    val authorId: Long = -1L
) : CalendarEntity, CacheIdentifiable {
    private val startDatePosition = startDate.toEpochDay()

    private val endDatePosition = endDate.toEpochDay()

    val startAtPosition = startAt.toLocalDate().toEpochDay()

    val endAtPosition = endAt.toLocalDate().toEpochDay()

    /**
     * Inclusive count: a startDate at epoch day 100 and an endDate at 102 give 102 - 100 + 1 = 3.
     */
    val daysInDateRange = (endDatePosition - startDatePosition + 1).toInt()

    /**
     * Uses each ZonedDateTime's own local date, with no zone conversion, before counting.
     */
    val totalDays = (endAtPosition - startAtPosition + 1).toInt()

    companion object {
        // Higher pinnedAt sorts first, then earlier start date, then longer spans, then all-day
        // before timed entries, since true sorts above false when descending.
        val comparator by lazy {
            compareByDescending<CalendarItem> { it.pinnedAt }
                .thenBy { it.startDatePosition }
                .thenByDescending { it.totalDays }
                .thenByDescending { it.allDayEvent }
                .thenBy { it.endDatePosition }
                .thenBy { it.startAt }
                .thenBy { it.endAt }
        }
    }

    override fun toString(): String {
        return """
        CalendarItem(id=$id, title=$title, label=$label,
            startAt=$startAt, endAt=$endAt, allDayEvent=$allDayEvent,
            isRepetitionSummary=$isRepetitionSummary, value=$value,
            startDate=$startDate, endDate=$endDate,
            startDatePosition=$startDatePosition, endDatePosition=$endDatePosition,
            startAtPosition=$startAtPosition, endAtPosition=$endAtPosition,
            daysInDateRange=$daysInDateRange, totalDays=$totalDays)
        """.trimIndent()
    }
}
