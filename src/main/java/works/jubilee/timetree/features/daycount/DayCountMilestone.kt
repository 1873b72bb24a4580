/*
 * Pairs a date-time with the day-count item shown for it; equality looks only at the date-time and
 * ignores the item.
 */
package works.jubilee.timetree.features.daycount

import org.joda.time.DateTime
import org.joda.time.LocalDate

class DayCountMilestone(
    val dateTime: DateTime,
    val milestoneText: DayCountItem
) {
    val date: LocalDate get() = dateTime.toLocalDate()

    override fun equals(other: Any?): Boolean = (other as? DayCountMilestone)?.dateTime == dateTime

    /**
     * Equal date-times have equal millis, so this stays consistent with equals even though
     * truncating to Int can collide.
     */
    override fun hashCode(): Int = dateTime.millis.toInt()

    override fun toString(): String = "DayCountMilestone[$dateTime, $milestoneText]"
}
